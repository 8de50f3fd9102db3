/*
 * Shows a purchase prompt for one book, with its cover, name, price and point balance, and lets
 * the user either buy it or go earn more points. newInstance packs the book, price and balance
 * into the dialog's arguments, and initViews reads them back to fill the views. One comparison,
 * price against balance, sets both the button label and what the click does. The click handler
 * then dismisses the dialog whichever path it took.
 */
package com.ixneren.reader.book;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.BookNavigator;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.BookImageUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xiadu.book.R;

/**
 * 购买图书对话框
 */
public class BuyBookDialog extends BaseDialog {

    /**
     * Bundle keys shared by newInstance, which writes them, and initViews, which reads them;
     * renaming one side only makes initViews read missing values.
     */
    private static final String BOOK_KEY = "book";
    private static final String PRICE_KEY = "price";
    private static final String BALANCE_KEY = "balance";

    private ImageView coverView;
    private TextView nameView;
    private TextView priceView;
    private TextView balanceView;
    private View balanceLowView;
    private Button submitView;

    private ShelfBook shelfBook;
    private int price;
    private int balance;


    /**
     * The book is stored as a Serializable and the numbers as ints, so initViews receives them
     * through args rather than through constructor fields.
     */
    public static BuyBookDialog newInstance(ShelfBook book, int price, int balance) {
        BuyBookDialog buyBookDialog = new BuyBookDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BOOK_KEY, book);
        bundle.putInt(PRICE_KEY,price);
        bundle.putInt(BALANCE_KEY,balance);
        buyBookDialog.setArguments(bundle);
        return buyBookDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_buy_book_layout;
    }

    @Override
    protected void initViews(Bundle args){
        coverView = (ImageView)findViewById(R.id.dlg_buy_book_cover_view);
        nameView = (TextView)findViewById(R.id.dlg_buy_book_name_view);
        priceView = (TextView)findViewById(R.id.dlg_buy_book_price_view);
        balanceView = (TextView)findViewById(R.id.dlg_buy_book_balance_view);
        balanceLowView =findViewById(R.id.dlg_buy_book_balance_low_view);
        submitView = (Button)findViewById(R.id.dlg_buy_book_submit_view);

        shelfBook = (ShelfBook)args.getSerializable(BOOK_KEY);
        // With no book or an empty book id, the dialog closes before any view is filled, and price
        // and balance stay 0.
        if (shelfBook == null || TextUtils.isEmpty(shelfBook.getBookId())) {
            dismiss();
            return;
        }

        // A cached bitmap is shown at once; otherwise the default cover is shown first and, only
        // when an image URL exists, replaced once the asynchronous load completes.
        Bitmap bitmap = BookImageUtils.getCachedBitmap(shelfBook.getBookImg());
        if (bitmap != null) {
            coverView.setImageBitmap(bitmap);
        } else {
            coverView.setImageBitmap(BookImageUtils.getDefaultCover());
            if (!TextUtils.isEmpty(shelfBook.getBookImg())) {
                ImageLoader.getInstance().loadImage(shelfBook.getBookImg(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The load can finish after the dialog has gone, so coverView is touched
                        // only while isDialogActive holds; the bitmap passes through cacheBitmap,
                        // so a later getCachedBitmap for this URL can hit.
                        if (isDialogActive()) {
                            Bitmap coverBitmap = BookImageUtils.cacheBitmap(imageUri, loadedImage);
                            coverView.setImageBitmap(coverBitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }

        nameView.setText(shelfBook.getBookName());

        // getInt yields 0 when a key is absent, so a missing price reads as free.
        price = args.getInt(PRICE_KEY);
        balance = args.getInt(BALANCE_KEY);

        // Colours the last N characters, where N is the number of digits in price; e.g. price 120
        // colours the final 3 characters, which relies on the formatted text ending with the
        // price.
        SpannableString spannableString = new SpannableString(getString(R.string.txt_need_integral, price));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_font)), spannableString.length()
                - String.valueOf(price).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
        balanceView.setText(getString(R.string.txt_has_integral, balance));

        // Equal values count as affordable: price 50 with balance 50 shows the purchase button.
        if (price > balance) {
            balanceLowView.setVisibility(View.VISIBLE);
            submitView.setText(R.string.txt_to_earn_integral);
        } else {
            // INVISIBLE rather than GONE keeps the warning's space, so the layout does not shift
            // between the two cases.
            balanceLowView.setVisibility(View.INVISIBLE);
            submitView.setText(R.string.txt_check_change);
        }

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the label's comparison on the same fields, so the action always matches
                // the button text.
                if (price > balance) {
                    BookNavigator.openEarnIntegral(getActivity(), null);
                } else {
                    if (NetworkUtils.isNetworkAvailable()){
                        PurchaseHelper.purchaseBook(getActivity(),shelfBook);
                    } else {
                        ToastUtil.showToast(R.string.txt_network_exception);
                    }
                }
                // Runs on every branch, including the offline toast, so a failed attempt also
                // closes the dialog.
                dismiss();
            }
        });
    }
}
