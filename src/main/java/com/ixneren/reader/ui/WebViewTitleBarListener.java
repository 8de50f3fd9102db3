/*
 * Handles the web view title bar: back defers to the activity's own back handling, and the right
 * button either shares the stored content or closes the page.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.xiadu.book.R;

class WebViewTitleBarListener
  extends TitleBarView.OnTitleBarClickListener
{
  final WebViewActivity activity;

  WebViewTitleBarListener(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onBack()
  {
    this.activity.onBackPressed();
  }
  
  @Override
  public void onRightClick(int position)
  {
    // Both checks are needed: shareValues is only built when a share config has isShow true, and
    // an empty config clears shareEnabled without clearing the values.
    if ((this.activity.shareEnabled) && (this.activity.shareValues != null))
    {
      StatisticsManager.getInstance().logEvent(String.valueOf(this.activity.shareId), "5100", "1-2");
      Intent intent = new Intent(new Intent(this.activity, SocialShareActivity.class));
      intent.putExtra("share", "h5Web");
      intent.putExtra("content_value", this.activity.shareValues);
      this.activity.startActivityForResult(intent, 100);
      this.activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
      return;
    }
    this.activity.finish();
  }
}
