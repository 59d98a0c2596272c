/*
 * Maps a local user record to the localuserinfodbmodels table, adding accessors, custom Java
 * serialization and the query helpers DeclEx calls. Reads go through getModel_ or getModelList_:
 * depending on the annotations in dataUseList, these hand back fresh unsaved instances or rows
 * found by getLocalDBModel and getLocalDBModels. Both helpers treat a where string beginning with
 * "select " as raw SQL, one beginning with "delete " as a bulk delete, and anything else as a
 * condition for an ActiveAndroid Select. Writes go through putModel_ to putLocalDBModel, which
 * saves, deletes or skips depending on the order string. Rows taken from a Select are given the
 * caller's Context with rebind.
 */
package com.sellero.shop.db.bean;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Table(name = "localuserinfodbmodels")
public final class LocalUserInfoDbModel_ extends LocalUserInfoDbModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	private Context context;
	/**
	 * Only the Context constructor sets this false, so exists() separates models made by
	 * getInstance_ or the fallbacks in getModel_ and getModelList_ from those built by the no-arg
	 * constructor.
	 */
	boolean _exists = true;
	/**
	 * Set true just for the rebind call on rows loaded through a Select, then reset to false.
	 */
	public boolean _fullInit = false;

	private LocalUserInfoDbModel_(Context context){
		this.context = context;
		init_();
		_exists = false;
	}

	public LocalUserInfoDbModel_(){
	}

	public static LocalUserInfoDbModel_ getInstance_(Context context){
		return new LocalUserInfoDbModel_(context);
	}

	private void init_() {
	}

	public void rebind(Context context){
		this.context = context;
		init_();
	}

	public String getImgUrl() {
		return imgUrl;  
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;  
	}

	public String getUid() {
		return uid;  
	}

	public void setUid(String uid) {
		this.uid = uid;  
	}

	public String getName() {
		return name;  
	}

	public void setName(String name) {
		this.name = name;  
	}

	/**
	 * Exposes the connection_relationship column under a camel-case name; the stored column name
	 * keeps the underscore.
	 */
	public String getConnectionRelationship() {
		return connection_relationship;  
	}

	public void setConnectionRelationship(String connection_relationship) {
		this.connection_relationship = connection_relationship;  
	}

	public String getRemark() {
		return remark;  
	}

	public void setRemark(String remark) {
		this.remark = remark;  
	}

	/**
	 * Holds "0" from the parent field initializer until it is set or filled from a row.
	 */
	public String getIsFriend() {
		return is_friend;  
	}

	public void setIsFriend(String is_friend) {
		this.is_friend = is_friend;  
	}

	/**
	 * readObject must read the values back in this same order; the row id goes last so setId can
	 * restore it. The Context is not written, so a deserialized model needs rebind.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(imgUrl);
		out.writeObject(uid);
		out.writeObject(name);
		out.writeObject(connection_relationship);
		out.writeObject(remark);
		out.writeObject(is_friend);
		out.writeObject(getId());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		imgUrl = (String) in.readObject();
		uid = (String) in.readObject();
		name = (String) in.readObject();
		connection_relationship = (String) in.readObject();
		remark = (String) in.readObject();
		is_friend = (String) in.readObject();
		setId((Long) in.readObject());
	}

	public boolean exists(){
		return _exists;
	}

	private void ensureImports() {
	}

	/*
	 *	DeclEx use
	 */
	public static LocalUserInfoDbModel_ getModel_(Context context, String where, String order, String orderBy, List<Class<? extends Annotation>> dataUseList) {
		LocalUserInfoDbModel_ model = null;
		// UseModel takes priority when both annotations appear. Otherwise the first matching row
		// is returned, or a new unsaved model when there is none, so callers never get null.
		if (dataUseList.contains(UseModel.class)) {
			model = new LocalUserInfoDbModel_(context);
		} else if (dataUseList.contains(LocalDBModel.class)) {
			model = getLocalDBModel(context, where, order);
			if (model == null) {
				model = new LocalUserInfoDbModel_(context);
			}
		}else{
			model = getLocalDBModel(context, where, order);
			if (model == null) {
				model = new LocalUserInfoDbModel_(context);
			}
		}
		return model;
	}

	public static List<LocalUserInfoDbModel_> getModelList_(Context context, String where, String order, String orderBy, List<Class<? extends Annotation>> dataUseList) {
		List<LocalUserInfoDbModel_> modelList = null;
		if (dataUseList.contains(UseModel.class)) {
			modelList = new ArrayList<LocalUserInfoDbModel_>();
			// In this branch where is not SQL but '$'-separated field=value pairs, and only count
			// has an effect: "count=2" gives two new models, and other fields are ignored. A pair
			// without '=' or a count that is not an integer throws.
			if(!where.equals("")){
				String[] conditions = where.split("\\$");
				for(String condition: conditions){
					String field = condition.substring(0, condition.indexOf("="));
					String value = condition.substring(condition.indexOf("=") + 1);
					if(field.equals("count")){
						for(int i = 0 ; i< Integer.valueOf(value); i++){
							modelList.add(new LocalUserInfoDbModel_(context));
						}
					}
					//TODO no supported algorithm to other fields
				}
			}
		} else if (dataUseList.contains(LocalDBModel.class)) {
			// Here a null or empty result is passed on unchanged; only the last branch swaps it
			// for an empty list.
			modelList = getLocalDBModels(context, where, order);
		}else{
			modelList = getLocalDBModels(context, where, order);
			if (modelList == null || modelList.isEmpty()) {
				modelList = new ArrayList<LocalUserInfoDbModel_>();
			}
		}
		return modelList;
	}

	public Object putModel_(String _order_, String _data_, String _dataParser_) {
		Object _result_ = new Object();
		// The result is always what putLocalDBModel returns, the model itself.
		if(_result_ != null){
			_result_ = putLocalDBModel(_order_,_data_);
		}
		return _result_;
	}

	/*
	 *	LocalDB  Actions
	 */

	private static LocalUserInfoDbModel_ getLocalDBModel(Context context, String where, String order){
		LocalUserInfoDbModel_ modelResult = null;
		LocalUserInfoDbModel_ modelTmp = null;
		From sel = null;
		boolean isDelete = false;

		// Parse order and where
		Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher m = p.matcher(where);
		while (m.find()) {
			if (m.group(1).equals("db")){
				where = where.replace(m.group(0), m.group(2));
			}else {
				//TODO Actions to parsers
				where = where.replace(m.group(0), "");
			}
		}

		m = p.matcher(order);
		while (m.find()) {
			if (m.group(1).equals("db")){
				order = order.replace(m.group(0), m.group(2));
			}else {
				//TODO Actions to parsers
				order = order.replace(m.group(0), "");
			}
		}

		// Check if is direct query or condition query
		if(where.toLowerCase().trim().startsWith("select ")){
			// Direct query
			List<LocalUserInfoDbModel_> list = SQLiteUtils.rawQuery(LocalUserInfoDbModel_.class, where, null);
			if(list.size() > 0){
				modelResult = list.get(0);
			}
		}else{
			// For "delete uid='7'" the seven-character prefix is stripped, rows matching uid='7'
			// are deleted and nothing is returned.
			if(where.toLowerCase().trim().startsWith("delete ")){
				// Direct delete
				sel = new Delete().from(LocalUserInfoDbModel_.class);
				isDelete = true;
				where = where.substring(7);
			}else{
				// Get all condition
				sel = new Select().from(LocalUserInfoDbModel_.class);
			}
			if (where != null && !where.equals("")){sel = sel.where(where);}
			if (order != null && !order.equals("")){sel = sel.orderBy(order);}
			if(isDelete){
				sel.execute();
			}else{
				// Gives the first row matching the where and order clauses, or null when none
				// match.
				modelTmp = (LocalUserInfoDbModel_) sel.executeSingle();
				if(modelTmp != null){
					modelTmp._fullInit = true;
					modelTmp.rebind(context);
					modelTmp._fullInit = false;
					modelResult = modelTmp;
				}
			}
		}

		return modelResult;
	}

	private LocalUserInfoDbModel_ putLocalDBModel(String order, String data) {
		// Checks run in order: exact "db-ignore" skips the database; a bare "delete" removes this
		// row by id; "delete <cond>" reuses getLocalDBModel to remove matching rows with data as
		// the order clause; any other order saves this row.
		if(order.equals("db-ignore")){
			return this;
		}else if(order.toLowerCase().trim().equals("delete")){
			delete(LocalUserInfoDbModel_.class, this.getId());
		}else if(order.toLowerCase().trim().startsWith("delete ")){
			getLocalDBModel(this.context, order, data);
		}else{
			try {
				save();
			} catch (Exception e) {
				// Wraps any failure from save in an unchecked exception so the method signature
				// stays free of throws.
				throw new RuntimeException(e);
			}
		}
		return this;
	}

	private static List<LocalUserInfoDbModel_> getLocalDBModels(Context context, String where, String order){
		From sel = null;
		List<LocalUserInfoDbModel_> modelResultList = null ;

		// Unlike getLocalDBModel, this path does not rewrite @tags in where or order.
		if(where.toLowerCase().trim().startsWith("select ")) {
			// Direct query
			modelResultList = SQLiteUtils.rawQuery(LocalUserInfoDbModel_.class, where, null);
		}else {
			if(where.toLowerCase().trim().startsWith("delete ")){
				// Direct delete
				sel = new Delete().from(LocalUserInfoDbModel_.class);
				where = where.substring(7);
			}else{
				// Get all condition
				sel = new Select().from(LocalUserInfoDbModel_.class);
			}

			if (where != null && !where.equals("")){sel = sel.where(where);}
			if (order != null && !order.equals("")){sel = sel.orderBy(order);}
			modelResultList = sel.execute();
			// Every loaded row is rebound to the caller's Context; rows from a raw select skip
			// this step.
			if (modelResultList != null) {
				for (LocalUserInfoDbModel_ model: modelResultList){
					model._fullInit = true;
					model.rebind(context);
					model._fullInit = false;
				}
			}
		}
		return modelResultList;
	}

}
