package com.ixneren.welfare.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;

import com.xiadu.book.R;

/**
 * Opens the welfare centre (WelfAreFragment) as a page of its own, with a back button in its title
 * bar. The optional "from" extra names the entry for tracking.
 */
public class WelfAreContainerActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_container);
        if (savedInstanceState == null) {
            WelfAreFragment fragment = new WelfAreFragment();
            Bundle args = new Bundle();
            args.putBoolean("isAttchAct", true);
            args.putString("from", getIntent().getStringExtra("from"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_welfare_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wallet is started from this activity (request 888); pass results on to the page.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
