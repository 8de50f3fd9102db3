/*
 * Fills each view field of a MessageCenterAdapter.MyHolder from an inflated row, then clears them
 * on unbind. The constructor looks up every id in source once; unbind may run only once, after
 * which all of the holder's view fields are null.
 */
package com.ixneren.reader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiadu.book.R;

public class MessageCenterAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MessageCenterAdapter.MyHolder target;

  @UiThread
  public MessageCenterAdapter$MyHolder_ViewBinding(MessageCenterAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws IllegalStateException naming the field if the id is
    // absent from source; the AsType variants also throw when the found view is not of the given
    // class.
    target.viewSpaces = Utils.findRequiredView(source, R.id.view_spaces, "field 'viewSpaces'");
    target.imgAppLogo = Utils.findRequiredViewAsType(source, R.id.img_app_logo, "field 'imgAppLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.relativeTitle1 = Utils.findRequiredViewAsType(source, R.id.relative_title1, "field 'relativeTitle1'", RelativeLayout.class);
    // tv_content comes from the com.cysanor.mt resource class, not com.xiadu.book, so the row
    // layout must carry that id.
    target.tvContent = Utils.findRequiredViewAsType(source, com.cysanor.mt.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.viewDiver = Utils.findRequiredView(source, R.id.view_diver, "field 'viewDiver'");
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    // The id ends in an underscore and must match the layout exactly.
    target.relativeBottomDetails = Utils.findRequiredViewAsType(source, R.id.relative_bottom_details_, "field 'relativeBottomDetails'", RelativeLayout.class);
    target.imgBookCover = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'imgBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.relativeBottomDetailsBook = Utils.findRequiredViewAsType(source, R.id.relative_bottom_details_book, "field 'relativeBottomDetailsBook'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterAdapter.MyHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and the clearing goes through the
    // local copy.
    this.target = null;

    // Nulling the fields lets the views be garbage collected while the holder object itself lives
    // on.
    target.viewSpaces = null;
    target.imgAppLogo = null;
    target.tvAppName = null;
    target.tvMsgTime = null;
    target.relativeTitle1 = null;
    target.tvContent = null;
    target.viewDiver = null;
    target.tvDetails = null;
    target.relativeBottomDetails = null;
    target.imgBookCover = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.relativeBottomDetailsBook = null;
  }
}
