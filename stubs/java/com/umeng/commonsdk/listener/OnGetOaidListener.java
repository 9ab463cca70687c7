/*
 * Stand-in for Umeng's OAID listener (no network).
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
