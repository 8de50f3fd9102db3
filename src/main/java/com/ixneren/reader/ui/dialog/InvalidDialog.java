/*
 * Tells the user that a shelf book is no longer valid and offers to delete it. newInstance stores
 * the book in the arguments under "book". onInitView reads it back, retitles and relabels the
 * shared delete-dialog layout. The confirm button removes the book through BookshelfManager and
 * then closes the dialog.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class InvalidDialog extends BaseDialog implements View.OnClickListener{

    private ShelfBook book;

    public static InvalidDialog newInstance(ShelfBook book)
    {
        InvalidDialog dialog =new InvalidDialog();

        Bundle bundle=new Bundle();
        bundle.putSerializable("book",book);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.ygz_common_bottom_cancel:

                dismiss();
                break;
            case R.id.ygz_common_bottom_sure:

                if(book!=null)
                    BookshelfManager.getInstance().removeBook(book, true);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        // Expects the bundle given to onInitView to carry the "book" entry written by newInstance;
        // the cast throws if that entry holds another type.
        book=(ShelfBook) savedInstanceState.getSerializable("book");

        TextView titleView=(TextView) findView(R.id.ygz_common_delete_title);

        titleView.setText("该图书已失效");

        findView(R.id.ygz_common_bottom_cancel).setOnClickListener(this);
        findView(R.id.ygz_common_bottom_sure).setOnClickListener(this);

        Button sure=(Button) findView(R.id.ygz_common_bottom_sure);
        sure.setText("删除");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ygz_shelf_delete_book_dialog_layout;
    }
}
