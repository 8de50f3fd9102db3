package com.ixneren.reader.integral.view;

import android.app.Activity;

import com.ixneren.reader.integral.adapter.IntegralChangeRecordAdapter;
import com.ixneren.reader.integral.model.IntegralChangeItem;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import org.json.JSONObject;

/**
 * Tab of withdrawal records; a record opens its details.
 */
public class ChangeRecordView extends RecordListView<IntegralChangeItem> {
    /** Set when the empty page's button closed the screen. */
    boolean finished;

    public ChangeRecordView(Activity activity) {
        super("提现记录", activity, new IntegralChangeRecordAdapter(activity));
        listView.setOnItemClickListener(new ChangeRecordItemClickListener(this, activity));
        emptyView.setOnClickListener(new ChangeRecordEmptyListener(this, activity));
    }

    @Override
    String pageUrl(int page) {
        return UrlManager.ApiEndpoints.getWithdrawHistoryList().toString() + "?curpage=" + page;
    }

    @Override
    IntegralChangeItem parseItem(JSONObject item) {
        IntegralChangeItem record = new IntegralChangeItem();
        record.setId(JsonFieldReader.getString(item, "id"));
        record.setTilte(JsonFieldReader.getString(item, "title"));
        record.setAmount(JsonFieldReader.getInt(item, "amount"));
        record.setStatus(JsonFieldReader.getInt(item, "status"));
        record.setOrderStatus(JsonFieldReader.getInt(item, "orderStatus"));
        record.setCreateTime(JsonFieldReader.getString(item, "createTime"));
        record.setSuccessTime(JsonFieldReader.getString(item, "successTime"));
        record.setRemark(JsonFieldReader.getString(item, "remark"));
        return record;
    }

    @Override
    void showNoData() {
        emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.icon_no_coins, "您还没有提现记录~", "返回");
    }
}
