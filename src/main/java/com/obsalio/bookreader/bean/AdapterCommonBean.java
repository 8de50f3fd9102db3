package com.obsalio.bookreader.bean;

/**
 * Two plain strings handed between adapters: an activity icon's image and its link.
 */
public class AdapterCommonBean {
    public String imageUrl;
    public String linkUrl;
}
