package com.sellero.shop.rpc.bean.item;

import java.util.List;
/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMChatApplyListCountItemBean {

    private List<IMChatApplyListCountItemBean> img;


    public List<IMChatApplyListCountItemBean> getImg() {
        return img;
    }
}
