// Stand-in for the splash-ad SDK's TTAdSdk entry point (plain stand-in: no network, placeholder ads only).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
