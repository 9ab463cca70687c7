/*
 * Base of one loaded ad (feed, banner, full-screen, reward, splash). It reports to its AdCallBack:
 * a show counts as loaded, and completion is reported once, whatever calls it first (the ad's
 * close, an error, or the timeout started by startTimeout, which ends the ad as failed). The
 * splash listeners use the second set of names, onAdShow, onAdClick and onAdClose. destroy stops
 * the timeout and frees the ad through release and destroyAd, which subclasses override.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorreria.adsdk.core.ad.AdCallBack;
import com.lorreria.adsdk.utils.LogUtils;

/**
 * 单个广告实例基类。
 */
public abstract class AdInstance {
    public final Activity activity;
    public final String adId;
    public final AdCallBack callback;
    /** 是否已通知完成（只通知一次） */
    public boolean completed = false;
    public Handler timeoutHandler;
    public Runnable timeoutTask;

    public AdInstance(Activity activity, String adId, AdCallBack callback) {
        this.activity = activity;
        this.adId = adId;
        this.callback = callback;
    }

    public String getEcpm() {
        return "";
    }

    public void release() {
    }

    public void destroyAd() {
    }

    public void destroy() {
        cancelTimeout();
        release();
        destroyAd();
    }

    public final void notifyShow() {
        LogUtils.i("AdInstance", getClass().getSimpleName() + " show adId=" + adId + " ecpm=" + getEcpm());
        if (callback != null) {
            callback.onLoaded();
        }
    }

    public final void notifyClick() {
        LogUtils.i("AdInstance", getClass().getSimpleName() + " click adId=" + adId);
    }

    public final void notifyComplete(boolean success) {
        cancelTimeout();
        if (completed) {
            return;
        }
        completed = true;
        LogUtils.i("AdInstance", getClass().getSimpleName() + " complete adId=" + adId + " success=" + success);
        if (callback != null) {
            callback.onComplete(success);
        }
    }

    /** 超时未渲染则按失败结束 */
    public final void startTimeout(long timeoutMs) {
        cancelTimeout();
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> {
            LogUtils.i("AdInstance", getClass().getSimpleName() + " timeout adId=" + adId);
            notifyComplete(false);
        };
        timeoutHandler.postDelayed(timeoutTask, timeoutMs);
    }

    public final void cancelTimeout() {
        if (timeoutHandler != null && timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
    }

    public final void onAdShow() {
        notifyShow();
    }

    public final void onAdClick() {
        notifyClick();
    }

    public final void onAdClose(boolean success) {
        notifyComplete(success);
    }
}
