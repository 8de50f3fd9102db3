/*
 * Placeholder layout shown in place of content for three states: no data, no network and network
 * error. Every constructor inflates the layout and applies styled attributes in initAttributes.
 * After that, show or showState pick a default message, icon and button label for the state, let
 * caller values override them, and make the view visible. The NO_NET state also installs a reload
 * click handler, and the last shown state is kept in type.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.mt.R;

/**
 * 异常布局，包括：无数据、没有网络、网络异常
 */
public class EmptyView extends LinearLayout {
    private int iconWidth;
    private int iconHeight;

    private int iconTopMargin;

    private int btnTopMargin;

    private int tipTextColor;
    private int btnTextColor;

    private ImageView iconView;
    private TextView tipView;
    private TextView btnView;

    private boolean btnSolidStyle = false;

    /**
     * Last state passed to showState, after a null state has been replaced; null until the first
     * call.
     */
    EmptyViewType type;
    /**
     * Cleared when the view leaves the window, so a page must set it again if the view is
     * reattached.
     */
    EmptyViewListener listener;

    public EmptyView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void setBtnText(String text) {
        // A null or empty label hides the button instead of showing an empty one.
        if (!TextUtils.isEmpty(text)) {
            btnView.setText(text);
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }
    }

    private void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    private void setMessage(String message) {
        // Only messages containing 暂无书签 get spans. The whole text is drawn at 12dp and everything
        // from the fifth character on turns gray, so for a message that begins with those four
        // characters, they keep the tip color and the rest is gray.
        if (!TextUtils.isEmpty(message) && message.contains("暂无书签")) {
            SpannableString spannableString = new SpannableString(message);

            spannableString.setSpan(new AbsoluteSizeSpan(12, true),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_999)),4,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tipView.setText(spannableString);
        } else
            tipView.setText(message);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener here stops the view from holding on to the page after it is
        // detached.
        listener = null;
    }

    public void setIconTop(int margin) {
        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        lp.topMargin = margin;
        iconView.requestFocus();
    }

    public void setOnClickListener(EmptyViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shared setup for all three constructors. It inflates the layout into this view, so it must
     * run before any findViewById below. With a null attribute set, as from the one-argument
     * constructor, every value takes its default.
     */
    private void initAttributes(Context context, AttributeSet attr) {

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(com.xiadu.book.R.layout.wgt_empty_view, this, true);

        TypedArray ta = null;

        String tip = "";
        String btn = "";
        try {
            // attribute indices within the EmptyView styleable
            ta = getContext().obtainStyledAttributes(attr, com.mianfeia.book.R.styleable.EmptyView);
            // Defaults: a 150 by 110 dp icon, 15 dp top margins for both icon and button, #222222
            // tip text and the orange_font button color.
            iconWidth = ta.getDimensionPixelSize(7, NetworkUtils.dip2px(150));
            iconHeight = ta.getDimensionPixelSize(5, NetworkUtils.dip2px(110));

            iconTopMargin = ta.getDimensionPixelSize(6, NetworkUtils.dip2px(15));
            btnTopMargin = ta.getDimensionPixelSize(0, NetworkUtils.dip2px(15));

            tipTextColor = ta.getColor(9, Color.parseColor("#222222"));
            btnTextColor = ta.getColor(3, context.getResources().getColor(com.xiadu.book.R.color.orange_font));

            btnSolidStyle = ta.getBoolean(1, false);

            tip = ta.getString(8);
            btn = ta.getString(2);

        } finally {
            // The finally block recycles the typed array even when reading an attribute throws.
            if (null != ta)
                ta.recycle();
        }

        iconView = (ImageView) findViewById(com.xiadu.book.R.id.empty_view_icon);

        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        lp.width = iconWidth;
        lp.height = iconHeight;

        lp.topMargin = iconTopMargin;
        iconView.requestFocus();
        tipView = (TextView) findViewById(com.xiadu.book.R.id.empty_view_tip);
        tipView.setText(tip);


        tipView.setTextColor(tipTextColor);

        btnView = (TextView) findViewById(com.xiadu.book.R.id.empty_view_btn);
        btnView.setTextColor(btnTextColor);
        // The solid flag picks between the filled-stroke and stroke-only button backgrounds.
        btnView.setBackgroundResource(btnSolidStyle ? com.xiadu.book.R.drawable.bg_btn_theme_solid_stroke : com.xiadu.book.R.drawable.bg_btn_theme_stroke);

        lp = (LayoutParams) btnView.getLayoutParams();
        lp.topMargin = btnTopMargin;

        if (!TextUtils.isEmpty(btn)) {
            btnView.setText(btn);
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }


        btnView.setOnClickListener(new EmptyViewClickListener(this));
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Passing -1 and null makes the state use its default icon, message and button label.
     */
    public void show(EmptyViewType type) {
        showState(type, -1, null, null);
    }


    public void showState(EmptyViewType type, int icon, String message, String btn) {

        // A null type is treated as a network error.
        if (null == type)
            type = EmptyViewType.NET_ERR;


        switch (type) {
            case NO_DATA:
                setMessage(TextUtils.isEmpty(message) ? "暂无相关记录哦~" : message);
                // Only a positive icon id overrides the default, so 0 or -1 keep it.
                setIcon(icon > 0 ? icon : com.xiadu.book.R.drawable.no_data_icon);
                setBtnText(TextUtils.isEmpty(btn) ? "" : btn);
                break;

            case NO_NET:
                setMessage(TextUtils.isEmpty(message) ? "啊偶，网络不太好，轻触屏幕重新加载 ~" : message);
                setIcon(icon > 0 ? icon : com.xiadu.book.R.drawable.un_default_state_no_read_net);
                setBtnText(TextUtils.isEmpty(btn) ? "" : btn);
                // Only this state installs the reload click handler; the other states leave any
                // earlier handler in place.
                setReloadOnClick();

                break;
            case NET_ERR:
                setMessage(TextUtils.isEmpty(message) ? "网络不给力啊~" : message);
                setIcon(icon > 0 ? icon : com.xiadu.book.R.drawable.un_default_state_no_read_net);
                // Unlike the other states, a network error shows a reload button by default when
                // no label is given.
                setBtnText(TextUtils.isEmpty(btn) ? "重新加载" : btn);
                break;
        }
        setVisibility(View.VISIBLE);
        this.type = type;
    }

    // Other names the pages use for show/showState.
    public void showState(EmptyViewType type) {
        show(type);
    }

    public void setEmptyType(EmptyViewType type) {
        show(type);
    }

    public void showStateWithText(EmptyViewType type, int icon, String message, String btn) {
        showState(type, icon, message, btn);
    }

    public void setEmptyState(EmptyViewType type, int icon, String message, String btn) {
        showState(type, icon, message, btn);
    }

    public void setEmptyContent(EmptyViewType type, int icon, String message, String btn) {
        showState(type, icon, message, btn);
    }

    public enum EmptyViewType {
        NO_DATA, NO_NET, NET_ERR
    }

    private void setReloadOnClick() {
        setOnClickListener(new EmptyViewReloadClickListener(this));
    }

    public interface EmptyViewListener {
        default void onTypeClick(EmptyViewType viewType) {
        }

        // Pages implement either name; the view calls this one.
        default void onEmptyViewClick(EmptyViewType viewType) {
            // Because of this forwarding, a page that overrides only onTypeClick still gets the
            // click; a page that overrides onEmptyViewClick replaces this call.
            onTypeClick(viewType);
        }
    }
}
