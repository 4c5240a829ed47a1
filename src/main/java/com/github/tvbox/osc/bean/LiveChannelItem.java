/*
 * parseChannelList fills the two source lists in step, one "源n" name per URL, and source changes
 * move sourceIndex through them modulo getSourceNum.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * One channel of the list: its number and name, and its sources (URLs with their names).
 */
public class LiveChannelItem {
    private int channelIndex;
    /**
     * Running number across all groups of one parse, starting at 1.
     */
    private int channelNum;
    private String channelName;
    private final ArrayList<String> channelUrls = new ArrayList<>();
    private final ArrayList<String> channelSourceNames = new ArrayList<>();
    /**
     * Index into channelUrls; previousSource and nextSource step it modulo the source count, e.g.
     * with 3 sources 2 + 1 gives 0 and 0 - 1 gives 2.
     */
    private int sourceIndex = 0;

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ArrayList<String> getChannelUrls() {
        return channelUrls;
    }

    public ArrayList<String> getChannelSourceNames() {
        return channelSourceNames;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getSourceNum() {
        return channelUrls.size();
    }

    /** The URL of the current source. */
    public String getUrl() {
        // Needs sourceIndex within channelUrls; for a channel with no URLs, get throws
        // IndexOutOfBoundsException.
        return channelUrls.get(sourceIndex);
    }
}
