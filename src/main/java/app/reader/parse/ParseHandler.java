/*
 * Runs TxtChapterParser's parsing on the looper it is given: each MSG_ANALYZE message's obj is
 * cast to String and passed to parseFile, and other codes are ignored.
 */
package app.reader.parse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ParseHandler extends Handler {

    final TxtChapterParser owner;

    ParseHandler(TxtChapterParser parser, Looper looper) {
        super(looper);
        this.owner = parser;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what == TxtChapterParser.MSG_ANALYZE) {
            owner.parseFile((String) msg.obj);
        }
    }
}
