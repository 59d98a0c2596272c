/*
 * Maps a user's login and profile record to the ActiveAndroid table "userloginbeans", with
 * hand-written Java serialization and static factories that DecleX-style model injection calls.
 * getModel_ and getModelList_ check the annotation kinds in kindList. Under UseModel they build
 * fresh, unsaved instances. Otherwise they query the local database through getLocalDBModel or
 * getLocalDBModels. putModel_ goes through putLocalDBModel, which saves this object, deletes rows,
 * or does nothing, depending on the parameters string. Every instance built here carries a Context
 * in context_, which rebind replaces after rows are loaded, and _exists separates freshly built
 * objects from ones made through the public no-arg constructor.
 */
package com.sellero.shop.rpc.bean;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户信息
 *
 */
@Table(name = "userloginbeans")
public final class UserLoginBean_
        extends com.sellero.shop.rpc.bean.UserLoginBean
        implements java.io.Serializable
{

    /**
     * Fixed so that streams written by writeObject stay readable; changing it makes previously
     * written streams fail to deserialize.
     */
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Context bound by the private constructor or by rebind; it is null for objects made with the
     * no-arg constructor or restored by readObject, and putLocalDBModel passes it on for "delete
     * ..." statements.
     */
    private android.content.Context context_;

    /**
     * Left true by the public no-arg constructor; the private constructor sets it false, so
     * exists() is false for every instance built by getInstance_ or the factory fallbacks.
     */
    boolean _exists = true;

    /**
     * Raised to true only while rebind runs on rows loaded by a Select query, then lowered again;
     * nothing in this class reads it.
     */
    public boolean _fullInit = false;


    /**
     * <em>Default</em> constructor, used for injection
     */
    public UserLoginBean_() {
        // Leaves context_ null and _exists true; call rebind before anything that needs the
        // context.
        super();
    }

    /**
     * <em>Internal</em> constructor. Please use getInstance method
     * @param context the context
     */
    private UserLoginBean_(android.content.Context context) {
        super();
        context_ = context;
        init_();
        // Set after init_ so a newly built object reports exists() as false; nothing has been read
        // from storage for it.
        _exists = false;
    }

    /**
     * Get UserLoginBean_ instance that can be used
     * @param context the context
     * @return a new instance of UserLoginBean_
     */
    public static UserLoginBean_ getInstance_(android.content.Context context) {
        // Returns an unsaved instance bound to the context; no database access happens here.
        UserLoginBean_ instance = new UserLoginBean_(context);

        return instance;
    }


    private void init_() {

    }

    /**
     * To rebind a model context.
     * @param context the new context to be bound
     */
    public void rebind(android.content.Context context) {
        // Used by the query helpers to attach the caller's context to rows loaded from the
        // database; init_ has an empty body, so only context_ changes.
        context_ = context;
        init_();
    }


    /**
     * The setters and getters below assign and read the snake_case fields of UserLoginBean
     * directly, with no checks; changes reach the database only through putModel_.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public int getIsPwd() {
        return is_pwd;
    }

    public void setIsPwd(int is_pwd) {
        this.is_pwd = is_pwd;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getImgM() {
        return img_m;
    }

    public void setImgM(String img_m) {
        this.img_m = img_m;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgS() {
        return img_s;
    }

    public void setImgS(String img_s) {
        this.img_s = img_s;
    }

    public String getQcodeTicket() {
        return qcode_ticket;
    }

    public void setQcodeTicket(String qcode_ticket) {
        this.qcode_ticket = qcode_ticket;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImgB() {
        return img_b;
    }

    public void setImgB(String img_b) {
        this.img_b = img_b;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getYlhRcmd() {
        return ylh_rcmd;
    }

    public void setYlhRcmd(String ylh_rcmd) {
        this.ylh_rcmd = ylh_rcmd;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getYlhMobile() {
        return ylh_mobile;
    }

    public void setYlhMobile(String ylh_mobile) {
        this.ylh_mobile = ylh_mobile;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getYlhEmail() {
        return ylh_email;
    }

    public void setYlhEmail(String ylh_email) {
        this.ylh_email = ylh_email;
    }

    public double getUserLimit() {
        return user_limit;
    }

    public void setUserLimit(double user_limit) {
        this.user_limit = user_limit;
    }

    public double getUserMoney() {
        return user_money;
    }

    public void setUserMoney(double user_money) {
        this.user_money = user_money;
    }

    public double getUserJifen() {
        return user_jifen;
    }

    public void setUserJifen(double user_jifen) {
        this.user_jifen = user_jifen;
    }

    public int getIsMb() {
        return is_mb;
    }

    public void setIsMb(int is_mb) {
        this.is_mb = is_mb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getYlhMid() {
        return ylh_mid;
    }

    public void setYlhMid(String ylh_mid) {
        this.ylh_mid = ylh_mid;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getUserLgq() {
        return user_lgq;
    }

    public void setUserLgq(double user_lgq) {
        this.user_lgq = user_lgq;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public double getUserDuobao() {
        return user_duobao;
    }

    public void setUserDuobao(double user_duobao) {
        this.user_duobao = user_duobao;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getYlhUid() {
        return ylh_uid;
    }

    public void setYlhUid(String ylh_uid) {
        this.ylh_uid = ylh_uid;
    }

    public void setMembership(double membership) {
        this.membership = membership;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public double getUserScore() {
        return user_score;
    }

    public void setUserScore(double user_score) {
        this.user_score = user_score;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getLockType() {
        return lock_type;
    }

    public void setLockType(int lock_type) {
        this.lock_type = lock_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setSubscribe(double subscribe) {
        this.subscribe = subscribe;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsOn() {
        return is_on;
    }

    public void setIsOn(int is_on) {
        this.is_on = is_on;
    }

    public void setNewheadimgurl(String newheadimgurl) {
        this.newheadimgurl = newheadimgurl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPwdBak() {
        return pwd_bak;
    }

    public void setPwdBak(String pwd_bak) {
        this.pwd_bak = pwd_bak;
    }

    public String getQcodeUrl() {
        return qcode_url;
    }

    public void setQcodeUrl(String qcode_url) {
        this.qcode_url = qcode_url;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getYlhLastUpdate() {
        return ylh_last_update;
    }

    public void setYlhLastUpdate(String ylh_last_update) {
        this.ylh_last_update = ylh_last_update;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public double getAllMoney() {
        return all_money;
    }

    public void setAllMoney(double all_money) {
        this.all_money = all_money;
    }

    public void setAffiliate(double affiliate) {
        this.affiliate = affiliate;
    }

    public String getYlhToken() {
        return ylh_token;
    }

    public void setYlhToken(String ylh_token) {
        this.ylh_token = ylh_token;
    }

    public double getUserQuan() {
        return user_quan;
    }

    public void setUserQuan(double user_quan) {
        this.user_quan = user_quan;
    }


    /**
     * Writes every field in a fixed order that readObject must mirror exactly; ints and doubles
     * use primitive writes and strings use writeObject. context_, _exists and _fullInit are not
     * written.
     */
    private void writeObject(java.io.ObjectOutputStream os) throws java.io.IOException {
        os.writeObject(country);
        os.writeInt(is_pwd);
        os.writeObject(language);
        os.writeObject(img_m);
        os.writeObject(type);
        os.writeObject(img_s);
        os.writeObject(qcode_ticket);
        os.writeObject(province);
        os.writeObject(tel);
        os.writeObject(img_b);
        os.writeObject(info);
        os.writeObject(expiretime);
        os.writeObject(ylh_rcmd);
        os.writeInt(level);
        os.writeObject(openid);
        os.writeObject(ylh_mobile);
        os.writeObject(ip);
        os.writeObject(ylh_email);
        os.writeDouble(user_limit);
        os.writeDouble(user_money);
        os.writeDouble(user_jifen);
        os.writeInt(is_mb);
        os.writeObject(name);
        os.writeObject(qcode);
        os.writeObject(pwd);
        os.writeObject(ylh_mid);
        os.writeInt(send);
        os.writeObject(birthday);
        os.writeDouble(user_lgq);
        os.writeObject(img);
        os.writeObject(unionid);
        os.writeDouble(user_duobao);
        os.writeObject(city);
        os.writeObject(ylh_uid);
        os.writeDouble(membership);
        os.writeObject(uid);
        os.writeDouble(user_score);
        os.writeObject(nickname);
        os.writeObject(headimgurl);
        os.writeInt(lock_type);
        os.writeObject(email);
        os.writeObject(ticket);
        os.writeDouble(subscribe);
        os.writeInt(sex);
        os.writeInt(is_on);
        os.writeObject(newheadimgurl);
        os.writeObject(token);
        os.writeObject(pwd_bak);
        os.writeObject(qcode_url);
        os.writeObject(addtime);
        os.writeObject(ylh_last_update);
        os.writeObject(updatetime);
        os.writeDouble(all_money);
        os.writeDouble(affiliate);
        os.writeObject(ylh_token);
        os.writeDouble(user_quan);
        // The row id goes last as a boxed Long, so an unsaved model writes null.
        os.writeObject(getId());
    }

    /**
     * Reads fields in exactly the order writeObject wrote them; reordering or adding a field on
     * only one side shifts every later value and causes a ClassCastException or a wrong read.
     */
    private void readObject(java.io.ObjectInputStream is) throws java.io.IOException, ClassNotFoundException {
        country = (String) is.readObject();
        is_pwd = is.readInt();
        language = (String) is.readObject();
        img_m = (String) is.readObject();
        type = (String) is.readObject();
        img_s = (String) is.readObject();
        qcode_ticket = (String) is.readObject();
        province = (String) is.readObject();
        tel = (String) is.readObject();
        img_b = (String) is.readObject();
        info = (String) is.readObject();
        expiretime = (String) is.readObject();
        ylh_rcmd = (String) is.readObject();
        level = is.readInt();
        openid = (String) is.readObject();
        ylh_mobile = (String) is.readObject();
        ip = (String) is.readObject();
        ylh_email = (String) is.readObject();
        user_limit = is.readDouble();
        user_money = is.readDouble();
        user_jifen = is.readDouble();
        is_mb = is.readInt();
        name = (String) is.readObject();
        qcode = (String) is.readObject();
        pwd = (String) is.readObject();
        ylh_mid = (String) is.readObject();
        send = is.readInt();
        birthday = (String) is.readObject();
        user_lgq = is.readDouble();
        img = (String) is.readObject();
        unionid = (String) is.readObject();
        user_duobao = is.readDouble();
        city = (String) is.readObject();
        ylh_uid = (String) is.readObject();
        membership = is.readDouble();
        uid = (String) is.readObject();
        user_score = is.readDouble();
        nickname = (String) is.readObject();
        headimgurl = (String) is.readObject();
        lock_type = is.readInt();
        email = (String) is.readObject();
        ticket = (String) is.readObject();
        subscribe = is.readDouble();
        sex = is.readInt();
        is_on = is.readInt();
        newheadimgurl = (String) is.readObject();
        token = (String) is.readObject();
        pwd_bak = (String) is.readObject();
        qcode_url = (String) is.readObject();
        addtime = (String) is.readObject();
        ylh_last_update = (String) is.readObject();
        updatetime = (String) is.readObject();
        all_money = is.readDouble();
        affiliate = is.readDouble();
        ylh_token = (String) is.readObject();
        user_quan = is.readDouble();
        // A null id restores an unsaved model. context_ stays null after reading until rebind is
        // called.
        setId((Long) is.readObject());
    }




    /**
     * False for objects built by this class's factories, true for ones made with the no-arg
     * constructor.
     */
    public boolean exists() {
        return _exists;
    }

    private void ensureImports() {

    }


    /**
     * This Method allows to get a LocalDB model
     * @param context The current context
     *
     * @return The model for the specific arguments
     */
    public static UserLoginBean_ getModel_(Context context, String parameters, String orderBy, String key, List<Class<? extends Annotation>> kindList) {
        // kindList must not be null, and parameters and orderBy must not be null on the database
        // paths. For example, a kindList holding only LocalDBModel with parameters "@db(uid =
        // '7')" queries for the first matching row and returns a fresh instance when none matches.
        UserLoginBean_ model = null;
        // UseModel is checked first, so it wins when both kinds are present, and no query runs.
        if (kindList.contains(UseModel.class)) {
            model = new UserLoginBean_(context);
        } else if (kindList.contains(LocalDBModel.class)) {
            model = getLocalDBModel(context, parameters, orderBy);
            if (model == null) {
                model = new UserLoginBean_(context);
            }
        } else if (model == null) {
            model = getLocalDBModel(context, parameters, orderBy);
            if (model == null) {
                model = new UserLoginBean_(context);
            }
        }
        return model;
    }

    /**
     * This Method allows to get a list of LocalDB models
     * @param context The current context
     *
     * @return The list of models for the specific arguments
     */
    public static List<UserLoginBean_> getModelList_(Context context, String parameters, String orderBy, String key, List<Class<? extends Annotation>> kindList) {
        // The result depends on the kinds: fresh instances under UseModel, query results
        // otherwise.
        List<UserLoginBean_> list = null;
        if (kindList.contains(UseModel.class)) {
            list = new ArrayList<UserLoginBean_>();
            // Under UseModel, parameters is a '$'-separated list of key=value pairs, and only
            // "count" acts. For example, "count=3$x=1" yields three fresh instances, and an empty
            // string yields an empty list.
            if (!parameters.equals("")) {
                String splitStrings[] = parameters.split("\\$");
                for (String s : splitStrings) {
                    // A piece with no '=' makes indexOf return -1, so substring throws
                    // StringIndexOutOfBoundsException; a non-numeric count throws
                    // NumberFormatException.
                    String key2 = s.substring(0, s.indexOf("="));
                    String value = s.substring(s.indexOf("=")+1);
                    if (key2.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i=0; i < count; i++) {
                            UserLoginBean_ model = new UserLoginBean_(context);
                            list.add(model);
                        }
                    }
                }
            }
        } else if (kindList.contains(LocalDBModel.class)) {
            // The query result is returned as it comes, so an empty list stays empty.
            list = getLocalDBModels(context, parameters, orderBy);
        } else if (list == null) {
            list = getLocalDBModels(context, parameters, orderBy);
            // Only this fallback branch replaces a null or empty result with a new ArrayList.
            if (list == null || list.isEmpty()) {
                list = new ArrayList<UserLoginBean_>();
            }
        }

        return list;
    }

    /**
     * This Method stores this model in the LocalDB
     *
     * @return The stored model
     */
    public Object putModel_(String parameters, String orderBy, String key) {
        Object target = new Object();
        // target is never null at this point, so the returned value is always putLocalDBModel's
        // result, which is this model.
        if (target != null) {
            target = putLocalDBModel(parameters, orderBy);
        }
        return target;
    }

    /**
     * <em>Internal</em> method. Please use getModel_ method
     */
    private static UserLoginBean_ getLocalDBModel(Context context, String parameters, String orderBy) {
        // Rewrites @name(text) markers in both strings, then runs either a raw SQL select, a
        // delete, or a built Select that returns one row.
        String where = parameters;
        String thisOrderBy = orderBy;
        // Captures a marker name and the text inside the parentheses. For example, "@db(uid =
        // '7')@api(u)" becomes "uid = '7'", because @db keeps its inner text and any other marker
        // is dropped.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher;

        matcher = pattern.matcher(where);
        while (matcher.find()) {
            String annotation = matcher.group(1);
            // String.replace swaps every copy of the matched marker at once, while the matcher
            // keeps scanning the original string, so repeated markers are each handled.
            if (annotation.equals("db")) {
                String value = matcher.group(2);
                where = where.replace(matcher.group(0), value);
            } else {
                where = where.replace(matcher.group(0), "");
            }
        }
        matcher = pattern.matcher(thisOrderBy);
        // Every marker in orderBy is rewritten too; orderBy must not be null.
        while (matcher.find()) {
            String annotation = matcher.group(1);
            if (annotation.equals("db")) {
                String value = matcher.group(2);
                thisOrderBy = thisOrderBy.replace(matcher.group(0), value);
            } else {
                thisOrderBy = thisOrderBy.replace(matcher.group(0), "");
            }
        }

        UserLoginBean_ model = null;

        // The text is checked in lower case after trimming, so "SELECT " and " select " also take
        // the raw-query path.
        if (where.toLowerCase().trim().startsWith("select ")) {
            List<UserLoginBean_> objectList = SQLiteUtils.rawQuery(UserLoginBean_.class, where, null);
            // An empty result leaves model null. Rows from this raw path are not rebound, so their
            // context_ is not set here.
            if (objectList.size() > 0) {
                model = objectList.get(0);
            }
        } else {
            From modelQuery = null;
            boolean isDeleteQuery = false;
            // For a delete, the first seven characters (the length of "delete ") are cut, and the
            // rest becomes the WHERE clause.
            if (where.toLowerCase().trim().startsWith("delete ")) {
                modelQuery = new Delete().from(UserLoginBean_.class);
                where = where.substring(7);
                isDeleteQuery = true;
            } else {
                modelQuery = new Select().from(UserLoginBean_.class);
            }

            // With no WHERE text, every row is matched, so a Select returns an arbitrary first row
            // and a Delete clears the table.
            if (where != null && !where.equals("")) {
                modelQuery = modelQuery.where(where);
            }

            if (thisOrderBy != null && !thisOrderBy.equals("")) {
                modelQuery = modelQuery.orderBy(thisOrderBy);
            }

            if (isDeleteQuery) {
                // A delete returns null from this method, so getModel_ then falls back to a fresh
                // instance.
                modelQuery.execute();
            } else {
                // executeSingle returns one row or null when nothing matches.
                model = (UserLoginBean_) modelQuery.executeSingle();
                if (model != null) {
                    // Marks the rebind of a loaded row so code running during init_ could tell it
                    // apart from a fresh construction.
                    model._fullInit = true;
                    model.rebind(context);
                    model._fullInit = false;
                }
            }
        }

        return model;
    }

    /**
     * <em>Internal</em> method. Please use putModel_ method
     */
    private UserLoginBean_ putLocalDBModel(String parameters, String orderBy) {
        // parameters must not be null. The exact, case-sensitive "db-ignore" skips all database
        // work, while the delete checks ignore case and surrounding spaces.
        if (!parameters.equals("db-ignore")) {
            // Removes this model's own row by id through ActiveAndroid's static delete.
            if (parameters.toLowerCase().trim().equals("delete")) {
                this.delete(UserLoginBean_.class, this.getId());
            } else if (parameters.toLowerCase().trim().startsWith("delete ")) {
                // Passes a "delete ..." statement to getLocalDBModel, which rewrites markers and
                // deletes the matching rows; this object's fields are not touched.
                getLocalDBModel(context_, parameters, orderBy);
            } else {
                try {
                    this.save();
                } catch (Exception e) {
                    // Any failure from save is wrapped in an unchecked RuntimeException, so
                    // callers are not forced to catch a checked type.
                    throw new RuntimeException(e);
                }
            }
        }

        // Returns this object in every branch, including after it has been deleted.
        return this;
    }

    /**
     * <em>Internal</em> method. Please use getModelList_ method
     */
    private static List<UserLoginBean_> getLocalDBModels(Context context, String parameters, String orderBy) {
        // Unlike getLocalDBModel, this method does not rewrite @name(...) markers, so parameters
        // and orderBy reach SQL exactly as given.
        String where = parameters;
        String thisOrderBy = orderBy;

        List<UserLoginBean_> list = null;
        if (where.toLowerCase().trim().startsWith("select ")) {
            // Raw-query rows are returned without rebind, so their context_ stays unset.
            list = SQLiteUtils.rawQuery(UserLoginBean_.class, where, null);
        } else {
            From modelQuery = null;
            if (where.toLowerCase().trim().startsWith("delete ")) {
                // Strips the "delete " keyword the same way getLocalDBModel does before using the
                // rest as the WHERE clause.
                modelQuery = new Delete().from(UserLoginBean_.class);
                where = where.substring(7);
            } else {
                modelQuery = new Select().from(UserLoginBean_.class);
            }

            if (where != null && !where.equals("")) {
                modelQuery = modelQuery.where(where);
            }

            if (thisOrderBy != null && !thisOrderBy.equals("")) {
                modelQuery = modelQuery.orderBy(thisOrderBy);
            }

            // Each loaded row is rebound to the caller's context, with _fullInit raised while that
            // happens.
            list = modelQuery.execute();
            for (UserLoginBean_ model : list) {
                model._fullInit = true;
                model.rebind(context);
                model._fullInit = false;
            }
        }

        return list;
    }
}
