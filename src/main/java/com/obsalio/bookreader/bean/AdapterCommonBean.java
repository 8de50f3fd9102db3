package com.obsalio.bookreader.bean;

/**
 * Two plain strings handed between adapters (e.g. an activity icon's image and its link).
 */
public class AdapterCommonBean {
    public String str1;
    public String str2;
}
