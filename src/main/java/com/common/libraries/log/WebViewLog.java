/*
 * Static wrapper around android.util.Log that prefixes every tag with "WV_", turns null tags and
 * messages into "" and "null", and drops a message unless logging is enabled and its priority is
 * at least the current level. Two shared switches gate all output: enabled and level, changed by
 * enable, disable, setLevel or a properties file read by loadConfig. Methods named with Obj take
 * the tag from the caller object's class name. The void logging methods route through
 * printChunked, which splits overlong text; the others pass the whole message to Log once and
 * return its result, or 0 when filtered.
 */
package com.common.libraries.log;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class WebViewLog {
    /**
     * Keys loadConfig looks for; both values are parsed as integers.
     */
    private static final String ENABLE_KEY = "enable";
    private static final String LEVEL_KEY = "level";
    /**
     * These match android.util.Log's priority numbers, so a larger value is a more severe message
     * and the level field compares against them directly.
     */
    public static final int LEVEL_ASSERT = 7;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    /**
     * Put in front of every tag, so a null or empty caller tag ends up as just WV_.
     */
    private static final String TAG_PREFIX = "WV_";
    /**
     * Nothing in the app reads or writes this flag.
     */
    public static boolean configured = false;
    public static boolean isRelease = false;
    /**
     * Checked before the level in every logging method; while false, each one returns 0 or does
     * nothing.
     */
    private static boolean enabled = true;
    /**
     * Defaults to LEVEL_VERBOSE, so every message is written until the level is raised.
     */
    private static int level = LEVEL_VERBOSE;
    /**
     * Longest text printChunked hands to Log at once; it is private with no setter, so the limit
     * stays 2000 characters.
     */
    private static int maxChunkLength = 2000;

    /**
     * No instances: every member is static.
     */
    private WebViewLog() {
    }

    /**
     * Stores any int without a range check: each method drops its message when level exceeds its
     * priority, so 8 silences everything and 0 or 2 lets everything through.
     */
    public static void setLevel(int loglevel) {
        level = loglevel;
    }

    /**
     * Sets the switch and threshold together; disable flips only the switch, so the stored level
     * survives a disable.
     */
    public static void enable(int loglevel) {
        enabled = true;
        setLevel(loglevel);
    }

    public static void disable() {
        enabled = false;
    }

    /**
     * Reads a Java properties file and applies its enable and level keys. A null, empty, missing
     * or unreadable path returns false with nothing changed. Each value must be integer text:
     * parseInt throws NumberFormatException otherwise, and only FileNotFoundException and
     * IOException are caught here. Example: a file with enable=1 and level=5 leaves logging on and
     * drops verbose, debug and info output.
     */
    public static boolean loadConfig(String logfile) {
        if (logfile != null && !logfile.isEmpty()) {
            File f = new File(logfile);
            if (f.exists() && f.canRead()) {
                try {
                    Properties properties = new Properties();
                    properties.load(new FileInputStream(logfile));
                    if (properties.containsKey(ENABLE_KEY)) {
                        // Any non-zero integer, such as 1 or -1, turns logging on; only 0 turns it
                        // off.
                        if (Integer.parseInt(properties.getProperty(ENABLE_KEY, "1")) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                    }
                    // Without this key the current level is kept.
                    if (properties.containsKey(LEVEL_KEY)) {
                        setLevel(Integer.parseInt(properties.getProperty(LEVEL_KEY, "6")));
                    }
                    // True means the file parsed, not that either key was present.
                    return true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Writes only when level is 2 or lower; after setLevel(3) or higher it returns 0 and the
     * throwable is not logged.
     */
    public static int verbose(String TAG, String msg, Throwable throwable) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_VERBOSE) {
            return 0;
        }
        // A null tag becomes "", leaving WV_ alone as the tag.
        if (TAG == null) {
            TAG = "";
        }
        // Log is given the text "null" rather than a null message.
        if (msg == null) {
            return Log.v(TAG_PREFIX + TAG, "null", throwable);
        }
        return Log.v(TAG_PREFIX + TAG, msg, throwable);
    }

    public static int debug(String TAG, String msg) {
        if (!enabled) {
            return 0;
        }
        // A message passes only when level is not above its priority: with level 4, 4 > 3 holds
        // and debug returns 0, while info passes because 4 > 4 does not.
        if (level > LEVEL_DEBUG) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.d(TAG_PREFIX + TAG, "null");
        }
        return Log.d(TAG_PREFIX + TAG, msg);
    }

    public static int debug(String TAG, String msg, Throwable throwable) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_DEBUG) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.d(TAG_PREFIX + TAG, "null", throwable);
        }
        return Log.d(TAG_PREFIX + TAG, msg, throwable);
    }

    public static int info(String TAG, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_INFO) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.i(TAG_PREFIX + TAG, "null");
        }
        return Log.i(TAG_PREFIX + TAG, msg);
    }

    public static int info(String TAG, String msg, Throwable throwable) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_INFO) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.i(TAG_PREFIX + TAG, "null", throwable);
        }
        return Log.i(TAG_PREFIX + TAG, msg, throwable);
    }

    /**
     * Suppressed once level is 6 or more, which leaves only error output, and nothing at 7 or
     * above.
     */
    public static int warn(String TAG, String msg, Throwable throwable) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_WARN) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.w(TAG_PREFIX + TAG, "null", throwable);
        }
        return Log.w(TAG_PREFIX + TAG, msg, throwable);
    }

    /**
     * Errors are dropped only at level 7 or above, since 6 > 6 is false.
     */
    public static int error(String TAG, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_ERROR) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.e(TAG_PREFIX + TAG, "null");
        }
        return Log.e(TAG_PREFIX + TAG, msg);
    }

    public static int error(String TAG, String msg, Throwable throwable) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_ERROR) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.e(TAG_PREFIX + TAG, "null", throwable);
        }
        return Log.e(TAG_PREFIX + TAG, msg, throwable);
    }

    /**
     * Verbose output without a throwable; same gate and null handling as verbose.
     */
    public static int verboseStr(String TAG, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_VERBOSE) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.v(TAG_PREFIX + TAG, "null");
        }
        return Log.v(TAG_PREFIX + TAG, msg);
    }

    /**
     * The tag comes from the object's class instead of a string; returns Log.i's result, or 0 when
     * filtered.
     */
    public static int infoObjInt(Object object, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_INFO) {
            return 0;
        }
        String tag = getTagName(object);
        if (msg == null) {
            return Log.i(TAG_PREFIX + tag, "null");
        }
        return Log.i(TAG_PREFIX + tag, msg);
    }

    /**
     * The void twin of infoObjInt: text goes through printChunked, so a 5000-character message
     * appears as three entries.
     */
    public static void infoObj(Object object, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_INFO) {
            return;
        }
        String tag = getTagName(object);
        if (msg == null) {
            printChunked(TAG_PREFIX + tag, "null", LEVEL_INFO);
        } else {
            printChunked(TAG_PREFIX + tag, msg, LEVEL_INFO);
        }
    }

    public static int warnObjInt(Object object, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_WARN) {
            return 0;
        }
        String tag = getTagName(object);
        if (msg == null) {
            return Log.w(TAG_PREFIX + tag, "null");
        }
        return Log.w(TAG_PREFIX + tag, msg);
    }

    public static void warnObj(Object object, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_WARN) {
            return;
        }
        String tag = getTagName(object);
        if (msg == null) {
            printChunked(TAG_PREFIX + tag, "null", LEVEL_WARN);
        } else {
            printChunked(TAG_PREFIX + tag, msg, LEVEL_WARN);
        }
    }

    public static int warnStr(String TAG, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_WARN) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            return Log.w(TAG_PREFIX + TAG, "null");
        }
        return Log.w(TAG_PREFIX + TAG, msg);
    }

    /**
     * Logs the throwable with no message text, using the Log.w overload that takes only a tag and
     * a Throwable.
     */
    public static int warnThrowable(String TAG, Throwable throwable) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_WARN) {
            return 0;
        }
        if (TAG == null) {
            TAG = "";
        }
        return Log.w(TAG_PREFIX + TAG, throwable);
    }

    public static int errorObj(Object object, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_ERROR) {
            return 0;
        }
        String tag = getTagName(object);
        if (msg == null) {
            return Log.e(TAG_PREFIX + tag, "null");
        }
        return Log.e(TAG_PREFIX + tag, msg);
    }

    public static int debugObj(Object object, String msg) {
        if (!enabled) {
            return 0;
        }
        if (level > LEVEL_DEBUG) {
            return 0;
        }
        String tag = getTagName(object);
        if (msg == null) {
            return Log.d(TAG_PREFIX + tag, "null");
        }
        return Log.d(TAG_PREFIX + tag, msg);
    }

    /**
     * An object of class MainActivity gives tag WV_MainActivity; null gives "", and so does any
     * anonymous class, whose simple name is empty.
     */
    private static String getTagName(Object object) {
        return object == null ? "" : object.getClass().getSimpleName();
    }

    /**
     * Chunked info output with a string tag; unlike info, it returns nothing.
     */
    public static void logInfoStr(String TAG, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_INFO) {
            return;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            printChunked(TAG_PREFIX + TAG, "null", LEVEL_INFO);
        } else {
            printChunked(TAG_PREFIX + TAG, msg, LEVEL_INFO);
        }
    }

    public static void logWarnStr(String TAG, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_WARN) {
            return;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            printChunked(TAG_PREFIX + TAG, "null", LEVEL_WARN);
        } else {
            printChunked(TAG_PREFIX + TAG, msg, LEVEL_WARN);
        }
    }

    public static void logDebugStr(String TAG, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_DEBUG) {
            return;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            printChunked(TAG_PREFIX + TAG, "null", LEVEL_DEBUG);
        } else {
            printChunked(TAG_PREFIX + TAG, msg, LEVEL_DEBUG);
        }
    }

    /**
     * Errors stay visible at every level up to 6, so this chunked form still prints after
     * setLevel(6).
     */
    public static void logErrorStr(String TAG, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_ERROR) {
            return;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            printChunked(TAG_PREFIX + TAG, "null", LEVEL_ERROR);
        } else {
            printChunked(TAG_PREFIX + TAG, msg, LEVEL_ERROR);
        }
    }

    public static void logDebugObj(Object object, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_DEBUG) {
            return;
        }
        String tag = getTagName(object);
        if (msg == null) {
            printChunked(TAG_PREFIX + tag, "null", LEVEL_DEBUG);
        } else {
            printChunked(TAG_PREFIX + tag, msg, LEVEL_DEBUG);
        }
    }

    /**
     * Chunked verbose output, printed only while level is 2 or lower, as it is by default.
     */
    public static void logVerboseStr(String TAG, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_VERBOSE) {
            return;
        }
        if (TAG == null) {
            TAG = "";
        }
        if (msg == null) {
            printChunked(TAG_PREFIX + TAG, "null", LEVEL_VERBOSE);
        } else {
            printChunked(TAG_PREFIX + TAG, msg, LEVEL_VERBOSE);
        }
    }

    public static void logErrorObj(Object object, String msg) {
        if (!enabled) {
            return;
        }
        if (level > LEVEL_ERROR) {
            return;
        }
        String tag = getTagName(object);
        if (msg == null) {
            printChunked(TAG_PREFIX + tag, "null", LEVEL_ERROR);
        } else {
            printChunked(TAG_PREFIX + tag, msg, LEVEL_ERROR);
        }
    }

    /**
     * Maps a level constant to its Log call; LEVEL_ASSERT goes to Log.e, and any other number such
     * as 0 or 9 falls back to Log.v.
     */
    private static void printLevel(String tag, String msg, int loglevel) {
        switch (loglevel) {
            case LEVEL_VERBOSE:
                Log.v(tag, msg);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case LEVEL_WARN:
                Log.w(tag, msg);
                break;
            case LEVEL_ERROR:
                Log.e(tag, msg);
                break;
            case LEVEL_ASSERT:
                Log.e(tag, msg);
                break;
            default:
                Log.v(tag, msg);
                break;
        }
    }

    // Splits long messages into numbered chunks of at most maxChunkLength characters
    private static void printChunked(String tag, String msg, int loglevel) {
        int start = 0;
        // msg is never null here, because every caller replaces a null message with "null" first.
        int length = msg.length();
        int i = 0;
        // A message of exactly 2000 characters stays one entry under the unchanged tag; only
        // longer ones get the _0, _1 suffixes. Example: 4500 characters print as tag_0 for 0–2000,
        // tag_1 for 2000–4000 and tag_2 for 4000–4500.
        if (length > maxChunkLength) {
            String mytag = tag + "_";
            while (start < length) {
                int end;
                // Clamps the final slice to the message end so substring never runs past length.
                end = start + maxChunkLength < length ? maxChunkLength + start : length;
                printLevel(mytag + i, msg.substring(start, end), loglevel);
                i++;
                start = end;
            }
            // Stops here so the whole message is not printed again below.
            return;
        }
        printLevel(tag, msg, loglevel);
    }
}
