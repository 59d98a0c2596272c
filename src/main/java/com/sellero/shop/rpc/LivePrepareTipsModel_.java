/*
 * Connects the tips model to its server and to JSON. getModel_ and getModelList_ decide whether to
 * fetch. requestToServer resolves @tag markers, asks getRequest for a GET to the liveTxt address,
 * runs it on one shared OkHttp client and returns the reply text, which getServerModel or
 * getServerModels decode through Gson. Instances that Gson builds have no Context until rebind
 * sets one. Each Gson is built per call with ModelExclusionStrategy, which can narrow fields to a
 * comma-separated list.
 */
package com.sellero.shop.rpc;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("all")
public final class LivePrepareTipsModel_
    extends com.sellero.shop.rpc.LivePrepareTipsModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * The Context this instance works with. The private constructor and rebind set it, and the
     * public constructor leaves it null.
     */
    private android.content.Context context_;
    /**
     * Every request of this class shares this client, so all calls use the same connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private LivePrepareTipsModel_(android.content.Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Gson uses this constructor when it builds instances from JSON, which is why those instances
     * start without a context.
     */
    public LivePrepareTipsModel_() {
        super();
    }

    public static LivePrepareTipsModel_ getInstance_(android.content.Context context) {
        return (new LivePrepareTipsModel_(context));
    }

    private void init_() {
    }

    /**
     * Gives a Gson-built instance its context. The server loaders call it on each model they
     * decode, and since init_ is empty, only the context changes.
     */
    public void rebind(android.content.Context context) {
        this.context_ = context;
        init_();
    }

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
     * The strategy applies to both writing and reading, so a field list limits fromJson as well as
     * toJson. The modifier list replaces Gson's default of transient and static with final,
     * transient and static. serializeNulls writes null fields as JSON null instead of dropping
     * them.
     */
    private static GsonBuilder getGsonBuilder(com.sellero.shop.rpc.LivePrepareTipsModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC)
            .serializeNulls();
    }

    /**
     * Only the liveTxt action without an instance, as in a load, gets a request; every other call
     * yields null. requestToServer turns that null into an empty string for an empty action and
     * into null otherwise. The address is fixed text plus BASE_QUERY whatever baseUrl and fields
     * hold, and the builder's default method makes it a GET.
     */
    private static Request getRequest(String baseUrl, String action, String fields, com.sellero.shop.rpc.LivePrepareTipsModel_ inst) {
        if (action.equals("liveTxt")&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            builder.url(("http://api.store.example/"+"liveStarttxt&appver=3.5.06&devicetype=android&platform=android")+com.sellero.shop.ConstantConfig.BASE_QUERY);
            return builder.build();
        }
        return null;
    }

    /**
     * Returns the reply text unchanged; decoding is left to getServerModel and getServerModels.
     */
    private static String processResponse(String data, String baseUrl, String action, String fields, com.sellero.shop.rpc.LivePrepareTipsModel_ inst) {
        return (data);
    }

    /**
     * When UseModel is among the annotations, an empty instance comes back and nothing is fetched.
     * Otherwise getServerModel loads one, and when it gives null, as for an empty JSON array, an
     * empty instance is used instead, so the result is never null.
     */
    public static com.sellero.shop.rpc.LivePrepareTipsModel_ getModel_(android.content.Context context,String baseUrl, String action, String fields, List<Class<? extends Annotation>> annotations) {
        com.sellero.shop.rpc.LivePrepareTipsModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new com.sellero.shop.rpc.LivePrepareTipsModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                model = getServerModel(context,baseUrl, action, fields);
                if (model == null) {
                    model = new com.sellero.shop.rpc.LivePrepareTipsModel_(context);
                }
            } else {
                model = getServerModel(context,baseUrl, action, fields);
                if (model == null) {
                    model = new com.sellero.shop.rpc.LivePrepareTipsModel_(context);
                }
            }
        }
        return (model);
    }

    /**
     * With UseModel, the list is built from params alone. Otherwise it comes from getServerModels,
     * and only when ServerModel is absent is a null or empty result replaced by a new list.
     */
    public static List<com.sellero.shop.rpc.LivePrepareTipsModel_> getModelList_(android.content.Context context,String params, String baseUrl, String action, List<Class<? extends Annotation>> annotations) {
        List<com.sellero.shop.rpc.LivePrepareTipsModel_> models = null;
        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<com.sellero.shop.rpc.LivePrepareTipsModel_>();
            if (!params.equals("")) {
                // Each "$"-separated part is split at its first "=". For example, "count=3$x=1"
                // adds three instances and ignores x, and an empty params string adds none. A part
                // without "=" makes substring throw, and a non-integer count makes Integer.valueOf
                // throw.
                for (String parameter: params.split("\\$")) {
                    String param = parameter.substring(0, parameter.indexOf("="));
                    String value = parameter.substring((parameter.indexOf("=")+1));
                    if (param.equals("count")) {
                        for (int index = 0; (index<Integer.valueOf(value)); index ++) {
                            models.add(new com.sellero.shop.rpc.LivePrepareTipsModel_(context));
                        }
                    }
                }
            }
        } else {
            if (annotations.contains(ServerModel.class)) {
                models = getServerModels(context,params, baseUrl, action);
            } else {
                models = getServerModels(context,params, baseUrl, action);
                if ((models == null)||models.isEmpty()) {
                    models = new ArrayList<com.sellero.shop.rpc.LivePrepareTipsModel_>();
                }
            }
        }
        return (models);
    }

    public void modelInit_(String params, String baseUrl, String action) {
    }

    public String toJson() {
        return (toJson(null));
    }

    /**
     * A non-blank list such as "data" limits output to those fields declared on
     * LivePrepareTipsModel. Null or blank writes every field the strategy lets through.
     */
    public String toJson(String fields) {
        return (getGson(this, fields).toJson(this));
    }

    /**
     * Uses the unfiltered Gson. The result has no context until rebind is called.
     */
    public static com.sellero.shop.rpc.LivePrepareTipsModel_ fromJson(String json) {
        return (getGson().fromJson(json, com.sellero.shop.rpc.LivePrepareTipsModel_.class));
    }

    public static com.sellero.shop.rpc.LivePrepareTipsModel_ fromJson(JsonElement jsonElement) {
        return (getGson().fromJson(jsonElement, com.sellero.shop.rpc.LivePrepareTipsModel_.class));
    }

    public static List<com.sellero.shop.rpc.LivePrepareTipsModel_> listFromJson(String json) {
        // The TypeToken keeps the element type that erasure would drop, so Gson builds
        // LivePrepareTipsModel_ elements instead of maps.
        Type typtoken =new TypeToken<List<com.sellero.shop.rpc.LivePrepareTipsModel_>>(){}.getType();
        return (getGson().fromJson(json, typtoken));
    }

    public static List<com.sellero.shop.rpc.LivePrepareTipsModel_> listFromJson(JsonElement jsonElement) {
        Type typtoken =new TypeToken<List<com.sellero.shop.rpc.LivePrepareTipsModel_>>(){}.getType();
        return (getGson().fromJson(jsonElement, typtoken));
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Each call builds a new Gson, because its strategy holds this call's instance and field list.
     */
    private static Gson getGson(com.sellero.shop.rpc.LivePrepareTipsModel_ inst, String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String baseUrl, String action, String fields, com.sellero.shop.rpc.LivePrepareTipsModel_  inst) {
        Response response = null;
        // "@server(x)" markers are replaced by x, any other "@tag(...)" marker is removed
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(baseUrl);
        while(matcher.find()) {
            if (matcher.group(1).equals("server")) {
                baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
            } else {
                baseUrl = baseUrl.replace(matcher.group(0),"");
            }
        }
        Matcher matcherAction = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while (matcherAction.find()) {
            if (matcherAction.group(1).equals("server")) {
                action = action.replace(matcherAction.group(0), matcherAction.group(2));
            } else {
                action = action.replace(matcherAction.group(0),"");
            }
        }
        try {
            Request request = getRequest(baseUrl, action, fields, inst);
            if (request != null) {
                // Runs synchronously, blocking the calling thread until the reply or a failure
                // arrives.
                response = okHttpClient.newCall(request).execute();
                // Any status outside 200 to 299 is raised with the response attached.
                if (!response.isSuccessful()) {
                    throw new com.ixrilix.declex.api.server.ServerResponseException(response);
                }
                return  (processResponse(response.body().string(), baseUrl, action, fields, inst));
            } else {
                if (action.equals("")) {
                    return ("");
                }
            }
        } catch (IOException io) {
            throw new RuntimeException(io);
        } catch (JsonParseException jsonException) {
            // Only processResponse can raise this here, and the exception carries the response
            // rather than the text.
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }
        return null;
    }

    /**
     * Loads one model. A JSON array is cut to its first element, and an object is decoded and
     * bound to the context. A null reply, an empty array or any other JSON gives null. It passes
     * no instance to requestToServer, which is what getRequest needs for the liveTxt load.
     */
    private static com.sellero.shop.rpc.LivePrepareTipsModel_ getServerModel(android.content.Context context  ,String baseUrl, String action, String fields) {
        String dataJson = requestToServer(baseUrl, action, fields, null);
        if (dataJson != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(dataJson);
                if (root.isJsonArray()) {
                    if (root.getAsJsonArray().size() == 0) {
                        return null;
                    }
                    root = root.getAsJsonArray().get(0);
                }
                if (root.isJsonObject()) {
                    com.sellero.shop.rpc.LivePrepareTipsModel_ model = fromJson(root);
                    if (model != null) {
                        model.rebind(context);
                    }
                    return(model);
                }
            } catch (JsonParseException e) {
                // Malformed reply text is raised together with that text.
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(dataJson, e);
            }
        }
        return null;
    }

    /**
     * With baseUrl "server-ignore", nothing is sent and this instance comes back as is. Otherwise
     * a null from requestToServer gives null, and any text, even an empty string, gives this.
     */
    private com.sellero.shop.rpc.LivePrepareTipsModel_ putServerModel(String baseUrl, String action, String fields) {
        if (((!baseUrl.equals("server-ignore"))&&(requestToServer(baseUrl, action, fields, this) == null)) ) {
            return null;
        }
        return (this);
    }

    /**
     * Loads a list. A null reply gives an empty list, a JSON object a one-element list, a JSON
     * array one model per element, and other JSON an empty list. Each decoded model is bound to
     * the context.
     */
    private static List<com.sellero.shop.rpc.LivePrepareTipsModel_> getServerModels(android.content.Context context  ,String baseUrl, String action , String fields) {
        String dataJson = requestToServer(baseUrl, action, fields, null);
        List<com.sellero.shop.rpc.LivePrepareTipsModel_> models = null;
        if(dataJson == null) {
            models = new ArrayList<com.sellero.shop.rpc.LivePrepareTipsModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(dataJson);
                if (root.isJsonObject()) {
                    models = new ArrayList<com.sellero.shop.rpc.LivePrepareTipsModel_>();
                    com.sellero.shop.rpc.LivePrepareTipsModel_ model = fromJson(root);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else {
                    if (root.isJsonArray()) {
                        Type typtoken =new TypeToken<List<com.sellero.shop.rpc.LivePrepareTipsModel_>>(){}.getType();
                        models = getGson().fromJson(root, typtoken);
                        for (com.sellero.shop.rpc.LivePrepareTipsModel_ model: models) {
                            model.rebind(context);
                        }
                    } else {
                        models = new ArrayList<com.sellero.shop.rpc.LivePrepareTipsModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(dataJson, e);
            }
        }
        return (models);
    }

    /**
     * Flattens this instance into name and value strings. It is serialized through the field
     * filter to a JSON object, and each member's JSON text is kept. String values lose their outer
     * quotes, so "42" becomes 42 and a number 5 stays 5. A null field becomes the text null
     * because nulls are serialized.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<String, String>();
        Set<Entry<String,JsonElement>> set;
        JsonElement jsonElement;
        try {
            set = getGson(this, fields).toJsonTree(this).getAsJsonObject().entrySet();
            for(Entry<String,JsonElement> entry : set) {
                jsonElement = entry.getValue();
                String stringValue = jsonElement.toString();
                // Only the outer quotes are cut, so escapes inside the string and nested objects
                // or arrays stay as JSON wrote them.
                if (stringValue.startsWith("\"")) {
                    stringValue = stringValue.substring(1, (stringValue.length() - 1));
                }
                map.put(entry.getKey(),stringValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /**
     * Field filter for both directions of every Gson in this class. It holds an optional list of
     * field names.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private com.sellero.shop.rpc.LivePrepareTipsModel_  inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Built on the first call and reused afterwards. With no list, it filters only by class
         * name and modifiers.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        /**
         * Splits on commas and the spaces around them, so "data , id" gives [data, id]. Null or
         * blank sets no list, which turns the name check off.
         */
        public ModelExclusionStrategy(com.sellero.shop.rpc.LivePrepareTipsModel_  inst, String fields) {
            this.inst =  inst;
            if ((fields!= null)&&!fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public void clearExclusion() {
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * The field list filters only fields declared on the base model. Fields of any class whose
         * name ends in "_", and of Model, are always skipped, as are final, static, abstract and
         * transient ones.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            // With the list "data", a field data declared on LivePrepareTipsModel is kept, while
            // context_ is dropped because LivePrepareTipsModel_ ends in "_". Fields declared on
            // other classes pass the list check whatever it holds.
            if (((fields != null)&&fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LivePrepareTipsModel")&&!fields.contains(fieldAttributes.getName()))
                    ||fieldAttributes.getDeclaringClass().getName().endsWith("_")
                    ||fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    ||fieldAttributes.hasModifier(Modifier.FINAL)
                    ||fieldAttributes.hasModifier(Modifier.STATIC)
                    ||fieldAttributes.hasModifier(Modifier.ABSTRACT)
                    ||fieldAttributes.hasModifier(Modifier.TRANSIENT)) {
                return true;
            }
            return false;
        }

    }

}
