package com.ixneren.reader.index.entity;

/** The layout kinds of a store board; the server's "type" string maps to one in BoardListPresenter. */
public enum BoardType {
    LIST_BOOK, THREE_PLUS_THREE_BOOK, GRID_BOOK, SCROLL_BOOK, EXCHANGE_BOOK, ONE_PLUS_FOUR_BOOK,
    BIG_BANNER, SMALL_BANNER, CAROUSEL_BANNER, GUESS_U_LIKE, BIG_HOT_LIST, IMAGE_TAG, TXT_TAG,
    SPECIAL, TWO_TIMES_THREE_BOOK, HOT_LABEL, TOP_RECOMMENDED_BOOK
}
