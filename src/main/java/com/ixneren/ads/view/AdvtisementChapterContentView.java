/*
 * Chapter-content ad view: it inflates advertise_view into itself, and on attach subscribes to
 * EventBus and asks com.ixneren.ads.AdManager for the primary ad. When an AdvertData event for its
 * own slot arrives on the main thread, it resolves the host Activity and fills pageId if still
 * empty. It then creates an InsertAdController once, hands it the data and click listener, and
 * passes the same data to the close group and, if set, the insert group. Detaching unregisters and
 * releases the controller, so the next event builds a new one.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.listener.AdActionListener2;
import com.ixneren.reader.ui.PageIdProvider;
import com.zalratec.utils.InsertAdController;
import com.xiadu.book.R;

/**
 * - 类的功能描述：小说内容页广告View
 */
public class AdvtisementChapterContentView extends AdvtisementBaseView {
    private View adView;
    private InsertAdController adHelper;
    private RelativeLayout plaqueLayout;
    private AdRelativeLayout plaqueView;
    private View parentClickView;
    private AdCloseGroup closeGroup;
    private AdActionListener clickListener;

    private AdActionListener2 exposureCallback;
    private AdInsertGroup insertGroup;

    public AdvtisementChapterContentView(Context context) {
        super(context);
    }

    public AdvtisementChapterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adView = inflater.inflate(R.layout.advertise_view, this, true);
        plaqueLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_layout);
        closeGroup = (AdCloseGroup) adView.findViewById(R.id.ad_close_group);
        plaqueLayout.setVisibility(View.VISIBLE);
        plaqueView = (AdRelativeLayout) adView.findViewById(R.id.adv_plaque_view);
    }

    @Override
    protected void releaseViews() {
        if (adHelper != null) {
            adHelper.release();
            adHelper = null;
        }
    }

    @Override
    protected void startAd() {
        if (adHelper != null) {
            adHelper.emptyHook();
        }
    }

    @Override
    protected void stopAd() {
        if (adHelper != null) {
            adHelper.stopGdtAd();
        }
    }

    /**
     * False until the first matching event has created the controller.
     */
    public boolean isShowing() {
        if (adHelper != null) {
            return adHelper.hasPendingAd();
        }
        return false;
    }

    // The reader asks and clears the chapter ad under these names.
    public boolean isAdShown() {
        return isShowing();
    }

    public void reset() {
        if (adHelper != null) {
            adHelper.reset();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        // Subscribes before the primary ad is requested; the subscription only happens when
        // autoLoad is true, which only the XML constructor sets.
        super.onAttachedToWindow();
        super.register(this);
        AdManager.primaryFirstLoad = true;
        AdManager.getPrimaryAdWithRefresh(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base detach already calls release, which calls releaseViews, so the second
        // releaseViews here finds adHelper null and does nothing.
        super.onDetachedFromWindow();

        super.unregister(this);
        releaseViews();
    }

    @Override
    public void onEventMainThread(AdvertData data) {

        // Events for other slots are ignored, as are events with an empty advId.
        if (data != null && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adSlot)){
            Context hostContext = context;
            // context可能是ContextWrapper包装, 取其base context
            if (!(hostContext instanceof Activity) && hostContext instanceof ContextWrapper) {
                hostContext = ((ContextWrapper) hostContext).getBaseContext();
            }

            // A pageId set by setPageId wins; otherwise it comes from the host if that implements
            // PageIdProvider, and stays empty if not.
            if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(pageId)) {
                if (hostContext instanceof PageIdProvider) {
                    this.pageId = ((PageIdProvider) hostContext).getPageId();
                }
            }

            // Bound to the host and pageId known at the first matching event; later events reuse
            // it, so a pageId set afterwards doesn't reach it.
            if (adHelper == null) {
                adHelper = new InsertAdController((Activity) hostContext, adView, adSlot, pageId);
            }

            if (exposureCallback == null) {
                exposureCallback = new ChapterAdListener(this);
            }


            adHelper.showAd(data, clickListener);
            closeGroup.setData(data);
            if (null != insertGroup) {
                insertGroup.setData(data);
            }
        }

    }

    /**
     * Read at each showAd call, so it must be set before the event that should use it.
     */
    public void setOnChapterContentViewOnClickListener(AdActionListener l) {
        this.clickListener = l;
    }

    public void setAdInsertGroup(AdInsertGroup insertGroup) {
        this.insertGroup = insertGroup;
    }

    public void setParentClickView(View view) {
        this.parentClickView = view;
    }

    public void setmIAdExposureCall(AdActionListener2 exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

}
