/*
 * Maps ReaderEnum.ReaderBookType ordinals to case numbers: 1 for iks, 2 for txt and 3 for epub,
 * for use in switch statements.
 */
package com.obsalio.bookreader.readView;

import com.obsalio.bookreader.constant.ReaderEnum;

/**
 * Switch lookup table for {@link ReaderEnum.ReaderBookType}.
 */
class ReaderBookTypeSwitchMap {
    static final int[] $SwitchMap$com$iks$bookreader$constant$ReaderEnum$ReaderBookType = new int[ReaderEnum.ReaderBookType.values().length];

    static {
        // Each entry is guarded alone, so a constant missing at run time only leaves its own slot
        // at 0.
        try {
            $SwitchMap$com$iks$bookreader$constant$ReaderEnum$ReaderBookType[ReaderEnum.ReaderBookType.iks.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$iks$bookreader$constant$ReaderEnum$ReaderBookType[ReaderEnum.ReaderBookType.txt.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$iks$bookreader$constant$ReaderEnum$ReaderBookType[ReaderEnum.ReaderBookType.epub.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
