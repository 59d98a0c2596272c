/*
 * Holds the result of creating a live stream: stream identity, publish key data, timestamps, the
 * pull and push urls, live room ids and titles, and a hosts group that lists addresses by protocol
 * for live viewing, playback, play and publishing. Every class in the tree implements
 * Serializable, so the whole object can go through Java serialization.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

import java.io.Serializable;

public class CreateStreamBean extends RbBean<CreateStreamBean> implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String id;
        public String title;
        public String hub;
        public int disabledTill;
        public boolean disabled;
        public String publishKey;
        public String publishSecurity;
        public String createdAt;
        public String updatedAt;
        /**
         * HostsBean and each class nested in it must stay Serializable, or serializing this
         * DataBean fails with NotSerializableException.
         */
        public HostsBean hosts;
        public String url;
        public String push_url;
        public String live_id;

        public String create_time;
        public String live_title;
        public String share_title;
        public String chatroom_id;

        public static class HostsBean implements Serializable{
            public LiveBean live;
            public PlayBean play;
            public PublishBean publish;
            public PlaybackBean playback;

            public static class PlayBean implements Serializable{
                public String http;
                public String rtmp;
            }

            public static class PlaybackBean implements Serializable{
                public String http;
                public String hls;
            }

            public static class LiveBean implements Serializable{
                public String hdl;
                public String hls;
                public String http;
                public String rtmp;
                public String snapshot;

            }

            public static class PublishBean implements Serializable{
                public String rtmp;
            }
        }
    }
}
