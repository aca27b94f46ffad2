package bf;

import com.yanzhenjie.permission.runtime.setting.SettingPage;
import com.yanzhenjie.permission.runtime.setting.SettingRequest;
import com.yanzhenjie.permission.source.Source;

public class a_2 implements SettingRequest {
    public Source a;

    public a_2(Source handler) {
        this.a = handler;
    }


    @Override
    public void start(int requestCode) {
        // Each start builds a fresh SettingPage around the same handler.
        new SettingPage(a).start(requestCode);
    }
}
