/*
 * Supplies the reader's theme colors and drawables and tracks the active theme. One shared
 * instance keeps the current style name, stores it and an eye-shield flag in the Config options
 * store, and tells registered StyleListener objects when either changes. Resources come from two
 * places. Static tables are filled once in the static initializer, keyed by the seven style names
 * that isKnownStyle accepts, and read through static getters that take the style as an argument.
 * Other resources are found by name at run time with Resources.getIdentifier, either by appending
 * the current style to a prefix or by choosing between a fixed day name and a fixed night name.
 * initStyle or setStyle should run before the instance getters: until then currentStyle is empty,
 * so suffixed lookups use the bare prefix and the day/night getters take the day branch.
 */
package com.obsalio.bookreader.manager.style;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obsalio.bookreader.manager.base.BaseManager;
import com.obsalio.bookreaderlibrary.R;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

/**
 * Manager typed on StyleListener. Each notification loop walks the inherited mListeners collection
 * while holding its lock, and reset removes a listener through the inherited removeListener.
 */
public class StyleManager extends BaseManager<StyleManager.StyleListener> {

    /**
     * Prefixes that getColor completes with the current style. Under classic, "reader_bg_" becomes
     * the color resource reader_bg_classic; under white, READER_FONT becomes reader_text_white.
     */
    private static String READER_BG = "reader_bg_";
    private static String READER_FONT = "reader_text_";

    /**
     * Also style-suffixed color prefixes, read by the two long-click getters. Under quiet they
     * resolve to long_color_quiet and long_color_head_quiet.
     */
    private static String READER_LONG_CLICK = "long_color_";
    private static String READER_LONG_CLICK_HEAD = "long_color_head_";

    /**
     * Complete resource names, not prefixes. The chapter comment getters pick the night name or
     * the day name by testing currentStyle against night_open, and never append the style.
     */
    private static String READER_CHAPTER_COMMENT_DAY_BG = "chapter_comment_bg_day";
    private static String READER_CHAPTER_COMMENT_NIGHT_BG = "chapter_comment_bg_night";
    private static String READER_CHAPTER_COMMENT_DAY_FONT = "chapter_comment_font_day";
    private static String READER_CHAPTER_COMMENT_NIGHT_FONT = "chapter_comment_font_night";
    private static String READER_CHAPTER_END_COMMENT_BG_DAY = "chapter_end_comment_bg_day";
    private static String READER_CHAPTER_END_COMMENT_BG_NIGHT = "chapter_end_comment_bg_night";
    /**
     * Drawable prefixes that getDrawableId completes with the current style, e.g.
     * write_icon_chapter_end_comment_ plus peachblossom.
     */
    private static String READER_CHAPTER_END_COMMENT_ICON_WRITE = "write_icon_chapter_end_comment_";
    private static String READER_CHAPTER_END_COMMENT_ICON_BACK = "back_icon_chapter_end_comment_";
    //导航侧栏icon
    private static String READER_MENU_MARK_BG_DAY = "sidebar_mark_bg_day";
    /**
     * Fixed drawable names for the side-bar mark background and icon. The two mark getters return
     * the identifier without turning it into a Drawable.
     */
    private static String READER_MENU_MARK_BG_NIGHT = "sidebar_mark_bg_night";
    private static String READER_MENU_MARK_ICON_DAY = "sidebar_mark_icon_day";
    private static String READER_MENU_MARK_ICON_NIGHT = "sidebar_mark_icon_night";
    /**
     * Fixed catalog color names in day/night pairs. Each catalog getter resolves one member of its
     * pair, depending only on whether currentStyle equals night_open.
     */
    private static String READER_CATALOG_DEFAULT_FONT_DAY = "catalog_default_font_day";
    private static String READER_CATALOG_DEFAULT_FONT_NIGHT = "catalog_default_font_night";
    private static String READER_CATALOG_CACHE_FONT_DAY = "catalog_cache_font_day";
    private static String READER_CATALOG_CACHE_FONT_NIGHT = "catalog_cache_font_night";
    private static String READER_CATALOG_BOLD_FONT_DAY = "catalog_bold_font_day";
    private static String READER_CATALOG_BOLD_FONT_NIGHT = "catalog_bold_font_night";
    private static String READER_CATALOG_SELECT_FONT_DAY = "catalog_select_font_day";
    private static String READER_CATALOG_SELECT_FONT_NIGHT = "catalog_select_font_night";
    /**
     * Line color pair read by getMenuLineColor with the same night_open test.
     */
    private static String READER_MENU_LINE_COLOR_DAY = "menu_line_color_day";
    private static String READER_MENU_LINE_COLOR_NIGHT = "menu_line_color_night";

    /**
     * Resource type names passed to getIdentifier as its defType argument, so the lookup only
     * matches resources of that type.
     */
    private static String RESOURCE_COLOR = "color";
    private static String RESOURCE_DRAWABLE = "drawable";

    /**
     * The two bright paragraph-count prefixes get the current style appended. The four names after
     * them are complete and are used whatever the style is; the caller chooses the day getter or
     * the night getter.
     */
    private static String READER_PARA_COUNT_BRIGHT_FONT = "para_count_text_";
    private static String READER_PARA_COUNT_BRIGHT_BG = "para_count_bg_";
    private static String READER_PARA_COUNT_DAY_FONT = "para_count_text_no_day";
    private static String READER_PARA_COUNT_DAY_BG = "para_count_bg_no_day";
    private static String READER_PARA_COUNT_NIGHT_FONT = "para_count_text_no_night";
    private static String READER_PARA_COUNT_NIGHT_BG = "para_count_bg_no_night";

    /**
     * Style used by the instance getters. It is empty until initStyle or setStyle assigns it and
     * is emptied again by reset, and getCurrentStyle treats empty as "not loaded yet" and reads
     * Config instead.
     */
    private String currentStyle = "";

    /**
     * Holds path strings, not resource ids, so getBatteryBg returns a String that the caller loads
     * itself. The static tables are written only in the static initializer and are shared by every
     * caller.
     */
    private static Map<String, String> batteryBg = new HashMap<>();

