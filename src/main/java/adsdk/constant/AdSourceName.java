/*
 * Names of upstream ad sources, kept as string constants for comparison.
 */
package adsdk.constant;

/**
 *  广告上游渠道常量
 */
public class AdSourceName{
  public   static final String SOURCE_GDT="GDT";
  public   static final String SOURCE_IFLYTEK="Iflytek";

}
