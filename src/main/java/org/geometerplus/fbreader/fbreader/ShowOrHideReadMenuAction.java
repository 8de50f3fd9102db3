/*
 * Toggles the reading menu; the app context is cast to ReadActivity, so it must be one.
 */
package org.geometerplus.fbreader.fbreader;

import com.ixneren.reader.ui.ReadActivity;

public  class ShowOrHideReadMenuAction extends FBAction {
    public ShowOrHideReadMenuAction(FBReaderApp fbreader) {
        super(fbreader);
    }

    @Override
    protected void run(Object... params) {
        ((ReadActivity) Reader.getAppContext()).toggleMenu();
    }
}
