/*
 * Decides whether to show an operations popup on a page, and shows it. showTemplateDialog reads a
 * cached JSON config and takes the first usable entry from the page's array. That entry must list
 * the page's place code, have an unexpired endTime and have shows left under a total or daily cap.
 * The method then logs the impression and builds one of three styles: a TemplateDialog whose tap
 * navigates by urlType, or a bottom or centered XPopup that prompts for notification settings.
 * TemplateDialogs are cached per page name, so the next call or dismissDialog closes them.
 */
package com.ixneren.reader.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.mob.MobUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.cysanor.library.dialog.XPopup;
import com.xiadu.book.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDialogManager {
    /**
     * Holds strong, static references keyed by page name; an entry stays until dismissDialog
     * removes it.
     */
    private static HashMap<String, TemplateDialog> dialogCache = new HashMap();
    /**
     * Serves both as the cache key of the popup config JSON and as the prefix of every show
     * counter key.
     */
    public final static String showCountKey = "templatedialog_show_count";
    /**
     * This flag is process-wide: after the Read page has shown a popup, later Read calls return
     * null while the flag stays true.
     */
    public static boolean readDialogShown = false;

    public static TemplateDialog showTemplateDialog(final Context context, final String pageName) {
        // Runs before any check, so a call that ends up showing nothing still closes the page's
        // previous dialog.
        dismissDialog(pageName);
        String jsonStr = AppCacheManager.get(GlobalApp.getInstance()).getAsString(showCountKey);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        if (readDialogShown && pageName.equals("Read")) {
            return null;
        }

        int showRule = 0;
        int urlType = 0;

        // Holds the place codes of the chosen entry. It stays empty unless an entry was read all
        // the way to popupPlace, and an empty map is what signals that no popup was found.
        HashMap<String, String> showpalces = new HashMap<>();

        String popupId = "";
        String title = "";
        String popupName = "";
        String imgUrl = "";
        String frequency = "1";
        String url = "";
        long endTime = 0;
        //1 模板弹窗
        //2 底部弹窗
        //3 居中弹窗
        int dialogStyle = 1;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("code") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray boutique;

                // Page names other than the three known ones fall back to the bookShelf array.
                String key = "bookShelf";
                if (pageName.equals("BookShelf")) {
                    key = "bookShelf";
                } else if (pageName.equals("Competitive")) {
                    key = "boutique";
                } else if (pageName.equals("Read")) {
                    key = "readBook";
                }
                // A missing array or field throws JSONException, which is caught below and leaves
                // showpalces empty.
                boutique = data.getJSONArray(key);
                boolean notificationEnabled = com.common.libraries.log.NotificationUtils.isNotificationEnabled(context);
                if (boutique != null && boutique.length() > 0) {
                    // Only the first entry that is not skipped is used. The break after it ends
                    // the loop even when that entry's places do not include this page.
                    for (int i = 0; i < boutique.length(); i++) {
                        JSONObject object = boutique.getJSONObject(i);
                        //弹窗标题
                        popupName = object.getString("popupName");
                        //urlType 0 无点击操作
                        //urlType 1 WEB 内链
                        //urlType 2 图书详情
                        //urlType 3 会员中心
                        //urlType 5 应用内路由
                        urlType = object.getInt("urlType");
                        //已开启通知时跳过 urlType 6、7
                        if (notificationEnabled && (urlType == 6 || urlType == 7)) {
                            continue;
                        }

                        url = object.getString("url");
                        imgUrl = object.getString("imgUrl");
                        // frequency is kept as text: only "2" means a lifetime cap, and any other
                        // value means a daily cap.
                        frequency = "" + object.getInt("frequency");
                        popupId = "" + object.getInt("id");
                        showRule = object.getInt("popupCount");
                        endTime = object.getLong("endTime");

                        String popupPlace = object.getString("popupPlace");
                        // Notification prompts get their own styles (urlType 7 bottom, urlType 6
                        // centered); every other urlType uses the image dialog.
                        if (urlType == 7) {
                            dialogStyle = 2;
                        } else if (urlType == 6) {
                            dialogStyle = 3;
                        } else {
                            dialogStyle = 1;
                        }

                        if (!TextUtils.isEmpty(popupPlace)) {
                            // For example, "1,3" stores the keys "1" and "3". Parts are not
                            // trimmed, so "1, 3" stores " 3".
                            if (popupPlace.contains(",")) {
                                String[] places = popupPlace.split(",");
                                for (int j = 0; j < places.length; j++) {
                                    showpalces.put(places[j], places[j]);
                                }
                            } else {
                                showpalces.put(popupPlace, popupPlace);
                            }
                        }
                        break;
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (showpalces.size() == 0) {
            return null;
        }

        //title 点击率-埋点描述
        String tmpTitle = "";
        // Place codes are "1" for the bookshelf, "2" for the competitive page and "3" for the
        // reader. Other page names pass with an empty title and no place check.
        if (pageName.equals("BookShelf")) {
            if (TextUtils.isEmpty(showpalces.get("1"))) {
                return null;
            }
            tmpTitle = "书架页";
        }
        if (pageName.equals("Competitive")) {
            if (TextUtils.isEmpty(showpalces.get("2"))) {
                return null;
            }
            tmpTitle = "精选页";
        }

        //读者阅读器这里是读者阅读器的埋点描述
        if (pageName.equals("Read")) {
            if (TextUtils.isEmpty(showpalces.get("3"))) {
                return null;
            }
            tmpTitle = "阅读器";
        }

        title = tmpTitle;

        //是否过期，如果时间小于当前时间，则不再重新显示
        if (System.currentTimeMillis() >= endTime) {
            return null;
        }

        AdManager adManager = AdManager.getInstance();
        // The counter is checked and incremented here, before anything is built, so a later early
        // return for style 2 or 3 still uses up one show. Example: with popupCount 2 the first two
        // calls store 1 and 2, and the third returns null.
        if (frequency.equals("2")) {
            //总次数限制
            String keyName = showCountKey + pageName + popupId;
            int count = adManager.getInt(keyName);
            if (count < showRule) {
                adManager.putInt(keyName, ++count);
            } else {
                return null;
            }
        } else {
            //每日次数限制
            String keyName = showCountKey + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + pageName + popupId;
            // Because the date is part of the key, each calendar day starts from a fresh counter,
            // which getInt reads as the starting count.
            int count = adManager.getInt(keyName);
            if (count < showRule) {
                adManager.putInt(keyName, ++count);
            } else {
                return null;
            }
        }

        //只有阅读器只展示一次
        if (pageName.equals("Read")) {
            readDialogShown = true;
        }
        // The click callbacks reuse this payload, so the impression ("1-1"), tap ("1-2") and close
        // ("1-3") logs share the same position and popup name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", title);
            jsonObject.put("popupname", popupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance().addLog("", "2526", "1-1", "", jsonObject.toString());

        TemplateDialog.Builder builder = new TemplateDialog.Builder(context);
        TemplateDialog result = null;
        // Style 1 uses the default template layout with a 0.5 dim. The view-click handler is
        // empty, so only the confirm and cancel listeners act.
        if (dialogStyle == 1) {

            final String titleTemp = title;
            final int urlTypeTemp = urlType;
            final String urlTemp = url;
            result = builder.setLayoutRes(R.layout.template_layout_dialog_default)
                    .setDimAmount(0.5f)
                    //设置图片中图的网址（接口返回的字段）
                    .setImageUrl(imgUrl)
                    .setGravity(Gravity.CENTER).setOnViewClickListener((dialog, view, position) -> {
                    }).setOnConfirmListener(dialog -> {
                        //urlType 0 无点击操作
                        if (urlTypeTemp == 0) {
                            // With urlType 0 the tap neither logs nor dismisses the dialog.
                            return;
                        }
                        StatisticsManager.getInstance().addLog("", "2526", "1-2", "", jsonObject.toString());
                        //处理确认回调
                        dialog.dismiss();

                        switch (urlTypeTemp) {
                            case 1://urlType 1 WEB 内链
                                if (!TextUtils.isEmpty(urlTemp)) {
                                    Intent intent = new Intent(context, StartNewWebActivity.class);
                                    intent.putExtra("url", urlTemp);
                                    context.startActivity(intent);
                                }
                                break;
                            case 2://urlType 2 图书详情
                                if (!TextUtils.isEmpty(urlTemp)) {
                                    ReaderNavigator.openBookDetail(context, urlTemp, "dialog");

                                    // This ShelfBook carries only the book id and is built just
                                    // for the click event.
                                    ShelfBook clickShelfBook = new ShelfBook();
                                    clickShelfBook.setBookId(urlTemp);
                                    SensorsTracker.getInstance().trackBookClick(clickShelfBook,
                                            "RecommendedPositonClick", "弹窗-图书推荐", "",
                                            "", titleTemp, "toDetails");
                                }
                                break;
                            case 3://urlType 3 会员中心
                                Intent intent = new Intent(context, StartNewWebActivity.class);
                                intent.putExtra("url", UrlManager.getVipCenter("", "TemplateDialog"));
                                intent.putExtra("web_refresh_flag", 333);
                                context.startActivity(intent);
                                break;
                            case 4:
                                MobUtils.startVerify(context, "运营弹框", "2001", "1-65");
                                break;
                            //urlType 5 应用内路由
                            case 5:
                                if (!TextUtils.isEmpty(urlTemp)) {
                                    // In the FREEBOOK/EarnIntegral/ route form, the text after the
                                    // last slash is loaded as a class name; for example,
                                    // ".../a.b.C" loads a.b.C.
                                    if (urlTemp.startsWith("FREEBOOK/EarnIntegral/")) {
                                        String className = urlTemp;
                                        if (className.startsWith("FREEBOOK/EarnIntegral/")) {
                                            className = className.substring(className.lastIndexOf("/") + 1);
                                        }
                                        Class otherClass = null;
                                        try {
                                            otherClass = Class.forName(className);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // A name containing FrameActivity opens FrameActivity with
                                        // the loaded Class as the other_activity extra, and that
                                        // Class is null if loading failed. Any other name is
                                        // launched directly, but only when its class was found.
                                        if (!TextUtils.isEmpty(className) && className.contains("FrameActivity")) {
                                            Intent intent1 = new Intent(context, FrameActivity.class);
                                            intent1.putExtra("other_activity", otherClass);
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent1);
                                        } else {
                                            if (otherClass != null) {
                                                Intent intent1 = new Intent(context, otherClass);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent1);
                                            }
                                        }
                                    } else if (urlTemp.startsWith("hap://")) {
                                        try {
                                            Intent intent1 = new Intent("android.intent.action.VIEW");
                                            intent1.setData(Uri.parse(urlTemp));
                                            context.startActivity(intent1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (urlTemp.startsWith("openindex")) {
                                        Intent intent1 = new Intent("android.intent.action.VIEW");
                                        intent1.setData(Uri.parse(urlTemp));
                                        context.startActivity(intent1);
                                    } else if (urlTemp.startsWith("opentopicdetail")) {
                                        Uri uri = Uri.parse(urlTemp);
                                        Intent intent1 = new Intent("android.intent.action.VIEW");
                                        intent1.setData(uri);
                                        context.startActivity(intent1);
                                    } else if (ReaderNavigator.handleBookDetailUrl(context, urlTemp)) {
                                        // 已处理
                                    } else if (UrlManager.isMyVipUrl(urlTemp)) {
                                        ReaderNavigator.openVipCenterAd(context);
                                    } else {
                                        String moreParamsUrl = UrlManager.getUrlForMoreParams(urlTemp);
                                        Intent intent1 = new Intent(context, StartNewWebActivity.class);
                                        intent1.putExtra("url", moreParamsUrl);
                                        context.startActivity(intent1);
                                    }
                                }
                                break;
                            case 6:
                            case 7:
                                com.common.libraries.log.NotificationUtils.openNotificationSettings(context);
                                break;

                        }
                    }).setOnCancelListener(new TemplateDialog.ButtonClickListener() {
                        @Override
                        public void onClick(TemplateDialog dialog) {
                            // Tapping the image closes the dialog first and then logs "1-3".
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            StatisticsManager.getInstance().addLog("", "2526", "1-3", "", jsonObject.toString());

                        }
                    }).setCancelable(true)
                    .setCanceledOnTouchOutside(true).create();

            SensorsTracker.getInstance().trackView("RecommendedPositonView", "", "弹窗-图书推荐",
                    new String[]{"", pageName});
        } else if (dialogStyle == 2) {
            if (com.common.libraries.log.NotificationUtils.isNotificationEnabled(context)) {
                return null;
            }

            // Style 2 shows a bottom prompt with no shadow and no focus request. DismissRunnable
            // is posted on its view to run after 5000 ms.
            TempBottomPoup bottomPopupView = new TempBottomPoup(context);
            bottomPopupView.setOnNotificationSetListener(new NotificationSetListener(urlType, context, tmpTitle));
            new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .asCustom(bottomPopupView)
                    .show();
            bottomPopupView.postDelayed(new DismissRunnable(bottomPopupView), 5000);
        } else if (dialogStyle == 3) {
            if (com.common.libraries.log.NotificationUtils.isNotificationEnabled(context)) {
                return null;
            }
            // Style 3 shows a centered prompt that neither the back key nor a touch outside
            // closes.
            TempPushCenterPoup bottomPopupView = new TempPushCenterPoup(context);
            bottomPopupView.setOnNotificationSetListener(new PushCenterListener(urlType, context, tmpTitle));
            new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(bottomPopupView)
                    .show();

        }

        // Every style that reaches this point has shown something, so the popup-show event fires
        // once per displayed popup.
        SensorsTracker.getInstance().trackPopupShow("" + popupId, popupName, tmpTitle, urlType + "");
        // Stores result under pageName. For styles 2 and 3 the stored
        // value is null.
        dialogCache.put(pageName, result);
        return result;

    }


    /**
     * Only cached TemplateDialogs are closed here; the XPopup styles are stored as null and are
     * not reached. The entry is removed before dismissing, and a null entry is left in the map.
     */
    public static void dismissDialog(String pageName) {
        TemplateDialog dialog = dialogCache.get(pageName);
        if (dialog != null) {
            dialogCache.remove(pageName);
            dialog.dismiss();
        }
    }
}
