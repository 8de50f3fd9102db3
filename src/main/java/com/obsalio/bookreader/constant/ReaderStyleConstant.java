/*
 * Reader style strings: four tag strings and ten value strings. styleTag has the same text as
 * AnimaStyleConstant.styleTag.
 */
package com.obsalio.bookreader.constant;

public interface ReaderStyleConstant {
    String styleTag = "Style";
    String readerStyleTag = "style_reader_tag";
    String readerEyesTag = "style_reader_eyes_tag";
    String readerCacheTag = "style_reader_cache_tag";
    /**
     * 护眼
     */
    String eyeshieldValue = "eyeshield";
    /**
     * Night mode is a separate open and close pair rather than one toggled value.
     */
    String nightOpenValue = "night_open";
    String nightCloseValue = "night_close";
    /**
     * The seven values from here down name the other styles.
     */
    String classicValue = "classic";
    String nostalgiaValue = "nostalgia";
    String comfortValue = "comfort";
    String peachblossomValue = "peachblossom";
    String qianComfortValue = "qian_comfort";
    String quietValue = "quiet";
    String whiteValue = "white";
}
