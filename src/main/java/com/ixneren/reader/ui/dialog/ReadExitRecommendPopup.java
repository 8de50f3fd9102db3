package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.xiadu.book.R;

import java.util.List;

/** On leaving the reader: a few recommended books (a tap opens one), "keep reading" and "leave". */
public class ReadExitRecommendPopup extends CenterPopupView {

    public interface ExitRecommendListener {
        void onBookClick(BillBoardBookInfo bookInfo);

        void onConfirm();

        void onClose();

        void onDismiss();
    }

    ExitRecommendListener listener;
    private String title;
    private List<BillBoardBookInfo> books;

    public ReadExitRecommendPopup(Context context) {
        super(context);
    }

    public void setReadExitRecommendPopupListener(ExitRecommendListener listener) {
        this.listener = listener;
    }

    public void setContent(String title, List<BillBoardBookInfo> books) {
        this.title = title;
        this.books = books;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_read_exit_recommend;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.exit_recommend_title)).setText(TextUtils.isEmpty(title) ? "看过这本书的人还在看" : title);
        LinearLayout list = (LinearLayout) findViewById(R.id.exit_recommend_books);
        list.removeAllViews();
        if (books != null) {
            for (int i = 0; i < books.size() && i < 3; i++) {
                BillBoardBookInfo info = books.get(i);
                TextView row = new TextView(getContext());
                int p = (int) (8 * getResources().getDisplayMetrics().density);
                row.setPadding(0, p, 0, p);
                row.setText("《" + info.getNewBookName() + "》 " + (info.getAuthorName() == null ? "" : info.getAuthorName()));
                row.setOnClickListener(new ExitRecommendClickListener(this, info));
                list.addView(row);
            }
        }
        findViewById(R.id.exit_recommend_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.exit_recommend_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
