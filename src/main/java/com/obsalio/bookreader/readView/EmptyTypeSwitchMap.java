/*
 * Maps each LoadEmptyView.EmptyType ordinal to a fixed case number, 1 for NO_NET through 4 for
 * NO_DATA2, for use in switch statements.
 */
package com.obsalio.bookreader.readView;

/**
 * Switch lookup table for {@link LoadEmptyView.EmptyType}.
 */
class EmptyTypeSwitchMap {
    /**
     * Sized to the enum's constant count; any slot not filled below stays 0.
     */
    static final int[] $SwitchMap$com$iks$bookreader$readView$LoadEmptyView$EmptyType = new int[LoadEmptyView.EmptyType.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at run time raises
        // NoSuchFieldError only for its slot, which stays 0 while the others are still filled.
        try {
            $SwitchMap$com$iks$bookreader$readView$LoadEmptyView$EmptyType[LoadEmptyView.EmptyType.NO_NET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$iks$bookreader$readView$LoadEmptyView$EmptyType[LoadEmptyView.EmptyType.NET_ERR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$iks$bookreader$readView$LoadEmptyView$EmptyType[LoadEmptyView.EmptyType.NO_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$iks$bookreader$readView$LoadEmptyView$EmptyType[LoadEmptyView.EmptyType.NO_DATA2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
