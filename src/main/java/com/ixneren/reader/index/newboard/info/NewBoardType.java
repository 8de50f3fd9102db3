package com.ixneren.reader.index.newboard.info;

/** The item kinds of the new store page; value is the multitype view type. */
public enum NewBoardType {
    TOP_BANNER(1), TOP_IMAGE_TAG(2), BOARD_ONE_PLUS_THREE(3), BOARD_TWO_MULTIPLY_THREE(4), BOARD_RANK_TOP_ONE(5),
    BOARD_RANK_SELECT(6), BOARD_HOT_LABEL(7), BOARD_LIST(8), BOARD_HOT_TAGS(9), BOARD_BOTTOM_TIP(10);

    public final int value;

    NewBoardType(int value) {
        this.value = value;
    }
}
