/*
 * Maps one row of the localcacheredpacketstatus table, holding a red-packet id and a status
 * string, onto an ActiveAndroid model that can also be Java-serialized. Reads enter through
 * getModel_ and getModelList_, which take a where string and an annotation list. With UseModel
 * they hand back blank instances. Otherwise they go through getLocalDBModel or getLocalDBModels,
 * which build a Select or Delete or run raw select SQL, and rebind loaded rows to the caller's
 * Context. Writes enter through putModel_, whose action string makes putLocalDBModel save, delete
 * by id, or run a conditional delete.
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
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Table(name = "localcacheredpacketstatus")
public final class LocalCacheRedPacketStatus_ extends LocalCacheRedPacketStatus implements Serializable {

	public LocalCacheRedPacketStatus_() {
		super();
	}

	/**
	 * Set to true only while getLocalDBModel or getLocalDBModels call rebind on a loaded row, and
	 * reset to false right after.
	 */
	public boolean _fullInit = false;
	private Context context;

	public static LocalCacheRedPacketStatus_ getInstance_(Context context) {
		return new LocalCacheRedPacketStatus_(context);
	}

	/**
	 * The _exists field initializer runs before this body, so instances built here end with
	 * _exists false, while the public no-arg constructor leaves it true.
	 */
	private LocalCacheRedPacketStatus_(Context context) {
		super();
		this.context = context;
		_exists = false;
		init_();
	}

	private void init_() {
	}

	/**
	 * Replaces the held Context and reruns init_, whose body is empty; the query loaders call this
	 * on each row they load through a built query.
	 */
	public void rebind(Context context) {
		this.context = context;
		init_();
	}

	public String getRedStatus() {
		return redStatus;
	}

	public void setRedStatus(String redStatus) {
		this.redStatus = redStatus;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	/**
	 * The stream holds redStatus, redId, then the row id as a Long; readObject must read the same
	 * order and types, and the id is reached only through getId and setId.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.writeObject(redStatus);
		out.writeObject(redId);
		out.writeObject(getId());
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		redStatus = (java.lang.String) in.readObject();
		redId = (java.lang.String) in.readObject();
		setId((java.lang.Long) in.readObject());
	}

	private static final long serialVersionUID = -2030719779765967535L;

	boolean _exists = true;

	public boolean exists() {
		return _exists;
	}

	private void ensureImports() {
	}

	/**
	 * ~~~~~~~~~~~~~~~~ Static methods to retrieve instances
	 * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	 */

	public static LocalCacheRedPacketStatus_ getModel_(Context context, String where, String orderBy, String rawQuery, List<Class<? extends Annotation>> annotations) {
		// Any annotation list without UseModel, with or without LocalDBModel, gets a database
		// lookup; a null result (no match, or a delete where) is replaced by a fresh unsaved
		// instance, so this never returns null.
		LocalCacheRedPacketStatus_ model = null;
		if (annotations.contains(UseModel.class)) {
			model = new LocalCacheRedPacketStatus_(context);
		} else if (annotations.contains(LocalDBModel.class)) {
			model = getLocalDBModel(context, where, orderBy);
			if (model == null)
				model = new LocalCacheRedPacketStatus_(context);
		} else {
			model = getLocalDBModel(context, where, orderBy);
			if (model == null)
				model = new LocalCacheRedPacketStatus_(context);
		}
		return model;
	}

	public static List<LocalCacheRedPacketStatus_> getModelList_(Context context, String where, String orderBy, String rawQuery, List<Class<? extends Annotation>> annotations) {

		List<LocalCacheRedPacketStatus_> retorno = null;

		// With UseModel no table is read: where is a '$'-separated list of name=value pairs and
		// only count is used, e.g. "count=2$x=5" yields two blank instances and ignores x; an
		// empty where gives an empty list.
		if (annotations.contains(UseModel.class)) {
			retorno = new ArrayList<LocalCacheRedPacketStatus_>();

			if (!where.equals("")) {
				String[] params = where.split("\\$");
				for (String param : params) {
					String var = param.substring(0, param.indexOf("="));
					String value = param.substring(param.indexOf("=") + 1);

					if (var.equals("count")) {
						int countResults = Integer.valueOf(value);
						for (int i = 0; i < countResults; i++)
							retorno.add(new LocalCacheRedPacketStatus_(context));
					}
				}
			}

		} else if (annotations.contains(LocalDBModel.class)) {
			// Unlike the default branch, this passes on whatever getLocalDBModels returns,
			// including null.
			retorno = getLocalDBModels(context, where, orderBy);
		} else {
			retorno = getLocalDBModels(context, where, orderBy);
			if (retorno == null || retorno.isEmpty())
				retorno = new ArrayList<LocalCacheRedPacketStatus_>();
		}
		return retorno;
	}

	/*
	 * ~~~~~~~~~~~~~~~~~~ Model imports for: - LocalDBModel
	 */

	public Object putModel_(String action, String orderBy, String rawQuery) {
		// The new Object is never null, so every call returns putLocalDBModel's result, which is
		// this instance.
		Object model = new Object();
		if (model != null) {
			return putLocalDBModel(action, orderBy);
		}
		return model;
	}

	private static LocalCacheRedPacketStatus_ getLocalDBModel(Context context, String where, String orderBy) {

		LocalCacheRedPacketStatus_ retorno = null;

		// Rewrites markers such as "@db(x = 1)" to "x = 1". Markers with any other name, e.g.
		// "@other(y)", are removed. Every marker in where and orderBy is handled.
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = null;

		// The matcher walks the original where while replacements go into the reassigned copy;
		// String.replace swaps every literal copy of a marker, and a marker's body ends at its
		// first ')'.
		matcher = pattern.matcher(where);
		while (matcher.find()) {
			String function = matcher.group(1);
			if (function.equals("db")) {
				where = where.replace(matcher.group(0), matcher.group(2));
			} else {
				where = where.replace(matcher.group(0), "");
			}
		}

		matcher = pattern.matcher(orderBy);
		while (matcher.find()) {
			String function = matcher.group(1);
			if (function.equals("db")) {
				orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
			} else {
				orderBy = orderBy.replace(matcher.group(0), "");
			}
		}

		// A where starting with "select " in any case after trimming runs as raw SQL; only the
		// first row is kept and it is not rebound to context.
		if (where.toLowerCase().trim().startsWith("select ")) {
			List<LocalCacheRedPacketStatus_> queryResult = SQLiteUtils.rawQuery(LocalCacheRedPacketStatus_.class, where, null);
			if (queryResult.size() > 0) {
				retorno = queryResult.get(0);
			}

		} else {
			boolean delete = false;

			From from = null;
			// For "delete x = 1", substring(7) drops the seven-character "delete " prefix, leaving
			// "x = 1"; the delete runs and retorno stays null.
			if (where.toLowerCase().trim().startsWith("delete ")) {
				from = (From) new Delete().from(LocalCacheRedPacketStatus_.class);
				where = where.substring(7);
				delete = true;
			} else {
				from = (From) new Select().from(LocalCacheRedPacketStatus_.class);
			}

			if (where != null && !where.equals(""))
				from = (From) from.where(where);

			if (orderBy != null && !orderBy.equals(""))
				from = (From) from.orderBy(orderBy);

			if (delete)
				from.execute();
			else {
				retorno = (LocalCacheRedPacketStatus_) from.executeSingle();

				if (retorno != null) {
					retorno._fullInit = true;
					retorno.rebind(context);
					retorno._fullInit = false;
				}
			}
		}

		return retorno;
	}

	private LocalCacheRedPacketStatus_ putLocalDBModel(String action, String orderBy) {
		// Checked in this order: exact "db-ignore" touches nothing, "delete" removes this row by
		// its id, "delete <condition>" removes matching rows through getLocalDBModel, and anything
		// else saves this row, with save failures rethrown unchecked.
		if (action.equals("db-ignore"))
			return this;

		if (action.toLowerCase().trim().equals("delete"))
			LocalCacheRedPacketStatus_.delete(LocalCacheRedPacketStatus_.class, getId());
		else if (action.toLowerCase().trim().startsWith("delete ")) {
			getLocalDBModel(context, action, orderBy);
		} else {
			try {
				save();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return this;
	}

	private static List<LocalCacheRedPacketStatus_> getLocalDBModels(Context context, String where, String orderBy) {

		List<LocalCacheRedPacketStatus_> retorno = null;

		// Same routing as getLocalDBModel, but where is used as given and every result row is
		// returned; rows from a raw select are returned without rebind.
		if (where.toLowerCase().trim().startsWith("select ")) {
			retorno = SQLiteUtils.rawQuery(LocalCacheRedPacketStatus_.class, where, null);

		} else {
			From from = null;
			if (where.toLowerCase().trim().startsWith("delete ")) {
				from = (From) new Delete().from(LocalCacheRedPacketStatus_.class);
				where = where.substring(7);
			} else
				from = (From) new Select().from(LocalCacheRedPacketStatus_.class);

			if (where != null && !where.equals(""))
				from = from.where(where);

			From execute = null;
			if (orderBy != null && !orderBy.equals(""))
				execute = from.orderBy(orderBy);
			else
				execute = from;

			retorno = execute.execute();

			if (retorno != null)
			for (LocalCacheRedPacketStatus_ model : retorno) {
				model._fullInit = true;
				model.rebind(context);
				model._fullInit = false;
			}
		}
		return retorno;
	}

}
