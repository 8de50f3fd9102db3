package core.common.base.util;

import java.util.HashMap;
import java.util.Map;

/** Values kept for the current app session only; reset() starts a new session. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, Object> values = new HashMap<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void reset() {
        values.clear();
    }
}
