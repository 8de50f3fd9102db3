/*
 * Runs a rewards-centre screen that shows a sign-in calendar, a grid of activities, a task list,
 * free-buy goods and the user's coin and money balances. bindViews wires every view and adapter
 * and then starts the first loads: presenter calls for coins, sign-in info and activities, plus a
 * direct GET for the task list. Presenter results come back through the response* callbacks, which
 * refill the lists shared with the adapters in place and then notify them. The screen reloads when
 * it is unhidden, on resume after the first task list arrives, and when message 1554 reaches the
 * handler registered with MessageCenter. A pending notification-permission task is recorded by
 * preNotificationTask and submitted from onResume once notifications are enabled.
 */
package com.ixneren.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixneren.ads.AdLoader;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.jpush.IntHolder;
import com.ixneren.reader.index.adapter.TaskCompletionListener;
import com.ixneren.reader.index.adapter.TaskGroupAdapter;
import com.ixneren.reader.index.entity.BaseTaskInfo;
import com.ixneren.reader.index.entity.TaskGroupInfo;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.util.SignInCycleHelper;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.wallet.WalletActivity;
import com.ixneren.welfare.adapter.ActAdapter;
import com.ixneren.welfare.adapter.FreeBuyGoodsAdapter;
import com.ixneren.welfare.adapter.SignAdapter;
import com.ixneren.welfare.dialog.RewardsPopup;
import com.ixneren.welfare.dialog.SignInPopup;
import com.ixneren.welfare.dialog.TaskRewardPopup;
import com.ixneren.welfare.entity.FreeBuyInfo;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.WelfAreActBean;
import com.ixneren.welfare.mvp.contract.RewardIndexContract;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;
import com.common.libraries.util.NotificationUtils;
import com.common.util.Logger;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.cysanor.library.dialog.XPopup;
import ad.internal.HttpRequests;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WelfAreFragment extends BaseMVPFragment<RewardIndexPresenter> implements View.OnClickListener,
        RewardIndexContract.IView, FreeBuyGoodsAdapter.OnFreeBuyListener, TaskCompletionListener {

    private final static String TAG = "WelfAreFragment";

    private TitleBarView mTitleBar;
    private NestedScrollView nestedScrollView;
    private EmptyView emptyView;
    private TextView txt_my_task;
    private TextView txt_my_integral_count;
    private TextView txt_my_money_count;
    private RecyclerView recyclerView;
    TaskGroupAdapter mTaskGroupAdapter;
    /**
     * Stays true until the first task-list response with a body. It gates the one-time task-id
     * report in initData, and it keeps onResume from reloading before that first load has
     * finished.
     */
    private boolean isFirst = true;

    private RewardsPopup mRewardsDialog;
    private SignInPopup mSignInDialog;

    private TextView tv_sign_days;
    private TextView tv_sign_buqian;
    private TextView tv_resign_now;
    private TextView tv_sing_details;
    private RecyclerView sign_recycleview;
    private RecyclerView act_recycleview;
    private List<RewardInfo> listSign;
    private SignAdapter signAdapter;
    private ActAdapter actAdapter;
    private List<WelfAreActBean.DataBean.WelfareActivitiesBean> welfareActivities;
    /**
     * Activity count from the last activities response, handed to actAdapter before each refresh.
     */
    private int rowCount;

    /**
     * Account id seen when the views were bound; only set when an account exists.
     */
    private int lastUid;

    private RelativeLayout rlFreeBuy;

    private LinearLayout llFreeBuyAll;
    private RecyclerView rvFreeBuyGoods;
    private List<FreeBuyInfo> mGoodsList;
    private FreeBuyGoodsAdapter mGoodsAdapter;


    /**
     * Sign-in cycle number; 1 until bindViews looks it up. It is passed to SignAdapter and to
     * every getSignInRewardInfo and signIn call.
     */
    int mCycleNo = 1;

    /**
     * Ad slot id used to load the in-app ad, to match the returned ad's advId, and in failure and
     * click reports.
     */
    private String adId = "GG-20";
    /**
     * Source label passed to SignInPopup; it comes from the constructor, setFrom or the "from"
     * argument, and onCreate falls back to a fixed label when it is empty.
     */
    private String from;
    /**
     * Read from arguments in onCreate; bindViews uses it to decide whether the title bar's back
     * icon is visible.
     */
    private boolean isAttchAct;
    /**
     * Set once the server says the free-buy section is shown; onHiddenChanged reloads the goods
     * only after that.
     */
    private boolean isShowFreeBuy = false;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // All view setup is delegated to bindViews, which depends on isAttchAct and from already
        // being read in onCreate.
        bindViews();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_center;
    }

    private void bindViews() {
        SensorsTracker.getInstance().trackEvent("Welfare_view");
        // Cycle lookup is keyed by the account id as a string, or "-1" when no one is logged in.
        // It has to happen before SignAdapter is built below and before the sign-in request at the
        // end of this method, because both take mCycleNo.
        mCycleNo = SignInCycleHelper.getInstance().getCycleNo(String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()));
        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollview_);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_task);
        // Turning off nested scrolling lets the list scroll together with the outer
        // NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        txt_my_task = (TextView) findViewById(R.id.txt_my_task);
        txt_my_integral_count = (TextView) findViewById(R.id.txt_my_integral_count);
        txt_my_money_count = (TextView) findViewById(R.id.txt_my_money_count);
        findViewById(R.id.tv_wa_wi_button).setOnClickListener(view->{
            // The wallet is started through the host activity with request code 888, so the result
            // goes to the activity; this fragment's onActivityResult sees it only if the activity
            // passes it on.
            getActivity().startActivityForResult(new Intent(getActivity(), WalletActivity.class).putExtra("from","福利中心"), 888);
            SensorsTracker.getInstance().trackClick("welfare_click","提现");
        });

        mTitleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        mTitleBar.setTitle(R.string.txt_task_center);
        mTitleBar.getmTitleView().setTextColor(getResources().getColor(com.cysanor.mt.R.color.white));
        // Size is applied in pixels, using the pixel value of the sp_20 dimension resource.
        mTitleBar.getmTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_20));
        FontUtils.setTitleTypeface(mTitleBar.getmTitleView());
        mTitleBar.setLeftDrawable(R.mipmap.ic_task_back);
        // The back icon is visible only when the fragment was created with isAttchAct set in its
        // arguments.
        mTitleBar.setLeftVisibility(isAttchAct ? View.VISIBLE : View.GONE);
        mTitleBar.setBackgroundResource(R.mipmap.ic_sign_in_title_bg);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onMidClick() {
            }
        });
        txt_my_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        txt_my_integral_count.setOnClickListener(new IntegralRecordClickListener(this));

        tv_sign_days = (TextView) findViewById(R.id.tv_sign_days);
        tv_sing_details = (TextView) findViewById(R.id.tv_sing_details);
        tv_sing_details.setOnClickListener(this);

        sign_recycleview = (RecyclerView) findViewById(R.id.recycle_sign);
        sign_recycleview.setNestedScrollingEnabled(false);
        // listSign is shared by reference with SignAdapter. responseSignInRewardInfo clears and
        // refills this same list, so the field must never be reassigned, or the adapter would keep
        // showing the old one.
        listSign = new ArrayList<>();
        signAdapter = new SignAdapter(getActivity(), listSign, mPresenter, mCycleNo);
        // The SignAdapter overload is chosen here, which gives a 7-span grid.
        GridLayoutManager manager = createLayoutManager(getActivity(), signAdapter);
        sign_recycleview.setLayoutManager(manager);
        sign_recycleview.setAdapter(signAdapter);

        act_recycleview = (RecyclerView) findViewById(R.id.recycle_act);
        act_recycleview.setNestedScrollingEnabled(false);
        welfareActivities = new ArrayList<>();
        // welfareActivities is shared with ActAdapter in the same way and is refilled in place by
        // responseFuliActivity.
        actAdapter = new ActAdapter(getActivity(), welfareActivities, mPresenter);
        GridLayoutManager actManager = createLayoutManager(getActivity(), actAdapter);
        act_recycleview.setLayoutManager(actManager);
        act_recycleview.setAdapter(actAdapter);

        rlFreeBuy = (RelativeLayout) findViewById(R.id.rl_free_buy);
        llFreeBuyAll = (LinearLayout) findViewById(R.id.ll_free_buy_all);
        rvFreeBuyGoods = (RecyclerView) findViewById(R.id.rv_free_buy);

        mGoodsList = new ArrayList<>();
        mGoodsAdapter = new FreeBuyGoodsAdapter(getActivity(), mGoodsList);
        rvFreeBuyGoods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10dp left gap between goods cards but none before the first.
        rvFreeBuyGoods.addItemDecoration(new HorizontalSpaceDecoration());
        rvFreeBuyGoods.setAdapter(mGoodsAdapter);
        // Goods taps come back to onItemClick, and the "all" row opens freeBuyAllUrl through
        // onClick.
        mGoodsAdapter.setOnFreeBuyListener(this);
        llFreeBuyAll.setOnClickListener(this);

        recyclerView.addItemDecoration(new TopSpaceDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The task list starts empty; initData fills it after the GET returns.
        mTaskGroupAdapter = new TaskGroupAdapter(getActivity());

        // The adapter reports back through TaskCompletionListener: preNotificationTask,
        // getTaskSuccess and clickReward.
        mTaskGroupAdapter.setListener(this);
        recyclerView.setAdapter(mTaskGroupAdapter);

        tv_sign_buqian = (TextView) findViewById(R.id.tv_sign_buqian);
        tv_resign_now = (TextView) findViewById(R.id.tv_resign_now);
        tv_resign_now.setOnClickListener(this);

        initListener();
        AccountData data = GlobalApp.getInstance().getAccountData();
        // The loading indicator is dismissed by initData's onFinish, by its no-network branch, or
        // by responseSignInRewardInfo. When nobody is logged in, only the last of these applies,
        // because the task list is not requested.
        showLoading();
        if (data != null) {
            lastUid = data.getId();
            mPresenter.getGoldConis();
            initData(data.getId() + "");
        }
        // Sign-in info and activities are requested even without an account, but coins and the
        // task list are requested only with one.
        mPresenter.getSignInRewardInfo(mCycleNo);
        mPresenter.getFuliAct();

        initInApp();
    }

    public static GridLayoutManager createLayoutManager(Context context, ActAdapter adapter) {
        // Six spans per row; ActSpanSizeLookup decides from the adapter how many spans each item
        // takes.
        int span = 6;
        GridLayoutManager manager = new GridLayoutManager(context, span);
        manager.setSpanSizeLookup(new ActSpanSizeLookup(adapter));
        return manager;

    }

    public static GridLayoutManager createLayoutManager(Context context, SignAdapter adapter) {
        // Seven spans per row, with item widths decided by FullSpanSizeLookup.
        int span = 7;
        GridLayoutManager manager = new GridLayoutManager(context, span);
        manager.setSpanSizeLookup(new FullSpanSizeLookup());
        return manager;
    }

    private void setTitleView() {
    }

    public WelfAreFragment() {
    }

    /**
     * The callback and label set here live only in fields. A fragment recreated by the system
     * through the no-arg constructor starts without them, and from then falls back to the argument
     * or the default in onCreate.
     */
    public WelfAreFragment(SignBackCallback signBack, String from) {
        this.signBack = signBack;
        this.from = from;
    }


    @Override
    public RewardIndexPresenter onCreatePresenter() {
        return new RewardIndexPresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    /**
     * Only asks the presenter for the coin balance; the result arrives in responseGoldCoins.
     */
    final void getReadDots() {
        mPresenter.getGoldConis();
    }

    /**
     * Holds the fragment weakly so that the handler registered in MessageCenter does not keep a
     * destroyed fragment in memory. It is bound to the main looper, so refreshes run on the UI
     * thread.
     */
    private static class WeakFragmentHandler extends Handler {

        private WeakReference<WelfAreFragment> fragmentRef;

        public WeakFragmentHandler(WelfAreFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Stops quietly if the fragment has already been collected.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            WelfAreFragment fragment = fragmentRef.get();
            switch (msg.what) {
                // Message 1554 reloads coins and activities, and also the task list when someone
                // is logged in; sign-in info is not reloaded on this path.
                case 1554:
                    AccountData data = GlobalApp.getInstance().getAccountData();
                    fragment.mPresenter.getGoldConis();
                    fragment.mPresenter.getFuliAct();
                    if (data != null) {
                        fragment.initData(data.getId() + "");
                    }
                    break;
            }
        }
    }

    private Handler mHandler;

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    private AdManager userHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Argument values replace anything set through the constructor; when there is no
            // bundle, the constructor's from is kept.
            isAttchAct = bundle.getBoolean("isAttchAct", false);
            from = bundle.getString("from");
        }
        if(TextUtils.isEmpty(from)){
            from = "福利中心";
        }
        // The handler is created only once and registered with MessageCenter, and onDestroy
        // unregisters it again.
        if (mHandler == null) {
            mHandler = new WeakFragmentHandler(this);
        }
        userHelper = AdManager.getInstance();
        MessageCenter.addHandler(mHandler);
    }

    @Override
    public void reload() {

    }

    private String freeBuyAllUrl;

    @Override
    public void onClick(View view) {
        // The sign-in details link and the make-up button both open SignInDetailActivity with the
        // same label and differ only in the click event they track.
        int id = view.getId();
        if (id == R.id.ll_free_buy_all) {
            startFreeBuyWebView(freeBuyAllUrl);
        } else if (id == R.id.tv_sing_details) {
            SensorsTracker.getInstance().trackClick("welfare_click", "签到详情");
            Intent intent = new Intent(getActivity(), SignInDetailActivity.class);
            intent.putExtra("from", "福利中心");
            startActivity(intent);

        } else if (id == R.id.tv_resign_now) {// 立即补签
            SensorsTracker.getInstance().trackClick("welfare_click", "立即补签");
            Intent intent = new Intent(getActivity(), SignInDetailActivity.class);
            intent.putExtra("from", "福利中心");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1001 reads the "result" extra; every other result is just logged with
        // its codes.
        if (resultCode == 1001) {
            Logger.d(TAG, "签到" + data.getBooleanExtra("result", false));
        }
        Logger.d(TAG, requestCode + "result code" + resultCode);
    }

    /**
     * uid is added only when an account exists, while uuid is always present; initData installs
     * these as common headers before each task-list request.
     */
    public HttpHeaders getStandardHeaders() {
        HttpHeaders headers = new HttpHeaders();
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) {
            headers.put("uid", data.getId() + "");
        }
        headers.put("uuid", NetworkUtils.getUuid());
        return headers;
    }

    @Override
    public void onDestroy() {
        // The handler is unregistered and its pending messages are dropped before the field is
        // cleared, so no queued 1554 can run after destruction.
        MessageCenter.removeHandler(mHandler);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        // Cancels requests tagged with this fragment. Only the task list GET is
        // tagged, so its callback cannot touch views after destroy.
        HttpRequests.getInstance().cancelTag(this);
        super.onDestroy();
        // Releases the shared reward video view after the base class has finished its teardown.
        RewardVideoView.getInstance(getActivity()).release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads coins, tasks and sign-in info for a logged-in user. The
        // free-buy goods are reloaded whenever the section has been enabled, whether or not anyone
        // is logged in.
        if (!hidden) {
            AccountData data = GlobalApp.getInstance().getAccountData();
            if (data != null) {
                getReadDots();
                initData(data.getId() + "");
                if (mPresenter != null) {
                    mPresenter.getSignInRewardInfo(mCycleNo);
                }
            }
            //获取免费购商城信息
            if (mPresenter != null && isShowFreeBuy) {
                mPresenter.getFreeBuyGoods();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden and before the first task list has arrived, because bindViews
        // already starts those loads.
        if (!isHidden() && !isFirst) {
            AccountData data = GlobalApp.getInstance().getAccountData();
            if (data != null) {
                getReadDots();
                // While a notification task is pending, the task list is not reloaded here;
                // finishNotificationTask runs right after and handles that task.
                if (!isToFinishNotificationTask) {
                    initData(data.getId() + "");
                }
                if (mPresenter != null) {
                    mPresenter.getSignInRewardInfo(mCycleNo);
                }
                finishNotificationTask();
            }
        }
    }

    // 开启通知栏消息权限任务
    private TaskRewardPopup taskRewardPopup;
    boolean isToFinishNotificationTask = false;

    /**
     * Submits the recorded notification task only when notifications are enabled, a task is
     * recorded, the flag is set and the network is up. If notifications are still off, the pending
     * state is cleared so later resumes reload normally. If they are on but the device is offline,
     * the state is kept and the next resume tries again.
     */
    private void finishNotificationTask() {
        boolean notificationEnabled = NotificationUtils.isNotificationEnabled(getActivity());
        if (notificationEnabled && mTaskInfo != null && isToFinishNotificationTask) {
            if (NetworkUtils.isNetworkAvailable()) {
                HttpParams params = new HttpParams();
                // The same query fields as initData, plus taskId; vcode is sent here as a string.
                params.put("appName", "xiadu", new boolean[0]);
                params.put("cnid", GlobalApp.getInstance().getChannelId(), new boolean[0]);
                params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
                params.put("platform", "android", new boolean[0]);
                params.put("taskId", mTaskInfo.getId(), new boolean[0]);
                params.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0]);
                params.put("vcode", GlobalApp.getInstance().getVersionCode() + "", new boolean[0]);
                params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
                PostRequest postRequest =
                        (PostRequest) HttpRequests.post(UrlManager.ApiEndpoints.taskFinish().toString())
                                .params
                                (params);
                postRequest.execute(new NotificationTaskCallback(this));
            }
        }
        if (!notificationEnabled) {
            isToFinishNotificationTask = false;
            mTaskInfo = null;
        }
    }

    TaskInfoBean.DataBean mTaskInfo;

    @Override
    public void preNotificationTask(TaskInfoBean.DataBean taskInfo) {
        // Only records the pending task; the work happens in finishNotificationTask on the next
        // resume.
        isToFinishNotificationTask = true;
        mTaskInfo = taskInfo;
    }


    void initData(String uid) {
        // With no network, the spinner is dismissed and the no-network view is shown;
        // showErrorView ignores the call if the empty view is already up.
        if (!NetworkUtils.isNetworkAvailable()) {
            dismissLoading();
            showErrorView(EmptyView.EmptyViewType.NO_NET);
            return;
        }
        // The standard headers are re-added to the shared client on every call, so a uid change
        // since the last call is picked up.
        HttpRequests.getInstance().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        params.put("appName", "xiadu", new boolean[0]);
        params.put("cnid", GlobalApp.getInstance().getChannelId(), new boolean[0]);
        params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
        params.put("platform", "android", new boolean[0]);
        params.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0]);
        params.put("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0]);
        params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        ((GetRequest) ((GetRequest) HttpRequests.get(UrlManager.ApiEndpoints.taskList().toString())
                .params(params))
                .tag(this))
                .execute(new JsonEncryptCallback<BaseTaskInfo>() {

                             @Override
                             public void onSuccess(Response<BaseTaskInfo> response) {
                                 BaseTaskInfo data = response.body();
                                 if (data != null && mTaskGroupAdapter != null && userHelper != null) {
                                     // On the first response only, every task id across all groups
                                     // is joined with commas; for example, groups [[5,7],[9]] give
                                     // "5,7,9", and no groups give an empty string.
                                     if (isFirst) {
                                         StringBuilder builder = new StringBuilder();
                                         if (data.getData() != null) {
                                             boolean firstIn = false;
                                             for (TaskGroupInfo taskInfo : data.getData()) {
                                                 for (TaskInfoBean.DataBean dataBean : taskInfo.getTaskList()) {
                                                     if (firstIn) {
                                                         builder.append(",");
                                                     }
                                                     builder.append(dataBean.getId());
                                                     firstIn = true;
                                                 }
                                             }
                                         }
                                         LogReporter.getInstance().report("", "2515", "1-2", builder.toString());
                                     }
                                     // Cleared after the first response with a body, so later
                                     // loads skip the id report and onResume starts reloading.
                                     isFirst = false;
                                     emptyView.setVisibility(View.GONE);
                                     nestedScrollView.setVisibility(View.VISIBLE);

                                     // An empty or null group list is reported with an empty
                                     // value, and the adapter then keeps whatever it showed
                                     // before.
                                     groupData = data.getData();
                                     if (groupData == null || groupData.isEmpty()) {
                                        LogReporter.getInstance().report("", "2515", "1-2", "");
                                     } else {
                                         // Filtering runs before setDatas, so the adapter receives
                                         // the lists that have already been trimmed.
                                         proxyNotificationTask(groupData);
                                         mTaskGroupAdapter.setDatas(groupData);
                                     }
                                 } else {
                                     // Reached when the body is null or when the adapter or
                                     // userHelper is missing.
                                     LogReporter.getInstance().report("", "2515", "1-2", "");
                                 }
                             }

                             @Override
                             public void onError(Response<BaseTaskInfo> response) {
                                 super.onError(response);
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 // Runs after both success and error, so the loading indicator
                                 // from bindViews always goes away once the task list request
                                 // ends.
                                 dismissLoading();
                             }
                         }
                );
    }

    private List<TaskGroupInfo> groupData;

    /**
     * When notifications are already enabled, removes from each group the first task with
     * condition 13 and status 0, editing the group's list in place. For example, conditions
     * [2,13,13] all with status 0 lose only index 1. When notifications are off, nothing is
     * removed.
     */
    private void proxyNotificationTask(List<TaskGroupInfo> listData) {
        boolean notificationEnabled = NotificationUtils.isNotificationEnabled(getActivity());
        for (TaskGroupInfo groupInfo : listData) {
            List<TaskInfoBean.DataBean> dataBeans = groupInfo.getTaskList();
            int index = -1;
            for (index = 0; index < dataBeans.size(); index++) {
                TaskInfoBean.DataBean dataBean = dataBeans.get(index);
                if (notificationEnabled && dataBean.getTaskCondition() == 13 && dataBean.getStatus() == 0) {
                    // 代理
                    dataBeans.remove(index);
                    break;
                }
            }
        }
    }

    private AdvertData advertData;

    private void initInApp() {
        // The in-app ad is loaded only when the app's package name equals this fixed value, and
        // the loaded ad is handed to request.
        if (getContext().getApplicationContext().getPackageName().equals("com.mianfeia.book")) {
            AdLoader.loadAd(adId, -1, data -> request(data), 0);
        }
    }

    /**
     * Does nothing without an ad. Type 1 reports the event under the ad's advId. Any other type
     * builds a key from the ad id and the messages, sends a point report whose exceptions are only
     * printed, and then reports the failure with that key.
     */
    private void sendReportEvent(AdvertData mAdImpl, int reportType, String... reportMsg) {
        if (mAdImpl != null) {
            String reportKey = AdvertReporter.buildReportMessage(mAdImpl.getAdId(), reportMsg);
            if (1 == reportType) {
                AdvertReporter.reportEvent(getContext(), mAdImpl.getAdvId(), mAdImpl);
            } else {
                try {
                    AdPointReporter.getInstance().report(reportKey, adId, "", "极光inApp", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdvertReporter.reportFailure(mAdImpl, reportKey);
            }
        }
    }

    private void request(AdvertData advertData) {
        // Ignores a missing ad or one flagged as not visible; otherwise the ad is kept for later
        // event reports.
        if (advertData == null || !advertData.isVisiable()) {
            return;
        }
        this.advertData = advertData;
        // The request is reported and the push SDK's in-app message is pulled only when the
        // returned advId matches this slot.
        if (adId.equals(advertData.getAdvId())) {
            AdvertReporter.reportRequest(this.advertData, "JI_GUANG", "默认");
            JPushInterface.pullInAppMessage(getContext(), 1, 4);
        }
    }

    // 广告事件通知
    public void onEventMainThread(IntHolder msg) {
        // Value 1 reports through sendReportEvent type 1, 3 reports a failure with error details,
        // and 2 reports an event under adId instead of the ad's advId. Other values and a null
        // message are ignored.
        if (msg != null) {
            switch (msg.getValue()) {
                case 1:
                    sendReportEvent(advertData, 1);
                    break;
                case 3:
                    sendReportEvent(advertData, 0, "errortype:1", "sdkre:0");
                    break;
                case 2:
                    AdvertReporter.reportEvent(getActivity(), adId, advertData);
                    break;
            }
        }
    }

    private SignBackCallback signBack;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSignBack(SignBackCallback signBack) {
        this.signBack = signBack;
    }

    @Override
    public void clickReward(String clickType) {
    }

    @Override
    public void getTaskSuccess(TaskInfoBean.DataBean bean, String url_52) {

        if (mPresenter != null) {
            mPresenter.getGoldConis();
        }
        taskRewardPopup = new TaskRewardPopup(getActivity());
        taskRewardPopup.setOnSignInListener(new TaskRewardPopup.onSignInListener() {
            @Override
            public void getReward() {
                mPresenter.watchVideoRewards(6, bean.getAdvId());
            }

            @Override
            public void gotIt() {
                // 获取金币
                mPresenter.rewardCoin(bean);
            }
        });
        SignInGivingInfo info = new SignInGivingInfo();
        info.setAgainGetCoin(bean.getVideoAward());
        info.setGetCoin(bean.getTaskAward());
        taskRewardPopup.setSignInInfo(info);

        new XPopup.Builder(getActivity())
                .asCustom(taskRewardPopup)
                .show();
        // Redraws every task row so that any status the adapter changed on the bean shows at once.
        mTaskGroupAdapter.notifyDataSetChanged();
    }

    private class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every task group, including the first, gets a 10dp top gap.
            outRect.top = NetworkUtils.dp2px(10);
        }
    }

    private class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first item has no left gap; with three goods, the left offsets are 0, 10dp
            // and 10dp.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = NetworkUtils.dp2px(10);
            }
        }
    }

    @Override
    public void responseFreeBuyShopInfo(WelfAreActBean.DataBean.FreeBuyShopInfo freeBuyShopInfo) {
        // The section is shown and the goods are loaded only when isShow is true; its URL is kept
        // for the "all" link. When isShow is false, nothing here changes.
        if (freeBuyShopInfo.isShow()) {
            isShowFreeBuy = true;
            rlFreeBuy.setVisibility(View.VISIBLE);
            freeBuyAllUrl = freeBuyShopInfo.getUrl();
            mPresenter.getFreeBuyGoods();
        }
    }

    @Override
    public void responseFreeBuyGoodsInfo(List<FreeBuyInfo> data) {
        // The goods list is replaced in place, because the adapter holds this same list.
        mGoodsList.clear();
        mGoodsList.addAll(data);
        mGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps when no goods are loaded; the tapped good's URL and id are combined into
        // the web page address.
        if (mGoodsList != null && mGoodsList.size() != 0) {
            FreeBuyInfo info = mGoodsList.get(position);
            startFreeBuyGoodsWebView(info.getUrl(), String.valueOf(info.getId()));

            SensorsTracker.getInstance().trackItemClick("welfare_click",info.getGoodsName());
        }
    }

    private void startFreeBuyGoodsWebView(String url, String goodId) {
        // UrlManager adds its query parameters to the good's URL before the web page opens.
        String webUrl = UrlManager.getUrlFreeBuyGoodsParams(url, goodId);
        Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", webUrl);
        startActivity(intent);
    }

    private void startFreeBuyWebView(String url) {
        String webUrl = UrlManager.getUrlFreeBuyParams(url);
        Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", webUrl);
        startActivity(intent);
    }

    private void initListener() {
        // Taps on the error view go to EmptyViewRetryListener, which holds this fragment.
        emptyView.setOnClickListener(new EmptyViewRetryListener(this));
    }

    public void showErrorView(EmptyView.EmptyViewType type) {
        // Returns early when the error view is already showing, so repeated failures do not reset
        // its content. Every type uses a 200dp icon offset; NO_DATA also gets a prompt text,
        // NO_NET uses the view's built-in content, and other types get the icon alone.
        if (emptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        if (type == EmptyView.EmptyViewType.NO_DATA) {
            // 没有任务
            emptyView.setIconTop(NetworkUtils.dp2px(200));
            emptyView.setEmptyContent(type, R.drawable.icon_empty_data2, getString(R.string.txt_earn_integral_again),
                    "");
        } else if (type == EmptyView.EmptyViewType.NO_NET) {
            emptyView.setIconTop(NetworkUtils.dp2px(200));
            emptyView.setEmptyType(type);
        } else {
            emptyView.setIconTop(NetworkUtils.dp2px(200));
            emptyView.setEmptyContent(type, R.drawable.icon_empty_data2, "", "");
        }
    }

    @Override
    public void responseSignInRewardInfo(RewardDetailInfo rewardDetailInfo) {
        // Dismissed here too, because a logged-out user never starts the task-list request whose
        // onFinish would dismiss it.
        dismissLoading();

        if (rewardDetailInfo != null) {

            //如果今日未签到，重新签到
            if (!rewardDetailInfo.isTodaySignStatus()) {
                mPresenter.signIn(mCycleNo);
            } else {
                if (signBack != null) {
                    signBack.onResult(true);
                }
            }
            // 是否漏签
            if (rewardDetailInfo.getMissSignInDays() > 0) {
                tv_sign_buqian.setVisibility(View.VISIBLE);
                tv_resign_now.setVisibility(View.VISIBLE);
                tv_sign_buqian.setText(String.format(getString(R.string.txt_resign_days), String.valueOf(rewardDetailInfo.getMissSignInDays())));
            } else {
                tv_sign_buqian.setVisibility(View.GONE);
                tv_resign_now.setVisibility(View.GONE);
                if (rewardDetailInfo.getNextRewardCoin() > 0 && rewardDetailInfo.getNextRewardDays() > 0) {
                    tv_sign_buqian.setVisibility(View.VISIBLE);
                    tv_sign_buqian.setText(String.format(getString(R.string.txt_continus_tips), String.valueOf(rewardDetailInfo.getNextRewardDays()), String.valueOf(rewardDetailInfo.getNextRewardCoin())));
                }
            }

            // The day cells are refilled in place from the response and then redrawn.
            listSign.clear();
            tv_sign_days.setText(String.format(getString(R.string.txt_sign_days), String.valueOf(rewardDetailInfo.getSignInDays())));
            listSign.addAll(rewardDetailInfo.getList());
            signAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseSignInSuccess(SignInGivingInfo data) {
        // After a sign-in, both the balance and the calendar are reloaded, so the calendar
        // reflects the new day.
        ToastUtil.show(R.string.txt_sign_in_success);

        if (mPresenter != null) {
            mPresenter.getGoldConis();
            mPresenter.getSignInRewardInfo(mCycleNo);
        }

        if (signBack != null) {
            signBack.onResult(true);
        }

        // The popup and its listener are created once and reused; only the data and label change
        // on each sign-in.
        if (mSignInDialog == null) {
            mSignInDialog = new SignInPopup(getActivity());
            mSignInDialog.setOnSignInListener(new SignInPopupListener(this));
        }

        mSignInDialog.setSignInData(data, from);

        new XPopup.Builder(getActivity())
                .asCustom(mSignInDialog)
                .show();
    }

    @Override
    public void responseSignInError() {

    }

    /**
     * 福利活动
     */
    @Override
    public void responseFuliActivity(WelfAreActBean mDateBean) {
        if (mDateBean != null && mDateBean.getData() != null) {

            // rowCount is given to the adapter before the refresh so the grid uses the new count.
            rowCount = mDateBean.getData().getActivityCount();
            welfareActivities.clear();
            welfareActivities.addAll(mDateBean.getData().getWelfareActivities());
            actAdapter.setRowCount(rowCount);
            actAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void responseSignInRewardsSuccess(int day, int position, int videoReward, RewardGivingInfo info) {
        // The popup is created once, but its listener is replaced on every reward. The tapped day
        // is marked status 1 locally for immediate feedback, and the sign-in info is then reloaded
        // from the server.
        if (signAdapter != null) {
            if (mRewardsDialog == null) {
                mRewardsDialog = new RewardsPopup(getActivity());
            }
            mRewardsDialog.setOnRewardsListener(new RewardsPopupListener(this));
            mRewardsDialog.setRewardData(day, videoReward, info);

            new XPopup.Builder(getActivity())
                    .asCustom(mRewardsDialog)
                    .show();
            listSign.get(position).setStatus(1);
            signAdapter.notifyItemChanged(position);
            if (mPresenter != null) {
                mPresenter.getGoldConis();
                //更新签到数据
                mPresenter.getSignInRewardInfo(mCycleNo);
            }

        }
    }

    @Override
    public void responseGoldCoins(String mIntegralCount, String mMoneyCount) {
        // The money label is hidden until the first balance response makes it visible.
        txt_my_integral_count.setText(mIntegralCount + "");
        FontUtils.setNumberTypeface(txt_my_integral_count);
        txt_my_money_count.setVisibility(View.VISIBLE);
        txt_my_money_count.setText(mMoneyCount);
    }

    @Override
    public void responseSignInRewardsError() {

    }

    @Override
    public void responseWatchVideoRewardsSuccess(int opt, int goldCoins) {
        // The success toast appears only for opt 1, 2, 3, 6 or 7, while the balance is reloaded
        // for every opt.
        if (opt == 1 || opt == 2 || opt == 3 || opt == 6 || opt == 7) {
            ToastUtil.show(R.string.txt_watch_video_rewards_success);
        }
        if (mPresenter != null) {
            mPresenter.getGoldConis();
        }
    }

    @Override
    public void responseWatchVideoRewardsError(int opt) {
        // A failure toast appears only for opt 1 or 2; other failures are silent.
        if (opt == 1 || opt == 2) {
            ToastUtil.show(R.string.txt_watch_video_rewards_fail);
        }
    }

    /**
     * Called with true after a successful sign-in, and whenever sign-in info shows the day already
     * signed.
     */
    public interface SignBackCallback {
        void onResult(boolean result);
    }

    @Override
    public boolean canScroll() {
        // Always false for this fragment.
        return false;
    }
}
