/*
 * The rows are drawn from trackInfo.tracks, which is read fresh on every bind and count. A click
 * switches the player to that track and writes its name into LivePlayActivity's static
 * trackInfoView. It then moves the highlight and rebinds every row. The highlight lives only in
 * this adapter instance and is not restored when a new adapter is made.
 */
package androidx.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.palyer.ku9.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * TrackDialog's rows: one per audio or subtitle track, the row at selectedPosition highlighted; a
 * click plays that track and shows its name in the activity's track view.
 */
public class TrackAdapter extends TextRowAdapter {
    public final LivePlayActivity activity;
    public final TrackInfo trackInfo;
    public final VideoView player;
    /**
     * At -1 no row is highlighted until the first click in this adapter.
     */
    public int selectedPosition = -1;
    public OnTrackItemClickListener onTrackItemClickListener;

    /** Set by TrackDialog; it declares no methods. */
    public interface OnTrackItemClickListener {
    }

    public TrackAdapter(LivePlayActivity activity, TrackInfo trackInfo, VideoView player) {
        this.activity = activity;
        this.trackInfo = trackInfo;
        this.player = player;
    }

    public void setOnTrackItemClickListener(OnTrackItemClickListener onTrackItemClickListener) {
        this.onTrackItemClickListener = onTrackItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        showName(holder.textView, trackInfo.tracks.get(position).getName(), false);
        holder.textView.setBackgroundResource(position == selectedPosition ? R.color.focus_bg : R.color.normal_bg);
    }

    @Override
    protected void onRowClick(int position) {
        TrackInfo.Track track = trackInfo.tracks.get(position);
        // The player takes the track's own trackIndex, not the row position, because the two
        // numberings can differ.
        player.selectTrack(track.trackIndex);
        // trackInfoView is static on the activity and must already be set before a click, or this
        // line throws a NullPointerException.
        LivePlayActivity.trackInfoView.setText(track.getName());
        LivePlayActivity.trackInfoView.setVisibility(View.VISIBLE);
        selectedPosition = position;
        // The rebind moves the highlight off the old row and onto the clicked one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trackInfo.tracks.size();
    }
}