    /**
     * Progress drawable per style. night_open has its own layer list and the six day styles share
     * one.
     */
    private static Map<String, Integer> taskBg = new HashMap<>();
    /**
     * Same split as taskBg, but the values are R.mipmap ids, not R.drawable ids.
     */
    private static Map<String, Integer> taskBg2 = new HashMap<>();
    //底部广告栏背景颜色
    private static Map<String, Integer> book_bottom_ad_bg = new HashMap<>();
    //侧栏背景颜色
    private static Map<String, Integer> menu_sidebar_bg = new HashMap<>();
    //通用顶部左侧书架图标
    private static Map<String, Integer> menu_sidebar_finish_icon = new HashMap<>();
    //通用顶部右侧评论icon
    private static Map<String, Integer> menu_sidebar_idea_icon = new HashMap<>();
    //通用顶部右侧下载icon
    private static Map<String, Integer> menu_sidebar_download_icon = new HashMap<>();
    //通用顶部右侧VIPicon
    private static Map<String, Integer> menu_sidebar_vip_icon = new HashMap<>();
    //通用顶部右侧操作icon
    private static Map<String, Integer> menu_sidebar_move_icon = new HashMap<>();
    //右侧操作Pop分享icon
    private static Map<String, Integer> menu_sidebar_move_share_icon = new HashMap<>();
    //右侧操作Pop书签icon
    private static Map<String, Integer> menu_sidebar_move_mark_icon = new HashMap<>();
    //右侧操作Pop详情icon
    private static Map<String, Integer> menu_sidebar_move_detail_icon = new HashMap<>();
    //右侧操作pop报错icon
    private static Map<String, Integer> menu_sidebar_move_report_icon = new HashMap<>();
    //目录icon
    private static Map<String, Integer> menu_sidebar_catalogue_icon = new HashMap<>();
    //日夜间icon
    private static Map<String, Integer> menu_sidebar_night_icon = new HashMap<>();
    //设置icon
    private static Map<String, Integer> menu_sidebar_setting_icon = new HashMap<>();
    //侧栏底部进度条颜色
    private static Map<String, Integer> menu_sidebar_seekbar_chapater_progressdrawable_color = new HashMap<>();
    //侧栏底部进度条背景颜色
    private static Map<String, Integer> menu_sidebar_seekbar_chapter_progressback_color = new HashMap<>();
    //侧栏阴影
    private static Map<String, Integer> menu_sidebar_view_shadow_icon = new HashMap<>();
    //nonloadseekbar背景色
    private static Map<String, Integer> menu_sidebar_seekbar_drawable_icon = new HashMap<>();
    /**
     * Seek bar thumb drawable per style. Like most tables here, night_open gets a night variant
     * and the six day styles share one resource.
     */
    private static Map<String, Integer> menu_sidebar_seekbar_thumb_icon = new HashMap<>();
    /**
     * Font-size button background drawables, read by getMenuSlideButtonBg1.
     */
    private static Map<String, Integer> menu_sidebar_button_bg1 = new HashMap<>();
    /**
     * Values are R.color resource ids, not color ints, so a caller of getMenuSlideTextSelect must
     * resolve them through Resources before drawing with them.
     */
    private static Map<String, Integer> menu_sidebar_textselect_color = new HashMap<>();
    /**
     * Holds drawable ids of left shadow shapes, one for night_open and one shared by the day
     * styles. getMenuSlideThumbLeftMargin returns them as they are.
     */
    private static Map<String, Integer> menu_sidebar_theme_left_margin = new HashMap<>();
    /**
     * Holds drawable ids of bottom shadow shapes, split the same way and returned by
     * getMenuSlideThumbBottomMargin.
     */
    private static Map<String, Integer> menu_sidebar_theme_bottom_margin = new HashMap<>();
    //菜单栏背景图片
    private static Map<String, Integer> menu_sidebar_theme_classic_icon = new HashMap<>();
    /**
     * One table per theme item shown in the menu. getMenuSlideThumbIcon first picks the table from
     * the theme name and then reads the entry for the current style, so an item's icon changes
     * only when the style is night_open.
     */
    private static Map<String, Integer> menu_sidebar_theme_nosialgia_icon = new HashMap<>();
    private static Map<String, Integer> menu_sidebar_theme_peachblossom_icon = new HashMap<>();
    private static Map<String, Integer> menu_sidebar_theme_quiet_icon = new HashMap<>();
    private static Map<String, Integer> menu_sidebar_theme_comfort_icon = new HashMap<>();
    private static Map<String, Integer> menu_sidebar_theme_qian_comfort_icon = new HashMap<>();
    private static Map<String, Integer> menu_sidebar_theme_white_icon = new HashMap<>();
    //护眼措施
    private static Map<String, Integer> menu_sidebar_eyecare_drawable = new HashMap<>();
    //音量加减翻页
    private static Map<String, Integer> menu_sidebar_volume_drawable = new HashMap<>();
    //是否屏幕常亮
    private static Map<String, Integer> menu_sidebar_normally_on_drawable = new HashMap<>();
    //间距
    private static Map<String, Integer> menu_sidebar_spacing_drawable = new HashMap<>();
    /**
     * Checked-state selectors for getMenuSlideCheckedEDrawable. The next table, read by
     * getMenuSlideCheckedDrawable, holds the same checkbox selectors as menu_checkbox_draw.
     */
    private static Map<String, Integer> menu_sidebar_checked_empty_drawable = new HashMap<>();
    private static Map<String, Integer> menu_sidebar_checked_drawable = new HashMap<>();
    //阅读器下拉
    private static Map<String, Integer> pull_down_text = new HashMap<>();
    //阅读器下拉
    private static Map<String, Integer> pull_down_icon = new HashMap<>();
    //阅读器下拉
    private static Map<String, Integer> pull_up_icon = new HashMap<>();
    //阅读器设置背景样式
    private static Map<String, Integer> reader_bg_bg = new HashMap<>();
    //加载页面
    private static Map<String, Integer> load_icon = new HashMap<>();
    /**
     * No-data icon per style. Unlike load_icon, only night_open differs here.
     */
    private static Map<String, Integer> load_no_data_icon = new HashMap<>();
    /**
     * Holds color ints parsed by Color.parseColor, ready to apply directly.
     */
    private static Map<String, Integer> load_txt = new HashMap<>();
    /**
     * Holds R.color resource ids, unlike load_txt, so getLoadTxtColor and getLoadButtonTxtColor
     * return values of different kinds.
     */
    private static Map<String, Integer> load_button_txt = new HashMap<>();
    /**
     * Load button background per style; each of the seven styles has its own resource.
     */
    private static Map<String, Integer> load_button_bg = new HashMap<>();
    /**
     * Every style maps to the same bookmark drawable, and bookRckIcon below is the same for its
     * add-to-rack icon.
     */
    private static Map<String, Integer> book_mark_icon = new HashMap<>();
    private static Map<String, Integer> bookRckIcon = new HashMap<>();
    private static Map<String, Integer> menu_checkbox_draw = new HashMap<>();
    private static Map<String, Integer> menu_radioButton_select = new HashMap<>();
    private static Map<String, Integer> menu_indicator_icon = new HashMap<>();
    private static Map<String, Integer> reader_menu_button_bg = new HashMap<>();
    /**
     * Menu button text color as R.color ids: one for night_open and one shared by the day styles.
     */
    private static Map<String, Integer> reader_menu_button_color = new HashMap<>();

    /**
     * Created lazily by instance(). Per-instance state such as currentStyle lives in this object;
     * the lookup tables are static.
     */
    private static StyleManager sInstance;

    /**
     * Private, so instance() is the only way to get the manager.
     */
    private StyleManager() {
    }

    /**
     * Synchronized so that two threads calling it at the same time cannot each build an instance.
     * Every call after the first returns the same object.
     */
    public static synchronized StyleManager instance() {
        if (sInstance == null) {
            sInstance = new StyleManager();
        }

        return sInstance;
    }

    /**
     * The static getters take the style explicitly instead of reading currentStyle, so callers
     * usually pass getCurrentStyle(). Each returns null for a style that is not one of the seven
     * table keys, including the empty string.
     */
    public static String getBatteryBg(String style) {
        return batteryBg.get(style);
    }

    /**
     * Returns a parsed color int, not a resource id.
     */
    public static Integer getBottomAdBg(String currentStyle) {
        return book_bottom_ad_bg.get(currentStyle);
    }

    /**
     * Resolves a style-suffixed color. The tag plus currentStyle names a color resource, which is
     * found by name and read as an ARGB int. A null context returns -1, which as an ARGB int is
     * 0xFFFFFFFF.
     */
    private int getColor(Context context, String Tag) {
        int ret = -1;
        if (context == null) {
            return ret;
        }
        // getIdentifier yields 0 when no color has that name, for instance the bare prefix
        // reader_bg_ while currentStyle is still empty. Resources.getColor rejects id 0 with
        // Resources.NotFoundException.
        int id = getResourcesId(context, Tag + currentStyle, RESOURCE_COLOR);
        // The one-argument Resources.getColor reads the color without a theme.
        ret = context.getResources().getColor(id);
        return ret;
    }

    /**
     * Builds the name the same way as getColor but returns the drawable identifier itself, leaving
     * loading to the caller. It returns -1 for a null context and 0 when the name matches nothing.
     */
    private int getDrawableId(Context context, String Tag) {
        int ret = -1;
        if (context == null) {
            return ret;
        }
        int id = getResourcesId(context, Tag + currentStyle, RESOURCE_DRAWABLE);
        ret = id;
        return ret;
    }

    public static Integer getLoadButtonBg(String currentStyle) {
        return load_button_bg.get(currentStyle);
    }

    /**
     * Returns an R.color id that still needs resolving; the getLoadTxtColor below returns a
     * finished color int.
     */
    public static Integer getLoadButtonTxtColor(String currentStyle) {
        return load_button_txt.get(currentStyle);
    }

    public static Integer getLoadTxtColor(String currentStyle) {
        return load_txt.get(currentStyle);
    }

    /**
     * Unlike most table getters, this one gives a different icon for each of the seven styles.
     */
    public static Integer getLoadViewIcon(String currentStyle) {
        return load_icon.get(currentStyle);
    }

    public static Integer getLoadViewNoDataIcon(String currentStyle) {
        return load_no_data_icon.get(currentStyle);
    }

    public static Integer getMenuCheckBoxDrawble(String currentStyle) {
        return menu_checkbox_draw.get(currentStyle);
    }

    public static Integer getMenuRadioButtonSelect(String currentStyle) {
        return menu_radioButton_select.get(currentStyle);
    }

    public static Integer getMenuSlideButtonBg1(String currentStyle) {
        return menu_sidebar_button_bg1.get(currentStyle);
    }

    public static Integer getMenuSlideCatalogueIcon(String currentStyle) {
        return menu_sidebar_catalogue_icon.get(currentStyle);
    }

    public static Integer getMenuSlideCheckedDrawable(String currentStyle) {
        return menu_sidebar_checked_drawable.get(currentStyle);
    }

    public static Integer getMenuSlideCheckedEDrawable(String currentStyle) {
        return menu_sidebar_checked_empty_drawable.get(currentStyle);
    }

    public static Integer getMenuSlideDownloadIcon(String currentStyle) {
        return menu_sidebar_download_icon.get(currentStyle);
    }

    public static Integer getMenuSlideEyecareDrawable(String currentStyle) {
        return menu_sidebar_eyecare_drawable.get(currentStyle);
    }

    public static Integer getMenuSlideFinishIcon(String currentStyle) {
        return menu_sidebar_finish_icon.get(currentStyle);
    }

    public static Integer getMenuSlideIdeaIcon(String currentStyle) {
        return menu_sidebar_idea_icon.get(currentStyle);
    }

    public static Integer getMenuSlideMoveDetailIcon(String currentStyle) {
        return menu_sidebar_move_detail_icon.get(currentStyle);
    }

    public static Integer getMenuSlideMoveIcon(String currentStyle) {
        return menu_sidebar_move_icon.get(currentStyle);
    }

    public static Integer getMenuSlideMoveMarkIcon(String currentStyle) {
        return menu_sidebar_move_mark_icon.get(currentStyle);
    }

    public static Integer getMenuSlideMoveReportIcon(String currentStyle) {
        return menu_sidebar_move_report_icon.get(currentStyle);
    }

