package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * The audio and subtitle tracks of the playing stream, in the player's track order.
 */
public class TrackInfo {

    /** One track: its index in the player's track list, audio or subtitle, and its language. */
    public static class Track {
        public final int trackIndex;
        public final boolean audio;
        public final String language;

        public Track(int trackIndex, boolean audio, String language) {
            this.trackIndex = trackIndex;
            this.audio = audio;
            this.language = language;
        }

        /** The row text, e.g. "音轨 1 [eng]". */
        public String getName() {
            return (audio ? "音轨 " : "字幕 ") + trackIndex + " [" + language + "]";
        }
    }

    public final ArrayList<Track> tracks = new ArrayList<>();
}
