package androidx.base.livedialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Channel list subscriptions (live_url_list); a pick sets live_url and reloads the channel list.
 */
public class LiveUrlDialog extends UrlListDialog {
    public LiveUrlDialog(LivePlayActivity activity) {
        super(activity, "live_url_list", "live_url", "LivefirstSelected");
    }

    @Override
    protected void load(String address) {
        activity.loadChannelList();
    }
}
