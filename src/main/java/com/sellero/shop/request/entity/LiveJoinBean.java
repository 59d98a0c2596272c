/*
 * Holds the data returned when joining a live room: stream and push urls, state, online count,
 * host name and avatar, messages, time values, the user's jifen, sharing text and the latest
 * users. The nested classes are inner, not static.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveJoinBean extends RbBean<FollowBean>{

    public LiveDataEntity data;

    public class LiveDataEntity {

        public String url;
        public int state;
        public int online_total;
        public String latest_msg;
        public int left_minutes;
        public String master_avatar;
        public long live_time;
        public String master_name;
        public String create_time;
        public String live_title;
        public String common_msg;
        public String common_msg2;
        public String serve_time;
        public int user_jifen;
        public int is_huifang;
        public String push_url;
        /**
         * Gson fills this field from either an aid or an anchor_id key, and writes it back under
         * aid.
         */
        @SerializedName(value = "aid", alternate = {"anchor_id"})
        public String anchor_id;

        public String share_title;
        public String share_des;
        public String share_url;

        public List<LatestUserBean> latest_user;

        public class LatestUserBean {

            public String nickname;
            public String img_s;

        }

    }
}
