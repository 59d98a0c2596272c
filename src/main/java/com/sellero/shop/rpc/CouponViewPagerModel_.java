/*
 * Supplies coupon pager model objects, built blank or decoded with Gson from a JSON reply
 * requested through OkHttp. Callers enter through getModel_ or getModelList_, whose annotation
 * list decides between local creation and a server fetch. A fetch flows through requestToServer,
 * which strips markers from query and action, gets a request from getRequest and hands the body to
 * processResponse before parsing. Each decoded object is then given the caller's Context through
 * rebind. The nested exclusion strategy filters fields for both encoding and decoding, optionally
 * to a named subset.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CouponViewPagerModel_
    extends CouponViewPagerModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client for all instances of this class; execute() on it runs synchronously on the
     * caller's thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Assigned only by the private constructor and rebind. It is excluded from JSON because its
     * declaring class name ends with an underscore.
     */
    private Context context;

    private CouponViewPagerModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    /**
     * Leaves context null. Gson creates decoded objects through this constructor, so rebind must
     * follow each parse.
     */
    public CouponViewPagerModel_() {
        super();
    }

    public static CouponViewPagerModel_ getInstance_(Context context) {
        return new CouponViewPagerModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Empty hooks mean Java serialization stores nothing for the fields declared here, so context
     * comes back null until rebind.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * The same instance and field list feed both strategies, so a list restricts decoding too.
     * serializeNulls keeps null fields as JSON null.
     */
    private static GsonBuilder getGsonBuilder(CouponViewPagerModel_ obj, String fieldList) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(obj, fieldList)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(obj, fieldList)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * A GET is built only for the cleaned action couponviewpager with no instance; any other input
     * returns null, meaning no request. The query goes in unencoded, followed by the app, device
     * and AppConstants.VERSION_QUERY_PARAMS parameters.
     */
    private static Request getRequest(String query, String action, String extraData, CouponViewPagerModel_ obj) {
        Request requestObj = null;
        if (action.equals("couponviewpager")&&(obj == null)) {
            Request.Builder builder = new Request.Builder();
            builder.url(("https://preapi.shopservice.example/interface?" +(((("action=mycoupons&" + query)+"&appver=3.5.06&devicetype=android&platform=android")+AppConstants.VERSION_QUERY_PARAMS)) ));
            requestObj = builder.build();
        }
        return requestObj;
    }

    /**
     * Hook between download and parsing; it passes the body through untouched.
     */
    @SuppressWarnings("unused")
    private static String processResponse(String responseBody, String query, String action, String extraData, CouponViewPagerModel_ obj) {
        return responseBody;
    }

    /**
     * UseModel yields a blank instance without any request. Otherwise the server result is used,
     * or a blank context-bound instance if it is null, so this never returns null. Request or
     * parse failures propagate as exceptions.
     */
    public static CouponViewPagerModel_ getModel_(Context applicationContext, String query, String action, String extraData, List<Class<? extends Annotation>> annotations) {
        CouponViewPagerModel_ obj = null;
        if (annotations.contains(UseModel.class)) {
            obj = new CouponViewPagerModel_(applicationContext);
        } else {
            if (annotations.contains(ServerModel.class)) {
                obj = getServerModel(applicationContext, query, action, extraData);
                if (obj == null) {
                    obj = new CouponViewPagerModel_(applicationContext);
                }
            } else {
                obj = getServerModel(applicationContext, query, action, extraData);
                if (obj == null) {
                    obj = new CouponViewPagerModel_(applicationContext);
                }
            }
        }
        return obj;
    }

    /**
     * Only when neither annotation is present is a null or empty server list swapped for a new
     * empty list.
     */
    public static List<CouponViewPagerModel_> getModelList_(Context applicationContext, String query, String action, String extraData, List<Class<? extends Annotation>> annotations) {
        List<CouponViewPagerModel_> objList = null;
        if (annotations.contains(UseModel.class)) {
            objList = new ArrayList<CouponViewPagerModel_>();
            if (!query.equals("")) {
                // Parts are separated by dollar signs and read as key=value around the first
                // equals sign. count=2$sort=new adds two blank instances, and repeated count
                // entries add together.
                for (String fullParam: query.split("\\$")) {
                    String paramKey = fullParam.substring(0, fullParam.indexOf("="));
                    String paramValue = fullParam.substring((fullParam.indexOf("=")+ 1));
                    if (paramKey.equals("count")) {
                        // A non-numeric count throws NumberFormatException; zero or a negative
                        // count adds nothing.
                        for (int i = 0; (i<Integer.valueOf(paramValue)); i ++) {
                            objList.add(new CouponViewPagerModel_(applicationContext));
                        }
                    }
                }
            }
        } else {
            if (annotations.contains(ServerModel.class)) {
                objList = getServerModels(applicationContext, query, action, extraData);
            } else {
                objList = getServerModels(applicationContext, query, action, extraData);
                if ((objList == null) ||objList.isEmpty()) {
                    objList = new ArrayList<CouponViewPagerModel_>();
                }
            }
        }
        return objList;
    }

    @SuppressWarnings("unused")
    public void modelInit_(String query, String action, String extraData) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * With a list like id, title, only those of the fields declared in CouponViewPagerModel are
     * written; the general exclusion rules still apply.
     */
    public String toJson(String fieldList) {
        return getGson(this, fieldList).toJson(this);
    }

    /**
     * Decoding uses no field list, and the object has a null context until rebind.
     */
    public static CouponViewPagerModel_ fromJson(String json) {
        return getGson().fromJson(json, CouponViewPagerModel_.class);
    }

    public static CouponViewPagerModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CouponViewPagerModel_.class);
    }

    public static List<CouponViewPagerModel_> listFromJson(String json) {
        Type itemType = (new com.google.gson.reflect.TypeToken<List<CouponViewPagerModel_>>() {
                }.getType());
        return getGson().fromJson(json, itemType);
    }

    public static List<CouponViewPagerModel_> listFromJson(JsonElement json) {
        Type itemType = (new com.google.gson.reflect.TypeToken<List<CouponViewPagerModel_>>() {
                }.getType());
        return getGson().fromJson(json, itemType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(CouponViewPagerModel_ obj, String fieldList) {
        return getGsonBuilder(obj, fieldList).create();
    }

    private static String requestToServer(String query, String action, String extraData, CouponViewPagerModel_ obj) {
        String responseBody = null;
        Response response = null;
        // Keep the content of @server(...) markers and strip any other @name(...) marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        // For query page=1@server(&n=20)@tag(x) the result is page=1&n=20. A closing parenthesis
        // ends the marker text, and replace drops every copy of a matched marker.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }
        try {
            Request httpRequest = getRequest(query, action, extraData, obj);
            // With no request, an empty action gives an empty body and any other action gives
            // null, read by callers as no data.
            if (httpRequest == null) {
                if (action.equals("")) {
                    responseBody = "";
                }
            } else {
                response = okHttpClient.newCall(httpRequest).execute();
                // A status outside 200 to 299 throws ServerResponseException with the response.
                if (response.isSuccessful()) {
                    responseBody = response.body().string();
                    responseBody = processResponse(responseBody, query, action, extraData, obj);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return responseBody;
    }

    /**
     * A null body gives null. An empty array, or a value that is not an object after unwrapping,
     * gives null too, and an array contributes only its first element. Bad JSON throws
     * ServerJsonParseException with the body text, which the variable url holds.
     */
    private static CouponViewPagerModel_ getServerModel(Context applicationContext, String query, String action, String extraData) {
        String url = requestToServer(query, action, extraData, null);
        CouponViewPagerModel_ obj = null;
        if (url!= null) {
            try {
                JsonElement json = new JsonParser().parse(url);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return obj;
                    }
                    json = json.getAsJsonArray().get(0);
                }
                if (!json.isJsonObject()) {
                    return obj;
                }
                obj = fromJson(json);
                if (obj != (null)) {
                    obj.rebind(applicationContext);
                    return obj;
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(url, e);
            }
        }
        return obj;
    }

    /**
     * With query server-ignore, this is returned without any request. Otherwise this is passed as
     * the instance, so getRequest builds nothing: an empty action returns this, and any other
     * action returns null.
     */
    private CouponViewPagerModel_ putServerModel(String query, String action, String extraData) {
        CouponViewPagerModel_ obj = this;
        if (query.equals("server-ignore")) {
            return obj;
        } else {
            if (requestToServer(query, action, extraData, this)!= null) {
            } else {
                obj = null;
            }
        }
        return obj;
    }

    /**
     * A null body, or JSON that is neither object nor array, gives an empty list. One object gives
     * a single-item list. An array is decoded in full, each item rebound.
     */
    private static List<CouponViewPagerModel_> getServerModels(Context applicationContext, String query, String action, String extraData) {
        String url = requestToServer(query, action, extraData, null);
        List<CouponViewPagerModel_> objList;
        if ((url == null)) {
            objList = new ArrayList<CouponViewPagerModel_>();
        } else {
            try {
                JsonElement json = new JsonParser().parse(url);
                if (json.isJsonObject()) {
                    objList = new ArrayList<CouponViewPagerModel_>();
                    CouponViewPagerModel_ obj = fromJson(json);
                    if (obj != (null)) {
                        obj.rebind(applicationContext);
                    }
                    objList.add(obj);
                    return objList;
                }
                if (!json.isJsonArray()) {
                    objList = new ArrayList<CouponViewPagerModel_>();
                    return objList;
                }
                Type listType = (new com.google.gson.reflect.TypeToken<List<CouponViewPagerModel_>>() {
                        }.getType());
                objList = getGson().fromJson(json, listType);
                for (CouponViewPagerModel_ obj: objList) {
                    obj.rebind(applicationContext);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(url, e);
            }
        }
        return objList;
    }

    /**
     * Builds a name-to-text map from the JSON tree, honouring the same field list as toJson.
     */
    private Map<String, String> getAllFields(String fieldList) {
        Map<String, String> values = new HashMap<String, String>();
        try {
            JsonObject tmpObj = getGson(this, fieldList).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field: tmpObj.entrySet()) {
                String value = field.getValue().toString();
                // Only string values lose their quotes: "abc" becomes abc, 12 stays 12, and a null
                // field reads null. Escapes inside strings are kept.
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()-1));
                }
                values.put(field.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * Used for reading and writing alike. Apart from the optional list, it drops fields of
     * underscore-named classes, fields of ActiveAndroid's Model, and every final, static, abstract
     * or transient field.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private CouponViewPagerModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * A null or blank list disables the restriction. Otherwise commas split the text, with
         * spaces next to them removed, so a , b,c gives a, b and c. Leading or trailing spaces of
         * the whole string stay.
         */
        public ModelExclusionStrategy(CouponViewPagerModel_ inst, String fieldList) {
            super();
            this.inst = inst;
            if ((fieldList == null)||fieldList.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fieldList.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The list only filters fields declared directly in CouponViewPagerModel, matched by
            // class name.
            if (fields!= null) {
                if (f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CouponViewPagerModel")&&(!(fields.contains(f.getName())))) {
                    return true;
                }
            }
            if (f.getDeclaringClass().getName().endsWith("_")) {
                return true;
            }
            if (f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
                return true;
            }
            if (f.hasModifier(Modifier.FINAL)) {
                return true;
            }
            if (f.hasModifier(Modifier.STATIC)) {
                return true;
            }
            if (f.hasModifier(Modifier.ABSTRACT)) {
                return true;
            }
            if (f.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            return false;
        }

    }

}
