/*
 * Declares the six stored columns of a local user record on ActiveAndroid's Model; is_friend
 * starts as "0".
 */
package com.sellero.shop.db.bean;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalUserInfoDbModel extends Model {
	@Column
	String imgUrl;
	@Column
	String uid;
	@Column
	String name;
	@Column
	String connection_relationship;
	@Column
	String remark;
	@Column
	String is_friend = "0";
}
