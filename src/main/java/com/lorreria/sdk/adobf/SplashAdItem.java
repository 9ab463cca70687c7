/*
 * Shows a splash ad by launching XzyAdSplashActivity with this item's id and a random ad id, after
 * registering a wrapped callback under that itemId. At a show count of 5 or more it skips the ad
 * and reports loaded plus a valid completion at once. Outside destroy calls are ignored.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.content.Intent;

import com.lorreria.adsdk.activity.XzyAdSplashActivity;
import com.lorreria.adsdk.utils.LogUtils;

import java.util.List;

/**
 * 开屏广告策略项。
 */
public final class SplashAdItem extends AdItem {

    public SplashAdItem(Activity activity, List adIds) {
        super(activity, adIds);
    }
    
    @Override
    public final void load(AdCallbackImpl callBack) {

        if (AdShowCounter.getInstance().showingCount<5) {
            callBack.onStart();
             // Registered before startActivity, so the entry already exists when the new activity
             // reads itemId.
             AdCallbackRegistry.getInstance().callbacksByItemId.put(itemId, new AdCallbackWrapper(callBack));
             Intent intent = new Intent(activity, XzyAdSplashActivity.class);
             intent.putExtra("itemId", itemId);
             intent.putExtra("adId", randomAdId());
             activity.startActivity(intent);
        } else {
            LogUtils.i("SplashAdItem", "当前有两个广告显示，不再加载");
            callBack.onLoaded();
            callBack.onComplete(true);
        }
    }

    @Override
    public final void destroyItems() {
        // 开屏广告忽略外部销毁调用
    }
}
