/*
 * Bundles the stream addresses for a created live session: push, play, playback and an Android
 * push entry, each its own bean type. Getters return the stored references as they are, and any of
 * them may be null. Because the class implements Serializable, Java serialization of it throws
 * NotSerializableException if a non-null nested object's class does not implement Serializable.
 */
package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.LiveCreateItemsLiveBean;
import com.sellero.shop.rpc.bean.item.entity.LiveCreateItemsPlayBackBean;
import com.sellero.shop.rpc.bean.item.entity.LiveCreateItemsPlayBean;
import com.sellero.shop.rpc.bean.item.entity.LiveCreateItemsPublishBean;

import java.io.Serializable;

@SuppressWarnings("all")
public class LiveCreateItemsBean implements Serializable {
    //推流地址
    private LiveCreateItemsLiveBean live;
    //直播地址
    private LiveCreateItemsPlayBean play;
    //回放地址
    private LiveCreateItemsPlayBackBean playback;
    //android直播推流地址
    private LiveCreateItemsPublishBean publish;

    public LiveCreateItemsPublishBean getPublish() {
        return publish;
    }

    public void setPublish(LiveCreateItemsPublishBean publish) {
        this.publish = publish;
    }

    public LiveCreateItemsLiveBean getLive() {
        return live;
    }

    public void setLive(LiveCreateItemsLiveBean live) {
        this.live = live;
    }

    public LiveCreateItemsPlayBackBean getPlayback() {
        return playback;
    }

    public void setPlayback(LiveCreateItemsPlayBackBean playback) {
        this.playback = playback;
    }

    public LiveCreateItemsPlayBean getPlay() {
        return play;
    }

    public void setPlay(LiveCreateItemsPlayBean play) {
        this.play = play;
    }
}
