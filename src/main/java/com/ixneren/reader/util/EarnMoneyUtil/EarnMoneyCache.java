/*
 * Static helpers over the app's AppCacheManager that hold reading-task progress, clicked earn
 * entries and apk download beans. Read-time progress is one EarnReadTimeBean stored under
 * "earn_read_task_key"; each method fetches it, changes its EarnReadTimeData list and puts the
 * whole bean back. addReadTime adds time to matching entries, and when entry 998 reaches 120 it
 * asks the server for a make-up task and then reports it, removing the entry once the report
 * returns code 0. Clicked earn entries are a list under "EARN_MONEY_CLICKED_DATA", kept free of
 * repeated package names.
 */
package com.ixneren.reader.util.EarnMoneyUtil;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.EarnIntegralDataInfo;
import com.ixneren.reader.index.entity.EarnReadTimeBean;
import com.ixneren.reader.index.entity.EarnReadTimeData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.entity.ZTAdApkDwonBean;
import com.ixneren.readerapi.network.request.ReaderApiClient;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.RequestDataListener;
import com.ixneren.readerapi.utils.AppCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EarnMoneyCache {
    /**
     * Set lazily by getCache; read it through getCache rather than directly.
     */
    private static AppCacheManager cacheManager;

    private EarnMoneyCache() {
    }

    /**
     * Synchronized, so the first lookup and assignment happen once even with concurrent callers.
     */
    private synchronized static AppCacheManager getCache() {
        if (cacheManager == null) {
            cacheManager = AppCacheManager.get(GlobalApp.getInstance());
        }
        return cacheManager;
    }

    public static void addReadTime(int readtime, int type) {
        // Does nothing when no bean is stored, so saveReadTask must create it first; every entry
        // whose type matches gets the time, whatever its id.
        EarnReadTimeBean dataInfo = (EarnReadTimeBean) getCache().getAsObject("earn_read_task_key");
        if (dataInfo != null) {
            List<EarnReadTimeData> data = dataInfo.getData();
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    EarnReadTimeData earnReadTimeData = data.get(i);
                    if (earnReadTimeData.getType() == type) {
                        earnReadTimeData.setReadtime(earnReadTimeData.getReadtime() + readtime);
                        earnReadTimeData.setType(type);

                        // Entry 998 at 120 or more starts the make-up request. It stays cached
                        // until the report succeeds, so each matching call in the meantime sends
                        // the request again.
                        if (earnReadTimeData.getReadtime() >= 120 && earnReadTimeData.getId() == 998) {
                            submitMakeUpTask(earnReadTimeData.getMyTaskId(), earnReadTimeData.getId());
                        }
                    }
                }
            }
            getCache().put("earn_read_task_key", dataInfo);
        }
    }

    public static boolean hasReadTaskData() {
        // True whenever a bean is stored, even one whose list is empty.
        EarnReadTimeBean dataInfo = (EarnReadTimeBean) getCache().getAsObject("earn_read_task_key");
        return dataInfo != null;
    }

    public static void saveReadTask(EarnReadTimeData earnReadTimeData) {
        // Inserts or replaces by task id: an entry with the same id is replaced in place,
        // otherwise the new one is appended. With no stored bean, a new bean holding a one-entry
        // list is created.
        EarnReadTimeBean dataInfo = (EarnReadTimeBean) getCache().getAsObject("earn_read_task_key");
        if (dataInfo == null) {
            dataInfo = new EarnReadTimeBean();
            List<EarnReadTimeData> bean = new ArrayList<>();
            bean.add(earnReadTimeData);
            dataInfo.setData(bean);
        } else {
            List<EarnReadTimeData> data = dataInfo.getData();
            int index = indexOfTask(data, earnReadTimeData.getId());
            if (index > -1) {
                data.set(index, earnReadTimeData);
            } else {
                data.add(earnReadTimeData);
            }
            dataInfo.setData(data);
        }
        getCache().put("earn_read_task_key", dataInfo);
    }

    private static int indexOfTask(List<EarnReadTimeData> data, int id) {
        // Returns the index of the first non-null entry with the given id, or -1 when the list is
        // null, empty or has no match.
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                EarnReadTimeData bean = data.get(i);
                if (bean != null) {
                    if (bean.getId() == id) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public static int getReadTime(int type, int taskId) {
        // Needs both type and id to match and returns the first match; 0 is returned both for no
        // match and for zero progress.
        EarnReadTimeBean dataInfo = (EarnReadTimeBean) getCache().getAsObject("earn_read_task_key");
        if (dataInfo != null) {
            List<EarnReadTimeData> data = dataInfo.getData();
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    EarnReadTimeData earnReadTimeData = data.get(i);
                    if (earnReadTimeData.getType() == type && earnReadTimeData.getId() == taskId) {
                        return earnReadTimeData.getReadtime();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 移除当前完成的任务缓存
     */
    public static void removeEarnReadTask(int type, int taskId) {
        EarnReadTimeBean dataInfo = (EarnReadTimeBean) getCache().getAsObject("earn_read_task_key");
        if (dataInfo != null) {
            List<EarnReadTimeData> data = dataInfo.getData();
            if (data != null && !data.isEmpty()) {
                // Keeps the last entry matching type and id and removes only that one, so other
                // duplicates stay; the bean is put back even when nothing matched.
                EarnReadTimeData bean = null;
                for (int i = 0; i < data.size(); i++) {
                    EarnReadTimeData earnReadTimeData = data.get(i);
                    if (earnReadTimeData.getType() == type && earnReadTimeData.getId() == taskId) {
                        bean = earnReadTimeData;
                    }
                }
                if (bean != null) {
                    data.remove(bean);
                }
            }
            getCache().put("earn_read_task_key", dataInfo);
        }
    }

    private static void submitMakeUpTask(final int MyTaskId, final int TaskId) {
        // The callback ignores the error argument and goes on to report whenever the response text
        // is non-empty.
        ReaderApiClient.makeUpTask(new RequestDataListener<String>() {

            @Override
            public void onResponse(String response, RequestDataException e) {
                if (!TextUtils.isEmpty(response)) {
                    reportSupplementTask(MyTaskId, TaskId);
                }
            }
        }, "2", MyTaskId);
    }

    private static void reportSupplementTask(int MyTaskId, final int TaskId) {
        // Only a response with no error and code 0 shows the toast and removes the cached entry.
        // That removal looks for type 2, so an entry counted under another type is not removed
        // here.
        ReaderApiClient.reportTask(new RequestDataListener<EarnReportTaskBean>() {

            @Override
            public void onResponse(EarnReportTaskBean bean, RequestDataException e) {
                if (e == null && bean != null) {
                    if (bean.getCode() == 0) {
                        ToastUtil.show("您的补签任务已完成~");
                        removeEarnReadTask(2, TaskId);
                    }
                }
            }
        }, TaskId, 2, MyTaskId, 2);
    }

    public static void saveClickedData(EarnIntegralDataInfo data) {
        // Entries are appended only when no stored entry has the same package name; an entry whose
        // package name is null never matches, so each such save adds another copy.
        List<EarnIntegralDataInfo> dataInfo = (List<EarnIntegralDataInfo>) getCache().getAsObject("EARN_MONEY_CLICKED_DATA");
        if (dataInfo == null || dataInfo.isEmpty()) {
            dataInfo = new ArrayList<>();
            dataInfo.add(data);
            getCache().put("EARN_MONEY_CLICKED_DATA", (Serializable) dataInfo);
        } else {
            int index = indexOfPackage(dataInfo, data);
            if (index < 0) {
                dataInfo.add(data);
            }
            getCache().put("EARN_MONEY_CLICKED_DATA", (Serializable) dataInfo);
        }
    }

    private static int indexOfPackage(List<EarnIntegralDataInfo> data, EarnIntegralDataInfo earnIntegralDataInfo) {
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                EarnIntegralDataInfo dataInfo = data.get(i);
                // Stored entries with a null package name are skipped, and equals is called on the
                // stored name, so a null name on the searched entry simply never matches.
                if (dataInfo != null && earnIntegralDataInfo != null) {
                    if (dataInfo.getPackageName() != null) {
                        if (dataInfo.getPackageName().equals(earnIntegralDataInfo.getPackageName())) {
                            return i;
                        }
                    }
                }

            }
        }
        return -1;
    }

    public static EarnIntegralDataInfo findClickedData(List<EarnIntegralDataInfo> allData, String packageName) {
        // Searches only the given list, not the cache, and returns the first entry with the
        // package name; a null packageName with a non-empty list throws NullPointerException.
        List<EarnIntegralDataInfo> clickedData = null;
        clickedData = allData;
        if (clickedData != null && !clickedData.isEmpty()) {
            for (EarnIntegralDataInfo data : clickedData) {
                if (packageName.equals(data.getPackageName())) {
                    return data;
                }
            }
        }
        return null;
    }

    public static ZTAdApkDwonBean getApkDownloadBean(String label) {
        // Returns null when nothing is stored under label; a different stored type throws
        // ClassCastException on the cast.
        return (ZTAdApkDwonBean) getCache().getAsObject(label);
    }

    public static boolean hasRewardTask() {
        // True when any cached read-time entry has id 998, the same entry that addReadTime
        // watches.
        EarnReadTimeBean earnReadTimeBean = (EarnReadTimeBean) getCache().getAsObject("earn_read_task_key");
        if (earnReadTimeBean != null) {
            List<EarnReadTimeData> data = earnReadTimeBean.getData();
            if (data != null && !data.isEmpty()) {
                EarnReadTimeData bean = null;
                for (int i = 0; i < data.size(); i++) {
                    EarnReadTimeData earnReadTimeData = data.get(i);
                    if (earnReadTimeData.getId() == 998) {
                        bean = earnReadTimeData;
                    }
                }
                if (bean != null) {
                    return true;
                }
            }
        }
        return false;
    }

}
