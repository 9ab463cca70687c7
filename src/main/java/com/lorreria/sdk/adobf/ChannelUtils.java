/*
 * Maps a channel code to the radio button that stands for it in a channel-picking dialog and to a
 * display label. Both methods cover the same set of codes: empty, "99", and "1" through "5".
 */
package com.lorreria.sdk.adobf;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorreria.adsdk.R;

/**
 * 渠道选择Dialog的工具类
 */
public abstract class ChannelUtils {

    /**
     * 选中当前渠道的RadioButton
     */
    public static void selectChannel(RadioGroup rg, String channel) {
        // The server option is the default, so both an empty channel and any code outside the
        // listed set end up checking the server button.
        int id = R.id.xzy_debug_channel_server;
        if (TextUtils.isEmpty(channel)) {
            id = R.id.xzy_debug_channel_server;
        } else if ("99".equals(channel)) {
            id = R.id.xzy_debug_channel_official;
        } else if ("1".equals(channel)) {
            id = R.id.xzy_debug_channel_oppo;
        } else if ("2".equals(channel)) {
            id = R.id.xzy_debug_channel_vivo;
        } else if ("3".equals(channel)) {
            id = R.id.xzy_debug_channel_xiaomi;
        } else if ("4".equals(channel)) {
            id = R.id.xzy_debug_channel_honor;
        } else if ("5".equals(channel)) {
            id = R.id.xzy_debug_channel_huawei;
        }
        // If the group holds no view with the chosen id, rb is null and no button's checked state
        // is changed.
        RadioButton rb = rg.findViewById(id);
        if (rb != null) {
            rb.setChecked(true);
        }
    }

    /**
     * 渠道名称格式化
     */
    public static String getChannelName(String channel, String adChannel) {
        // An empty channel shows the server label with adChannel in brackets, so adChannel "7"
        // gives "服务端(7)". Codes outside the list are returned unchanged.
        if (TextUtils.isEmpty(channel)) {
            return "服务端(" + adChannel + ")";
        }
        if ("99".equals(channel)) return "官网(99)";
        if ("1".equals(channel)) return "OPPO(1)";
        if ("2".equals(channel)) return "vivo(2)";
        if ("3".equals(channel)) return "小米(3)";
        if ("4".equals(channel)) return "荣耀(4)";
        if ("5".equals(channel)) return "华为(5)";
        return channel;
    }
}
