package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.xiadu.book.R;

/**
 * The share sheet. "content_value" carries share_title, share_desc, share_contenturl (image) and
 * share_targeturl; "share" names the source page. A chosen target gets the text through the
 * system's share chooser; the result is RESULT_OK once handed on.
 */
public class SocialShareActivity extends Activity implements View.OnClickListener {
    private ContentValues values;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_social_share);
        values = getIntent().getParcelableExtra("content_value");
        source = getIntent().getStringExtra("share");
        View panel = findViewById(R.id.share_panel);
        panel.setClickable(true);
        String bg = getIntent().getStringExtra("background_color");
        String fg = getIntent().getStringExtra("text_color");
        int[] ids = {R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_more, R.id.share_cancel};
        for (int id : ids) {
            TextView tv = (TextView) findViewById(id);
            tv.setOnClickListener(this);
            if (!TextUtils.isEmpty(fg)) {
                tv.setTextColor(Color.parseColor(fg));
            }
        }
        if (!TextUtils.isEmpty(bg)) {
            panel.setBackgroundColor(Color.parseColor(bg));
        }
        findViewById(R.id.share_root).setOnClickListener(this);
    }

    private String shareText() {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String title = values.getAsString("share_title");
        String desc = values.getAsString("share_desc");
        String url = values.getAsString("share_targeturl");
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            sb.append(sb.length() > 0 ? "\n" : "").append(desc);
        }
        if (!TextUtils.isEmpty(url)) {
            sb.append(sb.length() > 0 ? "\n" : "").append(url);
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_cancel || id == R.id.share_root) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String target = id == R.id.share_wechat ? "wechat" : id == R.id.share_moments ? "moments" : id == R.id.share_qq ? "qq" : "more";
        StatisticsManager.getInstance().logEvent(source, "5100", "1-3", target);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareText());
        if (values != null && values.getAsString("share_title") != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, values.getAsString("share_title"));
        }
        try {
            startActivity(Intent.createChooser(send, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent().putExtra("share_target", target));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
