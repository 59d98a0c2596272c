/*
 * Loads OrderNoneModel data from the server over HTTP and converts it to and from JSON. getModel_
 * and getModelList_ choose by annotation. With UseModel they build empty instances and make no
 * request. Otherwise they go through requestToServer, which strips @tag(...) markers from the
 * query and name, lets getRequest build the URL for that request name, runs the call synchronously
 * on one shared OkHttpClient, and returns the body text. getServerModel and getServerModels parse
 * that text with Gson and rebind each result to the Context. Which fields Gson reads and writes,
 * in both directions, is decided by ModelExclusionStrategy.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OrderNoneModel_
    extends OrderNoneModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client is shared by every instance and by all the static calls, so connections are
     * pooled across requests.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set only by the private constructor or by rebind. The public no-argument constructor, which
     * Gson uses, leaves it null until rebind is called.
     */
    private Context context_;

    private OrderNoneModel_(Context context) {
        context_ = context;
        init_();
    }

    public OrderNoneModel_() {
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static OrderNoneModel_ getInstance_(Context context) {
        return new OrderNoneModel_(context);
    }

    private void init_() {
    }

    /**
     * Instances produced by fromJson or listFromJson have no Context until this runs. The server
     * loaders call it on each model they return.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The empty body means Java serialization writes none of this class's own fields. After
     * deserialization context_ is null, and rebind must be called again.
     */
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
     * The modifier values 16, 8 and 128 are final, static and transient in
     * java.lang.reflect.Modifier, so those fields are never read or written. serializeNulls makes
     * null fields appear as JSON null rather than being left out. Both directions use the same
     * inst and include list.
     */
    private static GsonBuilder getGsonBuilder(OrderNoneModel_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] {
            16,
            8,
            128
        }).serializeNulls();
    }

    /**
     * s is the query text, placed after "filter=...&", and s1 is the request name. A URL is built
     * only when inst is null. An unknown name or a non-null inst returns null. For example, name
     * "waitShop" with query "page=2" gives a path containing
     * "filter=noship&page=2&appver=3.5.06&devicetype=android&platform=android", followed by
     * ConstantConfig.BASE_QUERY.
     */
    private static Request getRequest(String s, String s1, String s2, OrderNoneModel_ inst) {
        Request request = (null);
        if (s1 .equals("none")&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            builder.url(((("https://preapi.shop.example/"+"interface?action=orderList&pageSize=10&filter=all&")+s+"&appver=3.5.06&devicetype=android&platform=android")+ConstantConfig.BASE_QUERY));
            ;
            request = (builder.build());
        } else {
            if (s1 .equals("waitShop")&&(inst == null)) {
                Request.Builder builder = new Request.Builder();
                builder.url(((("https://preapi.shop.example/"+"interface?action=orderList&pageSize=10&filter=noship&")+s+"&appver=3.5.06&devicetype=android&platform=android")+ConstantConfig.BASE_QUERY));
                ;
                request = (builder.build());
            } else {
                if (s1 .equals("waitReceive")&&(inst == null)) {
                    Request.Builder builder = new Request.Builder();
                    builder.url(((("https://preapi.shop.example/"+"interface?action=orderList&pageSize=10&filter=noreceive&")+s+"&appver=3.5.06&devicetype=android&platform=android")+ConstantConfig.BASE_QUERY));
                    ;
                    request = (builder.build());
                } else {
                    if (s1 .equals("conment")&&(inst == null)) {
                        Request.Builder builder = new Request.Builder();
                        builder.url(((("https://preapi.shop.example/"+"interface?action=orderList&pageSize=10&filter=rcvandnotcmt&")+s+"&appver=3.5.06&devicetype=android&platform=android")+ConstantConfig.BASE_QUERY));
                        ;
                        request = (builder.build());
                    } else {
                        if (s1 .equals("refund")&&(inst == null)) {
                            Request.Builder builder = new Request.Builder();
                            builder.url(((("https://preapi.shop.example/"+"interface?action=orderList&pageSize=10&filter=refund&")+s+"&appver=3.5.06&devicetype=android&platform=android")+ConstantConfig.BASE_QUERY));
                            ;
                            request = (builder.build());
                        }
                    }
                }
            }
        }
        return request;
    }

    /**
     * Passes the body through unchanged; parsing happens in the callers.
     */
    private static String processResponse(String s, String s1, String s2, String s3, OrderNoneModel_ inst) {
        String trueRelo = s;
        return trueRelo;
    }

    /**
     * The annotations list must not be null. Only UseModel skips the network. Both other branches
     * fetch from the server and fall back to an empty, context-bound instance when nothing usable
     * comes back, so this never returns null.
     */
    public static OrderNoneModel_ getModel_(Context context, String query, String name, String listUID, List<Class<? extends java.lang.annotation.Annotation>> annotations) {
        OrderNoneModel_ model = (null);
        if (annotations.contains(UseModel.class)) {
            model = new OrderNoneModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                model = getServerModel(context, query, name, listUID);
                if (model == null) {
                    model = new OrderNoneModel_(context);
                }
            } else {
                model = getServerModel(context, query, name, listUID);
                if (model == null) {
                    model = new OrderNoneModel_(context);
                }
            }
        }
        return model;
    }

    /**
     * With UseModel the query is read as "$"-separated field=value pairs, and only "count" has an
     * effect. For example, "count=2$foo=x" yields two empty models, and an empty query yields an
     * empty list. A pair without "=" throws StringIndexOutOfBoundsException, and a non-numeric
     * count throws NumberFormatException. The other branches return whatever getServerModels
     * produced. The last one also swaps a null or empty result for a new empty list.
     */
    public static List<OrderNoneModel_> getModelList_(Context context, String query, String name, String listUID, List<Class<? extends java.lang.annotation.Annotation>> annotations) {
        List modellist = (null);
        if (annotations.contains(UseModel.class)) {
            ArrayList newlist = new ArrayList();
            if (!query.equals((""))) {
                for (String s : query.split(("\\$"))) {
                    String filed = s.substring(0, s.indexOf(("=")));
                    String value = s.substring((s.indexOf(("="))+1));
                    if (filed.equals(("count"))) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i<count; i ++) {
                            newlist.add(new OrderNoneModel_(context));
                        }
                    }
                }
            }
            modellist = newlist;
        } else {
            if (annotations.contains(ServerModel.class)) {
                modellist = getServerModels(context, query, name, listUID);
            } else {
                modellist = getServerModels(context, query, name, listUID);
                if ((modellist == null)||modellist.isEmpty()) {
                    modellist = new ArrayList();
                }
            }
        }
        return modellist;
    }

    public void modelInit_(String name, String listUID, String nestedOf) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * includeFields is a comma-separated list that limits which fields declared in OrderNoneModel
     * are written. Null or blank writes all of them. Fields from other superclasses are not
     * limited by it.
     */
    public String toJson(String includeFields) {
        return getGson(this, includeFields).toJson(this);
    }

    /**
     * Uses no include list, so every non-excluded field is read. context_ is never read, because
     * fields of classes whose name ends in "_" are skipped, so the result needs rebind.
     */
    public static OrderNoneModel_ fromJson(String json) {
        return getGson().fromJson(json, OrderNoneModel_.class);
    }

    public static OrderNoneModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderNoneModel_.class);
    }

    /**
     * The TypeToken keeps the element type, so Gson builds OrderNoneModel_ objects rather than
     * maps. None of them is rebound.
     */
    public static List<OrderNoneModel_> listFromJson(String json) {
        return ((List<OrderNoneModel_> ) getGson(null, null).fromJson(json, new TypeToken < List < OrderNoneModel_ >> () {}.getType()));
    }

    public static List<OrderNoneModel_> listFromJson(JsonElement json) {
        return ((List<OrderNoneModel_> ) getGson(null, null).fromJson(json, new TypeToken < List < OrderNoneModel_ >> () {}.getType()));
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(OrderNoneModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String name, String listUID, OrderNoneModel_ inst) {
        Response ormResponse = null;
        Request request = null;
        String result = null;
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), (""));
            }
        }
        // The same rule applies to the request name, so "@server(refund)" resolves to "refund"
        // before getRequest matches it.
        Matcher matcher1 = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
        while (matcher1 .find()) {
            if (matcher1 .group(1).equals("server")) {
                name = name.replace(matcher1 .group(0), matcher1 .group(2));
            } else {
                name = name.replace(matcher1 .group(0), (""));
            }
        }
        ;
        try {
            request = getRequest(query, name, listUID, inst);
            // With no request built, the result is "" when the name is empty and null otherwise.
            // Callers treat null as "no data".
            if (request == null) {
                if (name.equals(("")))
                    result = ("");
            } else {
                // execute() blocks the calling thread until the response arrives.
                ormResponse = okHttpClient.newCall(request).execute();
                // isSuccessful is true only for codes 200 to 299. Anything else raises
                // ServerResponseException carrying the response.
                if (!ormResponse.isSuccessful()) {
                    throw new ServerResponseException(ormResponse);
                }
                result = processResponse(ormResponse.body().string(), query, name, listUID, inst);
            }
            return result;
        } catch (IOException ex) {
            // Network failures come back unchecked, so callers see a RuntimeException wrapping the
            // IOException.
            throw new RuntimeException(ex);
        } catch (com.google.gson.JsonParseException ex) {
            throw new ServerJsonParseException(ormResponse);
        }
    }

    /**
     * A JSON array uses only its first element, and an empty array gives null. An object is
     * deserialized and rebound. Any other JSON value gives null, and getModel_ then substitutes an
     * empty instance. Malformed text raises ServerJsonParseException with the raw text.
     */
    private static OrderNoneModel_ getServerModel(Context context, String query, String name, String listUID) {
        OrderNoneModel_ model = (null);
        String serverJson = requestToServer(query, name, listUID, (null));
        if (serverJson != null) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(serverJson);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
                    model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (com.google.gson.JsonParseException ex) {
                throw new ServerJsonParseException(serverJson, ex);
            }
        }
        return model;
    }

    private OrderNoneModel_ putServerModel(String query, String name, String listUID) {
        // The query "server-ignore" returns this with no request. Otherwise it returns this when
        // requestToServer gives non-null text, and null when it does not.
        if (!query.equals(("server-ignore"))) {
            String serverJson = requestToServer(query, name, listUID, this);
            if (serverJson != null) {
                return this;
            } else {
                return null;
            }
        } else {
            return this;
        }
    }

    /**
     * The result is a list in every non-throwing case. Null text or a JSON primitive gives an
     * empty list. An object gives a one-element list. An array is deserialized whole, and each
     * element is rebound.
     */
    private static List<OrderNoneModel_> getServerModels(Context context, String query, String name, String listUID) {
        List<OrderNoneModel_> models = (null);
        String serverJson = requestToServer(query, name, listUID, (null));
        if (serverJson == null) {
            models = new ArrayList <>();
        } else {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(serverJson);
                if (jsonElement.isJsonObject()) {
                    models = new ArrayList<OrderNoneModel_>();
                    OrderNoneModel_ model = fromJson(jsonElement);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else {
                    if (jsonElement.isJsonArray()) {
                        models = getGson().fromJson(jsonElement, new TypeToken <java.util.List<OrderNoneModel_>>(){}.getType());
                        for (OrderNoneModel_ model : models) {
                            model.rebind(context);
                        }
                    } else {
                        models = (new ArrayList <>());
                    }
                }
            } catch (com.google.gson.JsonParseException ex) {
                throw new ServerJsonParseException(serverJson, ex);
            }
        }
        return models;
    }

    /**
     * Flattens the model into a key-to-text map through a Gson tree. String values lose their
     * surrounding quotes, but other values keep their JSON text. For example, currentPage 2
     * becomes "2", a null list becomes "null", and a list becomes its JSON array text. Any failure
     * is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String includeFields) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JsonObject json = getGson(this, includeFields).toJsonTree(this).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = json.entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                String value = entry.getValue().toString();
                if (value.startsWith(("\""))) {
                    value = value.substring(1, value.length()-1);
                }
                params.put(entry.getKey(), value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return params;
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private OrderNoneModel_ inst;
        private List<String> fields;
        /**
         * Created lazily on the first nullExclussion() call and shared afterwards. It has no
         * include list, so only the fixed rules in shouldSkipField apply.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy((null), (null));
            }
            return nullExclussionInstance;
        }

        /**
         * Does nothing; the include list is fixed once the object is constructed.
         */
        public void clearExclusion() {
        }

        /**
         * The split trims whitespace around commas but not at the ends of the whole string. For
         * example, "currentPage, totalRows" gives the list [currentPage, totalRows]. A null or
         * blank string turns the include filter off.
         */
        public ModelExclusionStrategy(OrderNoneModel_ inst, String includeFields) {
            this.inst = inst;
            if ((includeFields != null)&&!includeFields.trim().equals((""))) {
                fields = Arrays.asList(includeFields.split(("\\s*[,]\\s*")));
            } else {
                fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * A field is skipped in any of these cases: an include list is set, the field is declared
         * in OrderNoneModel, and its name is not listed; the field is declared in a class whose
         * name ends in "_", such as context_; the field is declared in ActiveAndroid's Model; or
         * the field is final (16), static (8), abstract (1024) or transient (128). For example,
         * with the list "currentPage", totalRows and result are skipped, while fields from other
         * superclasses are still kept.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttribs) {
            return (((((((( fields != null)&&fieldAttribs.getDeclaringClass().getName().equals(("com.sellero.shop.rpc.OrderNoneModel")))&&!fields.contains(fieldAttribs.getName()))||fieldAttribs.getDeclaringClass().getName().endsWith(("_")))||fieldAttribs.getDeclaringClass().getCanonicalName().equals(Model.class .getCanonicalName()))||fieldAttribs.hasModifier(16))||fieldAttribs.hasModifier(8))||fieldAttribs.hasModifier(1024))||fieldAttribs.hasModifier(128);
        }

    }

}
