/*
 * Checks ConfigSettings once AppContextHolder.init has given it the application. The video
 * duration limit falls back to 15 when no number is saved, saved values are read back, and
 * clearLimits empties them. The ad interval counts as elapsed only after one is set, and not again
 * until updateShowTime records a showing.
 */
package app.prefs;

import static org.junit.Assert.*;

import app.main2.AppContextHolder;
import biz.fenrorel.xiaozhu.dto.ConfigInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSettingsTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), false, "test");
    }

    @Test
    public void videoLimitDefaultsTo15AndFollowsSavedConfig() {
        ConfigSettings settings = ConfigSettings.getInstance();
        assertEquals(15, settings.getLimitVideoMaxDuration());
        ConfigInfo info = new ConfigInfo();
        info.setLimit_video_max_duration("60");
        info.setUpload_token("t1");
        settings.saveConfig(info);
        assertEquals(60, ConfigSettings.getInstance().getLimitVideoMaxDuration());
        assertEquals("t1", ConfigSettings.getInstance().getUploadToken());
        // A value that is not a number, such as "abc", falls back to the default 15.
        info.setLimit_video_max_duration("abc");
        settings.saveConfig(info);
        assertEquals(15, settings.getLimitVideoMaxDuration());
        settings.clearLimits();
        assertEquals("", settings.getUploadToken());
    }

    @Test
    public void adIntervalElapsesOnlyWhenSetAndPassed() {
        ConfigSettings settings = ConfigSettings.getInstance();
        assertFalse(settings.isAdIntervalElapsed());
        // This writes straight into the preference file; commit saves synchronously, so the next
        // read sees "2.5".
        settings.editor.putString("ad_interval_time", "2.5").commit();
        assertTrue(settings.isAdIntervalElapsed());
        settings.updateShowTime();
        assertFalse(settings.isAdIntervalElapsed());
    }
}
