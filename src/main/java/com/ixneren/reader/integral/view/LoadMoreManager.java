/*
 * Owns a load-more footer view, inflated once, and switches it between four string states. The
 * constructor measures the view and keeps its padding and natural height. setState stores the
 * state, restores that padding and then chooses which of the progress bar, the loading or failure
 * text and the no-more text are shown. getRootView hands the view to a list, and getState returns
 * the last state set.
 */
package com.ixneren.reader.integral.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiadu.book.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 处理加载更多状态
 *
 */
public class LoadMoreManager {
    /**
     * SOURCE retention makes LoadType only a compile-time marker on String parameters, and its
     * members are the accepted constant strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadType {
        String loading = "loading";                  //默认加载中
        String load_data_end = "load_data_end";        //加载数据完毕
        String load_data_one_end = "load_data_one_end";        //已经加载到第一页的最后
        String load_error = "load_error";              //加载数据失败
    }

    private TextView loadMoreText;
    private final ProgressBar loadMoreProgress;
    private TextView noMoreText;

    private View rootView;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final int contentHeight;

    /**
     * Starts as loading, though the view itself is not changed until setState is first called.
     */
    private String loadState = LoadType.loading;

    public LoadMoreManager(Activity activity) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.item_loading_more_layout, null);
        rootView.measure(0, 0);
        contentHeight = rootView.getMeasuredHeight();
        paddingLeft = rootView.getPaddingLeft();
        paddingRight = rootView.getPaddingRight();
        paddingBottom = rootView.getPaddingBottom();
        paddingTop = rootView.getPaddingTop();

        loadMoreText = (TextView) rootView.findViewById(R.id.item_load_more_view);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.item_load_more_pg);
        noMoreText = (TextView) rootView.findViewById(R.id.item_load_no_more_view);
    }


    public void setState(@LoadType String state) {
        this.loadState = state;
        // Padding is restored on every call, so a view collapsed by load_data_one_end shows again
        // when moved to another state.
        rootView.setPadding(this.paddingLeft, paddingTop, paddingRight, paddingBottom);
        // A string matching none of the cases still restores the padding but leaves the visibility
        // as it was.
        switch (state) {
            case LoadType.loading:
                rootView.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText("加载中");
                noMoreText.setVisibility(View.GONE);
                break;
            case LoadType.load_data_end:
                rootView.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.GONE);
                noMoreText.setVisibility(View.VISIBLE);
                break;
            case LoadType.load_error:
                rootView.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText("加载失败");
                noMoreText.setVisibility(View.GONE);
                break;
            case LoadType.load_data_one_end:
                rootView.setVisibility(View.GONE);
                // Hidden and collapsed by a negative top padding equal to the measured height, so
                // it takes no space.
                rootView.setPadding(0, -contentHeight, 0, 0);
                break;
        }
    }

    public String getState() {
        return loadState;
    }

    public View getRootView() {
        return rootView;
    }

}
