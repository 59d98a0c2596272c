/*
 * Fetches the same-city map model from the server and converts it between Java objects and JSON.
 * getModel_ and getModelList_ choose between empty local instances, used when UseModel is in the
 * annotation list, and a server fetch. The fetch runs requestToServer: marker cleanup, then
 * getRequest, a blocking OkHttp call and processResponse. getServerModel or getServerModels then
 * parse the body. Gson instances are built per call and filtered by ModelExclusionStrategy. Parsed
 * objects are rebound to the Context, which is never part of the JSON.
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
import com.google.gson.JsonObject;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final  class SameCityMapModel_ extends SameCityMapModel implements Serializable {

        private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Shared by all fetches of this class; execute() makes each fetch block the caller's thread
     * until the body is read.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Excluded from JSON because its declaring class name ends with an underscore, so parsed
     * objects hold null here until rebind.
     */
    private Context context_;

    /**
     * Used where a Context-bound instance is needed without any request.
     */
    private SameCityMapModel_(Context context_) {
        this.context_ = context_;

        init_();
    }

    /**
     * Leaves the Context null; Gson-created instances start this way and are rebound by the server
     * helpers.
     */
    public SameCityMapModel_() {
    }

    public static SameCityMapModel_ getInstance_(Context context_) {
        return new SameCityMapModel_(context_);
    }

    private void init_() {
    }

    /**
     * Restores the Context after parsing and reruns init_.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {

    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    }

    private void ensureImports() {
    }

    /**
     * Uses one strategy for both directions so output and input agree on fields; null fields are
     * written as JSON null.
     */
    private static GsonBuilder getGsonBuilder(SameCityMapModel_ inst, String exclusions) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, exclusions))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, exclusions))
            .excludeFieldsWithModifiers(
              Modifier.FINAL,
              Modifier.STATIC,
              Modifier.TRANSIENT
            )
            .serializeNulls();
    }

    /**
     * Only the map method, with inst null, produces a request; everything else returns null. The
     * action is inserted as query parameters after a fixed first parameter and before the fixed
     * app and device parameters, followed by ConstantConfig.BASE_QUERY. An action of "lat=1&lng=2"
     * therefore sits between those two fixed parts.
     */
    private static Request getRequest(String action, String method, String body, SameCityMapModel_ inst) {

        if(method.equals("map") && inst == null) {

            Request.Builder builder = new Request.Builder();
            builder.url("http://api.shop.example/v1/shops?1=1&" + action + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
            return builder.build();
        }

        return null;
    }

    /**
     * Passes the body through unchanged.
     */
    private static String processResponse(String response, String action, String method, String body, SameCityMapModel_ inst) {
        return response;
    }

    /**
     * Always returns an instance: UseModel gives an empty one without a request, and the other
     * paths fetch and fall back to an empty one when the fetch gives null. Request failures
     * propagate.
     */
    public static SameCityMapModel_ getModel_(Context context, String action, String method, String body, List<Class<? extends Annotation>> requestAnnotations) {
        if(requestAnnotations.contains(UseModel.class)) {
            return new SameCityMapModel_(context);
        }

        if(requestAnnotations.contains(ServerModel.class)) {
            SameCityMapModel_ model = getServerModel(context, action, method, body);

            if(model != null) {
                return  model;
            }

            return new SameCityMapModel_(context);
        }

        SameCityMapModel_ model = getServerModel(context, action, method, body);

        if(model != null) {
            return  model;
        }

        return new SameCityMapModel_(context);
    }

    public static List<SameCityMapModel_> getModelList_(Context context, String action, String method, String body, List<Class<? extends Annotation>> requestAnnotations) {
        List<SameCityMapModel_> models = null;
        if(requestAnnotations.contains(UseModel.class)) {
            models = new ArrayList<SameCityMapModel_>();
    
            // Reads dollar-separated name=value pairs and honours only count, so "count=2" gives
            // two empty instances. A pair with no equals sign throws from substring, and a
            // non-numeric count throws NumberFormatException.
            if (!action.equals("")) {
                String[] pairs = action.split("\\$");

                for (String pair : pairs) {


                    String name = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring(pair.indexOf("=") + 1);

                    if (name.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); ++i) {
                            models.add(new SameCityMapModel_(context));
                        }
                    }
                }
            }

            return models;
        }

        // Returns whatever getServerModels builds, an empty list when nothing came back.
        if(requestAnnotations.contains(ServerModel.class)) {
            models = getServerModels(context, action, method, body);
            return models;
        }

        models = getServerModels(context, action, method, body);

        if (models == null || models.isEmpty()) {
            models = new ArrayList<SameCityMapModel_>();
        }

        return models;
    }

    public void modelInit_(String action, String method, String body) {
    }

    public String toJson() {
        return toJson(null);
    }
    
    /**
     * A comma-separated keep-list such as "data" limits output to those fields of
     * SameCityMapModel; fields declared higher up are still written.
     */
    public String toJson(String exclusions) {
        return getGson(this, exclusions).toJson(this);
    }

    /**
     * No keep-list is used when reading, and the result has no Context until rebind.
     */
    public static SameCityMapModel_ fromJson(String json) {
        return getGson().fromJson(json, SameCityMapModel_.class);
    }

    public static SameCityMapModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, SameCityMapModel_.class);
    }

    /**
     * TypeToken captures List<SameCityMapModel_> so Gson builds elements of the right class.
     */
    public static List<SameCityMapModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<SameCityMapModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<SameCityMapModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<SameCityMapModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SameCityMapModel_ inst, String exclusions) {
        return getGsonBuilder(inst, exclusions)
          .create();
    }

    /**
     * Produces the reply text: null when no request matches, except an empty string when the
     * cleaned method is empty.
     */
    private static String requestToServer(String action, String method, String body, SameCityMapModel_ inst) {

        String result = null;
        Response resp = null;

        // Each @name(args) marker is replaced by its argument when the name is server and removed
        // otherwise: "q=1@server(x=2)" becomes "q=1x=2". Arguments cannot contain a closing
        // parenthesis, since the pattern stops at the first one.
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = p.matcher(action);

        while(m.find()) {
            if(m.group(1).equals("server"))
                action = action.replace(m.group(0), m.group(2));
            else
                action = action.replace(m.group(0), "");
        }

        // Cleaning the method lets "@server(map)" select the map request.
        m = p.matcher(method);

        while(m.find()) {
            if(m.group(1).equals("server"))
                method = method.replace(m.group(0), m.group(2));
            else
                method = method.replace(m.group(0), "");
        }

        try {

            Request req = getRequest(action, method ,body, inst);

            if(req == null) {
                if(method.equals("")) {
                    result = "";
                }
            }
            else {
                resp = okHttpClient.newCall(req).execute();

                // Non-success statuses become ServerResponseException without the body being read.
                if (!resp.isSuccessful()) {
                    throw new ServerResponseException(resp);
                }

                // The body is read completely and closed before it is handed on.
                result = processResponse(resp.body().string(), action, method, body, inst);
            }

        } catch (IOException e) {
            // IOException is wrapped unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(resp);
        }

        return result;
    }

    /**
     * An object reply is parsed as is, an array yields its first element or null when empty, and
     * other JSON values yield null; bad JSON throws ServerJsonParseException holding the text.
     */
    private static SameCityMapModel_ getServerModel(Context context, String action, String method, String body) {

        String result = requestToServer(action, method, body, null);

        if(result != null) {
            try {

                JsonElement el = new JsonParser().parse(result);

                if(el.isJsonArray()) {
                    if(el.getAsJsonArray().size() == 0)
                        return null;

                    el = el.getAsJsonArray().get(0);
                }

                SameCityMapModel_ inst = null;

                if(el.isJsonObject()) {
                    inst = fromJson(el);

                    if(inst != null) {
                        inst.rebind(context);
                    }
                }

                return inst;

            } catch (JsonParseException e) {

                throw new ServerJsonParseException(result, e);
            }
        }

        return null;
    }

    /**
     * The action server-ignore returns this with no request; otherwise the result is this when
     * text came back and null when it did not.
     */
    private SameCityMapModel_ putServerModel(String action, String method, String body) {

        if(action.equals("server-ignore")) {
            return this;
        }

        return (requestToServer(action, method, body, this) != null) ? this : null;
    }

    /**
     * Null text or a scalar reply yields an empty list, an object yields a list of one, and an
     * array is parsed as a list; every element is rebound to the Context.
     */
    private static List<SameCityMapModel_> getServerModels(Context context, String action, String method, String body) {

        String result = requestToServer(action, method, body, null);

        if(result == null) {
            return  new ArrayList<SameCityMapModel_>();
        }

        try {

            JsonElement el = new JsonParser().parse(result);
            List<SameCityMapModel_> models;

            if(el.isJsonObject()) {
                models = new ArrayList<SameCityMapModel_>();

                SameCityMapModel_ model = fromJson(el);

                if(model != null) {
                    model.rebind(context);
                }

                models.add(model);

                return models;
            }

            if(!el.isJsonArray()) {
                return  new ArrayList<SameCityMapModel_>();
            }

            Type listType = new TypeToken<List<SameCityMapModel_>>(){}.getType();
            models = getGson().fromJson(el, listType);

            for (SameCityMapModel_ model: models) {
                model.rebind(context);
            }

            return models;

        } catch (JsonParseException e) {

            throw new ServerJsonParseException(result, e);
        }
    }

    /**
     * Builds a field-name-to-text map from the serialized tree; quoted strings are unwrapped but
     * their escapes remain, other values keep their JSON text, and any failure is rethrown
     * unchecked.
     */
    private Map<String, String> getAllFields(String exclusions) {
        Map<String, String> map = new HashMap<String, String>();

        try {
            Gson gson = getGson(this, exclusions);

            JsonObject json = gson.toJsonTree(this).getAsJsonObject();
            Iterator<Entry<String, JsonElement>> it = json.entrySet().iterator();

            while (it.hasNext()) {
                Entry<String, JsonElement> entry = it.next();

                String value = entry.getValue().toString();

                if(value.startsWith("\"")) {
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
     * Field filter used by every Gson built in this class.
     */
    static public class ModelExclusionStrategy implements ExclusionStrategy {
        /**
         * Base-class field names to keep, or null for no name filter.
         */
        private List<String> exclussions;
        private SameCityMapModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Returns a single lazily created strategy without instance or keep-list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if(ModelExclusionStrategy.nullExclussionInstance == null)
                ModelExclusionStrategy.nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return ModelExclusionStrategy.nullExclussionInstance;
        }

        /**
         * Blank or null text disables the name filter; otherwise the text is split on commas and
         * their surrounding spaces, leaving outer spaces in place.
         */
        public ModelExclusionStrategy(SameCityMapModel_ inst, String exclusions) {
            this.inst = inst;

            if((exclusions != null) && (!exclusions.trim().equals("")))
                this.exclussions = Arrays.asList(exclusions.split("\\s*[,]\\s*"));
            else
                this.exclussions = null;
        }

        public void clearExclusion() {
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            // Filtering happens per field only.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {

            // When a keep-list exists, SameCityMapModel's own fields must be named in it to
            // travel.
            if( (exclussions != null)
                && (field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SameCityMapModel"))
                && (!exclussions.contains(field.getName()) 
                    
                    
                )
              ) {
                return true;
            }

            // By default we skip field with _ suffix
            if(field.getDeclaringClass().getName().endsWith("_")
                    || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    )
                return true;

            // Fields with these modifiers never travel.
            if(field.hasModifier(Modifier.FINAL)
                || field.hasModifier(Modifier.STATIC)
                || field.hasModifier(Modifier.ABSTRACT)
                || field.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }

            return false;
        }
    }

}
