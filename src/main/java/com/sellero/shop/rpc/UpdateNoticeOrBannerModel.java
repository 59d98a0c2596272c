package com.sellero.shop.rpc;

/**
 * Answer of the group and live-room update calls that return only the code/msg envelope.
 */
public class UpdateNoticeOrBannerModel extends BaseModel {
}
