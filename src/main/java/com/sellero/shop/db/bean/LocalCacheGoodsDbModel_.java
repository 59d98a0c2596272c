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

/**
 * The class that implements the LocalCacheGoodsDbModel LocalDBModel
 *
 */
@Table(name = "localcachegoodsdbmodels")
public final class LocalCacheGoodsDbModel_ extends com.sellero.shop.db.bean.LocalCacheGoodsDbModel implements Serializable{

	 private static final long serialVersionUID = -2030719779765967535L;  

	/**
	 * Set true only while rebind runs on a row just loaded from the database, so init code can
	 * tell a load from a fresh instance.
	 */
	public boolean _fullInit = false;
	boolean _exists = true;


	private Context context_;

	/**
	 * Instances made with a context are new and unsaved, so exists() reports false for them.
	 */
	private LocalCacheGoodsDbModel_(Context context) {
		context_ = context;
		init_();
		_exists = false;
	}

	public LocalCacheGoodsDbModel_() {
	}


	public static LocalCacheGoodsDbModel_ getInstance_(Context context) {
		LocalCacheGoodsDbModel_ instance = new LocalCacheGoodsDbModel_(context);
		return instance;
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Returns the field property.
	 */
	public  java.lang.String getField() {
		return field;
	}

	/**
	 * Sets a value for field property.
	 */
	public  void setField(final java.lang.String field) {
		this.field = field;
	}

	/**
	 * Returns the time property.
	 */
	public  java.lang.Long getTime() {
		return time;
	}

	/**
	 * Sets a value for time property.
	 */
	public  void setTime(final java.lang.Long time) {
		this.time = time;
	}

	/**
	 * Writes field, time and id in this order, and readObject must read them in the same order and
	 * types. The id is written explicitly so it survives the round trip.
	 */
	private  void writeObject(final ObjectOutputStream stream) throws IOException {
		stream.writeObject(this.field);
		stream.writeObject(this.time);
		stream.writeObject(this.getId());
	}

	private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
		this.field = (java.lang.String) stream.readObject();
		this.time = (java.lang.Long) stream.readObject();
		this.setId((java.lang.Long) stream.readObject());
	}

	public boolean exists() {
		return _exists;
	}

	private void ensureImports() {
	}


	/**
	 * Gets a Model. If the annotations contains @UseModel, will return intance of a LocalCacheGoodsDbModel
	 * If it has a @LocalDBModel will retrieve it from the local DB
	 * If not will retrieve it from local DB, and if it not exists will return a new instance
	 * @param context Context where the bean should be retrieved
	 * @param query can be empty, just an SQL query or a complex query
	 * @param orderBy can be empty, a field or a field with "ASC" or "DESC"
	 * @param extraDetails not used
	 * @param annotations List of all the annotations for this Model
	 * @return a LocalCacheGoodsDbModel
	 */
	public static LocalCacheGoodsDbModel_ getModel_(
			Context context,
			String query,
			String orderBy,
			String extraDetails,
			List<Class<? extends Annotation>> annotations
	) {
		// Never returns null. With UseModel it returns a fresh instance; otherwise it returns the
		// first matching row, or a fresh instance on a miss. The LocalDBModel and default branches
		// behave the same.
		LocalCacheGoodsDbModel_ model = null;

		if (annotations.contains(UseModel.class)) {
			model = new LocalCacheGoodsDbModel_(context);
		} else if (annotations.contains(LocalDBModel.class)) {
			model = getLocalDBModel(context, query, orderBy);
			if (model == null) {
				model = new LocalCacheGoodsDbModel_(context);
			}
		} else {
			model = getLocalDBModel(context, query, orderBy);
			if (model == null) {
				model = new LocalCacheGoodsDbModel_(context);
			}
		}

		return model;
	}

	/**
	 * Gets a List of Models. If the annotations contains @UseModel, will return a new List, or List of new Models using the count given in query
	 * If it has a @LocalDBModel will retrieve it from the local DB
	 * If not will retrieve it from local DB, and if the list will be empty will return a new list
	 * @param context Context where the beans should be retrieved
	 * @param query SQL query
	 * @param orderBy can be empty, a field or a field with "ASC" or "DESC"
	 * @param extraDetails not used
	 * @param annotations List of all the annotations for this Model
	 * @return a List of LocalCacheGoodsDbModel
	 */
	public static List<LocalCacheGoodsDbModel_> getModelList_(
			Context context,
			String query,
			String orderBy,
			String extraDetails,
			List<Class<? extends Annotation>> annotations
    ) {
        List<LocalCacheGoodsDbModel_> model_List = new ArrayList<LocalCacheGoodsDbModel_>();

		if (annotations.contains(UseModel.class)) {
            if (!query.equals("")) {
        		// query should be sql or parameters
                for (String parameter : query.split("\\$")) {
                    // Each parameter must contain '=', or substring throws, and a non-numeric
                    // count throws NumberFormatException. Only a count parameter has an effect; it
                    // adds that many new instances.
                    String paramType = parameter.substring(0, parameter.indexOf("="));
            		String paramValue = parameter.substring(parameter.indexOf("=") + 1);
            		if (paramType.equals("count")) {
            			for (int i = 0; i < Integer.valueOf(paramValue); i++) {
            				model_List.add(new LocalCacheGoodsDbModel_(context));
            			}
            		}
            	}
        	}
		} else if (annotations.contains(LocalDBModel.class)) {
			model_List = getLocalDBModels(context, query, orderBy);
		} else {
			model_List = getLocalDBModels(context, query, orderBy);
			if (model_List == null || model_List.isEmpty()) {
				model_List = new ArrayList<LocalCacheGoodsDbModel_>();
			}
		}

		return model_List;
	}

