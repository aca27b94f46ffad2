/*
 * Starts one config request per call. Nothing is kept here; the result goes only to the
 * subscriber, after LifecycleTransformers.ioMainTransformer is applied.
 */
package app.config;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.LifecycleTransformers;
import biz.fenrorel.xiaozhu.dto.config.ConfigDTO;

/**
 * 拉取应用配置（上传凭证等），结果交给 subscriber。
 */
public class ConfigLoader {

    public static void load(ApiSubscriber<ConfigDTO> subscriber) {
        ApiClient.getInstance().getConfig()
                .compose(LifecycleTransformers.ioMainTransformer())
                .subscribe(subscriber);
    }
}
