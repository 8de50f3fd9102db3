package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * The rankings page as a main tab or inside SecondContainerActivity: the rankings list that
 * RankingsFragment shows, opened on the ranking type the caller names ("currentBookRankType",
 * e.g. 男生/女生/出版) and remembering where it was opened from ("from").
 */
public class BookRankingsFragment extends RankingsFragment {
    private String from;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            setRankType(args.getString("currentBookRankType"));
            setFrom(args.getString("from"));
        }
    }

    @Override
    protected String getPageId() {
        return "BookRankingsFragment";
    }

    /** Selects the ranking type; when the list is already shown it switches to it at once. */
    public void setRankType(String rankType) {
        if (TextUtils.isEmpty(rankType)) {
            return;
        }
        if (leftListView != null && leftAdapter != null && adapter != null) {
            for (int i = 0; i < leftAdapter.getCount(); i++) {
                if (rankType.equals(leftAdapter.getItem(i))) {
                    leftListView.performItemClick(leftListView, i, i);
                    return;
                }
            }
        }
        selectedTab = rankType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
