// Stand-in for the text engine's piece of text between two positions.
package org.geometerplus.fbreader.util;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public interface TextSnippet {
    ZLTextPosition getStart();

    ZLTextPosition getEnd();

    String getText();
}
