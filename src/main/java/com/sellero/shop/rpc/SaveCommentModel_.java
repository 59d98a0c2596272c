/*
 * Posts the fields of a SaveCommentModel as a form to the comment-saving endpoint and copies the
 * JSON reply into the same instance, and offers Gson helpers that convert instances to and from
 * JSON. putModel_ leads through putServerModel to requestToServer. requestToServer removes
 * @name(value) markers, gets the POST from getRequest, runs it synchronously on the shared OkHttp
 * client and lets processResponse copy the reply into the instance. ModelExclusionStrategy is the
 * one rule set behind serialization and form building: it limits SaveCommentModel fields to a
 * named list and drops fields of classes ending in "_" and of Model. getModel_ hands out new
 * instances bound to a context.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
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
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data fields live in SaveCommentModel; anything declared here, such as context, is left out of
 * JSON because the class name ends in "_".
 */
public final class SaveCommentModel_
    extends SaveCommentModel implements java.io.Serializable
{


    /**
     * Used by Gson in fromJson and listFromJson, so parsed instances carry no context until
     * rebind.
     */
    public SaveCommentModel_() {
    }

    private SaveCommentModel_(android.content.Context context) {
        this.context = context;
        init_();
    }

    public static SaveCommentModel_ getInstance_(android.content.Context context) {
        return new SaveCommentModel_(context) ;
    }

    /**
     * Supplies the context that JSON cannot carry; the server parsing methods call it on every
     * instance they create.
     */
    public void rebind(android.content.Context context) {
        this.context = context;
        init_();
    }

    private void init_() {
    }

    private android.content.Context context;

    /**
     * Yields this instance when the save succeeds or when url is "server-ignore", and null when
     * requestToServer returns null. I/O errors arrive as RuntimeException, non-2xx replies as
     * ServerResponseException and bad JSON as ServerJsonParseException.
     */
    public java.lang.Object putModel_(final java.lang.String url, final java.lang.String action, final java.lang.String fields)
    {
        java.lang.Object model = new java.lang.Object();
        if (model != null) {
            model = putServerModel(url, action, fields);
        }
        return model;
    }

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Neither hook reads or writes anything, so Java serialization drops the fields declared in
     * this class and context comes back null.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
        throws java.io.IOException
    {
    }

    private void readObject(java.io.ObjectInputStream stream)
        throws java.io.IOException, java.lang.ClassNotFoundException
    {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * With "star, body" only those SaveCommentModel fields are written, alongside fields from
     * other ancestors; a null or blank list writes all eligible fields, unset ones as null.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static SaveCommentModel_ fromJson(String json) {
        return getGson().fromJson(json, SaveCommentModel_.class);
    }

    /**
     * Reads every eligible field, since no list is given; JSON keys without a matching field are
     * ignored by Gson.
     */
    public static SaveCommentModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, SaveCommentModel_.class);
    }

    /**
     * The TypeToken carries the generic element type so Gson produces SaveCommentModel_ objects,
     * not maps.
     */
    public static List<SaveCommentModel_> listFromJson(String json) {
        Type collectionType = new TypeToken<List<SaveCommentModel_>>(){}.getType();
        return getGson().fromJson(json, collectionType);
    }

    public static List<SaveCommentModel_> listFromJson(JsonElement jsonElement) {
        Type collectionType = new TypeToken<List<SaveCommentModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, collectionType);
    }


    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SaveCommentModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    /**
     * A new Gson per call: one strategy class for reading and writing, final, static and transient
     * fields excluded, and nulls kept in output.
     */
    private static GsonBuilder getGsonBuilder(SaveCommentModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC
                ,  java.lang.reflect.Modifier.TRANSIENT)
            .serializeNulls();
    }


    /**
     * A field list given here restricts only fields declared in SaveCommentModel; other rules
     * apply to every field.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;
        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        private SaveCommentModel_ inst;
        private List<String> fields;

        /**
         * Names are split on commas and the spaces beside them, so "order_sn, p_id" gives order_sn
         * and p_id; outer spaces stay on the first or last name, so that name matches nothing.
         * null or blank disables the list.
         */
        public ModelExclusionStrategy(SaveCommentModel_ inst, String fields) {
            this.inst = inst;
            if(fields == null || fields.trim().equals("")) {
                this.fields = null;
            }
            else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        public void clearExclusion() {
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SaveCommentModel") &&
                !fields.contains(f.getName())) ||
                f.getDeclaringClass().getName().endsWith("_") ||
                f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                
                f.hasModifier(java.lang.reflect.Modifier.FINAL) ||
                f.hasModifier(java.lang.reflect.Modifier.STATIC) ||
                f.hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                f.hasModifier(java.lang.reflect.Modifier.TRANSIENT);
        }

        /**
         * No class is excluded as a whole.
         */
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

    }

    private void ensureImports() {

    }


    /**
     * Returns a POST only when action is "savecomment" and inst is non-null, otherwise null;
     * fields must be non-null, since trim is called on it.
     */
    private static Request getRequest(String url, String action, String fields,
        SaveCommentModel_ inst) {
        Request request = null;
        if (action.equals("savecomment") && inst != null) {
            Request.Builder builder = new Request.Builder();
            // The url argument is spliced into the query right after action=saveComment&, so it
            // must already be query text; url "a=1" gives action=saveComment&a=1 followed by the
            // fixed parameters and AppConstants.VERSION_QUERY_PARAMS.
            url = "https://api.shopserver.example/interface?action=saveComment&" + url + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS;
            builder.url(url);



            // A blank list falls back to eight default names, so every one of those fields that is
            // set on inst is posted.
            if(fields.trim().equals("")) {
                fields = "uid, ticket, order_sn, p_id, rate, star, body, img_id";
            }
            Map<String, String> params = inst.getAllFields(fields);

            if(!params.isEmpty()) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                // params is a HashMap, so form parameters follow no fixed order.
                for(String paramKey : params.keySet()) {
                    formBodyBuilder = formBodyBuilder.add(paramKey, params.get(paramKey));
                }

                builder.post(formBodyBuilder.build());
            }
            else {
                // An empty body is still attached because OkHttp's post requires one.
                builder.post(RequestBody.create(null, new byte[0]));
            }

            request = builder.build();
            
        }

        return request;
    }

    /**
     * Gives back the reply text after copying a JSON object into inst, and null for an empty array
     * or a reply that is not an object. For an array only element 0 is used, so [x, y] acts like
     * x.
     */
    private static String processResponse(String responseStr, String url, String action, String fields,
                                   SaveCommentModel_ inst) {
        if (action.equals("savecomment") && inst != null) {
            JsonElement element = new JsonParser().parse(responseStr);
            if(element.isJsonArray()) {
                if (element.getAsJsonArray().size() == 0) {
                    responseStr = null;
                    return responseStr;
                }
                else {
                    element = element.getAsJsonArray().get(0);
                }
            }
            if(!element.isJsonObject()) {
                responseStr = null;
            }
            else {
                // A throwaway instance is parsed from the reply and passed with inst to
                // CastUtility.copy, which is how inst receives the server's values.
                CastUtility.copy(getGson().fromJson(element, SaveCommentModel_.class), inst);
            }
            
        }
        return responseStr;
    }


    /**
     * Shared by all requests of this class, so its connections and threads are reused.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private static String requestToServer(String url, String action, String fields, SaveCommentModel_ inst) {
        Response okResponse = null;
        String response = null;
        // @server(value) markers are replaced by their value, any other @name(value) marker is dropped
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(url);
        while(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                url = url.replace(matcher.group(0), matcher.group(2));
            }
            else {
                url = url.replace(matcher.group(0), "");
            }
        }

        // Example: "@server(savecomment)" becomes "savecomment", while "@tag(1)savecomment" loses
        // its marker and also becomes "savecomment".
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        while(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            }
            else {
                action = action.replace(matcher.group(0), "");
            }
        }


        try {
            Request request = getRequest(url, action, fields, inst);
            // No request means "" for an empty action and null for any other, the value callers
            // read as no result.
            if(request == null) {
                if(action.equals("")) {
                    response = "";
                }
                else {
                    response = null;
                }
            }
            else {
                // The call blocks until the reply arrives, so it must run off Android's main
                // thread.
                okResponse = okHttpClient.newCall(request).execute();
                if (!okResponse.isSuccessful()) throw new ServerResponseException(okResponse);

                response = okResponse.body().string();
                response = processResponse(response, url, action, fields, inst);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(okResponse);
        }

        return response;
    }

    /**
     * Returns a new instance bound to context whatever scope contains; scope must be non-null
     * because contains is called on it.
     */
    public static SaveCommentModel_ getModel_(final Context context,
                                  final java.lang.String url, final java.lang.String action, final java.lang.String fields,
                                  final List<Class<? extends Annotation>> scope) {
        if (scope.contains(UseModel.class)) {
            return new SaveCommentModel_(context);
        }
        else {
            return new SaveCommentModel_(context);

        }
    }

    /**
     * Empty; its arguments are ignored.
     */
    public void modelInit_(final java.lang.String url, final java.lang.String action, final java.lang.String fields)
    {
    }

    /**
     * Builds a fresh instance from the reply. A null reply, an empty array or a non-object gives
     * null, an array contributes its first element, and rebind attaches the context.
     */
    private static SaveCommentModel_ getServerModel(final Context context,
                                  final java.lang.String url, final java.lang.String action, final java.lang.String fields) {
        SaveCommentModel_ responseModel = null;
        String response = requestToServer(url, action, fields, null);
        if(response == null) {
            return responseModel;
        }

        try {
            JsonElement element = new JsonParser().parse(response);
            if(element.isJsonArray()) {
                if (element.getAsJsonArray().size() == 0) {
                    return responseModel;
                }
                else {
                    element = element.getAsJsonArray().get(0);
                }
            }
            if(element.isJsonObject()) {
                responseModel = SaveCommentModel_.fromJson(element);
                if(responseModel != null) {
                    responseModel.rebind(context);
                }
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }

        return responseModel;
    }

    /**
     * Turns an object into a one-element list and an array into one instance per element, each
     * rebound to context; any other reply, or null, gives an empty list.
     */
    private static List<SaveCommentModel_> getServerModels(final Context context,
                                  final java.lang.String url, final java.lang.String action, final java.lang.String fields) {
        String response = requestToServer(url, action, fields, null);
        if(response == null) {
            return new ArrayList<SaveCommentModel_>();
        }

        List<SaveCommentModel_> responseModels = new ArrayList<SaveCommentModel_>();

        try {
            JsonElement element = new JsonParser().parse(response);
            if(element.isJsonObject()) {
                SaveCommentModel_ singleElem = SaveCommentModel_.fromJson(element);
                if(singleElem != null) {
                    singleElem.rebind(context);
                }
                responseModels.add(singleElem);
            }
            else if(element.isJsonArray()) {
                Type collectionType = new TypeToken<List<SaveCommentModel_>>(){}.getType();
                responseModels = getGson().fromJson(element, collectionType);
                for(SaveCommentModel_ responseModel : responseModels) {
                    responseModel.rebind(context);
                }
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }

        return responseModels;
    }

    /**
     * The reply has already been copied into this object by processResponse, so this is returned;
     * a null reply becomes null.
     */
    private SaveCommentModel_ putServerModel(String url, String action, String fields) {
        if (!url.equals("server-ignore")) {
            String response = requestToServer(url, action, fields, this);
            if (response == null) return null;
        }
        return SaveCommentModel_.this;
    }



    /**
     * Produces the form values from this instance using the same Gson rules as toJson(fields).
     */
    private java.util.Map<String, String> getAllFields(String fields) {
        java.util.Map<String, String> result = new java.util.HashMap<String, String>();
        JsonObject element = null;
        try {
            element = getGson(this, fields).toJsonTree(this).getAsJsonObject();

            for (java.util.Map.Entry<String, JsonElement> entry : element.entrySet()) {
                // Null fields are present because of serializeNulls and are skipped so they are
                // not posted.
                if(entry.getValue().isJsonNull()) {
                    continue;
                }

                String value;
                // getAsString gives a primitive's bare text, so the string "good" posts as good;
                // nested objects and arrays post as their JSON text.
                if(entry.getValue().isJsonPrimitive()) {
                    value = entry.getValue().getAsString();
                } else {
                    value = entry.getValue().toString();
                }
                result.put(entry.getKey(), value);
            }
        } catch (Exception ignore) {
            throw new RuntimeException(ignore);
        }


        
        return result;
    }



}
