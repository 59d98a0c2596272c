/*
 * Adds JSON conversion, Java serialization and a form-POST call that sends a new nickname together
 * with uid and ticket. Saving runs putModel_, then putServerModel, then requestToServer.
 * requestToServer cleans @name(...) tokens from file and method, has getRequest build a POST whose
 * form fields come from getAllFields, and runs it on the shared OkHttp client. processResponse
 * then reads the reply back into the same instance. Every Gson instance is made by getGsonBuilder
 * with a ModelExclusionStrategy that keeps only ResetNickNameModel's own fields, optionally
 * narrowed to a comma-separated list.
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

public final class ResetNickNameModel_
    extends ResetNickNameModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Shared by all instances, so requests reuse one OkHttp connection pool. As a static final
     * field it never reaches JSON.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Not serialized by writeObject and excluded from JSON because its declaring class name ends
     * in an underscore. It stays null after fromJson or readObject until rebind sets it.
     */
    private Context context_;

    private ResetNickNameModel_(Context context) {
        this.context_ = context;
        init_();
    }

    public ResetNickNameModel_() {
    }

    /**
     * Returns a new context-bound instance on each call.
     */
    public static ResetNickNameModel_ getInstance_(Context context) {
        return new ResetNickNameModel_(context);
    }

    private void init_() {
    }

    /**
     * Binds a context to an instance created without one, such as the items returned by fromJson
     * and listFromJson.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores only uid, ticket and nickname, in that order, and readObject reads them in the same
     * order; context_ is not kept.
     */
    private void writeObject(ObjectOutputStream objectOutputStream)
        throws IOException
    {
        objectOutputStream.writeObject(uid);
        objectOutputStream.writeObject(ticket);
        objectOutputStream.writeObject(nickname);
    }

    private void readObject(ObjectInputStream objectInputStream)
        throws IOException, ClassNotFoundException
    {
        uid = ((String) objectInputStream.readObject());
        ticket = ((String) objectInputStream.readObject());
        nickname = ((String) objectInputStream.readObject());
    }

    private void ensureImports() {
    }

    /**
     * The filter applies when reading as well as writing, so a field list also restricts what
     * fromJson fills. The explicit modifiers replace Gson's default exclusion of static and
     * transient and add final. serializeNulls keeps null fields as JSON null for getAllFields to
     * drop.
     */
    private static GsonBuilder getGsonBuilder(ResetNickNameModel_ object, String excludeFields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy((ResetNickNameModel_) object, excludeFields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy((ResetNickNameModel_) object, excludeFields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Builds a request only for the method name ResetNickName with a non-null object; in every
     * other case it returns null, and file is ignored. The URL gets
     * AppConstants.VERSION_QUERY_PARAMS appended. A blank action sends the default list uid,
     * ticket, nickname; otherwise action is read as the list of fields to send.
     */
    private static Request getRequest(String file, String method, String action, ResetNickNameModel_ object) {
        if (method.equals("ResetNickName")) {
            if (object!= null) {
                Request.Builder builder = new Request.Builder();
                String contextRef = ("https://preapi.shop.example/interface?action=upUsrNickName&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
                String fields = "";
                builder.url(contextRef);
                fields = (action.trim().equals("")?"uid, ticket, nickname":action);
                Map<String, String> fieldValues = object.getAllFields(fields);
                // If all selected fields are null, an empty body is posted instead of a form,
                // because OkHttp requires a body for POST.
                if (!fieldValues.isEmpty()) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // Iterating a HashMap gives the form fields no set order.
                    for (String field: fieldValues.keySet()) {
                        formBuilder = formBuilder.add(field,fieldValues.get(field));
                    }
                    builder.post(formBuilder.build());
                } else {
                    builder.post(RequestBody.create(null, new byte[0]));
                }
                return builder.build();
            }
        }
        return (null);
    }

    /**
     * Applies the reply to object. For an array, the first element is taken. An empty array or a
     * reply that is not a JSON object returns null, and putServerModel then reports failure.
     * Otherwise the reply is parsed with the unfiltered Gson, passed with object to
     * CastUtility.copy, and the raw body is returned. A JsonParseException here becomes
     * ServerJsonParseException in requestToServer.
     */
    private static String processResponse(String responseBody, String file, String method, String action, ResetNickNameModel_ object) {
        if (method.equals("ResetNickName")) {
            if (object!= null) {
                JsonElement json = new JsonParser().parse(responseBody);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return (null);
                    }
                    json = json.getAsJsonArray().get(0);
                }
                if (!json.isJsonObject()) {
                    return (null);
                }
                Gson gson = getGson();
                ResetNickNameModel_ response = gson.fromJson(json, ResetNickNameModel_.class);
                CastUtility.copy(response,object);
                return (responseBody);
            }
        }
        return (responseBody);
    }

    /**
     * Returns putServerModel's result: this after a call that gave a non-null reply or was
     * skipped, otherwise null.
     */
    public Object putModel_(final String file, String method, String action) {
        Object result = new Object();
        if (result!= null) {
            return (putServerModel(file, method, action));
        } else {
            return (result);
        }
    }

    public static ResetNickNameModel_ getModel_(Context context, final String file, String method, String action, List<Class<? extends Annotation>> loadList) {
        if (loadList.contains(UseModel.class)) {
            return new ResetNickNameModel_(context);
        } else {
            return new ResetNickNameModel_(context);
        }
    }

    public void modelInit_(String file, String method, String action) {
    }

    public String toJson() {
        return (this.toJson(null));
    }

    /**
     * fields declared in ResetNickNameModel that are not named in the list are omitted. null or
     * blank keeps uid, ticket and nickname, with any null values written as JSON null.
     */
    public String toJson(String excludeFields) {
        return getGson(this, excludeFields).toJson(this);
    }

    /**
     * Parsed with no field list through the no-argument constructor. Gson sets the fields from
     * JSON, so a key the JSON lacks keeps its initializer value, and the context stays unset.
     */
    public static ResetNickNameModel_ fromJson(String json) {
        Gson gson = getGson();
        return (gson.<ResetNickNameModel_> fromJson(json, ResetNickNameModel_.class));
    }

    public static ResetNickNameModel_ fromJson(JsonElement json) {
        Gson gson = getGson();
        return (gson.<ResetNickNameModel_> fromJson(json, ResetNickNameModel_.class));
    }

    /**
     * The TypeToken subclass carries the List element type past erasure, so each item is a
     * ResetNickNameModel_ and not a map.
     */
    public static List<ResetNickNameModel_> listFromJson(String json) {
        Type ResetNickNameModel_ListType = new TypeToken<List<ResetNickNameModel_>>() {
        }.getType();
        Gson gson = getGson();
        return (gson.<List<ResetNickNameModel_>> fromJson(json, ResetNickNameModel_ListType));
    }

    public static List<ResetNickNameModel_> listFromJson(JsonElement json) {
        Type ResetNickNameModel_ListType = new TypeToken<List<ResetNickNameModel_>>() {
        }.getType();
        Gson gson = getGson();
        return (gson.<List<ResetNickNameModel_>> fromJson(json, ResetNickNameModel_ListType));
    }

    private static Gson getGson() {
        return (getGson(null, null));
    }

    /**
     * Creates a fresh Gson per call; inst is only forwarded to the exclusion strategy.
     */
    private static Gson getGson(ResetNickNameModel_ inst, String excludeFields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, excludeFields);
        return (gsonBuilder.create());
    }

    /**
     * Sends one blocking request on the calling thread and returns the body after processResponse.
     * If no request was built, it returns an empty string for an empty cleaned method and null
     * otherwise. A non-2xx status throws ServerResponseException, and an IOException is wrapped in
     * RuntimeException.
     */
    private static String requestToServer(final String file, String method, String action, final ResetNickNameModel_ object) {

        //Replace placeholders
        String tempFile, tempMethod;

        tempFile = file;
        // @server(arg) is replaced by arg and any other @name(arg) is removed, so
        // "@server(api)/x@tag(y)" becomes "api/x". Because replace swaps every copy of a token,
        // repeated tokens are all handled in one pass.
        Pattern re1 = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher1 = re1.matcher(tempFile);
        while (matcher1.find()) {
            if (matcher1.group(1).equals("server")) {
                tempFile = tempFile.replace(matcher1.group(0), matcher1.group(2));    // group(2) is ID, group(0) is @server(ID)
            } else {
                tempFile = tempFile.replace(matcher1.group(0), "");
            }
        }

        // Same cleanup as for file, so "@server(ResetNickName)" still matches getRequest.
        tempMethod = method;
        Pattern re2 = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher2 = re2.matcher(tempMethod);
        while (matcher2.find()) {
            if (matcher2.group(1).equals("server")) {
                tempMethod = tempMethod.replace(matcher2.group(0), matcher2.group(2));
            } else {
                tempMethod = tempMethod.replace(matcher2.group(0), "");
            }
        }

        Response response = null;

        try {
            Request request = getRequest(tempFile, tempMethod, action, object);
            String bodyStr;
            if (request == null) {
                if (tempMethod.equals("")){
                    return ("");
                }
                return (null);
            }
            response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            bodyStr = response.body().string();
            return (processResponse(bodyStr, tempFile, tempMethod, action, object));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

    }

    /**
     * With a null object no request is built, so the response is an empty string or null; null
     * returns null. Otherwise it reads an object, or the first element of a non-empty array, and
     * binds it to context.
     */
    private static ResetNickNameModel_ getServerModel(Context context, final String file, String method, String action) {
        String response = requestToServer(file, method, action, null);
        JsonElement json;
        if (response == null) {
            return (null);
        } else {
            try {
                json = new JsonParser().parse(response);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return (null);
                    }
                    json = json.getAsJsonArray().get(0);
                }
                if (!json.isJsonObject()) {
                    return (null);
                }
                ResetNickNameModel_ retObject = fromJson(json);
                if (retObject!= null){ retObject.rebind( context );
                }
                return (retObject);
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
    }

    private ResetNickNameModel_ putServerModel(final String file, String method, String action) {
        // A file of server-ignore skips the network call through short-circuit evaluation and
        // still returns this. Otherwise a non-null reply counts as success.
        if (file.equals("server-ignore") || requestToServer(file, method, action, this)!= null) {
            return (this);
        } else {
            return (null);
        }
    }

    /**
     * One object becomes a one-element list and an array becomes a parsed list; a null response or
     * other JSON yields an empty list, never null. Each item is bound to context.
     */
    private static List<ResetNickNameModel_> getServerModels(Context context, final String file, String method, String action) {
        String response = requestToServer(file, method, action, null);
        JsonElement json;
        List<ResetNickNameModel_> resObjects;
        if (response == null) {
            return (new ArrayList<ResetNickNameModel_>());
        } else {
            try {
                json = new JsonParser().parse(response);
                if (json.isJsonObject()) {
                    resObjects = new ArrayList<ResetNickNameModel_>();
                    ResetNickNameModel_ retObject = fromJson(json);
                    if (retObject!= null){ retObject.rebind( context );
                    }
                    resObjects.add(retObject);
                } else if (json.isJsonArray()) {
                    Type ResetNickNameModel_ListType = new TypeToken<List<ResetNickNameModel_>>() {
                    }.getType();
                    resObjects = getGson().<List<ResetNickNameModel_>> fromJson(json, ResetNickNameModel_ListType);
                    for(ResetNickNameModel_ retObject: resObjects){ retObject.rebind( context );
                    }
                } else {
                    return (new ArrayList<ResetNickNameModel_>());
                }
                return (resObjects);
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
    }

    // Flattens the selected fields into form parameters, using the plain text of string values
    private Map<String, String> getAllFields(String excludeFields) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            // excludeFields is used as the list of fields to keep, for example the default "uid,
            // ticket, nickname".
            JsonObject json = getGson(this, excludeFields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : json.entrySet()) {
                JsonElement element = member.getValue();
                // Null fields are present because of serializeNulls; skipping them keeps a missing
                // nickname out of the form instead of sending the word null.
                if (element.isJsonNull()) {
                    continue;
                }
                // Numbers and booleans also become their plain text, for example true becomes
                // "true"; arrays and objects are sent as JSON text.
                String value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
                params.put(member.getKey(), value);
            }
            return (params);
        } catch (Exception e) {
            throw (new RuntimeException(e));
        }
    }

    /**
     * Chooses the fields Gson reads and writes; no whole class is ever skipped.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ResetNickNameModel_.ModelExclusionStrategy nullExclussionInstance;
        private ResetNickNameModel_ inst;
        private List<String> fields;

        /**
         * Gives back one shared strategy without a field list, created lazily on first use.
         */
        public static ResetNickNameModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ResetNickNameModel_.ModelExclusionStrategy(null, null);
            }
            return (nullExclussionInstance);
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas with optional spaces, so "uid,nickname" gives [uid, nickname]. A null
         * or blank string leaves fields null, which disables the list check.
         */
        public ModelExclusionStrategy(ResetNickNameModel_ inst, String fields) {
            this.inst = inst;
            if (fields!= null&&!fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // && binds before ||, so the list only filters fields declared in ResetNickNameModel:
            // with list [nickname], uid and ticket are skipped. Fields of this subclass, such as
            // context_, are always skipped by the underscore rule.
            return (fields!= null&&f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.ResetNickNameModel")&&!fields.contains(f.getName())||f.getDeclaringClass().getName().endsWith("_")||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())||f.hasModifier(Modifier.FINAL)||f.hasModifier(Modifier.STATIC)||f.hasModifier(Modifier.ABSTRACT)||f.hasModifier(Modifier.TRANSIENT));

        }

    }

}
