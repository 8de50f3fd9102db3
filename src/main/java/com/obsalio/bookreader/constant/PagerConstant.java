/*
 * Groups paging constants into nested annotation types that act as namespaces. Fields in an
 * annotation type are implicitly public static final, and these are compile-time constants, so
 * every use is inlined into the caller. SOURCE retention keeps the annotations themselves out of
 * class files, and no constant here depends on another.
 */
package com.obsalio.bookreader.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PagerConstant {
    /**
     * Int codes 0 to 4, with NONE as 0, so a default int field reads as no direction.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Direction {
        int NONE = 0, NEXT = 1, PRE = 2, UP = 3, DOWN = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PageShowType {
        String normal = "normal";
        String end = "end";
        String chapter_end = "chapter_end";
        String error = "error";
        String show_insert = "show_insert";
        String show_end = "show_end";
        String toLoad = "toLoad";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ADType {
        String top = "top";
        String bottom = "bottom";
        String all_ad = "all_ad";
        String chapter_end = "chapter_end";
        String pager_number_insert = "pager_number_insert";
        String full_screen = "full_screen";
        String title_end = "title_end";

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PagerViewType {
        String bookname_view = "bookname_view";
        String chaptername_view = "chaptername_view";
        String electric_view = "electric_view";
        String menu_view = "menu_view";
        String pagenumber_view = "pagenumber_view";
        String time_view = "time_view";
        String read_task = "read_tasK";
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface PagerAnimation {
        String simulat = "simulat";
        String cover = "cover";
        String slide = "slide";
        String nothing = "nothing";
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface ChapterState {
        String end_locad = "end_locad";
        String end_download = "end_download";
        String start_download = "start_download";
        String error_download = "error_download";
        String start_iks_analysis = "start_iks_analysis";
        String end_iks_analysis = "end_iks_analysis";
        String error_iks_analysis = "error_iks_analysis";
        String start_fb_analysis = "start_fb_analysis";
        String end_fb_analysis = "end_fb_analysis";
        String error_fb_analysis = "error_fb_analysis";
        String start_get_info = "start_get_info";
        String end_get_info = "end_get_info";
        String error_get_info = "error_get_info";
        String none = "none";


    }
}
