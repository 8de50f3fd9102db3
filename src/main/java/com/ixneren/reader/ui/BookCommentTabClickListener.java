/*
 * Click listener for a more-item in the book comment list; a tap is only reported to the analytics
 * auto-track helper, with no navigation or state change.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentTabClickListener
  implements View.OnClickListener
{
  final BookCommentListActivity.BookDetailMoreItem item;

  BookCommentTabClickListener(BookCommentListActivity.BookDetailMoreItem item)
  {
    this.item = item;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
