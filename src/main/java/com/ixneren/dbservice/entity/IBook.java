package com.ixneren.dbservice.entity;

/** An item on the bookshelf: a book, a group of books or an advert. */
public interface IBook {
    /** Stored as its ordinal in ShelfBook.bookType. */
    enum BookType {
        Type_IxneRen,
        Type_Txt,
        Type_Epub,
        Type_VOICE,
        Type_VOICE_BOOK
    }

    /** Last read time in ms, or null when never read. */
    Long getLastReadTime();

    /** The cover url (for a group, the key of its composed cover). */
    String getBookImg();

    /** The position a user gave it on the shelf, 0 for none. */
    int getSort();

    /** The upper-case first letters of the name's pinyin, for sorting by name; null if unknown. */
    String getPinYinHeadChar();
}
