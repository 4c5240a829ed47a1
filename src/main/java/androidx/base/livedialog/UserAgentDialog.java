package androidx.base.livedialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * User-agent addresses (live_ua_list); a pick sets useragent_url, read by the next request.
 */
public class UserAgentDialog extends UrlListDialog {
    public UserAgentDialog(LivePlayActivity activity) {
        super(activity, "live_ua_list", "useragent_url", "UafirstSelected");
    }

    @Override
    protected void load(String address) {
    }
}
