package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

/**
 * Result of following or unfollowing an anchor: state 0 means now following.
 */
public class FollowBean extends RbBean<FollowBean> {

    public FollowEntity data;

    public class FollowEntity {

        public String state;

        public String getState() {
            return state;
        }
    }
}
