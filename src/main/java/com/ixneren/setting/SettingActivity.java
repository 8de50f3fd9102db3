/*
 * The settings screen. initView finds the switches, rows and logout button, colours them and
 * attaches the small listener classes in this package, which call back into logout(),
 * reportPushStatus() and the shared logoutPopup field. Logout runs in stages: the button checks
 * the network and shows LogoutPopup, and its confirm calls logout(). logout() clears local data in
 * the background, posts to the logout endpoint and, on success, stores the returned account and
 * broadcasts messages. MainHandler is registered with MessageCenter while the screen lives and
 * finishes it on message 1554, which logout() posts.
 */
package com.ixneren.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.SwitchButton;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.libraries.log.TaskExecutor;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.push.jpush.JPushManager;
import com.xiadu.book.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import ad.internal.HttpRequests;

public class SettingActivity extends AnalyticsSupportedActivity{

    private static final String TAG = "SettingActivity";

    private SwitchButton nightModeSwitch;
    private SwitchButton pushSwitch;
    private RelativeLayout changePassLayout;
    private RelativeLayout changeAccountLayout;
    private TextView logoutButton;
    private TitleBarView titleBar;
    /**
     * Package-visible so LogoutClickListener can create it once and reuse it; it stays null until
     * the first logout click.
     */
    LogoutPopup logoutPopup;
    /**
     * Filled by logout() and sent as the "a" parameter; the value stays in the field between
     * calls.
     */
    private String encodedToken;
    /**
     * Created in initView and registered with MessageCenter, then unregistered and cleared in
     * onDestroy.
     */
    private MainHandler mainHandler;

    private void initView() {

        if (mainHandler == null) {
            this.mainHandler = new MainHandler(this);
        }

        // Registration lets messages sent through MessageCenter, such as 1554 from logout(), reach
        // this screen; onDestroy undoes it.
        MessageCenter.register((Handler) mainHandler);

        WebViewLog.debug(TAG, JPushInterface.getRegistrationID(this));

        nightModeSwitch = (SwitchButton) findViewById(R.id.switch_night_mode);
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        pushSwitch = (SwitchButton) findViewById(R.id.switch_push1);

        changePassLayout = findViewById(R.id.relative_changepass);
        changeAccountLayout = findViewById(R.id.relative_changeaccount);
        logoutButton = findViewById(R.id.tvLogout);
        nightModeSwitch.setButtonColor(getResources().getColor(com.cysanor.mt.R.color.white));
        nightModeSwitch.setUncheckColor(getResources().getColor(R.color.menu_item_switch_unchecked_color_white));
        pushSwitch.setButtonColor(getResources().getColor(com.cysanor.mt.R.color.white));
        pushSwitch.setUncheckColor(getResources().getColor(R.color.menu_item_switch_unchecked_color_white));

        titleBar.setLeftDrawable(R.drawable.icon_back);

        titleBar.setTitle(getResources().getString(R.string.settings));
        titleBar.setOnTitleBarClickListener(new SettingTitleBarListener(this));
        // The switch shows the inverse of the stored paused state, so paused push means unchecked.
        boolean isPause = JPushManager.isPushStopped(this);
        WebViewLog.debug(TAG, isPause ? "stopPush" : "resumePush");
        // The initial state is set before the listener is attached, so this call does not reach
        // PushSwitchListener, which would stop or resume push and report it.
        pushSwitch.setChecked(!isPause);
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

        nightModeSwitch.setOnCheckedChangeListener(new NightModeSwitchListener(this));

        changePassLayout.setOnClickListener(new ChangePassClickListener(this));
        changeAccountLayout.setOnClickListener(new ChangeAccountClickListener(this));

        // The button starts hidden, and only loadLogoutVisibility can reveal it after a server
        // reply.
        logoutButton.setVisibility(View.GONE);
        loadLogoutVisibility();
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        updateNightModeSwitch();
    }

    @Override
    public String getPageId() {
        return SettingActivity.class.getSimpleName();
    }

