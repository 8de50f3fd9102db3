// Stand-in for the Pangle (TT) ad SDK's TTFeedAd: a native ad in a feed.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
