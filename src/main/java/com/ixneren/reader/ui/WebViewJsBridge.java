/*
 * Bridges page calls from the web view to its activity. Close can reopen the main screen before
 * finishing, and title updates the title bar. Share opens the share screen with fixed app content.
 * Share config turns the title bar's share button on or off and stores the content that the title
 * bar listener later sends.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.WebViewJsBridgeBase;
import com.common.util.Logger;
import com.xiadu.book.R;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewJsBridge
  extends WebViewJsBridgeBase
{
  final WebViewActivity activity;

  WebViewJsBridge(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClose()
  {
    if (this.activity.openMainOnClose)
    {
      Intent intent = new Intent(this.activity, FrameActivity.class);
      // An existing FrameActivity is reused and the activities above it are cleared.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
    }
    this.activity.finish();
  }
  
  @Override
  public void onSetTitle(String title)
  {
    // Null or empty titles are ignored, so the current title stays.
    if (!TextUtils.isEmpty(title)) {
      this.activity.titleBar.setTitle(title);
    }
  }
  
  @Override
  public void onShare(Uri uri, Set<String> keys)
  {
    // Each key is logged as a line break, the key, two colons and its query value; for key id with
    // value 5 the text ends in id::5, and a key absent from the URI logs null.
    Iterator<String> iterator = keys.iterator();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      StringBuilder builder = new StringBuilder();
      builder.append("\n");
      builder.append(key);
      builder.append("::");
      builder.append(uri.getQueryParameter(key));
      Logger.d("shareQugame", builder.toString());
    }
    // The share content comes from app resources and a fixed target address, not from the URI; the
    // icon is stored as a drawable resource id under share_contenturl.
    ContentValues values = new ContentValues();
    values.put("share_title", this.activity.getString(R.string.share_title));
    values.put("share_desc", this.activity.getString(R.string.share_content));
    values.put("share_contenturl", Integer.valueOf(R.drawable.share_icon));
    values.put("share_targeturl", "https://sj.qq.com/myapp/detail.htm?apkName=com.mfyueduqi.book");
    Intent intent = new Intent(new Intent(this.activity, SocialShareActivity.class));
    intent.putExtra("share", "h5Web");
    intent.putExtra("content_value", values);
    // Request code 200 differs from the 100 used by the title bar's share button.
    this.activity.startActivityForResult(intent, 200);
    this.activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
  }
  
  @Override
  public void onShareConfig(String config)
  {
    if (!TextUtils.isEmpty(config))
    {
      try
      {
        JSONObject object = new JSONObject(config);
        // An isShow of false, a missing isShow or unparsable JSON leaves shareEnabled and
        // shareValues as they were.
        if (object.optBoolean("isShow"))
        {
          this.activity.shareValues = new ContentValues();
          this.activity.shareValues.put("share_type", "quGame");
          // Missing fields become empty strings through optString.
          this.activity.shareValues.put("share_title", object.optString("share_title"));
          this.activity.shareValues.put("share_desc", object.optString("share_desc"));
          this.activity.shareValues.put("share_contenturl", object.optString("share_contenturl"));
          this.activity.shareValues.put("share_targeturl", object.optString("share_targeturl"));
          this.activity.shareValues.put("share_id", Integer.valueOf(this.activity.shareId));
          this.activity.shareEnabled = true;
          this.activity.titleBar.setRightDrawable(R.drawable.icon_share);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // Only an empty or null config turns sharing off and restores the finish icon.
      this.activity.shareEnabled = false;
      this.activity.titleBar.setRightDrawable(R.drawable.webview_finish);
    }
  }
}
