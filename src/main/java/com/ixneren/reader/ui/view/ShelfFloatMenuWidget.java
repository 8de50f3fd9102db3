package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;

/** The bookshelf's "more" menu: manage the shelf (select mode), import local books, the reading history. */
public class ShelfFloatMenuWidget extends PopupWindow {
    private final Activity activity;
    private final LinearLayout content;

    public ShelfFloatMenuWidget(Activity activity) {
        super(activity);
        this.activity = activity;
        float d = activity.getResources().getDisplayMetrics().density;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setWidth((int) (140 * d));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        refreshMenu();
    }

    private void addItem(String text, View.OnClickListener listener) {
        TextView tv = new TextView(activity);
        int p = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(text);
        tv.setOnClickListener(listener);
        content.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Rebuilds the menu items. */
    public void refreshMenu() {
        content.removeAllViews();
        addItem("书架管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (activity instanceof FrameActivity) {
                    ((FrameActivity) activity).startSelectOperate();
                }
            }
        });
        addItem("导入本地书", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(activity, ImportLocalBookActivity.class));
            }
        });
        addItem("阅读记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(activity, RecentlyReadActivity.class);
                intent.putExtra("from", "BookShelf");
                activity.startActivity(intent);
            }
        });
    }
}
