package com.ixneren.reader.ui.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.mt.R;

/** Opens the children's privacy guide page from the trust dialog's text. */
class UserTrustThirdLinkSpan extends ClickableSpan {
    final UserTrustDialog dialog;

    UserTrustThirdLinkSpan(UserTrustDialog userTrustDialog) {
        this.dialog = userTrustDialog;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(dialog.getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getmMainH5Url() + "/childrenPrivacy");
        intent.putExtra("web_refresh_flag", 111);
        dialog.getActivity().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(dialog.getActivity().getResources().getColor(R.color.mfszs));
        ds.setUnderlineText(false);
    }
}
