/*
 * Wraps the private "readsettings" SharedPreferences file as a process singleton holding reader
 * display options, ad and VIP counters and the per-user subsidy privilege. Every read and write
 * opens the file through GlobalApp's context. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background. Per-user keys are built by appending GlobalApp's
 * user id, so each account keeps its own values. Several counters are stored as "code,count"
 * strings, and the reward-dialog counter as "millis,count".
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.text.format.DateUtils;

public class ReadSettings {
   private static final String PREFS_NAME = "readsettings";
   private static final int PREFS_MODE = Context.MODE_PRIVATE;

   private static final String KEY_ORIENTATION = "orientation";
   private static final String KEY_COMMENT_GUIDE = "comment_guide";
   private static final String KEY_READ_VIP_COUNT = "read_vip_count";
   private static final String KEY_SMOOTH_VIP_COUNT = "smooth_vip_count";
   public static final String KEY_SUBSIDIZATION_PRIVILEGE_TIME = "subsidization_privilege_time";
   public static final String KEY_SUBSIDIZATION_PRIVILEGE_BOOK_ID = "subsidization_privilege_bookId";
   public static final String KEY_SUBSIDIZATION_PRIVILEGE_CHAPTER_ID = "subsidization_privilege_chapterId";
   public static final String KEY_SUBSIDIZATION_PRIVILEGE_IS_SHOW = "subsidization_privilege_isShow";
   public static final String KEY_SUBSIDIZATION_PRIVILEGE_PRICE = "subsidization_privilege_price";

   public static final String KEY_AD_CHAPTEREND_COUNT = "READ_AD_CHAPTEREND_COUNT";
   public static final String KEY_AD_INSERT_COUNT = "READ_AD_INSERT_COUNT";
   public static final String KEY_AD_BUTTOM_COUNT = "READ_AD_BUTTOM_COUNT";
   public static final String KEY_AD_BUTTOM_INSERT_COUNT = "READ_AD_BUTTOM_INSERT_COUNT";
   public static final String KEY_AD_BUTTOM_CHAPTER_END_COUNT = "READ_AD_BUTTOM_CHAPTER_END_COUNT";
   public static final String KEY_BUTTOM_AD_COUNT = "READ_BUTTOM_AD_COUNT";
   public static final String KEY_AD_COUNT = "READ_AD_COUNT";
   public static final String KEY_INSERT_AD_COIN_COUNT= "INSERT_AD_COIN_COUNT";
   public static final String KEY_NEW_YEAR_COUNT= "READ_NEW_YEAR_COUNT";
   public static final String KEY_AD_BUTTOM_BUTTOM_COUNT = "READ_AD_BUTTOM_BUTTOM_COUNT";
   private static final String KEY_REWARD_VIDEO_AD_DIALOG = "reward_video_ad_dialog";


   private static ReadSettings instance;
   public static final String KEY_SCREEN_STATUS = "screenstatus";

   private ReadSettings() {}

   private void saveBoolean(String key, Boolean value) {
      SharedPreferences settings = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, PREFS_MODE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putBoolean(key, value);
      editor.apply();
   }

   private void saveString(String key, String value) {
      SharedPreferences settings = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, PREFS_MODE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString(key, value);
      editor.apply();
   }

   /**
    * Lazily created under the class lock. The object holds no state of its own; every value lives
    * in the preferences file.
    */
   public static synchronized ReadSettings getInstance() {
      if(instance == null) {
         instance = new ReadSettings();
      }
      return instance;
   }
   
   /**
    * Both ids are keyed by the current user id, so a different logged-in user reads and writes
    * another pair of entries.
    */
   public void setSubsidizationBook(String bookId,String chapterId) {
	   saveString(KEY_SUBSIDIZATION_PRIVILEGE_BOOK_ID+GlobalApp.getInstance().getUserId(), bookId);
	   saveString(KEY_SUBSIDIZATION_PRIVILEGE_CHAPTER_ID+GlobalApp.getInstance().getUserId(), chapterId);
   }

   public void setOrientation(String orientation) {
      saveString(KEY_ORIENTATION, orientation);
   }
   
   public void setScreenStatus(boolean value) {
	   saveBoolean(KEY_SCREEN_STATUS, value);
   }
   
   /**
    * Returns empty when none was set for this user or after clearSubsidizationPrivilege.
    */
   public String getSubsidizationBookId() {
	   return getString(KEY_SUBSIDIZATION_PRIVILEGE_BOOK_ID+GlobalApp.getInstance().getUserId());
   }

   public String getSubsidizationChapterId() {
	   return getString(KEY_SUBSIDIZATION_PRIVILEGE_CHAPTER_ID+GlobalApp.getInstance().getUserId());
   }

   public String getOrientation() {
      return getString(KEY_ORIENTATION);
   }
   
   // Day (true) or night reading mode, as the setting pages and the reader read it.
   public boolean isDayMode() {
      // An unset preference reads as day mode.
      return getBooleanPref("day_mode", true);
   }

   // Named for the 我的 night button, whose handler reads and writes them as day (true), the value its 1284 message carries.
   public boolean isNightMode() {
      return isDayMode();
   }

   public void setNightMode(boolean nightMode) {
      setDayMode(nightMode);
   }

   public void setDayMode(boolean dayMode) {
      saveBoolean("day_mode", dayMode);
   }

   public boolean getScreenStatus() {
	   return getBooleanPref(KEY_SCREEN_STATUS, true);
   }

   public int getReadVipCount() {
      return getInt(KEY_READ_VIP_COUNT, 0);
   }

   /**
    * An unset value reads as 40. After resetVipCounts it reads as 5 until it is changed.
    */
   public int getSmoothVipCount() {
      return getInt(KEY_SMOOTH_VIP_COUNT, 40);
   }

   public void resetVipCounts() {
      putInt(KEY_READ_VIP_COUNT, 0);
      putInt(KEY_SMOOTH_VIP_COUNT, 5);
   }

   public boolean isInsertAdShown(){
      return getBooleanPref(KEY_AD_INSERT_COUNT, false);
   }
   /**
    * Stored under fixed keys, not per user, so this flag and the reward ad id are shared by every
    * account on the device.
    */
   public boolean isAdRewardState(){
      return getBooleanPref("adRewardState", false);
   }
   public void setAdRewardState(boolean isAdRewarad){
       saveBoolean("adRewardState",isAdRewarad);
   }
   public String getRewardAdvId(){
       return getString("rewardAdvId");
   }
   public void setRewardAdvId(String rewardAdvId){
      saveString("rewardAdvId",rewardAdvId);
   }
   public void setInsertAdShown(boolean isShown) {
      saveBoolean(KEY_AD_INSERT_COUNT, isShown);
   }

   /**
    * This reads and then writes. apply updates memory at once, so each read sees the previous
    * write, and consecutive calls on one thread count 1, 2, 3 from zero.
    */
   public void incrementReadVipCount() {
      int vipCount = getInt(KEY_READ_VIP_COUNT, 0);
      putInt(KEY_READ_VIP_COUNT, ++vipCount);
   }

   public void resetReadVipCount() {
      putInt(KEY_READ_VIP_COUNT, 0);
   }

   public boolean isCommentGuideShown() {
      return getBooleanPref(KEY_COMMENT_GUIDE, false);
   }

   public void markCommentGuideShown() {
      saveBoolean(KEY_COMMENT_GUIDE, true);
   }

   /**
    * Overwrites the single slot, so only the latest cooperCode keeps a count, and getAdCount with
    * any other code reads 1.
    */
   public void setAdCount(String cooperCode, int count) {
      saveString(KEY_AD_COUNT, cooperCode + "," + count);
   }

   public int getAdCount(String cooperCode) {
      return getGroupCount(KEY_AD_COUNT, cooperCode);
   }

    /**
     * Parses a "code,count" entry. For example, a stored "A,3" gives 3 for code A and 1 for code
     * B. A missing or empty entry, an empty count or a non-numeric count also gives 1.
     */
    public int getGroupCount(String key, String cooperCode) {
        String adCount = getString(key);
        if (TextUtils.isEmpty(adCount)) return 1;
        String cachedCode = adCount.split(",")[0];
        if (!TextUtils.equals(cooperCode, cachedCode)) {
            return 1;
        }
        String count = adCount.split(",")[1];
        if (TextUtils.isEmpty(count)) {
            return 1;
        }
        try {
            // RuntimeException covers NumberFormatException, which is thrown for text that is not
            // an int, including digits beyond the int range.
            return Integer.parseInt(count);
        } catch (RuntimeException e) {
            return 1;
        }
    }

    public void setChapterEndAdShown(boolean isShown){
       saveBoolean(KEY_AD_CHAPTEREND_COUNT,isShown);
    }

    public boolean isChapterEndAdShown(){
       return getBooleanPref(KEY_AD_CHAPTEREND_COUNT,false);
    }

   /**
    * The time is kept per user as a decimal string of epoch milliseconds, and a missing entry
    * reads as 0.
    */
   public Long getSubsidizationPrivilegeTime(){
	   if(TextUtils.isEmpty(getString(KEY_SUBSIDIZATION_PRIVILEGE_TIME+GlobalApp.getInstance().getUserId()))){
		   return 0l;
	   }else{
		   return Long.parseLong(getString(KEY_SUBSIDIZATION_PRIVILEGE_TIME+GlobalApp.getInstance().getUserId()));
	   }
   }
   public boolean isSubsidizationShown(){
	   return getBooleanPref(KEY_SUBSIDIZATION_PRIVILEGE_IS_SHOW+GlobalApp.getInstance().getUserId(), false);
   }

   public void markSubsidizationShown(){
	   saveBoolean(KEY_SUBSIDIZATION_PRIVILEGE_IS_SHOW+GlobalApp.getInstance().getUserId(), true);
   }
   public void clearSubsidizationShown(){
	   saveBoolean(KEY_SUBSIDIZATION_PRIVILEGE_IS_SHOW+GlobalApp.getInstance().getUserId(), false);
   }
   
   /**
    * Stores endTime plus 30 days. The 30L makes the product a long: 30*24*60*60*1000 is
    * 2,592,000,000, which is above the int maximum, so int arithmetic would wrap.
    */
   public void extendSubsidizationPrivilege(Long endTime) {
	   long time = 30L*24*60*60*1000;
	   saveString(KEY_SUBSIDIZATION_PRIVILEGE_TIME+GlobalApp.getInstance().getUserId(), endTime+time+"");
   }

   /**
    * Looks up the entry under the prefix plus accountId and matches incentiveIds against the code
    * stored there.
    */
   public int getInsertAdCoinCount(String accountId,String incentiveIds) {
       return getGroupCount(KEY_INSERT_AD_COIN_COUNT+accountId, incentiveIds);
   }

   public void setInsertAdCoinCount(String incentiveIds,String accountId, int count) {
       saveString(KEY_INSERT_AD_COIN_COUNT+incentiveIds, accountId + "," + count);
   }

   public int getButtomAdCount(String adId) {
      return getGroupCount(KEY_BUTTOM_AD_COUNT, adId);
   }

   /**
    * Follows the same single-slot rule as setAdCount: writing another adId replaces the previous
    * id's count.
    */
   public void setButtomAdCount(String adId, int count) {
      saveString(KEY_BUTTOM_AD_COUNT, adId + "," + count);
   }

    /**
     * Uses the same "code,count" parsing as getGroupCount, but every fallback is 0 rather than 1,
     * so an unseen code reads as never counted.
     */
    public int getNewYearCount(String cooperCode) {
       String adCount = getString(KEY_NEW_YEAR_COUNT);
       if (TextUtils.isEmpty(adCount)) return 0;
       String cachedCode = adCount.split(",")[0];
       if (!TextUtils.equals(cooperCode, cachedCode)) {
          return 0;
       }
       String count = adCount.split(",")[1];
       if (TextUtils.isEmpty(count)) {
          return 0;
       }
       try {
          return Integer.parseInt(count);
       } catch (RuntimeException e) {
          return 0;
       }
    }

   public void setNewYearCount(String incentiveIds, int count) {
      saveString(KEY_NEW_YEAR_COUNT, incentiveIds + "," + count);
   }

   public void setButtomInsertAdShown(boolean isShown){
      saveBoolean(KEY_AD_BUTTOM_INSERT_COUNT,isShown);
   }

   public boolean isButtomInsertAdShown(){
      return getBooleanPref(KEY_AD_BUTTOM_INSERT_COUNT,false);
   }

   public boolean isButtomAdShown() {
      return getBooleanPref(KEY_AD_BUTTOM_COUNT, false);
   }

   public void setButtomAdShown(boolean isShown) {
      saveBoolean(KEY_AD_BUTTOM_COUNT, isShown);
   }

    public boolean isButtomButtomAdShown() {
        return getBooleanPref(KEY_AD_BUTTOM_BUTTOM_COUNT, false);
    }

    public void setButtomButtomAdShown(boolean isShown) {
        saveBoolean(KEY_AD_BUTTOM_BUTTOM_COUNT, isShown);
    }


   public void setButtomChapterEndAdShown(boolean isShown){
      saveBoolean(KEY_AD_BUTTOM_CHAPTER_END_COUNT,isShown);
   }

   public boolean isButtomChapterEndAdShown(){
      return getBooleanPref(KEY_AD_BUTTOM_CHAPTER_END_COUNT,false);
   }

   private boolean getBooleanPref(String key, boolean defaultValue) {
      SharedPreferences settings = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, PREFS_MODE);
      return settings.getBoolean(key, defaultValue);
   }
   /**
    * The price is an int stored per user. It reads 0 when unset or after resetSubsidizationPrice.
    */
   public int getSubsidizationPrivilegePrice(){
	   return getInt(KEY_SUBSIDIZATION_PRIVILEGE_PRICE+GlobalApp.getInstance().getUserId(), 0);
   }
   
   public void setSubsidizationPrivilegePrice(int price){
	   putInt(KEY_SUBSIDIZATION_PRIVILEGE_PRICE+GlobalApp.getInstance().getUserId(), price);
   }

   /**
    * A missing key reads as the empty default, which the parsing methods treat as no entry.
    */
   public String getString(String key) {
      SharedPreferences settings = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, PREFS_MODE);
      return settings.getString(key, "");
   }

   public int getInt(String key, int defaultValue) {
      SharedPreferences settings = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, PREFS_MODE);
      return settings.getInt(key, defaultValue);
   }

   public void putInt(String key, int value) {
      SharedPreferences settings = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, PREFS_MODE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putInt(key, value);
      editor.apply();
   }

   /**
    * 根据数值计算渐变颜色
    *
    * @param readTime 取值限定在10到80之间，超出按边界计算
    */
   public static @ColorInt
   int getColorForValue(int readTime) {
      // Clamps the value to 10..80, then scales by readTime/80: alpha rises toward 180 while red,
      // green and blue fall toward 10, 10 and 0. For example, 40 gives percent 0.5 and argb(90,
      // 105, 95, 30). A value of 5 is clamped to 10, giving percent 0.125 and argb(22, 176, 158,
      // 52) once the int casts truncate.
      if (readTime < 10) readTime = 10;
      else if (readTime > 80) readTime = 80;
      float percent = readTime / 80f;
      return Color.argb((int) (percent * 180), (int)(200 - 190 * percent), (int)(180 - 170 * percent), (int)(60 - 60 * percent));
   }

   public void resetSubsidizationPrice(){
	   putInt(KEY_SUBSIDIZATION_PRIVILEGE_PRICE+GlobalApp.getInstance().getUserId(), 0);
   }

    /**
     * Blanks the book and chapter ids for the current user. The privilege time, price and shown
     * flag are left as they are.
     */
    public void clearSubsidizationPrivilege(){
        saveString(KEY_SUBSIDIZATION_PRIVILEGE_BOOK_ID+GlobalApp.getInstance().getUserId(), "");
        saveString(KEY_SUBSIDIZATION_PRIVILEGE_CHAPTER_ID+GlobalApp.getInstance().getUserId(), "");
    }

    /**
     * Because a stamp from an earlier day reads as 0, the count starts over each day with no reset
     * call. An empty or non-numeric count part also reads as 0.
     */
    public int getRewardVideoAdDialogCount(){
        String value = getString(KEY_REWARD_VIDEO_AD_DIALOG);
        if (TextUtils.isEmpty(value)){
            return 0;
        }else {
            //不是今天，则结果为0，否则返回统计的次数
            if (DateUtils.isToday(Long.parseLong(value.split(",")[0]))){
                int cachedCount = 0;
                String count = value.split(",")[1];
                if (TextUtils.isEmpty(count)) {
                    cachedCount = 0;
                }else {
                    try {
                        cachedCount = Integer.parseInt(count);
                    } catch (RuntimeException e) {
                        cachedCount = 0;
                    }
                }
                return cachedCount;
            }else {
                return 0;
            }
        }
    }


    /**
     * Each call stamps the current time and adds one to today's count. The first call of a day
     * writes "now,1".
     */
    public void incrementRewardVideoDialogCount(){
        String value = getString(KEY_REWARD_VIDEO_AD_DIALOG);
        if (TextUtils.isEmpty(value)){
            saveString(KEY_REWARD_VIDEO_AD_DIALOG,System.currentTimeMillis()+",1");
        }else {
            int cachedCount = getRewardVideoAdDialogCount();
            saveString(KEY_REWARD_VIDEO_AD_DIALOG,System.currentTimeMillis()+","+(cachedCount+1));
        }
    }
}
