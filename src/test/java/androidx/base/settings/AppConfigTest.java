/*
 * Constructing AppConfig writes defaults only for Hawk keys that are missing, leaves stored values
 * alone, forces debug_open back to false and makes the new object the one getInstance returns.
 */
package androidx.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppConfig seeds missing defaults, keeps stored values and resets debug_open. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void putsDefaultsWithoutOverwritingStoredValues() {
        Hawk.put("live_url", "http://127.0.0.1/mine.txt");
        Hawk.put("debug_open", true);
        Hawk.delete("play_scale");
        AppConfig config = new AppConfig(App.instance);
        assertEquals("http://127.0.0.1/mine.txt", Hawk.get("live_url"));
        assertFalse(Hawk.get("debug_open"));
        // The missing scale is seeded with 3, the same default VideoView reads for play_scale.
        assertEquals(3, (int) Hawk.get("play_scale"));
        assertSame(config, AppConfig.getInstance());
    }
}
