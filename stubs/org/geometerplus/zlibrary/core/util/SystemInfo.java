// Stand-in for the text engine's per-book system info: where the book's temporary files go.
package org.geometerplus.zlibrary.core.util;

public class SystemInfo {
    private final String tempDir;

    public SystemInfo(String tempDir) {
        this.tempDir = tempDir;
    }

    public String tempDirectory() {
        return tempDir;
    }
}
