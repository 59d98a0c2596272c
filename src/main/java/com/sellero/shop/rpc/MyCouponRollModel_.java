/*
 * Loads coupon-center data from the shop API and converts it between JSON and objects. getModel_
 * and getModelList_ either make empty placeholders or go through requestToServer, which rewrites
 * @tag(...) markers, gets a URL from getRequest, runs a blocking OkHttp call and returns the body.
 * getServerModel and getServerModels parse that body with a Gson from getGsonBuilder and rebind
 * each result to the caller's Context. All of these Gson instances share ModelExclusionStrategy,
 * which keeps context_, static, final and transient fields, and any unlisted MyCouponRollModel
 * fields, out of the JSON.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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
import java.util.regex.Pattern;

public final class MyCouponRollModel_
    extends MyCouponRollModel
    implements Serializable
{

    /**
     * Stream version for Java serialization; the hooks below write and read none of this class's
     * own fields.
     */
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Filled by the Context constructor and by rebind. Gson-built objects start with it null, and
     * since this class name ends in "_" the field is never written to or read from JSON.
     */
    private Context context_;
    /**
     * A single client shared by all requests of this class; execute() runs synchronously, so every
     * loader call waits on the network in the calling thread.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    private MyCouponRollModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson creates instances through this constructor, so parsed objects have no Context until the
     * loaders call rebind.
     */
    public MyCouponRollModel_() {
        super();
    }

    public static MyCouponRollModel_ getInstance_(Context context) {
        return new MyCouponRollModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives a Gson-built or deserialized object its Context and reruns init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Because neither hook calls the default write or read methods, Java serialization skips this
     * class's own fields, and context_ comes back null.
     */
    private void writeObject(ObjectOutputStream outputStream)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream inputStream)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Both strategies receive the same instance and field list. The modifier set replaces Gson's
     * default of static and transient with one that also skips final fields, and serializeNulls
     * keeps null fields in the output as JSON null.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(MyCouponRollModel_ instance, String exclussion) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, exclussion)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, exclussion)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Returns a request only when the name is "mycouponroll" and no instance is passed; everything
     * else gives null. Example: modelQuery "type=1" yields action=coupon_center&type=1, then the
     * fixed app and platform parameters and ConstantConfig.BASE_QUERY.
     */
    private static okhttp3.Request getRequest(String modelQuery, String modelName, String modelExtra, MyCouponRollModel_ inst) {
        String modelString = modelName;
        okhttp3.Request request = null;
        if (modelString.equals("mycouponroll")&&(inst == null)) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(("http://shop-api.example/interface?action=coupon_center&"+ modelQuery)+ "&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Hands the body back untouched, so the server must already send the JSON that the loaders
     * parse.
     */
    private static String processResponse(String response, String modelQuery, String modelName, String modelExtra, MyCouponRollModel_ inst) {
        return response;
    }

    /**
     * Never returns null: UseModel gives a new empty instance with no request. Both other branches
     * fetch through getServerModel and replace a null result with a new empty instance.
     */
    public static MyCouponRollModel_ getModel_(Context context, String modelQuery, String modelName, String modelExtra, java.util.List<Class<? extends Annotation>> constraints) {
        MyCouponRollModel_ result = null;
        if (constraints.contains(UseModel.class)) {
            result = new MyCouponRollModel_(context);
        }
        else {
            if (constraints.contains(ServerModel.class)) {
                result = getServerModel(context, modelQuery, modelName, modelExtra);
                if (result == null) {
                    result = new MyCouponRollModel_(context);
                }
            }
            else {
                result = getServerModel(context, modelQuery, modelName, modelExtra);
                if (result == null) {
                    result = new MyCouponRollModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * With UseModel, modelQuery is split on "$" into key=value tokens and only "count" creates
     * items: "count=2" gives two empty instances, and an empty query gives an empty list. A token
     * lacking "=" makes substring throw. Otherwise getServerModels supplies the list, and the
     * branch without ServerModel swaps a null or empty result for a new list.
     */
    public static java.util.List<MyCouponRollModel_> getModelList_(Context context, String modelQuery, String modelName, String modelExtra, java.util.List<Class<? extends Annotation>> constraints) {
        java.util.List<MyCouponRollModel_> result = null;
        if (constraints.contains(UseModel.class)) {
            ArrayList<MyCouponRollModel_> items = new ArrayList<MyCouponRollModel_>();
            if (!modelQuery.equals("")) {
                for (String token: modelQuery.split("\\$")) {
                    String key = token.substring(0, token.indexOf("="));
                    String value = token.substring(token.indexOf("=")+1);
                    if (key.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(value)); i ++) {
                            items.add(new MyCouponRollModel_(context));
                        }
                    }
                }
            }
            result = items;
        }
        else {
            if (constraints.contains(ServerModel.class)) {
                result = getServerModels(context, modelQuery, modelName, modelExtra);
            }
            else {
                result = getServerModels(context, modelQuery, modelName, modelExtra);
                if ((result == null)||result.isEmpty()) {
                    result = new ArrayList<MyCouponRollModel_>();
                }
            }
        }
        return result;
    }

    public void modelInit_(String modelQuery, String modelName, String modelExtra) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * With a comma list, only the listed fields declared in MyCouponRollModel are written; "data"
     * keeps just the coupon list among them, while fields declared in superclasses stay. Null or
     * blank writes all fields.
     */
    public String toJson(String exclussion) {
        return getGson(this, exclussion).toJson(this);
    }

    /**
     * Reads with no field list, so every field allowed by the name and modifier rules is filled;
     * call rebind to attach a Context.
     */
    public static MyCouponRollModel_ fromJson(String json) {
        return getGson().fromJson(json, MyCouponRollModel_.class);
    }

    public static MyCouponRollModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, MyCouponRollModel_.class);
    }

    public static List<MyCouponRollModel_> listFromJson(String json) {
        // The TypeToken subclass preserves the element type through erasure, so the list holds
        // MyCouponRollModel_ objects rather than maps.
        Type type = new TypeToken<List<MyCouponRollModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<MyCouponRollModel_> listFromJson(JsonElement json) {
        Type type = new TypeToken<List<MyCouponRollModel_>>(){}.getType();
        return getGson().fromJson(json, type);
    }

    /**
     * A fresh Gson is created on each call.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(MyCouponRollModel_ instance, String exclussion) {
        return getGsonBuilder(instance, exclussion).create();
    }

    /**
     * Gives the body, "" when no request is built and modelName is empty, or null when no request
     * is built for any other name. Non-2xx responses throw ServerResponseException, and an
     * IOException is wrapped in a RuntimeException.
     */
    private static String requestToServer(String modelQuery, String modelName, String modelExtra, MyCouponRollModel_ inst) {
        okhttp3.Response response = null;
        // @server(value) tags are replaced by their value, any other @tag(value) is removed
        java.util.regex.Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher m = p.matcher(modelQuery);
        // Example: "type=1@server(&page=2)@ui(tab)" becomes "type=1&page=2". A tag with an empty
        // value such as "@ui()" does not match and stays in the string.
        while (m.find()) {
            if (m.group(1).equals("server")) {
                modelQuery = modelQuery.replace(m.group(0), m.group(2));
            }
            else {
                modelQuery = modelQuery.replace(m.group(0), "");
            }
        }
        // The name goes through the same rewriting, so "@server(mycouponroll)" still reaches the
        // coupon request in getRequest.
        m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(modelName);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                modelName = modelName.replace(m.group(0), m.group(2));
            }
            else {
                modelName = modelName.replace(m.group(0), "");
            }
        }
        try {
            okhttp3.Request request = getRequest(modelQuery, modelName, modelExtra, inst);
            // "" later parses to JSON null, which the loaders turn into no model. null tells
            // putServerModel that nothing was sent.
            if (request == null) {
                return modelName.equals("")?"":null;
            }
            else {
                response = okHttpClient.newCall(request).execute();
            }
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            // string() consumes the whole body at once.
            return processResponse(response.body().string(), modelQuery, modelName, modelExtra, inst);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * An object is used directly, and for an array only the first element is used. An empty array,
     * a primitive, JSON null or a null response returns null, which getModel_ turns into an empty
     * instance.
     */
    private static MyCouponRollModel_ getServerModel(Context context, String modelQuery, String modelName, String modelExtra) {
        String response = requestToServer(modelQuery, modelName, modelExtra, null);
        if (response != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                if (element.isJsonArray()) {
                    JsonArray array = element.getAsJsonArray();
                    if (array.size() == 0) {
                        return null;
                    }
                    element = array.get(0);
                }
                if (element.isJsonObject()) {
                    MyCouponRollModel_ result = MyCouponRollModel_.fromJson(element);
                    if (result != null) {
                        result.rebind(context);
                    }
                    return result;
                }
            } catch (JsonParseException e) {
                // The raw body travels with the exception for inspection by the caller.
                throw new ServerJsonParseException(response, e);
            }
        }
        return null;
    }

    /**
     * "server-ignore" returns this without contacting the server. Otherwise inst is non-null, so
     * getRequest yields nothing: an empty modelName returns this, and any other name returns null.
     */
    private MyCouponRollModel_ putServerModel(String modelString, String modelName, String modelExtra) {
        return (modelString.equals("server-ignore")||(requestToServer(modelString, modelName, modelExtra, this) != null))?this:null;
    }

    /**
     * Always produces a list. A null response, JSON null or a primitive gives an empty list, and
     * an object gives a list of one. An array is converted by Gson, and every element is then
     * rebound to the Context.
     */
    private static java.util.List<MyCouponRollModel_> getServerModels(Context context, String modelQuery, String modelName, String modelExtra) {
        String response = requestToServer(modelQuery, modelName, modelExtra, null);
        java.util.List<MyCouponRollModel_> result = null;
        if (response == null) {
            result = new ArrayList<MyCouponRollModel_>();
        }
        else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                if (element.isJsonObject()) {
                    result = new ArrayList<MyCouponRollModel_>();
                    MyCouponRollModel_ item = MyCouponRollModel_.fromJson(element);
                    if (item != null) {
                        item.rebind(context);
                    }
                    result.add(item);
                }
                else {
                    if (element.isJsonArray()) {
                        Type type = new TypeToken<java.util.List<MyCouponRollModel_>>(){}.getType();
                        result = getGson().fromJson(element, type);
                        for (MyCouponRollModel_ item: result) {
                            item.rebind(context);
                        }
                    }
                    else {
                        result = new ArrayList<MyCouponRollModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return result;
    }

    /**
     * Turns the serialized fields into a string map: quoted strings are unquoted, and other values
     * keep their JSON text. A null field becomes "null" and the data list its JSON array text,
     * e.g. "[]".
     */
    private java.util.Map<String, String> getAllFields(String exclussion) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, exclussion).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String val = entry.getValue().toString();
                if (val.startsWith("\"")) {
                    val = val.substring(1, val.length() - 1);
                }
                map.put(entry.getKey(), val);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /**
     * Field-level filter used for both writing and reading; shouldSkipClass returns false, so no
     * class is dropped as a whole.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private MyCouponRollModel_ inst;
        /**
         * Null when no list was given; otherwise the MyCouponRollModel field names to keep.
         */
        private List<String> fields;
        public void clearExclusion() {
        }

        /**
         * The split regex eats whitespace around each comma, so "data , x" gives [data, x].
         * Leading or trailing whitespace of the whole string stays, so " data" would not match the
         * field named data.
         */
        public ModelExclusionStrategy(MyCouponRollModel_ inst, String exclussion) {
            this.inst = inst;
            if ((exclussion == null)||exclussion.trim().equals("")) {
                this.fields = null;
            }
            else {
                this.fields = Arrays.asList(exclussion.split("\\s*[,]\\s*"));
            }
        }

        private static com.sellero.shop.rpc.MyCouponRollModel_.ModelExclusionStrategy nullExclussionInstance;
        /**
         * Creates a single shared strategy on first use; with no list, only the class-name and
         * modifier checks remain.
         */
        public static com.sellero.shop.rpc.MyCouponRollModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttrib) {
            return (((!(fields == null))&&fieldAttrib.getDeclaringClass().getName().equals("com.sellero.shop.rpc.MyCouponRollModel"))&&!fields.contains(fieldAttrib.getName()))||fieldAttrib.getDeclaringClass().getName().endsWith("_")||fieldAttrib.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())||fieldAttrib.hasModifier(Modifier.FINAL)||fieldAttrib.hasModifier(Modifier.STATIC)||fieldAttrib.hasModifier(Modifier.ABSTRACT)||fieldAttrib.hasModifier(Modifier.TRANSIENT);
        }

    }

}