    public static Integer getMenuSlideMoveShareIcon(String currentStyle) {
        return menu_sidebar_move_share_icon.get(currentStyle);
    }

    public static Integer getMenuSlideNightIcon(String currentStyle) {
        return menu_sidebar_night_icon.get(currentStyle);
    }

    public static Integer getMenuSlideNonlSeekDraw(String currentStyle) {
        return menu_sidebar_seekbar_drawable_icon.get(currentStyle);
    }

    public static Integer getMenuSlideNonlSeekThumb(String currentStyle) {
        return menu_sidebar_seekbar_thumb_icon.get(currentStyle);
    }

    public static Integer getMenuSlideNormallyOnDrawable(String currentStyle) {
        return menu_sidebar_normally_on_drawable.get(currentStyle);
    }

    /**
     * Declared int, so the table's Integer is unboxed on return. The style must be one of the
     * seven keys, because unboxing the null returned for any other key throws
     * NullPointerException. The value is already an ARGB color.
     */
    public static int getMenuSlideProgressBgColor(String currentStyle) {
        return menu_sidebar_seekbar_chapter_progressback_color.get(currentStyle);
    }

    /**
     * Also unboxed to int, with the same key rule. This table holds R.color ids, so the result is
     * a resource id to resolve, not a color, unlike getMenuSlideProgressBgColor above.
     */
    public static int getMenuSlideProgressColor(String currentStyle) {
        return menu_sidebar_seekbar_chapater_progressdrawable_color.get(currentStyle);
    }

    public static Integer getMenuSlideSettingIcon(String currentStyle) {
        return menu_sidebar_setting_icon.get(currentStyle);
    }

    public static Integer getMenuSlideSpacingDrawable(String currentStyle) {
        return menu_sidebar_spacing_drawable.get(currentStyle);
    }

    public static Integer getMenuSlideTextSelect(String currentStyle) {
        return menu_sidebar_textselect_color.get(currentStyle);
    }

    /**
     * Returns a drawable id for a bottom shadow shape, despite the margin in the table's name.
     */
    public static Integer getMenuSlideThumbBottomMargin(String currentStyle) {
        return menu_sidebar_theme_bottom_margin.get(currentStyle);
    }

    // pageStyle picks the theme item's icon table, currentStyle picks the day/night variant in it
    public static Integer getMenuSlideThumbIcon(String pageStyle, String currentStyle) {
        // Starts at -1, so an unrecognised theme name returns -1. A recognised theme paired with a
        // style that is not a key returns null from the map lookup instead.
        Integer integer = -1;
        int i = -1;
        // Maps the theme name to an index; the second switch maps the index to a table. pageStyle
        // must be non-null, because switching on a null String throws NullPointerException. The
        // names accepted here include nostalgia, which is not one of the style keys.
        switch (pageStyle) {
            case "classic":
                i = 0;
                break;
            case "nostalgia":
                i = 1;
                break;
            case "peachblossom":
                i = 2;
                break;
            case "quiet":
                i = 3;
                break;
            case "comfort":
                i = 4;
                break;
            case "qian_comfort":
                i = 5;
                break;
            case "white":
                i = 6;
                break;
            default:
                break;

        }
        // Example: ("quiet", "night_open") sets i to 3 and returns the quiet table's night entry,
        // icon_style_item_quiet_night; ("quiet", "white") returns icon_style_item_quiet.
        switch (i) {
            case 0:
                integer = menu_sidebar_theme_classic_icon.get(currentStyle);
                break;
            case 1:
                integer = menu_sidebar_theme_nosialgia_icon.get(currentStyle);
                break;
            case 2:
                integer = menu_sidebar_theme_peachblossom_icon.get(currentStyle);
                break;
            case 3:
                integer = menu_sidebar_theme_quiet_icon.get(currentStyle);
                break;
            case 4:
                integer = menu_sidebar_theme_comfort_icon.get(currentStyle);
                break;
            case 5:
                integer = menu_sidebar_theme_qian_comfort_icon.get(currentStyle);
                break;
            case 6:
                integer = menu_sidebar_theme_white_icon.get(currentStyle);
                break;
            default:
                break;
        }
        return integer;
    }

    /**
     * Returns a drawable id for a left shadow shape.
     */
    public static Integer getMenuSlideThumbLeftMargin(String currentStyle) {
        return menu_sidebar_theme_left_margin.get(currentStyle);
    }

    public static Integer getMenuSlideViewShadowIcon(String currentStyle) {
        return menu_sidebar_view_shadow_icon.get(currentStyle);
    }

    public static Integer getMenuSlideVipIcon(String currentStyle) {
        return menu_sidebar_vip_icon.get(currentStyle);
    }

    public static Integer getMenuSlideVolumeDrawable(String currentStyle) {
        return menu_sidebar_volume_drawable.get(currentStyle);
    }

    /**
     * Returns a parsed ARGB int. The night_open value is written with eight hex digits and an
     * explicit alpha byte; the six-digit day values are treated by parseColor as fully opaque.
     */
    public static Integer getMenuSlidesBgColor(String currentStyle) {
        return menu_sidebar_bg.get(currentStyle);
    }

    public static Integer getMenuSlidesIndicator(String currentStyle) {
        return menu_indicator_icon.get(currentStyle);
    }

    public static Integer getPullDownDrawable(String currentStyle) {
        return pull_down_icon.get(currentStyle);
    }

    public static Integer getPullDownTextDrawable(String currentStyle) {
        return pull_down_text.get(currentStyle);
    }

    public static Integer getPullUpDrawable(String currentStyle) {
        return pull_up_icon.get(currentStyle);
    }

    public static Integer getReaderAddBookRackIcon(String currentStyle) {
        return bookRckIcon.get(currentStyle);
    }

    public static Integer getReaderBgBgDrawable(String currentStyle) {
        return reader_bg_bg.get(currentStyle);
    }

    public static Integer getReaderMenuButtomBg(String currentStyle) {
        return reader_menu_button_bg.get(currentStyle);
    }

    public static Integer getReaderMenuButtomColor(String currentStyle) {
        return reader_menu_button_color.get(currentStyle);
    }

    public static Integer getReaderPagerMarkIcon(String currentStyle) {
        return book_mark_icon.get(currentStyle);
    }

    /**
     * Looks the name up among the resources of the context's own package and returns 0 when
     * nothing matches. The name has no type prefix: for example, name menu_line_color_day with
     * type color.
     */
    public static int getResourcesId(Context context, String resourcesName, String resouderType) {
        return context.getResources().getIdentifier(resourcesName, resouderType, context.getPackageName());
    }

