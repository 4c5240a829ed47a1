/*
 * Lists the two render views with the stored play_render index marked as chosen. A pick stores its
 * position and closes the dialog. If a channel is current, it also replays that channel at the
 * group and channel indexes held in LiveChannelState.
 */
package androidx.base.livedialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import java.util.Arrays;

import androidx.base.adapter.ChoiceAdapter;
import androidx.base.decoration.SpaceItemDecoration;

/**
 * Render view picker: a pick stores play_render (0 = TextureView, 1 = SurfaceView) and replays the
 * channel, whose new player draws on the new view.
 */
public class RenderDialog extends BaseDialog {
    public CustomRecyclerView renderGrid;

    public RenderDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        renderGrid = findViewById(R.id.theme_GridView);
        renderGrid.addItemDecoration(new SpaceItemDecoration(1, 6));
        // The list order fixes the stored values. Hawk returns 0, TextureView, when play_render
        // was never set.
        renderGrid.setAdapter(new ChoiceAdapter(Arrays.asList("TextureView", "SurfaceView"), Hawk.get("play_render", 0), position -> {
            // The new value is stored before playChannel runs, so it is already saved when the
            // replay starts.
            Hawk.put("play_render", position);
            dismiss();
            // Without a current channel, only the stored value changes and nothing replays.
            if (activity.hasCurrentChannel()) {
                activity.playChannel(LiveChannelState.groupIndex, LiveChannelState.channelIndex, true);
            }
        }));
    }
}
