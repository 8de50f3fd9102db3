/*
 * Opens SearchActivity from CompetitiveAllFragment's search entry. It records a "boutique_page"
 * search click first, passes the fragment's strTitle to SearchActivity.newIntent, and reports the
 * click to SensorsDataAutoTrackHelper last.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CompetitiveSearchClickListener implements View.OnClickListener {

    final CompetitiveAllFragment fragment;

    CompetitiveSearchClickListener(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsTracker.getInstance().trackClickSearch("boutique_page");
        fragment.getActivity().startActivity(SearchActivity.newIntent(fragment.getContext(), fragment.strTitle));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
