/*
 * Spaces the rankings grid items. Pixel sizes are read from dimension resources on the first
 * getItemOffsets call and cached in fields, with -1 marking a size that is not yet loaded. The top
 * gap depends on the item view type and position. Type 1 items alternate by position parity
 * between a narrow right gap and a narrow left gap.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xiadu.book.R;

class RankingsItemDecoration extends RecyclerView.ItemDecoration {
    final RankingsFragment fragment;
    private int leftSpacing;
    private int topSpacing;
    /**
     * Loaded from the same dimension as leftSpacing.
     */
    private int edgeLeftSpacing;
    private int rightSpacing;

    RankingsItemDecoration(RankingsFragment fragment) {
        super();
        this.leftSpacing = -1;
        this.topSpacing = -1;
        this.edgeLeftSpacing = -1;
        this.rightSpacing = -1;
        this.fragment = fragment;
    }

    @Override  // android.support.v7.widget.RecyclerView$ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Resources come through the fragment's activity, so the fragment must be attached
        // whenever items are laid out.
        if(this.leftSpacing == -1) {
            this.leftSpacing = this.fragment.getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.book_stacks_left);
        }

        if(this.topSpacing == -1) {
            this.topSpacing = this.fragment.getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.book_stacks_classify_top);
        }

        if(this.edgeLeftSpacing == -1) {
            this.edgeLeftSpacing = this.fragment.getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.book_stacks_left);
        }

        if(this.rightSpacing == -1) {
            this.rightSpacing = this.fragment.getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.book_stacks_right);
        }

        int position = parent.getChildAdapterPosition(view);
        int type = this.fragment.adapter.getItemViewType(position);
        if(type == 1) {
            outRect.top = this.leftSpacing;
        }
        else if(type == 2) {
            // Type 2 items at position 0, or at position 1 when position 0 is also type 2, get the
            // leftSpacing top gap. Later type 2 items get topSpacing.
            if(position == 0) {
                outRect.top = this.leftSpacing;
            }
            else if(position == 1 && (this.fragment.adapter.getItemViewType(0) == 2)) {
                outRect.top = this.leftSpacing;
            }
            else {
                outRect.top = this.topSpacing;
            }
        }
        else {
            outRect.top = 0;
        }

        outRect.bottom = 0;
        outRect.right = this.rightSpacing;
        outRect.left = this.edgeLeftSpacing;
        if(type == 1) {
            // Even positions get the small padding on the right, and odd positions get it on the
            // left. For example, position 4 keeps edgeLeftSpacing on the left and the small
            // padding on the right.
            if(position % 2 == 0) {
                outRect.right = this.fragment.getActivity().getResources()
                        .getDimensionPixelSize(R.dimen.board_tag_padding_top_bottom);
            }
            else {
                outRect.left = this.fragment.getActivity().getResources()
                        .getDimensionPixelSize(R.dimen.board_tag_padding_top_bottom);
            }
        }
        else {
            outRect.right = this.rightSpacing;
            outRect.left = this.edgeLeftSpacing;
        }
    }
}
