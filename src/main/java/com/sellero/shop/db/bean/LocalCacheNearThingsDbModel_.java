/*
 * Binds the nearby-shop cache model to the localcachenearthingsdbmodels table and adds camel-case
 * name accessors, Java serialization and helpers that load, list, save and delete rows. getModel_
 * and getModelList_ pick their source from the annotation list: with UseModel they build blank
 * instances, otherwise they query through getLocalDBModel or getLocalDBModels. putModel_ writes
 * through putLocalDBModel. Instances made with a context report exists() as false, while rows
 * loaded by a query keep the default true and receive their context through rebind.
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

@Table(name = "localcachenearthingsdbmodels")
public final class LocalCacheNearThingsDbModel_ extends LocalCacheNearThingsDbModel implements Serializable {
	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * Set true only while rebind runs on a freshly loaded row, then reset to false.
	 */
	public boolean _fullInit = false;
	
	/**
	 * True by default so rows built through the no-argument constructor count as existing; only
	 * the context constructor clears it.
	 */
	boolean _exists = true;
	private Context context_;

	public LocalCacheNearThingsDbModel_() {
		super();
	}
	
	private LocalCacheNearThingsDbModel_(Context context) {
		super();
		context_ = context;
		init_();
		_exists = false;
	}

	public static LocalCacheNearThingsDbModel_ getInstance_(Context context) {
		return new LocalCacheNearThingsDbModel_(context);
	}
	
	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public String getShopName() {
		return shop_name;
	}

	public void setShopName(String shop_name) {
		this.shop_name = shop_name;
	}

	/**
	 * Writes updateTime, shop_name and then the row id as a boxed Long, so a null id survives;
	 * readObject must read in exactly this order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeLong(updateTime);
 		out.writeObject(shop_name);
 		out.writeObject(getId());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		updateTime = in.readLong();
 		shop_name = (String) in.readObject();
 		this.setId((Long) in.readObject());
	}

	public boolean exists() {
		return _exists;
	}

	private void ensureImports() {

	}
	/**
	 * With UseModel a blank instance is returned without touching the database; the other two
	 * branches behave alike, querying one row and falling back to a blank instance. The result is
	 * never null: a where that matches no row yields a new instance whose exists() is false.
	 */
	public static LocalCacheNearThingsDbModel_ getModel_(Context context, String where, String orderBy, String strJson, List<Class<? extends Annotation>> modelTypes) {

		LocalCacheNearThingsDbModel_ model_ = null;

		if (modelTypes.contains(UseModel.class)) {
			model_ = new LocalCacheNearThingsDbModel_(context);
			
		} else if (modelTypes.contains(LocalDBModel.class)) {
			model_ = getLocalDBModel(context, where, orderBy);

			if (model_ == null) {
				model_ = new LocalCacheNearThingsDbModel_(context);
			}
			
		} else {
			model_ = getLocalDBModel(context, where, orderBy);
			if (model_ == null) {
				model_ = new LocalCacheNearThingsDbModel_(context);
			}
		}
		
		return model_;
	}
	
	/**
	 * With UseModel, where is split on '$' and only count entries seed the list: "count=2$page=1"
	 * gives two blank instances, and an empty where gives an empty list. A piece without '=' makes
	 * substring throw, and a non-numeric count throws NumberFormatException. The LocalDBModel
	 * branch returns the query result as is; only the last branch turns a null or empty result
	 * into a new empty list.
	 */
	public static List<LocalCacheNearThingsDbModel_> getModelList_(Context context, String where, String orderBy, String strJson, List<Class<? extends Annotation>> modelTypes) {

		List<LocalCacheNearThingsDbModel_> models = null;

		if (modelTypes.contains(UseModel.class)) {
			
			models = new ArrayList<LocalCacheNearThingsDbModel_>();
			
			if(!where.equals("")) {
				//Seed the list with content based on the where sentence
				//Only "count=number" entries are used
				String[] whereParams = where.split("\\$");
				for (String whereParam : whereParams) {
					
					String fieldName =  whereParam.substring(0, whereParam.indexOf("="));
					String fieldValue =  whereParam.substring(whereParam.indexOf("=") + 1);
					
					if (fieldName.equals("count")) {
						final int count = Integer.valueOf(fieldValue);
						for (int i = 0; i < count; i++) {
							models.add(new LocalCacheNearThingsDbModel_(context));
						}
					}
				}
			}
		} else if (modelTypes.contains(LocalDBModel.class)) {
			models = getLocalDBModels(context, where, orderBy);
			
		} else {
			models = getLocalDBModels(context, where, orderBy);
			//Fall back to an empty list
			if (models == null || models.isEmpty()) {
				models = new ArrayList<LocalCacheNearThingsDbModel_>();
				
			}
		}
		
		return models;
		
	}
	/**
	 * The placeholder Object is never null, so putLocalDBModel always runs and its result, this
	 * instance, is returned.
	 */
	public Object putModel_(String where,String orderBy,String strJson) {
		Object model = new Object();
 	
		if (model != null) {
			model = putLocalDBModel(where,orderBy);
		} 
		
		return model;
	}
	
	private static LocalCacheNearThingsDbModel_ getLocalDBModel(Context context,String where,String orderBy) {
		LocalCacheNearThingsDbModel_ dbModel = null;
		
		// Markers shaped @name(args) are rewritten: @db keeps its args and any other marker is
		// dropped, so "shop_name = @db('a')@web(7)" becomes "shop_name = 'a'". Args cannot contain
		// ')'. orderBy is scanned the same way without a null check.
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher m = pattern.matcher(where);
		while(m.find()) {
			if (m.group(1).equals("db")) {
				where = where.replace(m.group(0), m.group(2));
			} else {
				where = where.replace(m.group(0), "");
			}
		}
		m = pattern.matcher(orderBy);
		while(m.find()) {
			if (m.group(1).equals("db")) {
				orderBy = orderBy.replace(m.group(0), m.group(2));
			} else {
				orderBy = orderBy.replace(m.group(0), "");
			}
		}

		if (where.toLowerCase().trim().startsWith("select ")) {
			// Only the first row is returned, and it is not rebound, so its context_ stays null.
			List<?> dbList = SQLiteUtils.rawQuery(LocalCacheNearThingsDbModel_.class, where, null);
			if (dbList.size() > 0) {
				dbModel = (LocalCacheNearThingsDbModel_) dbList.get(0);
			}
		} else {

			From statement;
			boolean boolExecute = false;
			
			// Matching is case-insensitive; substring(7) cuts the seven characters of "delete "
			// from the untrimmed string, e.g. "delete updateTime < 5" becomes "updateTime < 5".
			if ( where.toLowerCase().trim().startsWith("delete ")) {
				statement = new Delete().from(LocalCacheNearThingsDbModel_.class);
				where = where.substring(7);
				boolExecute = true;
			} else {
				statement = new Select().from(LocalCacheNearThingsDbModel_.class);
			}

			if(where != null && !where.equals("")){
				
				statement = statement.where(where);
			}

			if(orderBy != null && !orderBy.equals("")){
				statement = statement.orderBy(orderBy);
			}
			
			// A delete leaves dbModel null, so getModel_ then falls back to a blank instance.
			if (boolExecute) {
				statement.execute();
			} else {
				dbModel = statement.executeSingle();

				if(dbModel != null) {
					dbModel._fullInit = true;
					dbModel.rebind(context);
					dbModel._fullInit = false;
				}
			}

		}
		
		return dbModel;
		
	}
	
	/**
	 * "db-ignore" skips the database; a bare "delete" removes this row by its id; "delete
	 * <condition>" removes the matching rows through getLocalDBModel; anything else saves this
	 * row, rethrowing any failure as a RuntimeException. This instance is returned in every case.
	 */
	private LocalCacheNearThingsDbModel_ putLocalDBModel(String where,String orderBy) {
		
		if(where.equals("db-ignore")) return this;
		
		if (where.toLowerCase().trim().equals("delete")) {
			this.delete(LocalCacheNearThingsDbModel_.class, this.getId());
		} else if ( where.toLowerCase().trim().startsWith("delete ")) {
			getLocalDBModel(context_, where, orderBy);
		} else {
			
			try {
				this.save();
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
			
		}
		
		return this;
		
	}

	/**
	 * Rewrites markers like getLocalDBModel, but skips orderBy when it is null and returns every
	 * matching row rather than the first.
	 */
	private static List<LocalCacheNearThingsDbModel_> getLocalDBModels(Context context,String where,String orderBy) {
		List<LocalCacheNearThingsDbModel_> models = null;

		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher m = pattern.matcher(where);
		while(m.find()) {
			if (m.group(1).equals("db")) {
				where = where.replace(m.group(0), m.group(2));
			} else {
				where = where.replace(m.group(0), "");
			}
		}
		if (orderBy != null) {
			m = pattern.matcher(orderBy);
			while(m.find()) {
				if (m.group(1).equals("db")) {
					orderBy = orderBy.replace(m.group(0), m.group(2));
				} else {
					orderBy = orderBy.replace(m.group(0), "");
				}
			}
		}

		// Raw select results are returned without rebind, so their context_ stays null.
		if (where.toLowerCase().trim().startsWith("select ")) {
			models = SQLiteUtils.rawQuery(LocalCacheNearThingsDbModel_.class, where, null);
		} else {

			From statement = null;
			
			if ( where.toLowerCase().trim().startsWith("delete ")) {
				statement = new Delete().from(LocalCacheNearThingsDbModel_.class);
				where = where.substring(7);
			} else {
				statement = new Select().from(LocalCacheNearThingsDbModel_.class);
			}

			if(where != null && !where.equals("")){
				statement = statement.where(where);
			}

			if(orderBy != null && !orderBy.equals("")){
				statement = statement.orderBy(orderBy);
			}
			
			models = statement.execute();

			// Rows from a built Select are each rebound to the context; the null check covers an
			// execute that yields no list.
			if (models != null) for (LocalCacheNearThingsDbModel_ dbModel_ : models) {
				dbModel_._fullInit = true;
				dbModel_.rebind(context);
				dbModel_._fullInit = false;
			}
		}

		return models;
		
	}
}
