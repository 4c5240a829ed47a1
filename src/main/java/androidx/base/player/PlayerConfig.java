package androidx.base.player;

import androidx.base.factory.NativePlayerFactory;
import androidx.base.internal.AccessMarker;
import androidx.base.render.RenderViewFactory;
import androidx.base.renderview.BaseRenderViewFactory;

import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

public class PlayerConfig {
    //视频渲染相关的配置
    /**
     * 是否使用TextureView
     */
    public final boolean useTextureView;

    /**
     * 创建播放器
     */
    public final PlayerFactory playerFactory;

    /**
     * 创建渲染View
     */
    public final BaseRenderViewFactory renderViewFactory;

    /**
     * 是否使用MediaCodec硬解码
     */
    public final boolean useMediaCodec;

    /**
     * 是否使用音频焦点
     */
    public final boolean useAudioFocus;

    /**
     * 播放器配置: "pl" holds the decoder index in force, at first Hawk play_type
     */
    public final JSONObject configJson = new JSONObject(Collections.singletonMap("pl", Hawk.get("play_type", 1)));

    /**
     * 解码记忆: URL to its config JSON, kept in Hawk "playerHashMap"
     */
    public static HashMap playerHashMap = new HashMap();

    /**
     * Builder and marker are ignored: every config uses audio focus, TextureView, MediaCodec,
     * NativePlayerFactory(1) and RenderViewFactory.create().
     */
    public PlayerConfig(Builder builder, AccessMarker marker) {
        useAudioFocus = true;
        useTextureView = true;
        playerFactory = new NativePlayerFactory(1);
        renderViewFactory = RenderViewFactory.create();
        useMediaCodec = true;
    }

    public static final class Builder {
    }
}
