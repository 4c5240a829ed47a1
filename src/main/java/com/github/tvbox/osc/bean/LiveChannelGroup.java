/*
 * Built by parseChannelList and filtered by refreshChannelGroups, which leaves out groups whose
 * isRemove, restored from the Hawk key "GROUP_REMOVE/<index>-<name>", is set.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * A named group of channels; isRemove marks a group hidden by 分类管理.
 */
public class LiveChannelGroup {
    /**
     * Position in the parsed list; it is part of the removal key, so a reordered source list
     * changes which groups stay hidden.
     */
    private int groupIndex;
    private String groupName;
    private ArrayList<LiveChannelItem> liveChannels = new ArrayList<>();
    private boolean isRemove;

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<LiveChannelItem> getLiveChannels() {
        return liveChannels;
    }

    /**
     * Keeps the given list itself, so the favourites group shares FavoriteStore's list.
     */
    public void setLiveChannels(ArrayList<LiveChannelItem> liveChannels) {
        this.liveChannels = liveChannels;
    }

    public boolean getIsRemove() {
        return isRemove;
    }

    public void setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }
}
