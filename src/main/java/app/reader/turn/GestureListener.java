/*
 * Routes GestureDetector callbacks into the owning GestureHandler. Each of down, single tap up,
 * fling, scroll and long press maps to one handler method, and the handler's result is returned to
 * the detector unchanged. It holds no state beyond that handler.
 */
package app.reader.turn;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.libraries.log.WebViewLog;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureHandler handler;

    GestureListener(GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        WebViewLog.error("\u6d4b\u8bd5\u4e8b\u4ef6", "GestureDetector-onDown");
        return this.handler.onDownEvent(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return this.handler.handleSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.handler.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The handler ignores the distances and follows e2's position.
        return this.handler.handleSelectionScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        WebViewLog.error("\u6d4b\u8bd5\u4e8b\u4ef6", "GestureDetector-onLongPress");
        this.handler.handleLongPress(e);
    }
}
