/*
 * Maps a group-user record to the localgroupuserinfodbmodels table and adds the accessors, Java
 * serialization and query helpers the DeclEx model API calls. getModel_ and getModelList_ use the
 * annotations in dataUseList to choose between fresh unsaved instances and rows read through
 * getLocalDBModel or getLocalDBModels. Those helpers turn a where string into a raw select, a bulk
 * delete or an ActiveAndroid Select. putModel_ writes back through putLocalDBModel, which saves,
 * deletes or skips depending on its order string. Loaded rows receive the caller's Context through
 * rebind, and _fullInit is true only during that call.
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

@Table(name = "localgroupuserinfodbmodels")
public final class LocalGroupUserInfoDbModel_ extends LocalGroupUserInfoDbModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	private Context context;
	/**
	 * Stays true for instances built by the no-arg constructor. Only the Context constructor
	 * clears it, so exists() is false for models made by getInstance_ or by the fallbacks in
	 * getModel_ and getModelList_.
	 */
	boolean _exists = true;
	public boolean _fullInit = false;

	private LocalGroupUserInfoDbModel_(Context context){
		this.context = context;
		init_();
		_exists = false;
	}

	public LocalGroupUserInfoDbModel_(){
	}

	public static LocalGroupUserInfoDbModel_ getInstance_(Context context){
		return new LocalGroupUserInfoDbModel_(context);
	}

	private void init_() {
	}

	public void rebind(Context context){
		this.context = context;
		init_();
	}

	public String getUid() {
		return uid;  
	}

	public void setUid(String uid) {
		this.uid = uid;  
	}

	public String getGroupId() {
		return groupId;  
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;  
	}

	public String getGroupRemark() {
		return groupRemark;  
	}

	public void setGroupRemark(String groupRemark) {
		this.groupRemark = groupRemark;  
	}

	/**
	 * Fields are written in a fixed order that readObject must mirror, with the row id last. The
	 * Context is not written, so call rebind on a deserialized model before using its context.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(uid);
		out.writeObject(groupId);
		out.writeObject(groupRemark);
		out.writeObject(getId());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		uid = (String) in.readObject();
		groupId = (String) in.readObject();
		groupRemark = (String) in.readObject();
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
	public static LocalGroupUserInfoDbModel_ getModel_(Context context, String where, String order, String orderBy, List<Class<? extends Annotation>> dataUseList) {
		LocalGroupUserInfoDbModel_ model = null;
		// If both annotations are present, UseModel wins. The other two branches both query the
		// first matching row and fall back to a new unsaved model, so the result is never null.
		if (dataUseList.contains(UseModel.class)) {
			model = new LocalGroupUserInfoDbModel_(context);
		} else if (dataUseList.contains(LocalDBModel.class)) {
			model = getLocalDBModel(context, where, order);
			if (model == null) {
				model = new LocalGroupUserInfoDbModel_(context);
			}
		}else{
			model = getLocalDBModel(context, where, order);
			if (model == null) {
				model = new LocalGroupUserInfoDbModel_(context);
			}
		}
		return model;
	}

	public static List<LocalGroupUserInfoDbModel_> getModelList_(Context context, String where, String order, String orderBy, List<Class<? extends Annotation>> dataUseList) {
		List<LocalGroupUserInfoDbModel_> modelList = null;
		if (dataUseList.contains(UseModel.class)) {
			modelList = new ArrayList<LocalGroupUserInfoDbModel_>();
			// With UseModel nothing is read from the database. where is a '$'-separated list of
			// field=value pairs and only count is acted on, so "count=3$x=1" yields three new
			// models. Each pair must contain '=' and count must be an integer, or substring or
			// Integer.valueOf throws.
			if(!where.equals("")){
				String[] conditions = where.split("\\$");
				for(String condition: conditions){
					String field = condition.substring(0, condition.indexOf("="));
					String value = condition.substring(condition.indexOf("=") + 1);
					if(field.equals("count")){
						for(int i = 0 ; i< Integer.valueOf(value); i++){
							modelList.add(new LocalGroupUserInfoDbModel_(context));
						}
					}
					//TODO no supported algorithm to other fields
				}
			}
		} else if (dataUseList.contains(LocalDBModel.class)) {
			// Unlike the last branch, this one passes on a null or empty list exactly as the query
			// returns it.
			modelList = getLocalDBModels(context, where, order);
		}else{
			modelList = getLocalDBModels(context, where, order);
			if (modelList == null || modelList.isEmpty()) {
				modelList = new ArrayList<LocalGroupUserInfoDbModel_>();
			}
		}
		return modelList;
	}

	public Object putModel_(String _order_, String _data_, String _dataParser_) {
		Object _result_ = new Object();
		// The returned object is whatever putLocalDBModel gives back, which is this model.
		if(_result_ != null){
			_result_ = putLocalDBModel(_order_,_data_);
		}
		return _result_;
	}

	/*
	 *	LocalDB  Actions
	 */

	private static LocalGroupUserInfoDbModel_ getLocalDBModel(Context context, String where, String order){
		LocalGroupUserInfoDbModel_ modelResult = null;
		LocalGroupUserInfoDbModel_ modelTmp = null;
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
			List<LocalGroupUserInfoDbModel_> list = SQLiteUtils.rawQuery(LocalGroupUserInfoDbModel_.class, where, null);
			if(list.size() > 0){
				modelResult = list.get(0);
			}
		}else{
			// The first seven characters, "delete ", are cut off and the rest becomes the where
			// clause, so "delete uid='7'" removes every row with uid='7' and the method returns
			// null.
			if(where.toLowerCase().trim().startsWith("delete ")){
				// Direct delete
				sel = new Delete().from(LocalGroupUserInfoDbModel_.class);
				isDelete = true;
				where = where.substring(7);
			}else{
				// Get all condition
				sel = new Select().from(LocalGroupUserInfoDbModel_.class);
			}
			if (where != null && !where.equals("")){sel = sel.where(where);}
			if (order != null && !order.equals("")){sel = sel.orderBy(order);}
			if(isDelete){
				sel.execute();
			}else{
				// Gives the first matching row, or null when none match.
				modelTmp = (LocalGroupUserInfoDbModel_) sel.executeSingle();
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

	private LocalGroupUserInfoDbModel_ putLocalDBModel(String order, String data) {
		// "db-ignore" must match exactly and leaves the database untouched. "delete" (trimmed, any
		// case) removes this row by its id. "delete <cond>" removes every matching row, with data
		// used as the order clause. Any other order saves this row.
		if(order.equals("db-ignore")){
			return this;
		}else if(order.toLowerCase().trim().equals("delete")){
			delete(LocalGroupUserInfoDbModel_.class, this.getId());
		}else if(order.toLowerCase().trim().startsWith("delete ")){
			getLocalDBModel(this.context, order, data);
		}else{
			try {
				save();
			} catch (Exception e) {
				// Failures from save are rethrown unchecked, so putModel_ declares no exceptions.
				throw new RuntimeException(e);
			}
		}
		return this;
	}

	private static List<LocalGroupUserInfoDbModel_> getLocalDBModels(Context context, String where, String order){
		From sel = null;
		List<LocalGroupUserInfoDbModel_> modelResultList = null ;

		// No @tag rewriting happens on this path, so where and order reach the database as given.
		if(where.toLowerCase().trim().startsWith("select ")) {
			// Direct query
			modelResultList = SQLiteUtils.rawQuery(LocalGroupUserInfoDbModel_.class, where, null);
		}else {
			if(where.toLowerCase().trim().startsWith("delete ")){
				// Direct delete
				sel = new Delete().from(LocalGroupUserInfoDbModel_.class);
				where = where.substring(7);
			}else{
				// Get all condition
				sel = new Select().from(LocalGroupUserInfoDbModel_.class);
			}

			if (where != null && !where.equals("")){sel = sel.where(where);}
			if (order != null && !order.equals("")){sel = sel.orderBy(order);}
			modelResultList = sel.execute();
			// Each returned row gets the caller's Context as in getLocalDBModel; raw select
			// results skip this step.
			if (modelResultList != null) {
				for (LocalGroupUserInfoDbModel_ model: modelResultList){
					model._fullInit = true;
					model.rebind(context);
					model._fullInit = false;
				}
			}
		}
		return modelResultList;
	}

}
