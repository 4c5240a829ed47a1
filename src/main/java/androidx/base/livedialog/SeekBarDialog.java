/*
 * Builds a popup at the bottom of the live player with channel and program info, a seek bar and a
 * play/pause button, and wires their listeners to this instance. showChannelInfo shows the popup
 * and starts a 20-second hide timer and a once-a-second progress refresh on the shared handler.
 * The key and seek listeners restart the hide timer. The static tracking flag, set while the user
 * moves the bar, stops the refresh from overwriting their position. The program fields and views
 * are static, so every instance shares them and they can be set before the popup shows.
 */
package androidx.base.livedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.palyer.ku9.R;

import androidx.base.adapter.PlaybackState;
import androidx.base.time.TimeUtil;
import androidx.base.util.ReportUtil;

public class SeekBarDialog {
    /**
     * Bound to the looper of the thread that builds the dialog; both runnables and the listeners
     * post to it, and removeCallbacks on it cancels pending hides and refreshes.
     */
    public final Handler handler = new Handler();
    public LinearLayout controlLayout;
    public ImageView playPauseButton;
    public PopupWindow popup;
    public TextView currTimeView;
    public SeekBar seekBar;
    public TextView totalTimeView;
    public LivePlayActivity activity;
    public LinearLayout seekBackTimeLayout;
    public TextView channelNameView, channelNumberView;
    public static TextView programTimeView;
    public static TextView programNameView;
    public static TextView timeshiftLabelView;
    public static String timeFormat = "%02d:%02d:%02d";

    public static String programTime = "";
    public static String programName = "";
    public static String liveTypeLabel = "直播";
    /**
     * Set while the popup shows a playback (回看) rather than the live stream.
     */
    public static boolean showingPlayback;
    /**
     * True while a touch drag or a held left/right key is moving the bar; progressRunnable skips
     * its updates while it is set.
     */
    public static boolean tracking;
    public static String channelTitle;

    /**
     * Posted 20 seconds after showing and posted again on each user action, so the popup closes
     * after 20 seconds without input.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    };

    /**
     * Moves the bar to the player's position every second while the popup shows. Max is the
     * duration, so progress is in milliseconds in both modes; these are no user changes, so the
     * hide timer is left alone.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!popup.isShowing()) {
                return;
            }
            // Example: a 90-minute stream reports 5,400,000 ms, so that becomes the bar's max, and
            // a position of 1,800,000 puts the thumb a third of the way along.
            int duration = (int) activity.videoView.getDuration();
            // A duration of 0 or less leaves the bar untouched, but the loop still reschedules
            // itself.
            if (!tracking && duration > 0) {
                int position = (int) activity.videoView.getCurrentPosition();
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                if (PlaybackState.playback) {
                    // Playback mode shows whole seconds through the three-field timeFormat; for
                    // example 83,500 ms becomes 83 seconds.
                    currTimeView.setText(ReportUtil.formatSeconds(timeFormat, position / 1000));
                    totalTimeView.setText(ReportUtil.formatSeconds(timeFormat, duration / 1000));
                } else {
                    currTimeView.setText(TimeUtil.formatMillis(position));
                    totalTimeView.setText(TimeUtil.formatMillis(duration));
                }
            }
            // This reschedules even while tracking; the loop stops only once the popup is no
            // longer showing.
            handler.postDelayed(this, 1000);
        }
    };

    public SeekBarDialog(LivePlayActivity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_seek_bar, null, false);
        controlLayout = contentView.findViewById(R.id.ll_seekbar);
        currTimeView = contentView.findViewById(R.id.curr_time);
        seekBar = contentView.findViewById(R.id.seekBar);
        totalTimeView = contentView.findViewById(R.id.total_time);
        seekBackTimeLayout = contentView.findViewById(R.id.seekBackTimeLayout);
        channelNameView = contentView.findViewById(R.id.seekbar_channel_name);
        channelNumberView = contentView.findViewById(R.id.seekbar_channel_number);
        programTimeView = contentView.findViewById(R.id.seekBarProgram_time);
        programNameView = contentView.findViewById(R.id.seekBarProgram_name);
        timeshiftLabelView = contentView.findViewById(R.id.seekBarIsSHIYI);
        playPauseButton = contentView.findViewById(R.id.seekBar_play_pause);

        // In the constructor popup is always null, so a new window is always created to hold the
        // inflated view.
        if (popup == null) {
            popup = new PopupWindow(activity);
            popup.setContentView(contentView);
        }
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        controlLayout.setOnClickListener(new SeekBarClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        seekBar.setOnKeyListener(new SeekKeyListener(this));
        // A key whose release goes elsewhere (left at the bar's start) holds the bar no longer.
        seekBar.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) tracking = false;
        });
    }

    public void showChannelInfo(LiveChannelItem liveChannelItem) {
        // Making the popup focusable lets it receive d-pad keys, which the seek bar's key listener
        // depends on.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(false);
        popup.update();
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.showAtLocation(activity.videoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Focus moves to the bar after the popup shows, so left/right keys move it immediately.
        seekBar.requestFocus();
        liveTypeLabel = PlaybackState.playback ? "回看" : "直播";
        showingPlayback = PlaybackState.playback;
        channelNameView.setText(liveChannelItem.getChannelName());
        channelNumberView.setText(String.valueOf(liveChannelItem.getChannelNum()));
        // The program row shows in playback mode, filled from programTime and programName as last
        // stored.
        if (PlaybackState.playback || "时移".equals(liveTypeLabel)) {
            programTimeView.setText(programTime);
            programNameView.setText(programName);
            programNameView.setTextColor(activity.getThemeColor());
            seekBackTimeLayout.setVisibility(View.VISIBLE);
        } else {
            seekBackTimeLayout.setVisibility(View.GONE);
        }
        timeshiftLabelView.setText(liveTypeLabel);
        // Removing first keeps one pending hide and one refresh loop, even when this is called
        // while the popup is already showing. The refresh starts at once instead of a second
        // later.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 20000);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

}
