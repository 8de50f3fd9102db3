/*
 * Builds analytics events for the reader app and sends them to the Sensors Data SDK; at login it
 * also calls the Umeng agent and adds to the shared HTTP request headers. Almost every public
 * method fills one JSONObject of event properties from its arguments and calls track once,
 * catching JSON errors so a failed build is logged instead of thrown. Two kinds of state are
 * shared across calls on the single instance. A map from book id to the recommended slot the book
 * was opened from is filled by the recommended-position and cache methods and read back by later
 * reading, shelf and read-time events. The page name and list type from the last trackPageList
 * call are read by trackBookListView. The methods at the end pass their arguments through
 * sendValues, which names them value1, value2 and so on instead of giving each its own property
 * key.
 */
package com.ixneren.reader.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.BookDetail;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.freebook.common.enity.SensorRecommendBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import ad.internal.HttpRequests;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach this through getInstance; the recommendation map and the page and list fields
 * carry across calls only because every caller shares that one instance.
 */
public class SensorsTracker {
    private static final String TAG = "SensorsActionUtils";
    /**
     * Assigned only inside getInstance and never cleared in this class, so cached recommendation
     * entries last for the life of the process.
     */
    private static SensorsTracker instance;
    // book id -> recommended position the book was opened from
    private HashMap<String, SensorRecommendBean> recommendBeans = new HashMap();
    /**
     * Written only by trackPageList and read by trackBookListView; while still null,
     * trackBookListView sends empty strings for page_name and list_type.
     */
    private String pageName;
    private String listType;

