/*
 * ActiveAndroid model for local storage with two persisted string columns, cid and name.
 */
package com.sellero.shop.db.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalCacheCityDbModel extends Model {

    @Column
    String cid;

    @Column
    String name;
}
