/*
 * Sends this model's four string fields as a form POST for the update_friends_group request and
 * copies a JSON object reply back into the instance. putModel_ leads through putServerModel to
 * requestToServer, which rewrites @name(value) markers, asks getRequest to build the call from
 * getAllFields, runs it on the shared OkHttpClient and hands the body to processResponse. Each
 * Gson is built per call with a ModelExclusionStrategy, which limits fields to a comma list and
 * keeps this subclass's own fields out of JSON. The Context is held for rebind and is never
 * serialized.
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
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IMUpdateFriendsGroupModel_ extends com.sellero.shop.rpc.IMUpdateFriendsGroupModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client serves every instance and every call, so all requests share its connection pool
     * and settings.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Kept out of JSON by the rule that skips fields of classes whose name ends in "_", and out of
     * Java serialization because writeObject never writes it.
     */
    private Context context_;

    private IMUpdateFriendsGroupModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson uses this constructor, so instances made by fromJson or listFromJson have a null
     * context_ until rebind is called.
     */
    public IMUpdateFriendsGroupModel_() {
    }

    public static IMUpdateFriendsGroupModel_ getInstance_(Context context) {
        return new IMUpdateFriendsGroupModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public String getListId() {
        return list_id;
    }

    public void setListId(String list_id) {
        this.list_id = list_id;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getFId() {
        return f_id;
    }

    public void setFId(String f_id) {
        this.f_id = f_id;
    }

    /**
     * Writes the four strings in a fixed order and leaves out context_; readObject must read in
     * exactly this order, or values land in the wrong fields.
     */
    private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
        stream.writeObject(uid);
        stream.writeObject(list_id);
        stream.writeObject(ticket);
        stream.writeObject(f_id);
    }

    /**
     * After reading, context_ is null until rebind supplies one.
     */
    private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {
        uid = (String) stream.readObject();
        list_id = (String) stream.readObject();
        ticket = (String) stream.readObject();
        f_id = (String) stream.readObject();
    }

    private void ensureImports() {
    }

    /**
     * A fresh builder per call lets each Gson carry its own instance and field list;
     * serializeNulls makes null fields appear as JSON null, which getAllFields then sends as the
     * text null.
     */
    private static GsonBuilder getGsonBuilder(IMUpdateFriendsGroupModel_ modelInst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(modelInst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(modelInst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    private static Request getRequest(String baseUrl, String request, String fields, IMUpdateFriendsGroupModel_ modelInst) {
        Request ixrilixRequest = null;
        // Only the update_friends_group name with a non-null instance yields a request; anything
        // else returns null, which requestToServer takes as no call to make.
        if (request.equals("update_friends_group") && modelInst != null) {
            Request.Builder thisRequest = new Request.Builder();
            String url = "https://api.shop.example/interfaceChat?action=update_friends_group&appver=3.5.06&devicetype=android&platform=android" +
                    AppConstants.VERSION_QUERY_PARAMS;
            thisRequest.url(url);
            // A blank list falls back to all four fields; the strategy splits it on commas and the
            // spaces around them, giving [uid, ticket, f_id, list_id].
            if (fields.trim().equals("")) fields = "uid, ticket, f_id, list_id";
            Map<String, String> paramSet = modelInst.getAllFields(fields);
            // Each map entry becomes one form pair, in the HashMap's iteration order; with no
            // fields left the POST still goes out, with an empty body.
            if (!paramSet.isEmpty()) {
                FormBody.Builder paramFormBuilder = new FormBody.Builder();
                Iterator<String> paramFormBuilderIterator = paramSet.keySet().iterator();
                while (paramFormBuilderIterator.hasNext()) {
                    String paramKey = paramFormBuilderIterator.next();
                    paramFormBuilder = paramFormBuilder.add(paramKey, paramSet.get(paramKey));
                }
                thisRequest.post(paramFormBuilder.build());
            } else {
                thisRequest.post(RequestBody.create(null, new byte[0]));
            }
            ixrilixRequest = thisRequest.build();
        }
        return ixrilixRequest;
    }

    private static String processResponse(String responseString, String baseUrl, String request, String fields, IMUpdateFriendsGroupModel_ modelInst) {
        String returnStr = responseString;
        if (request.equals("update_friends_group") && modelInst != null) {
            // An array reply counts by its first element; an empty array or any non-object reply
            // gives null, which makes putServerModel return null.
            JsonElement response = new JsonParser().parse(responseString);
            if (response.isJsonArray()) {
                if (response.getAsJsonArray().size() == 0) {
                    returnStr = null;
                } else {
                    response = response.getAsJsonArray().get(0);
                }
            }
            if (!response.isJsonObject()) {
                returnStr = null;
            } else {
                // The reply is parsed into a separate instance and copied onto modelInst by
                // CastUtility.copy; the raw reply string is what gets returned.
                IMUpdateFriendsGroupModel_ gsonObject = getGson().fromJson(response, IMUpdateFriendsGroupModel_.class);
                CastUtility.copy(gsonObject, modelInst);
            }
        }
        return returnStr;
    }

    public Object putModel_(String baseUrl, String request, String fields) {
        Object annotatedInst = new Object();
        if (annotatedInst != null)
            return putServerModel(baseUrl, request, fields);
        return annotatedInst;
    }

    public static IMUpdateFriendsGroupModel_ getModel_(Context context, String baseUrl, String request, String fields, List<Class<? extends Annotation>> selfProviderClasses) {
        if (selfProviderClasses.contains(UseModel.class))
            return new IMUpdateFriendsGroupModel_(context);
        return new IMUpdateFriendsGroupModel_(context);
    }

    public void modelInit_(String baseUrl, String request, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A null or blank list turns off the per-field filter, so every field of
     * IMUpdateFriendsGroupModel not excluded by its class or modifiers is written.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static IMUpdateFriendsGroupModel_ fromJson(String string) {
        return getGson().fromJson(string, IMUpdateFriendsGroupModel_.class);
    }

    public static IMUpdateFriendsGroupModel_ fromJson(JsonElement element) {
        return getGson().fromJson(element, IMUpdateFriendsGroupModel_.class);
    }

    public static List<IMUpdateFriendsGroupModel_> listFromJson(String string) {
        // The anonymous TypeToken subclass keeps the List element type that erasure would drop, so
        // Gson builds IMUpdateFriendsGroupModel_ items rather than maps.
        java.lang.reflect.Type listType = new TypeToken<List<IMUpdateFriendsGroupModel_>>() {
        }.getType();
        return getGson().fromJson(string, listType);
    }

    public static List<IMUpdateFriendsGroupModel_> listFromJson(JsonElement element) {
        java.lang.reflect.Type listType = new TypeToken<List<IMUpdateFriendsGroupModel_>>() {
        }.getType();
        return getGson().fromJson(element, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(IMUpdateFriendsGroupModel_ modelInst, String fields) {
        return getGsonBuilder(modelInst, fields).create();
    }

    private static String requestToServer(String baseUrl, String request, String fields, IMUpdateFriendsGroupModel_ modelInst) {
        String responseStr = null;
        Response retrofitResponse = null;
        // "@server(value)" markers are replaced by their value, any other "@name(value)" marker is removed
        String useBaseUrl = baseUrl;
        Matcher baseUrlMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(baseUrl);
        while (baseUrlMatcher.find()) {
            if (baseUrlMatcher.group(1).equals("server"))
                useBaseUrl = useBaseUrl.replace(baseUrlMatcher.group(0), baseUrlMatcher.group(2));
            else
                useBaseUrl = useBaseUrl.replace(baseUrlMatcher.group(0), "");
        }
        // The same rewrite runs on the request name, so "@server(update_friends_group)" becomes
        // update_friends_group and "@tag(a)update_friends_group" also becomes
        // update_friends_group, both still matching getRequest.
        String useRequest = request;
        Matcher requestMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(request);
        while (requestMatcher.find()) {
            if (requestMatcher.group(1).equals("server"))
                useRequest = useRequest.replace(requestMatcher.group(0), requestMatcher.group(2));
            else
                useRequest = useRequest.replace(requestMatcher.group(0), "");
        }
        try {
            Request thisRequest = getRequest(useBaseUrl, useRequest, fields, modelInst);
            // No request was built: an empty name gives an empty string, and any other name gives
            // null.
            if (thisRequest == null) {
                if (useRequest.equals("")) {
                    responseStr = "";
                }
            } else {
                // execute blocks the calling thread until the reply arrives.
                retrofitResponse = okHttpClient.newCall(thisRequest).execute();
                // A false result from isSuccessful() raises ServerResponseException with the response
                // attached.
                if (!retrofitResponse.isSuccessful())
                    throw new ServerResponseException(retrofitResponse);
                // body().string() reads the whole body and closes it.
                responseStr = processResponse(retrofitResponse.body().string(), useBaseUrl, useRequest, fields, modelInst);
            }
        } catch (IOException e) {
            // IO failures surface as unchecked exceptions; JSON parse failures become
            // ServerJsonParseException carrying the response.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(retrofitResponse);
        }
        return responseStr;
    }

    private static IMUpdateFriendsGroupModel_ getServerModel(Context context, String baseUrl, String request, String fields) {
        IMUpdateFriendsGroupModel_ serverModelInstance = null;
        // With null passed as the instance, getRequest builds nothing, so resultString is null
        // unless the rewritten request name is empty.
        String resultString = requestToServer(baseUrl, request, fields, null);
        if (resultString != null) {
            try {
                JsonElement parsedResult = new JsonParser().parse(resultString);
                // As in processResponse, an array reply is reduced to its first element, and an
                // empty array returns null.
                if (parsedResult.isJsonArray()) {
                    if (parsedResult.getAsJsonArray().size() == 0)
                        return null;
                    parsedResult = parsedResult.getAsJsonArray().get(0);
                }
                if (parsedResult.isJsonObject()) {
                    serverModelInstance = fromJson(parsedResult);
                    // Instances built by Gson have no context, hence the rebind.
                    if (serverModelInstance != null)
                        serverModelInstance.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(resultString, e);
            }
        }
        return serverModelInstance;
    }

    private IMUpdateFriendsGroupModel_ putServerModel(String baseUrl, String request, String fields) {
        // With baseUrl "server-ignore" no request is made and this is returned unchanged;
        // otherwise a null result from requestToServer, meaning no request was built or the reply
        // was not an object, makes this return null.
        if (!baseUrl.equals("server-ignore")) {
            if (requestToServer(baseUrl, request, fields, this) == null) {
                return null;
            }
        }
        return this;
    }

    private static List<IMUpdateFriendsGroupModel_> getServerModels(Context context, String baseUrl, String request, String fields) {
        List<IMUpdateFriendsGroupModel_> serverModelsList = null;
        String resultString = requestToServer(baseUrl, request, fields, null);
        // A null result gives an empty list rather than null.
        if (resultString == null) return new ArrayList<IMUpdateFriendsGroupModel_>();
        try {
            JsonElement parsedResult = new JsonParser().parse(resultString);
            // A single object becomes a one-item list, an array maps item by item, and anything
            // else gives an empty list.
            if (parsedResult.isJsonObject()) {
                serverModelsList = new ArrayList<IMUpdateFriendsGroupModel_>();
                IMUpdateFriendsGroupModel_ modelInst = fromJson(parsedResult);
                if (modelInst != null)
                    modelInst.rebind(context);
                serverModelsList.add(modelInst);
            } else if (parsedResult.isJsonArray()) {
                java.lang.reflect.Type listType = new TypeToken<List<IMUpdateFriendsGroupModel_>>() {
                }.getType();
                serverModelsList = getGson().fromJson(parsedResult, listType);
                for (IMUpdateFriendsGroupModel_ tempInstance : serverModelsList) {
                    tempInstance.rebind(context);
                }
            } else {
                serverModelsList = new ArrayList<IMUpdateFriendsGroupModel_>();
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(resultString, e);
        }
        return serverModelsList;
    }

    private Map<String, String> getAllFields(String fields) {
        Map<String, String> paramSet = new HashMap<String, String>();
        try {
            // Serializes through the same filtered Gson as toJson, so the form keys match the JSON
            // keys.
            JsonObject thisInstanceTree = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : thisInstanceTree.entrySet()) {
                // toString keeps JSON syntax: the string abc prints as "abc" and the quotes are
                // cut off; escapes inside stay, so a"b is sent as a\"b; null becomes the text
                // null; numbers pass as they are.
                String entryValue = entry.getValue().toString();
                if (entryValue.startsWith("\""))
                    entryValue = entryValue.substring(1, entryValue.length() - 1);
                paramSet.put(entry.getKey(), entryValue);
            }
            return paramSet;
        } catch (Exception e) {
            // Any failure, such as the tree not being an object, is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        /**
         * One shared instance with no field list, created on the first call to nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private IMUpdateFriendsGroupModel_ inst;
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Null or blank fields means no per-field filter; otherwise the text is split on commas
         * and the spaces around them, so "uid , f_id" gives [uid, f_id].
         */
        public ModelExclusionStrategy(IMUpdateFriendsGroupModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; all filtering happens per field in shouldSkipField.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The field list limits only fields declared in IMUpdateFriendsGroupModel. Fields of
            // any class whose name ends with "_" are always skipped, this class included, so
            // context_ never reaches JSON. Fields of Model, and final, static, abstract or transient
            // fields, are skipped as well.
            return (fields != null && f.getDeclaringClass().getName()
                    .equals("com.sellero.shop.rpc.IMUpdateFriendsGroupModel") && !fields
                    .contains(f.getName()))
                    || f
                    .getDeclaringClass()
                    .getName()
                    .endsWith("_")
                    || f.getDeclaringClass().getCanonicalName()
                    .equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL)
                    || f.hasModifier(Modifier.STATIC)
                    || f.hasModifier(Modifier.ABSTRACT)
                    || f.hasModifier(Modifier.TRANSIENT);
        }
    }

}
