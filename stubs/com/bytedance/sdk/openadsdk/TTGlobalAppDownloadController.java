// Stand-in for the Pangle (TT) ad SDK's TTGlobalAppDownloadController: pauses, resumes and removes
// app downloads started by download ads. The stand-in starts no download, so there is none to
// change; the requests are kept for a test to read.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class TTGlobalAppDownloadController {
    /** "status:<status>:<id>" and "remove:<id>", in order. */
    public static final List<String> REQUESTS = new ArrayList<String>();

    public void changeDownloadStatus(int status, long id) {
        REQUESTS.add("status:" + status + ":" + id);
    }

    public void removeDownloadTask(long id) {
        REQUESTS.add("remove:" + id);
    }
}
