// Part of the Pangle (TT) ad SDK stand-in: answers every load on the main Looper with the plain
// stand-in ad (a browser ad, not a download ad). Its reward video "plays" on the stand-in video
// screen (standin.ads.VideoActivity), then completes, grants its reward and closes. Nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import standin.ads.PlainAd;
import standin.ads.VideoActivity;

class PlainTTAdNative implements TTAdNative {
    private final Context context;

    PlainTTAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new FeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new BannerAd(context));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                    listener.onError(40006, "no code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new RewardVideoAd());
            }
        });
    }

    static class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            listener.onAdShow();
            VideoActivity.play(activity, new Runnable() {
                @Override
                public void run() {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 0, ""); // the slot names no amount or name of its own
                    listener.onAdClose();
                }
            });
        }
    }

    static class FeedAd implements TTFeedAd {
        @Override
        public String getTitle() {
            return PlainAd.TITLE;
        }

        @Override
        public String getDescription() {
            return PlainAd.DESCRIPTION;
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               final AdInteractionListener listener) {
            final TTNativeAd self = this;
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAdClicked(view, self);
                        }
                    });
                }
            }
            if (creativeViews != null) {
                for (View v : creativeViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAdCreativeClick(view, self);
                        }
                    });
                }
            }
            listener.onAdShow(this);
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    static class BannerAd implements TTBannerAd {
        private final FrameLayout view;
        private AdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        BannerAd(Context context) {
            view = new FrameLayout(context);
            render();
        }

        private void render() {
            view.removeAllViews();
            view.addView(PlainAd.newView(view.getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(view, TTNativeAd.INTERACTION_TYPE_BROWSER);
                    }
                }
            }, dislike == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislike.onSelected(0, "not interested");
                }
            }), PlainAd.matchWidth());
        }

        @Override
        public View getBannerView() {
            return view;
        }

        @Override
        public int getInteractionType() {
            return TTNativeAd.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setBannerInteractionListener(final AdInteractionListener l) {
            listener = l;
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && view.getParent() != null) {
                        listener.onAdShow(view, TTNativeAd.INTERACTION_TYPE_BROWSER);
                    }
                }
            });
        }

        @Override
        public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
            render();
        }
    }
}
