package com.obsalio.bookreader.constant;

/**
 * Reader enums: the kind of book opened, the outcome of a catalogue load and the page icons.
 */
public interface ReaderEnum {
    enum ReaderBookType {
        iks, txt, epub
    }

    enum CatalogueRetrunType {
        succeed, error
    }

    enum REaderPageIcon {
        markIcon
    }
}
