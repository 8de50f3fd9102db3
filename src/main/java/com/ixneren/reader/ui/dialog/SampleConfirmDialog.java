/*
 * Shows a two-button confirmation dialog with up to two message lines. The factories chain
 * newInstance to newInstanceWithColor to newInstanceWithExitFlag, and each step fills in one more
 * default; newInstanceWithType builds the same bundle plus a "type" string. initViews hides empty
 * messages, restyles the dialog for type "1" and for the exit-app flag, and fills both buttons,
 * falling back to default labels. A click dismisses the dialog and then calls the matching
 * listener method; the listener is dropped in onDestroy.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class SampleConfirmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept in a field, not in the arguments, and cleared in onDestroy, so no callback can arrive
     * after the dialog is destroyed.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {

        public void onLeftClick();

        public void onRightClick();

    }

    public static SampleConfirmDialog newInstance(String desc1, String desc2,
                                                  String left, String right,
                                                  ConfirmListener listener) {
        // Defaults the left text color to Color.WHITE.
        return newInstanceWithColor(desc1, desc2, left, right,
                Color.WHITE, listener);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each button requests dismissal before its callback runs. Other ids fall through, so only
        // analytics is recorded for them.
        switch (v.getId()) {
            case R.id.btn_left:
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.btn_right:
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public static SampleConfirmDialog newInstanceWithColor(String desc1,
                                                           String desc2,
                                                           String left,
                                                           String right,
                                                           int leftTxtColor,
                                                           ConfirmListener listener) {
        // Defaults the right color to Color.WHITE and isExitApp to false. No "type" key is stored,
        // so the type-"1" styling never applies.
        return newInstanceWithExitFlag(desc1, desc2, left, right, leftTxtColor,
                Color.WHITE, listener, false);
    }

    public static SampleConfirmDialog newInstanceWithExitFlag(String desc1,
                                                              String desc2,
                                                              String left,
                                                              String right,
                                                              int leftTxtColor,
                                                              int rightTxtColor,
                                                              ConfirmListener listener,
                                                              boolean isExitApp) {
        SampleConfirmDialog frag = new SampleConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("desc1", desc1);
        bundle.putString("desc2", desc2);
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putInt("leftTxtColor", leftTxtColor);
        bundle.putInt("rightTxtColor", rightTxtColor);
        bundle.putBoolean("isExitApp", isExitApp);
        frag.setArguments(bundle);
        frag.setListener(listener);
        return frag;
    }

    /**
     * The only factory that stores "type", and with it the only way to reach the type-"1" styling
     * in initViews.
     */
    public static SampleConfirmDialog newInstanceWithType(String desc1,
                                                          String desc2,
                                                          String left,
                                                          String right,
                                                          int leftTxtColor,
                                                          int rightTxtColor,
                                                          ConfirmListener listener,
                                                          boolean isExitApp,
                                                          String type) {
        SampleConfirmDialog frag = new SampleConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("desc1", desc1);
        bundle.putString("desc2", desc2);
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putInt("leftTxtColor", leftTxtColor);
        bundle.putInt("rightTxtColor", rightTxtColor);
        bundle.putBoolean("isExitApp", isExitApp);
        bundle.putString("type", type);
        frag.setArguments(bundle);
        frag.setListener(listener);
        return frag;
    }

    /**
     * Private, so only the factories can attach a listener.
     */
    private void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exit_bottom_layout;
    }


    @Override
    protected void initViews(Bundle param) {
        // message tip1
        TextView tipOne = (TextView) findView(R.id.message_one_tip);
        String desc1 = param.getString("desc1");
        // A null or empty first message hides both that line and its divider.
        if (TextUtils.isEmpty(desc1)) {
            tipOne.setVisibility(View.GONE);
            findView(R.id.message_one_tip_line).setVisibility(View.GONE);
        } else {
            tipOne.setText(desc1);
        }

        // message tip2
        TextView tipTwo = (TextView) findView(R.id.message_two_tip);
        String desc2 = param.getString("desc2");
        // An empty second message hides only its own text view, since it has no divider.
        if (TextUtils.isEmpty(desc2)) {
            tipTwo.setVisibility(View.GONE);
        } else {
            tipTwo.setText(desc2);
        }

        ImageView bgImage = (ImageView) findView(R.id.img_top_bg);
        boolean isExitApp = param.getBoolean("isExitApp", false);

        String type = param.getString("type");
        // Type "1" forces the first line to show fixed text, even when desc1 was empty and the
        // line was hidden above. It also sets a gold-coin background image and a 32dp minimum
        // height for the second line.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            tipTwo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tipTwo.setTextColor(Color.parseColor("#5C6773"));
            LinearLayout.LayoutParams twoTipPara = (LinearLayout.LayoutParams) tipTwo.getLayoutParams();
            twoTipPara.topMargin = NetworkUtils.dp2px(1);
            twoTipPara.bottomMargin = NetworkUtils.dp2px(1);
            tipTwo.setMinHeight(NetworkUtils.dp2px(32));

            LinearLayout.LayoutParams oneTipPara = (LinearLayout.LayoutParams) tipOne.getLayoutParams();
            oneTipPara.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tipOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_17));
            tipOne.setVisibility(View.VISIBLE);
            tipOne.setText("今日还有未领取的金币");
            tipOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tipOne.setGravity(Gravity.CENTER_HORIZONTAL);
            tipOne.setTextColor(getActivity().getResources().getColor(R.color.verify_mobilenumber));
            findView(R.id.message_one_tip_line).setVisibility(View.GONE);

            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageResource(R.mipmap.ic_exitapp_bg2);
        }

        // This block runs after the type block, so when both apply, its text, gravity, margins and
        // background image win. The 1dp top and bottom margins and the 32dp minimum height from
        // type "1" are not reset here.
        if (isExitApp) {
            tipTwo.setGravity(Gravity.LEFT);
            tipTwo.setTextColor(Color.parseColor("#5C6773"));
            LinearLayout.LayoutParams twoTipPara = (LinearLayout.LayoutParams) tipTwo.getLayoutParams();
            twoTipPara.leftMargin = NetworkUtils.dp2px(24);
            twoTipPara.rightMargin = NetworkUtils.dp2px(24);

            LinearLayout.LayoutParams oneTipPara = (LinearLayout.LayoutParams) tipOne.getLayoutParams();
            oneTipPara.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tipOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_17));
            tipOne.setVisibility(View.VISIBLE);
            tipOne.setText("您的账号还没有绑定手机");
            tipOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tipOne.setGravity(Gravity.CENTER_HORIZONTAL);
            tipOne.setTextColor(getActivity().getResources().getColor(R.color.verify_mobilenumber));
            findView(R.id.message_one_tip_line).setVisibility(View.GONE);

            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageResource(R.mipmap.ic_exitapp_bg);
        } else {
            // setMinHeight takes pixels, so this is 72 px whatever the screen density. When
            // isExitApp is false, it also replaces the 32dp minimum height set for type "1".
            tipTwo.setMinHeight(72);
        }
        // btn left
        Button leftBtn = (Button) findView(R.id.btn_left);
        String left = param.getString("left");
        if (TextUtils.isEmpty(left)) {
            left = "取消";
        }
        leftBtn.setOnClickListener(this);
        leftBtn.setText(left);
        // -1 means no color was given, so the layout color is kept. Color.WHITE is 0xFFFFFFFF,
        // which is -1 as an int, so the white default that the factories pass is treated exactly
        // like no color.
        int leftTxtColor = param.getInt("leftTxtColor", -1);
        if (leftTxtColor != -1) {
            leftBtn.setTextColor(leftTxtColor);
        }

        // btn right
        Button rightBtn = (Button) findView(R.id.btn_right);
        String right = param.getString("right");
        if (TextUtils.isEmpty(right)) {
            right = "确定";
        }
        rightBtn.setOnClickListener(this);
        rightBtn.setText(right);
        // The same -1 rule applies here, so Color.WHITE from newInstanceWithColor also leaves the
        // right button's layout color unchanged.
        int rightTxtColor = param.getInt("rightTxtColor", -1);
        if (rightTxtColor != -1) {
            rightBtn.setTextColor(rightTxtColor);
        }
    }
}
