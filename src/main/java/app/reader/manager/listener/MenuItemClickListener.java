package app.reader.manager.listener;

/**
 * Click on an item of a reader menu, by the item's view id.
 */
public abstract class MenuItemClickListener {
    public abstract void onItemClick(int itemId);
}
