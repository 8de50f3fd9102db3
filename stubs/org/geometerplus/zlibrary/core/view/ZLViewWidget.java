// Stand-in for the text engine's widget interface: the Android view that shows the text view.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewWidget {
    void repaint();
}
