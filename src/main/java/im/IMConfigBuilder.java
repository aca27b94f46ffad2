/*
 * Returns TUIKit's config from TUIKitConfigs.getConfigs; build adds no settings of its own.
 */
package im;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * TUIKit 初始化配置
 */
public class IMConfigBuilder {

    public TUIKitConfigs build() {
        return TUIKitConfigs.getConfigs();
    }
}
