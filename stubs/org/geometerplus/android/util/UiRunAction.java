// Stand-in for the engine's two-step task: doInBackground on a worker, then doInForeground with its
// result on the activity's UI thread, skipped once the activity is finishing.
package org.geometerplus.android.util;

import android.app.Activity;

public abstract class UiRunAction<T> {
    private final Activity myActivity;

    protected UiRunAction(Activity activity) {
        myActivity = activity;
    }

    protected abstract T doInBackground();

    protected abstract void doInForeground(T result);

    /** False once there is no activity or it is finishing. */
    protected boolean canRunn() {
        return myActivity != null && !myActivity.isFinishing();
    }

    final void run() {
        final T result = doInBackground();
        if (canRunn()) {
            myActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (canRunn()) {
                        doInForeground(result);
                    }
                }
            });
        }
    }
}
