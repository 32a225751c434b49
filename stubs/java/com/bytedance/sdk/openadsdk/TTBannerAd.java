// Stand-in for the splash-ad SDK's TTBannerAd interface (plain stand-in, no network).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();

    void setSlideIntervalTime(int ms);
}
