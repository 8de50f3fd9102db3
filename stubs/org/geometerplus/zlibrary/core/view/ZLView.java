// Stand-in for the text engine's view base: something that holds laid-out pages and can be released.
package org.geometerplus.zlibrary.core.view;

public abstract class ZLView implements ZLViewEnums {
    public abstract void destroy();
}
