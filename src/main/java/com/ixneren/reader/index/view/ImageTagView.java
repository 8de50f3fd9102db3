package com.ixneren.reader.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.image.ImageLoader;
import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import client.ext.board.common.UrlRouter;

/** A row of up to five picture tags (icon over name); a tag opens its link. */
public class ImageTagView extends LinearLayout {
    enum DoStatus {
        UNDO, COMPLETED
    }

    final List<Object> displayTags = new ArrayList<>();
    DoStatus status = DoStatus.UNDO;
    private String pageName = "";

    public ImageTagView(Context context) {
        this(context, null);
    }

    public ImageTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTags(List<BoardTagInfo> tags) {
        post(new ImageTagRefreshRunnable(this, tags));
    }

    final void relayout() {
        if (status != DoStatus.UNDO) {
            return;
        }
        removeAllViews();
        int icon = NetworkUtils.dip2px(44);
        int pad = NetworkUtils.dip2px(8);
        for (Object o : displayTags) {
            if (!(o instanceof BoardTagInfo)) {
                continue;
            }
            final BoardTagInfo tag = (BoardTagInfo) o;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, pad, 0, pad);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LayoutParams(icon, icon));
            ImageLoader.with(image).loadImage(tag.getImageUrl(), 0);
            TextView name = new TextView(getContext());
            name.setText(tag.getName());
            name.setSingleLine();
            cell.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(getContext(), tag.getAction(), pageName);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        status = DoStatus.COMPLETED;
    }
}
