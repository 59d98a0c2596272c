/*
 * Loads, creates and converts NearShopsListModel objects: getModel_ and getModelList_ return blank
 * instances or fetch JSON over HTTP and map it through Gson. A server load passes through
 * requestToServer, which cleans @name(...) markers from query and key, gets a GET request from
 * getRequest, and hands back the body. getRequest builds the same URL the @ServerModel load action
 * on NearShopsListModel describes, with the cleaned query in place of {query}. getServerModel and
 * getServerModels parse the body and rebind each result to the caller's Context, and all Gson
 * instances filter fields through ModelExclusionStrategy.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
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

/**
 * Objects are created by getInstance_, getModel_, getModelList_, fromJson or the public no-arg
 * constructor; context_ is set only by the Context constructor and rebind.
 */
public final class NearShopsListModel_ extends NearShopsListModel implements java.io.Serializable {
    
    
    /**
     * Stays null for objects built by the no-arg constructor until rebind; the '_' at the end of
     * its declaring class name keeps it out of JSON.
     */
    private Context context_;
    
    /**
     * One static client reused by every request that requestToServer sends.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static final long serialVersionUID = -2030719779765967535L;
    private NearShopsListModel_(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Gson picks this constructor when building objects, leaving context_ null until the server
     * methods call rebind.
     */
    public NearShopsListModel_() {
        
    }
    
    public static NearShopsListModel_ getInstance_(Context context) {
        return new NearShopsListModel_(context);
    }
    
    private void init_() {
        
    }
    
