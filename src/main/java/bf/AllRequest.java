/*
 * Adapts a permission Source to the SettingRequest interface by starting a SettingPage with the
 * requested code.
 */
package bf;

import com.yanzhenjie.permission.runtime.setting.SettingPage;
import com.yanzhenjie.permission.runtime.setting.SettingRequest;
import com.yanzhenjie.permission.source.Source;

public class AllRequest implements SettingRequest {
    public Source source;

    public AllRequest(Source source) {
        this.source = source;
    }


    @Override
    public void start(int requestCode) {
        // Each start builds a fresh SettingPage around the same source.
        new SettingPage(source).start(requestCode);
    }
}
