/*
 * Extends CreateOrderNumber with accessors, Java serialization, Gson conversion and one server
 * call that posts the order fields as a form. putModel_ goes through putServerModel to
 * requestToServer, which strips @name(value) markers from query and holder, asks getRequest for a
 * POST whose form comes from getAllFields, runs it on the shared OkHttpClient, and hands the body
 * to processResponse, which copies the first JSON object of the reply onto the same instance.
 * getAllFields and every Gson built here use ModelExclusionStrategy, which turns a comma list of
 * names into the base-class fields to keep. A request is built only when the holder resolves to
 * createordernumber and an instance is passed.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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

public final class CreateOrderNumber_ extends CreateOrderNumber implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Declared in a class whose name ends in an underscore, so ModelExclusionStrategy keeps it out
     * of all JSON, and writeObject does not store it either; it stays null until the Context
     * constructor or rebind sets it.
     */
    private Context context_;

    private CreateOrderNumber_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null.
     */
    public CreateOrderNumber_() {
        super();
    }

    public static CreateOrderNumber_ getInstance_(Context context) {
        return new CreateOrderNumber_(context);
    }

    private void init_() {
    }

    /**
     * Called by getServerModel and getServerModels on each instance Gson builds, since those come
     * without a context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }


    public String getCartIds() {
        return cart_ids;
    }

    public void setCartIds(String cart_ids) {
        this.cart_ids = cart_ids;
    }

    public String getUserRemarks() {
        return user_remarks;
    }

    public void setUserRemarks(String user_remarks) {
        this.user_remarks = user_remarks;
    }

    public String getPlatformCoupon() {
        return platform_coupon;
    }

    public void setPlatformCoupon(String platform_coupon) {
        this.platform_coupon = platform_coupon;
    }

    public String getIsAllow() {
        return is_allow;
    }

    public void setIsAllow(String is_allow) {
        this.is_allow = is_allow;
    }

    /**
     * Writes the nine order fields in a fixed order that readObject must read back in exactly the
     * same order; adding a field means changing both methods together.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(cart_ids);
        stream.writeObject(uid);
        stream.writeObject(user_remarks);
        stream.writeObject(pt);
        stream.writeObject(platform_coupon);
        stream.writeObject(coupons);
        stream.writeObject(direct);
        stream.writeObject(is_allow);
        stream.writeObject(sid);
    }

    /**
     * Reads the values in writeObject's order; each cast assumes a String, or null, was written at
     * that position.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        cart_ids = (String) stream.readObject();
        uid = (String) stream.readObject();
        user_remarks = (String) stream.readObject();
        pt = (String) stream.readObject();
        platform_coupon = (String) stream.readObject();
        coupons = (String) stream.readObject();
        direct = (String) stream.readObject();
        is_allow = (String) stream.readObject();
        sid = (String) stream.readObject();
    }

    private void ensureImports() {
    }

    /**
     * One client shared by every instance and every call of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Applies the same ModelExclusionStrategy in both directions, drops static, transient and
     * final fields, and writes null fields as JSON null so that getAllFields sees every field and
     * can drop the nulls itself.
     */
    private static GsonBuilder getGsonBuilder(CreateOrderNumber_ inst, String excludedFields) {

        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, excludedFields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, excludedFields))
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
                .serializeNulls();
    }

    /**
     * Returns null unless holder is exactly createordernumber and inst is non-null. A blank
     * requestedFields falls back to all nine field names, and the list goes to getAllFields, where
     * ModelExclusionStrategy treats it as the fields to keep: requestedFields "cart_ids, uid"
     * gives a form with at most those two entries, fewer if either is null.
     */
    private static Request getRequest(String query, String holder, String requestedFields, CreateOrderNumber_ inst) {
        Request request = null;
        if (holder.equals("createordernumber") && inst != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://preapi.shop.example/order/create");

            if (requestedFields.trim().equals("")) {
                requestedFields = "cart_ids, uid, sid, platform_coupon, coupons, is_allow, direct, pt, user_remarks";
            }
            Map<String, String> allFields = inst.getAllFields(requestedFields);

            if (!allFields.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (String key : allFields.keySet()) {
                    formBuilder = formBuilder.add(key, allFields.get(key));
                }
                requestBuilder.post(formBuilder.build());
            } else {
                // OkHttp's post takes a body, so an empty one is sent when every field was
                // filtered out or null.
                requestBuilder.post(RequestBody.create(null, new byte[0]));
            }

            request = requestBuilder.build();
        }



        return request;
    }

    /**
     * Parses the reply, takes the first element of an array, and passes a freshly parsed instance
     * and inst to CastUtility.copy so the caller's instance ends up with the server's values. It
     * returns null for an empty array or a non-object, which makes putServerModel report failure,
     * and the raw text otherwise; malformed JSON throws JsonParseException, which requestToServer
     * turns into ServerJsonParseException.
     */
    private static String processResponse(String result, String query, String holder, String requestedFields, CreateOrderNumber_ inst) {
        if (holder.equals("createordernumber") && inst != null) {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(result);
            if (element.isJsonArray()) {
                if (element.getAsJsonArray().size() == 0)
                    return null;
                else
                    element = element.getAsJsonArray().get(0);
            }
            if (!element.isJsonObject())
                return null;

            CreateOrderNumber_ instFromJson = getGson().fromJson(element, CreateOrderNumber_.class);
            CastUtility.copy(instFromJson, inst);
        }

        return result;
    }

    /**
     * Yields this instance when the post succeeded or was skipped, and null when requestToServer
     * returned null.
     */
    public Object putModel_(String query, String holder, String requestedFields) {
        Object result = new Object();
        if (result != null) {
            result = putServerModel(query, holder, requestedFields);
        }
        return result;
    }

    /**
     * Both branches return a fresh instance bound to context; no server load happens here.
     */
    public static CreateOrderNumber_ getModel_(Context context, String query, String holder, String requestedFields, List<Class<? extends Annotation>> annotations) {
        CreateOrderNumber_ result = null;

        if (annotations.contains(UseModel.class)) {
            result = new CreateOrderNumber_(context);
        } else {
            result = new CreateOrderNumber_(context);
        }

        return result;
    }

    public void modelInit_(String query, String holder, String requestedFields) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * The argument is passed on as ModelExclusionStrategy's name list, so it names base-class
     * fields to keep: toJson("uid") gives only uid, written as null when unset; null or blank
     * keeps all fields.
     */
    public String toJson(String excludedFields) {
        return getGson(this, excludedFields).toJson(this);
    }

    /**
     * Uses a strategy with no name list, so every base-class field is read; the instance has no
     * context until rebind.
     */
    public static CreateOrderNumber_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, CreateOrderNumber_.class);
    }

    public static CreateOrderNumber_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, CreateOrderNumber_.class);
    }


    /**
     * A JSON array gives one instance per element, none of them bound to a context.
     */
    public static List<CreateOrderNumber_> listFromJson(String jsonString) {
        Type type = new TypeToken<List<CreateOrderNumber_>>() {
        }.getType();
        return getGson().fromJson(jsonString, type);
    }

    public static List<CreateOrderNumber_> listFromJson(JsonElement jsonElement) {
        Type type = new TypeToken<List<CreateOrderNumber_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built per call because the exclusion strategy depends on inst and
     * excludedFields.
     */
    private static Gson getGson(CreateOrderNumber_ inst, String excludedFields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, excludedFields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String query, String holder, String requestedFields, CreateOrderNumber_ inst) {
        Response response = null;
        String result = null;

        //-- Regex for @name(value) parameters
        String paramRegex = "@(\\w+)\\(([^)]+)\\)";

        //-- Replace string on the query param
        Matcher matcher = Pattern.compile(paramRegex).matcher(query);
        // The matcher keeps scanning the unchanged original text while query is rewritten; replace
        // removes every copy of a marker at once, and since values stop at the first closing
        // parenthesis, a value cannot contain one.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                //-- overwrite query param
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                //-- Don't process this parameter
                query = query.replace(matcher.group(0), "");
            }
        }


        Matcher holderMatcher = Pattern.compile(paramRegex).matcher(holder);
        while (holderMatcher.find()) {
            if (holderMatcher.group(1).equals("server")) {
                //-- overwrite parameter
                holder = holder.replace(holderMatcher.group(0), holderMatcher.group(2));
            } else {
                holder = holder.replace(holderMatcher.group(0), "");
            }
        }

        try {
            Request request = getRequest(query, holder, requestedFields, inst);

            if (request == null) {
                if (holder.equals("")) {
                    result = "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = processResponse(response.body().string(), query, holder, requestedFields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

        return result;
    }

    /**
     * Loads one model from requestToServer's text: an empty array or a non-object gives null,
     * otherwise the first object is converted and bound to context.
     */
    private static CreateOrderNumber_ getServerModel(Context context, String query, String holder, String requestedFields) {
        CreateOrderNumber_ model = null;

        String result = requestToServer(query, holder, requestedFields, null);
        if (result != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(result);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0)
                        return null;
                    else
                        element = element.getAsJsonArray().get(0);
                }
                if (!element.isJsonObject())
                    return null;

                model = fromJson(element);
                if (model != null) {
                    model.rebind(context);
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        }

        return model;
    }

    /**
     * The query server-ignore skips the network call entirely and still reports success by
     * returning this.
     */
    private CreateOrderNumber_ putServerModel(String query, String holder, String requestedFields) {
        if (query.equals("server-ignore") || requestToServer(query, holder, requestedFields, this) != null)
            return this;
        else
            return null;
    }

    /**
     * A single object becomes a one-element list, an array becomes one instance per element, and a
     * null result or any other JSON gives an empty list; each instance is rebound to context.
     */
    private static List<CreateOrderNumber_> getServerModels(Context context, String query, String holder, String requestedFields) {
        List<CreateOrderNumber_> modelList;

        String result = requestToServer(query, holder, requestedFields, null);
        if (result == null) {
            modelList = new ArrayList<>();
        } else {

            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(result);

                if (element.isJsonObject()) {
                    modelList = new ArrayList<>();
                    CreateOrderNumber_ model = fromJson(element);
                    if (model != null) {
                        model.rebind(context);
                    }
                    modelList.add(model);

                } else if (element.isJsonArray()) {
                    Type type = new TypeToken<List<CreateOrderNumber_>>() {
                    }.getType();
                    modelList = getGson().fromJson(element, type);
                    for (CreateOrderNumber_ inst : modelList) {
                        inst.rebind(context);
                    }
                } else {
                    modelList = new ArrayList<>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        }

        return modelList;
    }

    /**
     * Serializes this instance with the name list as a keep list, then flattens the top-level JSON
     * into form values: null fields are dropped, primitives use their plain text, and nested
     * values keep their JSON text, so uid "7" becomes the form value 7 without quotes.
     */
    private Map<String, String> getAllFields(String excludedFields) {
        Map<String, String> allFields = new HashMap<>();

        try {
            for (Map.Entry<String, JsonElement> entry : getGson(this, excludedFields).toJsonTree(this).getAsJsonObject().entrySet()) {

                if (entry.getValue().isJsonNull()) {
                    continue;
                }

                String entryValue;
                if (entry.getValue().isJsonPrimitive()) {
                    entryValue = entry.getValue().getAsString();
                } else {
                    entryValue = entry.getValue().toString();
                }
                allFields.put(entry.getKey(), entryValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return allFields;
    }



    /**
     * Decides which fields Gson sees for this model, in both directions, from an optional name
     * list plus fixed rules.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private List<String> fields;
        private CreateOrderNumber_ inst;
        /**
         * Lazily creates one shared strategy with no name list.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        /**
         * Splits on commas with any whitespace around them, so "cart_ids , uid" gives cart_ids and
         * uid; spaces before the first or after the last name are kept, and such a name then
         * matches no field. Null or blank means no list.
         */
        public ModelExclusionStrategy(CreateOrderNumber_ inst, String excludedFields) {
            this.inst = inst;

            if (excludedFields == null || excludedFields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(excludedFields.split("\\s*[,]\\s*"));
            }
        }

        public void clearExclusion() {
        }


        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * With a list, skips CreateOrderNumber fields not named in it. Regardless of the list, it
         * also skips fields declared in any class whose name ends in an underscore (this class's
         * context_), fields of the ActiveAndroid Model class, and final, static, abstract or
         * transient fields.
         */
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            boolean skipField = false;

            if (fields != null && fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CreateOrderNumber") &&
                    !fields.contains(fieldAttributes.getName())) {
                skipField = true;
            }

            skipField = skipField || fieldAttributes.getDeclaringClass().getName().endsWith("_")
                    || fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || fieldAttributes.hasModifier(Modifier.FINAL) || fieldAttributes.hasModifier(Modifier.STATIC)
                    || fieldAttributes.hasModifier(java.lang.reflect.Modifier.ABSTRACT) || fieldAttributes.hasModifier(Modifier.TRANSIENT);

            return skipField;
        }

    }
}
