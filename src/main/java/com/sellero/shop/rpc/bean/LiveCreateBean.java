package com.sellero.shop.rpc.bean;

import com.sellero.shop.request.entity.CreateStreamBean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names. It is the stream
 * createStream answers: the anchor's screens hand it on, as JSON, to the streamer, which reads it
 * as a CreateStreamBean's data.
 */
public class LiveCreateBean extends CreateStreamBean.DataBean {

    public String getLive_id() {
        return live_id;
    }
}
