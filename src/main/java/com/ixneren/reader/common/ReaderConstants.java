/*
 * Holds app-wide string keys for intents, actions and stored values, along with bit flags and
 * state codes. It also has a few static fields that act as process-wide mutable state.
 */
package com.ixneren.reader.common;

public class ReaderConstants {

    /**
     * Not final: any code can change this flag, and readers see whatever value was set last in the
     * process.
     */
    public static boolean isFirstLaunch;

    public static boolean statusFlag;

    /**
     * Keys are matched exactly, including case, so this value must stay as written for senders and
     * receivers to agree.
     */
    public static final String INTENT_TABS_KEY = "INTENT_TABS_kEY";
    public static final String INTENT_TABS = "INTENT_TABS";
    /**
     * Tab names are kept as literal strings, so code that matches tabs by name must use these
     * constants unchanged.
     */
    public static final String ACCOUNT_TAB = "账号";
    public static final String SETTINGS_TAB = "设置";
    public static final String FEEDBACK_TAB = "反馈意见";
    public static final String MORE_TAB = "更多";
    public static final String WORKS_TAB = "作品集";

    /**
     * Not final, unlike MODE_NONE, so any code can reassign it at run time.
     */
    public static int DEFAULT_MODE = 1;

    public static final int MODE_NONE = 0;

    /**
     * PAY_OK, CLICK_PAY and DOWNLOAD_OK are not final, so their values can be reassigned at run
     * time.
     */
    public static String PAY_OK = "PayOk";

    public static String CLICK_PAY = "ClickPay";

    public static String DOWNLOAD_OK = "DownLoadOk";

    public static final String SEND_PAD_START = "Send_Pad_Start";

    public static final String SEND_MOBILE_START = "Send_Mobil_Start";

    public static final String DOWN_APP_ACTION = "Down_App_Action";

    public static final String DOWN_APK_PLUGIN_ACTION = "Down_apk_plugin_Action";

    public static final String TEXTBOOK = "textbook";

    /**
     * Process-wide counter that starts at zero and is changed by whichever code uses it.
     */
    public static int pendingCount = 0;

    public static final String LIVE_DOWNLOAD_ACTION = "com.ixneren.LiveDownLoad";

    public static final String CHAPTER_INTENT = "ChapterIntent";

    public static final String INTENT_READER_CHAPTER_KEY = "intentReaderChapterKey";

    public static String SELECTED_CHAPTER = "selectedChapter";

    public static String CHAPTER_NAME = "chapterName";

    public static String CUSTOM_COLOR = "COSTOM_COLOR";

    /**
     * These are distinct bits that can be combined: FLAG_ONE | FLAG_THIRTY_TWO gives 0x21 (33),
     * and (value & FLAG_SIXTEEN) != 0 tests the middle bit.
     */
    public static final int FLAG_ONE = 0x01;

    public static final int FLAG_SIXTEEN = 0x10;

    public static final int FLAG_THIRTY_TWO = 0x20;

    public static final String BUY_BOOK_RECORD = "BUY_BOOK_RECORD";

    public static final String BOOK_DATA = "book_data";

    public static final String FLAG_CLASSIFY = "flag_classify";

    public static final String FLAG_USER_HOBBY = "flag_user_hobby";

    public static final String H5_POST_ACTIVITY = "h5_post_activity";

    public static final String OTHER_ACTIVITY = "other_activity";

    public static final String GETUI_URL = "getui_url";

    public static final String RECENTLY_READ_NEW = "recently_read_new";

    public static final String RECORD_READ_COUNT = "record_read_count";

    public static final String REMOVE_READ_COUNT = "remove_read_count";

    public static final String WEB_REFRESH_FLAG = "web_refresh_flag";

    public static final String URL = "url";
    public static final String DUIBA_URL = "duiba_url";
    public static final String DUIBA_FROM = "duiba_from";
    public static final String AD_ID = "ad_adid";
    /**
     * These are the same strings that ShelfSyncManager writes as literal extras for
     * ChapterDownloadManager.
     */
    public static final String BOOK_ID = "bookId";
    public static final String BOOK_NAME = "bookName";
    public static final String CHAPTER_ID = "chapterId";
    public static final String AD_SHIELD = "ad_shield";
    public static final String DUIBA_SHARE_URL = "duiba_share_url";
    public static final String SHIELD_ADS = "shield_ads";
    public static final String TYPE = "type";
    public static final String URL_SKIP = "url_skip";
    public static final String FILE_LENGTH = "fileLength";
    public static final String FROM_PUSH = "frompush";
    public static final String KEY_WORD = "key_word";
    public static final String LAST_READ_BOOK_INFO= "last_read_book_info";//记录最后一次阅读的书籍信息
    public static final String VIP_PERMISSION_DIALOG= "vip_permission_dialog";
    public static final String ADVERTISE_CACHE_KEY = "advtise_cache_data";

    public static final String HIGHER_NAME = "higherName";

    public static final String IMAGE_URL = "imageurl";

    public static final String AUTHOR_PENNAME = "authorPenname";

    /**
     * String and int state codes pair by value: STATE_ZERO is "0" and INT_STATE_ZERO is 0, and so
     * on up to two.
     */
    public static final String STATE_ZERO = "0";

    public static final String STATE_ONE = "1";

    public static final String STATE_TWO = "2";

    public static final int INT_STATE_ONE = 1;

    public static final int INT_STATE_TWO = 2;

    public static final int INT_STATE_ZERO = 0;

    public static final String EARN_INTEGRAL_TAB_VALUE = "earn_integral_tab_value";
}
