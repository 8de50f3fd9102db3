/*
 * Lays out FlowTagView's tags once the view has a size. One randomly chosen tag goes to the
 * centre, and the rest go to random grid cells in the four corner quadrants. FlowTagView.status
 * guards the work: it runs only from UNDO, moves to DOING and ends at COMPLETED, and remainingTags
 * is used up as tags are taken.
 */
package com.ixneren.reader.index.view;

import com.ixneren.reader.index.entity.BoardTagInfo;

class FlowTagLayoutRunnable implements Runnable {
    FlowTagLayoutRunnable(FlowTagView owner) {
        this.owner = owner;
    }

    final FlowTagView owner;

    private void performLayout() {

        // The method runs only when the view is measured, the status is UNDO and tags remain;
        // otherwise it does nothing. A reset to UNDO with a refilled remainingTags is needed
        // before it lays out again.
        if (owner.getWidth() > 0 && owner.getHeight() > 0 && FlowTagView.DoStatus.UNDO == owner.status && null != owner.remainingTags && !owner.remainingTags.isEmpty()) {
            owner.clearCells();
            owner.leftTopCells.clear();
            owner.rightTopCells.clear();
            owner.leftBottomCells.clear();
            owner.rightBottomCells.clear();

            owner.status = FlowTagView.DoStatus.DOING;

            owner.width = owner.getWidth();
            owner.height = owner.getHeight();

            owner.horizontalPadding = owner.getPaddingRight() + owner.getPaddingLeft();
            owner.verticalPadding = owner.getPaddingBottom() + owner.getPaddingTop();

            // The centre tag is picked at random, and placeTag gets the view's midpoint, for
            // example (250, 150) for a 500 by 300 view.
            int index = owner.random.nextInt(owner.remainingTags.size());
            BoardTagInfo tagInfo = owner.remainingTags.remove(index);

            int[] leftTop = new int[2];
            leftTop[0] = owner.width / 2;
            leftTop[1] = owner.height / 2;
            owner.placeTag(tagInfo, leftTop, FlowTagView.Position.CENTER);

            //栅格放置小区域
            int horizontalStep = (owner.width - owner.horizontalPadding) / 5;
            // The padded area is split into a 5 by 5 grid. With a width of 500 px and no padding,
            // each column step is 100 px, so cell (i=2, j=1) has its top-left at (100, 0).
            int verticalStep = (owner.height - owner.verticalPadding) / 5;
            for (int i = 1; i <= 5; i++) {
                for (int j = 1; j <= 5; j++) {
                    int[] topLeft = new int[2];
                    topLeft[0] = (i - 1) * horizontalStep;
                    topLeft[1] = (j - 1) * verticalStep;
                    // Column 3 and row 3 are skipped, so each corner quadrant gets four cells from
                    // columns 1-2 or 4-5 and rows 1-2 or 4-5.
                    if (i >= 2.5F && i <= 3.5F) {
                        // the middle column is left to the center tag
                    } else if (i < 2.5F) {
                        if (j < 2.5F) {
                            owner.leftTopCells.add(topLeft);
                        } else if (j > 3.5F) {
                            owner.leftBottomCells.add(topLeft);
                        }
                    } else if (i > 3.5F) {
                        if (j < 2.5F) {
                            owner.rightTopCells.add(topLeft);
                        } else if (j >= 3.5F) {
                            owner.rightBottomCells.add(topLeft);
                        }
                    }
                }
            }

            int mark = 1;
            while (!owner.remainingTags.isEmpty()) {
                index = owner.random.nextInt(owner.remainingTags.size());
                tagInfo = owner.remainingTags.remove(index);
                int[] cell = null;
                FlowTagView.Position position = null;
                // mark picks the quadrant in the order left-top, right-bottom, right-top,
                // left-bottom and grows by one per tag. Only the first four tags after the centre
                // can get a cell, which fits the five-tag cap in FlowTagUpdateRunnable. A tag with
                // no cell is removed without being placed.
                if (mark == 1 && !owner.leftTopCells.isEmpty()) {
                    index = owner.random.nextInt(owner.leftTopCells.size());
                    cell = owner.leftTopCells.remove(index);
                    position = FlowTagView.Position.LEFT_TOP;
                } else if (mark == 2 && !owner.rightBottomCells.isEmpty()) {
                    index = owner.random.nextInt(owner.rightBottomCells.size());
                    cell = owner.rightBottomCells.remove(index);
                    position = FlowTagView.Position.RIGHT_BOTTOM;
                } else if (mark == 3 && !owner.rightTopCells.isEmpty()) {
                    index = owner.random.nextInt(owner.rightTopCells.size());
                    cell = owner.rightTopCells.remove(index);
                    position = FlowTagView.Position.RIGHT_TOP;
                } else if (mark == 4 && !owner.leftBottomCells.isEmpty()) {
                    index = owner.random.nextInt(owner.leftBottomCells.size());
                    cell = owner.leftBottomCells.remove(index);
                    position = FlowTagView.Position.LEFT_BOTTOM;
                }
                mark += 1;
                if (null != cell) {
                    owner.placeTag(tagInfo, cell, position);
                }
            }
            owner.status = FlowTagView.DoStatus.COMPLETED;
        }
    }

    @Override
    public void run() {
        performLayout();
    }
}