    /**
     * Accepts exactly the seven names used as keys in every static table; null and empty fail the
     * first test. Any other stored value makes getCurrentStyle report classic.
     */
    private boolean isKnownStyle(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.equals("classic")) {
            return true;
        }
        if (value.equals("comfort")) {
            return true;
        }
        if (value.equals("peachblossom")) {
            return true;
        }
        if (value.equals("qian_comfort")) {
            return true;
        }
        if (value.equals("quiet")) {
            return true;
        }
        if (value.equals("white")) {
            return true;
        }
        if (value.equals("night_open")) {
            return true;
        }
        return false;
    }

    public static Integer getTaskBg(String currentStyle) {
        return taskBg.get(currentStyle);
    }

    /**
     * Returns an R.mipmap id.
     */
    public static Integer getTaskBg2(String currentStyle) {
        return taskBg2.get(currentStyle);
    }
    /**
     * Chooses between two complete color names. Only night_open takes the night name, so every
     * other style, and the empty currentStyle before initStyle, gets the day color. context must
     * be non-null, because it is dereferenced directly.
     */
    public int getCatalogBoldFontColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CATALOG_BOLD_FONT_NIGHT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CATALOG_BOLD_FONT_DAY, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    /**
     * Same night_open test for the catalog cache font; the default and select font getters below
     * follow the same pattern.
     */
    public int getCatalogCacheFontColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CATALOG_CACHE_FONT_NIGHT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CATALOG_CACHE_FONT_DAY, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    public int getCatalogDefaultFontColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CATALOG_DEFAULT_FONT_NIGHT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CATALOG_DEFAULT_FONT_DAY, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    public int getCatalogSelectFontColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CATALOG_SELECT_FONT_NIGHT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CATALOG_SELECT_FONT_DAY, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    /**
     * Same day/night choice for the chapter comment background. The font getter below and the
     * chapter-end background getter repeat it with their own name pairs.
     */
    public int getChapterCommentBgColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CHAPTER_COMMENT_NIGHT_BG, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CHAPTER_COMMENT_DAY_BG, RESOURCE_COLOR);

        return context.getResources().getColor(id);
    }

    public int getChapterCommentFontColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CHAPTER_COMMENT_NIGHT_FONT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CHAPTER_COMMENT_DAY_FONT, RESOURCE_COLOR);

        return context.getResources().getColor(id);
    }

    /**
     * Returns a drawable id built from the back-icon prefix and the current style, e.g.
     * back_icon_chapter_end_comment_comfort. It returns -1 for a null context.
     */
    public int getChapterEndBackResourcesId(Context context) {
        return getDrawableId(context, READER_CHAPTER_END_COMMENT_ICON_BACK);
    }

    public int getChapterEndCommentBgColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_CHAPTER_END_COMMENT_BG_NIGHT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_CHAPTER_END_COMMENT_BG_DAY, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    /**
     * The write-icon counterpart, e.g. write_icon_chapter_end_comment_night_open under night mode.
     */
    public int getChapterEndWriteResourcesId(Context context) {
        return getDrawableId(context, READER_CHAPTER_END_COMMENT_ICON_WRITE);
    }

    /**
     * Returns the cached style when one is set. Otherwise it reads the stored style without
     * caching it, so calls made before initStyle each read Config again. Only initStyle and
     * setStyle store the result.
     */
    public String getCurrentStyle() {
        if (!TextUtils.isEmpty(currentStyle)) {
            return currentStyle;
        }

        // Option group Style, name style_reader_tag; setStyle writes the same pair.
        StringPair sp = new StringPair("Style", "style_reader_tag");
        String temp = Config.Instance().getValue(sp, "classic");
        // Any stored value outside the seven known names, including an empty string, is reported
        // as classic instead of being returned.
        if (!isKnownStyle(temp)) {
            return "classic";
        }

        return temp;
    }

    /**
     * The long-click colors are style-suffixed, so each of the seven styles can have its own pair,
     * unlike the day/night getters that only separate night_open.
     */
    public int getLongClickColor(Context context) {
        return getColor(context, READER_LONG_CLICK);
    }

    public int getLongClickHeadColor(Context context) {
        return getColor(context, READER_LONG_CLICK_HEAD);
    }

    /**
     * Menu divider color from the fixed day/night pair.
     */
    public int getMenuLineColor(Context context) {
        if ("night_open".equals(currentStyle)) {
            int id = getResourcesId(context, READER_MENU_LINE_COLOR_NIGHT, RESOURCE_COLOR);
            return context.getResources().getColor(id);
        }
        int id = getResourcesId(context, READER_MENU_LINE_COLOR_DAY, RESOURCE_COLOR);

        return context.getResources().getColor(id);
    }

    /**
     * Returns the identifier without resolving it; 0 if the named drawable is absent.
     */
    public int getMenuMarkBgResourcesId(Context context) {
        if ("night_open".equals(currentStyle)) {
            return getResourcesId(context, READER_MENU_MARK_BG_NIGHT, RESOURCE_DRAWABLE);
        }
        return getResourcesId(context, READER_MENU_MARK_BG_DAY, RESOURCE_DRAWABLE);
    }

    public int getMenuMarkResourcesId(Context context) {
        if ("night_open".equals(currentStyle)) {
            return getResourcesId(context, READER_MENU_MARK_ICON_NIGHT, RESOURCE_DRAWABLE);
        }
        return getResourcesId(context, READER_MENU_MARK_ICON_DAY, RESOURCE_DRAWABLE);
    }

    /**
     * The bright paragraph-count resources follow the current style, e.g. para_count_bg_quiet. The
     * day and night variants below use fixed names whatever the style is.
     */
    public int getParaCountBrightBgId(Context context) {
        return getDrawableId(context, READER_PARA_COUNT_BRIGHT_BG);
    }

    public int getParaCountBrightFontColor(Context context) {
        return getColor(context, READER_PARA_COUNT_BRIGHT_FONT);
    }

    /**
     * Fixed name, with no style suffix and no night_open test. The caller decides between this
     * getter and the night one.
     */
    public int getParaCountDayBgId(Context context) {
        return getResourcesId(context, READER_PARA_COUNT_DAY_BG, RESOURCE_DRAWABLE);
    }

    /**
     * Resolves the fixed day font color at once. context must be non-null.
     */
    public int getParaCountDayFontColor(Context context) {
        int id = getResourcesId(context, READER_PARA_COUNT_DAY_FONT, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    public int getParaCountNightBgId(Context context) {
        return getResourcesId(context, READER_PARA_COUNT_NIGHT_BG, RESOURCE_DRAWABLE);
    }

    public int getParaCountNightFontColor(Context context) {
        int id = getResourcesId(context, READER_PARA_COUNT_NIGHT_FONT, RESOURCE_COLOR);
        return context.getResources().getColor(id);
    }

    /**
     * The reader page background and text colors go through getColor, e.g. reader_bg_comfort and
     * reader_text_comfort under comfort.
     */
    public int getReaderBgColor(Context context) {
        return getColor(context, READER_BG);
    }

    public int getReaderFontColor(Context context) {
        return getColor(context, READER_FONT);
    }

    /**
     * Loads the style (the cached value, or the stored one) into currentStyle, then passes it to
     * every registered listener, so listeners attached before the call pick up the style. Nothing
     * is written to Config here.
     */
    public void initStyle() {

        currentStyle = getCurrentStyle();

        // Iterates while holding the lock on the listener collection, the same lock the other
        // notification loops take.
        synchronized (mListeners) {
            for (StyleListener listener : mListeners) {
                listener.setStyle(currentStyle);
            }
        }

    }

    /**
     * True for any non-empty stored value. setEyeshieldStyle stores eyeshield when opening and an
     * empty string when closing, and the empty default covers a missing entry.
     */
    public boolean isEyeshidldOpen() {
        StringPair sp = new StringPair("Style", "style_reader_eyes_tag");
        String temp = Config.Instance().getValue(sp, "");
        return !TextUtils.isEmpty(temp);
    }

    /**
     * Clearing currentStyle makes the next getCurrentStyle or initStyle read Config again. Until
     * then the instance getters see an empty style.
     */
    public void reset(StyleListener listener) {
        currentStyle = "";
        this.removeListener(listener);
    }

    /**
     * Stores the flag first, then notifies each listener through setEyeStyle. The eye-shield flag
     * has its own option name and does not touch currentStyle.
     */
    public void setEyeshieldStyle(boolean isOpen) {
        StringPair sp = new StringPair("Style", "style_reader_eyes_tag");
        Config.Instance().setValue(sp, isOpen ? "eyeshield" : "");

        synchronized (mListeners) {
            for (StyleListener listener : mListeners) {
                listener.setEyeStyle(isOpen);
            }
        }
    }

    /**
     * Switches style, stores it and notifies listeners. style must be non-null. night_open and
     * night_close act as commands: opening copies the stored style into a cache entry and closing
     * restores it. Example: with quiet stored, setStyle(night_open) writes quiet to
     * style_reader_cache_tag and stores night_open; setStyle(night_close) then reads quiet back,
     * stores quiet and sets currentStyle to quiet.
     */
    public void setStyle(String style) {

        // Skips all work, listener calls included, when the argument equals the current style. The
        // comparison uses the raw argument, and currentStyle never holds night_close, so
        // night_close always goes on to the restore step.
        if (currentStyle.equals(style)) {
            return;
        }

        StringPair sp = new StringPair("Style", "style_reader_tag");
        if (style.equals("night_open")) {
            // Reads the stored value, not currentStyle, so the cache gets what Config holds at
            // this moment, or classic when nothing is stored.
            final String value = Config.Instance().getValue(sp, "classic");
            StringPair sp3 = new StringPair("Style", "style_reader_cache_tag");
            Config.Instance().setValue(sp3, value);
        } else if (style.equals("night_close")) {
            StringPair sp3 = new StringPair("Style", "style_reader_cache_tag");
            // The cached value replaces the command, so night_close itself is never stored.
            // classic is the fallback when no cache entry exists.
            style = Config.Instance().getValue(sp3, "classic");

            // The cache holds night_open if night mode was opened while night_open was already
            // stored, e.g. after reset emptied currentStyle so the early return did not fire.
            // Mapping it to classic keeps night_close from leaving the reader in night mode.
            if (style.equals("night_open")) {
                style = "classic";
            }
        }

        // Config is written before currentStyle changes and before the listener loop, so a
        // listener reading the stored option or getCurrentStyle sees the new style.
        Config.Instance().setValue(sp, style);
        currentStyle = style;

        // Listeners get the resolved style, so after night_close they receive the restored style,
        // not the command string.
        synchronized (mListeners) {
            for (StyleListener listener : mListeners) {
                listener.setStyle(style);
            }
        }
    }

    /**
     * Callbacks fired by initStyle and setStyle (setStyle) and by setEyeshieldStyle (setEyeStyle).
     */
    public interface StyleListener {

        /**
         * Receives the flag that was just written to Config.
         */
        public void setEyeStyle(boolean isOpen);

        /**
         * Receives the value just stored in currentStyle, once per registered listener per change.
         */
        public void setStyle(String style);
    }

    static {
        //设置阅读器电池背景
        batteryBg.put("night_open", "style/battery/battery_frame_night.png");
        // classic, qian_comfort and white share one image path; the other day styles each have
        // their own.
        batteryBg.put("classic", "style/battery/icon_battery_bg_white.png");
        batteryBg.put("peachblossom", "style/battery/icon_battery_bg_peachblossom.png");
        batteryBg.put("quiet", "style/battery/icon_battery_bg_quiet.png");
        batteryBg.put("comfort", "style/battery/icon_battery_bg_comfort.png");
        batteryBg.put("qian_comfort", "style/battery/icon_battery_bg_white.png");
        batteryBg.put("white", "style/battery/icon_battery_bg_white.png");
        //设置任务进度drawable
        taskBg.put("night_open", R.drawable.layer_list_progress_drawable_night);
        // Only night_open differs; every day style uses the same progress layer list.
        taskBg.put("classic", R.drawable.layer_list_progress_drawable);
        taskBg.put("peachblossom", R.drawable.layer_list_progress_drawable);
        taskBg.put("quiet", R.drawable.layer_list_progress_drawable);
        taskBg.put("comfort", R.drawable.layer_list_progress_drawable);
        taskBg.put("qian_comfort", R.drawable.layer_list_progress_drawable);
        taskBg.put("white", R.drawable.layer_list_progress_drawable);
        // Values are R.mipmap ids, with one night icon and one day icon.
        taskBg2.put("night_open", R.mipmap.ic_read_goldicon_night);
        taskBg2.put("classic", R.mipmap.ic_read_goldicon);
        taskBg2.put("peachblossom", R.mipmap.ic_read_goldicon);
        taskBg2.put("quiet", R.mipmap.ic_read_goldicon);
        taskBg2.put("comfort", R.mipmap.ic_read_goldicon);
        taskBg2.put("qian_comfort", R.mipmap.ic_read_goldicon);
        taskBg2.put("white", R.mipmap.ic_read_goldicon);
        //底部广告栏背景颜色
        book_bottom_ad_bg.put("night_open", Color.parseColor("#444444"));
        // Color ints parsed once when the class loads; each style has its own bottom ad
        // background.
        book_bottom_ad_bg.put("classic", Color.parseColor("#D6C4A4"));
        book_bottom_ad_bg.put("peachblossom", Color.parseColor("#FDD8DB"));
        book_bottom_ad_bg.put("quiet", Color.parseColor("#BBD9F6"));
        book_bottom_ad_bg.put("comfort", Color.parseColor("#C4E3C5"));
        book_bottom_ad_bg.put("qian_comfort", Color.parseColor("#E6F3F3"));
        book_bottom_ad_bg.put("white", Color.parseColor("#EEEEEE"));
        //侧栏背景颜色
        menu_sidebar_bg.put("night_open", Color.parseColor("#FF18191A"));
        // Every day style shares the same side-bar background; only night_open has a different
        // value.
        menu_sidebar_bg.put("classic", Color.parseColor("#FFFFFF"));
        menu_sidebar_bg.put("peachblossom", Color.parseColor("#FFFFFF"));
        menu_sidebar_bg.put("quiet", Color.parseColor("#FFFFFF"));
        menu_sidebar_bg.put("comfort", Color.parseColor("#FFFFFF"));
        menu_sidebar_bg.put("qian_comfort", Color.parseColor("#FFFFFF"));
        menu_sidebar_bg.put("white", Color.parseColor("#FFFFFF"));
        //通用顶部左侧书架icon
        menu_sidebar_finish_icon.put("night_open", R.drawable.icon_read_book_night);
        menu_sidebar_finish_icon.put("classic", R.drawable.icon_read_book);
        menu_sidebar_finish_icon.put("peachblossom", R.drawable.icon_read_book);
        menu_sidebar_finish_icon.put("quiet", R.drawable.icon_read_book);
        menu_sidebar_finish_icon.put("comfort", R.drawable.icon_read_book);
        menu_sidebar_finish_icon.put("qian_comfort", R.drawable.icon_read_book);
        menu_sidebar_finish_icon.put("white", R.drawable.icon_read_book);
        //通用顶部右侧评论icon
        menu_sidebar_idea_icon.put("night_open", R.drawable.ic_pinglun_night);
        menu_sidebar_idea_icon.put("classic", R.drawable.ic_pinglun);
        menu_sidebar_idea_icon.put("peachblossom", R.drawable.ic_pinglun);
        menu_sidebar_idea_icon.put("quiet", R.drawable.ic_pinglun);
        menu_sidebar_idea_icon.put("comfort", R.drawable.ic_pinglun);
        menu_sidebar_idea_icon.put("qian_comfort", R.drawable.ic_pinglun);
        menu_sidebar_idea_icon.put("white", R.drawable.ic_pinglun);
        //下载按钮
        menu_sidebar_download_icon.put("night_open", R.drawable.icon_download_night);
        menu_sidebar_download_icon.put("classic", R.drawable.icon_download);
        menu_sidebar_download_icon.put("peachblossom", R.drawable.icon_download);
        menu_sidebar_download_icon.put("quiet", R.drawable.icon_download);
        menu_sidebar_download_icon.put("comfort", R.drawable.icon_download);
        menu_sidebar_download_icon.put("qian_comfort", R.drawable.icon_download);
        menu_sidebar_download_icon.put("white", R.drawable.icon_download);
        //通用顶部右侧VIP
        menu_sidebar_vip_icon.put("night_open", R.drawable.icon_vip_read_night);
        menu_sidebar_vip_icon.put("classic", R.drawable.icon_vip_read);
        menu_sidebar_vip_icon.put("peachblossom", R.drawable.icon_vip_read);
        menu_sidebar_vip_icon.put("quiet", R.drawable.icon_vip_read);
        menu_sidebar_vip_icon.put("comfort", R.drawable.icon_vip_read);
        menu_sidebar_vip_icon.put("qian_comfort", R.drawable.icon_vip_read);
        menu_sidebar_vip_icon.put("white", R.drawable.icon_vip_read);
        //通用顶部右侧操作 pop
        menu_sidebar_move_icon.put("night_open", R.drawable.icon_more_night);
        menu_sidebar_move_icon.put("classic", R.drawable.icon_more);
        menu_sidebar_move_icon.put("peachblossom", R.drawable.icon_more);
        menu_sidebar_move_icon.put("quiet", R.drawable.icon_more);
        menu_sidebar_move_icon.put("comfort", R.drawable.icon_more);
        menu_sidebar_move_icon.put("qian_comfort", R.drawable.icon_more);
        menu_sidebar_move_icon.put("white", R.drawable.icon_more);
        //pop 分享icon
        menu_sidebar_move_share_icon.put("night_open", R.drawable.icon_share_read_night);
        menu_sidebar_move_share_icon.put("classic", R.drawable.icon_share_read);
        menu_sidebar_move_share_icon.put("peachblossom", R.drawable.icon_share_read);
        menu_sidebar_move_share_icon.put("quiet", R.drawable.icon_share_read);
        menu_sidebar_move_share_icon.put("comfort", R.drawable.icon_share_read);
        menu_sidebar_move_share_icon.put("qian_comfort", R.drawable.icon_share_read);
        menu_sidebar_move_share_icon.put("white", R.drawable.icon_share_read);
        //pop 书签icon
        menu_sidebar_move_mark_icon.put("night_open", R.drawable.rv3_btn_read_mark_selector_hight);
        menu_sidebar_move_mark_icon.put("classic", R.drawable.rv3_btn_read_mark_selector);
        menu_sidebar_move_mark_icon.put("peachblossom", R.drawable.rv3_btn_read_mark_selector);
        menu_sidebar_move_mark_icon.put("quiet", R.drawable.rv3_btn_read_mark_selector);
        menu_sidebar_move_mark_icon.put("comfort", R.drawable.rv3_btn_read_mark_selector);
        menu_sidebar_move_mark_icon.put("qian_comfort", R.drawable.rv3_btn_read_mark_selector);
        menu_sidebar_move_mark_icon.put("white", R.drawable.rv3_btn_read_mark_selector);
        //pop 详情icon
        menu_sidebar_move_detail_icon.put("night_open", R.drawable.read_book_msg_hgith);
        menu_sidebar_move_detail_icon.put("classic", R.drawable.read_book_msg);
        menu_sidebar_move_detail_icon.put("peachblossom", R.drawable.read_book_msg);
        menu_sidebar_move_detail_icon.put("quiet", R.drawable.read_book_msg);
        menu_sidebar_move_detail_icon.put("comfort", R.drawable.read_book_msg);
        menu_sidebar_move_detail_icon.put("qian_comfort", R.drawable.read_book_msg);
        menu_sidebar_move_detail_icon.put("white", R.drawable.read_book_msg);
        //pop　报错icon
        menu_sidebar_move_report_icon.put("night_open", R.drawable.read_book_report_hight);
        menu_sidebar_move_report_icon.put("classic", R.drawable.read_book_report);
        menu_sidebar_move_report_icon.put("peachblossom", R.drawable.read_book_report);
        menu_sidebar_move_report_icon.put("quiet", R.drawable.read_book_report);
        menu_sidebar_move_report_icon.put("comfort", R.drawable.read_book_report);
        menu_sidebar_move_report_icon.put("qian_comfort", R.drawable.read_book_report);
        menu_sidebar_move_report_icon.put("white", R.drawable.read_book_report);
        //目录icon
        menu_sidebar_catalogue_icon.put("night_open", R.drawable.iocn_directory_night);
        menu_sidebar_catalogue_icon.put("classic", R.drawable.iocn_directory);
        menu_sidebar_catalogue_icon.put("peachblossom", R.drawable.iocn_directory);
        menu_sidebar_catalogue_icon.put("quiet", R.drawable.iocn_directory);
        menu_sidebar_catalogue_icon.put("comfort", R.drawable.iocn_directory);
        menu_sidebar_catalogue_icon.put("qian_comfort", R.drawable.iocn_directory);
        menu_sidebar_catalogue_icon.put("white", R.drawable.iocn_directory);
        //日夜间icon
        menu_sidebar_night_icon.put("night_open", R.drawable.icon_light_night);
        menu_sidebar_night_icon.put("classic", R.drawable.ic_night);
        menu_sidebar_night_icon.put("peachblossom", R.drawable.ic_night);
        menu_sidebar_night_icon.put("quiet", R.drawable.ic_night);
        menu_sidebar_night_icon.put("comfort", R.drawable.ic_night);
        menu_sidebar_night_icon.put("qian_comfort", R.drawable.ic_night);
        menu_sidebar_night_icon.put("white", R.drawable.ic_night);
        //设置icon
        menu_sidebar_setting_icon.put("night_open", R.drawable.icon_setup_night);
        menu_sidebar_setting_icon.put("classic", R.drawable.icon_setup);
        menu_sidebar_setting_icon.put("peachblossom", R.drawable.icon_setup);
        menu_sidebar_setting_icon.put("quiet", R.drawable.icon_setup);
        menu_sidebar_setting_icon.put("comfort", R.drawable.icon_setup);
        menu_sidebar_setting_icon.put("qian_comfort", R.drawable.icon_setup);
        menu_sidebar_setting_icon.put("white", R.drawable.icon_setup);
        //跳转章节进度条颜色
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("night_open", R.color.menu_item_pross_night);
        // These values are R.color ids, resolved later by whoever calls getMenuSlideProgressColor.
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("classic", R.color.menu_item_pross);
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("peachblossom", R.color.menu_item_pross);
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("quiet", R.color.menu_item_pross);
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("comfort", R.color.menu_item_pross);
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("qian_comfort", R.color.menu_item_pross);
        menu_sidebar_seekbar_chapater_progressdrawable_color.put("white", R.color.menu_item_pross);
        //跳转章节进度条虚假背景
        menu_sidebar_seekbar_chapter_progressback_color.put("night_open", Color.parseColor("#FF555555"));
        // These are already color ints with explicit alpha, which matches
        // getMenuSlideProgressBgColor returning them as colors.
        menu_sidebar_seekbar_chapter_progressback_color.put("classic", Color.parseColor("#FFE3E6E9"));
        menu_sidebar_seekbar_chapter_progressback_color.put("peachblossom", Color.parseColor("#FFE3E6E9"));
        menu_sidebar_seekbar_chapter_progressback_color.put("quiet", Color.parseColor("#FFE3E6E9"));
        menu_sidebar_seekbar_chapter_progressback_color.put("comfort", Color.parseColor("#FFE3E6E9"));
        menu_sidebar_seekbar_chapter_progressback_color.put("qian_comfort", Color.parseColor("#FFE3E6E9"));
        menu_sidebar_seekbar_chapter_progressback_color.put("white", Color.parseColor("#FFE3E6E9"));
        //侧栏阴影
        menu_sidebar_view_shadow_icon.put("night_open", R.drawable.read_menu_shadow_up);
        // All seven styles, night_open included, map to the same shadow drawable.
        menu_sidebar_view_shadow_icon.put("classic", R.drawable.read_menu_shadow_up);
        menu_sidebar_view_shadow_icon.put("peachblossom", R.drawable.read_menu_shadow_up);
        menu_sidebar_view_shadow_icon.put("quiet", R.drawable.read_menu_shadow_up);
        menu_sidebar_view_shadow_icon.put("comfort", R.drawable.read_menu_shadow_up);
        menu_sidebar_view_shadow_icon.put("qian_comfort", R.drawable.read_menu_shadow_up);
        menu_sidebar_view_shadow_icon.put("white", R.drawable.read_menu_shadow_up);
        //nonloadseekbar背景色
        menu_sidebar_seekbar_drawable_icon.put("night_open", R.drawable.read_menu_seekbar_style_night);
        menu_sidebar_seekbar_drawable_icon.put("classic", R.drawable.read_menu_seekbar_style);
        menu_sidebar_seekbar_drawable_icon.put("peachblossom", R.drawable.read_menu_seekbar_style);
        menu_sidebar_seekbar_drawable_icon.put("quiet", R.drawable.read_menu_seekbar_style);
        menu_sidebar_seekbar_drawable_icon.put("comfort", R.drawable.read_menu_seekbar_style);
        menu_sidebar_seekbar_drawable_icon.put("qian_comfort", R.drawable.read_menu_seekbar_style);
        menu_sidebar_seekbar_drawable_icon.put("white", R.drawable.read_menu_seekbar_style);
        menu_sidebar_seekbar_thumb_icon.put("night_open", R.drawable.rv3_menu_seek_btn_night);
        menu_sidebar_seekbar_thumb_icon.put("classic", R.drawable.rv3_menu_seek_btn);
        menu_sidebar_seekbar_thumb_icon.put("peachblossom", R.drawable.rv3_menu_seek_btn);
        menu_sidebar_seekbar_thumb_icon.put("quiet", R.drawable.rv3_menu_seek_btn);
        menu_sidebar_seekbar_thumb_icon.put("comfort", R.drawable.rv3_menu_seek_btn);
        menu_sidebar_seekbar_thumb_icon.put("qian_comfort", R.drawable.rv3_menu_seek_btn);
        menu_sidebar_seekbar_thumb_icon.put("white", R.drawable.rv3_menu_seek_btn);
        menu_sidebar_button_bg1.put("night_open", R.drawable.read_menu_style_font_size_button_night);
        menu_sidebar_button_bg1.put("classic", R.drawable.read_menu_style_font_size_button);
        menu_sidebar_button_bg1.put("peachblossom", R.drawable.read_menu_style_font_size_button);
        menu_sidebar_button_bg1.put("quiet", R.drawable.read_menu_style_font_size_button);
        menu_sidebar_button_bg1.put("comfort", R.drawable.read_menu_style_font_size_button);
        menu_sidebar_button_bg1.put("qian_comfort", R.drawable.read_menu_style_font_size_button);
        menu_sidebar_button_bg1.put("white", R.drawable.read_menu_style_font_size_button);
        // R.color ids, not colors: one for night_open and one shared by the day styles.
        menu_sidebar_textselect_color.put("night_open", R.color.rv3_radiobutton_night_color);
        menu_sidebar_textselect_color.put("classic", R.color.rv3_radiobutton_color);
        menu_sidebar_textselect_color.put("peachblossom", R.color.rv3_radiobutton_color);
        menu_sidebar_textselect_color.put("quiet", R.color.rv3_radiobutton_color);
        menu_sidebar_textselect_color.put("comfort", R.color.rv3_radiobutton_color);
        menu_sidebar_textselect_color.put("qian_comfort", R.color.rv3_radiobutton_color);
        menu_sidebar_textselect_color.put("white", R.color.rv3_radiobutton_color);
        //菜单栏背景阴影图片
        menu_sidebar_theme_left_margin.put("night_open", R.drawable.shape_shadow_left_night);
        // Left shadow shapes: a night shape, and a white shape shared by the day styles.
        menu_sidebar_theme_left_margin.put("classic", R.drawable.shape_shadow_left_white);
        menu_sidebar_theme_left_margin.put("peachblossom", R.drawable.shape_shadow_left_white);
        menu_sidebar_theme_left_margin.put("quiet", R.drawable.shape_shadow_left_white);
        menu_sidebar_theme_left_margin.put("comfort", R.drawable.shape_shadow_left_white);
        menu_sidebar_theme_left_margin.put("qian_comfort", R.drawable.shape_shadow_left_white);
        menu_sidebar_theme_left_margin.put("white", R.drawable.shape_shadow_left_white);
        //菜单栏背景阴影图片
        menu_sidebar_theme_bottom_margin.put("night_open", R.drawable.shape_shadow_night);
        menu_sidebar_theme_bottom_margin.put("classic", R.drawable.shape_shadow_white);
        menu_sidebar_theme_bottom_margin.put("peachblossom", R.drawable.shape_shadow_white);
        menu_sidebar_theme_bottom_margin.put("quiet", R.drawable.shape_shadow_white);
        menu_sidebar_theme_bottom_margin.put("comfort", R.drawable.shape_shadow_white);
        menu_sidebar_theme_bottom_margin.put("qian_comfort", R.drawable.shape_shadow_white);
        menu_sidebar_theme_bottom_margin.put("white", R.drawable.shape_shadow_white);
        //菜单栏背景图片
        menu_sidebar_theme_classic_icon.put("night_open", R.drawable.icon_style_item_default_night);
        // Each theme item table maps night_open to its _night drawable and every day style to the
        // plain one, so the style argument of getMenuSlideThumbIcon only matters in night mode.
        menu_sidebar_theme_classic_icon.put("classic", R.drawable.icon_style_item_default);
        menu_sidebar_theme_classic_icon.put("peachblossom", R.drawable.icon_style_item_default);
        menu_sidebar_theme_classic_icon.put("quiet", R.drawable.icon_style_item_default);
        menu_sidebar_theme_classic_icon.put("comfort", R.drawable.icon_style_item_default);
        menu_sidebar_theme_classic_icon.put("qian_comfort", R.drawable.icon_style_item_default);
        menu_sidebar_theme_classic_icon.put("white", R.drawable.icon_style_item_default);
        // The table the nostalgia theme name selects in getMenuSlideThumbIcon.
        menu_sidebar_theme_nosialgia_icon.put("night_open", R.drawable.icon_style_item_nostalgia_night);
        menu_sidebar_theme_nosialgia_icon.put("classic", R.drawable.icon_style_item_nostalgia);
        menu_sidebar_theme_nosialgia_icon.put("peachblossom", R.drawable.icon_style_item_nostalgia);
        menu_sidebar_theme_nosialgia_icon.put("quiet", R.drawable.icon_style_item_nostalgia);
        menu_sidebar_theme_nosialgia_icon.put("comfort", R.drawable.icon_style_item_nostalgia);
        menu_sidebar_theme_nosialgia_icon.put("qian_comfort", R.drawable.icon_style_item_nostalgia);
        menu_sidebar_theme_nosialgia_icon.put("white", R.drawable.icon_style_item_nostalgia);
        menu_sidebar_theme_peachblossom_icon.put("night_open", R.drawable.icon_style_item_peachblossom_night);
        menu_sidebar_theme_peachblossom_icon.put("classic", R.drawable.icon_style_item_peachblossom);
        menu_sidebar_theme_peachblossom_icon.put("peachblossom", R.drawable.icon_style_item_peachblossom);
        menu_sidebar_theme_peachblossom_icon.put("quiet", R.drawable.icon_style_item_peachblossom);
        menu_sidebar_theme_peachblossom_icon.put("comfort", R.drawable.icon_style_item_peachblossom);
        menu_sidebar_theme_peachblossom_icon.put("qian_comfort", R.drawable.icon_style_item_peachblossom);
        menu_sidebar_theme_peachblossom_icon.put("white", R.drawable.icon_style_item_peachblossom);
        menu_sidebar_theme_quiet_icon.put("night_open", R.drawable.icon_style_item_quiet_night);
        menu_sidebar_theme_quiet_icon.put("classic", R.drawable.icon_style_item_quiet);
        menu_sidebar_theme_quiet_icon.put("peachblossom", R.drawable.icon_style_item_quiet);
        menu_sidebar_theme_quiet_icon.put("quiet", R.drawable.icon_style_item_quiet);
        menu_sidebar_theme_quiet_icon.put("comfort", R.drawable.icon_style_item_quiet);
        menu_sidebar_theme_quiet_icon.put("qian_comfort", R.drawable.icon_style_item_quiet);
        menu_sidebar_theme_quiet_icon.put("white", R.drawable.icon_style_item_quiet);
        menu_sidebar_theme_comfort_icon.put("night_open", R.drawable.icon_style_item_comfort_night);
        menu_sidebar_theme_comfort_icon.put("classic", R.drawable.icon_style_item_comfort);
        menu_sidebar_theme_comfort_icon.put("peachblossom", R.drawable.icon_style_item_comfort);
        menu_sidebar_theme_comfort_icon.put("quiet", R.drawable.icon_style_item_comfort);
        menu_sidebar_theme_comfort_icon.put("comfort", R.drawable.icon_style_item_comfort);
        menu_sidebar_theme_comfort_icon.put("qian_comfort", R.drawable.icon_style_item_comfort);
        menu_sidebar_theme_comfort_icon.put("white", R.drawable.icon_style_item_comfort);
        menu_sidebar_theme_qian_comfort_icon.put("night_open", R.drawable.icon_style_item_qian_comfort_night);
        menu_sidebar_theme_qian_comfort_icon.put("classic", R.drawable.icon_style_item_qian_comfort);
        menu_sidebar_theme_qian_comfort_icon.put("peachblossom", R.drawable.icon_style_item_qian_comfort);
        menu_sidebar_theme_qian_comfort_icon.put("quiet", R.drawable.icon_style_item_qian_comfort);
        menu_sidebar_theme_qian_comfort_icon.put("comfort", R.drawable.icon_style_item_qian_comfort);
        menu_sidebar_theme_qian_comfort_icon.put("qian_comfort", R.drawable.icon_style_item_qian_comfort);
        menu_sidebar_theme_qian_comfort_icon.put("white", R.drawable.icon_style_item_qian_comfort);
        menu_sidebar_theme_white_icon.put("night_open", R.drawable.icon_style_item_white_night);
        menu_sidebar_theme_white_icon.put("classic", R.drawable.icon_style_item_white);
        menu_sidebar_theme_white_icon.put("peachblossom", R.drawable.icon_style_item_white);
        menu_sidebar_theme_white_icon.put("quiet", R.drawable.icon_style_item_white);
        menu_sidebar_theme_white_icon.put("comfort", R.drawable.icon_style_item_white);
        menu_sidebar_theme_white_icon.put("qian_comfort", R.drawable.icon_style_item_white);
        menu_sidebar_theme_white_icon.put("white", R.drawable.icon_style_item_white);
        //护眼措施
        menu_sidebar_eyecare_drawable.put("night_open", R.drawable.selector_eyecare_night);
        menu_sidebar_eyecare_drawable.put("classic", R.drawable.selector_eyecare);
        menu_sidebar_eyecare_drawable.put("peachblossom", R.drawable.selector_eyecare);
        menu_sidebar_eyecare_drawable.put("quiet", R.drawable.selector_eyecare);
        menu_sidebar_eyecare_drawable.put("comfort", R.drawable.selector_eyecare);
        menu_sidebar_eyecare_drawable.put("qian_comfort", R.drawable.selector_eyecare);
        menu_sidebar_eyecare_drawable.put("white", R.drawable.selector_eyecare);
        //音量加减翻页
        menu_sidebar_volume_drawable.put("night_open", R.drawable.selector_volume_key_night);
        menu_sidebar_volume_drawable.put("classic", R.drawable.selector_volume_key);
        menu_sidebar_volume_drawable.put("peachblossom", R.drawable.selector_volume_key);
        menu_sidebar_volume_drawable.put("quiet", R.drawable.selector_volume_key);
        menu_sidebar_volume_drawable.put("comfort", R.drawable.selector_volume_key);
        menu_sidebar_volume_drawable.put("qian_comfort", R.drawable.selector_volume_key);
        menu_sidebar_volume_drawable.put("white", R.drawable.selector_volume_key);
        //是否屏幕常亮
        menu_sidebar_normally_on_drawable.put("night_open", R.drawable.ic_normally_on_night);
        menu_sidebar_normally_on_drawable.put("classic", R.drawable.ic_normally_on);
        menu_sidebar_normally_on_drawable.put("peachblossom", R.drawable.ic_normally_on);
        menu_sidebar_normally_on_drawable.put("quiet", R.drawable.ic_normally_on);
        menu_sidebar_normally_on_drawable.put("comfort", R.drawable.ic_normally_on);
        menu_sidebar_normally_on_drawable.put("qian_comfort", R.drawable.ic_normally_on);
        menu_sidebar_normally_on_drawable.put("white", R.drawable.ic_normally_on);
        //间距
        menu_sidebar_spacing_drawable.put("night_open", R.drawable.ic_line_spacing_night);
        menu_sidebar_spacing_drawable.put("classic", R.drawable.ic_line_spacing);
        menu_sidebar_spacing_drawable.put("peachblossom", R.drawable.ic_line_spacing);
        menu_sidebar_spacing_drawable.put("quiet", R.drawable.ic_line_spacing);
        menu_sidebar_spacing_drawable.put("comfort", R.drawable.ic_line_spacing);
        menu_sidebar_spacing_drawable.put("qian_comfort", R.drawable.ic_line_spacing);
        menu_sidebar_spacing_drawable.put("white", R.drawable.ic_line_spacing);
        menu_sidebar_checked_empty_drawable.put("night_open", R.drawable.selector_checked_night);
        menu_sidebar_checked_empty_drawable.put("classic", R.drawable.selector_checked);
        menu_sidebar_checked_empty_drawable.put("peachblossom", R.drawable.selector_checked);
        menu_sidebar_checked_empty_drawable.put("quiet", R.drawable.selector_checked);
        menu_sidebar_checked_empty_drawable.put("comfort", R.drawable.selector_checked);
        menu_sidebar_checked_empty_drawable.put("qian_comfort", R.drawable.selector_checked);
        menu_sidebar_checked_empty_drawable.put("white", R.drawable.selector_checked);
        // Same selector pair as menu_checkbox_draw below.
        menu_sidebar_checked_drawable.put("night_open", R.drawable.read_menu_checkbox_peachblossom_selector_night);
        menu_sidebar_checked_drawable.put("classic", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_sidebar_checked_drawable.put("peachblossom", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_sidebar_checked_drawable.put("quiet", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_sidebar_checked_drawable.put("comfort", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_sidebar_checked_drawable.put("qian_comfort", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_sidebar_checked_drawable.put("white", R.drawable.read_menu_checkbox_peachblossom_selector);
        //阅读器下拉
        pull_down_icon.put("night_open", R.drawable.rv3_read_top_add_bookmark_down_night);
        pull_down_icon.put("classic", R.drawable.rv3_read_top_add_bookmark_down);
        pull_down_icon.put("peachblossom", R.drawable.rv3_read_top_add_bookmark_down);
        pull_down_icon.put("quiet", R.drawable.rv3_read_top_add_bookmark_down);
        pull_down_icon.put("comfort", R.drawable.rv3_read_top_add_bookmark_down);
        pull_down_icon.put("qian_comfort", R.drawable.rv3_read_top_add_bookmark_down);
        pull_down_icon.put("white", R.drawable.rv3_read_top_add_bookmark_down);
        //阅读器下拉
        pull_up_icon.put("night_open", R.drawable.rv3_read_top_add_bookmark_up_night);
        pull_up_icon.put("classic", R.drawable.rv3_read_top_add_bookmark_up);
        pull_up_icon.put("peachblossom", R.drawable.rv3_read_top_add_bookmark_up);
        pull_up_icon.put("quiet", R.drawable.rv3_read_top_add_bookmark_up);
        pull_up_icon.put("comfort", R.drawable.rv3_read_top_add_bookmark_up);
        pull_up_icon.put("qian_comfort", R.drawable.rv3_read_top_add_bookmark_up);
        pull_up_icon.put("white", R.drawable.rv3_read_top_add_bookmark_up);
        //阅读器下拉
        pull_down_text.put("night_open", R.drawable.bookmarks_txt_night);
        pull_down_text.put("classic", R.drawable.bookmarks_txt);
        pull_down_text.put("peachblossom", R.drawable.bookmarks_txt);
        pull_down_text.put("quiet", R.drawable.bookmarks_txt);
        pull_down_text.put("comfort", R.drawable.bookmarks_txt);
        pull_down_text.put("qian_comfort", R.drawable.bookmarks_txt);
        pull_down_text.put("white", R.drawable.bookmarks_txt);
        //阅读器设置背景样式
        reader_bg_bg.put("night_open", R.drawable.bookmarks_night_back);
        reader_bg_bg.put("classic", R.drawable.bookmarks_back);
        reader_bg_bg.put("peachblossom", R.drawable.bookmarks_back);
        reader_bg_bg.put("quiet", R.drawable.bookmarks_back);
        reader_bg_bg.put("comfort", R.drawable.bookmarks_back);
        reader_bg_bg.put("qian_comfort", R.drawable.bookmarks_back);
        reader_bg_bg.put("white", R.drawable.bookmarks_back);
        //加载页面
        load_icon.put("night_open", R.drawable.un_night_state_no_read_net);
        // Each style has its own load icon; classic uses the resource named for nostalgia.
        load_icon.put("classic", R.drawable.un_nostalgia_state_no_read_net);
        load_icon.put("peachblossom", R.drawable.un_peachblossom_state_no_read_net);
        load_icon.put("quiet", R.drawable.un_quiet_state_no_read_net);
        load_icon.put("comfort", R.drawable.un_comfort_state_no_read_net);
        load_icon.put("qian_comfort", R.drawable.un_qlvse_state_no_read_net);
        load_icon.put("white", R.drawable.un_default_state_no_read_net);
        load_no_data_icon.put("night_open", R.drawable.no_data_icon_night);
        load_no_data_icon.put("classic", R.drawable.no_data_icon);
        load_no_data_icon.put("peachblossom", R.drawable.no_data_icon);
        load_no_data_icon.put("quiet", R.drawable.no_data_icon);
        load_no_data_icon.put("comfort", R.drawable.no_data_icon);
        load_no_data_icon.put("qian_comfort", R.drawable.no_data_icon);
        load_no_data_icon.put("white", R.drawable.no_data_icon);
        // Parsed ARGB ints, one per style; qian_comfort and white share a value.
        load_txt.put("night_open", Color.parseColor("#555555"));
        load_txt.put("classic", Color.parseColor("#64361F"));
        load_txt.put("peachblossom", Color.parseColor("#AB5A5F"));
        load_txt.put("quiet", Color.parseColor("#032231"));
        load_txt.put("comfort", Color.parseColor("#2F725B"));
        load_txt.put("qian_comfort", Color.parseColor("#24292F"));
        load_txt.put("white", Color.parseColor("#24292F"));
        // R.color ids named after each style, to be resolved by the caller.
        load_button_txt.put("night_open", R.color.style_night_open);
        load_button_txt.put("classic", R.color.style_classic);
        load_button_txt.put("peachblossom", R.color.style_peachblossom);
        load_button_txt.put("quiet", R.color.style_quiet);
        load_button_txt.put("comfort", R.color.style_comfort);
        load_button_txt.put("qian_comfort", R.color.style_qian_comfort);
        load_button_txt.put("white", R.color.style_white);
        // A separate background drawable for each of the seven styles.
        load_button_bg.put("night_open", R.drawable.load_button_bg_night);
        load_button_bg.put("classic", R.drawable.load_button_bg_classic);
        load_button_bg.put("peachblossom", R.drawable.load_button_bg_peachblossom);
        load_button_bg.put("quiet", R.drawable.load_button_bg_quiet);
        load_button_bg.put("comfort", R.drawable.load_button_bg_comfort);
        load_button_bg.put("qian_comfort", R.drawable.load_button_bg_qiancomfort);
        load_button_bg.put("white", R.drawable.load_button_bg_white);
        // Identical for all seven styles, so getReaderPagerMarkIcon returns the same id whatever
        // style is passed.
        book_mark_icon.put("night_open", R.drawable.book_mark_pink);
        book_mark_icon.put("classic", R.drawable.book_mark_pink);
        book_mark_icon.put("peachblossom", R.drawable.book_mark_pink);
        book_mark_icon.put("quiet", R.drawable.book_mark_pink);
        book_mark_icon.put("comfort", R.drawable.book_mark_pink);
        book_mark_icon.put("qian_comfort", R.drawable.book_mark_pink);
        book_mark_icon.put("white", R.drawable.book_mark_pink);
        // Also one drawable for every style.
        bookRckIcon.put("night_open", R.drawable.book_reader_add_rack);
        bookRckIcon.put("classic", R.drawable.book_reader_add_rack);
        bookRckIcon.put("peachblossom", R.drawable.book_reader_add_rack);
        bookRckIcon.put("quiet", R.drawable.book_reader_add_rack);
        bookRckIcon.put("comfort", R.drawable.book_reader_add_rack);
        bookRckIcon.put("qian_comfort", R.drawable.book_reader_add_rack);
        bookRckIcon.put("white", R.drawable.book_reader_add_rack);
        menu_checkbox_draw.put("night_open", R.drawable.read_menu_checkbox_peachblossom_selector_night);
        menu_checkbox_draw.put("classic", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_checkbox_draw.put("peachblossom", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_checkbox_draw.put("quiet", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_checkbox_draw.put("comfort", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_checkbox_draw.put("qian_comfort", R.drawable.read_menu_checkbox_peachblossom_selector);
        menu_checkbox_draw.put("white", R.drawable.read_menu_checkbox_peachblossom_selector);
        // Radio button selectors: a night variant and one shared by the day styles.
        menu_radioButton_select.put("night_open", R.drawable.read_menu_style_button_selector_night);
        menu_radioButton_select.put("classic", R.drawable.read_menu_style_button_selector);
        menu_radioButton_select.put("peachblossom", R.drawable.read_menu_style_button_selector);
        menu_radioButton_select.put("quiet", R.drawable.read_menu_style_button_selector);
        menu_radioButton_select.put("comfort", R.drawable.read_menu_style_button_selector);
        menu_radioButton_select.put("qian_comfort", R.drawable.read_menu_style_button_selector);
        menu_radioButton_select.put("white", R.drawable.read_menu_style_button_selector);
        menu_indicator_icon.put("night_open", R.drawable.rv411_book_category_cursor_night);
        menu_indicator_icon.put("classic", R.drawable.rv411_book_category_cursor);
        menu_indicator_icon.put("peachblossom", R.drawable.rv411_book_category_cursor);
        menu_indicator_icon.put("quiet", R.drawable.rv411_book_category_cursor);
        menu_indicator_icon.put("comfort", R.drawable.rv411_book_category_cursor);
        menu_indicator_icon.put("qian_comfort", R.drawable.rv411_book_category_cursor);
        menu_indicator_icon.put("white", R.drawable.rv411_book_category_cursor);
        // Menu button background: a night variant and one shared day drawable.
        reader_menu_button_bg.put("night_open", R.drawable.icon_read_menu_night);
        reader_menu_button_bg.put("classic", R.drawable.icon_read_menu);
        reader_menu_button_bg.put("peachblossom", R.drawable.icon_read_menu);
        reader_menu_button_bg.put("quiet", R.drawable.icon_read_menu);
        reader_menu_button_bg.put("comfort", R.drawable.icon_read_menu);
        reader_menu_button_bg.put("qian_comfort", R.drawable.icon_read_menu);
        reader_menu_button_bg.put("white", R.drawable.icon_read_menu);
        // R.color ids, not color ints, read by getReaderMenuButtomColor.
        reader_menu_button_color.put("night_open", R.color.color_60ffffff);
        reader_menu_button_color.put("classic", R.color.color_60000000);
        reader_menu_button_color.put("peachblossom", R.color.color_60000000);
        reader_menu_button_color.put("quiet", R.color.color_60000000);
        reader_menu_button_color.put("comfort", R.color.color_60000000);
        reader_menu_button_color.put("qian_comfort", R.color.color_60000000);
        reader_menu_button_color.put("white", R.color.color_60000000);


    }
}
