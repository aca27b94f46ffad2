/*
 * Wraps the app's default configuration in the field defaults, and the getter returns it as it was
 * set.
 */
package biz.fenrorel.xiaozhu.dto.config;

import biz.fenrorel.xiaozhu.dto.ConfigInfo;

/**
 * 应用配置。
 */
public class ConfigDTO {
    public ConfigInfo defaults;

    public ConfigInfo getDefaults() {
        return defaults;
    }
}
