/*
 * Handles the OAID returned by the Umeng SDK and stores it as the UUID when it is present. It then
 * always starts the network config request, whose result goes to ConfigCallback.
 */
package com.lorreria.sdk.adobf;

import android.text.TextUtils;

import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.entity.ConfigInfo;
import com.lorreria.adsdk.utils.DeviceUtils;
import com.lorreria.adsdk.utils.HttpApi;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.PreferenceHelper;

public final class OaidCallback implements OnGetOaidListener {
    public final XzyAdManager manager;

    public OaidCallback(XzyAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onGetOaid(String oaid) {
        LogUtils.i(XzyAdManager.TAG, "友盟获取 Oaid: " + oaid);
        if (TextUtils.isEmpty(oaid)) {
            // With an empty OAID the UUID is not set here; getDeviceId is called instead and its
            // return value is ignored.
            DeviceUtils.getDeviceId(this.manager.context);
        } else {
            PreferenceHelper.setUUID(oaid);
        }
        LogUtils.i(XzyAdManager.TAG, "开始加载网络配置");
        HttpApi.getConfig(manager.context, manager.appId, ConfigInfo.class, new ConfigCallback(manager));
    }
}
