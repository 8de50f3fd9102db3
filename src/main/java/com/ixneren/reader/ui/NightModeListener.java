package com.ixneren.reader.ui;

/** Keeps the page's navigation bar colour in step with day/night mode. */
class NightModeListener implements NightModeHelper.OnDayNightChangedListener {
    final AnalyticsSupportedActivity activity;

    NightModeListener(AnalyticsSupportedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDayNightChanged(boolean nightMode) {
        activity.setNightNavBarColor(nightMode);
    }
}
