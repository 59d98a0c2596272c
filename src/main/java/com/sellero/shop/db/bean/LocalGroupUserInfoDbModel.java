/*
 * ActiveAndroid Model marked with LocalDBModel that keeps three String columns: groupId,
 * groupRemark and uid.
 */
package com.sellero.shop.db.bean;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalGroupUserInfoDbModel extends Model {
    @Column
    String groupId;
    @Column
    String groupRemark;
    @Column
    String uid;
}
