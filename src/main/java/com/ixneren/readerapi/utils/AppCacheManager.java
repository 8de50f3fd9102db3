package com.ixneren.readerapi.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A key-value cache kept as files under the app's cache folder (one file per key) and in memory.
 * Objects are stored as JSON with their class, so a get returns an object of the class put.
 */
public class AppCacheManager {
    private static final Gson GSON = new Gson();
    private static AppCacheManager instance;

    private final File dir;
    // shared by every view of the store, so a write through one is seen by all
    private static final ConcurrentHashMap<String, Object> memory = new ConcurrentHashMap<>();

    protected AppCacheManager(File dir) {
        this.dir = dir;
        if (!dir.exists()) dir.mkdirs();
    }

    public static synchronized AppCacheManager get(Context context) {
        if (instance == null) instance = new AppCacheManager(new File(context.getApplicationContext().getCacheDir(), "AppCache"));
        return instance;
    }

    public static AppCacheManager getInstance(Context context) {
        return get(context);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    private void write(String key, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private String read(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void put(String key, String value) {
        if (key == null) return;
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        write(key, "S\n" + value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Stores any bean or collection of beans. */
    public void put(String key, Object value) {
        if (key == null) return;
        if (value == null) {
            remove(key);
            return;
        }
        if (value instanceof String) {
            put(key, (String) value);
            return;
        }
        memory.put(key, value);
        String header;
        if (value instanceof Collection) {
            Collection<?> c = (Collection<?>) value;
            Object first = c.isEmpty() ? null : c.iterator().next();
            header = "L " + (first == null ? "java.lang.Object" : first.getClass().getName());
        } else {
            header = "O " + value.getClass().getName();
        }
        write(key, header + "\n" + GSON.toJson(value));
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public String getString(String key) {
        return getAsString(key);
    }

    /** The object stored under key, or null. */
    public Object getAsObject(String key) {
        if (key == null) return null;
        Object value = memory.get(key);
        if (value != null) return value;
        String text = read(key);
        if (text == null) return null;
        int nl = text.indexOf('\n');
        if (nl < 0) return null;
        String header = text.substring(0, nl);
        String body = text.substring(nl + 1);
        try {
            if (header.equals("S")) {
                value = body;
            } else if (header.startsWith("O ")) {
                value = GSON.fromJson(body, Class.forName(header.substring(2)));
            } else if (header.startsWith("L ")) {
                Class<?> type = Class.forName(header.substring(2));
                List<Object> list = new ArrayList<>();
                JsonArray array = new JsonParser().parse(body).getAsJsonArray();
                for (JsonElement element : array) list.add(GSON.fromJson(element, type));
                value = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (value != null) memory.put(key, value);
        return value;
    }

    /** The list stored under key, or null; fails when its element class cannot be made. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getObjectList(String key) throws IllegalAccessException, InstantiationException {
        Object value = getAsObject(key);
        return value instanceof List ? (List<T>) value : null;
    }

    public boolean remove(String key) {
        if (key == null) return false;
        memory.remove(key);
        return file(key).delete();
    }

    public boolean removeCache(String key) {
        return remove(key);
    }
}
