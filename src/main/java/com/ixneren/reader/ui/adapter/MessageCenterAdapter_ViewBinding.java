/*
 * Binds the view fields declared directly on MessageCenterAdapter from a given view and clears
 * them on unbind. It covers the same ids as the holder binding, except view_spaces. Construction
 * and unbind each run once per binding object; a second unbind throws.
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

public class MessageCenterAdapter_ViewBinding implements Unbinder {
  /**
   * This is the adapter whose fields are written; it becomes null once unbind has run.
   */
  private MessageCenterAdapter target;

  @UiThread
  public MessageCenterAdapter_ViewBinding(MessageCenterAdapter target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or, for the typed
    // form, if the view has another class; a failure midway leaves the earlier fields set.
    target.imgAppLogo = Utils.findRequiredViewAsType(source, R.id.img_app_logo, "field 'imgAppLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.relativeTitle1 = Utils.findRequiredViewAsType(source, R.id.relative_title1, "field 'relativeTitle1'", RelativeLayout.class);
    // This id belongs to the com.cysanor.mt resource class, unlike the others.
    target.tvContent = Utils.findRequiredViewAsType(source, com.cysanor.mt.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.viewDiver = Utils.findRequiredView(source, R.id.view_diver, "field 'viewDiver'");
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    // The trailing underscore is part of the id name.
    target.relativeBottomDetails = Utils.findRequiredViewAsType(source, R.id.relative_bottom_details_, "field 'relativeBottomDetails'", RelativeLayout.class);
    target.imgBookCover = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'imgBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.relativeBottomDetailsBook = Utils.findRequiredViewAsType(source, R.id.relative_bottom_details_book, "field 'relativeBottomDetailsBook'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so the binding reads as released, even though the fields are
    // nulled afterward through the local copy.
    this.target = null;

    // Nulling releases the view references, so the adapter holds no views after unbind.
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
