/*
 * Centred consent dialog that shows the agreement text with three tappable ranges, plus agree and
 * disagree buttons. newInstance stores a show type, getLayoutId picks the layout from it, and
 * onInitView fills the text only for type 1. Back presses and outside taps cannot cancel the
 * dialog. Within this class it is dismissed only on the agree path, which dismisses before
 * notifying the listener.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class UserTrustDialog extends BaseDialog implements View.OnClickListener {
    private UserTrustListener listener;
    private TextView contentView;

    public static UserTrustDialog newInstance(int showType) {
        UserTrustDialog dialog = new UserTrustDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        findView(R.id.tv_agree).setOnClickListener(this);
        findView(R.id.tv_disagree).setOnClickListener(this);
        // All link offsets below are counted from the app name's length, so the template text that
        // follows the name must keep fixed positions.
        String appName = getActivity().getResources().getString(com.cysanor.mt.R.string.app_name);
        int size = appName.length();
        String contentString;
        // Fills the app name into the template. If formatting throws, it falls back to a literal
        // greeting plus the name and a second string, which must place the links at the same
        // offsets.
        try {
            contentString = String.format(getActivity().getResources().getString(R.string.txt_user_trust_content), appName);
        } catch (Exception e) {
            contentString = "欢迎使用" + appName + getActivity().getResources().getString(R.string.txt_user_trust_content1);
        }

        // An empty result skips all span work and leaves the content view untouched.
        if (!TextUtils.isEmpty(contentString)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(contentString);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(com.cysanor.mt.R.color.mfszs));
            //  服务协议
            ssb.setSpan(foregroundColorSpan, size + 13, size + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second range starts one character after the first range ends, leaving one
            // unlinked character between them.
            ssb.setSpan(foregroundColorSpan, size + 22, size + 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(foregroundColorSpan, size + 29, size + 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each clickable span covers the same range as one coloured range. With a 4-character
            // app name, the clause link spans offsets 17 up to 25, end exclusive.
            ssb.setSpan(new UserTrustClauseSpan(this), size + 13, size + 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // With the same 4-character name this link covers offsets 26 up to 32.
            ssb.setSpan(new UserTrustSecondLinkSpan(this), size + 22, size + 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // With the same name this link covers offsets 33 up to 43; the text must be at least
            // size + 39 long or setSpan throws.
            ssb.setSpan(new UserTrustThirdLinkSpan(this), size + 29, size + 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Text is applied only for show type 1; other types get layout id 0 from getLayoutId
            // and never reach this branch.
            if (savedInstanceState.getInt("showType") == 1) {
                contentView = (TextView) findView(com.cysanor.mt.R.id.tv_content);
                // A transparent highlight hides the background colour that would otherwise appear
                // on a tapped link.
                contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
                contentView.setText(ssb);
                // Without LinkMovementMethod the ClickableSpans would not receive taps.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Show type 1 selects the trust layout; any other value returns 0.
        int showType = getArguments().getInt("showType");
        if (showType == 1) {
            return R.layout.user_trust_dialog_layout;
        } else {
            return 0;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Agree works only once a listener is set; without one the tap does nothing and
                // the dialog stays open.
                if (listener != null) {
                    dismiss();
                    listener.onAgree();
                }
                break;
            case R.id.tv_disagree:
                // Disagree leaves the dialog open and lets the listener decide what follows.
                if (listener != null) {
                    listener.onDisagree();
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Blocks both outside taps and back, so the user has to press one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setListener(UserTrustListener listener) {
        this.listener = listener;
    }


    public interface UserTrustListener {
        void onAgree();

        void onDisagree();
    }

}
