package com.ixneren.reader.util.EarnMoneyUtil;

/**
 * Implemented by the reading page: where the book was opened from and the ad slot it was opened
 * for, read by the earn-money reports.
 */
public interface ReadSourceProvider {
    int getSourceSign();

    int getAdSpecificId();
}
