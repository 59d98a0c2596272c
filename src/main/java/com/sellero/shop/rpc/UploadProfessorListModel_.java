/*
 * Holds the parameters for an "uploadProfessorList" request, posts them as a form and fills itself
 * from the JSON reply. A call goes putModel_ → putServerModel → requestToServer. requestToServer
 * strips @marker(...) tags from the URL and put name, getRequest builds the POST from
 * getAllFields, and the shared static client runs it. processResponse then deserializes the reply
 * into a new instance and passes it to CastUtility.copy with this instance. Gson use in both
 * directions goes through ModelExclusionStrategy. The static getServerModel and getServerModels
 * parse replies into fresh instances bound to a Context.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UploadProfessorListModel_
    extends UploadProfessorListModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client shared by every instance and call, so all requests use a single OkHttp connection
     * pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set by the private constructor and by rebind; instances made by Gson or the public
     * constructor keep null until rebind is called.
     */
    private Context context_;

    private UploadProfessorListModel_(Context context) {
        this.context_ = context;
        init_();
    }

    public UploadProfessorListModel_() {
    }

    public static UploadProfessorListModel_ getInstance_(Context context) {
        return new UploadProfessorListModel_(context);
    }

    private void init_() {
    }

    /**
     * The server-loading paths call this on each deserialized model so it gets a Context.
     */
    public void rebind(Context context) {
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
     * The modifier values 8, 16 and 128 are Java's static, final and transient flags.
     * serializeNulls writes null fields as JSON null, which getAllFields then drops.
     */
    private static GsonBuilder getGsonBuilder(final UploadProfessorListModel_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] {8, 16, 128}).serializeNulls();
    }

    /**
     * Returns null unless the put name is "uploadProfessorList" and an instance is given;
     * requestToServer maps that null to "" or null.
     */
    private static Request getRequest(final String url, final String putName, final String fields, final UploadProfessorListModel_ inst) {
        if (putName.equals("uploadProfessorList")&&inst!= null) {
            final Request.Builder requestBuilder = new Request.Builder();
            String urlFinal = ((("http://preapi.shop.example/jds/"+url+"?&appver=3.5.06&devicetype=android&platform=android")+(ConstantConfig.BASE_QUERY)));
            requestBuilder.url(urlFinal);
            Map<String, String> fieldsMap;
            // A blank field list defaults to page and keyword. The exclusion strategy splits
            // "page, keyword" into [page, keyword], so only those two declared fields are posted.
            if (fields.trim().equals("")) {
                fieldsMap = inst.getAllFields("page, keyword");
            } else {
                fieldsMap = inst.getAllFields(fields);
            }
            if (!(fieldsMap.isEmpty())) {
                final FormBody.Builder formBuilder = new FormBody.Builder();
                {
                    for (final String key: fieldsMap.keySet()) {
                        formBuilder.add(key, fieldsMap.get(key));
                    }
                }
                requestBuilder.post(formBuilder.build());
            } else {
                // An empty field map still sends a POST, with a zero-length body, because OkHttp's
                // post needs a non-null body.
                requestBuilder.post(RequestBody.create(null, new byte[ 0 ]));
            }
            return requestBuilder.build();
        }
        return null;
    }

    /**
     * Only the matching put name with an instance is parsed; otherwise the reply passes through
     * unchanged. For "[{...},{...}]" the first object is used, "[]" gives null, and a reply that
     * is neither array nor object also gives null. Null here makes putServerModel return null.
     */
    private static String processResponse(final String response, final String url, final String putName, final String fields, final UploadProfessorListModel_ inst) {
        if (putName.equals("uploadProfessorList")&&(inst!= null)) {
            JsonElement responseElement = new JsonParser().parse(response);
            if (responseElement.isJsonArray()) {
                if (responseElement.getAsJsonArray().size() == 0) {
                    return null;
                } else {
                    responseElement = responseElement.getAsJsonArray().get(0);
                }
            }
            if (responseElement.isJsonObject()) {
                // The reply is decoded with the unfiltered Gson into a new instance, which is then
                // passed with this instance to CastUtility.copy.
                final UploadProfessorListModel_ newModel = getGson().fromJson(responseElement, UploadProfessorListModel_.class);
                CastUtility.copy(newModel, inst);
            } else {
                return null;
            }
        }
        return response;
    }

    /**
     * The mode goes to putServerModel as the URL, the name as the put name and afterRequest as the
     * field list.
     */
    public Object putModel_(String mode, String name, String afterRequest) {
        final Object retObj = new Object();
        if (retObj!= null) {
            return putServerModel(mode, name, afterRequest);
        } else {
            return retObj;
        }
    }

    /**
     * Returns a new instance bound to the context in either branch; no request is made.
     */
    public static UploadProfessorListModel_ getModel_(Context context, String name, String endpoint, String afterRequest, List<Class<? extends Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return new UploadProfessorListModel_(context);
        } else {
            return new UploadProfessorListModel_(context);
        }
    }

    public void modelInit_(String mode, String name, String afterRequest) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A non-blank list such as "page" limits which UploadProfessorListModel fields are written;
     * null or blank writes every field the strategy keeps.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static UploadProfessorListModel_ fromJson(String json) {
        return getGson().fromJson(json, UploadProfessorListModel_.class);
    }

    public static UploadProfessorListModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, UploadProfessorListModel_.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type, which Gson needs to build
     * List elements of this class.
     */
    public static List<UploadProfessorListModel_> listFromJson(String json) {
        final Type listType = (new TypeToken<List<UploadProfessorListModel_>>(){}.getType());
        return getGson().fromJson(json, listType);
    }

    public static List<UploadProfessorListModel_> listFromJson(JsonElement json) {
        final Type listType = (new TypeToken<List<UploadProfessorListModel_>>(){}.getType());
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(UploadProfessorListModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String url, String putName, String fields, final UploadProfessorListModel_ inst) {
        Response response = null;
        String returnString = null;
        // Keep the argument of @server(...) markers and drop any other @marker(...)
        final Pattern urlParsePattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        final Matcher urlParseMatcher = urlParsePattern.matcher(url);
        // For example "@server(list)/x@tag(a)" becomes "list/x", because the server tag keeps its
        // argument and the tag is removed.
        while (urlParseMatcher.find()) {
            if (urlParseMatcher.group(1).equals("server")) {
                url = url.replace(urlParseMatcher.group(0), urlParseMatcher.group(2));
            } else {
                url = url.replace(urlParseMatcher.group(0), "");
            }
        }
        // The same tag rewriting is applied to the put name, so "@server(uploadProfessorList)"
        // matches getRequest's check.
        final Pattern nameParsePattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        final Matcher nameParseMatcher = nameParsePattern.matcher(putName);
        while (nameParseMatcher.find()) {
            if (nameParseMatcher.group(1).equals("server")) {
                putName = putName.replace(nameParseMatcher.group(0), nameParseMatcher.group(2));
            } else {
                putName = putName.replace(nameParseMatcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(url, putName, fields, inst);
            if (request == null) {
                // With no request built, an empty put name yields "" and any other name yields
                // null.
                if (putName.equals("")) {
                    return "";
                } else {
                    return null;
                }
            }
            response = okHttpClient.newCall(request).execute();
            // A non-2xx status throws ServerResponseException. A parse failure in processResponse
            // becomes ServerJsonParseException, and I/O failures are rethrown unchecked.
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                responseBody = processResponse(responseBody, url, putName, fields, inst);
                returnString = responseBody;
            } else {
                throw new ServerResponseException(response);
            }
        } catch (final IOException e) {
            throw new RuntimeException(e);
        } catch (final JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return returnString;
    }

    /**
     * Passes no instance, so getRequest builds nothing and requestToServer returns "" or null
     * without a network call. A non-null result is parsed like processResponse: first array
     * element, null for "[]" or non-objects.
     */
    private static UploadProfessorListModel_ getServerModel(Context context, String url, String putName, String fields) {
        final String result = requestToServer(url, putName, fields, null);
        if (result!= null) {
            try {
                JsonElement resElement = new JsonParser().parse(result);
                if (resElement.isJsonArray()) {
                    if (resElement.getAsJsonArray().size() == 0) {
                        return null;
                    } else {
                        resElement = resElement.getAsJsonArray().get(0);
                    }
                }
                if (resElement.isJsonObject()) {
                    final UploadProfessorListModel_ model_ = fromJson(resElement);
                    if (model_!= null) {
                        model_.rebind(context);
                    }
                    return model_;
                } else {
                    return null;
                }
            } catch (final JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        } else {
            return null;
        }
    }

    /**
     * "server-ignore" skips the network and returns this; otherwise a null result from
     * requestToServer makes this return null.
     */
    private UploadProfessorListModel_ putServerModel(String url, String putName, String fields) {
        if ((!url.equals("server-ignore"))&&requestToServer(url, putName, fields, this) == null) {
            return null;
        }
        return this;
    }

    /**
     * Null result gives an empty list. A single JSON object gives a one-element list, an array is
     * decoded element by element with each rebound, and any other JSON gives an empty list.
     */
    private static List<UploadProfessorListModel_> getServerModels(Context context, String url, String putName, String fields) {
        final String result = requestToServer(url, putName, fields, null);
        List<UploadProfessorListModel_> retList;
        if (result == null) {
            retList = new ArrayList<UploadProfessorListModel_>();
            {
                return retList;
            }
        }
        try {
            final JsonElement resElement = new JsonParser().parse(result);
            if (resElement.isJsonObject()) {
                retList = new ArrayList<UploadProfessorListModel_>();
                final UploadProfessorListModel_ model_ = fromJson(resElement);
                if (model_!= null) {
                    model_.rebind(context);
                }
                retList.add(model_);
                return retList;
            }
            if (resElement.isJsonArray()) {
                final Type listType = (new TypeToken<List<UploadProfessorListModel_>>(){}.getType());
                retList = getGson().fromJson(resElement, listType);
                for (final UploadProfessorListModel_ m: retList) {
                    m.rebind(context);
                }
            } else {
                retList = new ArrayList<UploadProfessorListModel_>();
            }
        } catch (final JsonParseException e) {
            throw new ServerJsonParseException(result, e);
        }
        return retList;
    }

    /**
     * Serializes this through the filtered Gson into a tree and flattens it to strings. JSON nulls
     * are skipped, primitives lose their quotes ("abc" → abc, 2 → "2"), and nested objects or
     * arrays stay as JSON text.
     */
    private Map<String, String> getAllFields(String fields) {
        final Map<String, String> fieldMap = new HashMap<>();
        try {
            final JsonObject modelObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            for (final Map.Entry<String, JsonElement> currEntry: modelObject.entrySet()) {
                if (currEntry.getValue().isJsonNull()) {
                    continue;
                }
                String fieldValue = currEntry.getValue().toString();
                if (currEntry.getValue().isJsonPrimitive()) {
                    fieldValue = currEntry.getValue().getAsString();
                }
                fieldMap.put(currEntry.getKey(), fieldValue);
            }
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return fieldMap;
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Created on first call of nullExclussion and then shared; it has no field list, so only
         * the fixed rules apply.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;
        private UploadProfessorListModel_ inst;

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(UploadProfessorListModel_ inst, String fields) {
            this.inst = inst;
            if ((fields == null)||fields.trim().equals("")) {
                this.fields = null;
            } else {
                // The regex allows spaces around each comma: "page , keyword" gives ["page",
                // "keyword"].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        @Override
        public boolean shouldSkipClass(final Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(final FieldAttributes f) {
            // A field is skipped in any of these cases. A field list is set and the field is an
            // unlisted UploadProfessorListModel field. Its class name ends with "_", as this
            // class's own fields do. It is declared by ActiveAndroid's Model. It is final, static,
            // abstract or transient. Fields of other superclasses ignore the list.
            return ((((((((fields!= null)&&(f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.UploadProfessorListModel")))&&(!(fields.contains(f.getName()))))||(f.getDeclaringClass().getName().endsWith("_")))||(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())))||(f.hasModifier(16)))||(f.hasModifier(8)))||(f.hasModifier(1024)))||(f.hasModifier(128));
        }

    }

}
