package app.core.mvp.index.contract;

import core.reader.mvp.contract.home.IndexContract;

/** The home module's contract under its shared name. */
public final class ShareModule {
    private ShareModule() {
    }

    /** The main frame as the home presenter's view. */
    public interface IndexView extends IndexContract.IndexView {
    }
}
