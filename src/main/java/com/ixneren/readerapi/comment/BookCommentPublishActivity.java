package com.ixneren.readerapi.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/** Writes a comment on a book and posts it to the comment service. */
public class BookCommentPublishActivity extends Activity {
    protected static final String EXTRA_BOOK_ID = "bookId";
    protected static final String EXTRA_TOPIC_ID = "topicId";
    protected static final String EXTRA_COMMENT_TYPE = "commentType";
    protected static final String EXTRA_SORT_TYPE = "sortType";
    protected static final String EXTRA_FUN_TYPE = "funType";
    protected static final String EXTRA_BOOK_NAME = "bookName";
    protected static final String EXTRA_AUTHOR = "author";
    protected static final String EXTRA_SOURCE = "source";

    private EditText input;
    private Button send;

    /**
     * @param topicId the comment topic (a source page name when the book has no topic yet)
     */
    public static Intent createIntent(Context context, String bookId, int page, int commentType, int sortType, int funType,
                                      String topicId, String sContext, String sItemSetId, String sSceneId,
                                      String bookName, String author, String source, int position) {
        Intent intent = new Intent(context, BookCommentPublishActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_COMMENT_TYPE, commentType);
        intent.putExtra(EXTRA_SORT_TYPE, sortType);
        intent.putExtra(EXTRA_FUN_TYPE, funType);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_AUTHOR, author);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_comment_publish);
        TextView title = (TextView) findViewById(R.id.comment_publish_title);
        String bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        title.setText(TextUtils.isEmpty(bookName) ? "写书评" : "《" + bookName + "》");
        input = (EditText) findViewById(R.id.comment_publish_input);
        send = (Button) findViewById(R.id.comment_publish_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /** The topic the comment goes to: the given topic, else "book_" and the book id. */
    protected String topicId() {
        String topic = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        if (!TextUtils.isEmpty(topic) && topic.contains("_")) return topic;
        return "book_" + getIntent().getStringExtra(EXTRA_BOOK_ID);
    }

    private void publish() {
        final String content = input.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        send.setEnabled(false);
        HttpRequests.<String>post(UrlManager.ApiUrls.getWriteCommentUrl().toString())
                .params("userId", String.valueOf(GlobalApp.getInstance().getAccountId()))
                .params("topicId", topicId())
                .params("bookId", getIntent().getStringExtra(EXTRA_BOOK_ID))
                .params("commentType", String.valueOf(getIntent().getIntExtra(EXTRA_COMMENT_TYPE, 1)))
                .params("content", content)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        int code = -1;
                        String msg = "发布失败";
                        CommentBean posted = null;
                        try {
                            JSONObject json = new JSONObject(response.body());
                            code = json.optInt("code", -1);
                            msg = json.optString("msg", msg);
                            JSONObject data = json.optJSONObject("data");
                            posted = data == null ? null : new Gson().fromJson(data.toString(), CommentBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            if (posted != null) {
                                listPosted(posted);
                            }
                            Toast.makeText(BookCommentPublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(BookCommentPublishActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(BookCommentPublishActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        send.setEnabled(true);
                    }
                });
    }

    /**
     * Puts the posted comment first in the topic's kept lists (counted), then tells the open lists
     * (the new-comment event), so the list shows it at once and when it is opened again.
     */
    private void listPosted(CommentBean comment) {
        String topic = topicId();
        for (CommentConstants.SORT_TYPE sort : CommentConstants.SORT_TYPE.values()) {
            CommentCacheBean kept = CommentCache.getInstance().getCache(topic, sort.value);
            if (kept != null && kept.getData() != null) {
                List<CommentBean> comments = new ArrayList<>(kept.getData());
                comments.add(0, comment);
                CommentCache.getInstance().saveCache(topic, comments, kept.getCount() + 1, kept.getPage(), sort.value, kept.isNoMore());
            }
        }
        RxObject event = new RxObject();
        event.setBean(comment);
        EventBusHelper.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        HttpRequests.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
