/*
 * Wraps LocalGroupInfoDbModel as the serializable table model for localgroupinfodbmodels, exposing
 * chat_id, chat_img, chat_name and uid through camel-case accessors. Reads go through getModel_
 * and getModelList_, which either build fresh unsaved objects or query the table via
 * getLocalDBModel and getLocalDBModels. Writes go through putModel_ and putLocalDBModel. The
 * action string steers each query: a leading 'select ' means raw SQL, a leading 'delete ' means a
 * bulk delete, and anything else is a WHERE clause. Rows loaded through the query builder receive
 * the caller's Context via rebind.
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

@Table(name = "localgroupinfodbmodels")
public final class LocalGroupInfoDbModel_
    extends LocalGroupInfoDbModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Set by the Context constructor and by rebind; putLocalDBModel passes it on when an action
     * delegates a delete.
     */
    private Context context;
    /**
     * True only while rebind runs on a row built by the query helpers.
     */
    public boolean _fullInit = false;
    /**
     * Cleared by the private constructor, so exists() separates fresh factory objects from ones
     * made by the no-arg constructor; after deserialization it is false, as field initializers do
     * not run then.
     */
    boolean _exists = true;

    private LocalGroupInfoDbModel_(Context context) {
        super();
        this.context = context;
        init_();
        _exists = false;
    }

    public LocalGroupInfoDbModel_() {
        super();
    }

    /**
     * Creates a new unsaved object per call; exists() on it returns false.
     */
    public static com.sellero.shop.db.bean.LocalGroupInfoDbModel_ getInstance_(Context context) {
        com.sellero.shop.db.bean.LocalGroupInfoDbModel_ instance_ = new com.sellero.shop.db.bean.LocalGroupInfoDbModel_(context);
        return instance_;
    }

    private void init_() {
    }

    /**
     * Called by the query helpers on each loaded row; calling it again moves the object to another
     * Context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChatImg() {
        return chat_img;
    }

    public void setChatImg(String chatImg) {
        chat_img = chatImg;
    }

    public String getChatId() {
        return chat_id;
    }

    public void setChatId(String chatId) {
        chat_id = chatId;
    }

    public String getChatName() {
        return chat_name;
    }

    public void setChatName(String chatName) {
        chat_name = chatName;
    }

    /**
     * The order uid, chat_img, chat_id, chat_name, then the row id as a Long must match readObject
     * exactly; the Context is not written.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
        stream.writeObject(uid);
        stream.writeObject(chat_img);
        stream.writeObject(chat_id);
        stream.writeObject(chat_name);
        stream.writeObject(getId());
    }

    /**
     * Reads the four strings back in writeObject's order and restores the id through setId, so a
     * null id from an unsaved object comes back null.
     */
    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        uid = ((String) stream.readObject());
        chat_img = ((String) stream.readObject());
        chat_id = ((String) stream.readObject());
        chat_name = ((String) stream.readObject());
        setId(((java.lang.Long) stream.readObject()));
    }

    public boolean exists() {
        return _exists;
    }

    private void ensureImports() {
    }

    /**
     * Never returns null: UseModel yields a fresh object; otherwise a single-row lookup via
     * getLocalDBModel is used, falling back to a fresh object when nothing matches or the action
     * was a delete; orderBy decides which row is picked.
     */
    public static com.sellero.shop.db.bean.LocalGroupInfoDbModel_ getModel_(Context context, String action, String orderBy, String returnResultValue, List<Class<? extends Annotation>> annotations) {
        com.sellero.shop.db.bean.LocalGroupInfoDbModel_ resitem = null;
        if (annotations.contains(UseModel.class)) {
            resitem = new com.sellero.shop.db.bean.LocalGroupInfoDbModel_(context);
        } else {
            if (annotations.contains(LocalDBModel.class)) {
                resitem = getLocalDBModel(context, action, orderBy);
                if (resitem == null) {
                    resitem = new com.sellero.shop.db.bean.LocalGroupInfoDbModel_(context);
                }
            } else {
                resitem = getLocalDBModel(context, action, orderBy);
                if (resitem == null) {
                    resitem = new com.sellero.shop.db.bean.LocalGroupInfoDbModel_(context);
                }
            }
        }
        return resitem;
    }

    /**
     * With UseModel no query runs; only a count option in the '$'-separated action matters, so
     * 'x=1$count=2' gives two new objects and ignores x.
     */
    public static List<com.sellero.shop.db.bean.LocalGroupInfoDbModel_> getModelList_(Context context, String action, String orderBy, String returnResultValue, List<Class<? extends Annotation>> annotations) {
        List<com.sellero.shop.db.bean.LocalGroupInfoDbModel_> reslist = null;
        if (annotations.contains(UseModel.class)) {
            reslist = new ArrayList<com.sellero.shop.db.bean.LocalGroupInfoDbModel_>();
            if (!action.equals("")) {
                String[] options = action.split("\\$");
                for (String option: options) {
                    // Every option needs an '=' and count must parse as an integer, or substring
                    // and Integer.valueOf throw.
                    String fieldName = option.substring(0, option.indexOf("="));
                    String fieldValue = option.substring((option.indexOf("=")+1));
                    if (fieldName.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(fieldValue)); i ++) {
                            reslist.add(new com.sellero.shop.db.bean.LocalGroupInfoDbModel_(context));
                        }
                    }
                }
            }
        } else {
            // Only the branch without LocalDBModel guarantees a non-null list; with LocalDBModel
            // the helper's result passes through unchanged.
            if (annotations.contains(LocalDBModel.class)) {
                reslist = getLocalDBModels(context, action, orderBy);
            } else {
                reslist = getLocalDBModels(context, action, orderBy);
                if ((reslist == null)||reslist.isEmpty()) {
                    reslist = new ArrayList<com.sellero.shop.db.bean.LocalGroupInfoDbModel_>();
                }
            }
        }
        return reslist;
    }

    public Object putModel_(String action, String orderBy, String returnResultValue) {
        Object result = new Object();
        // result is a freshly created Object, so the check always passes and the call returns
        // putLocalDBModel's result, this same object.
        if (result != null) {
            return putLocalDBModel(action, orderBy);
        } else {
            return result;
        }
    }

    private static com.sellero.shop.db.bean.LocalGroupInfoDbModel_ getLocalDBModel(Context context, String action, String order) {
        com.sellero.shop.db.bean.LocalGroupInfoDbModel_ resultItem = null; 
        //Replace @db(...) markers with their content and drop any other @name(...) markers
        String regex = "@(\\w+)\\(([^)]+)\\)";
        Matcher m = Pattern.compile(regex).matcher(action);
        String replacer = null;
        // Example: action 'chat_id = @db(abc)' becomes 'chat_id = abc', and order '@x(y)chat_name'
        // becomes 'chat_name'.
        while (m.find()) {
            if (m.group(1).equals("db")) {
                replacer = m.group(2);
                action = action.replace(m.group(0), replacer);
            } else {    
                replacer = "";
                action = action.replace(m.group(0), replacer);
            }
        }
        // order must be non-null because Pattern.matcher throws on null.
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
        // Raw SQL path: the action runs unchanged through SQLiteUtils.rawQuery and only the first
        // row is kept; these rows are not rebound.
        if ((action.toLowerCase().trim().startsWith("select "))) {
            List<com.sellero.shop.db.bean.LocalGroupInfoDbModel_> resList = SQLiteUtils.rawQuery(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class, action, (String[]) null);
            if (resList.size()>0) {
                resultItem = resList.get(0);
            }
        } else {
            boolean deleted = false;
            From sqlObj;
            if (action.toLowerCase().trim().startsWith("delete ")) {
                sqlObj = new Delete().from(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class);
                // Cuts the seven-character 'delete ' prefix, so 'delete uid = 7' leaves the WHERE
                // clause 'uid = 7'.
                action = action.substring(7);
                deleted = true;
            } else {
                sqlObj = new Select().from(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class);
            }
            if ((action!= null)&&(!action.equals(""))) {
                sqlObj = sqlObj.where(action);
            }
            if ((order!= null)&&(!order.equals(""))) {
                sqlObj = sqlObj.orderBy(order);
            }
            // A delete runs at once and yields null, which makes getModel_ fall back to a fresh
            // object.
            if (deleted) {
                sqlObj.execute();
                resultItem = null;
            } else {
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
     * 'db-ignore' must match exactly to skip; a bare 'delete' removes this row by its id; 'delete
     * <condition>' removes every matching row through getLocalDBModel; any other action saves this
     * object.
     */
    private com.sellero.shop.db.bean.LocalGroupInfoDbModel_ putLocalDBModel(String action, String order) {
        if (!action.equals("db-ignore")) {
            if (action.toLowerCase().trim().equals("delete")) {
                delete(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class, getId());
            } else {
                if (action.toLowerCase().trim().startsWith("delete ")) {
                    getLocalDBModel(context,action,order);
                } else {
                    try {
                        save();
                    } catch (Exception e) {
                        // Any save failure is wrapped and rethrown as unchecked.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return this;
    }

    private static List<com.sellero.shop.db.bean.LocalGroupInfoDbModel_> getLocalDBModels(Context context, String action, String order) {
        List<com.sellero.shop.db.bean.LocalGroupInfoDbModel_> resList;
        if ((action.toLowerCase().trim().startsWith("select "))) {
            resList = SQLiteUtils.rawQuery(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class, action, (String[]) null);
        } else {
            From sqlObj;
            if (action.toLowerCase().trim().startsWith("delete ")) {
                sqlObj = new Delete().from(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class);
                action = action.substring(7);
            } else {
                sqlObj = new Select().from(com.sellero.shop.db.bean.LocalGroupInfoDbModel_.class);
            }
            if ((action!= null)&&(!action.equals(""))) {
                sqlObj = sqlObj.where(action);
            }
            if ((order!= null)&&(!order.equals(""))) {
                sqlObj = sqlObj.orderBy(order);
            }
            resList = sqlObj.execute();
            // Every row built by the query is rebound to the caller's Context, with _fullInit set
            // only during rebind.
            if (resList != null)
            for (com.sellero.shop.db.bean.LocalGroupInfoDbModel_ _res: resList) {
                _res._fullInit = true;
                _res.rebind(context);
                _res._fullInit = false;
            }
        }
        return resList;
    }

}
