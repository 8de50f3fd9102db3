package com.ixneren.reader.index.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.ixneren.reader.index.entity.BaseBillBoardInfo;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;
import client.ext.board.common.UrlRouter;

/**
 * The bill board tab of the store: every ranking with its first books; a book opens its detail
 * page and "more" the whole ranking. GET {main}/billboard/list -> BaseBillBoardInfo.
 */
public class BillBoardFragment extends Fragment {
    private static final String TAG = "BillBoardFragment";
    private static final int BOOKS_SHOWN = 3;

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private final RankAdapter adapter = new RankAdapter();

    public static String billBoardUrl() {
        return UrlManager.getMainUrl() + "/billboard/list";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bill_board, container, false);
        Bundle args = getArguments();
        if (args != null) {
            root.setPadding(0, args.getInt("margrinTop"), 0, 0);
        }
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.bill_board_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        emptyView = (TextView) root.findViewById(R.id.bill_board_empty_view);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.bill_board_list_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        refreshData();
        return root;
    }

    public void refreshData() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(true);
        HttpRequests.<String>get(billBoardUrl()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBillBoardInfo info = null;
                try {
                    info = new Gson().fromJson(response.body(), BaseBillBoardInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                show(info != null && info.getCode() == 0 ? info.getData() : null);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                show(null);
            }
        });
    }

    private void show(List<BillBoardDataInfo> ranks) {
        if (!isAdded() || refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        adapter.setData(ranks);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** One card per ranking. */
    class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BillBoardDataInfo> data = new ArrayList<>();

        void setData(List<BillBoardDataInfo> ranks) {
            data.clear();
            if (ranks != null) {
                data.addAll(ranks);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout card = new LinearLayout(parent.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            int pad = NetworkUtils.dip2px(12);
            card.setPadding(pad, pad, pad, pad);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BillBoardDataInfo rank = data.get(position);
            LinearLayout card = (LinearLayout) holder.itemView;
            card.removeAllViews();
            TextView title = new TextView(card.getContext());
            title.setText(rank.getName());
            title.setTextSize(17);
            card.addView(title);
            List<BillBoardBookInfo> books = rank.getBookVoList();
            int count = books == null ? 0 : Math.min(BOOKS_SHOWN, books.size());
            for (int i = 0; i < count; i++) {
                final BillBoardBookInfo book = books.get(i);
                TextView row = new TextView(card.getContext());
                row.setText((i + 1) + ". " + book.getNewBookName()
                        + (TextUtils.isEmpty(book.getAuthorName()) ? "" : "  " + book.getAuthorName()));
                row.setPadding(0, NetworkUtils.dip2px(6), 0, NetworkUtils.dip2px(6));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReaderNavigator.openBookDetail(v.getContext(), book.getBookid(), "BillBoard");
                    }
                });
                card.addView(row);
            }
            TextView more = new TextView(card.getContext());
            more.setText("查看更多 >");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(v.getContext(), "client://ranking?currentBookRankType="
                            + Uri.encode(rank.getRankingGroupName()) + "&rankClassifyType=" + Uri.encode(rank.getName()), "billboard");
                }
            });
            card.addView(more);
        }
    }
}
