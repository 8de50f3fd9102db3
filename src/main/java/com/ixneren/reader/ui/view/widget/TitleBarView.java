package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A title bar: a left (back) icon, a centred title or custom centre view, and a right icon. */
public class TitleBarView extends FrameLayout {

    /**
     * Click callbacks; override the ones needed. Each default hands on to the next name, so a
     * left click reaches onLeftClick, onLeftViewClick, onBackClick or onBack, whichever is overridden.
     */
    public static abstract class OnTitleBarClickListener {
        public void onLeftClick() {
            onLeftViewClick();
        }

        public void onLeftViewClick() {
            onBackClick();
        }

        public void onBackClick() {
            onBack();
        }

        public void onBack() {
        }

        public void onRightClick(int position) {
            onRightViewClick(position);
        }

        public void onRightViewClick(int viewId) {
            onActionClick(viewId);
        }

        public void onActionClick(int position) {
            onTitleBarMenuClick(position);
        }

        public void onTitleBarMenuClick(int index) {
        }

        public void onCenterViewClick() {
            onMidClick();
        }

        public void onMidClick() {
        }
    }

    /** The older two-button form. */
    public interface TitleBarClickListener {
        void leftBtnClick();

        void righTxtBtnClick();
    }

    private final ImageView leftView;
    private final ImageView rightView;
    private final TextView mTitleView;
    private final FrameLayout centerContainer;
    private OnTitleBarClickListener onTitleBarClickListener;
    private TitleBarClickListener titleBarClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int h = dp(48);
        setMinimumHeight(h);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        leftView = new ImageView(context);
        leftView.setId(View.generateViewId());
        leftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftView.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(leftView, new LayoutParams(h, h, Gravity.START | Gravity.CENTER_VERTICAL));

        rightView = new ImageView(context);
        rightView.setId(View.generateViewId());
        rightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightView.setPadding(dp(12), dp(12), dp(12), dp(12));
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(h, h, Gravity.END | Gravity.CENTER_VERTICAL));

        centerContainer = new FrameLayout(context);
        LayoutParams clp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h, Gravity.CENTER);
        clp.leftMargin = h;
        clp.rightMargin = h;
        addView(centerContainer, clp);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        centerContainer.addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarClickListener != null) {
                    onTitleBarClickListener.onLeftClick();
                }
                if (titleBarClickListener != null) {
                    titleBarClickListener.leftBtnClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarClickListener != null) {
                    onTitleBarClickListener.onRightClick(0);
                }
                if (titleBarClickListener != null) {
                    titleBarClickListener.righTxtBtnClick();
                }
            }
        });
        centerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarClickListener != null) {
                    onTitleBarClickListener.onCenterViewClick();
                }
            }
        });
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.onTitleBarClickListener = listener;
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        this.titleBarClickListener = listener;
    }

    public TextView getmTitleView() {
        return mTitleView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public String getTitle() {
        return mTitleView.getText() == null ? "" : mTitleView.getText().toString();
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /** colorRes is a colour resource id. */
    public void setTitleWithColor(String title, int colorRes) {
        mTitleView.setText(title);
        mTitleView.setTextColor(getResources().getColor(colorRes));
    }

    public void setLeftDrawable(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(VISIBLE);
    }

    public void setLeftVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setLeftRoundImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        d.setCircular(true);
        leftView.setImageDrawable(d);
        leftView.setVisibility(VISIBLE);
    }

    public void setLeftRoundImage(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            setLeftRoundImage(bitmap);
        } else {
            setLeftDrawable(resId);
        }
    }

    public void setRightDrawable(int resId) {
        rightView.setImageResource(resId);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    /** Puts view in the centre in place of the title; hideLeft/hideRight hide the side icons. */
    public void setCenterView(View view, boolean hideLeft, boolean hideRight) {
        centerContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            centerContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else {
            centerContainer.addView(mTitleView);
        }
        if (hideLeft) {
            leftView.setVisibility(GONE);
        }
        if (hideRight) {
            rightView.setVisibility(GONE);
        }
    }

    /** Adds the status bar height as top padding, for pages drawn under a translucent status bar. */
    public void adjustForStatusBar() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? getResources().getDimensionPixelSize(id) : dp(24);
        setPadding(getPaddingLeft(), h, getPaddingRight(), getPaddingBottom());
    }
}
