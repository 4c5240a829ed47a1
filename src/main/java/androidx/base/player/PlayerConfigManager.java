/*
 * Holds the process-wide PlayerConfig and a singleton manager, both created lazily with
 * double-checked locking on volatile fields. The manager's constructor calls getConfig, so the
 * config always exists before the manager copies useAudioFocus from it.
 */
package androidx.base.player;

public class PlayerConfigManager {

    /**
     * 全局播放器配置
     */
    public static volatile PlayerConfig config;

    /**
     * 是否使用AudioFocus焦点监听
     */
    public boolean useAudioFocus;

    public static volatile PlayerConfigManager instance;

    public PlayerConfigManager() {
        useAudioFocus = getConfig().useAudioFocus;
    }

    public static PlayerConfigManager getInstance() {
        if (instance == null) {
            synchronized (PlayerConfigManager.class) {
                if (instance == null) {
                    instance = new PlayerConfigManager();
                }
            }
        }
        return instance;
    }

    public static PlayerConfig getConfig() {
        if (config == null) {
            synchronized (PlayerConfig.class) {
                if (config == null) {
                    // PlayerConfig's constructor sets fixed values, so the empty Builder and null
                    // marker do not change the result.
                    config = new PlayerConfig(new PlayerConfig.Builder(), null);
                }
            }
        }
        return config;
    }

}
