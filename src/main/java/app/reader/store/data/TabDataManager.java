package app.reader.store.data;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.internal.HttpRequests;

/**
 * The book store's tabs: its channels from GET {main}/bookstore/classification, each channel's groups
 * and categories kept by name until the next load.
 */
public class TabDataManager {
    private static final String TAG = "TabDataManager";
    private static TabDataManager instance;

    /** Told the tab names after each load (empty when the load failed). */
    public static class TabCallback {
        public void onTabsLoaded(List<String> data, boolean first) {
        }
    }

    private final Map<String, BookStoreClassificationBean.DataBean> tabs = new LinkedHashMap<>();
    private final List<TabCallback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TabDataManager getInstance() {
        if (instance == null) {
            instance = new TabDataManager();
        }
        return instance;
    }

    public static String classificationUrl() {
        return UrlManager.getMainUrl() + "/bookstore/classification";
    }

    public void addCallback(TabCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TabCallback callback) {
        callbacks.remove(callback);
    }

    public void loadTabs(final boolean first) {
        HttpRequests.<String>get(classificationUrl()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BookStoreClassificationBean bean = null;
                try {
                    bean = new Gson().fromJson(response.body(), BookStoreClassificationBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    tabs.clear();
                    for (BookStoreClassificationBean.DataBean channel : bean.getData()) {
                        if (channel != null && channel.getName() != null) {
                            tabs.put(channel.getName(), channel);
                        }
                    }
                }
                notifyLoaded(first);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                notifyLoaded(first);
            }
        });
    }

    public BookStoreClassificationBean.DataBean getTabData(String name) {
        return name == null ? null : tabs.get(name);
    }

    private void notifyLoaded(final boolean first) {
        final List<String> names = new ArrayList<>(tabs.keySet());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TabCallback callback : new ArrayList<>(callbacks)) {
                    callback.onTabsLoaded(names, first);
                }
            }
        });
    }
}
