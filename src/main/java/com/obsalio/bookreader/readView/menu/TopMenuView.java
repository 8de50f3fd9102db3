/*
 * Top bar of the reading menu, with back, comment, download, VIP and more buttons. Clicks go
 * through a MenuActionListener set by setMeunActionLinsener. The back, comment, download and VIP
 * buttons pass toggleMenus a callback that holds their action, while the more button toggles the
 * more menu directly. setStyle recolours the bar and icons for a named style, and setDownloadState
 * updates the download button from a state string. The bar consumes every touch event that reaches
 * its own onTouchEvent.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopMenuView extends RelativeLayout implements View.OnClickListener {
    private ImageButton backButton;
    private TextView commentButton;
    private TextView downloadButton;
    private TextView vipButton;
    private TextView moreButton;
    private View barView;
    /**
     * Receives menu actions and stays null until setMeunActionLinsener is called. The back,
     * comment, download and VIP branches check it for null before use.
     */
    private MenuManager.MenuActionListener actionListener;


    public TopMenuView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's children are added directly to this
        // RelativeLayout. findViewById works right after the inflate.
        LayoutInflater.from(context).inflate(R.layout.top_menu_view, this, true);
        barView = findViewById(R.id.view_bar);
        // Sizes the top spacer view to the system status bar height reported by DensityUtils.
        barView.getLayoutParams().height = DensityUtils.getStatusBarHeight(context);
        backButton = (ImageButton) findViewById(R.id.menu_top_back);
        commentButton = findViewById(R.id.btn_pl);
        downloadButton = findViewById(R.id.btn_download);
        vipButton = findViewById(R.id.btn_vip_read);
        moreButton = (TextView) findViewById(R.id.btn_more_read);
        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Download and VIP start hidden but already have click listeners, so making them visible
        // is enough to route their clicks.
        downloadButton.setVisibility(View.GONE);
        vipButton.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An open more menu comes first. If dismissMoreMenu reports that it closed one, this click
        // only closes it and skips the button's own action. The click is still tracked before
        // returning.
        if (actionListener != null && actionListener.dismissMoreMenu()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.menu_top_back) {
            if (actionListener != null) {
                // Each click builds a new callback holding the button's action in onFinished, and
                // this view only passes it to toggleMenus.
                actionListener.toggleMenus(new BackActionCallback(this));
            }
        } else if (id == R.id.btn_pl) {
            if (actionListener != null) {
                actionListener.toggleMenus(new CommentActionCallback(this));
            }
        } else if (id == R.id.btn_download) {
            if (actionListener != null) {
                actionListener.toggleMenus(new DownloadActionCallback(this));
            }
        } else if (id == R.id.btn_vip_read) {
            if (actionListener != null) {
                actionListener.toggleMenus(new VipReadActionCallback(this));
            }
        } else if (id == R.id.btn_more_read) {
            // The more button toggles the more menu directly, without a callback, and then records
            // two tracking events.
            actionListener.toggleMoreMenu();
            ReaderServices.getReaderUi().trackButtonClick("", "更多");
            ReaderServices.getReaderUi().trackEvent("2004", "4-153");
        }
        // Every click that gets this far is reported to the SensorsData helper exactly once,
        // whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setMeunActionLinsener(MenuManager.MenuActionListener l) {
        actionListener = l;
    }

    public void setStyle(String style) {
        // A null or empty style returns early and leaves the current colours and icons unchanged.
        if (TextUtils.isEmpty(style)) {
            return;
        }
        setBackgroundColor(StyleManager.getMenuSlidesBgColor(style));
        backButton.setImageResource(StyleManager.getMenuSlideFinishIcon(style));
        // All four text buttons share one font colour from the style manager. Their icons are
        // looked up per style.
        int fontColor = StyleManager.instance().getCatalogCacheFontColor(getContext());
        setTopIcon(commentButton, StyleManager.getMenuSlideIdeaIcon(style), fontColor);
        setTopIcon(downloadButton, StyleManager.getMenuSlideDownloadIcon(style), fontColor);
        setTopIcon(vipButton, StyleManager.getMenuSlideVipIcon(style), fontColor);
        setTopIcon(moreButton, StyleManager.getMenuSlideMoveIcon(style), fontColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks every touch delivered here as handled, so it is not passed back up
        // to the parent.
        return true;
    }

    /**
     * All three constructors call initViews, so the children and listeners exist however the view
     * is created.
     */
    public TopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Draws the icon above the button's text at its intrinsic size and sets the text colour.
     */
    public void setTopIcon(TextView textView, int drawableId, int textColor) {
        Drawable drawable = getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setTextColor(textColor);
    }

    /**
     * Maps "0", "1" and "2" to the not-downloaded, downloaded and in-progress displays. Any other
     * string maps to -1 and leaves the button untouched. A null state throws, because switching on
     * a null String raises NullPointerException.
     */
    public void setDownloadState(String state, int progress) {
        int iStatus = -1;
        switch (state) {
            case "0":
                iStatus = 0;
                break;
            case "1":
                iStatus = 1;
                break;
            case "2":
                iStatus = 2;
                break;
        }
        switch (iStatus) {
            case 0:
                downloadButton.setText("下载");
                downloadButton.setClickable(true);
                break;
            case 1:
                // The downloaded state greys the text, blocks clicks and swaps in the downloaded
                // icon, bounded by its minimum width and height.
                downloadButton.setText("已下载");
                downloadButton.setClickable(false);
                downloadButton.setTextColor(getResources().getColor(R.color.gray_cc));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_had_downloaded);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                downloadButton.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                // The in-progress state shows the number with a percent sign (42 gives "42%") and
                // blocks clicks until a later state 0 makes the button clickable again.
                downloadButton.setText(progress + "%");
                downloadButton.setClickable(false);
                break;
        }
    }
}
