/*
 * Drives the loading and empty-state widgets of an inflated layout without being a View itself. It
 * binds a progress bar, an end icon and a hint text, and shows either the spinner or an icon, each
 * with a hint. The last style name and empty type are remembered. As a result, showEmpty uses
 * themed icons and hint colours once setStyle has run, and setStyle re-themes the icon for
 * whichever empty type was last shown.
 */
package com.obsalio.bookreader.readView;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;

public class LoadEmptyView {


    private RelativeLayout rootLayout;
    private ProgressBar progressBar;
    private TextView hintText;
    private ImageView endIcon;
    private String styleName;
    private int stateIcon;
    private float hintSize;
    private EmptyType emptyType;

    /**
     * The given view must contain pb_load, iv_load_end and tv_loadorend_hint.
     */
    public LoadEmptyView(View view) {
        bindViews(view);
    }

    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.pb_load);
        endIcon = view.findViewById(R.id.iv_load_end);
        hintText = view.findViewById(R.id.tv_loadorend_hint);
    }

    /**
     * A null or empty hint hides the text. The hint colour is themed only once a style name is
     * set.
     */
    private void showHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hint);
            if (!TextUtils.isEmpty(styleName)) {
                int readerFontColor = StyleManager.getLoadTxtColor(styleName);
                hintText.setTextColor(readerFontColor);
            }
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    public void showLoading(String hint) {
        progressBar.setVisibility(View.VISIBLE);
        endIcon.setVisibility(View.GONE);
        showHint(hint);
    }

    /**
     * A resIcon of zero or less means use the default icon, and an empty hint falls back to a
     * built-in message for each type. type must not be null, or the switch throws.
     */
    public void showEmpty(EmptyType type, int resIcon, String hint) {
        emptyType=type;
        // Unthemed default icon, replaced by the style's icon when styleName is set.
        int defaultIcon = R.drawable.un_default_state_no_read_net;
        int stateIcon = R.drawable.un_default_state_no_read_net;
        if (!TextUtils.isEmpty(styleName)) {
            stateIcon = StyleManager.getLoadViewIcon(styleName);
            defaultIcon = stateIcon;
        }
        switch (type) {
            case NO_NET:
                if (resIcon <= 0) {
                    resIcon = defaultIcon;
                }
                showIcon(resIcon);
                if (TextUtils.isEmpty(hint)) {
                    hint = "啊偶，网络不太好，轻触屏幕重新加载 ~";
                }
                showHint(hint);
                break;
            case NET_ERR:
                if (resIcon <= 0) {
                    resIcon = defaultIcon;
                }
                showIcon(resIcon);
                if (TextUtils.isEmpty(hint)) {
                    hint = "网络不给力啊~";
                }
                showHint(hint);
                break;

            case NO_DATA:
                if (resIcon <= 0) {
                    resIcon = defaultIcon;
                }
                showIcon(resIcon);
                if (TextUtils.isEmpty(hint)) {
                    hint = "暂无相关记录哦~";
                }
                showHint(hint);
                break;
            // NO_DATA2 uses the style's no-data icon in place of the general state icon when a
            // style is set.
            case NO_DATA2:
                defaultIcon=stateIcon;
                if (!TextUtils.isEmpty(styleName)) {
                    Integer noDataIcon = StyleManager.getLoadViewNoDataIcon(styleName);
                    defaultIcon=noDataIcon;
                }
                if (resIcon <= 0) {
                    resIcon = defaultIcon;
                }
                showIcon(resIcon);
                if (TextUtils.isEmpty(hint)) {
                    hint = "暂无相关记录哦~";
                }
                showHint(hint);
                break;

        }

    }

    public void hideAll() {
        progressBar.setVisibility(View.GONE);
        endIcon.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
    }

    private void showIcon(int iconRes) {
        progressBar.setVisibility(View.GONE);
        endIcon.setVisibility(View.VISIBLE);
        endIcon.setImageResource(iconRes);
    }



    /**
     * showIcon hides the spinner, so restyling while loading replaces the spinner with the icon.
     * Before any showEmpty call emptyType is null, so the general icon is used.
     */
    public  void setStyle(String styleName) {
        this.styleName=styleName;
        if(emptyType ==EmptyType.NO_DATA2){
            Integer loadViewIcon = StyleManager.getLoadViewNoDataIcon(styleName);
            showIcon(loadViewIcon);
        }else {
            Integer loadViewIcon = StyleManager.getLoadViewIcon(styleName);
            showIcon(loadViewIcon);
        }

        int readerFontColor = StyleManager.getLoadTxtColor(styleName);
        hintText.setTextColor(readerFontColor);
    }

    public enum EmptyType {
        NO_DATA, NO_DATA2, NO_NET, NET_ERR
    }
}