	/**
	 * Always returns this instance, whatever the query does.
	 */
	public Object putModel_(String query, String orderBy, String extraDetails) {
		Object returnModel_ = new Object();

		if (returnModel_ != null) {
			returnModel_ = putLocalDBModel(query, orderBy);
		}

		return returnModel_;
	}

	public void modelInit_(String query, String orderBy, String extraDetails) {

	}

	private static LocalCacheGoodsDbModel_ getLocalDBModel(Context context, String query, String orderBy) {
		// Replaces @db(...) markers by their content and drops any other @name(...) marker
		Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
		// Example: "@db(field = 'a') @x(b)" becomes "field = 'a' ". Marker content cannot contain
		// ')'.
		while (m.find()) {
			if (m.group(1).equals("db")) {
				query = query.replace(m.group(0), m.group(2));
			} else {
				query = query.replace(m.group(0), "");
			}
		}

		m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
		while (m.find()) {
			if (m.group(1).equals("db")) {
				orderBy = orderBy.replace(m.group(0), m.group(2));
			} else {
				orderBy = orderBy.replace(m.group(0), "");
			}
		}

		From from_ = null;
		boolean isDelete_ = false;
		LocalCacheGoodsDbModel_ target_ = null;
		List<LocalCacheGoodsDbModel_> targets_ = null;

		// A query starting with "select " (any case, leading spaces allowed) runs as raw SQL. Only
		// the first row is kept, and it is not rebound.
		if (query.toLowerCase().trim().startsWith("select ")) {
			targets_ = SQLiteUtils.rawQuery(LocalCacheGoodsDbModel_.class, query, null);

			if (targets_.size() > 0) {
				target_ = targets_.get(0);
			}
		} else {
			// What follows "delete " becomes the WHERE clause. The method then returns null, so
			// getModel_ falls back to a fresh instance.
			if (query.toLowerCase().trim().startsWith("delete ")) {
				isDelete_ = true;
				from_ = new Delete().from(LocalCacheGoodsDbModel_.class);
				query = query.substring("delete ".length());
			} else {
				from_ = new Select().from(LocalCacheGoodsDbModel_.class);
			}

			// An empty query means no WHERE clause, so the first row of the table is returned.
			if (query != null && !query.equals("")){
				from_ = from_.where(query);
			}

			if (orderBy != null && !orderBy.equals("")){
				from_ = from_.orderBy(orderBy);
			}

			if(isDelete_) {
				from_.execute();
			} else {
				target_ = from_.executeSingle();

				if (target_ != null) {
					target_._fullInit = true;
					target_.rebind(context);
					target_._fullInit = false;
				}
			}
		}

		return target_;
	}

	/**
	 * The exact string "db-ignore" skips the database. "delete" alone removes this row by id,
	 * while "delete <where>" removes the matching rows, not necessarily this one. Anything else
	 * saves, and a save failure is rethrown unchecked.
	 */
	private LocalCacheGoodsDbModel_ putLocalDBModel(String query, String orderBy) {
		
		if (!query.equals("db-ignore")) {
			if(query.toLowerCase().trim().equals("delete")) {
				delete(LocalCacheGoodsDbModel_.class, getId());
			} else if (query.toLowerCase().trim().startsWith("delete ")) {
				getLocalDBModel(context_, query, orderBy);
			} else {
				try {
					save();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		
		return this;
	}

	private static List<LocalCacheGoodsDbModel_> getLocalDBModels(Context context, String query, String orderBy) {
		From from_ = null;
		List<LocalCacheGoodsDbModel_> target_ = null;
		if (query.toLowerCase().trim().startsWith("select ")) {
			target_ = SQLiteUtils.rawQuery(LocalCacheGoodsDbModel_.class, query, null);
		} else {
			if (query.toLowerCase().trim().startsWith("delete ")) {
				from_ = new Delete().from(LocalCacheGoodsDbModel_.class);
				query = query.substring("delete ".length());
			} else {
				from_ = new Select().from(LocalCacheGoodsDbModel_.class);
			}

			if (query != null && !query.equals("")) {
				from_ = from_.where(query);
			}

			if (orderBy != null && !orderBy.equals("")) {
				from_ = from_.orderBy(orderBy);
			}

			// Execute the query now
			target_ = from_.execute();

			// Initializes the bean (if available)
			if (target_ != null)
			for(LocalCacheGoodsDbModel_ targetItem_:target_) {
				targetItem_._fullInit = true;
				targetItem_.rebind(context);
				targetItem_._fullInit = false;
			}
		}
		return target_;
	}
}
