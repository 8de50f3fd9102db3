package app.core.shelf.data;

/** The shelf's data; pages that show the shelf listen for its changes. */
public final class ShelfDataManager {
    private ShelfDataManager() {
    }

    public interface OnShelfChangeListener {
        /** The shelf's books or groups changed. */
        void onShelfChanged();
    }
}