    /**
     * Gives a Context to an object Gson created without one, as getServerModel and getServerModels
     * do after parsing.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Replaces default serialization; with an empty body no field declared here is written.
     */
    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        
    }
    
    /**
     * Reads nothing for the fields declared here, so a deserialized object has a null context_
     * until rebind.
     */
    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
        
    }
    
    private void ensureImports() {
        
    }
    
    /**
     * A new builder per call, with separate but identically configured strategies for writing and
     * reading; serializeNulls writes null fields as JSON null.
     */
    private static GsonBuilder getGsonBuilder(NearShopsListModel_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(16, 8, 128)
                                .serializeNulls()
            ;
    }
    
    /**
     * Only the cleaned key "shopList" with a null inst produces a request; every other case
     * returns null, including putServerModel, which always passes itself. The query text is
     * inserted into the URL unencoded.
     */
    private static Request getRequest(String innerQuery, String key, String defaultValue, NearShopsListModel_ inst) {
                    if (key.equals("shopList") && inst == null) {
                            Request.Builder rb = new Request.Builder();
                    rb.url("http://api.shop.example/v1/shops?1=1&"+innerQuery+"&appver=3.5.06&devicetype=android&platform=android"+ConstantConfig.BASE_QUERY);
                    return rb.build();
        } else {
            return null;
        }
    }
    
    /**
     * Returns the body unchanged; called on each successful response.
     */
    private static String processResponse(String json, String innerQuery, String key, String defaultValue, NearShopsListModel_ inst) {
        
        return json;
    }
    
    /**
     * Always returns an object: UseModel gives a blank one without any request, and the other two
     * branches, which are identical, fall back to a blank one when the server yields no object.
     */
    public static NearShopsListModel_ getModel_(Context context, String query, String responseKey, String defValue, List<Class<? extends Annotation>> annotations) {
        NearShopsListModel_ inst;
        if (annotations.contains(UseModel.class)) {
            inst = new NearShopsListModel_(context);
        } else if (annotations.contains(ServerModel.class)) {
            inst = getServerModel(context, query, responseKey, defValue);
            if (inst == null) inst = new NearShopsListModel_(context);
        } else {
            inst = getServerModel(context, query, responseKey, defValue);
            if (inst == null) inst = new NearShopsListModel_(context);
        }
        return inst;
    }
    
	/**
	 * With UseModel the query is split on '$' and only a "count" pair is used, e.g. "count=2"
	 * gives two blank instances and "" gives an empty list. A segment lacking '=' throws
	 * StringIndexOutOfBoundsException and a non-numeric count throws NumberFormatException. The
	 * other branches load from the server, and only the default one swaps a null or empty result
	 * for a new empty list.
	 */
	public static List<NearShopsListModel_> getModelList_(Context context, String query, String responseKey, String defValue, List<Class<? extends Annotation>> annotations) {
        List<NearShopsListModel_> list;
        if (annotations.contains(UseModel.class)) {
            list = new ArrayList<NearShopsListModel_>();
            if (!query.equals("")) {
                for (String countQuery : query.split("\\$")) {
                    String field = countQuery.substring(0, countQuery.indexOf("="));
                    String value = countQuery.substring(countQuery.indexOf("=") + 1);
                    if (field.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); ++i) {
                            list.add(new NearShopsListModel_(context));
                        }
                    }
                }
            }
        } else if (annotations.contains(ServerModel.class)) {
            list = getServerModels(context, query, responseKey, defValue);
        } else {
            list = getServerModels(context, query, responseKey, defValue);
            if (list == null || list.isEmpty()) list = new ArrayList<NearShopsListModel_>();
        }
        return list;
    }
	
	public void modelInit_(String query, String responseKey, String defValue) {
        
    }
    
    public String toJson() {
    	return toJson(null);
    }
    
    /**
     * With fields such as "data, code", only those fields declared in NearShopsListModel are
     * written from that class; null or blank applies no name filter.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }
    
    public static NearShopsListModel_ fromJson(String json) {
        return getGson().fromJson(json, NearShopsListModel_.class);
    }
    
    /**
     * The parsed object has no Context until rebind is called.
     */
    public static NearShopsListModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, NearShopsListModel_.class);
    }
    
    /**
     * The TypeToken subclass gives Gson the generic element type so it builds NearShopsListModel_
     * elements.
     */
    public static List<NearShopsListModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<NearShopsListModel_>>() {}.getType();
        List<NearShopsListModel_> list = getGson().fromJson(json, listType);
        return list;
    }
    
    public static List<NearShopsListModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<NearShopsListModel_>>() {}.getType();
        List<NearShopsListModel_> list = getGson().fromJson(json, listType);
        return list;
    }
    
    /**
     * No Gson is cached; each call builds a new one.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(NearShopsListModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }
    
    /**
     * On a 2xx status returns the processed body; with no request, returns "" if the cleaned key
     * is empty and null otherwise. Non-2xx throws ServerResponseException, and an IOException is
     * rethrown inside a RuntimeException.
     */
    private static String requestToServer(String innerQuery, String key, String defaultValue, NearShopsListModel_ inst) {
        Response response = null;
        try {
            // @server(...) markers keep their content, any other @name(...) marker is removed
            Matcher anotationMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(innerQuery);
            // Matches are found in the original string while replace edits the working copy and
            // hits every identical marker: "q=a@server(&lat=2)@tag(z)" becomes "q=a&lat=2". Empty
            // parentheses do not match, so "@x()" stays in the text.
            while (anotationMatcher.find()) {
                if (anotationMatcher.group(1).equals("server")) {
                    innerQuery = innerQuery.replace(anotationMatcher.group(0), anotationMatcher.group(2));
                } else {
                    innerQuery = innerQuery.replace(anotationMatcher.group(0), "");
                }
            }
            // Cleaning the key the same way lets "@server(shopList)" select the shop list request.
            Matcher anotationKeyMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(key);
            while (anotationKeyMatcher.find()) {
                if (anotationKeyMatcher.group(1).equals("server")) {
                    key = key.replace(anotationKeyMatcher.group(0), anotationKeyMatcher.group(2));
                } else {
                    key = key.replace(anotationKeyMatcher.group(0), "");
                }
            }
            Request req = getRequest(innerQuery, key, defaultValue, inst);
            if (req == null) {
                if (key.equals("")) {
                    return "";
                }
            } else {
                // Blocks the calling thread until the server answers.
                response = okHttpClient.newCall(req).execute();
                if (response.isSuccessful()) {
                    // Loads the full body as a string.
                    String json = response.body().string();
                    json = processResponse(json, innerQuery, key, defaultValue, inst);
                    return json;
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return null;
    }
	
    /**
     * Returns at most one object: an empty array gives null, a non-empty array contributes only
     * its first element, and anything that is not an object gives null. Unparseable text is
     * rethrown as ServerJsonParseException with the text.
     */
    private static NearShopsListModel_ getServerModel(Context context, String query, String responseKey, String defValue) {
        NearShopsListModel_ inst = null;
        String json = requestToServer(query, responseKey, defValue, null);
        if (json != null) {
            try {
                JsonElement element = new JsonParser().parse(json);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        return inst;
                    } else {
                        element = element.getAsJsonArray().get(0);
                    }
                }
                if (element.isJsonObject()) {
                    inst = fromJson(element);
                    if (inst != null) inst.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return inst;
    }
    /**
     * Returns this at once for the query "server-ignore". Otherwise getRequest builds nothing
     * because inst is this, so an empty cleaned key makes requestToServer return "" and this
     * method return this, while any other key gives null.
     */
    @SuppressWarnings("unused")
    private NearShopsListModel_ putServerModel(String query, String responseKey, String defValue) {
        if (query.equals("server-ignore")) {
            return this;
        } else if (requestToServer(query, responseKey, defValue, this) == null) {
            return null;
        } else {
            return this;
        }
    }
	
	/**
	 * No body or a non-object, non-array value yields an empty list; one object yields a
	 * single-element list; an array is converted by Gson and each element is rebound to context.
	 */
	private static List<NearShopsListModel_> getServerModels(Context context, String query, String responseKey, String defValue) {
        List<NearShopsListModel_> list = null;
        String json = requestToServer(query, responseKey, defValue, null);
        if (json == null) {
            list = new ArrayList<NearShopsListModel_>();
        } else {
            try {
                JsonElement element = new JsonParser().parse(json);
                if (element.isJsonObject()) {
                    list = new ArrayList<NearShopsListModel_>();
                    NearShopsListModel_ inst = fromJson(element);
                    if (inst != null) inst.rebind(context);
                    list.add(inst);
                } else {
                    if (element.isJsonArray()) {
                        Type listType = new TypeToken<List<NearShopsListModel_>>() {}.getType();
                        
                        list = getGson().fromJson(element, listType);
                        for (NearShopsListModel_ inst : list) {
                            inst.rebind(context);
                        }
                    } else {
                        list = new ArrayList<NearShopsListModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return list;
    }
	
	/**
	 * Builds a name-to-text map from the filtered JSON tree: quoted strings are unquoted ("\"x\""
	 * becomes x) but stay escaped, and other values such as 3, true, null or nested objects keep
	 * their JSON form. Any exception is wrapped in a RuntimeException.
	 */
	private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            for (Map.Entry<String, JsonElement> entry : getGson(this, fields).toJsonTree(this).getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                map.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }
    
    /**
     * Decides, for both reading and writing, which fields Gson handles.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        
        private NearShopsListModel_ inst;
        /**
         * Field names kept from NearShopsListModel, or null for no name filter.
         */
        private List<String> fields;
        /**
         * Shared strategy with no field list, built on the first nullExclussion call.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }
		
		public void clearExclusion() {
            
        }
        
        /**
         * A null or blank list turns filtering off; otherwise the text is split on commas with
         * surrounding whitespace, e.g. "a ,b" gives [a, b], though spaces before the first or
         * after the last name are kept.
         */
        public ModelExclusionStrategy(NearShopsListModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
        }
        
        /**
         * Never skips whole classes; filtering is done field by field.
         */
        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }
        
        /**
         * Skips a field when a name list is set and the field belongs to NearShopsListModel
         * without being listed, when its declaring class name ends in '_', when it belongs to the
         * imported Model class, or when it is final, static, abstract or transient. Fields from
         * other classes pass the name list untouched.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.NearShopsListModel") && !fields.contains(f.getName())) || f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }
    }
}
