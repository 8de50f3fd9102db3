/*
 * Handles one page of the message centre request, turning the JSON reply into MessageBean items
 * and updating the activity's list, adapter, refresh layout and empty view. Page 1 clears the list
 * and resets hasMore, and later pages insert their items above the current ones. Every outcome
 * stops the refresh spinner, and onFinish closes the loading dialog.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.ui.adapter.MessageCenterAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback extends StringCallback {
  /**
   * Page this request asked for; 1 means a fresh load that replaces the list.
   */
  final int page;
  final MessageCenterActivity activity;

  MessageListCallback(MessageCenterActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public void onFinish() {
    super.onFinish();
    activity.dismissLoading();
  }

  @Override
  public void onSuccess(Response<String> response) {
    // The adapter is created lazily on the first reply and given activity.messageList.
    if (activity.messageAdapter == null) {
      activity.messageAdapter = (new MessageCenterAdapter(activity.messageList, activity));
      activity.msgRecycleview.setAdapter(activity.messageAdapter);
    }

    if (page == 1) {
      activity.hasMore = true;
      activity.messageList.clear();
    }
    String body = response.body();
    if (!TextUtils.isEmpty(body)) {
      JSONObject json;
      try {
        json = new JSONObject(body);
        List<MessageBean> messageBeanList = new ArrayList<>();
        // A non-zero code leaves the batch empty, which on page 1 falls through to the empty view
        // below.
        if (json.getInt("code") == 0) {
          JSONArray jsonArray = json.getJSONArray("dataList");
          if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              MessageBean cmd = new MessageBean();
              cmd.setId(JsonFieldReader.getLong(jsonObject, "id"));
              cmd.setMessageId(JsonFieldReader.getString(jsonObject, "messageId"));
              cmd.setContent(JsonFieldReader.getString(jsonObject, "content"));
              cmd.setMessageType(JsonFieldReader.getInt(jsonObject, "pageType"));
              cmd.setMessageValues(JsonFieldReader.getString(jsonObject, "pageValue"));
              // sendTime is read with getLong, so a missing or non-numeric value throws
              // JSONException and sends the whole reply to the catch block.
              cmd.setMessageTime(jsonObject.getLong("sendTime"));
              cmd.setBookName(JsonFieldReader.getString(jsonObject, "bookName"));
              cmd.setBookCover(JsonFieldReader.getString(jsonObject, "bookCover"));
              cmd.setBookAuthor(JsonFieldReader.getString(jsonObject, "bookAuthor"));
              messageBeanList.add(cmd);
            }
          }
        }
        // The batch is reversed and inserted at index 0, so each new page sits above what is
        // shown. Example: a batch arriving as [a, b, c] becomes [c, b, a] and goes before the
        // existing messages.
        Collections.reverse(messageBeanList);
        activity.mRefreshLayout.setVisibility(View.VISIBLE);
        activity.mEmptyView.setVisibility(View.GONE);
        activity.messageList.addAll(0, messageBeanList);
        if (activity.messageAdapter != null && messageBeanList.size() > 0) {
          // A batch shorter than pageSize marks the last page; an empty later page leaves hasMore
          // unchanged.
          if (messageBeanList.size() < activity.pageSize) {
            activity.hasMore = false;
          }
          activity.messageAdapter.notifyDataSetChanged();
          if (page == 1) {
            // Page 1 scrolls toward the bottom of the list.
            activity.msgRecycleview.smoothScrollToPosition(activity.messageAdapter.getItemCount());
          } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) activity.msgRecycleview.getLayoutManager();
            // After prepending, index messageBeanList.size() is the item that was first before
            // this page, so it is kept 60 px below the top instead of the view jumping.
            layoutManager.scrollToPositionWithOffset(messageBeanList.size(), 60);
            layoutManager.setStackFromEnd(false);
          }
        } else if (page == 1) {
          activity.mRefreshLayout.setVisibility(View.GONE);
          activity.mEmptyView.setVisibility(View.VISIBLE);
          // Connectivity is checked at this moment to choose between a no-data view and a network
          // error view.
          if (NetworkUtils.isNetworkAvailable()) {
            activity.mEmptyView.setEmptyContent(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "暂无数据", "");
          } else {
            activity.mEmptyView.setEmptyType(EmptyView.EmptyViewType.NET_ERR);
          }
        }
      } catch (JSONException ex) {
        ex.printStackTrace();
        // Parse errors on later pages are only printed, and what is already shown stays.
        if (page == 1) {
          activity.mRefreshLayout.setVisibility(View.GONE);
          activity.mEmptyView.setVisibility(View.VISIBLE);
          if (NetworkUtils.isNetworkAvailable()) {
            activity.mEmptyView.setEmptyContent(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "暂无数据", "");
          } else {
            activity.mEmptyView.setEmptyType(EmptyView.EmptyViewType.NET_ERR);
          }
        }
      }
    } else if (page == 1) {
      activity.mRefreshLayout.setVisibility(View.GONE);
      activity.mEmptyView.setVisibility(View.VISIBLE);
      if (NetworkUtils.isNetworkAvailable()) {
        activity.mEmptyView.setEmptyContent(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "暂无数据", "");
      } else {
        activity.mEmptyView.setEmptyType(EmptyView.EmptyViewType.NET_ERR);
      }
    }

    // Reached on every path, including parse errors and empty bodies.
    activity.mRefreshLayout.setRefreshing(false);
  }
}
