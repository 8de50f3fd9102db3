package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;

/**
 * The reader's "more" drop-down: share, bookmark (add or remove), book details and report. An
 * item click is handled by MoreMenuItemListener and closes the drop-down.
 */
public class MoreMenuView extends LinearLayout implements View.OnClickListener {
    boolean isBookMarked;
    private MenuManager.MenuActionListener actionListener;
    private final MoreMenuItemListener itemListener = new MoreMenuItemListener(this);
    private TextView[] items;

    public MoreMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void init() {
        removeAllViews();
        isBookMarked = ReaderFacade.getInstance().isCurrentPageBookmarked();
        int[] ids = {R.id.move_menu_item_one, R.id.move_menu_item_two, R.id.move_menu_item_three, R.id.move_menu_item_four};
        String[] texts = {"分享", isBookMarked ? "删除书签" : "添加书签", "书籍详情", "举报"};
        items = new TextView[ids.length];
        int padH = DensityUtils.dp2px(getContext(), 16);
        int padV = DensityUtils.dp2px(getContext(), 10);
        for (int i = 0; i < ids.length; i++) {
            TextView item = new TextView(getContext());
            item.setId(ids[i]);
            item.setText(texts[i]);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            items[i] = item;
        }
    }

    public void setMeunActionLinsener(MenuManager.MenuActionListener listener) {
        actionListener = listener;
    }

    /** Night style is dark with light text; every other style is light. */
    public void setStyle(String style) {
        boolean night = style != null && style.startsWith("night");
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(night ? 0xFF2B2B2B : Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(getContext(), 4));
        setBackground(bg);
        if (items != null) {
            for (TextView item : items) {
                item.setTextColor(night ? 0xFFBBBBBB : 0xFF333333);
            }
        }
    }

    @Override
    public void onClick(View v) {
        itemListener.onItemClick(v.getId());
        if (actionListener != null) {
            actionListener.dismissMoreMenu();
        }
    }
}
