/*
 * Loads LiveListModel-typed objects from the live list endpoint or creates blank ones, and
 * converts them to and from JSON with Gson. getModel_ and getModelList_ decide from the annotation
 * list whether to make blank instances or fetch. A fetch goes through requestToServer, which
 * resolves @name(...) tokens, gets a request from getRequest and executes it on a shared client.
 * Parsed instances are rebound to the caller's Context, because context_ is never part of the
 * JSON. All Gson instances share the exclusion rules set up in getGsonBuilder.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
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
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LiveListModel_
    extends LiveListModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Single client used by all requests from all instances of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Null for instances made by the no-argument constructor until rebind runs. Excluded from JSON
     * because fields declared on classes whose name ends with "_" are skipped.
     */
    private Context context_;

    private LiveListModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson uses this when it parses JSON, so parsed instances start without a Context.
     */
    public LiveListModel_() {
        super();
    }

    public static LiveListModel_ getInstance_(Context context) {
        return new LiveListModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives instances built from JSON the caller's Context and reruns init_, matching the Context
     * constructor.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    // No state is written.
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    // No state is read.
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Registers one strategy for serialization and one for deserialization with the same field
     * list, so a list limits both directions. serializeNulls keeps null fields as JSON null.
     * Final, transient and static fields are dropped both here and in the strategy.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(LiveListModel_ inst, final String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls();
    }

    /**
     * Builds a GET request only for the lowercase name "livelist" with no instance; otherwise it
     * returns null, and requestToServer makes no network call. The query text becomes the value of
     * the first parameter, followed by page 1, fixed app and platform parameters and
     * AppConstants.VERSION_QUERY_PARAMS, so it must already be encoded. url_params is ignored.
     */
    private static Request getRequest(String query, String url, String url_params, LiveListModel_ inst) {
        Request request = null;
        if (url.equals("livelist")&&(inst == null)) {
                {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(((("https://api.shop.example/liveList?ticket="+ query)+"&page=1")+"&appver=3.5.06&devicetype=android&platform=android")+ AppConstants.VERSION_QUERY_PARAMS);
                    request = requestBuilder.build();
                }
        }
        return request;
    }

    /**
     * The body passes through unchanged; url_params arrives in the action position.
     */
    private static String processResponse(String responseString, String query, String url, String action, LiveListModel_ inst) {
        return responseString;
    }

    /**
     * UseModel yields a blank instance with no request. Any other list triggers a fetch, with a
     * blank instance as fallback when the fetch yields null, so null is never returned, though
     * request errors still throw. baseSelection is what getServerModel treats as the endpoint
     * name, so only "livelist" reaches the server.
     */
    public static LiveListModel_ getModel_(Context context, String query, String baseSelection, String url, List<Class<? extends Annotation>> annotations) {
        LiveListModel_ retval = null;
        if (annotations.contains(UseModel.class)) {
            retval = new LiveListModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                retval = getServerModel(context, query, baseSelection, url);
                if (retval == null) {
                    retval = new LiveListModel_(context);
                }
            } else {
                retval = getServerModel(context, query, baseSelection, url);
                if (retval == null) {
                    retval = new LiveListModel_(context);
                }
            }
        }
        return retval;
    }

    /**
     * With UseModel, a query like "count=2" yields two blank instances; pieces are split on "$",
     * each must contain "=", and a non-numeric count throws NumberFormatException, while an empty
     * query yields an empty list. Otherwise selections is passed as the endpoint name to
     * getServerModels, which yields an empty list when there is no response.
     */
    public static List<LiveListModel_> getModelList_(Context context, String query, String selections, String url, List<Class<? extends Annotation>> annotations) {
        List<LiveListModel_> retval = null;
        if (annotations.contains(UseModel.class)) {
            retval = new ArrayList<LiveListModel_>();
            if (!query.equals("")) {
                String[] array = query.split("\\$");
                for (String pair: array) {
                    String param = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring((pair.indexOf("=")+ 1));
                    if (param.equals("count")) {
                        for (int i = 0; i<Integer.valueOf(value); i ++) {
                            ((List<LiveListModel_> ) retval).add(new LiveListModel_(context));
                        }
                    }
                }
            }
        } else {
            if (annotations.contains(ServerModel.class)) {
                retval = getServerModels(context, query, selections, url);
            } else {
                retval = getServerModels(context, query, selections, url);
                if ((retval == null)||retval.isEmpty()) {
                    retval = new ArrayList<LiveListModel_>();
                }
            }
        }
        return retval;
    }

    public void modelInit_(String query, String url, String url_params) {
        ;
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A comma-separated fields list restricts output to those fields declared on LiveListModel;
     * fields of other superclasses are still written, and null or blank writes all allowed fields.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads without a field list; the resulting instance has no Context until rebound.
     */
    public static LiveListModel_ fromJson(String json) {
        Gson gson = getGson();
        return gson.fromJson(json, LiveListModel_.class);
    }

    public static LiveListModel_ fromJson(JsonElement json) {
        Gson gson = getGson();
        return gson.fromJson(json, LiveListModel_.class);
    }

    /**
     * The anonymous TypeToken keeps the generic element type so Gson builds LiveListModel_
     * elements rather than maps.
     */
    public static List<LiveListModel_> listFromJson(String json) {
        Type collectionType = new TypeToken<List<LiveListModel_> >() {
        }.getType();
        return getGson().fromJson(json, collectionType);
    }

    public static List<LiveListModel_> listFromJson(JsonElement json) {
        Type collectionType = new TypeToken<List<LiveListModel_> >() {
        }.getType();
        return getGson().fromJson(json, collectionType);
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(LiveListModel_ inst, String field) {
        return getGsonBuilder(inst, field).create();
    }

    /**
     * Resolves tokens in query and url, then returns null without a network call when no request
     * matches, or "" if the resolved url is empty. A successful call returns the body. A non-2xx
     * status throws ServerResponseException, and an IOException is rethrown inside a
     * RuntimeException. The call blocks until the server answers.
     */
    private static String requestToServer(String query, String url, String url_params, LiveListModel_ inst) {
        Response response = null;
        String responseString = null;
        // @server(...) tokens are replaced by their content, any other @type(...) token is removed
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        // Matches come from the text as it stood before the loop, and each token is replaced in
        // the updated copy. For example, "@server(abc)@x(y)" becomes "abc". Content stops at the
        // first ')'.
        while (matcher.find()) {
            String type = matcher.group(1);
            if (type.equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(url);
        while (matcher.find()) {
            String type = matcher.group(1);
            if (type.equals("server")) {
                url = url.replace(matcher.group(0), matcher.group(2));
            } else {
                url = url.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(query, url, url_params, inst);
            if (request == null) {
                if (url.equals("")) {
                    responseString = "";
                }
                return responseString;
            }
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                responseString = processResponse(response.body().string(), query, url, url_params, inst);
                return responseString;
            } else {
                throw new ServerResponseException(response);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Without a response it returns null. For an array it uses the first element, or returns null
     * if the array is empty. An object becomes one instance rebound to context, and any other JSON
     * value yields null. Malformed JSON throws ServerJsonParseException with the response text.
     */
    private static LiveListModel_ getServerModel(Context context, String query, String url, String url_params) {
        LiveListModel_ retval = null;
        String responseString = requestToServer(query, url, url_params, null);
        if (responseString!= null) {
            try {
                JsonElement responseElement = new JsonParser().parse(responseString);
                if (responseElement.isJsonArray()) {
                    if (responseElement.getAsJsonArray().size() == 0) {
                        return retval;
                    }
                    responseElement = responseElement.getAsJsonArray().get(0);
                }
                if (responseElement.isJsonObject()) {
                    retval = LiveListModel_.fromJson(responseElement);
                    if (retval!= null) {
                        retval.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(responseString, e);
            }
        }
        return retval;
    }

    /**
     * Yields this for the query "server-ignore". Otherwise it yields this only when
     * requestToServer returns non-null, which with an instance happens only when the resolved url
     * is empty, since getRequest builds no request for instances.
     */
    private LiveListModel_ putServerModel(String query, String url, String url_params) {
        return(query.equals("server-ignore")||(requestToServer(query, url, url_params, this)!= null)?this:null);
    }

    /**
     * A null response or JSON that is neither object nor array yields an empty list. An object
     * yields a one-element list, and an array yields one instance per element. Each instance is
     * rebound to context.
     */
    private static List<LiveListModel_> getServerModels(Context context, String query, String url, String url_params) {
        List<LiveListModel_> retval = null;
        String responseString = requestToServer(query, url, url_params, null);
        if (responseString == null) {
            retval = new ArrayList<LiveListModel_>();
        } else {
            try {
                JsonElement responseElement = new JsonParser().parse(responseString);
                if (responseElement.isJsonObject()) {
                    retval = new ArrayList<LiveListModel_>();
                    LiveListModel_ objModel = LiveListModel_.fromJson(responseElement);
                    if (objModel!= null) {
                        objModel.rebind(context);
                    }
                    ((List<LiveListModel_> ) retval).add(objModel);
                } else {
                    if (responseElement.isJsonArray()) {
                        Type collectionType = new TypeToken<List<LiveListModel_> >() {
                        }.getType();
                        retval = getGson().fromJson(responseElement, collectionType);
                        for (LiveListModel_ m: retval) {
                            m.rebind(context);
                        }
                    } else {
                        retval = new ArrayList<LiveListModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(responseString, e);
            }
        }
        return retval;
    }

    /**
     * Maps each field name, using the given field list, to its JSON text, with surrounding quotes
     * removed from strings but escapes kept: "x" becomes x, while 7 or [1] stay as written. A tree
     * that is not an object, or any other exception, becomes RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        HashMap<String, String> retval = new HashMap<String, String> ();
        try {
            com.google.gson.JsonObject jo = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry: jo.entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length() - 1));
                }
                retval.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return retval;
    }

    /**
     * Gson exclusion rules for this model, created afresh for each direction by getGsonBuilder.
     * The stored inst is not read by any rule.
     */
    public static class ModelExclusionStrategy
        implements com.google.gson.ExclusionStrategy
    {

        private LiveListModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;

        /**
         * Creates the no-list strategy on first call and returns the same object afterwards.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Blank or null means no restriction. Otherwise names are split on commas with surrounding
         * spaces removed: "x , y" gives [x, y]. Leading or trailing spaces of the whole string
         * remain on the end names.
         */
        public ModelExclusionStrategy(LiveListModel_ inst, String fields) {
            super();
            this.inst = inst;
            if ((fields == null)|| fields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            // A list skips fields declared on LiveListModel whose names are not in it; for fields
            // "x", field x is kept and y is dropped. Fields declared on any class ending in "_" or
            // on the ActiveAndroid Model class are always skipped. Then final, static, abstract
            // and transient fields are skipped.
            boolean b = ((fields!= null)&&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveListModel")&&!fields.contains(f.getName())));
            b = b||(f.getDeclaringClass().getName().endsWith("_"));
            if (b||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
                return true;
            }
            b = (b||f.hasModifier(Modifier.FINAL));
            b = (b||f.hasModifier(Modifier.STATIC));
            b = (b||f.hasModifier(Modifier.ABSTRACT));
            return (b||f.hasModifier(Modifier.TRANSIENT));
        }

    }

}
