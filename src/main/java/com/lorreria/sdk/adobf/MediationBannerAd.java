/*
 * An AdInstance backed by a TTNativeExpressAd that reports its shown eCPM and releases the express
 * ad on destroy. getEcpm walks from the express ad to the mediation manager to the show eCPM info
 * and returns an empty string if any link is null. destroy nulls the reference after releasing it,
 * so repeated calls only log.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.lorreria.adsdk.utils.LogUtils;

public final class MediationBannerAd extends AdInstance {
    public FrameLayout container;
    public TTNativeExpressAd expressAd;
    public BannerInteractionListener interactionListener;
    public BannerEventListener dislikeListener;

    public MediationBannerAd(Activity activity, String adId, AdCallbackImpl callBack) {
        super(activity, adId,callBack);
    }

    @Override
    public final String getEcpm() {
        if(expressAd!=null){
            MediationNativeManager manager = expressAd.getMediationManager();
            if(manager != null){
                MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                if(showEcpm!=null){
                    return showEcpm.getEcpm();
                }
            }
        }
        // The empty string covers both the not-loaded case and the no-eCPM case, so callers cannot
        // tell these two apart.
        return "";
    }

    @Override
    public final void destroy(){
        LogUtils.i("MediationBanner","MediationBanner_onDestroy0");
        if(expressAd!=null){
            expressAd.destroy();
            expressAd = null;
            LogUtils.i("MediationBanner","MediationBanner_onDestroy1");
        }
    }
}
