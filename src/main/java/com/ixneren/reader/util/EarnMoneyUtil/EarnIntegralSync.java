/*
 * Keeps the database service's earn records, JSON-serialized EarnIntegralItem objects keyed by
 * their pack string, in step with task lists from the server. syncEarnData adds a record for each
 * new earn or task entry. mergeLocalItems rebuilds the whole store, keeping TASK records and only
 * those ZT records that are not stale, and reportEarnLogs runs that merge before writing a status
 * "2" record for each reported log. The remaining methods read, update, remove or wipe single
 * records. Each database step runs only when GlobalApp.getDbService() is non-null, and a
 * RemoteException is printed rather than passed to the caller.
 */
package com.ixneren.reader.util.EarnMoneyUtil;

import android.os.RemoteException;

import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.index.entity.EarnIntegralDataInfo;
import com.ixneren.reader.index.entity.EarnLogBean;
import com.ixneren.reader.index.entity.TaskIntegralDataInfo;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarnIntegralSync {
    /**
     * Type tag for earn records; mergeLocalItems keeps these only while the matching earn entry
     * says they are still fresh.
     */
    public static final String ZT_TYPE = "ZT";
    public static final String AYANG_TYPE = "AYANG";
    /**
     * Type tag for task records; mergeLocalItems writes all of these back unchanged.
     */
    public static final String TASK_TYPE = "TASK";

    private static EarnIntegralSync instance;

    /**
     * Returns one shared instance, created on the first call; the class holds no other state, so
     * all data lives in the database service.
     */
    public static EarnIntegralSync getInstance() {
        if (instance == null) {
            instance = new EarnIntegralSync();
        }
        return instance;
    }

    /**
     * 任务列表写入缓存，新增
     */
    public void syncEarnData(final List<Object> data) {
        // The try wraps the whole loop, so a RemoteException on any entry ends the pass and later
        // entries are not saved.
        try {
            if (data != null && !data.isEmpty() && GlobalApp.getDbService() != null) {
                for (int i = 0, size = data.size(); i < size; i++) {
                    Object obj = data.get(i);
                    if (obj instanceof EarnIntegralDataInfo) {// 赚积分任务
                        EarnIntegralDataInfo info = (EarnIntegralDataInfo) obj;
                        String pkg = info.getUnique();// 唯一ID
                        // A record is created only when its pack is absent, so an existing record
                        // and its status are never overwritten here.
                        if (!GlobalApp.getDbService().hasEarnItem(pkg)) {// 不存在的时候才新增
                            EarnIntegralItem item = new EarnIntegralItem();
                            item.setPack(pkg);
                            item.setStatus("0");
                            // Only earn types 5 and 6 get a type: ZT when the matching comment
                            // check on the earn type is false, otherwise null; any other earn type
                            // is saved without this code setting a type.
                            if (5 == info.getEarnType()) {
                                item.setType(!EarnIntegralDataInfo.isPostComment(info.getEarnType()) ? ZT_TYPE : null);
                            } else if (6 == info.getEarnType()) {
                                item.setType(!EarnIntegralDataInfo.isPostBookComment(info.getEarnType()) ? ZT_TYPE : null);
                            }
                            GlobalApp.getDbService().saveEarnItem(JsonUtils.toJson(item));
                        }
                    } else if (obj instanceof TaskIntegralDataInfo) {
                        TaskIntegralDataInfo info = (TaskIntegralDataInfo) obj;
                        // Task records use the numeric id as their pack, e.g. id 42 becomes "42".
                        if (!GlobalApp.getDbService().hasEarnItem("" + info.getId())) {
                            EarnIntegralItem item = new EarnIntegralItem();
                            item.setPack("" + info.getId());
                            if (TaskIntegralDataInfo.isReadTask(info.getTargetType())) {
                                item.setStatus("" + info.getStatus());
                            } else if (TaskIntegralDataInfo.isLiveTask(info.getTargetType())) {
                                item.setStatus("" + info.getStatus());
                            } else {
                                item.setStatus("" + info.getStatus());
                            }
                            item.setType(TASK_TYPE);
                            // getNum() is turned into text and parsed as a long for the time
                            // field; text that does not parse throws NumberFormatException, which
                            // the RemoteException handler does not catch.
                            item.setTime(Long.parseLong("" + info.getNum()));
                            item.setMyTaskId("" + info.getMyTaskId());
                            GlobalApp.getDbService().saveEarnItem(JsonUtils.toJson(item));
                        } else {
                            // For a task already stored nothing is saved; only a live task whose
                            // status counts as got sets the ad manager's received flag.
                            if (TaskIntegralDataInfo.isLiveTask(info.getTargetType()) && EarnIntegralItem.isGet("" + info.getStatus())) {
                                AdManager.getInstance().setLiveTaskReceived(true);
                            }
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public List<EarnIntegralItem> getLocalItems() {
        // Returns every stored record, or null when the service is missing or the call fails, so
        // callers must handle null.
        if (GlobalApp.getDbService() != null) {
            try {
                return JsonUtils.fromJsonType(GlobalApp.getDbService().getEarnItems(), new TypeToken<List<EarnIntegralItem>>() {
                }.getType());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 合并缓存，只保留赚钱任务
     */
    private void mergeLocalItems(List<EarnIntegralDataInfo> data) {
        // Records are split by type: TASK ones go into a list and ZT ones into a map by pack,
        // where a later duplicate pack replaces an earlier one; records of any other type or a
        // null type are dropped when the store is cleared.
        if (GlobalApp.getDbService() != null) {
            try {
                /**
                 * 取出所有本地积分任务
                 */
                Map<String, EarnIntegralItem> zt = new HashMap<>();
                List<EarnIntegralItem> tasks = new ArrayList<>();
                List<EarnIntegralItem> items = JsonUtils.fromJsonType(GlobalApp.getDbService().getEarnItems(), new TypeToken<List<EarnIntegralItem>>() {
                }.getType());
                if (items != null && !items.isEmpty()) {
                    for (EarnIntegralItem item : items) {
                        if (item != null) {
                            if (TASK_TYPE.equals(item.getType())) {
                                tasks.add(item);
                            } else if (ZT_TYPE.equals(item.getType())) {
                                zt.put(item.getPack(), item);
                            }
                        }
                    }
                    items.clear();
                }
                // The store is rebuilt in three calls (clear, save tasks, save ZT), so a
                // RemoteException between them leaves only what was already written.
                GlobalApp.getDbService().clearEarnItems();
                GlobalApp.getDbService().saveEarnItems(JsonUtils.toJson(tasks));
                /**
                 * 移除没有时间或已过期的记录
                 */
                if (data != null && !data.isEmpty()) {
                    if (!zt.isEmpty()) {
                        for (EarnIntegralDataInfo info : data) {
                            if (EarnIntegralDataInfo.isSkip(info.getEarnType())) {
                                EarnIntegralItem item = zt.get(info.getUnique());
                                if (item != null) {
                                    if (item.getTime() == null) {
                                        zt.remove(info.getUnique());
                                    } else {
                                        if (!isWithinDays(item.getTime(), info.getEarnTimeLong())) {
                                            zt.remove(info.getUnique());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Saving is skipped when no ZT records remain, leaving only the task records.
                if (!zt.isEmpty()) {
                    GlobalApp.getDbService().saveEarnItems(JsonUtils.toJson(zt.values()));
                }
                zt.clear();
                tasks.clear();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public EarnIntegralItem getItemByPack(String pack) {
        // Returns the stored record for pack, or null when the service is missing or the call
        // fails.
        if (GlobalApp.getDbService() != null) {
            try {
                return JsonUtils.fromJson(GlobalApp.getDbService().getEarnItem(pack), EarnIntegralItem.class);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 上报后，清除缓存
     */
    public void reportEarnLogs(List<EarnIntegralDataInfo> data, List<EarnLogBean> items) {
        if (GlobalApp.getDbService() != null) {
            // The merge runs in both branches; with logs present, each log's apk name then gets a
            // fresh record with status "2" and no type or time.
            if (items != null && !items.isEmpty()) {
                mergeLocalItems(data);
                for (EarnLogBean item : items) {
                    EarnIntegralItem i = new EarnIntegralItem();
                    i.setPack(item.getEarnApkName());
                    i.setStatus("2");
                    // This try is per log, so a failed save is printed and the loop moves on to
                    // the next log.
                    try {
                        GlobalApp.getDbService().saveEarnItem(JsonUtils.toJson(i));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mergeLocalItems(data);
            }
        }
    }


    private boolean isWithinDays(long lastDay, final int receivedDays) {
        // Counts calendar days from lastDay (epoch millis) to now in the default time zone, using
        // day-of-year numbers, and returns true only when that count is below receivedDays.
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(lastDay);
        int lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int lastYear = calendar.get(Calendar.YEAR);

        // Across years, each full year from lastYear up to the year before now adds 366 if it is a
        // Gregorian leap year, else 365. E.g. last on day 364 of a 365-day year and now on day 2
        // of the next gives 365 + (2 − 364) = 3, so receivedDays 3 returns false and 4 returns
        // true.
        if (currentYear != lastYear) {
            int subDays = 0;
            for (int i = lastYear; i < currentYear; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    subDays += 366;
                } else {
                    subDays += 365;
                }
            }
            subDays += (currentDay - lastDayOfYear);
            if (subDays >= receivedDays) {
                return false;
            } else {
                return true;
            }
        } else {
            // A receivedDays of 0 or less always gives false, and a lastDay later in the current
            // year gives a negative count, which counts as within.
            int subDays = currentDay - lastDayOfYear;
            if (subDays >= receivedDays) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void updateItem(EarnIntegralItem item) {
        // Only an already stored record is changed: type, status, myTaskId and time are copied
        // onto it while its pack stays the same; with no stored record nothing is saved.
        if (GlobalApp.getDbService() != null && item != null) {
            try {
                EarnIntegralItem item2 = JsonUtils.fromJson(GlobalApp.getDbService().getEarnItem(item.getPack()), EarnIntegralItem.class);
                if (item2 != null) {
                    item2.setType(item.getType());
                    item2.setStatus(item.getStatus());
                    item2.setMyTaskId(item.getMyTaskId());
                    item2.setTime(item.getTime());
                    GlobalApp.getDbService().saveEarnItem(JsonUtils.toJson(item2));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean removeItem(String pack) {
        if (GlobalApp.getDbService() != null) {
            try {
                // Returns the service's remove result only when the pack exists; a missing pack,
                // missing service or remote failure gives false.
                if (GlobalApp.getDbService().hasEarnItem(pack)) {
                    return GlobalApp.getDbService().removeEarnItem(pack);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Drops the cached integral data entry and then every stored earn record; any exception is
        // printed and ends the clear at that step.
        try {
            AppCacheManager.get(GlobalApp.getInstance()).remove("my_integral_data_key");
            if (GlobalApp.getDbService() != null) {
                GlobalApp.getDbService().clearEarnItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
