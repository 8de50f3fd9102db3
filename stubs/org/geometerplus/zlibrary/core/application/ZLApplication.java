// Stand-in for the text engine's application object: the one reader session in use, the type of
// book it shows and the widget that paints it.
package org.geometerplus.zlibrary.core.application;

import com.obsalio.bookreader.constant.ReaderEnum;

import org.geometerplus.zlibrary.core.view.ZLViewWidget;

public abstract class ZLApplication {
    private static volatile ZLApplication ourInstance;
    private ReaderEnum.ReaderBookType myBookType = ReaderEnum.ReaderBookType.iks;
    private ZLViewWidget myViewWidget;

    public static ZLApplication Instance() {
        return ourInstance;
    }

    protected ZLApplication() {
        ourInstance = this;
    }

    public void setBookType(ReaderEnum.ReaderBookType type) {
        myBookType = type;
    }

    public ReaderEnum.ReaderBookType getBookType() {
        return myBookType;
    }

    public void setViewWidget(ZLViewWidget widget) {
        myViewWidget = widget;
    }

    public ZLViewWidget getViewWidget() {
        return myViewWidget;
    }

    public void closeWindow() {
        if (ourInstance == this) {
            ourInstance = null;
        }
    }
}
