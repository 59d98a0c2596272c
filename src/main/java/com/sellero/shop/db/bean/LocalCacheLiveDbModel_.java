/*
 * Binds the live cache model to the localcachelivedbmodels table and adds accessors, Java
 * serialization and helpers that load, list, save and delete rows. getModel_ and getModelList_
 * pick their source from the annotation list: with UseModel they build blank instances, otherwise
 * they query through getLocalDBModel or getLocalDBModels. putModel_ writes through
 * putLocalDBModel. Instances made with a context report exists() as false, while rows loaded by a
 * query keep the default true and receive their context through rebind.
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

@Table(name = "localcachelivedbmodels")
public final class LocalCacheLiveDbModel_ extends LocalCacheLiveDbModel implements Serializable {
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

	public LocalCacheLiveDbModel_() {
		super();
	}
	
	private LocalCacheLiveDbModel_(Context context) {
		super();
		context_ = context;
		init_();
		_exists = false;
	}

	public static LocalCacheLiveDbModel_ getInstance_(Context context) {
		return new LocalCacheLiveDbModel_(context);
	}
	
	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public String getLiveTitle() {
		return live_title;
	}

	public void setLiveTitle(String live_title) {
		this.live_title = live_title;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getLiveId() {
		return liveId;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}

	/**
	 * Writes title, time, liveId and then the row id as a boxed Long, so a null id survives;
	 * readObject must read in exactly this order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(live_title);
 		out.writeLong(time);
 		out.writeInt(liveId);
 		out.writeObject(getId());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		live_title = (String) in.readObject();
 		time = in.readLong();
 		liveId = in.readInt();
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
	 * never null: where "liveid = 9" with no such row yields a new instance whose exists() is
	 * false.
	 */
	public static LocalCacheLiveDbModel_ getModel_(Context context,String where,String orderBy,String strJson,List<Class<? extends Annotation>> modelTypes) {

		LocalCacheLiveDbModel_ model_ = null;

		if (modelTypes.contains(UseModel.class)) {
			model_ = new LocalCacheLiveDbModel_(context);
			
		} else if (modelTypes.contains(LocalDBModel.class)) {
			model_ = getLocalDBModel(context, where, orderBy);

			if (model_ == null) {
				model_ = new LocalCacheLiveDbModel_(context);
			}
			
		} else {
			model_ = getLocalDBModel(context, where, orderBy);
			if (model_ == null) {
				model_ = new LocalCacheLiveDbModel_(context);
			}
		}
		
		return model_;
	}
	
	/**
	 * With UseModel, where is split on '$' and only count entries seed the list: "count=3$page=1"
	 * gives three blank instances, and an empty where gives an empty list. A piece without '='
	 * makes substring throw, and a non-numeric count throws NumberFormatException. The
	 * LocalDBModel branch returns the query result as is; only the last branch turns a null or
	 * empty result into a new empty list.
	 */
	public static List<LocalCacheLiveDbModel_> getModelList_(Context context,String where,String orderBy,String strJson,List<Class<? extends Annotation>> modelTypes) {

		List<LocalCacheLiveDbModel_> models = null;

		if (modelTypes.contains(UseModel.class)) {
			
			models = new ArrayList<LocalCacheLiveDbModel_>();
			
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
							models.add(new LocalCacheLiveDbModel_(context));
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
				models = new ArrayList<LocalCacheLiveDbModel_>();
				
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

	public void modelInit_(String where,String orderBy,String strJson) {

	}
	
	private static LocalCacheLiveDbModel_ getLocalDBModel(Context context,String where,String orderBy) {
		LocalCacheLiveDbModel_ dbModel = null;
		
		// Markers shaped @name(args) are rewritten: @db keeps its args and any other marker is
		// dropped, so "liveid = @db(4)@web(7)" becomes "liveid = 4". Args cannot contain ')'.
		// orderBy is scanned the same way without a null check.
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
			List<?> dbList = SQLiteUtils.rawQuery(LocalCacheLiveDbModel_.class, where, null);
			if (dbList.size() > 0) {
				dbModel = (LocalCacheLiveDbModel_) dbList.get(0);
			}
		} else {

			From statement;
			boolean boolExecute = false;
			
			// Matching is case-insensitive; substring(7) cuts the seven characters of "delete "
			// from the untrimmed string, e.g. "delete liveid = 2" becomes "liveid = 2".
			if ( where.toLowerCase().trim().startsWith("delete ")) {
				statement = new Delete().from(LocalCacheLiveDbModel_.class);
				where = where.substring(7);
				boolExecute = true;
			} else {
				statement = new Select().from(LocalCacheLiveDbModel_.class);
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
	private LocalCacheLiveDbModel_ putLocalDBModel(String where,String orderBy) {
		
		if(where.equals("db-ignore")) return this;
		
		if (where.toLowerCase().trim().equals("delete")) {
			this.delete(LocalCacheLiveDbModel_.class, this.getId());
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

	private static List<LocalCacheLiveDbModel_> getLocalDBModels(Context context,String where,String orderBy) {
		List<LocalCacheLiveDbModel_> models = null;

		if (where.toLowerCase().trim().startsWith("select ")) {
			models = SQLiteUtils.rawQuery(LocalCacheLiveDbModel_.class, where, null);
		} else {

			From statement = null;
			
			if ( where.toLowerCase().trim().startsWith("delete ")) {
				statement = new Delete().from(LocalCacheLiveDbModel_.class);
				where = where.substring(7);
			} else {
				statement = new Select().from(LocalCacheLiveDbModel_.class);
			}

			if(where != null && !where.equals("")){
				statement = statement.where(where);
			}

			if(orderBy != null && !orderBy.equals("")){
				statement = statement.orderBy(orderBy);
			}
			
			models = statement.execute();

			if (models != null) for (LocalCacheLiveDbModel_ dbModel_ : models) {
				dbModel_._fullInit = true;
				dbModel_.rebind(context);
				dbModel_._fullInit = false;
			}
		}

		return models;
		
	}
}
