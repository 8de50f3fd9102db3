/*
 * Builds the "my center" tab: a header with the avatar, nickname, VIP state, coin balances,
 * night-mode toggle and unread-message badge, above a RecyclerView of sidebar entries drawn by
 * MyCenterAdapter. initView wires the views and calls requestSliderData; the presenter answers
 * through resultSliderBarData, which stores the account in GlobalApp, refills the shared entry
 * list and ends in updateSlider. updateSlider renders the header from GlobalApp's account, falls
 * back to the saved slider when the list is empty, and notifies the adapter. showFragment runs on
 * every onResume and re-fetches both coin totals. A main-looper FragmentHandler is created in
 * onCreate, registered with MessageCenter in initView so other components can trigger refreshes,
 * and removed in onDestroy.
 */
package com.ixneren.reader.index.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.base.adx.style.AdxStyle18Contract;
import ad.internal.HttpRequests;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.MyCenterPresenter;
import com.ixneren.reader.index.adapter.MyCenterAdapter;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.reader.search.SearchManager;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.MessageCenterActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.dialog.BindAccountDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.listener.ListenerRegistry;
import com.ixneren.reader.ui.listener.MainTabListener;
import core.reader.mvp.contract.mine.MyCenterContract;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BadgeView;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.BottomMenuView;
import com.ixneren.reader.util.DateUtil;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.mob.MobUtils;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.wallet.WalletActivity;
import com.common.util.image.ImageLoader;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCenterFragment extends BaseMVPFragment<MyCenterPresenter>
        implements View.OnClickListener, MainTabListener, AdxStyle18Contract.AdxStyle18ClickListener, MyCenterContract.View {
    /**
     * Sidebar entries; the same list instance is handed to MyCenterAdapter in initView, so
     * clearing or adding here and then calling notifyDataSetChanged is how the list on screen
     * changes. It is created in initView and cleared and set to null in onDestroy.
     */
    List<SidebarData> mSliderDatas;

    private BadgeView badgeView;

    /**
     * Receives MessageCenter broadcasts. It is created in onCreate, registered in initView and
     * unregistered and set to null in onDestroy, so onCreate must run before initView.
     */
    private FragmentHandler mLeftHandler;

    private AppCacheManager mCache;

    private VersionUpdateDialog mVersionDialog;
    /**
     * These text views live inside the inflated header view, not the fragment layout, and are
     * filled by the coin requests in getNetCoinData.
     */
    private TextView mine_coin_number, mine_tv_rmb, tvVipTip;
    private RelativeLayout header_layout;

    private NestedScrollView nestedScrollView;

    private MyCenterAdapter myCenterAdapter;

    /**
     * Also returned as the page id by getPageId.
     */
    private final static String TAG = "MyCenterFragment";
    private static final String NEW_TAGS = "JXNewsEmbedPortalActivity";

    private RecyclerView recyclerView;

    /**
     * Shows today's coin figure from the second request in getNetCoinData.
     */
    private TextView mine_day_coin_number;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_center;
    }

    @Override
    protected String getPageId() {
        return TAG;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public MyCenterPresenter onCreatePresenter() {
        return null;
    }

    /**
     * Closes the loading dialog that requestSliderData opens before asking the presenter for data.
     */
    @Override
    public void finishRequest() {
        dismissLoading();
    }

    /**
     * 联网请求所有余额
     */
    private void getNetCoinData() {
        // Sends two independent GET requests, one for the total balance and one for today's coins.
        // Their callbacks can arrive in either order, and each one updates only its own views.
        // Each request carries a fresh nonce and a millisecond timestamp. The uid is -1 when no
        // account is stored in GlobalApp.
        HttpRequests.get(UrlManager.ApiEndpoints.totalCoin().toString())
                .params("appKey", "YOUR_APP_KEY")
                .params("appName", "demoapp")
                .params("nonce", com.common.libraries.log.RandomUtils.createNonce())
                .params("timestamp", String.valueOf(System.currentTimeMillis()))
                .params("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()))
                .execute(new JsonEncryptCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response counts as successful only when "code" is 0. Otherwise the
                        // server's "msg" is shown as a toast. Any parse error or missing key is
                        // swallowed, so the previous text stays on screen.
                        try {
                            String body = response.body();
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {

                                    mine_coin_number.setText(data.getString("totalCoin"));
                                    // For example, an aboutRmb of "1.5" shows as "约1.5元". The
                                    // scale animation then replays on that view.
                                    mine_tv_rmb.setText("约" +
                                            data.getString("aboutRmb") +
                                            "元");
                                    ani(mine_tv_rmb);
                                } else {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtil.showText(msg);
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showText(msg);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        //联网请求当日
        HttpRequests.get(UrlManager.ApiEndpoints.todayCoin().toString())
                .params("appKey", "YOUR_APP_KEY")
                .params("appName", "demoapp")
                .params("nonce", com.common.libraries.log.RandomUtils.createNonce())
                .params("timestamp",String.valueOf(System.currentTimeMillis()))
                .params("uid",String.valueOf(GlobalApp.getInstance().getAccountData() != null ? GlobalApp.getInstance().getAccountData().getId() : -1))
                .execute(new JsonEncryptCallback<String> (){
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("code");
                            if(code == 0){
                                // On success, the whole "data" field is shown as today's coin text
                                // without further parsing.
                                mine_day_coin_number.setText(jsonObject.getString("data"));
                            }else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showText(msg);
                            }
                        } catch (Exception e) {

                        }
                    }
                });


    }

    /**
     * 获取number有几位数
     */
    private int getNumberCount(int number) {
        // Counts the decimal digits by recursing on number / 10. For example, 345 gives 1 +
        // count(34) = 1 + 1 + count(3) = 3. Any value below 10, including zero and negative
        // numbers, gives 1.
        int nbCount = 1;
        if (number >= 10) {
            nbCount = nbCount + getNumberCount(number / 10);
        }
        return nbCount;
    }

    /**
     * 按跳转地址上报点击统计
     */
    final void reportBuryingPoint(String url) {
        // The url must not be null, because it is trimmed before matching. The trimmed path is
        // compared with fixed route strings, and a match sends a mine_click button name, a
        // statistics id, or both. "cx/user/toAbout" deliberately sends nothing. Both
        // "cx/user/myVip" and "set/myCenterVip" report id 2527, but only the second also sends a
        // button name.
        String path = url.trim();
        if ("cx/user/myVip".equals(path)) {
            StatisticsManager.getInstance().track("2527", "1-1");
        } else if ("cx/intShop/duibashop".equals(path)) {
            sendLog("积分商城");
            StatisticsManager.getInstance().track("2503", "1-1");
        } else if ("cx/intShop/integralGetList".equals(path)) {
            sendLog("我的收益");
            StatisticsManager.getInstance().track("2504", "1-1");
        } else if ("set/bind_phone".equals(path)) {
            sendLog("绑定手机_底部");
            StatisticsManager.getInstance().track("2505", "1-1");
        } else if ("set/bind_weixin".equals(path)) {
            sendLog("绑定微信");
            StatisticsManager.getInstance().track("2506", "1-1");
        } else if ("set/check_update_app".equals(path)) {
            sendLog("检查更新");
            StatisticsManager.getInstance().trackWithExtra("2509", "1-1", GlobalApp.getInstance().getVersionName());
        } else if ("set/friends_share".equals(path)) {
            sendLog("好友分享");
            StatisticsManager.getInstance().track("2513", "1-1");
        } else if (!"cx/user/toAbout".equals(path)) {
            if ("com.ixneren.reader.ui.RecentlyReadActivity".equals(path)) {
                sendLog("阅读记录");
                StatisticsManager.getInstance().track("2500", "1-1");
            } else if ("com.ixneren.setting.SettingActivity".equals(path)) {
                sendLog("设置");
                StatisticsManager.getInstance().track("2510", "1-1");
            } else if ("com.ixneren.reader.ui.TaskCenterActivity".equals(path)) {
                StatisticsManager.getInstance().track("2515", "1-1");
            } else if ("set/myCenterVip".equals(path)) {
                sendLog("我的会员");
                StatisticsManager.getInstance().track("2527", "1-1");
            } else if ("set/suggest_back".equals(path)) {
                sendLog("问题反馈");
            } else if ("set/about_us".equals(path)) {
                sendLog("关于我们");
            } else if ("com.ixneren.welfare.activity.SignInDetailActivity".equals(path)) {
                sendLog("每日签到");
            } else if ("com.ixneren.welfare.activity.WelfAreContainerActivity".equals(path)) {
                sendLog("福利任务");
            } else if ("com.cysanor.lbgamesdk.LbGameListActivity".equals(path)) {
                sendLog("快乐小游戏");
            } else if ((path.startsWith("https") || path.startsWith("http"))
                    && "/cx/intShop/duibashop".equals(Uri.parse(path).getPath())) {
                sendLog("积分商城");
            }
        }
    }

    @Override
    protected void initView() {
        // The fragment registers itself as a tab listener, and its handler is added to
        // MessageCenter here. That relies on onCreate having already created mLeftHandler.
        SensorsTracker.getInstance().trackFragmentScreen(this);
        ListenerRegistry.register(this);
        mSliderDatas = new ArrayList<SidebarData>();
        MessageCenter.addHandler(mLeftHandler);
        mTitleView.setVisibility(View.GONE);

        statusView = (LinearLayout) findViewById(R.id.status_view);
        ((RelativeLayout.LayoutParams) statusView.getLayoutParams()).height = NetworkUtils.getStatusBarHeight();
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedscrollview);

        // The adapter receives the same list object that resultSliderBarData and updateSlider
        // later change.
        myCenterAdapter = new MyCenterAdapter(getActivity(), mSliderDatas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) findViewById(com.cysanor.mt.R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myCenterAdapter);

        // The view is inflated with no parent, so the layout params in its XML root are ignored.
        // That is why it is added at the end of initView with explicit match_parent/wrap_content
        // params.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.mine_header_view, null);
        mine_coin_number = headerView.findViewById(R.id.mine_coin_number);
        mine_tv_rmb = headerView.findViewById(R.id.mine_tv_rmb);
        mine_day_coin_number = headerView.findViewById(R.id.mine_day_coin_number);

        bt_center_night = headerView.findViewById(R.id.bt_center_night);
        tv_load_button = headerView.findViewById(R.id.tv_load_button);
        tv_bind_txt = headerView.findViewById(R.id.tv_bind_txt);
        tv_load_button.setOnClickListener(this);

        bt_center_night.setOnClickListener(this);
        setNightIcon();
        headerView.findViewById(R.id.bt_mine_wi).setOnClickListener(this);

        headerView.findViewById(R.id.cl_all_coin).setOnClickListener(this);
        headerView.findViewById(R.id.cl_day_coin).setOnClickListener(this);

        linear_login_number = headerView.findViewById(R.id.linear_login_number);

        mSliderHeadImageView = headerView.findViewById(R.id.navi_head_view);
        mSliderHeadImageView.setOnClickListener(this);

        mSliderHeadViewNameView = headerView.findViewById(R.id.navi_name_view);
        mSliderHeadViewNameView.setOnClickListener(this);
        ivCowCardHeader = headerView.findViewById(R.id.iv_head_view_cow_card_header);
        ivCowCardVip = headerView.findViewById(R.id.iv_vip_cow_card);
        ivVipButton = headerView.findViewById(R.id.iv_vip_button);
        icVipLogo = headerView.findViewById(R.id.iv_vip_logo);

        tvVipTip = headerView.findViewById(R.id.tv_vip_tip);
        tvVipTip.setText("爱看书会员");

        linear_vip = headerView.findViewById(R.id.linear_vip);
        linear_vip.setOnClickListener(this);
        tvVipEndtime = headerView.findViewById(R.id.tv_vip_endtime);
        ivVipButton.setOnClickListener(this);
        relative_message_center = (ImageButton) headerView.findViewById(R.id.relative_message_center);
        relative_message_center.setOnClickListener(this);
        badgeView = (BadgeView) headerView.findViewById(R.id.badgeView);
        badgeView.setMin(12);
        // The badge background is an oval in the highlight colour. The stroke width is 0 dp, so no
        // border shows.
        GradientDrawable gk = new GradientDrawable();
        gk.setShape(GradientDrawable.OVAL);
        gk.setColor(getResources().getColor(R.color.highlight));                   //设置你的颜色
        gk.setStroke(NetworkUtils.dip2px(0), getResources().getColor(com.cysanor.mt.R.color.white));   //设置你的描边线
        badgeView.setBackgroundDrawable(gk);                                                      //设置背景
        header_layout.addView(headerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Restores the unread count from the cache key "StandInsideMessage". The badge starts
        // hidden and is shown only when the value parses to a non-zero int. For example, "3" shows
        // a badge of 3, "0" keeps it hidden, and non-numeric text is logged and leaves it hidden.
        String messageCenterCount = AppCacheManager.getInstance(getActivity()).getString("StandInsideMessage");
        badgeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(messageCenterCount)) {
            try {
                int count = Integer.parseInt(messageCenterCount);
                badgeView.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
                badgeView.setBadgeCount(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Item taps are handled by MyCenterItemClickListener, which holds this fragment.
        myCenterAdapter.setOnItemClickListener(new MyCenterItemClickListener(this));

        // Opens the loading dialog, or renders cached data when offline, before the scroll
        // listener is attached.
        requestSliderData();
        statusView.setAlpha(0.0f);
        // Fades the status view in over the first 100 dp of scrolling. For example, with 100 dp =
        // 300 px, a scrollY of 150 gives alpha 0.5 and anything past 300 gives 1. Zero or negative
        // scroll resets it to fully transparent, matching the initial alpha set just above.
        final int intScrollY = NetworkUtils.dip2px(100);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY > 0){
                    float alpha = 1;
                    if (scrollY <= intScrollY) {
                        alpha = scrollY / (float) intScrollY;
                    }
                    statusView.setAlpha(alpha);
                }else {
                    statusView.setAlpha(0.0f);
                }
            }
        });
        SensorsTracker.getInstance().trackEvent("MinePageView");
    }

    @Override
    public void reload() {

    }


    private ImageView mSliderHeadImageView;

    TextView mSliderHeadViewNameView;

    private TextView linear_login_number;
    private ImageButton relative_message_center;

    private TextView tv_load_button;

    private TextView tvVipEndtime;

    private View headerView;

    private ImageView ivCowCardVip;

    private TextView ivVipButton;

    private TextView icVipLogo;

    /**
     * 夜间模式 切换按钮
     */
    private ImageButton bt_center_night;


    private TextView linear_vip;
    private TextView tv_bind_txt;
    private ImageView ivCowCardHeader;

    // 适配刘海灵活状态
    LinearLayout statusView;

    /**
     * Adapter position refreshed by FragmentHandler when a version message arrives. It starts at
     * -1.
     */
    int clickPosition = -1;
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click, whichever branch it takes, also reaches trackViewOnClick after the switch.
        switch (v.getId()) {
            case R.id.navi_head_view:
            case R.id.navi_name_view:
                // Avatar or name tap. With no stored account, the name is reset to the login text
                // and the data is requested again. An unbound account gets the bind dialog. If the
                // name still shows the login text, only the header is re-rendered. Otherwise the
                // user center opens with the account's id, logo, nickname and cow-card flag.
                AccountData account = GlobalApp.getInstance().getAccountData();
                if (account != null) {
                    //未设置手机号
                    if (account.getIsBind() == 0) {
                        BindAccountDialog dialog = BindAccountDialog.newInstance(1);//绑定账号popup
                        dialog.setBindListener(new MyCenterBindAccountListener(this));
                        StatisticsManager.getInstance().track("2523", "1-1");
                        dialog.showDialog(getActivity());
                    } else if (mSliderHeadViewNameView.getText().equals(GlobalApp.getInstance().getString(R.string.txt_login))) {
                        updateSlider();
                    } else {
                        ReaderNavigator.openUserCenter(getActivity(),account.getId() + "",true,account.getLogo(),account.getNickName(),account.isCowCardVip());
                    }
                } else {
                    mSliderHeadViewNameView.setText(GlobalApp.getInstance().getString(R.string.txt_login));
                    requestSliderData();
                }
                break;

            case R.id.relative_message_center:
                sendLog("站内信");
                Intent intentNews = new Intent(getActivity(), MessageCenterActivity.class);
                if (getActivity() != null) {
                    getActivity().startActivity(intentNews);
                }
                StatisticsManager.getInstance().track("2537", "1-1");
                break;

            case R.id.tv_load_button:
                sendLog("绑定手机_顶部");
                StatisticsManager.getInstance().track("2522", "1-1");
                MobUtils.startVerify(getActivity(), "个人中心", "2522", "1-1", "", "login");
                break;

            case R.id.linear_vip:
                sendLog("开通会员");
                StatisticsManager.getInstance().track("2527", "1-1");
                Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getVipCenter("2527&1-1", "my_vip_entry1"));
                intent.putExtra("web_refresh_flag", 333);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_vip_button:
                sendLog("查看会员特权");
                StatisticsManager.getInstance().track("2527", "1-1");
                intent = new Intent(getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getVipCenter("2527&1-1", "my_vip_entry1"));
                intent.putExtra("web_refresh_flag", 333);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.linear_login_number:
                String rulesUrl = UrlManager.getIntegralRulesUrl();
                intent = new Intent(getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getCommonUrl(rulesUrl));
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.bt_center_night:

                sendLog("夜间");
                // isNightMode holds the value from before the flip. The setting is saved first,
                // then the new mode is broadcast as the message obj, and the theme and style
                // branches are chosen from the old value.
                boolean isNightMode = ReadSettings.getInstance().isNightMode();
                ReadSettings.getInstance().setNightMode(!isNightMode);
                Message msg = Message.obtain(null, 1284);
                msg.obj = !isNightMode;
                MessageCenter.sendMessage(msg);
                if (isNightMode) {
                    ThemeManager.getInstance().applyMode(true);
                    StatisticsManager.getInstance().trackWithExtra("夜间", "2508", "1-1");
                    StyleManager.instance().setStyle("night_open");
                } else {
                    ThemeManager.getInstance().applyMode(false);
                    StatisticsManager.getInstance().trackWithExtra("白天", "2508", "1-1");
                    StyleManager.instance().setStyle("night_close");
                }
                // Leaving night mode shows the sun icon, and entering it shows the night icon.
                // This matches what setNightIcon would pick for the new mode.
                bt_center_night.setImageResource(isNightMode ? R.mipmap.center_sun_icon : R.mipmap.center_night_icon);
                break;

            case R.id.bt_mine_wi:
                sendLog("提现");
                // The activity is started through the host activity, so its result with request
                // code 888 goes to the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(
                        new Intent(getActivity(), WalletActivity.class)
                                .putExtra("from", "个人中心"), 888);
                break;

            case R.id.cl_all_coin:
                sendLog("我的金币");
                getActivity().startActivityForResult(
                        new Intent(getActivity(), WalletActivity.class)
                                .putExtra("from", "个人中心"), 888);
                break;

            case R.id.cl_day_coin:
                sendLog("今日金币");
                Intent intItent=new Intent(getActivity(), IntegralRecordActivity.class);
                // Opens the record screen on page 1, which is reached from the today-coins card.
                intItent.putExtra("startPage",1);
                getActivity().startActivityForResult(intItent,888);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every button log is the same "mine_click" event, told apart only by its button_name
     * property.
     */
    public void sendLog(String buttonName) {
        SensorsTracker.getInstance().trackPropertyEvent("mine_click", "button_name", buttonName);
    }
    /**
     * Picks the icon from the current setting. The null check covers a call made before initView
     * has built the header.
     */
    private void setNightIcon() {
        if (bt_center_night != null) {
            boolean isNightMode = ReadSettings.getInstance().isNightMode();
            bt_center_night.setImageResource(isNightMode ? R.mipmap.center_night_icon : R.mipmap.center_sun_icon);
        }
    }

    /**
     * When offline, shows a toast and renders whatever is already in GlobalApp or the saved
     * slider. When online, opens the loading dialog and asks the presenter. The answer arrives in
     * resultSliderBarData, which dismisses the dialog.
     */
    private void requestSliderData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.txt_network_exception);
            updateSlider();
            return;
        }

        //发起请求时弹出的加载弹框
        showLoading();
        if(mPresenter!=null){
            mPresenter.getSliderBarData();

        }
    }

    /**
     * Same flow as requestSliderData but without the loading dialog. It is triggered from
     * FragmentHandler so a background refresh does not block the screen.
     */
    private void requestSliderData2() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.txt_network_exception);
            updateSlider();
            return;
        }


        if(mPresenter!=null){
            mPresenter.getSliderBarData();

        }
    }

    @Override
    public void resultSliderBarData(SliderBean result) {
        // Dismissed first so that every outcome, including a null or failed result, closes the
        // dialog.
        dismissLoading();
        if (result != null) {
            // A non-zero code or a finishing activity skips all data handling. The header is still
            // re-rendered at the end whenever the activity is alive.
            if (getActivity() != null && !getActivity().isFinishing() && result.getCode() == 0) {

                AccountData account = result.getUser();

                if (account != null) {
                    mSliderHeadViewNameView.setText(account.getNickName());
                    tv_load_button.setVisibility(account.getIsBind() == 0 ? View.VISIBLE : View.GONE);
                    // The account is stored globally because updateUserView reads it from
                    // GlobalApp rather than from this result.
                    GlobalApp.getInstance().setAccountData(account);
                    VersionInfo versionInfo = getMainActivty().versionInfo;

                    if (myCenterAdapter != null) {
                        myCenterAdapter.setPhoneNumber(account.getTel());
                        if (versionInfo != null) {
                            myCenterAdapter.setVersionInfo(versionInfo);
                        }

                    }


                }
                //初始化侧边每个子项的信息
                List<SidebarData> sidebarDatas = result.getData();
                // The list is emptied before refilling. The result is saved for offline use only
                // when the server list is non-empty. An empty list here makes updateSlider fall
                // back to the previously saved slider.
                if (mSliderDatas != null && !mSliderDatas.isEmpty()) {
                    mSliderDatas.clear();
                }
                if (sidebarDatas != null && !sidebarDatas.isEmpty()) {
                    GlobalApp.getInstance().saveSlider(result);
                    mSliderDatas.addAll(sidebarDatas);
                }

                // Festival activities go to the bottom menu only if a listener was set through
                // setRefreshBottomItemOnClick.
                if (mRefreshBottomItemOnClick != null) {
                    mRefreshBottomItemOnClick.onRefresh(result.getFestivalActivities());
                }

                SearchManager.getInstance().setHotWords(result.getHotWords());

                if (getActivity() instanceof FrameActivity) {
                    // The expiry reminder shows once per key made of the VIP charge date and the
                    // popup status. For example, date D with status 2 gives "D-2". The key is
                    // saved before showing, so later responses with the same key skip it. A new
                    // date or status makes a new key and shows it again.
                    if (account != null
                            && account.isVip()
                            && account.getVipPopupStatus() != 0
                            && !AdManager.getInstance().hasVipPopupShown(account.getChargeVipDate() + "-" + account.getVipPopupStatus())) {
                        AdManager.getInstance().saveVipPopupShown(account.getChargeVipDate() + "-" + account.getVipPopupStatus());
                        ((FrameActivity) getActivity()).getVipExpireRemind();
                    }
                }
            }
        } else {
            ToastUtil.show(R.string.txt_get_userinfo_fail);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {

            updateSlider();
        }
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    protected boolean showUserHeaderOnTitle() {
        return false;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }


    /**
     * Renders the header first. When the entry list is empty, it fills it from the slider saved in
     * GlobalApp along with its hot words. It then strips the game entry if needed and redraws the
     * whole list.
     */
    final void updateSlider() {

        updateUserView();

        if (mSliderDatas == null
                || mSliderDatas.isEmpty()) {
            SliderBean sliderBean = GlobalApp.getInstance().getSavedSlider();
            if (sliderBean != null) {
                mSliderDatas.addAll(sliderBean.getData());
                SearchManager.getInstance().setHotWords(sliderBean.getHotWords());
            }
        }
        removeGame();
        if (myCenterAdapter != null) {
            myCenterAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Chooses between the logged-in and guest header from GlobalApp's account. It casts the host
     * activity to FrameActivity, so it assumes that activity type.
     */
    private void updateUserView() {
        AccountData account = GlobalApp.getInstance().getAccountData();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getLogo())) {
                ImageLoader.with(mSliderHeadImageView).load(account.getLogo(), R.drawable.img_slider_header);
            } else {
                mSliderHeadImageView.setImageResource(R.drawable.img_slider_header);
            }

            linear_login_number.setVisibility(View.VISIBLE);
            tv_bind_txt.setVisibility(View.GONE);
            mSliderHeadViewNameView.setText(account.getNickName());
            // An unbound account shows the bind hint instead of the login-count badge. A bound one
            // shows the count formatted into txt_multiple_info.
            if (account.getIsBind() == 0) {
                tv_bind_txt.setVisibility(View.VISIBLE);
                linear_login_number.setVisibility(View.GONE);
            } else {
                linear_login_number.setTextColor(getActivity().getResources().getColor(com.cysanor.mt.R.color.white));
                SpannableString ss = new SpannableString(
                        GlobalApp.getInstance().getString(R.string.txt_multiple_info, account.getLoginNum() + ""));
                linear_login_number.setText(ss);
                linear_login_number.setBackgroundResource(R.drawable.bg_center_login_bg);
            }
            mSliderHeadViewNameView.setBackgroundColor(0);
            String dateTime = account.getLastLoginTime();
            if (getActivity() != null)
                ((FrameActivity) getActivity()).initLoginInfo(dateTime);

            // For VIPs, the end date is formatted as yyyy-MM-dd and shown as "<date> 到期". If
            // formatting yields an empty string, the benefits text is shown instead. Cow-card VIPs
            // also get the card and header badges. Other VIPs get only the logo.
            if (account.isVip()) {
                String date = account.getChargeVipDate();
                String dateStr = DateUtil.formatDate(date, "yyyy-MM-dd");
                String arriveTime = "去广告畅读、听书权益";
                if (!TextUtils.isEmpty(dateStr)) {
                    arriveTime = dateStr + " 到期";
                }
                tvVipEndtime.setText(arriveTime);
                ivVipButton.setVisibility(View.VISIBLE);
                linear_vip.setVisibility(View.GONE);
                if (account.isCowCardVip()) {
                    ivCowCardVip.setVisibility(View.VISIBLE);
                    ivCowCardHeader.setVisibility(View.VISIBLE);
                    icVipLogo.setVisibility(View.VISIBLE);

                } else {
                    icVipLogo.setVisibility(View.VISIBLE);
                }
            } else {

                ivVipButton.setVisibility(View.GONE);
                linear_vip.setVisibility(View.VISIBLE);
                tvVipEndtime.setText("去广告畅读、听书权益");
                icVipLogo.setVisibility(View.GONE);
                ivCowCardVip.setVisibility(View.GONE);
                ivCowCardHeader.setVisibility(View.GONE);
            }
        } else {
            tvVipTip.setText("未开通黄金会员");
            // The second visibility call wins, so the login-count view ends INVISIBLE and still
            // keeps its space.
            linear_login_number.setVisibility(View.GONE);
            mSliderHeadViewNameView.setText(GlobalApp.getInstance().getString(R.string.txt_login));
            mSliderHeadViewNameView.setBackgroundResource(R.drawable.navi_name_unlogin_background);
            linear_login_number.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                ((FrameActivity) getActivity()).initLoginInfo("");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created only once, here, so that initView can register it. It holds the
        // fragment weakly.
        mCache = AppCacheManager.getInstance(GlobalApp.getInstance());
        if (mLeftHandler == null) {
            mLeftHandler = new FragmentHandler(this);
        }
    }

    /**
     * 缩放动画
     */
    public void ani(View mTarget) {

        // Scales from the bottom-left corner, taking both axes together through 0.5, 0, 0.5 and
        // back to full size over one second. getHeight is 0 if the view has not been laid out yet,
        // which moves the pivot to the top edge.
        if (mTarget == null) return;

        // 设置以某点为圆心，进行缩放
        mTarget.setPivotX(0);//x轴
        mTarget.setPivotY(mTarget.getHeight());//y轴

        ObjectAnimator objectAnimatorX = ObjectAnimator.
                ofFloat(mTarget, "scaleX", 0.5f, 0f, 0.5f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.
                ofFloat(mTarget, "scaleY", 0.5f, 0f, 0.5f, 1.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.playTogether(objectAnimatorX, objectAnimatorY);
        animSet.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the night icon and re-fetches both coin figures.
        showFragment();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The handler is unregistered before the list is set to null. The handler also ignores
        // messages once the activity is finishing.
        MessageCenter.removeHandler(mLeftHandler);
        mLeftHandler = null;
        if (mSliderDatas != null) {
            mSliderDatas.clear();
            mSliderDatas = null;
        }

        ListenerRegistry.unregister(this);
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    private BottomMenuView.RefreshBottomItemListener mRefreshBottomItemOnClick;

    /**
     * The listener receives festival activities from each successful result in
     * resultSliderBarData.
     */
    public void setRefreshBottomItemOnClick(BottomMenuView.RefreshBottomItemListener refreshBottomItemOnClick) {
        mRefreshBottomItemOnClick = refreshBottomItemOnClick;
    }


    /**
     * Called on resume and through the MainTabListener interface.
     */
    @Override
    public void showFragment() {
        setNightIcon();
        getNetCoinData();
    }

    @Override
    public void updateMsgCount(int count) {
        // A count of 0 hides the badge, and any other count shows it with that number.
        badgeView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        badgeView.setBadgeCount(count);
    }


    /**
     * Static, with a WeakReference, so queued messages do not keep a destroyed fragment alive. It
     * runs on the main looper because every branch touches views.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<MyCenterFragment> fragmentRef;

        public FragmentHandler(MyCenterFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<MyCenterFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCenterFragment fragment = fragmentRef == null ? null : fragmentRef.get();

            if (fragment == null
                    || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()) {
                return;
            }
            // 1288 re-renders from stored data and 1537 re-requests it quietly. 1025, 1026 and
            // 1028 must carry a VersionInfo as obj, which is pushed into the adapter before the
            // row at clickPosition is redrawn.
            switch (msg.what) {
                case 1288:
                    fragment.updateSlider();
                    break;

                case 1537:
                    fragment.requestSliderData2();
                    break;

                case 1025:
                case 1026:
                case 1028:
                    VersionInfo versionInfo = (VersionInfo) msg.obj;

                    if (fragment.myCenterAdapter != null) {
                        fragment.myCenterAdapter.setVersionInfo(versionInfo);
                        fragment.myCenterAdapter.setUpdateStatus(false);
                        fragment.myCenterAdapter.notifyItemChanged(fragment.clickPosition);
                    }
                    break;
            }
        }
    }

    public void removeGame() {
        // Only when ApkParser reports failure, removes the first entry named 快乐小游戏. The loop
        // breaks right after remove, so the for-each iterator is never advanced over the changed
        // list. Any later entries with that name stay.
        boolean isApkParseSuccess = app.core.apk.ApkParser.isParseSuccess();
        if (!isApkParseSuccess) {
            if (mSliderDatas == null ) return;
            for (SidebarData item : mSliderDatas) {
                if(!TextUtils.isEmpty(item.getName())){
                    if (item.getName().equals("快乐小游戏")) {
                        mSliderDatas.remove(item);
                        break;
                    }
                }

            }
        }
    }


}
