/*
 * Stores a red packet id and its status, which starts as the normal value; the three string
 * constants are the status values this code defines.
 */
package com.sellero.shop.db.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalCacheRedPacketStatus extends Model {

    public static final String RED_PECKET_TYPE_NORMAL = "red_pecket_type_normal";
    public static final String RED_PECKET_TYPE_PICKED = "red_pecket_type_picked";
    public static final String RED_PECKET_TYPE_ENDED = "red_pecket_type_ended";

    @Column
    String redStatus = RED_PECKET_TYPE_NORMAL;

    @Column
    String redId;
}
