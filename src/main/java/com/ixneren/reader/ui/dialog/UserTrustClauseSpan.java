/*
 * Clickable span for the clause link in the user trust text. A tap opens the web activity on the
 * clause page under the main H5 base URL, and the link is drawn in the link colour without an
 * underline.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.mt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UserTrustClauseSpan extends ClickableSpan {
    final UserTrustDialog dialog;

    UserTrustClauseSpan(UserTrustDialog userTrustDialog) {
        this.dialog = userTrustDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        Intent intent = new Intent(dialog.getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getmMainH5Url() + "/clause");
        intent.putExtra("web_refresh_flag", 111);
        // The span must belong to a dialog that is still attached, because getActivity returns
        // null once the fragment is detached.
        dialog.getActivity().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(dialog.getActivity().getResources().getColor(R.color.mfszs));
        ds.setUnderlineText(false);
    }
}
