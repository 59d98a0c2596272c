/*
 * Maps NewsDataBean onto the ActiveAndroid table newsdatabeans and adds the lookup and persist
 * entry points. getModel_ and getModelList_ either create fresh unsaved instances or query the
 * table through getLocalDBModel and getLocalDBModels, which attach a Context to loaded rows
 * through rebind. putModel_ forwards to putLocalDBModel, which skips, deletes or saves according
 * to the condition string. writeObject and readObject handle Java serialization by position and
 * leave context_ out.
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

@Table(name = "newsdatabeans")
public final class NewsDataBean_ extends NewsDataBean
        implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * True only while rebind runs on a row loaded through the Select paths; it is reset to false
     * straight after.
     */
    public boolean _fullInit = false;


    /**
     * Objects from the public no-arg constructor keep true, while getInstance_ and the private
     * constructor set false, which is what exists() reports.
     */
    boolean _exists = true;

    private Context context_;

    /**
     * Leaves context_ null and _exists true, so call rebind before any code needs a Context.
     */
    public NewsDataBean_() {
    }

    public static NewsDataBean_ getInstance_(Context context) {
        return new NewsDataBean_(context);
    }

    private NewsDataBean_(Context context) {
        super();
        context_ = context;
        init_();
        _exists = false;
    }

    private void init_() {
    }


    /**
     * init_ has an empty body, so rebinding only replaces context_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The write order is all, yhtitle, sys, yh and then the id, which is not the declaration
     * order; readObject depends on exactly this sequence.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        oos.writeObject(all);
        oos.writeObject(yhtitle);
        oos.writeObject(sys);
        oos.writeObject(yh);
        oos.writeObject(getId());
    }

    /**
     * Reads the values back by position with casts, so any change to writeObject must be mirrored
     * here. context_ comes back null after deserialization.
     */
    private void readObject(ObjectInputStream ois)
            throws IOException,
            ClassNotFoundException {

        all = (String) ois.readObject();
        yhtitle = (String) ois.readObject();
        sys = (String) ois.readObject();
        yh = (String) ois.readObject();
        setId((Long) ois.readObject());
    }

    public boolean exists() {
        return _exists;
    }


    private void ensureImports() {

    }


    /**
     * UseModel takes precedence and returns a fresh instance without a query. The other two
     * branches both take the first matching row and fall back to a fresh instance, so callers
     * never get null.
     */
    @SuppressWarnings("rawtypes")
    public static NewsDataBean_ getModel_(Context context, String whereCond, String orderBy, String postQuery, List<Class<? extends Annotation>> postQueryOpers) {
        NewsDataBean_ localDBModel = null;

        if (postQueryOpers.contains(UseModel.class)) {
            localDBModel = new NewsDataBean_(context);
        } else if (postQueryOpers.contains(LocalDBModel.class)) {
            localDBModel = getLocalDBModel(context, whereCond, orderBy);
            if (localDBModel == null) {
                localDBModel = new NewsDataBean_(context);
            }
        } else {
            localDBModel = getLocalDBModel(context, whereCond, orderBy);
            if (localDBModel == null) {
                localDBModel = new NewsDataBean_(context);
            }
        }

        return localDBModel;
    }

    /**
     * Under UseModel only a count=N part of the $-separated whereCond creates anything:
     * "count=2$x=1" yields two fresh instances and ignores x. A part without = throws
     * StringIndexOutOfBoundsException. Only the default branch turns a null or empty query result
     * into an empty list.
     */
    @SuppressWarnings("rawtypes")
    public static List<NewsDataBean_> getModelList_(Context context, String whereCond, String orderBy, String postQuery, List<Class<? extends Annotation>> postQueryOpers) {
        List<NewsDataBean_> resultList = null;

        if (postQueryOpers.contains(UseModel.class)) {
            resultList = new ArrayList<NewsDataBean_>();

            if (!whereCond.equals("")) {
                String[] codes = whereCond.split("\\$");
                for (String code : codes) {
                    String name = code.substring(0, code.indexOf("="));
                    String args = code.substring(code.indexOf("=") + 1);

                    if (name.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(args); i++) {
                            resultList.add(new NewsDataBean_(context));
                        }
                    }
                }
            }
        } else if (postQueryOpers.contains(LocalDBModel.class)) {
            resultList = getLocalDBModels(context, whereCond, orderBy);
        } else {
            resultList = getLocalDBModels(context, whereCond, orderBy);
            if (resultList == null || resultList.isEmpty()) {
                resultList = new ArrayList<NewsDataBean_>();
            }
        }

        return resultList;
    }

    /**
     * The null check always passes because result starts as a new Object, so this always returns
     * putLocalDBModel's result, the same instance.
     */
    public Object putModel_(final String whereCond, final String orderClause, final String postQueryNoDelim) {
        Object result = new Object();

        if (result != null) {
            result = putLocalDBModel(whereCond, orderClause);
        }

        return result;
    }


    private static NewsDataBean_ getLocalDBModel(Context context, String whereCond, String orderBy) {
        NewsDataBean_ localDBModel;

        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

        Matcher matcher = pattern.matcher(whereCond);
        while (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                whereCond = whereCond.replace(matcher.group(0), matcher.group(2));
            } else {
                whereCond = whereCond.replace(matcher.group(0), "");
            }
        }

        matcher = pattern.matcher(orderBy);
        while (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }

        boolean shouldDelete = false;
        // A raw select keeps only its first row, or null when there are none, and skips rebind, so
        // such a row has no context_.
        if (whereCond.toLowerCase().trim().startsWith("select ")) {
            List<NewsDataBean_> results = SQLiteUtils.rawQuery(NewsDataBean_.class, whereCond, null);
            if (results.size() > 0)
                localDBModel = results.get(0);
            else
                localDBModel = null;
        } else {
            com.activeandroid.query.From select;
            // The seven characters of "delete " are cut off, and the rest becomes the WHERE of a
            // Delete; a delete makes this method return null.
            if (whereCond.toLowerCase().trim().startsWith("delete ")) {
                select = new Delete().from(NewsDataBean_.class);
                whereCond = whereCond.substring(7);
                shouldDelete = true;
            } else {
                select = new Select().from(NewsDataBean_.class);
            }

            if (whereCond != null && !whereCond.equals("")) {
                select = select.where(whereCond);
            }

            if (orderBy != null && !orderBy.equals("")) {
                select = select.orderBy(orderBy);
            }

            if (shouldDelete) {
                select.execute();
                localDBModel = null;
            } else {
                localDBModel = select.executeSingle();
                if (localDBModel != null) {
                    localDBModel._fullInit = true;
                    localDBModel.rebind(context);
                    localDBModel._fullInit = false;
                }
            }
        }

        return localDBModel;
    }


    /**
     * The plain string db-ignore turns the call into a no-op; "delete" alone deletes this row by
     * id, a longer "delete ..." condition runs a bulk delete through getLocalDBModel, and any
     * other value saves, rethrowing failures as RuntimeException.
     */
    private NewsDataBean_ putLocalDBModel(String whereCond, String orderBy) {
        NewsDataBean_ localDBModel = this;

        if (!whereCond.equals("db-ignore")) {

            if (whereCond.toLowerCase().trim().equals("delete")) {
                delete(NewsDataBean_.class, getId());
            } else if (whereCond.toLowerCase().trim().startsWith("delete ")) {
                getLocalDBModel(context_, whereCond, orderBy);
            } else {
                try {
                    save();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return localDBModel;
    }


    private static List<NewsDataBean_> getLocalDBModels(Context context, String whereCond, String orderBy) {
        List<NewsDataBean_> results;

        if (whereCond.toLowerCase().trim().startsWith("select ")) {
            results = SQLiteUtils.rawQuery(NewsDataBean_.class, whereCond, null);
        } else {
            com.activeandroid.query.From select;
            if (whereCond.toLowerCase().trim().startsWith("delete ")) {
                select = new Delete().from(NewsDataBean_.class);
                whereCond = whereCond.substring(7);
            } else {
                select = new Select().from(NewsDataBean_.class);
            }

            if (whereCond != null && !whereCond.equals("")) {
                select = select.where(whereCond);
            }

            if (orderBy != null && !orderBy.equals("")) {
                select = select.orderBy(orderBy);
            }

            results = select.execute();
            for (NewsDataBean_ localDBModel : results) {
                localDBModel._fullInit = true;
                localDBModel.rebind(context);
                localDBModel._fullInit = false;
            }
        }

        return results;
    }

}
