/*
 * Stand-in for the in-house ad SDK's splash ad page. SplashAdItem starts it with the item id and
 * an ad id. It shows the loading bar of activity_splash_xzy over the app's splash background,
 * loads the splash ad into ad_splash_main through SplashAdListener, and ends through
 * SplashCallBack, which reports to the callback registered under the item id and finishes the
 * page. A load that does not render within SPLASH_TIMEOUT_MS, the back key, or the page closing
 * first ends it too.
 */
package com.lorreria.adsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorreria.adsdk.R;
import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.sdk.adobf.MediationSplashAd;
import com.lorreria.sdk.adobf.SplashAdListener;
import com.lorreria.sdk.adobf.SplashCallBack;

public class XzyAdSplashActivity extends Activity {
    public static final int SPLASH_TIMEOUT_MS = 3500;
    /** SplashAdItem 登记回调用的 itemId */
    public int callbackId;
    public MediationSplashAd splashAd;
    public View progressContainer;

    public static void finishLoading(XzyAdSplashActivity activity) {
        if (activity.progressContainer != null) {
            activity.progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int bg = XzyAdManager.getInstance().config.splashBgResId;
        if (bg != 0) {
            getWindow().setBackgroundDrawableResource(bg);
        }
        setContentView(R.layout.activity_splash_xzy);
        progressContainer = findViewById(R.id.xzy_splash_progress_container);
        callbackId = getIntent().getIntExtra("itemId", 0);
        String adId = getIntent().getStringExtra("adId");
        FrameLayout container = findViewById(R.id.ad_splash_main);
        splashAd = new MediationSplashAd(this, adId, new SplashCallBack(this));
        splashAd.startTimeout(SPLASH_TIMEOUT_MS);
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).build();
        TTAdSdk.getAdManager().createAdNative(this)
                .loadSplashAd(slot, new SplashAdListener(splashAd, container), SPLASH_TIMEOUT_MS);
    }

    @Override
    public void onBackPressed() {
        splashAd.notifyComplete(true);
    }

    @Override
    protected void onDestroy() {
        // 广告未结束页面就关闭时按失败结束，调用方不会一直等待
        if (isFinishing()) {
            splashAd.notifyComplete(false);
        }
        splashAd.destroy();
        super.onDestroy();
    }
}
