/*
 * Maps LoginUserBean onto the ActiveAndroid table loginuserbeans and adds the read and write entry
 * points. getModel_ and getModelList_ either build fresh unsaved instances or query the table
 * through getLocalDBModel and getLocalDBModels, which attach a Context to loaded rows through
 * rebind. putModel_ hands off to putLocalDBModel, which skips, deletes or saves according to the
 * condition string. Java serialization goes through writeObject and readObject, which must keep
 * one field order, and context_ is never written.
 */
package com.sellero.shop.rpc.bean;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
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

@Table(name = "loginuserbeans")
public final class LoginUserBean_ extends LoginUserBean
		implements Serializable {
	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Set to true only while rebind runs on a row loaded by the Select paths, then set back to
	 * false.
	 */
	public boolean _fullInit = false;
	
	
	/**
	 * Stays true for objects from the public no-arg constructor and is set false by the context
	 * constructor, so exists() tells fresh instances apart from the rest.
	 */
	boolean _exists = true;

	private Context context_;
		
		public LoginUserBean_() {
	}

	public static LoginUserBean_ getInstance_(Context context) {
		return new LoginUserBean_(context);
	}
	
	private LoginUserBean_(Context context) {
		super();
		context_ = context;
		init_();
		_exists = false;
	}

	private void init_() {
	}

	

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

public String getIsPwd(){
	return this.is_pwd; 
}

public void setIsPwd(String is_pwd){
	this.is_pwd=is_pwd;
}

public String getIsMb(){
	return this.is_mb; 
}

public void setIsMb(String is_mb){
	this.is_mb=is_mb;
}

public String getImgB(){
	return this.img_b; 
}

public void setImgB(String img_b){
	this.img_b=img_b;
}
	/**
	 * Writes nine string fields and then the id from getId(), in a fixed order that readObject
	 * reads back by position; adding or moving a field means changing both methods in step.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {

		oos.writeObject(uid);
		oos.writeObject(ticket);
		oos.writeObject(is_pwd);
		oos.writeObject(is_mb);
		oos.writeObject(nickname);
		oos.writeObject(name);
		oos.writeObject(tel);
		oos.writeObject(img_b);
		oos.writeObject(token);
		oos.writeObject(getId());
	}

	/**
	 * Casts each value back in the order writeObject wrote it, so a stream with another layout
	 * fails with a ClassCastException or fills the wrong fields. context_ is not restored, so call
	 * rebind before relying on it.
	 */
	private void readObject(ObjectInputStream ois)
			throws IOException,
			ClassNotFoundException {

		uid=(String) ois.readObject();
		ticket=(String) ois.readObject();
		is_pwd=(String) ois.readObject();
		is_mb=(String) ois.readObject();
		nickname=(String) ois.readObject();
		name=(String) ois.readObject();
		tel=(String) ois.readObject();
		img_b=(String) ois.readObject();
		token=(String) ois.readObject();
		setId((Long) ois.readObject());
	}
	
	public boolean exists() {
		return _exists;
	}

	
	private void ensureImports(){
		
	}
		

	/**
	 * UseModel wins when both markers are present and returns a fresh instance without a query.
	 * The LocalDBModel and default branches do the same thing: take the first matching row, or a
	 * fresh instance when none matches, so the result is never null.
	 */
	@SuppressWarnings("rawtypes")
	public static LoginUserBean_ getModel_(Context context, String whereCond, String orderBy, String postQuery, List<Class<? extends Annotation>> postQueryOpers){
		LoginUserBean_ localDBModel = null;
		
		if(postQueryOpers.contains(UseModel.class)) {
			localDBModel = new LoginUserBean_(context);
		}
		else if(postQueryOpers.contains(LocalDBModel.class)) {
			localDBModel = getLocalDBModel(context, whereCond, orderBy);
			if(localDBModel == null) {
				localDBModel = new LoginUserBean_(context);
			}
		}	
		else {
			localDBModel = getLocalDBModel(context, whereCond, orderBy);
			if(localDBModel == null) {
				localDBModel = new LoginUserBean_(context);
			}
		}
			
		return localDBModel;
	}

	/**
	 * With UseModel, whereCond is a set of name=value parts split on $, and only count acts:
	 * "count=3" gives three fresh instances, a part without = throws
	 * StringIndexOutOfBoundsException, and a non-numeric count throws NumberFormatException. Only
	 * the default branch swaps a null or empty query result for a new empty list.
	 */
	@SuppressWarnings("rawtypes")
	public static List<LoginUserBean_> getModelList_(Context context, String whereCond, String orderBy, String postQuery, List<Class<? extends Annotation>> postQueryOpers) {
		List<LoginUserBean_> resultList = null;
		
		if(postQueryOpers.contains(UseModel.class)) {
			resultList = new ArrayList<LoginUserBean_>();
			
			if(!whereCond.equals("")) {
				String[] codes = whereCond.split("\\$");
				for(String code : codes) {
					String name = code.substring(0, code.indexOf("="));
					String args = code.substring(code.indexOf("=") + 1);
					
					if(name.equals("count")) {
						for(int i = 0; i < Integer.valueOf(args); i++) {
							resultList.add(new LoginUserBean_(context));
						}
					}
				}
			}
		}
		else if(postQueryOpers.contains(LocalDBModel.class)) {
			resultList = getLocalDBModels(context, whereCond, orderBy);
		}	
		else {
			resultList = getLocalDBModels(context, whereCond, orderBy);
			if(resultList == null || resultList.isEmpty()){
				resultList = new ArrayList<LoginUserBean_>();
			}
		}
		
		return resultList;
	}	
	
	/**
	 * result starts as a non-null Object, so the branch always runs and the method returns what
	 * putLocalDBModel returns, which is this.
	 */
	public Object putModel_(final String whereCond, final String orderClause, final String postQueryNoDelim) {
		Object result = new Object(); 
			
		if(result != null) {
			result = putLocalDBModel(whereCond, orderClause);
		}

		return result;
	}

	
	private static LoginUserBean_ getLocalDBModel(Context context, String whereCond, String orderBy) {
		LoginUserBean_ localDBModel;
		
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		
		Matcher matcher = pattern.matcher(whereCond);
		while(matcher.find()) {
			if(matcher.group(1).equals("db")) {
				whereCond = whereCond.replace(matcher.group(0), matcher.group(2));
			}
			else {
				whereCond = whereCond.replace(matcher.group(0), "");
			}
		}
		
		matcher = pattern.matcher(orderBy);
		while(matcher.find()) {
			if(matcher.group(1).equals("db")) {
				orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
			}
			else {
				orderBy = orderBy.replace(matcher.group(0), "");
			}
		}

		boolean shouldDelete = false;
		// A condition starting with select runs as raw SQL and keeps only the first row, and rows
		// from this path are not rebound, so their context_ stays null.
		if(whereCond.toLowerCase().trim().startsWith("select ")) {
			List<LoginUserBean_> results = SQLiteUtils.rawQuery(LoginUserBean_.class, whereCond, null);
			if(results.size() > 0)
				localDBModel = results.get(0);
			else
				localDBModel = null;
		}
		else {
			com.activeandroid.query.From select;
			// substring(7) drops the seven characters of "delete ", so "delete uid = '5'" leaves
			// "uid = '5'" as the WHERE clause.
			if(whereCond.toLowerCase().trim().startsWith("delete ")) {
				select = new Delete().from(LoginUserBean_.class);
				whereCond = whereCond.substring(7);
				shouldDelete = true;
			}
			else {
				select = new Select().from(LoginUserBean_.class);
			}
			
			// An empty condition adds no WHERE, so the Select or Delete covers every row of the
			// table.
			if (whereCond != null && !whereCond.equals("")) {
				select = select.where(whereCond);
			}
			
			if(orderBy != null && !orderBy.equals("")) {
				select = select.orderBy(orderBy);
			}

			if(shouldDelete) {
				select.execute();
				localDBModel = null;
			} else {
				localDBModel = select.executeSingle();
				if(localDBModel != null) {
					localDBModel._fullInit = true;
					localDBModel.rebind(context);	
					localDBModel._fullInit = false;
				}	
			}	
		}
		
		return localDBModel;
	}

	
	/**
	 * Exactly db-ignore (case-sensitive and untrimmed) skips the database. A bare delete removes
	 * this row by getId(), a condition starting with "delete " runs a bulk delete through
	 * getLocalDBModel, and anything else saves this object with any exception wrapped in
	 * RuntimeException.
	 */
	private LoginUserBean_ putLocalDBModel(String whereCond, String orderBy) {
		LoginUserBean_ localDBModel = this;
		
		if(!whereCond.equals("db-ignore")) {
			
			if(whereCond.toLowerCase().trim().equals("delete")) {
				delete(LoginUserBean_.class, getId());
			}
			else if(whereCond.toLowerCase().trim().startsWith("delete ")) { 
				getLocalDBModel(context_, whereCond, orderBy);
			}
			else { 
				try {
					save();
				} catch(Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		
		return localDBModel;
	}
	

	private static List<LoginUserBean_> getLocalDBModels(Context context, String whereCond, String orderBy) {
		List<LoginUserBean_> results;

		if(whereCond.toLowerCase().trim().startsWith("select ")) {
			results = SQLiteUtils.rawQuery(LoginUserBean_.class, whereCond, null);
		}
		else {
			com.activeandroid.query.From select;
			if(whereCond.toLowerCase().trim().startsWith("delete ")) {
				select = new Delete().from(LoginUserBean_.class);
				whereCond = whereCond.substring(7);
			}
			else {
				select = new Select().from(LoginUserBean_.class);
			}
			
			if (whereCond != null && !whereCond.equals("")) {
				select = select.where(whereCond);
			}

			if(orderBy != null && !orderBy.equals("")) {
				select = select.orderBy(orderBy);
			}
			
			results = select.execute();
			for(LoginUserBean_ localDBModel : results) {
				localDBModel._fullInit = true;
				localDBModel.rebind(context);
				localDBModel._fullInit = false;
			}
		}

		return results;
	}
	
}
