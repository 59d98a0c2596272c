/*
 * Serializable ActiveAndroid table model for the localcitydbmodels table, adding accessors, Java
 * serialization and query helpers on top of LocalCityDbModel. The static getModel_ and
 * getModelList_ use the annotation list to choose between building fresh unsaved instances and
 * reading rows through getLocalDBModel or getLocalDBModels. Those helpers turn the action string
 * into a raw SELECT, a bulk DELETE, or a WHERE clause with an optional ORDER BY. putModel_ writes
 * back through putLocalDBModel, which saves or deletes. Rows loaded through the query builder are
 * rebound to the caller's Context.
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

@Table(name = "localcitydbmodels")
public final class LocalCityDbModel_
    extends LocalCityDbModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Set by the private Context constructor or by rebind, and left null by the no-arg
     * constructor; putLocalDBModel passes it on when a delete action is delegated.
     */
    private Context context;
    /**
     * Set to true only while rebind runs on rows loaded by the query helpers, then cleared again.
     */
    public boolean _fullInit = false;
    /**
     * Starts true, and only the private Context constructor clears it, so exists() is false for
     * fresh objects from getInstance_ or the model factories; deserialization also leaves it false
     * because field initializers of a Serializable class do not run then.
     */
    boolean _exists = true;

    /**
     * Builds a fresh, unsaved object: binds the Context, runs init_, then marks it as not
     * existing.
     */
    private LocalCityDbModel_(Context context) {
        super();
        this.context = context;
        init_();
        _exists = false;
    }

    public LocalCityDbModel_() {
        super();
    }

    /**
     * Creates a new instance on every call, bound to the given Context and with exists() false.
     */
    public static com.sellero.shop.db.bean.LocalCityDbModel_ getInstance_(Context context) {
        com.sellero.shop.db.bean.LocalCityDbModel_ instance_ = new com.sellero.shop.db.bean.LocalCityDbModel_(context);
        return instance_;
    }

    private void init_() {
    }

    /**
     * Replaces the bound Context and reruns init_; the query helpers call it on each row they
     * build so the row holds the caller's Context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache1) {
        isCache = isCache1;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName1) {
        cityName = cityName1;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName1) {
        areaName = areaName1;
    }

    public String getGdCityId() {
        return gdCityId;
    }

    public void setGdCityId(String gdCityId1) {
        gdCityId = gdCityId1;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime1) {
        updateTime = updateTime1;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId1) {
        cityId = cityId1;
    }

    /**
     * Fields are written in a fixed order that readObject must read back identically; it includes
     * lng, aoiName, poiName and lat, which have no accessors here, and ends with the row id as a
     * Long that is null for a never-saved row; the Context is not written.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
        stream.writeInt(isCache);
        stream.writeObject(cityName);
        stream.writeDouble(lng);
        stream.writeObject(aoiName);
        stream.writeObject(areaName);
        stream.writeObject(poiName);
        stream.writeObject(gdCityId);
        stream.writeLong(updateTime);
        stream.writeObject(cityId);
        stream.writeDouble(lat);
        stream.writeObject(getId());
    }

    /**
     * Mirrors writeObject field by field; swapping two reads, such as lng and aoiName, would
     * misread the stream or throw, and context stays null until rebind is called.
     */
    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        isCache = stream.readInt();
        cityName = ((String) stream.readObject());
        lng = stream.readDouble();
        aoiName = ((String) stream.readObject());
        areaName = ((String) stream.readObject());
        poiName = ((String) stream.readObject());
        gdCityId = ((String) stream.readObject());
        updateTime = stream.readLong();
        cityId = ((String) stream.readObject());
        lat = stream.readDouble();
        setId(((java.lang.Long) stream.readObject()));
    }

    public boolean exists() {
        return _exists;
    }

    private void ensureImports() {
    }

    /**
     * Never returns null: UseModel yields a fresh object, and otherwise, whether or not
     * LocalDBModel is listed, a single-row lookup is used with a fresh object as fallback when
     * nothing matches or the action was a delete; returnResultValue is not read.
     */
    public static com.sellero.shop.db.bean.LocalCityDbModel_ getModel_(Context context, String action, String orderBy, String returnResultValue, List<Class<? extends Annotation>> annotations) {
        com.sellero.shop.db.bean.LocalCityDbModel_ resitem = null;
        if (annotations.contains(UseModel.class)) {
            resitem = new com.sellero.shop.db.bean.LocalCityDbModel_(context);
        } else {
            if (annotations.contains(LocalDBModel.class)) {
                resitem = getLocalDBModel(context, action, orderBy);
                if (resitem == null) {
                    resitem = new com.sellero.shop.db.bean.LocalCityDbModel_(context);
                }
            } else {
                resitem = getLocalDBModel(context, action, orderBy);
                if (resitem == null) {
                    resitem = new com.sellero.shop.db.bean.LocalCityDbModel_(context);
                }
            }
        }
        return resitem;
    }

    /**
     * With UseModel no query runs: the action is a '$'-separated list of name=value options and
     * only count is acted on, so 'count=3' yields three new objects and an empty action yields an
     * empty list.
     */
    public static List<com.sellero.shop.db.bean.LocalCityDbModel_> getModelList_(Context context, String action, String orderBy, String returnResultValue, List<Class<? extends Annotation>> annotations) {
        List<com.sellero.shop.db.bean.LocalCityDbModel_> reslist = null;
        if (annotations.contains(UseModel.class)) {
            reslist = new ArrayList<com.sellero.shop.db.bean.LocalCityDbModel_>();
            if (!action.equals("")) {
                String[] options = action.split("\\$");
                for (String option: options) {
                    // Each option must contain '=' and count must parse as an integer; otherwise
                    // substring throws StringIndexOutOfBoundsException or Integer.valueOf throws
                    // NumberFormatException.
                    String fieldName = option.substring(0, option.indexOf("="));
                    String fieldValue = option.substring((option.indexOf("=")+1));
                    if (fieldName.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(fieldValue)); i ++) {
                            reslist.add(new com.sellero.shop.db.bean.LocalCityDbModel_(context));
                        }
                    }
                }
            }
        } else {
            // With LocalDBModel the query result is returned as is; otherwise a null or empty
            // result is swapped for a new empty list.
            if (annotations.contains(LocalDBModel.class)) {
                reslist = getLocalDBModels(context, action, orderBy);
            } else {
                reslist = getLocalDBModels(context, action, orderBy);
                if ((reslist == null)||reslist.isEmpty()) {
                    reslist = new ArrayList<com.sellero.shop.db.bean.LocalCityDbModel_>();
                }
            }
        }
        return reslist;
    }

    /**
     * result is a newly created Object and so is never null, so the call always goes to
     * putLocalDBModel and returns this same object; returnResultValue is unused.
     */
    public Object putModel_(String action, String orderBy, String returnResultValue) {
        Object result = new Object();
        if (result != null) {
            return putLocalDBModel(action, orderBy);
        } else {
            return result;
        }
    }

    public void modelInit_(String action, String orderBy, String returnResultValue) {
    }

    /**
     * Finds at most one row: an action starting with 'select ' runs as raw SQL and returns its
     * first row, a 'delete ' action removes matching rows and returns null, and any other action
     * becomes the WHERE clause of a SELECT whose single result is rebound to context.
     */
    private static com.sellero.shop.db.bean.LocalCityDbModel_ getLocalDBModel(Context context, String action, String order) {
        com.sellero.shop.db.bean.LocalCityDbModel_ resultItem = null; 
        //Replace @db(...) markers with their content and drop any other @name(...) markers
        String regex = "@(\\w+)\\(([^)]+)\\)";
        Matcher m = Pattern.compile(regex).matcher(action);
        String replacer = null;
        // Example: 'cityId = @db(x) @opt(y)' becomes 'cityId = x ' because @db keeps its content
        // and other markers vanish; String.replace swaps every identical copy of a marker at once.
        while (m.find()) {
            if (m.group(1).equals("db")) {
                replacer = m.group(2);
                action = action.replace(m.group(0), replacer);
            } else {    
                replacer = "";
                action = action.replace(m.group(0), replacer);
            }
        }
        // order must not be null, since Pattern.matcher throws NullPointerException on it.
        Matcher m2 = Pattern.compile(regex).matcher(order);
        while (m2.find()) {
            if (m2.group(1).equals("db")) {
                replacer = m2.group(2);
                order = order.replace(m2.group(0), replacer);
            } else {
                replacer = "";
                order = order.replace(m2.group(0), replacer);
            }
        }
        // The check lowercases and trims, so ' SELECT * FROM ...' also takes this path; the string
        // itself is passed to SQLiteUtils.rawQuery unchanged, with no bind arguments.
        if ((action.toLowerCase().trim().startsWith("select "))) {
            List<com.sellero.shop.db.bean.LocalCityDbModel_> resList = SQLiteUtils.rawQuery(com.sellero.shop.db.bean.LocalCityDbModel_.class, action, (String[]) null);
            if (resList.size()>0) {
                resultItem = resList.get(0);
            }
        } else {
            boolean deleted = false;
            From sqlObj;
            if (action.toLowerCase().trim().startsWith("delete ")) {
                sqlObj = new Delete().from(com.sellero.shop.db.bean.LocalCityDbModel_.class);
                // Drops the seven-character 'delete ' keyword, so 'delete cityId = 5' leaves
                // 'cityId = 5' as the WHERE clause.
                action = action.substring(7);
                deleted = true;
            } else {
                sqlObj = new Select().from(com.sellero.shop.db.bean.LocalCityDbModel_.class);
            }
            if ((action!= null)&&(!action.equals(""))) {
                sqlObj = sqlObj.where(action);
            }
            if ((order!= null)&&(!order.equals(""))) {
                sqlObj = sqlObj.orderBy(order);
            }
            if (deleted) {
                sqlObj.execute();
                resultItem = null;
            } else {
                // executeSingle gives one matching row or null when none match; the ORDER BY above
                // decides which row that is.
                resultItem = sqlObj.executeSingle();
                if (resultItem != null) {
                    resultItem._fullInit = true;
                    resultItem.rebind(context);
                    resultItem._fullInit = false;
                }
            }
        }
        return resultItem;
    }

    /**
     * Dispatches on action: exactly 'db-ignore' (case-sensitive) does nothing, 'delete' alone in
     * any case or padding removes this object's row by id, 'delete <condition>' runs a bulk delete
     * through getLocalDBModel, and anything else saves this object.
     */
    private com.sellero.shop.db.bean.LocalCityDbModel_ putLocalDBModel(String action, String order) {
        if (!action.equals("db-ignore")) {
            if (action.toLowerCase().trim().equals("delete")) {
                delete(com.sellero.shop.db.bean.LocalCityDbModel_.class, getId());
            } else {
                if (action.toLowerCase().trim().startsWith("delete ")) {
                    getLocalDBModel(context,action,order);
                } else {
                    try {
                        save();
                    } catch (Exception e) {
                        // Any exception from save is rethrown unchecked, so callers of putModel_
                        // see failures as RuntimeException.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return this;
    }

    private static List<com.sellero.shop.db.bean.LocalCityDbModel_> getLocalDBModels(Context context, String action, String order) {
        List<com.sellero.shop.db.bean.LocalCityDbModel_> resList;
        if ((action.toLowerCase().trim().startsWith("select ")))
        {
            resList = SQLiteUtils.rawQuery(com.sellero.shop.db.bean.LocalCityDbModel_.class, action, (String[]) null);
        } else {
            From sqlObj;
            if (action.toLowerCase().trim().startsWith("delete ")) {
                sqlObj = new Delete().from(com.sellero.shop.db.bean.LocalCityDbModel_.class);
                action = action.substring(7);
            } else {
                sqlObj = new Select().from(com.sellero.shop.db.bean.LocalCityDbModel_.class);
            }
            if ((action!= null)&&(!action.equals(""))) {
                sqlObj = sqlObj.where(action);
            }
            if ((order!= null)&&(!order.equals(""))) {
                sqlObj = sqlObj.orderBy(order);
            }
            resList = sqlObj.execute();
            if (resList != null) {
                // Each row built by the query gets the caller's Context, with _fullInit true only
                // while rebind runs.
                for (com.sellero.shop.db.bean.LocalCityDbModel_ _res: resList) {
                    _res._fullInit = true;
                    _res.rebind(context);
                    _res._fullInit = false;
                }
            }
        }
        return resList;
    }

}
