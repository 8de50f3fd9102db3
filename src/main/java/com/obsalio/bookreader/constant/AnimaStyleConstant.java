/*
 * Animation setting strings. The four values equal PagerConstant.PagerAnimation's strings, and
 * styleTag equals ReaderStyleConstant.styleTag.
 */
package com.obsalio.bookreader.constant;

public interface AnimaStyleConstant {
    String styleTag = "Style";
    String animaStyleTag = "style_anima_tag";
    /**
     * 平移
     */
    String slideValue = "slide";
    /**
     * 覆盖
     */
    String coverValue = "cover";
    /**
     * 仿真
     */
    String simulatValue = "simulat";
    /**
     * 无动画
     */
    String nothingValue = "nothing";
}
