/*
 * Handler on the loader's background looper that passes each delivered message to
 * PageLoader.dispatchMessage, so that work runs on that thread.
 */
package app.reader.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoaderHandler extends Handler{

    final PageLoader loader;

    LoaderHandler(PageLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        loader.dispatchMessage(msg);
    }
}