    /**
     * Asks the server whether to show the logout button, but only when an account is loaded and
     * bound; otherwise the button stays hidden. The button becomes visible only when the reply has
     * code 0 and data.logoutSwitch equals 1, and any other switch value hides it. A null or empty
     * body, a non-zero code or malformed JSON leaves it as it was.
     */
    public void loadLogoutVisibility() {
        AccountData accountData = GlobalApp.getInstance().loadAccount();
        if (accountData != null && accountData.isBind()) {
            GetRequest getRequest = HttpRequests.get(UrlManager.ApiEndpoints.getLogoutSwitchUrl().toString());
            getRequest.tag(TAG)
                    .params("appname", "xiadu", new boolean[0])
                    .params("cnid", GlobalApp.getInstance().getAppId(), new boolean[0])
                    .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]).execute(new JsonCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response == null) {
                        return;
                    }
                    String body = response.body();
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(body);
                        int code = json.getInt("code");
                        if (code == 0) {
                            JSONObject dataJson = json.getJSONObject("data");
                            int logoutSwitch = dataJson.getInt("logoutSwitch");
                            if (logoutButton != null) {
                                logoutButton.setVisibility(logoutSwitch == 1 ? View.VISIBLE : View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Logs out in steps that do not wait on each other. It builds the encrypted token, starts
     * clearing the recently-read cache, the local data and the bookshelf on TaskExecutor, and
     * posts the logout request. The clearing is not tied to the server reply. On code 0 with an
     * account in data, that account becomes the current one, message 1537 carries it to listeners,
     * 1554 closes this screen, the account is reported to SensorsTracker and the push registration
     * id is reset.
     */
    public void logout() {

        // Checked again here, so logout() also stops on its own when offline, with the same toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show("当前无网络，请稍后重试");
            return;
        }

        try {
            encodedToken = URLEncoder.encode(
                    NetworkUtils.getEncryptedInfo(2), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An empty token stops the logout before the loading dialog and the local clearing start.
        if (TextUtils.isEmpty(encodedToken)) {
            return;
        }
        // Paired with dismissLoading in onFinish below.
        showLoading("退出登录");

        final AppCacheManager cacheManager = AppCacheManager.getInstance(this);
        // Runs on TaskExecutor, alongside the request below.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cacheManager.removeCache("recently_read_new");
                GlobalApp.getDataHelper().clearData();
                BookshelfManager.getInstance().reloadShelf(true);
            }
        });
        PostRequest postRequest = HttpRequests.post(UrlManager.ApiEndpoints.getLogoutUrl().toString());
        postRequest.tag(TAG)
                .params("a", encodedToken, new boolean[0])
                .params("appname", "xiadu", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getAppId(), new boolean[0])
                .params("oscode", Build.VERSION.SDK_INT + "", new boolean[0])
                .params("packname", GlobalApp.getInstance().getPackageName(), new boolean[0])
                .params("platform", "Android", new boolean[0])
                .params("uid", GlobalApp.getInstance().getAccountId() + "", new boolean[0])
                .params("uuid", NetworkUtils.getUuid(), new boolean[0])
                .params("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]).execute(new JsonCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response == null) {
                    return;
                }
                String body = response.body();
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject dataJson = json.getJSONObject("data");
                        // When fromJson gives null, nothing below runs and no success toast is
                        // shown.
                        AccountData accountData = JsonUtils.fromJson(dataJson.toString(), AccountData.class);
                        if (accountData != null) {
                            ToastUtil.show("退出成功");
                            GlobalApp.getInstance().setAccount(accountData);

                            // Message 1537 carries the new account to whatever MessageCenter
                            // handlers are registered.
                            Message message = Message.obtain();
                            message.what = 1537;
                            message.obj = accountData;
                            MessageCenter.sendMessage(message);

                            HttpHeaders headers = new HttpHeaders();
                            headers.put("uid", accountData.getId() + "");

                            // asks the open settings screen to close itself
                            Message message1 = Message.obtain();
                            message1.what = 1554;
                            MessageCenter.postMessage(message1);

                            SensorsTracker.getInstance().reportAccountLogin(accountData);
                            JPushManager.resetRegistrationId();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the switch when ReadSettings is not in day mode and unchecks it otherwise. It is
     * called at the end of initView, after NightModeSwitchListener is attached.
     */
    public void updateNightModeSwitch() {
        if (!ReadSettings.getInstance().isDayMode()) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, which looks up views by id and calls
        // methods on them directly.
        setContentView(R.layout.act_setting_layout);
        initSuspension();
        initView();
        StatisticsManager.getInstance().logEvent("2510", "1-2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops MessageCenter from delivering to this screen's handler after
        // destruction; the handler is then dropped.
        MessageCenter.unregister((Handler) mainHandler);
        mainHandler = null;
    }

    /**
     * Reports the push switch state to SensorsTracker and StatisticsManager, labelled with the
     * account id. Nothing is reported when there is no app instance or loaded account. Any
     * exception is printed and swallowed, so a toggle does not fail because of reporting.
     */
    final void reportPushStatus(boolean isChecked){
        try {
            if (GlobalApp.getInstance() == null || GlobalApp.getInstance().loadAccount() == null) {
                return;
            }
            if (isChecked) {
                SensorsTracker.getInstance().trackPropertyEvent("push_status", "status", "开启");
                StatisticsManager.getInstance().logEventWithLabel(GlobalApp.getInstance().loadAccount().getId() + "", "2511","1-1");
            } else {
                SensorsTracker.getInstance().trackPropertyEvent("push_status", "status", "关闭");
                StatisticsManager.getInstance().logEventWithLabel(GlobalApp.getInstance().loadAccount().getId() + "", "2511", "1-2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives MessageCenter messages on the main looper. It holds the activity only through a
     * WeakReference, so a pending message does not keep a destroyed screen alive, and it ignores
     * messages once the activity is gone or finishing. Only what 1554 is acted on, and it finishes
     * the activity.
     */
    private static class MainHandler extends Handler {
        private WeakReference<SettingActivity> activityRef = null;

        public MainHandler(SettingActivity slideActivity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<SettingActivity>(slideActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = activityRef == null ? null : activityRef.get();
            if (null != activity && !activity.isFinishing()) {
                switch (msg.what) {
                    case 1554:
                        activity.finish();
                        break;
                }
            }
        }
    }

}
