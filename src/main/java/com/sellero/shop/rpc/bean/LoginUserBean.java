package com.sellero.shop.rpc.bean;

import com.activeandroid.annotation.Column;
import com.sellero.shop.rpc.BaseModel;
import com.ixrilix.declex.api.localdb.LocalDBModel;

/**
 * Logged-in user kept in the local database. LoginUserBean_ serializes these fields by hand in a
 * fixed order and adds the accessors of the underscore names.
 */
@LocalDBModel
public class LoginUserBean extends BaseModel {

    @Column
    String uid;

    @Column
    String ticket;

    @Column
    String is_pwd;

    @Column
    String is_mb;

    @Column
    String nickname;

    @Column
    String name;

    @Column
    String tel;

    @Column
    String img_b;

    @Column
    String token;
}
