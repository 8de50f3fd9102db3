/*
 * Drives one-tap phone verification through the SecVerify SDK for both login and account binding.
 * startVerify initializes the SDK and stores pft, channel and giftId in static fields. It then
 * picks a fallback web URL, builds the custom views and UI settings for the authorization page,
 * and starts verification with a SecVerifyCallback. That callback later calls postBindToken, whose
 * reply BindCallback handles. The static fields are read again by the button listener and by
 * SecVerifyCallback, so they hold the values from the latest startVerify call. The isLogin flag
 * selects login or bind wording and endpoints throughout.
 */
package com.ixneren.reader.util.mob;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.PostRequest;
import com.mob.MobSDK;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.SecVerify;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.utils.ResHelper;
import com.xiadu.book.R;

import ad.internal.HttpRequests;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MobUtils {
    private static final String TAG = "MobUtils";
    /**
     * pft, channel and giftId are shared by startVerify, the custom-button listener and
     * SecVerifyCallback. Each startVerify call overwrites only the fields its extras reach, so a
     * shorter extras array leaves older values in place.
     */
    static String pft;
    static String channel;
    static String giftId;
    /**
     * Assigned on every startVerify call, even when the call then stops for a missing account.
     * SecVerifyCallback.onFailure uses it as the base of the fallback page URL.
     */
    static String loginUrl;

    //extra 依次为 pft、channel、giftId（始终置为空字符串）、"login"、"change"
    public static void startVerify(final Context context, final String lastPage, String... extra) {
        //初始化SDK
        String mobKey = context.getResources().getString(R.string.mob_key);
        String mobSecret = context.getResources().getString(R.string.mob_secret);
        // The SDK is initialized on every call, before the extras are parsed and before the
        // account check, with the key and secret read from string resources.
        MobSDK.init(context.getApplicationContext(), mobKey, mobSecret);

        // Extras are positional: index 0 sets pft, 1 sets channel, and 2 resets giftId to empty.
        // Index 3 must equal "login" and index 4 must equal "change" for their flags to be true;
        // missing entries leave the flags false. Example: ("p", "c", "", "login") gives isLogin
        // true and isChange false.
        int i = 0;
        boolean isLogin = false;
        boolean isChange = false;
        for (final String value : extra) {
            if (i == 0) {
                pft = value;
            }
            if (i == 1) {
                MobUtils.channel = value;
            }
            if (i == 2) {
                MobUtils.giftId = "";
            }
            if (i == 3) {
                isLogin = !TextUtils.isEmpty(value) && value.equals("login");
            }
            if (i == 4) {
                isChange = !TextUtils.isEmpty(value) && value.equals("change");
            }
            i++;
        }
        // Login flows fall back to the phone-code login page, and bind flows fall back to the new
        // mobile-bind page.
        MobUtils.loginUrl = isLogin ? UrlManager.getLoginByTel() : UrlManager.getNewBindMobileNumberUrl();
        AccountData accountData = GlobalApp.getApp().loadAccount();
        // Without a stored account, no authorization page is built; the user sees only a toast.
        if (accountData == null) {
            ToastUtil.show("请先登录！");
            return;
        }
        //添加自定义View
        addCustomViews(context, isLogin, lastPage);
        // Custom views and UI settings are registered before SecVerify.verify so the page it opens
        // uses them. lastPage is later passed to SecVerifyCallback, which calls equals on it in
        // onComplete.
        applyUiSettings(context, isLogin, lastPage);
        SecVerify.verify(new SecVerifyCallback(lastPage, context, isLogin, isChange));
    }


    /**
     * 应用授权页 UI 设置属性
     */
    public static void applyUiSettings(Context context, boolean isLogin, String lastPage) {
        // Only the login button text depends on isLogin; lastPage is not read. Sizes and colours
        // are passed as resource ids. Both agreement links are built from the main H5 base URL
        // plus "/clause" or "/privacyPolicy".
        UiSettings.Builder builder = new UiSettings.Builder()
                .setNavColorId(R.color.color_act_bg)//设置导航栏颜色     使用的是背景色
                .setNavTransparent(true)
                .setNavHidden(false)
                .setBackgroundClickClose(false)
                .setNavCloseImgId(R.drawable.icon_back)
                .setNavCloseImgHidden(false)
                .setLogoImgId(R.mipmap.ic_verify_logo)//设置logo
                .setLogoHidden(false)
                .setLogoWidth(R.dimen.dp_109)
                .setLogoHeight(R.dimen.dp_109)
                .setNumberColorId(R.color.verify_mobilenumber)//设置手机号文字颜色   使用的是正文色
                .setNumberSizeId(R.dimen.sec_verify_text_size_m)//设置手机号文字大小   使用的是M 字号
                .setSwitchAccHidden(true)
                .setLoginBtnImgId(R.drawable.bg_btn_read_now)//设置一键登录按钮
                .setLoginBtnTextId(isLogin ? R.string.sec_verify_login2 : R.string.sec_verify_login)//设置一键登录按钮上文字
                .setLoginBtnTextColorId(com.cysanor.mt.R.color.white)
                .setLoginBtnTextSize(R.dimen.sp_16)
                .setLoginBtnHeight(R.dimen.dp_45)
                .setLoginBtnOffsetY(R.dimen.sec_verify_login_btn_paddingtop)

                .setCheckboxHidden(false)//显示勾选框
                .setAgreementColorId(com.cysanor.mt.R.color.mfszs)
                .setAgreementOffsetBottomY(R.dimen.dp_20)

                //用户协议
                .setCusAgreementNameId1(R.string.sec_verify_demo_customize_agreement_name_1)
                .setCusAgreementUrl1(UrlManager.getmMainH5Url() + "/clause")
                .setCusAgreementColor1(com.cysanor.mt.R.color.mfszs)
                //隐私政策
                .setCusAgreementNameId2(R.string.sec_verify_demo_customize_agreement_name_2)
                .setCusAgreementUrl2(UrlManager.getmMainH5Url() + "/privacyPolicy")
                .setCusAgreementColor2(com.cysanor.mt.R.color.mfszs)
                .setAgreementBaseTextColorId(R.color.verify_tip_color)

                .setSloganTextSize(R.dimen.sp_12)
                .setSloganTextColor(R.color.verify_tip_color)
                .setSloganOffsetY(R.dimen.sec_verify_sologn_btn_paddingtop);

        // Registers the settings globally on SecVerify, so they apply to the verify call that
        // startVerify makes right after.
        SecVerify.setUiSettings(builder.build());
    }


    /**
     * 添加自定义 View
     */
    public static void addCustomViews(final Context context, final boolean isLogin, final String lastPage) {
        /******************普通文本控件******************/
        TextView textView = null;
        // The bind hint is created only for bind flows and is left out of the view list when null.
        // A bind page therefore carries seven custom views and a login page six.
        if (!isLogin) {
            textView = new TextView(context);
            textView.setId(R.id.customized_view_id);
            textView.setTextColor(context.getResources().getColor(R.color.verify_tip_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_12));
            textView.setText(context.getResources().getString(R.string.sec_verify_bind));
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观

            // The hint is centred 175 dp from the top. Every other custom view is anchored to the
            // bottom edge.
            lp2.topMargin = ResHelper.dipToPx(context, 175);
            textView.setLayoutParams(lp2);
        }
        /******************图片控件******************/
        ImageView line2 = new ImageView(context);
        line2.setScaleType(ImageView.ScaleType.FIT_XY);
        line2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_line));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResHelper.dipToPx(context, 1));
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        // The divider is a full-width image 1 dp tall, 206 dp above the bottom, just over the
        // caption placed at 200 dp.
        lp3.bottomMargin = ResHelper.dipToPx(context, 206);
        line2.setLayoutParams(lp3);


        /******************普通文本控件******************/
        TextView textView2 = new TextView(context);
        textView2.setText("其他方式");
        textView2.setTextColor(context.getResources().getColor(R.color.verify_tip_color));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_11));

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.CENTER_HORIZONTAL);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp4.bottomMargin = ResHelper.dipToPx(context, 200);
        textView2.setLayoutParams(lp4);


        /******************按键控件******************/
        ImageView addBtn = new ImageView(context);
        // These ids matter: the shared click listener below dispatches on customized_btn_id_1 and
        // customized_btn_id_2.
        addBtn.setId(R.id.customized_btn_id_1);
        addBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_weixin_login));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp.bottomMargin = ResHelper.dipToPx(context, 130);
        // The left icon and its label both sit a quarter of the screen width from the left. The
        // right pair sits a quarter from the right, so the two options mirror each other. Labels
        // are 110 dp from the bottom, 20 dp below the icons at 130 dp.
        lp.leftMargin = ResHelper.getScreenWidth(context) / 4;
        addBtn.setLayoutParams(lp);


        TextView textView3 = new TextView(context);
        textView3.setText(isLogin ? "微信登录" : "微信绑定");
        textView3.setTextColor(context.getResources().getColor(R.color.verify_tip_color));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_11));

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp5.bottomMargin = ResHelper.dipToPx(context, 110);
        lp5.leftMargin = ResHelper.getScreenWidth(context) / 4;
        textView3.setLayoutParams(lp5);


        /******************按键控件******************/
        ImageView btn_cm = new ImageView(context);
        btn_cm.setId(R.id.customized_btn_id_2);
        btn_cm.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_other_login));

        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp6.rightMargin = ResHelper.getScreenWidth(context) / 4;
        lp6.bottomMargin = ResHelper.dipToPx(context, 130);
        btn_cm.setLayoutParams(lp6);

        TextView textView4 = new TextView(context);
        textView4.setText(isLogin ? "手机验证码登录" : "手机号绑定");
        // The label width is measured from the text bounds using the view's current paint. For
        // login, the right margin shrinks by a fifth of that width; for bind, it shrinks by a
        // fixed 10 px. Example: screen width 1080 and width 100 give 270 - 20 = 250 for login and
        // 260 for bind.
        String text=textView4.getText().toString();
        Rect rect = new Rect();
        textView4.getPaint().getTextBounds(text,0,text.length(), rect);
        int width=rect.width();
        textView4.setTextColor(context.getResources().getColor(R.color.verify_tip_color));
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_11));

        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//这里的addRule参数是RelativeLayout里的属性，在layout目录下的布局文件里面配合property使用可能会更直观
        lp7.rightMargin = isLogin ? ResHelper.getScreenWidth(context) / 4-width/5 : ResHelper.getScreenWidth(context) / 4-10;
        lp7.bottomMargin = ResHelper.dipToPx(context, 110);
        textView4.setLayoutParams(lp7);


        // List order: optional hint, divider, caption, left icon and label, right icon and label.
        List<View> viewList = new ArrayList<>();
        if (textView != null) {
            viewList.add(textView);
        }
        viewList.add(line2);
        viewList.add(textView2);
        viewList.add(addBtn);
        viewList.add(textView3);
        viewList.add(btn_cm);
        viewList.add(textView4);
        /**
         * 添加自定义控件及其点击事件。
         */
        CustomUIRegister.addCustomizedUi(viewList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single listener serves all registered views. Any id other than the three
                // handled button ids goes straight to the progress-dialog dismissal at the end.
                int id = view.getId();
                if (id == R.id.customized_btn_id_1) {//微信登录或绑定
                    Intent intent = new Intent(context, StartNewWebActivity.class);
                    // Login uses the phone-code login URL, and bind uses the third-party bind URL.
                    // Parameters are appended with a leading "&" and no "?" is ever added. Unlike
                    // the second button, this one never adds pft and channel.
                    StringBuffer url = new StringBuffer(isLogin ? UrlManager.getLoginByTel() : UrlManager.getBindThidWxUrl());
                    if (!TextUtils.isEmpty(MobUtils.giftId)) {
                        url.append("&giftid=").append(giftId);
                    }
                    if (!TextUtils.isEmpty(lastPage)) {
                        url.append("&lastpage=").append(lastPage);
                    }
                    intent.putExtra("url", url.toString());
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } else if (id == R.id.customized_btn_id_2) {//手机验证码登录或手机号绑定
                    // This picks the same URL that startVerify stored in loginUrl for this isLogin
                    // value, but recomputes it from the captured flag.
                    String loginUrl = isLogin ? UrlManager.getLoginByTel() : UrlManager.getNewBindMobileNumberUrl();
                    StringBuffer url = new StringBuffer(loginUrl);
                    if (!TextUtils.isEmpty(MobUtils.pft)) {
                        // pft and channel travel as one value, and only pft's emptiness is
                        // checked. Example: pft "a" and channel "b" append "&pft=a,b".
                        url.append("&pft=").append(MobUtils.pft).append(",").append(MobUtils.channel);
                    }
                    if (!TextUtils.isEmpty(MobUtils.giftId)) {
                        url.append("&giftid=").append(MobUtils.giftId);
                    }
                    if (!TextUtils.isEmpty(lastPage)) {
                        url.append("&lastpage=").append(lastPage);
                    }
                    Intent intent = new Intent(context, StartNewWebActivity.class);
                    intent.putExtra("url", url.toString());
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } else if (id == R.id.customized_btn_id_3) {//手机验证码登录

                    // Always uses the phone-code login URL, whatever isLogin is, with the same
                    // pft, giftid and lastpage parameters as the second button.
                    StringBuffer url = new StringBuffer(UrlManager.getLoginByTel());
                    if (!TextUtils.isEmpty(MobUtils.pft)) {
                        url.append("&pft=").append(MobUtils.pft).append(",").append(MobUtils.channel);
                    }
                    if (!TextUtils.isEmpty(MobUtils.giftId)) {
                        url.append("&giftid=").append(MobUtils.giftId);
                    }
                    if (!TextUtils.isEmpty(lastPage)) {
                        url.append("&lastpage=").append(lastPage);
                    }
                    Intent intent = new Intent(context, StartNewWebActivity.class);
                    intent.putExtra("url", url.toString());
                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
                //关闭加载框
                CommonProgressDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the SecVerify tokens to the API URL from UrlManager and hands the reply to a
     * BindCallback built from giftId, lastPage and both flags.
     */
    public static void postBindToken(final Context context, boolean isLogin, final boolean isChange, String token, String opToken, String key, String giftId, String lastPage) {
        // Without a network connection it returns silently: no request is sent, so BindCallback
        // never runs and does not close the authorization page.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        Object obj = TAG;
        // The same TAG string is set on HttpRequests and also attached to this post as its tag.
        HttpRequests.getInstance().setTag(obj);
        String str = UrlManager.ApiUrls.getUrl().toString();
        HttpParams httpParams = new HttpParams();
        try {
            // Both tokens are URL-encoded as UTF-8 before going into the params. Java requires
            // every runtime to support UTF-8, so the catch is not expected to run.
            httpParams.put("token", URLEncoder.encode(token, "UTF-8"), new boolean[0]);
            httpParams.put("opToken", URLEncoder.encode(opToken, "UTF-8"), new boolean[0]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // coinType is 1 only when lastPage is "envelope_click". A null, empty or different
        // lastPage gives 0.
        if (!TextUtils.isEmpty(lastPage) && lastPage.equals("envelope_click")) {
            httpParams.put("coinType", 1, new boolean[0]);
        } else {
            httpParams.put("coinType", 0, new boolean[0]);
        }
        httpParams.put("operator", key, new boolean[0]);
        // action is "1" for change flows and "0" otherwise. isLogin is not sent in the params; it
        // only reaches BindCallback.
        httpParams.put("action", isChange ? "1" : "0", new boolean[0]);
        ((PostRequest) ((PostRequest) HttpRequests.post(str).params(httpParams)).tag(obj)).execute(new BindCallback(giftId, lastPage, context, isLogin, isChange));
    }


}
