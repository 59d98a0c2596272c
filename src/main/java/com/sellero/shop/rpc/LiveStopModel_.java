/*
 * Connects the stop model to its server and to JSON. putModel_ sends the model through
 * putServerModel, which calls requestToServer. requestToServer resolves @tag markers, asks
 * getRequest for a form POST of uid and live_id, and runs it on a shared OkHttp client.
 * processResponse then decodes the reply and hands it, with this instance, to CastUtility.copy.
 * getModel_ only creates instances and never fetches. Each Gson is built per call with
 * ModelExclusionStrategy, which can restrict fields to a comma-separated list.
 */
package com.sellero.shop.rpc;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
public final class LiveStopModel_
    extends com.sellero.shop.rpc.LiveStopModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * The Context this instance works with. It is set by the private constructor and by rebind,
     * and stays null after the public constructor.
     */
    private android.content.Context context_;
    /**
     * Every request of this class goes through this one client.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private LiveStopModel_(android.content.Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Gson uses this constructor when decoding, so decoded instances start with no context.
     */
    public LiveStopModel_() {
        super();
    }

    public static LiveStopModel_ getInstance_(android.content.Context context) {
        return (new LiveStopModel_(context));
    }

    private void init_() {
    }

    /**
     * Binds a context to a decoded instance. The loaders call it on each model they build.
     */
    public void rebind(android.content.Context context) {
        this.context_ = context;
        init_();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String value) {
        this.uid = value;
    }

    public String getLiveId() {
        return live_id;
    }

    public void setLiveId(String value) {
        this.live_id = value;
    }

	/**
	 * Writes uid and then live_id, and readObject reads them back in that order, so the two
	 * methods must change together. context_ is not written.
	 */
	private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
        stream.writeObject(uid);
        stream.writeObject(live_id);
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        uid = ((String) stream.readObject());
        live_id = ((String) stream.readObject());
    }

    private void ensureImports() {
    }

    /**
     * One strategy filters both writing and reading. Final, transient and static fields are
     * excluded in place of Gson's default set. Null fields are written as JSON null, so a null uid
     * still shows up in getAllFields.
     */
    private static GsonBuilder getGsonBuilder(com.sellero.shop.rpc.LiveStopModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC)
            .serializeNulls();
    }

    /**
     * Builds the POST only for the liveStop action when there is an instance to send; anything
     * else yields null. fields must not be null, and a blank value falls back to "uid, live_id",
     * which leaves data out. With uid "7" and live_id "99", the form posts uid=7 and live_id=99,
     * and a null uid would post the text null. Entries come from a HashMap, so their order in the
     * body is not fixed.
     */
    private static Request getRequest(String baseUrl, String action, String fields, com.sellero.shop.rpc.LiveStopModel_ inst) {
        if (action.equals("liveStop")&&(inst!= null)) {
            Request.Builder builder = new Request.Builder();
            builder.url(("http://api.store.example/"+"interface?action=livestop&appver=3.5.06&devicetype=android&platform=android")+com.sellero.shop.ConstantConfig.BASE_QUERY);
            Map<String, String> objectFields = inst.getAllFields((fields.trim().equals("")? "uid, live_id" : fields));
            if (!objectFields.isEmpty()) {
                final FormBody.Builder form = new FormBody.Builder();
                for (String key: objectFields .keySet()) {
                    form.add(key, objectFields.get(key));
                }
                builder.post(form.build());
            } else {
                // With no fields to send, an empty body still keeps the request a POST.
                builder.post(RequestBody.create(null, new byte[0]));
            }
            return builder.build();
        }
        return null;
    }

    /**
     * For the liveStop action with an instance, the reply is parsed. An array is cut to its first
     * element, and an object is decoded with the unfiltered Gson and passed with inst to
     * CastUtility.copy. An empty array or a non-object returns null, which putServerModel turns
     * into null; otherwise the raw text comes back. Other calls pass the text straight through.
     */
    private static String processResponse(String data, String baseUrl, String action, String fields, com.sellero.shop.rpc.LiveStopModel_ inst) {
        if (action.equals("liveStop")&&(inst!= null)) {
            JsonParser parser = new JsonParser();
            // Malformed text throws JsonParseException, which requestToServer reports as
            // ServerJsonParseException.
            JsonElement root = parser.parse(data);
            if (root.isJsonArray()) {
                if (root.getAsJsonArray().size() == 0) {
                    return (null);
                }
                root = root.getAsJsonArray().get(0);
            }
            if (!root.isJsonObject()) {
                return (null);
            }
            if (inst!= null) {
                com.ixrilix.declex.api.util.CastUtility.copy(getGson().fromJson(root, com.sellero.shop.rpc.LiveStopModel_.class), inst);
            }
        }
        return (data);
    }

    /**
     * The Object created here is never null, so the result always comes from putServerModel: this
     * instance, or null when requestToServer gives null.
     */
    public Object putModel_(String baseUrl, String action, String fields) {
        Object model = new Object();
        if (model != null) {
            return putServerModel(baseUrl, action, fields);
        }
        return (model);
    }

    /**
     * Both branches only create an empty instance bound to the context, so nothing is fetched
     * whatever the annotations are.
     */
    public static com.sellero.shop.rpc.LiveStopModel_ getModel_(android.content.Context context,String baseUrl, String action, String fields, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            com.sellero.shop.rpc.LiveStopModel_ model = new com.sellero.shop.rpc.LiveStopModel_(context);
            return (model);
        } else {
            com.sellero.shop.rpc.LiveStopModel_ model = new com.sellero.shop.rpc.LiveStopModel_(context);
            return (model);
        }
    }

    public void modelInit_(String params, String baseUrl, String action) {
    }

    public String toJson() {
        return (toJson(null));
    }

    /**
     * A list such as "uid" limits output to those fields declared on LiveStopModel. Null or blank
     * writes every field the strategy allows.
     */
    public String toJson(String fields) {
        return (getGson(this, fields).toJson(this));
    }

    /**
     * Decodes without a field list, and the result has no context until rebind is called.
     */
    public static com.sellero.shop.rpc.LiveStopModel_ fromJson(String json) {
        return (getGson().fromJson(json, com.sellero.shop.rpc.LiveStopModel_.class));
    }

    public static com.sellero.shop.rpc.LiveStopModel_ fromJson(JsonElement jsonElement) {
        return (getGson().fromJson(jsonElement, com.sellero.shop.rpc.LiveStopModel_.class));
    }

    public static List<com.sellero.shop.rpc.LiveStopModel_> listFromJson(String json) {
        // The TypeToken carries the element type past erasure, so the list holds LiveStopModel_
        // objects.
        Type typtoken =new TypeToken<List<com.sellero.shop.rpc.LiveStopModel_>>(){}.getType();
        return (getGson().fromJson(json, typtoken));
    }

    public static List<com.sellero.shop.rpc.LiveStopModel_> listFromJson(JsonElement jsonElement) {
        Type typtoken =new TypeToken<List<com.sellero.shop.rpc.LiveStopModel_>>(){}.getType();
        return (getGson().fromJson(jsonElement, typtoken));
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A fresh Gson per call, since its strategy holds this call's field list.
     */
    private static Gson getGson(com.sellero.shop.rpc.LiveStopModel_ inst, String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String baseUrl, String action, String fields, com.sellero.shop.rpc.LiveStopModel_  inst) {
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
                // Blocks the calling thread until the reply arrives or the call fails.
                response = okHttpClient.newCall(request).execute();
                // A status outside 200 to 299 is raised as ServerResponseException with the
                // response.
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
            // Network failures leave as an unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(io);
        } catch (JsonParseException jsonException) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }
        return null;
    }

    /**
     * Loads one model from a reply. A JSON array is cut to its first element, and an object is
     * decoded and bound to the context. A null reply, an empty array or a non-object yields null,
     * and bad JSON is raised with the text.
     */
    private static com.sellero.shop.rpc.LiveStopModel_ getServerModel(android.content.Context context  ,String baseUrl, String action, String fields) {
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
                    com.sellero.shop.rpc.LiveStopModel_ model = fromJson(root);
                    if (model != null) {
                        model.rebind(context);
                    }
                    return(model);
                }
            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(dataJson, e);
            }
        }
        return null;
    }

    /**
     * With baseUrl "server-ignore", nothing is sent and this is returned. Otherwise the POST is
     * sent with this instance. A null from requestToServer, as when processResponse meets an empty
     * array or a non-object reply, makes the result null.
     */
    private com.sellero.shop.rpc.LiveStopModel_ putServerModel(String baseUrl, String action, String fields) {
        if (((!baseUrl.equals("server-ignore"))&&(requestToServer(baseUrl, action, fields, this) == null)) ) {
            return null;
        }
        return (this);
    }

    /**
     * Turns a reply into a list. Null gives an empty list, an object gives one bound model, an
     * array gives one bound model per element, and any other JSON gives an empty list.
     */
    private static List<com.sellero.shop.rpc.LiveStopModel_> getServerModels(android.content.Context context  ,String baseUrl, String action , String fields) {
        String dataJson = requestToServer(baseUrl, action, fields, null);
        List<com.sellero.shop.rpc.LiveStopModel_> models = null;
        if(dataJson == null) {
            models = new ArrayList<com.sellero.shop.rpc.LiveStopModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement root = parser.parse(dataJson);
                if (root.isJsonObject()) {
                    models = new ArrayList<com.sellero.shop.rpc.LiveStopModel_>();
                    com.sellero.shop.rpc.LiveStopModel_ model = fromJson(root);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else {
                    if (root.isJsonArray()) {
                        Type typtoken =new TypeToken<List<com.sellero.shop.rpc.LiveStopModel_>>(){}.getType();
                        models = getGson().fromJson(root, typtoken);
                        for (com.sellero.shop.rpc.LiveStopModel_ model: models) {
                            model.rebind(context);
                        }
                    } else {
                        models = new ArrayList<com.sellero.shop.rpc.LiveStopModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(dataJson, e);
            }
        }
        return (models);
    }

    /**
     * Builds the form entries. This instance is serialized through the field filter into a JSON
     * object, and each member becomes a string. String values lose their outer quotes, so uid "7"
     * becomes 7. Numbers, booleans and nested values keep their JSON text, and a null member
     * becomes the text null.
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
                // Only the first and last characters are cut, so escapes inside the string stay in
                // JSON form.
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
     * Field filter shared by serialization and deserialization in every Gson of this class.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private com.sellero.shop.rpc.LiveStopModel_  inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * A lazily built instance with no field list, reused on later calls.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        /**
         * The default "uid, live_id" splits on commas and their surrounding spaces into [uid,
         * live_id]. A null or blank string sets no list, so every field of LiveStopModel passes
         * the name check.
         */
        public ModelExclusionStrategy(com.sellero.shop.rpc.LiveStopModel_  inst, String fields) {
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
            // With the list [uid, live_id], uid and live_id are kept, and data, also declared on
            // LiveStopModel, is dropped. context_ and okHttpClient are dropped because their
            // declaring class LiveStopModel_ ends in "_".
            if (((fields != null)&&fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LiveStopModel")&&!fields.contains(fieldAttributes.getName()))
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
