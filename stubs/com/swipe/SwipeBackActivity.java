// Stand-in for the swipe-back library's SwipeBackActivity: an AppCompatActivity whose window
// content can be dragged away from the left edge, which ends it through toFinish(), unless
// isCanSwipeBack() says no or the gesture is turned off. Screens name themselves by getPageId().
package com.swipe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isCanSwipeBack()) {
            swipeBackLayout.attachToActivity(this);
        }
    }

    /** Whether this activity takes the swipe-back gesture at all. */
    protected boolean isCanSwipeBack() {
        return true;
    }

    /** Ends the activity after a completed swipe; finish() by default. */
    public void toFinish() {
        finish();
    }

    /** The id this screen is reported under; none by default. */
    public String getPageId() {
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
    }
}
