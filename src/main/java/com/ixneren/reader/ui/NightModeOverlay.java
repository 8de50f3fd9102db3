/*
 * Adds a full-window tinted view through the activity's WindowManager as a night-mode overlay
 * while the reading settings report screen status false, and darkens the status and navigation
 * bars while it is shown. refreshNightOverlay adds the view or removes it according to that
 * setting. removeOverlay and destroy take the view down and set the bars back to gray. All alpha
 * changes go through setOverlayAlpha, which acts only while overlayShown is true. popOverlay
 * schedules a fade to zero half a second later, using pooled AlphaTask runnables on a main-looper
 * handler. destroy sets the activity and window manager to null, so it must be the last call made
 * on an instance.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ActivityHelper;
import com.ixneren.reader.ui.util.ReadSettings;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class NightModeOverlay {
	/**
	 * True from a successful addView until removeOverlay runs; every updateViewLayout call is
	 * guarded by this flag, except the one in setLayoutSize.
	 */
	private boolean overlayShown = false;
	private ReadSettings nightMode = null;
	private Activity activity;
	private WindowManager windowManager;
	private View overlayView;
	private WindowManager.LayoutParams layoutParams;
	private boolean enabled;
	/**
	 * Built in the constructor with this instance as its first entry; the last element is treated
	 * as the top overlay and the second-to-last as the one beneath it.
	 */
	private List<NightModeOverlay> overlayStack;
	private Handler handler;
	/**
	 * AlphaTask runnables return themselves here after running, and obtainAlphaTask reuses them
	 * instead of allocating new ones.
	 */
	private List<AlphaTask> taskPool;
	
	private NightModeOverlay(Activity activity, boolean enableOverlay) {
		overlayStack = new ArrayList();
		handler = new Handler(Looper.getMainLooper());
		taskPool = new ArrayList(4);
		
		this.activity = activity;
		enabled = enableOverlay;
		windowManager = this.activity.getWindowManager();
		nightMode = ReadSettings.getInstance();		
		// Full width and height, not focusable and not touchable, so touches pass through to the
		// activity; the translucent format lets layoutParams.alpha take effect.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
		overlayStack.add(this);
	}
	
	public static NightModeOverlay createOverlay(Activity activity, boolean enabled) {
		return new NightModeOverlay(activity, enabled);
	}
	
	public static NightModeOverlay createDefaultOverlay(Activity activity) {
		return new NightModeOverlay(activity, true);
	}
	
	/**
	 * Returns true when screen status is true, which is the same condition under which
	 * refreshNightOverlay removes the overlay.
	 */
	public static boolean isNightModeDisabled() {
		return !ReadSettings.getInstance().getScreenStatus();
	}
	
	public void popOverlay() {
		// Only when this instance is on top and another lies beneath it is the one beneath
		// restored to full opacity.
		if (!overlayStack.isEmpty() && overlayStack.get(overlayStack.size() - 1) == this && overlayStack.size() >= 2) {
			overlayStack.get(overlayStack.size() - 2).setOverlayAlpha(1f);
		}
		
		// The fade to 0 runs 500 ms later on the main looper, but this instance leaves the list at
		// once.
		handler.postDelayed(obtainAlphaTask(this, 0f), 500L);
		overlayStack.remove(this);
	}
	
	public boolean removeOverlay(boolean useAnim) {
		if (overlayShown) {
			// With animation, alpha stays at 1 and an exit animation style is set; without it,
			// alpha 0 hides the view at once.
			layoutParams.windowAnimations = useAnim ? R.style.open_light_animation_style : 0;
			layoutParams.alpha = useAnim ? 1f : 0f;
			try {
				// The layout is updated before removeView so that the animation and alpha just set
				// apply to the removal.
				windowManager.updateViewLayout(overlayView, layoutParams);
				windowManager.removeView(overlayView);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.gray_fb));
					activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.gray_fb));
				}
				ActivityHelper.refreshStatusBar(activity);
			} catch (RuntimeException r) {
				r.printStackTrace();
			}
			// Cleared even when the window manager threw, so later calls will not update a view
			// that may no longer be attached.
			overlayShown = false;
			return true;
		}
		return false;
	}
	
	public void refreshNightOverlay() {
		Window activityWindow;
		
		try {
			if (enabled) {
				if (!nightMode.getScreenStatus()) {
					if (!overlayShown) {
						try {
							// The view is created on first use; on later shows it is detached from
							// any old parent, because a view that still has a parent cannot be
							// added again.
							if (overlayView == null) {
								overlayView = new TextView(activity);
								overlayView.setBackgroundColor(activity.getResources().getColor(R.color.read_night_mode_color));
							} else if (overlayView.getParent() != null) {
								((ViewGroup) overlayView.getParent()).removeView(overlayView);
							}
							// Resets the values that removeOverlay may have changed, so the
							// overlay reappears opaque and without animation.
							layoutParams.windowAnimations = 0;
							layoutParams.alpha = 1;
							windowManager.addView(overlayView, layoutParams);
							overlayShown = true;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								activityWindow = activity.getWindow();
								activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
								activityWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
								activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
								activityWindow.setStatusBarColor(activity.getResources().getColor(R.color.black_main));
								activityWindow.setNavigationBarColor(activity.getResources().getColor(R.color.black_main));
							}
						} catch (IllegalStateException i) {
							i.printStackTrace();
						} catch (RuntimeException r) {
							r.printStackTrace();
						}
					} else {
						// Already shown: only full opacity is restored, for example after a fade
						// started by popOverlay.
						setOverlayAlpha(1f);
					}
				} else {
					// When the setting is on, the overlay is removed without animation; if it is
					// not shown this returns false and does nothing.
					removeOverlay(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOverlayAlpha(float alpha) {
		if (overlayShown) {
			layoutParams.alpha = alpha;
			try {
				windowManager.updateViewLayout(overlayView, layoutParams);
			} catch (RuntimeException r) {
				r.printStackTrace();
			}
		}
	}
	
	public void updateBelowAlpha(float alpha) {
		// Needs at least two entries; with one or none this does nothing.
		if (overlayStack.size() >= 2) {
			overlayStack.get(overlayStack.size() - 2).setOverlayAlpha(alpha);
		}
	}
	
	public void destroy() {
		// Returns true if removeOverlay took the view down; otherwise removeView is tried directly
		// below as a fallback.
		boolean overlayRemoved = removeOverlay(true);
		
		if (overlayStack != null) {
			overlayStack.clear();
		}
		// Removes pending AlphaTasks so none of them runs after the fields are cleared.
		handler.removeCallbacksAndMessages(null);
		if (overlayView != null) {
			if (windowManager != null && !overlayRemoved) {
				try {
					windowManager.removeView(overlayView);
				} catch (RuntimeException r) {
					r.printStackTrace();
				}
			}
			overlayView = null;
		}
		windowManager = null;
		activity = null;
		if (taskPool != null) {
			for (AlphaTask task : taskPool) {
				task.reset(null, 0f);
			}
			taskPool.clear();
		}
	}
	
	/**
	 * While shown, the new size applies immediately; otherwise it is kept for the next addView.
	 * Unlike setOverlayAlpha, an exception here is not caught.
	 */
	public void setLayoutSize(int width, int height, int gravity) {
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.gravity = gravity;
		if (overlayShown) {
			windowManager.updateViewLayout(overlayView, layoutParams);
		}
	}
	
	/**
	 * Takes the first pooled task if there is one; the pool grows only when several fades are
	 * pending at the same time.
	 */
	private AlphaTask obtainAlphaTask(NightModeOverlay sourceOverlay, float alpha) {
		AlphaTask task;
		
		if (!taskPool.isEmpty()) {
			task = taskPool.remove(0);
			task.reset(sourceOverlay, alpha);
		} else {
			task = new AlphaTask(sourceOverlay, alpha);
		}
		return task;
	}
	
	public void emptyHook() {}
	
	class AlphaTask implements Runnable {
		private float alpha;
		private NightModeOverlay overlay;
		
		public AlphaTask(NightModeOverlay overlay, float alpha) {
			this.overlay = overlay;
			this.alpha = alpha;
		}
		
		public void reset(NightModeOverlay overlay, float alpha) {
			this.overlay = overlay;
			this.alpha = alpha;
		}
		
		@Override
		public void run() {
			overlay.setOverlayAlpha(alpha);
			// The task returns itself to the pool after applying the alpha, so the next
			// obtainAlphaTask can reuse it.
			taskPool.add(this);
		}
	}
}
