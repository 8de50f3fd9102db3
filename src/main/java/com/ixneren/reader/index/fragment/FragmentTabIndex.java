package com.ixneren.reader.index.fragment;

/** The main frame's bottom tabs; name() is the fragment tag. */
public enum FragmentTabIndex {
    BOOKSHELF, BOUTIQUE, WELF_ARE, LIVE, BOOK_STACKS, MAKE_MONEY, MY_CENTER
}
