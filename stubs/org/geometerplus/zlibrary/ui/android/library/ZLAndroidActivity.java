// Stand-in for the text engine's reader activity base: an Activity that owns the reader
// application and the widget that shows its text.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Activity;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public abstract class ZLAndroidActivity extends Activity {
    protected abstract ZLApplication createApplication();

    public abstract ZLAndroidWidget getZLWidget();
}
