package androidx.base.adapter;

/**
 * Whether the player is showing a replay (回看) of a past programme instead of the live stream.
 */
public class PlaybackState {
    public static boolean playback;
}
