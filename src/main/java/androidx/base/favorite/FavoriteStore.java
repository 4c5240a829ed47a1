/*
 * Holds one shared favourites list, created lazily, that callers read and change directly through
 * the channels field.
 */
package androidx.base.favorite;

import com.github.tvbox.osc.bean.LiveChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the favourites group (好朋友电视).
 */
public class FavoriteStore {
    public static FavoriteStore instance;
    public final List<LiveChannelItem> channels = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static FavoriteStore getInstance() {
        if (instance == null) {
            instance = new FavoriteStore();
        }
        return instance;
    }
}
