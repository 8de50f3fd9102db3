// Stand-in for the text engine's reader action: something the reader application runs by id.
package org.geometerplus.fbreader.fbreader;

public abstract class FBAction {
    protected final FBReaderApp Reader;

    public FBAction(FBReaderApp reader) {
        Reader = reader;
    }

    public boolean isEnabled() {
        return true;
    }

    public final void checkAndRun(Object... params) {
        if (isEnabled()) {
            run(params);
        }
    }

    protected abstract void run(Object... params);
}
