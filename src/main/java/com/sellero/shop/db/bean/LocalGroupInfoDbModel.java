/*
 * Column definitions for a local ActiveAndroid table: chat_id, chat_img, chat_name and uid, each a
 * String column.
 */
package com.sellero.shop.db.bean;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalGroupInfoDbModel extends Model {
    @Column
    String chat_id;
    @Column
    String chat_img;
    @Column
    String chat_name;
    @Column
    String uid;
}
