/*
 * Stores one address record in three ways: as JSON through Gson, as a row of a local SQLite table
 * through ActiveAndroid, and as a form POST through OkHttp. Reads go through getModel_ and
 * getModelList_, which query the local table or, when the UseModel annotation is present, return
 * fresh blank instances. Writes go through putModel_, which sends the instance to the server first
 * and only then saves or deletes the local row. The single-row local query keeps the contents of
 * @db(...) markers and the server path keeps @server(...) contents, and both remove every other
 * marker. One ModelExclusionStrategy decides which fields Gson reads and writes, and getAllFields
 * reuses it to build the form body.
 */
package com.sellero.shop.rpc.bean.item;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The inherited address fields map to this table. The flags and the context declared here stay out
 * of JSON because the exclusion strategy skips fields of classes whose names end in an underscore.
 */
@Table(name = "addresslistitembeans")
public final class AddressListItemBean_
    extends AddressListItemBean
    implements Serializable
{

    /**
     * Set to true only while rebind runs on a row just loaded from the local table, then reset to
     * false.
     */
    public boolean _fullInit = false;
    /**
     * The no-argument constructor leaves this true and the Context constructor sets it false, so
     * exists() is false for blank models from getInstance_ or from the fallback paths of
     * getModel_.
     */
    boolean _exists = true;
    /**
     * Set at construction or by rebind, and passed on by putLocalDBModel when it runs a delete
     * query. writeObject does not write it, so a deserialized copy has none until rebind is
     * called.
     */
    private Context context_;
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client shared by every server call of this class; each call blocks the caller through
     * execute().
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Gson exclusion strategy applied to both serialization and deserialization; an optional
     * whitelist limits which fields of AddressListItemBean take part.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance = null;
        private AddressListItemBean_ inst;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Splits the list on commas with any surrounding whitespace, so "uid , tel,name" becomes
         * uid, tel and name. A null or blank list means no whitelist.
         */
        public ModelExclusionStrategy(AddressListItemBean_ inst, String fields) {
            this.inst = inst;
            if ((fields == null)||(fields.trim().equals(""))) {
                this.fields = null;
            }
            else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped in any of these cases: a whitelist exists, the field is declared
            // in AddressListItemBean and its name is not listed; its declaring class name ends in
            // an underscore, as with _exists and context_; it comes from ActiveAndroid's Model; or
            // it is final, static, abstract or transient. With fields "uid, tel", name is dropped
            // while uid and tel remain, and the whitelist never affects fields declared in other
            // classes.
            return ((((((((fields != null)
                &&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.bean.item.AddressListItemBean")))
                &&(!fields.contains(f.getName())))||(f.getDeclaringClass().getName().endsWith("_")))
                ||(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())))
                ||(f.hasModifier(Modifier.FINAL)))
                ||(f.hasModifier(Modifier.STATIC)))
                ||(f.hasModifier(Modifier.ABSTRACT)))
                ||(f.hasModifier(Modifier.TRANSIENT));
        }

    }

    /**
     * Leaves context_ null and _exists true; Gson uses this no-argument form when it creates
     * instances.
     */
    public AddressListItemBean_() {
    }

    /**
     * Builds a blank, not yet stored model: binds the context, then marks it as not existing.
     */
    private AddressListItemBean_(Context context) {
        context_ = context;
        init_();
        _exists = false;
    }

    public static AddressListItemBean_ getInstance_(Context context) {
        return new AddressListItemBean_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public String getIsOn() {
        return this.is_on;
    }

    public void setIsOn(String is_on) {
        this.is_on = is_on;
    }

    public String getIsFar() {
        return this.is_far;
    }

    public void setIsFar(String is_far) {
        this.is_far = is_far;
    }

    /**
     * Writes the sixteen inherited string fields and then the id in a fixed order. readObject must
     * read them back in exactly this order, so any field added or moved here needs the same change
     * there.
     */
    private void writeObject(ObjectOutputStream os)
        throws IOException
    {
        os.writeObject(zip);
        os.writeObject(area);
        os.writeObject(address);
        os.writeObject(town);
        os.writeObject(ticket);
        os.writeObject(city);
        os.writeObject(is_on);
        os.writeObject(is_far);
        os.writeObject(sid);
        os.writeObject(uid);
        os.writeObject(province);
        os.writeObject(addtime);
        os.writeObject(name);
        os.writeObject(tel);
        os.writeObject(updatetime);
        os.writeObject(email);
        os.writeObject(getId());
    }

    /**
     * Each value is cast back to String and the id to Long. A stream written in another order
     * fails with ClassCastException or silently swaps two string fields. A null id comes back as
     * null.
     */
    private void readObject(ObjectInputStream is)
        throws IOException, ClassNotFoundException
    {
        zip = ((String) is.readObject());
        area = ((String) is.readObject());
        address = ((String) is.readObject());
        town = ((String) is.readObject());
        ticket = ((String) is.readObject());
        city = ((String) is.readObject());
        is_on = ((String) is.readObject());
        is_far = ((String) is.readObject());
        sid = ((String) is.readObject());
        uid = ((String) is.readObject());
        province = ((String) is.readObject());
        addtime = ((String) is.readObject());
        name = ((String) is.readObject());
        tel = ((String) is.readObject());
        updatetime = ((String) is.readObject());
        email = ((String) is.readObject());
        setId(((Long) is.readObject()));
    }

    private void ensureImports() {
    }

    /**
     * Installs the same whitelist in both directions and turns on serializeNulls. A null field is
     * therefore written as JSON null rather than omitted, and getAllFields then sends it as the
     * text null.
     */
    private static GsonBuilder getGsonBuilder(AddressListItemBean_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] { 16, 8, 128 }).serializeNulls();
    }

    public boolean exists() {
        return _exists;
    }

    /**
     * With UseModel a blank instance is returned and the selection is not consulted. Otherwise,
     * with or without LocalDBModel, the first matching local row is returned, or a blank instance
     * if there is none, so the result is never null.
     */
    public static AddressListItemBean_ getModel_(Context context, String selection, String orderBy, String groupBy, List<Class<? extends Annotation>> annotations) {
        AddressListItemBean_ tempResult_ = null;
        if (annotations.contains(UseModel.class)) {
            tempResult_ = new AddressListItemBean_(context);
        } else {
            if (annotations.contains(LocalDBModel.class)) {
                tempResult_ = (getLocalDBModel(context, selection, orderBy));
                if (tempResult_ == null) {
                    tempResult_ = new AddressListItemBean_(context);
                }
            } else {
                tempResult_ = (getLocalDBModel(context, selection, orderBy));
                if (tempResult_ == null) {
                    tempResult_ = new AddressListItemBean_(context);
                }
            }
        }
        return tempResult_;
    }

    /**
     * With UseModel the selection is read as key=value pairs joined by "$", and only count is
     * acted on: "count=3$x=1" yields three blank instances, and an empty selection yields an empty
     * list. Without UseModel the local query result is returned, and only when LocalDBModel is
     * also absent is a null or empty result replaced by a new empty list.
     */
    public static List<AddressListItemBean_> getModelList_(Context context, String selection, String orderBy, String groupBy, List<Class<? extends Annotation>> annotations) {
        List<AddressListItemBean_> tempResult_ = null;
        if (annotations.contains(UseModel.class)) {
            tempResult_ = new ArrayList<AddressListItemBean_>();
            if (!selection.equals("")) {
                String[] restrictions = selection.split("\\$");
                for (String restr: restrictions) {
                    // A pair without "=" makes indexOf return -1, and substring(0, -1) then throws
                    // StringIndexOutOfBoundsException.
                    String field = restr.substring(0, restr.indexOf("="));
                    String value = restr.substring((restr.indexOf("=")+1));
                    if (field.equals("count")) {
                        // The count is parsed again on each loop test; a non-numeric value throws
                        // NumberFormatException.
                        for (int i = 0; (i<Integer.valueOf(value));i ++) {
                            tempResult_ .add(new AddressListItemBean_(context));
                        }
                    }
                }
            }
        } else {
            if (annotations.contains(LocalDBModel.class)) {
                tempResult_ = (getLocalDBModels(context, selection, orderBy));
            } else {
                tempResult_ = (getLocalDBModels(context, selection, orderBy));
                if ((tempResult_ == null)||(tempResult_.isEmpty())) {
                    tempResult_ = new ArrayList<AddressListItemBean_>();
                }
            }
        }
        return tempResult_;
    }

    public Object putModel_(String requestUrl, String requestMethod, String resultFilter) {
        // tempResult_ starts non-null, so the server step always runs. A null from that step skips
        // the local step and becomes the result; otherwise putLocalDBModel returns this instance.
        Object tempResult_ = new Object();
        tempResult_ = ((tempResult_ == null)?null:(putServerModel(requestUrl, requestMethod, resultFilter)));
        tempResult_ = ((tempResult_ == null)?null:(putLocalDBModel(requestUrl, requestMethod)));
        return tempResult_;
    }

    /**
     * Builds a request only for the addressSave method and only when an instance is given; any
     * other case yields null. requestUrl is not used as the address: it is appended as the sid
     * query value, followed by fixed query parameters and AppConstants.VERSION_QUERY_PARAMS.
     */
    private static Request getRequest(String requestUrl, String requestMethod, String filter, AddressListItemBean_ inst) {
        Request request = null;
        if (requestMethod.equals("addressSave")) {
            if (inst!= null) {
                Request.Builder builder = new Request.Builder();
                builder.url(("https://preapi.shop.example/interface?action=add_address&sid="+ requestUrl+ "&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));

                // A blank filter falls back to twelve default field names. These also become the
                // Gson whitelist, so only those inherited fields appear as form parameters.
                Map<String, String> fields = inst.getAllFields(((filter.trim().equals(""))?"uid, ticket, name, tel, address, zip, province, city, area, email, addtime, is_on":filter));
                if (! fields.isEmpty()) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    for (String name: fields.keySet()) {
                        bodyBuilder = bodyBuilder.add(name, fields.get(name));
                    }
                    builder.post(bodyBuilder.build());
                } else {
                    // With no fields to send, an empty body is still posted, so the request stays
                    // a POST.
                    builder.post(RequestBody.create(null, new byte[0]));
                }
                request = builder.build();
            }
        }
        return request;
    }

    /**
     * Acts only for addressSave with an instance. An empty JSON array returns null, which makes
     * the put fail; a non-empty array uses its first element; a non-object gives null; an object
     * is parsed and passed to CastUtility.copy together with inst. On success the raw response
     * text is returned, not the parsed model.
     */
    private static String processResponse(String responseString, String requestUrl, String requestMethod, String filter, AddressListItemBean_ inst) {
        String result = responseString;
        if (requestMethod.equals("addressSave")) {
            if (inst!= null) {
                JsonElement resultElem = new JsonParser().parse(responseString);
                if (resultElem.isJsonArray()) {
                    if (resultElem.getAsJsonArray().size()==0) {
                        return null;
                    } else {
                        resultElem = resultElem.getAsJsonArray().get(0);
                    }
                }
                if (!resultElem.isJsonObject()) {
                    result = null;
                } else {
                    AddressListItemBean_ updatedModel = getGson().fromJson(resultElem, AddressListItemBean_.class);
                    CastUtility.copy(updatedModel, inst);
                }
            }
        }
        return result;
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A null or blank fields string serializes every eligible field; otherwise only the named
     * fields of AddressListItemBean are written.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    public static AddressListItemBean_ fromJson(String json) {
        return getGson().fromJson(json, AddressListItemBean_.class);
    }

    public static AddressListItemBean_ fromJson(JsonElement json) {
        return getGson().fromJson(json, AddressListItemBean_.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type, which would be lost at runtime
     * with a plain List.class.
     */
    public static List<AddressListItemBean_> listFromJson(String json) {
        java.lang.reflect.Type listType = new TypeToken<List<AddressListItemBean_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<AddressListItemBean_> listFromJson(JsonElement json) {
        java.lang.reflect.Type listType = new TypeToken<List<AddressListItemBean_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(AddressListItemBean_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static AddressListItemBean_ getLocalDBModel(Context context, String selection, String orderBy) {
        AddressListItemBean_ result = null;
        boolean delete = false;
        Pattern functionCall = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = functionCall.matcher(selection);
        while (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                selection = selection.replace(matcher.group(0), matcher.group(2));
                continue;
            }
            selection = selection.replace(matcher.group(0), "");
        }
        matcher = functionCall.matcher(orderBy);
        while (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        // A full statement starting with "select " runs as raw SQL and yields its first row, which
        // is not bound to the context.
        if (selection.toLowerCase().trim().startsWith("select ")) {
            List<AddressListItemBean_> tempModels = SQLiteUtils.rawQuery(AddressListItemBean_.class, selection, null);
            if (tempModels.size()> 0) {
                result = tempModels.get(0);
            }
        } else {
            From db = null;
            // "delete " is seven characters long, so substring(7) leaves the WHERE part. The
            // matching rows are deleted and null is returned.
            if (selection.toLowerCase().trim().startsWith("delete ")) {
                db = new Delete().from(AddressListItemBean_.class);
                selection = selection.substring(7);
                delete = true;
            } else {
                db = new Select().from(AddressListItemBean_.class);
            }
            if ((selection!= null)&&(!selection.equals(""))) {
                db = db.where(selection);
            }
            if ((orderBy!= null)&&(!orderBy.equals(""))) {
                db = db.orderBy(orderBy);
            }
            if (delete) {
                db.execute();
            } else {
                // executeSingle gives the first matching row or null; a row that is found gets
                // bound to the caller's context.
                result = ((AddressListItemBean_) db.executeSingle());
                if (result!= null) {
                    AddressListItemBean_ localModel = result;
                    localModel._fullInit = true;
                    localModel.rebind(context);
                    localModel._fullInit = false;
                }
            }
        }
        return result;
    }

    /**
     * "db-ignore" skips local storage, and "delete" removes this instance's row by id. A string
     * starting with "delete " runs as a bulk delete, with requestMethod as the order clause.
     * Anything else saves this instance, and any exception is wrapped in a RuntimeException. The
     * instance itself is returned in every case.
     */
    private AddressListItemBean_ putLocalDBModel(String requestUrl, String requestMethod) {
        if (!requestUrl.equals("db-ignore")) {
            if (requestUrl.toLowerCase().trim().equals("delete")) {
                delete(AddressListItemBean_.class, this.getId());
            } else {
                if (requestUrl.toLowerCase().trim().startsWith("delete ")) {
                    getLocalDBModel(context_, requestUrl, requestMethod);
                } else {
                    try {
                        save();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Uses the same query rules as getLocalDBModel but returns every row and does not strip @
     * markers. Rows from the Select path are bound to the context; raw "select " results are
     * returned without rebind.
     */
    private static List<AddressListItemBean_> getLocalDBModels(Context context, String selection, String orderBy) {
        List<AddressListItemBean_> result = null;
        if (selection.toLowerCase().trim().startsWith("select ")) {
            result = SQLiteUtils.rawQuery(AddressListItemBean_.class, selection, null);
        } else {
            From db = null;
            if (selection.toLowerCase().trim().startsWith("delete ")) {
                db = new Delete().from(AddressListItemBean_.class);
                selection = selection.substring(7);
            } else {
                db = new Select().from(AddressListItemBean_.class);
            }
            if ((selection!= null)&&(!selection.equals(""))) {
                db = db.where(selection);
            }
            if ((orderBy!= null)&&(!orderBy.equals(""))) {
                db = db.orderBy(orderBy);
            }
            result = db.execute();
            for (AddressListItemBean_ localModel: result) {
                localModel._fullInit = true;
                localModel.rebind(context);
                localModel._fullInit = false;
            }
        }
        return result;
    }

    private static String requestToServer(String requestUrl, String requestMethod, String resultFilter, AddressListItemBean_ inst) {
        Response response = null;
        String result = null;
        Pattern functionCall = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = functionCall.matcher(requestUrl);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                requestUrl = requestUrl.replace(matcher.group(0), matcher.group(2));
                continue;
            }
            requestUrl = requestUrl.replace(matcher.group(0), "");
        }
        matcher = functionCall.matcher(requestMethod);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                requestMethod = requestMethod.replace(matcher.group(0), matcher.group(2));
            } else {
                requestMethod = requestMethod.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(requestUrl, requestMethod, resultFilter, inst);
            if (request == null) {
                if (requestMethod.equals("")) {
                    result = "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = processResponse(response.body().string(), requestUrl, requestMethod, resultFilter, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    /**
     * Parses the response text. A null response stays null, an empty array gives null, an array
     * gives its first element, and an object is parsed and bound to the context. Any other JSON
     * value also gives null.
     */
    private static AddressListItemBean_ getServerModel(Context context, String requestUrl, String requestMethod, String resultFilter) {
        AddressListItemBean_ result = null;
        String respString = requestToServer(requestUrl, requestMethod, resultFilter, null);
        if (respString!= null) {
            try {
                JsonElement resultElem = new JsonParser().parse(respString);
                if (resultElem.isJsonArray()) {
                    if (resultElem.getAsJsonArray().size()==0) {
                        return result;
                    } else {
                        resultElem = resultElem.getAsJsonArray().get(0);
                    }
                }
                if (resultElem.isJsonObject()) {
                    result = fromJson(resultElem);
                    if (result!= null) {
                        result.rebind(context);
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(respString, ex);
            }
        }
        return result;
    }

    /**
     * "server-ignore" skips the network and lets the put go on. Otherwise a null response string
     * stops putModel_ before the local step. The parameter is reused to hold the response text.
     */
    private AddressListItemBean_ putServerModel(String requestUrl, String requestMethod, String resultFilter) {
        AddressListItemBean_ result = this;
        requestUrl = (requestUrl.equals("server-ignore")?requestUrl:(requestToServer(requestUrl, requestMethod, resultFilter, this)));
        return ((requestUrl == null)?null:result);
    }

    /**
     * A null response, or JSON that is neither an object nor an array, gives an empty list. An
     * object gives a one-element list, and an array is parsed with Gson with each element bound to
     * the context.
     */
    private static List<AddressListItemBean_> getServerModels(Context context, String requestUrl, String requestMethod, String resultFilter) {
        List<AddressListItemBean_> result = null;
        String respString = requestToServer(requestUrl, requestMethod, resultFilter, null);
        if (respString == null) {
            result = new ArrayList<AddressListItemBean_>();
        } else {
            try {
                JsonElement resultElem = new JsonParser().parse(respString);
                if (resultElem.isJsonObject()) {
                    result = new ArrayList<AddressListItemBean_>();
                    AddressListItemBean_ tempResult = fromJson(resultElem);
                    if (tempResult!= null) {
                        tempResult.rebind(context);
                    }
                    result.add(tempResult);
                } else {
                    if (resultElem.isJsonArray()) {
                        java.lang.reflect.Type listType = new TypeToken<List<AddressListItemBean_>>() {
                        }.getType();
                        result = getGson().fromJson(resultElem, listType);
                        for (AddressListItemBean_ localModel: result) {
                            localModel.rebind(context);
                        }
                    } else {
                        result = new ArrayList<AddressListItemBean_>();
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(respString, ex);
            }
        }
        return result;
    }

    /**
     * Serializes this instance to a JSON tree under the same whitelist and keeps each value's JSON
     * text. A string loses only its outer quotes, so "abc" becomes abc while escape sequences stay
     * escaped. Numbers keep their digits, and a null field becomes the text null.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldJsonMap = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
                String fieldStringValue = entry.getValue().toString();
                if (fieldStringValue.startsWith("\"")) {
                    fieldStringValue = fieldStringValue.substring(1, (fieldStringValue.length()- 1));
                }
                fieldJsonMap.put(entry.getKey(), fieldStringValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return fieldJsonMap;
    }

}
