// Stand-in for TUIKit's TUIKitConfigs: the settings object TUIKit.init takes (the stand-in has no settings to hold).
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }
}