    /**
     * Creates the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static SensorsTracker getInstance() {
        if (instance == null) {
            synchronized (SensorsTracker.class) {
                // Checked a second time under the class lock so that two threads racing on the
                // first call do not each build an instance.
                if (instance == null) {
                    instance = new SensorsTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Runs the login-time setup for an account in a fixed order: Umeng sign-in, the uid request
     * header, SDK login, the user profile, static super properties, then the dynamic
     * super-properties provider. Each stage sits in its own try, so a failure in one still lets
     * the later stages run.
     */
    public void reportAccountLogin(final AccountData account) {
        // A null account does nothing at all: no header, no login and no profile.
        if (account != null) {
            // A Umeng failure is swallowed without logging so that it cannot stop the analytics
            // login below.
            try {
                MobclickAgent.onProfileSignIn(account.getId() + "");
            } catch (Exception e ) {

            }
            // The account id is turned into a string by appending it to an empty string (id 42
            // becomes "42") and added as the uid header to the common headers of HttpRequests, so
            // later requests built by that client can carry it.
            HttpHeaders headers = new HttpHeaders();
            headers.put("uid", account.getId() + "");
            HttpRequests.getInstance().addCommonHeaders(headers);
            // Switches the SDK from its anonymous identity to the account id before the profile
            // and super properties are set.
            this.loginAccount(account.getId() + "", account.isVip());

            try {
                JSONObject profile = new JSONObject();

                // Each profile value is one of two or three fixed literal labels rather than a raw
                // boolean or code.
                profile.put("is_new", account.isNew() ? "是" : "否");
                // Sex 0 maps to the first label, 1 to the second, and any other value, for example
                // 2 or -1, to the third.
                profile.put("sex", account.getSex() == 0 ? "未获取" : (account.getSex() == 1 ? "男" : "女"));
                // An empty or null nickname is replaced by a fixed fallback label; an empty
                // birthday below becomes a single space.
                profile.put("nick_name", TextUtils.isEmpty(account.getNickName()) ? "游客" : account.getNickName());
                profile.put("birthday", TextUtils.isEmpty(account.getBirthday()) ? " " : account.getBirthday());
                // A null phone or create time removes that key, because JSONObject.put drops a
                // name whose value is null.
                profile.put("phone", account.getTel());
                profile.put("createTime", account.getCreateTime());
                // Nested try so that a failure reading the Umeng id only loses that one field and
                // the rest of the profile is still sent.
                try {
                    profile.put("umeng_id", GlobalApp.getInstance().getUmId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SensorsDataAPI.sharedInstance().profileSet(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Super properties are attached by the SDK to every later event. Numeric account
                // fields are sent as strings (integral 120 becomes "120"), while the user group
                // keeps whatever type getUserGroup returns.
                JSONObject superProperties = new JSONObject();

                superProperties.put("packagename", GlobalApp.getInstance().getPackageName());
                superProperties.put("integral", account.getIntegral() + "");
                superProperties.put("loginum", account.getLoginNum() + "");
                superProperties.put("products", account.getProducts() + "");
                superProperties.put("lastcreatechannel", account.getLastCreateChannel() + "");
                superProperties.put("lastloginversion", account.getLastLoginVersion() + "");
                superProperties.put("group", account.getUserGroup());
                SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            // Registered on every call with a non-null account and is given this tracker instance.
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new DynamicSuperPropertiesProvider(this));
        }
    }

    /**
     * Only the id reaches the SDK login.
     */
    public void loginAccount(String id, boolean isVip) {
        SensorsDataAPI.sharedInstance().login(id);
    }

    /**
     * Registers clientid as a super property so it rides along on every later event; a JSON
     * failure is only logged.
     */
    public void registerClientId(String clientId) {
        try {
            JSONObject e = new JSONObject();
            e.put("clientid", clientId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(e);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the caller's object straight to the SDK; any exception, not only a JSON one, is
     * caught and logged.
     */
    public void registerSuperProperties2(JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the SDK install event named AppInstall with the app's download channel; any exception
     * is caught and logged.
     */
    public void trackAppInstall() {
        try {
            JSONObject e = new JSONObject();
            e.put("DownloadChannel", GlobalApp.getInstance().getAppChannel());
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", e);
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the WebView to the SDK with the two fixed boolean flags shown.
     */
    public void showWebView(WebView view) {
        SensorsDataAPI.sharedInstance().showUpWebView(view,false,true);
    }

    /**
     * Sends a page_name-only payload; trackPageName and trackPageNameOnly produce the same
     * payload.
     */
    public void trackPageOnly(String event,String pageName) {
        try {
            JSONObject e = new JSONObject();
            e.put("page_name",pageName);
            SensorsDataAPI.sharedInstance().track(event,e);
        } catch (JSONException e1 ) {
            e1.printStackTrace();
        }
    }

    public void trackPageName(String event,String pageName) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_name",pageName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends plate_id and plate_name; a null argument removes its key.
     */
    public void trackPlate(String event,String plateId,String plateName) {
        try {
            JSONObject object = new JSONObject();
            object.put("plate_id",plateId);
            object.put("plate_name",plateName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as trackPlate with an added plate_type property.
     */
    public void trackPlateType(String event,String plateId,String plateName,String plateType) {
        try {
            JSONObject object = new JSONObject();
            object.put("plate_id",plateId);
            object.put("plate_name",plateName);
            object.put("plate_type",plateType);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as trackPlate with an added page_name property.
     */
    public void trackPlatePage(String event,String plateId,String plateName,String pageName) {
        try {
            JSONObject object = new JSONObject();
            object.put("plate_id",plateId);
            object.put("plate_name",plateName);
            object.put("page_name",pageName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty type is sent as an empty string instead of being dropped, so the type key is
     * always present.
     */
    public void trackBookType(String event,String bookId,String type,String position) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id",bookId);
            object.put("type",TextUtils.isEmpty(type) ?"":type);
            object.put("position",position);
            // is_task is read from the app each time an event is built, not cached here.
            object.put("is_task",GlobalApp.getInstance().isSingleChannel());
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Book name and author are always present, empty when missing; the position key is dropped
     * when null.
     */
    public void trackBookTask(String event,String bookId,String bookName,String author,String position) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id",bookId);
            object.put("book_name",TextUtils.isEmpty(bookName) ?"":bookName);
            object.put("author",TextUtils.isEmpty(author) ?"":author);
            object.put("position",position);
            object.put("is_task",GlobalApp.getInstance().isSingleChannel());
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the key lastPage, while trackLastPageOnly and most other methods here use last_page, so
     * the two produce different properties.
     */
    public void trackLastPage(String event,String lastPage) {
        try {
            JSONObject object = new JSONObject();
            object.put("lastPage",lastPage);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackLastPageOnly(String event,String lastPage) {
        try {
            JSONObject object = new JSONObject();
            object.put("last_page",lastPage);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Event name is fixed to size_click; the second argument is sent under size_set.
     */
    public void trackSizeClick(String size,String sizeSefll) {
        try {
            JSONObject object = new JSONObject();
            object.put("size",size);
            object.put("size_set",sizeSefll);
            SensorsDataAPI.sharedInstance().track("size_click",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the Activity to the SDK's screen-view tracking; trackFragmentScreen does the same for
     * a support-library Fragment.
     */
    public void trackActivityScreen(Activity activity) {
        SensorsDataAPI.sharedInstance().trackViewScreen(activity);
    }

    public void trackFragmentScreen(Fragment f) {
        SensorsDataAPI.sharedInstance().trackViewScreen(f);
    }

    /**
     * The caller chooses the property name; a null key makes put throw a JSONException, which is
     * logged, and no event is sent.
     */
    public void trackPropertyEvent(String event,String key,String value) {
        try {
            JSONObject e = new JSONObject();
            e.put(key,value);
            SensorsDataAPI.sharedInstance().track(event,e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing unless event, key and value are all non-null and non-empty; for example a
     * value of "" skips the event.
     */
    public void trackPropertyIfPresent(String event,String key,String value) {
        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                JSONObject e = new JSONObject();
                e.put(key,value);
                SensorsDataAPI.sharedInstance().track(event,e);
            } catch (JSONException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like trackPropertyEvent but the value is a JSON boolean rather than a string.
     */
    public void trackBooleanProperty(String event,String eventProperty,boolean eventPropertyValue) {
        try {
            JSONObject object = new JSONObject();
            object.put(eventProperty,eventPropertyValue);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the event when the event name or the property name is null or empty; the boolean value
     * itself is always sent.
     */
    public void trackBooleanPropertyIfPresent(String event,String eventProperty,boolean eventPropertyValue) {
        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(eventProperty)) {
            try {
                JSONObject object = new JSONObject();
                object.put(eventProperty,eventPropertyValue);
                SensorsDataAPI.sharedInstance().track(event,object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same one-key payload as trackKeyValue and trackPropertyEvent.
     */
    public void trackSingleProperty(String event,String singleProperty,String singleValue) {
        try {
            JSONObject object = new JSONObject();
            object.put(singleProperty,singleValue);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackKeyValue(String event,String key,String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key,value);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are put as given, so a null book name or author removes that key from the event
     * rather than sending an empty string.
     */
    public void trackBookDetail(String event,String bookId,String bookName,String auther,String position) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id",bookId);
            object.put("book_name",bookName);
            object.put("author",auther);
            object.put("position",position);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * page_name and list_type come from the last trackPageList call, so that call must happen
     * first for these fields to be filled; before it they are empty strings.
     */
    public void trackBookListView(String event,String bookId,String bookName,String auther,String bookStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_name",!TextUtils.isEmpty(pageName) ? pageName :"");
            object.put("list_type",!TextUtils.isEmpty(listType) ? listType:"");
            object.put("book_id",bookId);
            object.put("book_name",bookName);
            object.put("author",auther);
            // is_finished is true only when the status string equals "03" exactly; "3", "03 " or
            // null all give false. The same test is used for every is_finished property in this
            // class.
            object.put("is_finished",bookStatus != null && bookStatus.equals("03"));
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Category fields are sent as given; null ones are dropped from the payload.
     */
    public void trackCategory(String event,String page_name,String seconde_pager_name,String name,String status,String label) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_name",page_name);
            object.put("second_page_name",seconde_pager_name);
            object.put("category_name",name);
            object.put("category_status",status);
            object.put("category_label",label);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pageName argument is sent under channel_type, not page_name.
     */
    public void trackChannelType(String event,String pageName) {
        try {
            JSONObject object = new JSONObject();
            object.put("channel_type",pageName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends button_name only; trackButtonName and trackButtonOnly build the same payload.
     */
    public void trackButtonClick(String event,String buttonName) {
        try {
            JSONObject object = new JSONObject();
            object.put("button_name",buttonName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * book_num is sent as a JSON number.
     */
    public void trackBookNum(String event,int bookNum) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_num",bookNum);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments map by position: free_book goes to page_name and value to plate_name. Any
     * exception is caught here, not only JSON ones.
     */
    public void trackPlateClick(String event,String button_name,String free_book,String type,String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("button_name",button_name);
            jsonObject.put("page_name",free_book);
            jsonObject.put("plate_type",type);
            jsonObject.put("plate_name",value);
            SensorsDataAPI.sharedInstance().track(event,jsonObject);
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as trackPlateClick without plate_name.
     */
    public void trackButtonPage(String event,String button_name,String free_book,String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("button_name",button_name);
            jsonObject.put("page_name",free_book);
            jsonObject.put("plate_type",type);
            SensorsDataAPI.sharedInstance().track(event,jsonObject);
        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }

    public void trackButtonName(String event,String buttonName) {
        try {
            JSONObject object = new JSONObject();
            object.put("button_name",buttonName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * last_page is the second argument even though it is put last.
     */
    public void trackPlateTextClick(String event,String last_page,String name,String content) {
        try {
            JSONObject object = new JSONObject();
            object.put("plate_name",name);
            object.put("text_content",content);
            object.put("last_page",last_page);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults the to-details marker to the literal "toDetails", so an entry cached here is later
     * cleared by removeRecommendBean(bookId, "toDetails").
     */
    public void trackRecommendedPositionClick(ShelfBook shelfBook, String event, String name, String itemId, String plateName, String pageName) {
        trackRecommendedPositionClick(shelfBook, event, name, itemId, plateName, pageName, "toDetails");
    }

    /**
     * shelfBook and event must be non-null: their methods are called before anything is caught,
     * and only JSONException is handled, so a null escapes to the caller and no event is sent.
     */
    public void trackRecommendedPositionClick(ShelfBook shelfBook, String event, String name, String itemId, String plateName, String pageName, String toDetails) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("book_id", shelfBook.getBookId());
            properties.put("book_name", shelfBook.getBookName());
            properties.put("author", shelfBook.getAuthorName());
            // Only this exact event name adds the recommended-position fields and caches a bean;
            // any other event sends just book_id, book_name and author.
            if (event.equals("RecommendedPositonClick")) {
                properties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
                properties.put("recommended_position_name", name);
                properties.put("recommended_position_id", itemId);
                properties.put("recommended_plate_name", plateName);
                properties.put("recommended_page_name", pageName);
                // The cached bean has no second position name, so later enrichment for this book
                // never adds recommended_second_position_name.
                SensorRecommendBean bean = new SensorRecommendBean();
                bean.setCurrentId(itemId);
                bean.setCurrentName(name);
                bean.setCurrentPageName(pageName);
                bean.setCurrentPlatName(plateName);
                bean.setIsToDetails(toDetails);
                // Keyed by book id, so clicking the same book from another slot replaces the
                // earlier slot.
                recommendBeans.put(shelfBook.getBookId(), bean);
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as trackRecommendedPositionClick, with an optional second position name that is
     * both sent and cached.
     */
    public void trackRecommendedPositionWithSecond(ShelfBook shelfBook, String event, String name, String itemId, String recommendedPlateName, String recommendedSecondName, String updateTime, String recommendedPageName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("book_id", shelfBook.getBookId());
            properties.put("book_name", shelfBook.getBookName());
            properties.put("author", shelfBook.getAuthorName());
            if (event.equals("RecommendedPositonClick")) {
                properties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
                properties.put("recommended_position_name", name);
                properties.put("recommended_position_id", itemId);
                properties.put("recommended_plate_name", recommendedPlateName);
                // The updateTime argument is what is sent as recommended_page_name and cached as
                // the current page name.
                properties.put("recommended_page_name", updateTime);
                SensorRecommendBean bean = new SensorRecommendBean();
                // The second name is sent and cached only when it is non-empty; otherwise the bean
                // keeps no second name and enrichment skips that field.
                if (!TextUtils.isEmpty(recommendedSecondName)) {
                    properties.put("recommended_second_position_name", recommendedSecondName);
                    bean.setSecondNames(recommendedSecondName);
                }
                bean.setCurrentId(itemId);
                bean.setCurrentName(name);
                bean.setCurrentPageName(updateTime);
                bean.setCurrentPlatName(recommendedPlateName);
                // recommendedPageName is stored as the to-details marker, which
                // removeRecommendBean compares against its fromWhere argument.
                bean.setIsToDetails(recommendedPageName);
                recommendBeans.put(shelfBook.getBookId(), bean);
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extra values are optional and read by position: the first is the plate name, the second the
     * page name, the third the second position name.
     */
    public void trackRecommendedPositionView(String event, String positionId, String positionName, String... properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("recommended_position_id", positionId);
            jsonObject.put("recommended_position_name", positionName);
            // Each index is read in its own try, so passing fewer values only drops the later
            // fields. With one value, the index 1 and 2 lookups throw, are caught and logged, and
            // only recommended_plate_name is added.
            try {
                if (!TextUtils.isEmpty(properties[0])) {
                    jsonObject.put("recommended_plate_name", properties[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(properties[1])) {
                    jsonObject.put("recommended_page_name", properties[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(properties[2])) {
                    jsonObject.put("recommended_second_position_name", properties[2]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without sending anything when bookId is null or empty, because the cached slot is
     * looked up by that id.
     */
    public void trackBookWithRecommend(String bookId, String bookName, String event, String lastPage) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", bookId);
            object.put("book_name", bookName);
            object.put("last_page", lastPage);
            // When a slot was cached for this book, each non-empty field of it is copied into the
            // event. For example, a bean with id "p1", name "Top" and an empty page name adds
            // recommended_position_id and recommended_position_name but not recommended_page_name.
            SensorRecommendBean bean = recommendBeans.get(bookId);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getCurrentPageName())) {
                    object.put("recommended_page_name", bean.getCurrentPageName());
                }
                if (!TextUtils.isEmpty(bean.getCurrentName())) {
                    object.put("recommended_position_name", bean.getCurrentName());
                }
                if (!TextUtils.isEmpty(bean.getCurrentId())) {
                    object.put("recommended_position_id", bean.getCurrentId());
                }
                if (!TextUtils.isEmpty(bean.getCurrentPlatName())) {
                    object.put("recommended_plate_name", bean.getCurrentPlatName());
                }
                if (!TextUtils.isEmpty(bean.getSecondNames())) {
                    object.put("recommended_second_position_name", bean.getSecondNames());
                }
            }
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears a book's cached slot only if fromWhere equals the marker stored with it; a different
     * marker leaves the entry in place.
     */
    public void removeRecommendBean(String bookId, String fromWhere) {
        try {
            SensorRecommendBean bean = recommendBeans.get(bookId);
            // When a bean exists and fromWhere is null, the equals call throws; the broad catch
            // logs it and the entry stays.
            if (bean != null && fromWhere.equals(bean.getIsToDetails())) {
                recommendBeans.remove(bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a slot without sending any event, replacing any entry already held for the book. No
     * second name is stored, and updateTime becomes the current page name.
     */
    public void cacheRecommendBean(ShelfBook shelfBook, String itemName, String itemId, String plateName, String updateTime, String fromWhere) {
        try {
            SensorRecommendBean bean = new SensorRecommendBean();
            bean.setCurrentId(itemId);
            bean.setCurrentName(itemName);
            bean.setCurrentPageName(updateTime);
            bean.setCurrentPlatName(plateName);
            bean.setIsToDetails(fromWhere);
            recommendBeans.put(shelfBook.getBookId(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument is the event name; rankPosition is sent as the number automated_amount.
     */
    public void trackAutomatedSearch(String searchClick, String word, String autoWord, String isTrue, int rankPosition) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyword", word);
            properties.put("automated", autoWord);
            properties.put("type", isTrue);
            properties.put("automated_amount", rankPosition);
            SensorsDataAPI.sharedInstance().track(searchClick, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is sent under letter_content.
     */
    public void trackLetter(String letter_view, String id, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("letter_id", id);
            properties.put("letter_content", type);
            SensorsDataAPI.sharedInstance().track(letter_view, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every map entry into the event, turning null values into empty strings. Any failure,
     * including a null map or a null key, is swallowed without logging and no event is sent.
     */
    public void trackMap(String event, Map<String, String> map) {
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) map.get(key);
                // A null value is replaced so the key is still present; a plain put of null would
                // remove it.
                if (value == null) {
                    value = "";
                }
                jsonObject.put(key, value);
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * The event name is fixed, the first argument becomes last_page, and the author goes under
     * author_name rather than author.
     */
    public void trackAudioBookView(String pageName, String bookId, String bookName, String auther) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("last_page", pageName);
            properties.put("book_id", bookId);
            properties.put("book_name", bookName);
            properties.put("author_name", auther);
            SensorsDataAPI.sharedInstance().track("audio_book_view", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed event name; value is sent as book_type.
     */
    public void trackAudioBookClick(String button_name, String bookId, String bookName, String value,String author) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("button_name", button_name);
            properties.put("book_id", bookId);
            properties.put("book_name", bookName);
            properties.put("book_type", value);
            properties.put("author", author);
            SensorsDataAPI.sharedInstance().track("audio_book_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is the property name and EventValue its value, added after the three book
     * fields.
     */
    public void trackAudioBookEvent(String event, String id, String name, String auther, String type, String EventValue) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("book_id", id);
            properties.put("book_name", name);
            properties.put("author_name", auther);
            properties.put(type, EventValue);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks extra properties by the exact event name and reads the varargs by position after
     * book_id, book_name and author. Each branch reads a fixed number of values without a guard:
     * one for finishReadBook, window_addshelf and addBookshelf, two for addBookmark, three for
     * ReaderTurnPage and four for readChapter. Too few values throws an index exception that only
     * JSONException would catch, so it reaches the caller and nothing is sent.
     */
    public void trackShelfBookEvent(ShelfBook shelfBook, String event, String... properties) {
        try {
            JSONObject sensorProperties = new JSONObject();
            sensorProperties.put("book_id", shelfBook.getBookId());
            sensorProperties.put("book_name", shelfBook.getBookName());
            sensorProperties.put("author", shelfBook.getAuthorName());
            int chapter_NUm;
            if (event.equals("finishReadBook") || event.equals("window_addshelf")) {
                // A null or empty first value gives a chapter count of 0, and so does a
                // non-numeric one: "12" gives 12, while "1.5" or "abc" gives 0.
                if (!TextUtils.isEmpty(properties[0])) {
                    try {
                        chapter_NUm = Integer.parseInt(properties[0]);
                    } catch (Exception e) {
                        chapter_NUm = 0;
                        e.printStackTrace();
                    }
                } else {
                    chapter_NUm = 0;
                }
                sensorProperties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
                sensorProperties.put("chapter_amount", chapter_NUm);
            } else if (event.equals("ReaderTurnPage")) {
                int chapter_amount;
                if (!TextUtils.isEmpty(properties[0])) {
                    try {
                        chapter_amount = Integer.parseInt(properties[0]);
                    } catch (Exception e2) {
                        chapter_amount = 0;
                        e2.printStackTrace();
                    }
                } else {
                    chapter_amount = 0;
                }
                sensorProperties.put("chapter_amount", chapter_amount);
                int swipe_amount;
                if (!TextUtils.isEmpty(properties[1])) {
                    try {
                        swipe_amount = Integer.parseInt(properties[1]);
                    } catch (Exception e3) {
                        swipe_amount = 0;
                        e3.printStackTrace();
                    }
                } else {
                    swipe_amount = 0;
                }
                sensorProperties.put("swipe_amount", swipe_amount);
                int turn_amount;
                if (!TextUtils.isEmpty(properties[2])) {
                    try {
                        turn_amount = Integer.parseInt(properties[2]);
                    } catch (Exception e32) {
                        turn_amount = 0;
                        e32.printStackTrace();
                    }
                } else {
                    turn_amount = 0;
                }
                sensorProperties.put("turn_amount", turn_amount);
                sensorProperties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
            } else if (event.equals("readChapter")) {
                // Starts at 0, so an empty fourth value or one that fails to parse is sent as
                // chapter_num 0.
                int chapter_NUma = 0;
                // The first three values are sent as given; a null one drops its key.
                sensorProperties.put("chapter_id", properties[0]);
                sensorProperties.put("last_page", properties[1]);
                sensorProperties.put("book_source", properties[2]);
                if (!TextUtils.isEmpty(properties[3])) {
                    try {
                        chapter_NUma = Integer.parseInt(properties[3]);
                    } catch (Exception e4) {
                        // a non-numeric chapter number is reported as 0
                    }
                }
                sensorProperties.put("chapter_num", chapter_NUma);
                // Adds the book's cached recommended slot, if any, copying only its non-empty
                // fields, as trackBookWithRecommend does.
                SensorRecommendBean item = (SensorRecommendBean) this.recommendBeans.get(shelfBook.getBookId());
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getCurrentPageName())) {
                        sensorProperties.put("recommended_page_name", item.getCurrentPageName());
                    }
                    if (!TextUtils.isEmpty(item.getCurrentName())) {
                        sensorProperties.put("recommended_position_name", item.getCurrentName());
                    }
                    if (!TextUtils.isEmpty(item.getCurrentId())) {
                        sensorProperties.put("recommended_position_id", item.getCurrentId());
                    }
                    if (!TextUtils.isEmpty(item.getCurrentPlatName())) {
                        sensorProperties.put("recommended_plate_name", item.getCurrentPlatName());
                    }
                    if (!TextUtils.isEmpty(item.getSecondNames())) {
                        sensorProperties.put("recommended_second_position_name", item.getSecondNames());
                    }
                }
            } else if (event.equals("readAccomplish")) {
                // readAccomplish adds only is_finished to the base fields.
                sensorProperties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
            } else if (event.equals("addBookshelf")) {
                // Reads one value as the position.
                sensorProperties.put("position", properties[0]);
                // is_late_update is true only for the value 1.
                sensorProperties.put("is_late_update", shelfBook.getIsUrgeBook() == 1);
                // Adds the cached recommended slot for the book in the same way as the readChapter
                // branch.
                SensorRecommendBean bean = (SensorRecommendBean) this.recommendBeans.get(shelfBook.getBookId());
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getCurrentPageName())) {
                        sensorProperties.put("recommended_page_name", bean.getCurrentPageName());
                    }
                    if (!TextUtils.isEmpty(bean.getCurrentName())) {
                        sensorProperties.put("recommended_position_name", bean.getCurrentName());
                    }
                    if (!TextUtils.isEmpty(bean.getCurrentId())) {
                        sensorProperties.put("recommended_position_id", bean.getCurrentId());
                    }
                    if (!TextUtils.isEmpty(bean.getCurrentPlatName())) {
                        sensorProperties.put("recommended_plate_name", bean.getCurrentPlatName());
                    }
                    if (!TextUtils.isEmpty(bean.getSecondNames())) {
                        sensorProperties.put("recommended_second_position_name", bean.getSecondNames());
                    }
                }
            } else if (event.equals("addBookmark")) {
                // Needs two values: the chapter id first, then the bookmark id.
                sensorProperties.put("chapter_id", properties[0]);
                sensorProperties.put("bookmark_id", properties[1]);
            } else if (!event.equals("bookshelfReadingRecordClick") && !event.equals("bookshelfBookClick")) {
                // Plate name and type are required; the hot-list label and page name are optional,
                // each in its own try, so two values are enough.
                if (event.equals("boutiquePlateClick")) {
                    sensorProperties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
                    sensorProperties.put("plate_name", properties[0]);
                    sensorProperties.put("plate_type", properties[1]);
                    try {
                        if (!TextUtils.isEmpty(properties[2])) {
                            sensorProperties.put("hot_list_label", properties[2]);
                        }
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(properties[3])) {
                            sensorProperties.put("page_name", properties[3]);
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                } else if (event.equals("boutiqueSecondPagePlateClick")) {
                    // Needs two values; a third, when present and non-empty, is sent as
                    // channel_type.
                    sensorProperties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
                    sensorProperties.put("plate_name", properties[0]);
                    sensorProperties.put("plate_type", properties[1]);
                    try {
                        if (!TextUtils.isEmpty(properties[2])) {
                            sensorProperties.put("channel_type", properties[2]);
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                } else if (event.equals("boutiqueSecondPageBookClick")) {
                    // Needs three values with no guard: plate id, plate name, page name.
                    sensorProperties.put("is_finished", shelfBook.getStatus() != null && shelfBook.getStatus().equals("03"));
                    sensorProperties.put("plate_id", properties[0]);
                    sensorProperties.put("plate_name", properties[1]);
                    sensorProperties.put("page_name", properties[2]);
                }
            }
            // Every branch ends here, so one event is sent per call unless building it threw.
            SensorsDataAPI.sharedInstance().track(event, sensorProperties);
        } catch (JSONException e42) {
            e42.printStackTrace();
        }
    }

    /**
     * Sends page_name and plate_name; a null one is dropped.
     */
    public void trackPageAndPlate(String event, String pageName, String plateName) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_name", pageName);
            object.put("plate_name", plateName);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * chapter_num is sent as the string passed in, not parsed to a number.
     */
    public void trackChapterButton(String event, String bookId, String bookName, String chapterNum, String chapterId, String buttonName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("book_id", bookId);
            properties.put("book_name", bookName);
            properties.put("chapter_num", chapterNum);
            properties.put("chapter_id", chapterId);
            properties.put("button_name", buttonName);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two fixed arguments mean different things for each event name, and the varargs are read
     * by position. Because the outer catch takes any exception, a missing required value cancels
     * the whole event: boutique_book_click with only two extra values fails on the third lookup,
     * logs it and sends nothing.
     */
    public void trackBoutiqueClick(String event, String checkNum, String imageName, String... properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Needs one extra value, used as page_name.
            if (event.equals("boutique_banner_click")) {
                jsonObject.put("banner_type", checkNum);
                jsonObject.put("banner_position", imageName);
                jsonObject.put("page_name", properties[0]);
            } else if (event.equals("boutique_button_click") || event.equals("reader_button_click")) {
                jsonObject.put("icon_id", checkNum);
                jsonObject.put("button_name", imageName);
                try {
                    if (!TextUtils.isEmpty(properties[0])) {
                        jsonObject.put("page_name", properties[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event.equals("boutique_book_click")) {
                jsonObject.put("book_id", checkNum);
                jsonObject.put("book_name", imageName);
                jsonObject.put("author", properties[0]);
                jsonObject.put("list_id", properties[1]);
                jsonObject.put("plate_name", properties[2]);
            } else if (event.equals("details_click")) {
                jsonObject.put("icon_id", checkNum);
                jsonObject.put("button_name", imageName);
                jsonObject.put("book_id", properties[0]);
                jsonObject.put("book_name", properties[1]);
                jsonObject.put("author", properties[2]);
            } else if (event.equals("boutiqueSecondPageBannerClick")) {
                jsonObject.put("banner_type", checkNum);
                jsonObject.put("banner_position", imageName);
                jsonObject.put("channel_type", properties[0]);
            }
            // An event name not matched above is still sent, with an empty property object.
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The meaning of newIndex and id depends on the event name; every extra value is optional and
     * guarded, so a missing one only drops its field. Unknown event names are sent with no
     * properties.
     */
    public void trackReaderEvent(String event, String newIndex, String id, String... properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (event.equals("boutiqueBannerShow")) {
                jsonObject.put("banner_position", newIndex);
                try {
                    if (!TextUtils.isEmpty(properties[0])) {
                        jsonObject.put("page_name", properties[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (event.equals("boutiquePageShow")) {
                jsonObject.put("plate_id", newIndex);
                jsonObject.put("plate_name", id);
                try {
                    if (!TextUtils.isEmpty(properties[0])) {
                        jsonObject.put("page_name", properties[0]);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }else if(event.equals("RecommendedPositonView")){
                jsonObject.put("recommended_position_id",newIndex);
                jsonObject.put("recommended_position_name",id);
                try {
                    if(!TextUtils.isEmpty(properties[0])){
                        jsonObject.put("recommended_plate_name",properties[0]);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if(!TextUtils.isEmpty(properties[1])){
                        jsonObject.put("recommended_page_name",properties[1]);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Only name is put, under list_name.
     */
    public void trackListName(String event, String name, String properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list_name", name);
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the name argument under status.
     */
    public void trackStatus(String event, String name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", name);
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides sending the event, it remembers page_name and list_type for later trackBookListView
     * calls; an optional first extra value is sent as last_page.
     */
    public void trackPageList(String event, String page_name, String list_type, String... properties) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", page_name);
            jsonObject.put("list_type", list_type);
            try {
                if (!TextUtils.isEmpty(properties[0])) {
                    jsonObject.put("last_page", properties[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored only after the JSON was built, so a failed build leaves the previous page and
            // list values in place; the stored values may be null.
            this.pageName = page_name;
            this.listType = list_type;
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Arguments are sent by position: book_source becomes chapter_num and last_page becomes
     * chapter_id.
     */
    public void trackChapter(String event, String bookId, String book_name, String book_source, String last_page) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", bookId);
            object.put("book_name", book_name);
            object.put("chapter_num", book_source);
            object.put("chapter_id", last_page);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends topic name, last page and topic type; null values are dropped.
     */
    public void trackTopicDetail(String event, String topic_name, String last_page,String topic_type) {
        try {
            JSONObject object = new JSONObject();
            object.put("topic_name", topic_name);
            object.put("last_page", last_page);
            object.put("topic_type",topic_type);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackTopicVote(String event, String topic_name, String vote) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("topic_name", topic_name);
            jsonObject.put("vote", vote);
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only topic_name, an optional liked_id and a fixed type label are sent; liked_id is added
     * only when liked_name is non-empty.
     */
    public void trackTopicLike(String event, String topic_type, String topic_name, String liked_name) {
        try {
            JSONObject object = new JSONObject();
            object.put("topic_name", topic_name);
            if (!TextUtils.isEmpty(liked_name)) {
                object.put("liked_id", liked_name);
            }
            object.put("type", "话题");
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses author_name as the key, unlike most book events here, which use author.
     */
    public void trackBookLastPage(ShelfBook book, String event, String view_name) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", book.getBookId());
            object.put("book_name", book.getBookName());
            object.put("author_name", book.getAuthorName());
            object.put("last_page", view_name);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as trackBookLastPage, read from a BookDetail instead of a ShelfBook.
     */
    public void trackBookDetailLastPage(BookDetail book, String event, String view_name) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", book.getBookId());
            object.put("book_name", book.getName());
            object.put("author_name", book.getAuthor());
            object.put("last_page", view_name);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed event name clickSearch with the argument as position; trackClickSearch sends a
     * different event, ClickSearch, through sendValues.
     */
    public void trackSearchClick(String last_page) {
        try {
            JSONObject object = new JSONObject();
            object.put("position", last_page);
            SensorsDataAPI.sharedInstance().track("clickSearch", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * id2 is sent as content_name, type as push_Type, label as msg_title, pn as source and key as
     * strategy.
     */
    public void trackPushEvent(String event, String id, String id2, String type, String label, String pn, String key) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("content_id", id);
            properties.put("content_name", id2);
            properties.put("push_Type", type);
            properties.put("msg_title", label);
            properties.put("source", pn);
            properties.put("strategy", key);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing name, author and content are sent as empty strings; the comment type and comment id
     * arguments are not added.
     */
    public void trackBookReview(String event, String bookId, String bookName, String auther, String position, String content, String likeId, String commentType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", TextUtils.isEmpty(bookName) ? "" : bookName);
            jsonObject.put("author", TextUtils.isEmpty(auther) ? "" : auther);
            jsonObject.put("comment_content", TextUtils.isEmpty(content) ? "" : content);
            // favoriteComment carries liked_id instead of position; every other event carries
            // position.
            if (event.equals("favoriteComment")) {
                jsonObject.put("liked_id", likeId);
            } else {
                jsonObject.put("position", position);
            }
            // type is always the same fixed literal label.
            jsonObject.put("type", "书评");
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * comment_content is added only when non-empty; type is the same fixed label as in
     * trackBookReview.
     */
    public void trackBookReviewText(String event, String bookId, String bookName, String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("type", "书评");
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("comment_content", content);
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position is added only when non-empty. The comment-type block adds the type, the chapter id
     * and an id field chosen by which literal type was passed.
     */
    public void trackCommentEvent(String event, String bookId, String bookName, String auther, String position, String chapterCommentId, String likeId, String commentType, String chapterId, int paragraphNum, String commentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", TextUtils.isEmpty(bookName) ? "" : bookName);
            jsonObject.put("author", TextUtils.isEmpty(auther) ? "" : auther);
            if (!TextUtils.isEmpty(position)) {
                jsonObject.put("position", position);
            }
            // With an empty commentType no type, chapter or comment fields are sent at all.
            if (!TextUtils.isEmpty(commentType)) {
                jsonObject.put("type", commentType);
                jsonObject.put("chapter_id", chapterId);
                // The first literal adds paragraph_num and, if present, paragraph_comment_id; the
                // second adds chapter_comment_id only when commentId is non-empty; any other type
                // adds just type and chapter_id.
                if (commentType.equals("段评")) {
                    jsonObject.put("paragraph_num", paragraphNum);
                    if (!TextUtils.isEmpty(commentId)) {
                        jsonObject.put("paragraph_comment_id", commentId);
                    }
                } else if (commentType.equals("章评") && !TextUtils.isEmpty(commentId)) {
                    jsonObject.put("chapter_comment_id", commentId);
                }
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackCommentEvent, but position or liked_id is chosen by event name, and the comment
     * ids are put unconditionally, so a null id removes its key instead of being skipped.
     */
    public void trackBoutiqueComment(String event, String bookId, String bookName, String auther, String position, String chapterCommentId, String likeId, String commentType, String chapterId, int paragraphNum, String pragraphCommentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", TextUtils.isEmpty(bookName) ? "" : bookName);
            jsonObject.put("author", TextUtils.isEmpty(auther) ? "" : auther);
            if (event.equals("favoriteComment")) {
                jsonObject.put("liked_id", likeId);
            } else {
                jsonObject.put("position", position);
            }
            if (!TextUtils.isEmpty(commentType)) {
                jsonObject.put("type", commentType);
                jsonObject.put("chapter_id", chapterId);
                if (commentType.equals("段评")) {
                    jsonObject.put("paragraph_num", paragraphNum);
                    jsonObject.put("paragraph_comment_id", pragraphCommentId);
                } else if (commentType.equals("章评")) {
                    jsonObject.put("chapter_comment_id", chapterCommentId);
                }
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sends liked_id. commentId fills paragraph_comment_id or chapter_comment_id depending
     * on which literal type is given; paragraphNum is not added.
     */
    public void trackCommentLike(String event, String bookId, String bookName, String auther, String position, String commentId, String likeId, String commentType, String chapterId, int paragraphNum, String commentId2) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", TextUtils.isEmpty(bookName) ? "" : bookName);
            jsonObject.put("author", TextUtils.isEmpty(auther) ? "" : auther);
            jsonObject.put("liked_id", likeId);
            if (!TextUtils.isEmpty(commentType)) {
                jsonObject.put("type", commentType);
                jsonObject.put("chapter_id", chapterId);
                if (commentType.equals("段评")) {
                    jsonObject.put("paragraph_comment_id", commentId);
                } else if (commentType.equals("章评")) {
                    jsonObject.put("chapter_comment_id", commentId);
                }
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fixed event name; the argument is sent as last_next.
     */
    public void trackVoiceTurnPage(String lastNext) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("last_next",lastNext);
            SensorsDataAPI.sharedInstance().track("voice_turn_page", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result ids become numbered keys starting at 1: a list of "a", "b" gives book_id_1 = a and
     * book_id_2 = b. A null list throws outside the JSON catch.
     */
    public void trackSearchResult(String event, String keyWord, int contentAmount, int fullNameAmount, List<String> id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword", keyWord);
            jsonObject.put("content_amount", contentAmount);
            jsonObject.put("book_fullname_amount", fullNameAmount);
            for (int i = 0; i < id.size(); i++) {
                jsonObject.put("book_id_" + (i + 1), id.get(i));
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name comes from actionId, and start is sent as content_amount. The item and its
     * name must be non-null, because the name is compared with the keyword and that failure is not
     * caught.
     */
    public void trackSearchClick(SearchBookItem searchBookItem, String actionId, int position, String key, int start, String firstButtonName, String bookId) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(firstButtonName)) {
                jsonObject.put("first_button_name", firstButtonName);
            }
            jsonObject.put("position_number", position);
            jsonObject.put("book_id", searchBookItem.getBookId());
            jsonObject.put("book_name", searchBookItem.getName());
            jsonObject.put("author", searchBookItem.getAuthor());
            jsonObject.put("book_type", searchBookItem.getCategoryName());
            jsonObject.put("keyword", key);
            jsonObject.put("content_amount", start);
            jsonObject.put("is_finished", searchBookItem.getStatus() != null && searchBookItem.getStatus().equals("03"));
            // is_book_fullname is an exact, case-sensitive match: name "Foo" with keyword "foo"
            // gives false.
            jsonObject.put("is_book_fullname", searchBookItem.getName().equals(key));
            SensorsDataAPI.sharedInstance().track(actionId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the book fields from a search item, alongside last_page and plate_name.
     */
    public void trackSearchBookPlate(String event, String lastPage, String plateName, SearchBookItem item) {
        try {
            JSONObject object = new JSONObject();
            object.put("last_page", lastPage);
            object.put("plate_name", plateName);
            object.put("book_id", item.getBookId());
            object.put("book_name", item.getName());
            object.put("book_type", item.getCategoryName());
            object.put("author", item.getAuthor());
            object.put("is_finished", item.getStatus() != null && item.getStatus().equals("03"));
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as trackSearchBookPlate, read from a BookDetail.
     */
    public void trackBookDetailPlate(String event, String lastPage, String plateName, BookDetail detail) {
        try {
            JSONObject object = new JSONObject();
            object.put("last_page", lastPage);
            object.put("plate_name", plateName);
            object.put("book_id", detail.getBookId());
            object.put("book_name", detail.getName());
            object.put("book_type", detail.getCategoryName());
            object.put("author", detail.getAuthor());
            object.put("is_finished", detail.getStatus() != null && detail.getStatus().equals("03"));
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed event name book_score; the score is sent as a number.
     */
    public void trackBookScore(String bookId, String bookName, int score) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("score", score);
            SensorsDataAPI.sharedInstance().track("book_score", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed event name late_update with the button name.
     */
    public void trackLateUpdate(String bookId, String bookName, String button) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("button_name", button);
            SensorsDataAPI.sharedInstance().track("late_update", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackButtonOnly(String event, String btnName) {
        try {
            JSONObject object = new JSONObject();
            object.put("button_name",btnName);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends page and plate names with the shelf book's fields and is_finished.
     */
    public void trackPlateBook(ShelfBook book, String event, String page_name, String plate_name) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_name", page_name);
            object.put("book_id", book.getBookId());
            object.put("book_name", book.getBookName());
            object.put("author", book.getAuthorName());
            object.put("plate_name", plate_name);
            object.put("is_finished", book.getStatus() != null && book.getStatus().equals("03"));
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * book must be non-null: its id is read on the first put, before the null test in the
     * is_finished line is reached.
     */
    public void trackBookCategory(BookDetail book, String event, String pageName, String secName, String cateName, String cateStatus, String cateLabel) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", book.getBookId());
            object.put("book_name", book.getName());
            object.put("author", book.getAuthor());
            object.put("is_finished", book != null && book.getStatus() != null && book.getStatus().equals("03"));
            object.put("page_name", pageName);
            object.put("second_page_name", secName);
            object.put("category_name", cateName);
            object.put("category_status", cateStatus);
            object.put("category_label", cateLabel);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * is_self is sent as a JSON boolean.
     */
    public void trackSelfButton(String event, boolean self, String name) {
        try {
            JSONObject object = new JSONObject();
            object.put("is_self", self);
            object.put("button_name", name);
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends topic_name and topic_type.
     */
    public void trackTopicType(String event, String topic_name, String topic_type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("topic_name", topic_name);
            jsonObject.put("topic_type", topic_type);
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only end_video_play adds book_type, taken from button_name, and play_time, taken from
     * free_portrait; other events send just the book id and name.
     */
    public void trackVideoPlay(String event, String bookId, String bookName, String button_name, int free_portrait) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", bookId);
            object.put("book_name", bookName);
            if (event.equals("end_video_play")) {
                object.put("book_type", button_name);
                object.put("play_time", free_portrait);
            }
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * free_book is sent as chapter_amount and start as read_time. The book's cached recommended
     * slot is added afterwards, field by field.
     */
    public void trackBookReadTime(ShelfBook book, String event, String last_page, String free_book, int start) {
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", book.getBookId());
            object.put("book_name", book.getBookName());
            object.put("author", book.getAuthorName());
            object.put("is_finished", book.getStatus() != null && book.getStatus().equals("03"));
            object.put("chapter_amount", free_book);
            object.put("read_time", start);
            object.put("last_page", last_page);

            // Only non-empty cached fields are copied, so an entry cached without a second name
            // never adds recommended_second_position_name.
            SensorRecommendBean item = (SensorRecommendBean) this.recommendBeans.get(book.getBookId());
            if (item != null) {
                if (!TextUtils.isEmpty(item.getCurrentPageName())) {
                    object.put("recommended_page_name", item.getCurrentPageName());
                }
                if (!TextUtils.isEmpty(item.getCurrentName())) {
                    object.put("recommended_position_name", item.getCurrentName());
                }
                if (!TextUtils.isEmpty(item.getCurrentId())) {
                    object.put("recommended_position_id", item.getCurrentId());
                }
                if (!TextUtils.isEmpty(item.getCurrentPlatName())) {
                    object.put("recommended_plate_name", item.getCurrentPlatName());
                }
                if (!TextUtils.isEmpty(item.getSecondNames())) {
                    object.put("recommended_second_position_name", item.getSecondNames());
                }
            }
            SensorsDataAPI.sharedInstance().track(event, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing is sent when fontSize is null or empty; otherwise every property but size is a fixed
     * literal.
     */
    public void trackDefaultSettings(String fontSize) {
        try {
            if (TextUtils.isEmpty(fontSize)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("brightness", "系统亮度");
            jsonObject.put("size", fontSize);
            jsonObject.put("screen", "仿真");
            jsonObject.put("color", "#0C0D0F");
            jsonObject.put("space", "默认");

            SensorsDataAPI.sharedInstance().track("default_settings", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends task_name and button_status.
     */
    public void trackTaskButton(String event, String task_name, String button_status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("task_name", task_name);
            jsonObject.put("button_status", button_status);
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments shift by one key: windowShow is sent as window_id, id as window_name and name as
     * window_location. show must be non-null, because equals is called on it and that failure is
     * not caught.
     */
    public void trackWindowShow(String windowShow, String id, String name, String show) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("window_id", windowShow);
            jsonObject.put("window_name", id);
            jsonObject.put("window_location", name);
            // Codes "1" to "7" each pick one fixed label; any other code, such as "8" or "",
            // leaves window_type as an empty string.
            String type = "";
            if (show.equals("1")) {
                type = "H5";
            } else if (show.equals("2")) {
                type = "书籍详情页";
            } else if (show.equals("3")) {
                type = "会员页";
            } else if (show.equals("4")) {
                type = "绑定页";
            } else if (show.equals("5")) {
                type = "自定义弹窗";
            } else if (show.equals("6")) {
                type = "推送弹窗";
            } else if (show.equals("7")) {
                type = "书架底部推送浮层";
            }
            jsonObject.put("window_type", type);
            SensorsDataAPI.sharedInstance().track("start_window_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no account is stored.
     */
    public boolean isVip() {
        AccountData account = GlobalApp.getInstance().loadAccount();
        return account != null ? account.isVip() : false;
    }

    /**
     * Sends the event with no properties.
     */
    public void trackEvent(String event) {
        SensorsDataAPI.sharedInstance().track(event);
    }

    /**
     * The event name comes from actionId; the window name is the only property.
     */
    public void trackWindowName(String actionId,String windowName) {
        try {
            JSONObject object = new JSONObject();
            object.put("window_name",windowName);
            SensorsDataAPI.sharedInstance().track(actionId,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed event name bindAccount.
     */
    public void trackBindAccount(String bindType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bind_type",bindType);
            SensorsDataAPI.sharedInstance().track("bindAccount",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nDay under the key N_day.
     */
    public void trackNDay(String event,String nDay) {
        try {
            JSONObject object = new JSONObject();
            object.put("N_day",nDay);
            SensorsDataAPI.sharedInstance().track(event,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SDK's current anonymous id.
     */
    public String getAnonymousId2() {
        String anonymousId= SensorsDataAPI.sharedInstance().getAnonymousId();
        return anonymousId;
    }

    /**
     * Fixed event name start_app. Any failure is swallowed without logging.
     */
    public void trackStartApp(String last_page, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("start_source", last_page);
            properties.put("start_type", type);
            SensorsDataAPI.sharedInstance().track("start_app", properties);
        } catch (Exception e) {
        }
    }


    // Entry points under the names the callers use; each sends one event with its values.

    private void sendValues(String event, Object book, Object... values) {
        // Shared by the entry points below. Known book objects add book_id and book_name, and each
        // extra value becomes value1, value2 and so on in argument order. Any failure is logged
        // and the event is skipped.
        try {
            JSONObject props = new JSONObject();
            // A ShelfBook and a BookDetail give the same two keys, read through their different
            // getters.
            if (book instanceof ShelfBook) {
                props.put("book_id", ((ShelfBook) book).getBookId());
                props.put("book_name", ((ShelfBook) book).getBookName());
            } else if (book instanceof BookDetail) {
                props.put("book_id", ((BookDetail) book).getBookId());
                props.put("book_name", ((BookDetail) book).getName());
            } else if (book != null) {
                props.put("book", String.valueOf(book));
            }
            // When called with no extra arguments, values is an empty array, so the event carries
            // only the book fields or nothing.
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    Object v = values[i];
                    // A String array is written in its bracketed list form, and everything else
                    // goes through String.valueOf: values "7", "x" and the array {"a","b"} give
                    // value1 "7", value2 "x" and value3 "[a, b]". A null value becomes the string
                    // "null".
                    props.put("value" + (i + 1), v instanceof String[] ? java.util.Arrays.toString((String[]) v) : String.valueOf(v));
                }
            }
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportAccountLogin, including doing nothing for a null account.
     */
    public void setUserInfo(AccountData account) {
        reportAccountLogin(account);
    }

    /**
     * Sends AppStartTracking with no properties, because the only argument binds to book as null.
     */
    public void startTracking() {
        sendValues("AppStartTracking", null);
    }

    /**
     * A call with exactly two strings picks this overload over the varargs one, so the second
     * string is sent as button_name rather than value1.
     */
    public void track(String event, String buttonName) {
        trackButtonClick(event, buttonName);
    }

    /**
     * Used for any other argument list; values become value1, value2 and so on.
     */
    public void track(String event, Object... values) {
        sendValues(event, null, values);
    }

    /**
     * Same payload as trackButtonClick; trackItemClick below does the same.
     */
    public void trackClick(String event, String name) {
        trackButtonClick(event, name);
    }

    public void trackItemClick(String event, String name) {
        trackButtonClick(event, name);
    }

    /**
     * Sends AppStart with startType as value1 and from as value2.
     */
    public void trackAppStart(String startType, String from) {
        sendValues("AppStart", null, startType, from);
    }

    /**
     * The string values are cast to Object[] so each one becomes its own numbered value; a null
     * array adds no values. The three recommend and book variants below work the same way.
     */
    public void trackBookClick(Object book, String event, String... values) {
        sendValues(event, book, (Object[]) values);
    }

    public void trackBookEvent(Object book, String event, String... values) {
        sendValues(event, book, (Object[]) values);
    }

    public void trackRecommendClick(Object book, String event, String... values) {
        sendValues(event, book, (Object[]) values);
    }

    public void trackRecommendedClick(Object book, String event, String... values) {
        sendValues(event, book, (Object[]) values);
    }

    /**
     * No book fields; the values are numbered from value1. The two methods below do the same.
     */
    public void trackBookstoreFilter(String event, String... values) {
        sendValues(event, null, (Object[]) values);
    }

    public void trackPlateButtonClick(String event, String... values) {
        sendValues(event, null, (Object[]) values);
    }

    public void trackRecommendedPosition(String event, String... values) {
        sendValues(event, null, (Object[]) values);
    }

    /**
     * id and name become value1 and value2, and the whole array becomes value3 in bracketed form;
     * for example {"p","q"} is sent as "[p, q]".
     */
    public void trackPositionView(String event, String id, String name, String[] values) {
        sendValues(event, null, id, name, values);
    }

    /**
     * Same payload layout as trackPositionView.
     */
    public void trackView(String event, String id, String name, String[] values) {
        sendValues(event, null, id, name, values);
    }

    /**
     * The flag is turned into text, so value2 is "true" or "false" rather than a JSON boolean.
     */
    public void trackBooleanEvent(String event, String value, boolean flag) {
        sendValues(event, null, value, flag);
    }

    /**
     * Sends one value as value1.
     */
    public void trackEventValue(String event, String value) {
        sendValues(event, null, value);
    }

    /**
     * Sends the event with no properties.
     */
    public void trackPageEvent(String event) {
        sendValues(event, null);
    }

    /**
     * Delegates to trackPageOnly, so the page name keeps the key page_name.
     */
    public void trackPageNameOnly(String event, String pageName) {
        trackPageOnly(event, pageName);
    }

    /**
     * Event name is ClickSearch with from as value1, unlike trackSearchClick(String), which sends
     * clickSearch with a position key.
     */
    public void trackClickSearch(String from) {
        sendValues("ClickSearch", null, from);
    }

    /**
     * bookId is a string, so it is sent under the key book rather than book_id; the remaining
     * values are numbered from value1. trackCommentView behaves the same.
     */
    public void trackComment(String event, String bookId, Object... values) {
        sendValues(event, bookId, values);
    }

    public void trackCommentView(String event, String bookId, Object... values) {
        sendValues(event, bookId, values);
    }

    /**
     * Fixed event name PopupShow; the four arguments become value1 to value4.
     */
    public void trackPopupShow(String popupId, String popupName, String title, String urlType) {
        sendValues("PopupShow", null, popupId, popupName, title, urlType);
    }

    /**
     * key and value are sent as value1 and value2, not as a property named by key;
     * trackPropertyEvent is the method that uses key as the property name.
     */
    public void trackProperty(String event, String key, String value) {
        sendValues(event, null, key, value);
    }

    /**
     * The seconds count is turned into text: lastPage "shelf", readCount "3" and 30 seconds give
     * value1 "shelf", value2 "3" and value3 "30".
     */
    public void trackReadTime(Object book, String event, String lastPage, String readCount, int seconds) {
        sendValues(event, book, lastPage, readCount, seconds);
    }
}
