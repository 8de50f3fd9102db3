package com.ixneren.dbservice.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the database file out for inspection. */
public final class DatabaseFileHelper {
    private DatabaseFileHelper() {
    }

    /** Copies source into destDir as fileName; false if it fails. */
    public static boolean copyFile(String source, String destDir, String fileName) {
        File src = new File(source);
        if (!src.isFile()) return false;
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) return false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(new File(dir, fileName));
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
