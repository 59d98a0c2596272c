/*
 * Maps a cached shop row of the localcacheshopdbmodels table onto an ActiveAndroid model that can
 * also be Java-serialized. The row holds address, distance, x and y locations as strings, store
 * name, logo, time and seller id. Lookups enter through getModel_ and getModelList_, which either
 * hand back blank instances (UseModel) or query the table through getLocalDBModel and
 * getLocalDBModels. getLocalDBModel also rewrites @name(...) markers, and both loaders rebind
 * loaded rows to the given Context. Writes enter through putModel_, whose action string selects
 * save, delete by id, or a conditional delete.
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

@Table(name = "localcacheshopdbmodels")
public final class LocalCacheShopDbModel_ extends LocalCacheShopDbModel implements Serializable {

    public LocalCacheShopDbModel_() {
        super();
    }

    /**
     * True only during the rebind call the loaders make on each row they load, then set back to
     * false.
     */
    public boolean _fullInit = false;
    private Context context;

    public static LocalCacheShopDbModel_ getInstance_(Context context) {
        return new LocalCacheShopDbModel_(context);
    }

    /**
     * The _exists initializer runs before this body, so instances created here report exists()
     * false.
     */
    private LocalCacheShopDbModel_(Context context) {
        super();
        this.context = context;
        _exists = false;
        init_();
    }

    private void init_() {
    }

    /**
     * Swaps in the new Context and reruns init_, which is empty; loaders use it to attach rows
     * they read to the caller's Context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    public String getLocationX() {
        return location_x;
    }

    public void setLocationX(String location_x) {
        this.location_x = location_x;
    }

    public String getStoreName() {
        return store_name;
    }

    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    public String getLocationY() {
        return location_y;
    }

    public void setLocationY(String location_y) {
        this.location_y = location_y;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getShopLogo() {
        return shop_logo;
    }

    public void setShopLogo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public long getSellerId() {
        return seller_id;
    }

    public void setSellerId(long seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * The field order here is the stream format: address, distance, location_x, store_name,
     * location_y, time, shop_logo, seller_id, then the id. readObject must mirror it exactly, with
     * time and seller_id as primitive longs. address and distance are serialized though this class
     * has no accessors for them.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.writeObject(address);
        out.writeObject(distance);
        out.writeObject(location_x);
        out.writeObject(store_name);
        out.writeObject(location_y);
        out.writeLong(time);
        out.writeObject(shop_logo);
        out.writeLong(seller_id);
        out.writeObject(getId());
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        address = (java.lang.String) in.readObject();
        distance = (String) in.readObject();
        location_x = (java.lang.String) in.readObject();
        store_name = (java.lang.String) in.readObject();
        location_y = (java.lang.String) in.readObject();
        time = in.readLong();
        shop_logo = (java.lang.String) in.readObject();
        seller_id = in.readLong();
        setId((java.lang.Long) in.readObject());
    }

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Stays true for rows made by the public no-arg constructor; the Context constructor sets it
     * false.
     */
    boolean _exists = true;

    public boolean exists() {
        return _exists;
    }

    /*
     * ~~~~~~~~~~~~~ Methods ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */

    private void ensureImports() {
    }

    /*
     * ~~~~~~~~~~~~~~~~ Static methods to retrieve instances ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */

    public static LocalCacheShopDbModel_ getModel_(Context context, String where, String orderBy, String rawQuery,
                                                   List<Class<? extends Annotation>> annotations) {
        // UseModel skips the table entirely; any other list queries it and falls back to a new
        // unsaved instance when nothing comes back, so the result is never null.
        LocalCacheShopDbModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new LocalCacheShopDbModel_(context);
        } else if (annotations.contains(LocalDBModel.class)) {
            model = getLocalDBModel(context, where, orderBy);
            if (model == null)
                model = new LocalCacheShopDbModel_(context);
        } else {
            model = getLocalDBModel(context, where, orderBy);
            if (model == null)
                model = new LocalCacheShopDbModel_(context);
        }
        return model;
    }

    public static List<LocalCacheShopDbModel_> getModelList_(Context context, String where, String orderBy, String rawQuery,
                                                             List<Class<? extends Annotation>> annotations) {

        List<LocalCacheShopDbModel_> retorno = null;

        // The where string is read as '$'-separated name=value pairs and only count matters, e.g.
        // "count=3" gives three blank instances bound to context.
        if (annotations.contains(UseModel.class)) {
            retorno = new ArrayList<LocalCacheShopDbModel_>();

            if (!where.equals("")) {
                String[] params = where.split("\\$");
                for (String param : params) {
                    String var = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);

                    if (var.equals("count")) {
                        int countResults = Integer.valueOf(value);
                        for (int i = 0; i < countResults; i++)
                            retorno.add(new LocalCacheShopDbModel_(context));
                    }
                }
            }

        } else if (annotations.contains(LocalDBModel.class)) {
            retorno = getLocalDBModels(context, where, orderBy);
        } else {
            // A null or empty query result is replaced by a new empty list, so callers without
            // either annotation always get a list.
            retorno = getLocalDBModels(context, where, orderBy);
            if (retorno == null || retorno.isEmpty())
                retorno = new ArrayList<LocalCacheShopDbModel_>();
        }

        return retorno;
    }

    /*
     * ~~~~~~~~~~~~~~~~~~ Model imports for: - LocalDBModel
     */

    public Object putModel_(String action, String orderBy, String rawQuery) {

        // The new Object is never null, so the call always ends in putLocalDBModel and returns
        // this instance.
        Object model = new Object();

        if (model != null) {
            return putLocalDBModel(action, orderBy);
        }

        return model;
    }

    /**
     * Takes the same arguments as putModel_ but its body is empty, so calling it changes nothing.
     */
    public void modelInit_(String action, String orderBy, String rawQuery) {

    }

    private static LocalCacheShopDbModel_ getLocalDBModel(Context context, String where, String orderBy) {

        LocalCacheShopDbModel_ retorno = null;

        // "@db(store_name = 'a')" becomes "store_name = 'a'", and any other "@fn(...)" is deleted.
        // where and orderBy are scanned for every marker.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = null;

        // Scans the original where for markers while editing a reassigned copy; each replace
        // removes every literal copy of the match, and a marker body stops at its first ')'.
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

        // A leading "select " in any case after trimming sends where straight to SQLite as raw
        // SQL; only the first row is kept and it is not rebound.
        if (where.toLowerCase().trim().startsWith("select ")) {
            List<LocalCacheShopDbModel_> queryResult = SQLiteUtils.rawQuery(LocalCacheShopDbModel_.class, where, null);
            if (queryResult.size() > 0) {
                retorno = queryResult.get(0);
            }

        } else {
            boolean delete = false;

            From from = null;
            // Drops the seven characters of "delete " so "delete seller_id = 5" becomes "seller_id
            // = 5"; the delete runs and retorno stays null.
            if (where.toLowerCase().trim().startsWith("delete ")) {
                from = (From) new Delete().from(LocalCacheShopDbModel_.class);
                where = where.substring(7);
                delete = true;
            } else {
                from = (From) new Select().from(LocalCacheShopDbModel_.class);
            }

            if (where != null && !where.equals(""))
                from = (From) from.where(where);

            if (orderBy != null && !orderBy.equals(""))
                from = (From) from.orderBy(orderBy);

            if (delete)
                from.execute();
            else {
                // executeSingle yields the first matching row or null; a found row gets the
                // caller's Context through rebind with _fullInit true around it.
                retorno = (LocalCacheShopDbModel_) from.executeSingle();

                if (retorno != null) {
                    retorno._fullInit = true;
                    retorno.rebind(context);
                    retorno._fullInit = false;
                }
            }
        }

        return retorno;
    }

    /**
     * "db-ignore" must match exactly, while the delete checks ignore case and surrounding spaces;
     * a bare "delete" removes this row by its id.
     */
    private LocalCacheShopDbModel_ putLocalDBModel(String action, String orderBy) {
        if (action.equals("db-ignore"))
            return this;

        if (action.toLowerCase().trim().equals("delete"))
            LocalCacheShopDbModel_.delete(LocalCacheShopDbModel_.class, getId());
        else if (action.toLowerCase().trim().startsWith("delete ")) {
            // The full action, e.g. "delete store_name = 'a'", is passed as the where, and
            // getLocalDBModel strips the "delete " prefix before running the delete.
            getLocalDBModel(context, action, orderBy);
        } else {
            try {
                // Any other action, including an empty string, saves this row; a save failure is
                // rethrown wrapped in RuntimeException.
                save();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return this;
    }

    private static List<LocalCacheShopDbModel_> getLocalDBModels(Context context, String where, String orderBy) {

        List<LocalCacheShopDbModel_> retorno = null;

        // Raw select results are returned directly and not rebound; here where is used without the
        // marker rewriting that getLocalDBModel does.
        if (where.toLowerCase().trim().startsWith("select ")) {
            retorno = SQLiteUtils.rawQuery(LocalCacheShopDbModel_.class, where, null);

        } else {
            From from = null;
            if (where.toLowerCase().trim().startsWith("delete ")) {
                from = (From) new Delete().from(LocalCacheShopDbModel_.class);
                where = where.substring(7);
            } else
                from = (From) new Select().from(LocalCacheShopDbModel_.class);

            if (where != null && !where.equals(""))
                from = from.where(where);

            // Points at the ordered query when orderBy is non-empty, otherwise at the plain From.
            From execute = null;
            if (orderBy != null && !orderBy.equals(""))
                execute = from.orderBy(orderBy);
            else
                execute = from;

            retorno = execute.execute();

            // When a list comes back, each row is rebound to the caller's Context with _fullInit
            // true only during the call.
            if (retorno != null)
            for (LocalCacheShopDbModel_ model : retorno) {
                model._fullInit = true;
                model.rebind(context);
                model._fullInit = false;
            }
        }

        return retorno;
    }

}
