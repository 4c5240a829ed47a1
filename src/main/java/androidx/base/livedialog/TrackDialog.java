/*
 * Builds a track-selection grid from the player's TrackInfo and shows itself from the constructor.
 * When no track data is available, it shows a toast and stays hidden, leaving the grid without an
 * adapter.
 */
package androidx.base.livedialog;

import android.annotation.SuppressLint;
import android.view.View;

import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.palyer.ku9.R;

import androidx.base.adapter.TrackAdapter;
import androidx.base.decoration.SpaceItemDecoration;
import androidx.base.util.ToastUtil;

import xyz.doikki.videoplayer.player.VideoView;

public class TrackDialog extends BaseDialog {

    public CustomRecyclerView trackGrid;
    public VideoView player;

    @SuppressLint("NotifyDataSetChanged")
    public TrackDialog(LivePlayActivity activity, VideoView player) {
        super(activity);
        this.player = player;
        setContentView(R.layout.dialog_track);
        setCanceledOnTouchOutside(true);
        this.trackGrid = findViewById(R.id.track_GridView);

        // Track data is read only once, here, so the list reflects the player's tracks at
        // construction time.
        TrackInfo trackInfo = this.player.getTrackData();
        this.trackGrid.addItemDecoration(new SpaceItemDecoration(1, 6));
        // Returning early skips show(), so the caller is left with a dialog that never appears.
        if (trackInfo == null) {
            ToastUtil.show("正在获取轨道信息或不支持此解码", ToastUtil.defaultDuration);
            return;
        }

        //数据加载
        TrackAdapter adapter = new TrackAdapter(activity, trackInfo, this.player);
        // The adapter is given the player as well as the track data.
        trackGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        show();
        trackGrid.setSelection(0);
        trackGrid.setOnItemListener(new CustomRecyclerView.OnItemListener() {
            @Override
            public void onItemSelected(CustomRecyclerView parent, View itemView, int position) {
                // This uses the same highlight bookkeeping as the theme grid: the previously
                // selected item and the new one are each rebound, and -1 means nothing was
                // selected.
                int oldPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }
                if (adapter.selectedPosition != -1) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
            }
        });
        adapter.setOnTrackItemClickListener(new TrackAdapter.OnTrackItemClickListener() {
        });
    }
}
