/*
 * Adds server loading and JSON conversion to the company-id model. getModel_ and getModelList_
 * either make empty local instances or fetch over HTTP. For a fetch, requestToServer resolves
 * @name(x) markers, gets a request from getRequest, runs it on the shared OkHttp client, and hands
 * the body to getServerModel or getServerModels for parsing. ModelExclusionStrategy filters fields
 * in every Gson instance built here. Parsed instances carry no Context until rebind, which both
 * loaders call after parsing.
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
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CompanyIdModel_ extends CompanyIdModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Bound by the private constructor or rebind. Its declaring class name ends in _, so it is
	 * never part of the JSON.
	 */
	private Context context;
    private CompanyIdModel_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Gives Gson a no-argument path. Instances built this way keep a null context until rebind.
     */
    public CompanyIdModel_() {
        super();
    }

    /**
     * Shared by all requests of this class, so connections and settings are reused.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static CompanyIdModel_ getInstance_(Context context) {
        return new CompanyIdModel_(context);
    }

    private void init_() {
    }

    /**
     * Called by the server loaders on each parsed instance to attach the caller's context.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    /**
     * With an empty body, this class's own fields, including context, never reach the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        
    }

    /**
     * Nothing is read back for this class, so context stays null after deserialization until
     * rebind.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {

    }

    /**
     * Both directions use the same name filter. serializeNulls keeps null fields in the output as
     * JSON null.
     */
    private static GsonBuilder getGsonBuilder(CompanyIdModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Produces a GET request only for the service name companyid with no instance. Every other
     * case returns null, and requestToServer reads that as no request.
     */
    private static Request getRequest(String params, String fields, String sort, CompanyIdModel_ inst) {
        
        Request okRequest = null;

        
            if (fields.equals("companyid")) {
                if (inst == null) {
                    
                    Request.Builder reqBuilder = new Request.Builder() ;
                    
                    // params goes into the query verbatim, so params uid=3 gives a query starting
                    // ?uid=3&appver=..., and ConstantConfig.BASE_QUERY is appended last.
                    String url = "http://mtalk.53kf.com/interface/" + "kfClientGetInfo.php" + "?" + params + '&' + "appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;
                    reqBuilder.url(url);
                    okRequest = reqBuilder.build();
                
                    
                }
            }
            

        return okRequest;
    }

    /**
     * Pass-through hook; every successful body goes through here before the callers parse it.
     */
    private static String processResponse(String response, String params, String fields, String sort, CompanyIdModel_ inst) {
        
        return response;
    }

    /**
     * UseModel in annotations skips the network and yields an empty instance bound to the context.
     * The other two branches both fetch and take the first parsed object, with an empty instance
     * as fallback. The result is non-null unless an exception escapes.
     */
    public static CompanyIdModel_  getModel_(Context _context, String params, String fields, String sort, List<Class<? extends Annotation>> annotations)  {
        CompanyIdModel_  inst;

        if (annotations.contains(UseModel.class)) {
            inst = new CompanyIdModel_(_context);
        } else if (annotations.contains(ServerModel.class)) {
            inst = CompanyIdModel_.getServerModel(_context, params, fields, sort);
            if (inst == null)
                inst = new CompanyIdModel_(_context);
        } else {
            inst = getServerModel(_context, params, fields, sort);
            if (inst == null)
                inst = new CompanyIdModel_(_context);
        }
        
        return inst;
    }

    /**
     * UseModel produces empty instances counted from params. For example, count=3 gives three, and
     * x=1$count=0 gives none. Without UseModel the server list from getServerModels is returned.
     */
    public static List<CompanyIdModel_ > getModelList_(Context _context, String params, String fields, String sort, List<Class<? extends Annotation>> annotations) {
        
        List<CompanyIdModel_> models;

        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<CompanyIdModel_ >();
            if (!params.equals("")) {
                String paramsArr[] = params.split("\\$");
                for (String param : paramsArr) {
                    // Every $-separated piece needs an =, or substring receives -1 and throws.
                    String paramName = param.substring(0, param.indexOf("="));
                    String paramValue = param.substring(param.indexOf("=") + 1);
                    if (paramName.equals("count")) {
                        // A non-numeric count throws NumberFormatException.
                        for (int i = 0; i < Integer.valueOf(paramValue); i++) {
                            models.add(new CompanyIdModel_ (_context));
                        }
                    }
                }
            }
        
        
		} else if (annotations.contains(ServerModel.class)) {
            models = CompanyIdModel_.getServerModels(_context, params, fields, sort);
        } else {
            models = CompanyIdModel_.getServerModels(_context, params, fields, sort);
            if (models == null || models.isEmpty()) {
                models = new ArrayList<CompanyIdModel_ >();
            }
        }
        
        return models;
    }
    

    public void modelInit_(String params, String fields, String sort) {
    }

    /**
     * Passing null for the field list leaves the per-name filter off.
     */
    public String toJson() {
        return toJson(null);
    }

	/**
	 * Only fields declared in CompanyIdModel are filtered by name. With "data", that field is
	 * written, and fields from other ancestors pass as well.
	 */
	public String toJson(String fields) {
        return getGson(this,fields).toJson(this);
    }

    /**
     * The returned instance has no context; call rebind before relying on it.
     */
    public static CompanyIdModel_ fromJson(String json) {
        return getGson().fromJson(json,CompanyIdModel_.class);
    }

    public static CompanyIdModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json,CompanyIdModel_.class);
    }

    public static List<CompanyIdModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass preserves the List element type for Gson.
        Type listType = new TypeToken<List<CompanyIdModel_>>() {}.getType();
        return getGson().fromJson(json,listType);
    }

    public static List<CompanyIdModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<CompanyIdModel_>>() {}.getType();
        return getGson().fromJson(json,listType);
    }
    
    /**
     * Builds a fresh, unfiltered Gson each time.
     */
    private static Gson getGson() {
        return getGson(null,null);
    }

    private static Gson getGson(CompanyIdModel_ inst, String fields) {
        GsonBuilder builder = getGsonBuilder(inst,fields);
        return builder.create();
    }

    /**
     * Runs synchronously and returns the processed body when the reply is 2xx. It returns null
     * when no request applies to a non-empty service name, and "" when that name resolves to
     * empty. A failed status throws ServerResponseException, and I/O errors are rethrown wrapped
     * in RuntimeException.
     */
    private static String requestToServer(String params, String fields, String sort, CompanyIdModel_ inst) {
        
        String response = null;
        Response okResponse = null;
        String newParams = "";
        // "@server(x)" markers are replaced by x, any other "@name(x)" marker is dropped
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(params);
        // For uid=3@server(&lang=en) this yields uid=3&lang=en, while uid=3@cache(1) becomes
        // uid=3.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {                
            	newParams = params.replace(matcher.group(0), matcher.group(2));
            } else {
            	newParams = params.replace(matcher.group(0), "");
            }
            params = newParams;
        }
        // The service name also passes through marker resolution, so @server(companyid) matches
        // getRequest.
        String serviceUrl = fields;
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(fields);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                serviceUrl = serviceUrl.replace(matcher.group(0), matcher.group(2));
            } else {
                serviceUrl = serviceUrl.replace(matcher.group(0), "");
            }
        }
        try {
            Request okRequest = getRequest(params, serviceUrl, sort, inst);
            if (okRequest == null) {
                if (!serviceUrl.equals(""))
                    response = null;
                else
                    response = "";
                
            } else {
                // The call blocks the current thread, so it must run off the Android main thread.
                okResponse = okHttpClient.newCall(okRequest).execute();
                if (okResponse.isSuccessful()) {

                    // The body stream is one-shot, so its text is read once and then passed on.
                    response = okResponse.body().string();                    response = processResponse(response, params, serviceUrl, sort, inst);
                } else {
                    throw new ServerResponseException(okResponse);
                }
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(okResponse);
        }
        
        return response;
    }

    /**
     * Yields a single instance: an object directly, or the first element of an array. An empty
     * array, a null response, or a first element that is not an object gives null. Parse errors
     * become ServerJsonParseException holding the raw response text.
     */
    private static CompanyIdModel_ getServerModel(Context _context, String params, String fields, String sort) {

        CompanyIdModel_ inst = null;

        String response = requestToServer(params, fields, sort, null);
        if (response != null) {
            JsonParser parser;
            JsonElement json;
            try {
                parser = new JsonParser();
                json = parser.parse(response);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return inst;
                    }
                    json = json.getAsJsonArray().get(0);
                }
                if (json.isJsonObject()) {
                    inst = CompanyIdModel_.fromJson(json);
                    if (inst != null) {
                        inst.rebind(_context);
                        
                    }
                }
            } catch (JsonParseException jsonException) {
                throw new ServerJsonParseException(response,jsonException);
            }
        }
        return inst;
    }

    /**
     * server-ignore in params returns this without any request. Otherwise getRequest gets this
     * instance and therefore builds nothing, so a non-empty service name leads to null and an
     * empty one to this.
     */
    private CompanyIdModel_ putServerModel(String params, String fields, String sort) {
        if (!params.equals("server-ignore")) {
            String response = requestToServer(params, fields, sort, this);
            if (response == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * A single object is wrapped in a one-element list, and an array is mapped element by element
     * with each instance rebound. Anything else, including a null response, gives an empty list.
     */
    private static List<CompanyIdModel_> getServerModels(Context _context, String params, String fields, String sort) {
        
        List<CompanyIdModel_> models;

        String response = requestToServer(params, fields, sort, null);
        if (response == null) {
            models = new ArrayList<CompanyIdModel_>();
        } else {
            JsonParser parser;
            JsonElement json;
            try {
                parser = new JsonParser();
                json = parser.parse(response);
                if (json.isJsonObject()) {
                    models = new ArrayList<CompanyIdModel_>();
                    CompanyIdModel_ inst = CompanyIdModel_.fromJson(json);
                     if (inst != null) {
                        inst.rebind(_context);
                        
                    }   
                    models.add(inst);
                } else if (json.isJsonArray()) {
                    Type listType = new TypeToken<List<CompanyIdModel_>>() {}.getType();
                    models = getGson().fromJson(json,listType);
                    for (CompanyIdModel_ inst: models) {
                        inst.rebind(_context);
                    }
                } else {
                    models = new ArrayList<CompanyIdModel_>();
                }
            } catch (JsonParseException jsonException) {
                throw new ServerJsonParseException(response,jsonException);
            }
        }
        return models;
    }

    /**
     * Turns the filtered JSON into text values by name. A string "42" becomes 42 without quotes,
     * while a number 42, true, null or a nested object keep their JSON form. Failures surface as
     * RuntimeException.
     */
    private Map<String, String> getAllFields(String fields_) {
        Map<String, String> fieldsMap = new HashMap<String, String>();

        try {
            Gson gson = getGson(this,fields_);

            JsonElement json = gson.toJsonTree(this);

            for (Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
                String entryValStr = entry.getValue().toString();
                if (entryValStr.startsWith("\"")) {
                    entryValStr = entryValStr.substring(1, entryValStr.length() - 1);
                }
                fieldsMap.put(entry.getKey(), entryValStr);
            }
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
        return fieldsMap;
    }

    /**
     * Field filter consulted by Gson while reading and writing; one matching rule is enough to
     * skip a field.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        /**
         * Built lazily by nullExclussion and then returned on every later call; it carries no name
         * list.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }
        public void clearExclusion() {
        }
        private List<String> fields;
        private CompanyIdModel_ inst;

        public ModelExclusionStrategy(CompanyIdModel_ inst, String fields) {
            this.inst = inst;
            // Blank or null input disables per-name filtering.
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // "data , id" splits into [data, id]; matching is exact and case-sensitive.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips an unlisted field of CompanyIdModel when a list is set. It also skips any
            // field declared in a class ending in _, any field of Model, and any final, static,
            // abstract or transient field. All other fields pass.
            return ((fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CompanyIdModel") && !fields.contains(f.getName())) || (f.getDeclaringClass().getName().endsWith("_")) || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(java.lang.reflect.Modifier.FINAL) || f.hasModifier(java.lang.reflect.Modifier.STATIC) || f.hasModifier(java.lang.reflect.Modifier.ABSTRACT) || f.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
        }
    }

}
