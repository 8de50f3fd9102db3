package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardTagInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Up to five text tags scattered over the view: one in the centre, the others in random cells of
 * the four corners (FlowTagLayoutRunnable places them once the view has a size). A tag opens its link.
 */
public class FlowTagView extends FrameLayout {
    enum DoStatus {
        UNDO, DOING, COMPLETED
    }

    enum Position {
        CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    final List<BoardTagInfo> tags = new ArrayList<>();
    final List<BoardTagInfo> remainingTags = new ArrayList<>();
    final List<int[]> leftTopCells = new ArrayList<>();
    final List<int[]> rightTopCells = new ArrayList<>();
    final List<int[]> leftBottomCells = new ArrayList<>();
    final List<int[]> rightBottomCells = new ArrayList<>();
    final Random random = new Random();
    DoStatus status = DoStatus.UNDO;
    int width;
    int height;
    int horizontalPadding;
    int verticalPadding;

    private static final int[] COLORS = {Color.parseColor("#FF6A3D"), Color.parseColor("#4A90E2"),
            Color.parseColor("#7ED321"), Color.parseColor("#BD10E0"), Color.parseColor("#F5A623")};

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<BoardTagInfo> list) {
        post(new FlowTagUpdateRunnable(this, list));
    }

    final void relayout() {
        post(new FlowTagLayoutRunnable(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            status = DoStatus.UNDO;
            remainingTags.clear();
            remainingTags.addAll(tags);
            relayout();
        }
    }

    final void clearCells() {
        removeAllViews();
    }

    /** Adds the tag's text: centred on the cell point for CENTER, inside the cell for a corner. */
    final void placeTag(BoardTagInfo info, int[] cell, Position position) {
        TextView text = new TextView(getContext());
        text.setText(info.getName());
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == Position.CENTER ? 18 : 14);
        text.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        text.setOnClickListener(new TagClickListener(this, info));
        text.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int tw = text.getMeasuredWidth();
        int th = text.getMeasuredHeight();
        int left;
        int top;
        if (position == Position.CENTER) {
            left = cell[0] - tw / 2;
            top = cell[1] - th / 2;
        } else {
            left = cell[0] + getPaddingLeft();
            top = cell[1] + getPaddingTop();
        }
        left = Math.max(0, Math.min(left, width - tw));
        top = Math.max(0, Math.min(top, height - th));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        addView(text, lp);
    }
}
