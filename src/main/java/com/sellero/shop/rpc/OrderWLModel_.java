/*
 * Extends OrderWLModel with instance loading and JSON conversion. getModel_ and getModelList_
 * either create empty instances or call requestToServer. requestToServer strips or resolves
 * @name(value) tokens, asks getRequest for a GET (only for action "orderWL" with no instance),
 * sends it on the static OkHttp client and returns the body through processResponse.
 * getServerModel and getServerModels parse the text with the Gson that getGsonBuilder and
 * ModelExclusionStrategy configure, and rebind each result to the caller's Context. The same
 * configuration backs toJson, fromJson, listFromJson and getAllFields.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
import com.sellero.shop.AppGlobals;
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
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OrderWLModel_ extends com.sellero.shop.rpc.OrderWLModel implements Serializable {

    /**
     * Assigned by the Context constructor and rebind. It is kept out of JSON because fields
     * declared in a class whose name ends with "_" are excluded.
     */
    private Context context;
    
    /**
     * Shared across every request from this class, so calls use one connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    private static final long serialVersionUID = -2030719779765967535L;
    
    /**
     * Reached through getInstance_, getModel_ and getModelList_. Gson instead uses the public
     * no-argument constructor, which leaves context null until rebind.
     */
    private OrderWLModel_ (Context context) {
        this.context = context;
        init_();
    }
    
    public OrderWLModel_ () {
        super();
    }
    
    public static OrderWLModel_ getInstance_(Context context) {
        return new OrderWLModel_(context);
    }
    
    private void ensureImports() {
    }
    
    private void init_() {
    }

    /**
     * Parsed instances have no Context, so the server loaders call this right after Gson creates
     * them.
     */
    public void rebind(Context context) {
        this.context = context;
        
        this.init_();
        
    }
    
    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        
    }
    
    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException{
        
    }
    
    /**
     * The serialization and deserialization strategies share inst and fields, so one field list
     * filters both directions. The modifier exclusion replaces Gson's static/transient default
     * with static, transient and final. serializeNulls keeps null fields in the output.
     */
    private static GsonBuilder getGsonBuilder(OrderWLModel_ inst, String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.addSerializationExclusionStrategy(
                        new ModelExclusionStrategy(inst, fields));
                gsonBuilder.addDeserializationExclusionStrategy(
                        new ModelExclusionStrategy(inst, fields));
                gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL);
                gsonBuilder.serializeNulls();
        
        return gsonBuilder;
        
    }

    /**
     * A request exists only for action "orderWL" with no instance; every other call gets null.
     */
    private static Request getRequest(final String query, final  String action, final String params, final OrderWLModel_ inst) {
        Request request = null;
        if (action.equals("orderWL") && inst == null) {

            final Request.Builder requestBuilder = new Request.Builder();
                // uid and ticket are read from AppGlobals.currentUser each time a request is
                // built, so they follow the current user. The query is inserted raw after "&":
                // "orderId=9" gives "...wlExpress&orderId=9&uid=...".
                requestBuilder.url("http://preapi.shop.example/interface?action=wlExpress&"
                        + query
                        + "&uid=" + AppGlobals.currentUser.getUid()
                        + "&ticket=" + AppGlobals.currentUser.getTicket()
                        + "&appver=3.5.06&devicetype=android&platform=android"
                        + ConstantConfig.BASE_QUERY);

            request = requestBuilder.build();
        } 
        
        return request;
    }
    
    /**
     * Passes the body text on to parsing unchanged.
     */
    private static String processResponse(final String response, final String query, final  String action, final String params, final OrderWLModel_ inst) {
        return response;
    }
    
    /**
     * Always hands back an instance. UseModel gives an empty one with no network call; otherwise a
     * server result is tried, and an empty instance replaces a null. Exceptions from the request
     * or parsing are not caught.
     */
    @SuppressWarnings("unchecked")
    public static OrderWLModel_ getModel_(Context context, final String query, final  String action, final String params, final List<Class<? extends Annotation>> annotations) {
        OrderWLModel_ inst = null;

        if (annotations.contains(UseModel.class)) {
            inst = new OrderWLModel_ (context);
        } else if (annotations.contains(ServerModel.class)) {
            inst = getServerModel(context, query, action, params);
            
            if (inst == null)
                inst = new OrderWLModel_ (context);
        } else {
            inst = getServerModel(context, query, action, params);
            
            if (inst == null)
                inst = new OrderWLModel_ (context);
        }

        return inst;
    }
    
    /**
     * Creates a list of OrderWLModel_
     */
    @SuppressWarnings("unchecked")
    public static List<OrderWLModel_> getModelList_(Context context, final String query, final  String action, final String params, final List<Class<? extends Annotation>> annotations) {
        // Under UseModel the query is split on "$", and every "count=N" part adds N empty
        // instances, so "x=1$count=2" gives two. Parts without "=" are skipped, and a non-numeric
        // N throws NumberFormatException.
        List<OrderWLModel_> result = null;

        if (annotations.contains(UseModel.class)) {
            result = new ArrayList<OrderWLModel_>();
            if (!query.equals("")) {
                  for (String param : query.split("\\$")) {
                    if (param.indexOf("=") < 0) continue;
                    String paramName = param.substring(0, param.indexOf("="));
                    String paramValue = param.substring(param.indexOf("=") + 1);  

                    if (paramName.equals("count")) {
                        int size = Integer.valueOf(paramValue);
                        for (int i = 0; i < size; i++) {
                            OrderWLModel_ inst = new OrderWLModel_ (context);
                            result.add(inst);
                        }
                    }
                  }
            }
        } else if (annotations.contains(ServerModel.class)) {        
            result = getServerModels(context, query, action, params);   
        } else {
            result = getServerModels(context, query, action, params);
            
            // On this path a null or empty server list is replaced by a new ArrayList.
            if (result == null || result.isEmpty())
                result = new ArrayList<OrderWLModel_>();
        }

        return result;
    }
    
    public void modelInit_(final String query, final  String action, final String params) {
    
    }
    
    /**
     * Decides per field what Gson reads and writes. An optional name list can narrow
     * OrderWLModel's own fields, on top of fixed rules by declaring class and modifier.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        
        private OrderWLModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;
        
        /**
         * Created on first use and reused; carries no name list.
         */
        public static ModelExclusionStrategy nullExclussion()
        {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            
            return nullExclussionInstance;
        }
        
        /**
         * The list is split on commas with adjacent whitespace removed: "data , x" becomes
         * ["data", "x"]. Null or whitespace-only input leaves fields null and disables name
         * filtering.
         */
        public ModelExclusionStrategy(OrderWLModel_ inst, String fields) {
            this.inst = inst;
            
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                List<String> fieldsList = Arrays.asList(fields.split("\\s*[,]\\s*"));
                this.fields = fieldsList;
            }
        }
        
        /* (non-Javadoc)
         * @see com.google.gson.ExclusionStrategy#shouldSkipClass(java.lang.Class)
         */
        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            
            // Class-level exclusion is not used; every decision is per field.
            return false;
        }

        
        /**
         * When a list is set, a field declared in OrderWLModel itself is skipped unless its name
         * is listed. For example, with "data" only data is kept among OrderWLModel's fields, and
         * inherited fields ignore the list. Fields of classes whose names end in "_", of
         * ActiveAndroid's Model, or with static, transient, abstract or final are skipped in every
         * case.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            
            String className = "com.sellero.shop.rpc.OrderWLModel";

            boolean skip = (fields != null 
                    && f.getDeclaringClass().getName().equals(className)
                    && !fields.contains(f.getName()))
                
                || f.getDeclaringClass().getName().endsWith("_")
            
                || f.getDeclaringClass()
                .getCanonicalName()
                .equals(Model.class.getCanonicalName())
                
                || f.hasModifier(Modifier.STATIC)
                || f.hasModifier(Modifier.TRANSIENT)
                || f.hasModifier(Modifier.ABSTRACT)
                || f.hasModifier(Modifier.FINAL);
                
            return skip;
        }
        
        public void clearExclusion() {
            
        }

    }
	
    public String toJson() {
		return toJson(null);
	}
	
	/**
	 * A non-blank fields string narrows output to those OrderWLModel fields.
	 */
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}
	
	public static OrderWLModel_ fromJson(String json) {
		return getGson().fromJson(json, OrderWLModel_.class);
	}
	
	/**
	 * No field list applies when reading, and the instance stays without a Context until rebind.
	 */
	public static OrderWLModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, OrderWLModel_.class);
	}
	
	/**
	 * TypeToken keeps the List element type at runtime so Gson builds OrderWLModel_ elements.
	 */
	public static List<OrderWLModel_> listFromJson(String json) {
		Type listType = new TypeToken<List<OrderWLModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}
	
	public static List<OrderWLModel_> listFromJson(JsonElement json) {
		Type listType = new TypeToken<List<OrderWLModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}
	
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(OrderWLModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
    }
    
    private static String requestToServer(String query, String action, String params, OrderWLModel_ inst) {
        Response response = null;
        
        // Resolve every @name(value) placeholder: @server(...) keeps its value, any other is removed
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        // Matching continues over the original text while query is rewritten, and replace removes
        // every copy of the token. For example, "@server(a=1)&@tmp(b)" becomes "a=1&".
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        
        // Action gets the same treatment, so "@server(orderWL)" becomes "orderWL" before
        // getRequest checks it.
        Matcher actionMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while (actionMatcher.find()) {
            if (actionMatcher.group(1).equals("server")) {
                action = action.replace(actionMatcher.group(0), actionMatcher.group(2));
            } else {
                action = action.replace(actionMatcher.group(0), "");
            }
        }
        
        try {
            final Request request = getRequest(query, action, params, inst);
            // With no request built, an empty action returns "" and anything else returns null,
            // which callers read as no data or as failure.
            if (request == null) {
                if (action.equals(""))
                    return "";
                else
                    return null;
            }
            response = okHttpClient.newCall(request).execute();
            
            // Non-2xx responses throw ServerResponseException; the body is not read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            
            final String responseString = response.body().string();
            return processResponse(responseString, query, action, params, inst);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }
    
    /**
     * An array contributes only its first element, and an empty array or a non-object value yields
     * null for getModel_ to replace. Parse errors are rethrown as ServerJsonParseException with
     * the response text.
     */
    private static OrderWLModel_ getServerModel(Context context, final String query, final  String action, final String params) {
        OrderWLModel_ result = null;
        
        String response = requestToServer(query, action, params, null);

        if (response != null)
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(response);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0)
                        return result;
                    element = element.getAsJsonArray().get(0);
                }

                if (element.isJsonObject()) {
                    result = OrderWLModel_.fromJson(element);
                    if (result != null){
                        result.rebind(context);
                    }
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }

        return result;
    }
    
    /**
     * "server-ignore" returns this without contacting the server. With an instance passed,
     * getRequest builds nothing, so the result is this for an empty action and null for any other.
     */
    private OrderWLModel_ putServerModel(final String query, final  String action, final String params) {
        if (query.equals("server-ignore")) {
            return this;
        }
        
        if (requestToServer(query, action, params, this) == null) {
            return null;
        }
        
        return this;
    }
    
    /**
     * A null response or a primitive gives an empty list, and an object becomes a one-element
     * list. An array is converted by Gson, and each element is rebound to context.
     */
    private static List<OrderWLModel_> getServerModels(Context context, final String query, final  String action, final String params) {
        String response = requestToServer(query, action, params, null);
        List<OrderWLModel_> result = null;

        if (response == null) {
            result = new ArrayList<OrderWLModel_>();
            return result;
        }

        try {
            JsonElement jsonElem;
            JsonParser parser = new JsonParser();
            jsonElem = parser.parse(response);

            if (jsonElem.isJsonObject()) {
                result = new ArrayList<OrderWLModel_>();
                OrderWLModel_ inst = OrderWLModel_.fromJson(jsonElem);
                if (inst != null) {
                    inst.rebind(context);
                }

                result.add(inst);
            } else if (jsonElem.isJsonArray()) {
                Type listType = new TypeToken<List<OrderWLModel_>>(){}.getType(); 
                result = getGson().fromJson(jsonElem, listType);
            
                for (OrderWLModel_ inst : result)
                    inst.rebind(context);

            } else {
                result = new ArrayList<OrderWLModel_>();
                return result;
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }

        return result;
    }
    
    /**
     * Builds a name-to-string map from the filtered JSON object. Quoted strings have the outer
     * quotes cut ("\"x\"" gives x), and other values keep their JSON text, such as true, null or
     * [1,2]. Any exception is wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            Iterator<Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, JsonElement> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                
                result.put(key, value);
            }
            
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
}
