/*
 * Shows a bottom popup that lists recommended books for a returning user, titled with the name of
 * the last book they read. The caller fills the data with setBookInfo and setLastReadBookInfo
 * before the popup is shown. initLayout finds the views and attaches the adapter to the shared
 * list, then bindData refreshes the adapter and sets the title. Either button dismisses the popup,
 * and "add all" also asks the adapter to add every listed book.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.reader.ui.adapter.ReturnUserBookAdapter;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnUserPopup extends BottomPopupView implements View.OnClickListener {

    private Context context;
    /**
     * Created once in the constructor and handed to the adapter. setBookInfo changes its contents
     * in place and never replaces it, so the adapter and the popup keep referring to the same
     * list.
     */
    private List<BookInfo> bookInfoList;

    private TextView titleView;
    private RecyclerView bookListView;
    private ReturnUserBookAdapter adapter;
    /**
     * Must be set before bindData runs, because getBookName() is called on it without a null
     * check.
     */
    private ShelfBook lastReadBook;
    private TextView addAllButton;
    private TextView closeButton;

    public ReturnUserPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        bookInfoList = new ArrayList<>();
    }

    /**
     * 绑定适配器
     */
    private void setupRecyclerView() {
        adapter = new ReturnUserBookAdapter(context, bookInfoList);
        bookListView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        bookListView.setLayoutManager(layoutManager);
    }

    /**
     * 初始化组件
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_return_user_title);
        bookListView = (RecyclerView) findViewById(R.id.rl_return_user_book);
        addAllButton = (TextView) findViewById(R.id.btn_return_user_add_all);
        closeButton = (TextView) findViewById(R.id.tv_return_user_close);
        addAllButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the window height, for example 1600 px for a 2000 px window.
        return (int) (DialogUtils.getWindowHeight(getContext()) * 0.8f);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adapter.refreshItems(bookInfoList, true);
        titleView.setText(context.getString(R.string.txt_recommend_book_by_last_read_book, lastReadBook.getBookName()));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The popup is dismissed first for both buttons; only the add-all button then triggers the
        // adapter action.
        dismiss();
        if (v.getId() == R.id.btn_return_user_add_all) {
            if (adapter != null) {
                adapter.addAllBook();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBookInfo(List<BookInfo> bookInfo) {
        // Clearing and refilling keeps the list object shared with the adapter. A null argument
        // makes addAll throw a NullPointerException after the list has already been cleared.
        this.bookInfoList.clear();
        this.bookInfoList.addAll(bookInfo);
    }

    public void setLastReadBookInfo(ShelfBook lastReadBookInfo) {
        this.lastReadBook = lastReadBookInfo;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // Views must be found before setupRecyclerView, which uses bookListView.
        bindViews();
        setupRecyclerView();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.return_user_dialog;
    }
}
