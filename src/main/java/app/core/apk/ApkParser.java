package app.core.apk;

import com.ixneren.reader.ui.util.GlobalApp;

import java.io.File;
import java.util.zip.ZipFile;

/** Whether the app's own installed APK can be opened and read (its entries listed). */
public final class ApkParser {
    private static Boolean parsed;

    private ApkParser() {
    }

    public static synchronized boolean isParseSuccess() {
        if (parsed == null) {
            parsed = parse();
        }
        return parsed;
    }

    private static boolean parse() {
        ZipFile zip = null;
        try {
            String path = GlobalApp.getInstance().getApplicationInfo().sourceDir;
            if (path == null || !new File(path).isFile()) {
                return false;
            }
            zip = new ZipFile(path);
            return zip.getEntry("AndroidManifest.xml") != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
