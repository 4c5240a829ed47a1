package androidx.base.livedialog;

/**
 * Position of the playing channel in the activity's liveChannelGroupList.
 */
public class LiveChannelState {
    public static int groupIndex = 0;
    public static int channelIndex = 0;
}
