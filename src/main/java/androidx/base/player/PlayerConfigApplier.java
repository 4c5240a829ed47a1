package androidx.base.player;

import androidx.base.factory.NativePlayerFactory;

import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Puts a URL's decoder in force on a VideoView before it starts: Hawk play_type, or with 解码记忆
 * (pl_memory_set_select) on, the "pl" remembered for the URL when there is one.
 */
public class PlayerConfigApplier {

    /**
     * Sets the view's factory for its next player to the decoder index and stores that index in
     * configJson's "pl". The remembered map is reloaded from Hawk "playerHashMap" first.
     */
    public static void apply(VideoView videoView, JSONObject configJson, String url) throws JSONException {
        int playerType = Hawk.get("play_type", 1);
        if (Hawk.get("pl_memory_set_select", false)) {
            PlayerConfig.playerHashMap = Hawk.get("playerHashMap", new HashMap());
            JSONObject remembered = (JSONObject) PlayerConfig.playerHashMap.get(url);
            if (remembered != null) playerType = remembered.getInt("pl");
        }
        configJson.put("pl", playerType);
        videoView.mPlayerFactory = new NativePlayerFactory(playerType);
    }
}
