package androidx.base.livedialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * EPG subscriptions (live_epg_list); a pick sets epg_url and replays the channel, which reads its
 * programme from the new address.
 */
public class EpgUrlDialog extends UrlListDialog {
    public EpgUrlDialog(LivePlayActivity activity) {
        super(activity, "live_epg_list", "epg_url", "EpgfirstSelected");
    }

    @Override
    protected void load(String address) {
        if (activity.hasCurrentChannel()) {
            activity.playChannel(LiveChannelState.groupIndex, LiveChannelState.channelIndex, true);
        }
    }
}
