// Stand-in for Umeng common SDK's OnGetOaidListener (plain stand-in, no network).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
