// Stand-in for the text engine's snippet of at most maxChars characters read from a cursor on.
package org.geometerplus.fbreader.util;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public class AutoTextSnippet implements TextSnippet {
    private final ZLTextPosition myStart;
    private ZLTextPosition myEnd;
    private final String myText;

    public AutoTextSnippet(ZLTextWordCursor start, int maxChars) {
        myStart = new ZLTextFixedPosition(start);
        StringBuilder sb = new StringBuilder();
        ZLTextModel model = start.getModel();
        int p = start.getParagraphIndex();
        int e = start.getElementIndex();
        myEnd = myStart;
        while (model != null && p < model.getParagraphsNumber() && sb.length() < maxChars) {
            String text = model.getParagraphText(p).replace('\u3000', ' ').trim();
            String raw = model.getParagraphText(p);
            int from = Math.min(e, raw.length());
            String part = raw.substring(from).replace('\u3000', ' ').trim();
            if (part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                int take = Math.min(part.length(), maxChars - sb.length());
                sb.append(part, 0, take);
                myEnd = new ZLTextFixedPosition(p, from + take, 0);
            }
            if (text.length() == 0 && sb.length() == 0) {
                myEnd = new ZLTextFixedPosition(p, 0, 0);
            }
            p++;
            e = 0;
        }
        myText = sb.toString();
    }

    @Override
    public ZLTextPosition getStart() {
        return myStart;
    }

    @Override
    public ZLTextPosition getEnd() {
        return myEnd;
    }

    @Override
    public String getText() {
        return myText;
    }
}
