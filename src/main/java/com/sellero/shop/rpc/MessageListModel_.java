/*
 * Adds a Context to MessageListModel, loads it over HTTP and converts it to and from JSON. Callers
 * go through getModel_ or getModelList_, which either create blank instances or ask the server
 * through getServerModel and getServerModels. Those run requestToServer, which strips @name(...)
 * markers, gets a request from getRequest, executes it on the shared OkHttpClient and passes the
 * body through processResponse before Gson parses it. Only the action "newsList" with no model
 * produces a request, and that request carries the current user's uid and ticket. Every Gson comes
 * from getGsonBuilder and filters fields through ModelExclusionStrategy.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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

public final class MessageListModel_ extends MessageListModel
    implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Shared by all calls in this class. execute() blocks until the reply arrives, so lookups must
     * run on a thread that may wait on the network.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
    /**
     * Null in instances made by the public constructor, which is how Gson creates them, until
     * rebind sets it.
     */
    private Context context;

    private MessageListModel_(Context context) {
        super();
        this.context = context;
        init_();
    }

    /**
     * Used by Gson when parsing, so parsed instances need rebind before their Context is used.
     */
    public MessageListModel_() {
        super();
    }

    public static MessageListModel_ getInstance_(Context context) {
        return new MessageListModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives a parsed or deserialised instance its Context and reruns init_, whose body is empty
     * here.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Writes nothing, so context and any other field declared in this class are left out of the
     * stream.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException {
    }

    /**
     * Reads nothing, so context is null after deserialisation until rebind is called.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * One strategy is applied to both directions, so a field list limits parsing as well as
     * output. Null fields are written as JSON nulls rather than dropped.
     */
    private static GsonBuilder getGsonBuilder(MessageListModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Only action "newsList" with a null model gets a GET request. Any other combination returns
     * null.
     */
    private static okhttp3.Request getRequest(String baseQuery, String action, String method, MessageListModel_ model) {
        okhttp3.Request request = null;
        
        //MessageListModel (MAIN)
        if (action.equals("newsList") && model == null) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            String query = baseQuery;
            String baseUrl = "http://api.shopservice.example/";
            // uid and ticket are read from AppGlobals.currentUser each time a request is built, so
            // that user must be set beforehand. num=15 is fixed. For example, baseQuery "page=2"
            // places &page=2 right after action=getNewsLists.
            String url = "interface?action=getNewsLists&" + query + "&uid=" + com.sellero.shop.AppGlobals.currentUser.getUid() + "&ticket=" + com.sellero.shop.AppGlobals.currentUser.getTicket() + "&num=15&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY;

            builder.url(baseUrl + url);
            request = builder.build();
        }
        
        return request;
    }

    private static String processResponse(String responseString, String baseQuery, String action, String method, MessageListModel_ model) {

        return responseString;
    }

    /**
     * Returns the body when a request was built, "" when the cleaned action is empty, and null
     * otherwise. A non-2xx status throws ServerResponseException, and an IOException surfaces as
     * RuntimeException.
     */
    private static String requestToServer(String baseQuery, String action, String method, MessageListModel_ model) {
        okhttp3.Response response = null;
        String content = null;
        
        // @server(value) markers are replaced by value and all other @name(value) markers are
        // removed, so "newsList@local(a)" becomes "newsList".
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher;

        matcher = pattern.matcher(baseQuery);
        // The matcher keeps scanning the original string, while each replace updates the new one
        // and removes every copy of that marker.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                baseQuery = baseQuery.replace(matcher.group(0), matcher.group(2));
            }
            else {
                baseQuery = baseQuery.replace(matcher.group(0), "");
            }
        }

        // Cleaning the action as well lets a marked action still equal "newsList" in getRequest.
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            }
            else {
                action = action.replace(matcher.group(0), "");
            }
        }

        try {
            okhttp3.Request request = getRequest(baseQuery, action, method, model);
            if (request == null) {
                if (action.equals("")) {
                    return "";
                }
            }
            else {
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                // string() loads the whole body and closes it.
                content = processResponse(response.body().string(), baseQuery, action, method, model);
            }

            
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }

        return content;
    }

    /**
     * Sends no model, so only the load request applies. An array reply keeps only its first
     * element, and an empty array, a null reply or a non-object value gives null. Invalid JSON
     * throws ServerJsonParseException.
     */
    private static MessageListModel_ getServerModel(Context context, String baseQuery, String action, String method) {
        MessageListModel_ model = null;
        String serverResponse = requestToServer(baseQuery, action, method, null);

        if (serverResponse != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(serverResponse);
                
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }

                if (jsonElement.isJsonObject()) {
                    model = fromJson(jsonElement);
                    if (model != null) {
                        // The parsed instance has no Context yet, so the caller's Context is
                        // attached.
                        model.rebind(context);
                    }
                }

            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(serverResponse, ex);
            }
        }

        return model;
    }

    /**
     * "server-ignore" returns this without sending anything. Otherwise a null reply gives null.
     * Since this is passed as model, getRequest builds nothing, so a non-empty action yields null
     * and an empty one yields this.
     */
    private MessageListModel_ putServerModel(String baseQuery, String action, String method) {
        if (!baseQuery.equals("server-ignore")) {
            if ( requestToServer(baseQuery, action, method, this) == null) {
                return null;
            }    
        }
        
        return this;
    }

    /**
     * An object reply becomes a one-item list and an array is parsed into a list. A null reply, or
     * any other JSON value, gives an empty list.
     */
    private static List<MessageListModel_> getServerModels(Context context, String baseQuery, String action, String method) {
        List<MessageListModel_> models = null;
        String serverResponse = requestToServer(baseQuery, action, method, null);

        if (serverResponse == null) {
            models = new ArrayList<MessageListModel_>();
        }
        else {
            try {
                JsonElement jsonElement = new JsonParser().parse(serverResponse);
                
                if (jsonElement.isJsonObject()) {
                    models = new ArrayList<MessageListModel_>();
                    MessageListModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                }
                else if (jsonElement.isJsonArray()) {
                    Type collectionType = new TypeToken<List<MessageListModel_>>(){}.getType();
                    models = getGson().fromJson(jsonElement, collectionType);
                    // Each element is rebound because Gson created it without a Context.
                    for (MessageListModel_ model : models) {
                        model.rebind(context);
                    }
                }
                else {
                    models = new ArrayList<MessageListModel_>();
                }

            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(serverResponse, ex);
            }
        }

        return models;
    }

    /**
     * UseModel in the list means a blank instance with no request. Otherwise the server is asked
     * whether or not ServerModel is listed, and a blank instance stands in for a null result.
     * classAnnotations must not be null.
     */
    public static MessageListModel_ getModel_(Context context, String baseQuery, String action, String method, List<Class<? extends Annotation>> classAnnotations) {
        MessageListModel_ model = null;
        //MessageListModel(MAIN)
        if (classAnnotations.contains(UseModel.class)) {
            model = new MessageListModel_(context);
        }
        else {
            if (classAnnotations.contains(ServerModel.class)) {
                model = getServerModel(context, baseQuery, action, method);
                if (model == null) {
                    model = new MessageListModel_(context);
                }
            }
            else {
                model = getServerModel(context, baseQuery, action, method);
                if (model == null) {
                    model = new MessageListModel_(context);
                }
            }
        }
        return model;
    }

    /**
     * UseModel in the list means no request: baseQuery parts split on $ are read as key=value, and
     * only count matters, so "count=2$page=1" gives two blank instances and "" gives an empty
     * list.
     */
    public static List<MessageListModel_> getModelList_(Context context, String baseQuery, String action, String method, List<Class<? extends Annotation>> classAnnotations) {

		//MessageListModel(MAIN)
        if (classAnnotations.contains(UseModel.class)) {
            List<MessageListModel_> models = new ArrayList<MessageListModel_>();

            if (!baseQuery.equals("")) {
                String[] parts = baseQuery.split("\\$");
                for (String part : parts) {
                    // A part without = makes substring throw, because indexOf returns -1. A
                    // non-numeric count throws NumberFormatException, and zero or a negative count
                    // adds nothing.
                    String key = part.substring(0, part.indexOf("="));
                    String value = part.substring(part.indexOf("=") + 1);

                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            models.add(new MessageListModel_(context));
                        }
                    }
                }
            }
            return models;
        }
        else {
            // With ServerModel listed the fetched list is returned directly. Without it, a null or
            // empty list becomes a new empty list.
            if (classAnnotations.contains(ServerModel.class)) {
                return getServerModels(context, baseQuery, action, method);
            }
            else {
                List<MessageListModel_> models = getServerModels(context, baseQuery, action, method);
                if (models == null || models.isEmpty()) {
                    models = new ArrayList<MessageListModel_>();
                }
                return models;
            }
        }
    }

    public void modelInit_(String baseQuery, String action, String method) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A field list such as "list" keeps only the named fields declared in MessageListModel. Null
     * or blank writes every field the strategy allows.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static MessageListModel_ fromJson(String json) {
        return getGson().fromJson(json, MessageListModel_.class);
    }

    public static MessageListModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, MessageListModel_.class);
    }

    /**
     * The TypeToken carries the element type into Gson, so elements are built as MessageListModel_
     * rather than maps. They have no Context until rebind.
     */
    public static List<MessageListModel_> listFromJson(String json) {
        Type collectionType = new TypeToken<List<MessageListModel_>>(){}.getType();
        return getGson().fromJson(json, collectionType);
    }

    public static List<MessageListModel_> listFromJson(JsonElement json) {
        Type collectionType = new TypeToken<List<MessageListModel_>>(){}.getType();
        return getGson().fromJson(json, collectionType);
    }

    /**
     * Creates a new Gson with no field list every time it is called.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(MessageListModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * Builds a name-to-text map from this object's JSON. Quoted strings lose their quotes and
     * anything else keeps its JSON text, so "list" maps to the array text such as [{...}] or to
     * null. Failures are rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        
        try {
            Gson gson = getGson(this, fields);
            JsonObject jsonObject = gson.toJsonTree(this).getAsJsonObject();

            for (Map.Entry<String, JsonElement> entries : jsonObject.entrySet()) {
                String fieldValue = entries.getValue().toString();
                if (fieldValue.startsWith("\"")){
                    fieldValue = fieldValue.substring(1, fieldValue.length()-1);
                }
                allFields.put(entries.getKey(), fieldValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        return allFields;
    }

    /**
     * Decides per field what Gson skips when reading and writing, with an optional allow-list of
     * MessageListModel field names.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private MessageListModel_ inst;
        private List<String> fields;

        private static ModelExclusionStrategy nullExclussionInstance;
        /**
         * Created lazily on the first call with no instance and no field list, then reused.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        /**
         * Commas with surrounding whitespace separate names, so "list , x" gives [list, x]. Null
         * or blank means no name filter.
         */
        public ModelExclusionStrategy(MessageListModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            }
            else {
                String[] temp = fields.split("\\s*[,]\\s*");
                this.fields = Arrays.asList(temp);
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            // A field is skipped when a list is set and the field belongs to MessageListModel but
            // is not named in it. It is also skipped when its declaring class name ends in _, so
            // context never appears, when it belongs to the ActiveAndroid Model class, or when it
            // is final, static, abstract or transient.
            if (
                ((this.fields != null)
                    && (fieldAttributes.getDeclaringClass().getName().equals(MessageListModel.class.getCanonicalName()))
                    && !this.fields.contains(fieldAttributes.getName()))
                || fieldAttributes.getDeclaringClass().getName().endsWith("_")
                || fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                || fieldAttributes.hasModifier(Modifier.FINAL)
                || fieldAttributes.hasModifier(Modifier.STATIC)
                || fieldAttributes.hasModifier(Modifier.ABSTRACT)
                || fieldAttributes.hasModifier(Modifier.TRANSIENT)
            ) {
        		return true;
        	}

            return false;
        }

        public void clearExclusion() {
        }

    }
}
