// Stand-in for the text engine's paths: the per-book system info with the book's temporary folder.
package org.geometerplus.fbreader;

import android.content.Context;

import com.ixneren.reader.ui.util.GlobalApp;

import org.geometerplus.zlibrary.core.util.SystemInfo;

import java.io.File;

public final class Paths {
    private Paths() {
    }

    public static SystemInfo getSystemInfo(String bookId) {
        Context app = GlobalApp.getInstance();
        File root = app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new SystemInfo(new File(new File(root, "reader_temp"), String.valueOf(bookId)).getPath());
    }
}
