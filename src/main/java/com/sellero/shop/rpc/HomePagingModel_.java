/*
 * Adds networking, JSON conversion and Java serialization on top of HomePagingModel. The factories
 * getModel_ and getModelList_ either make empty instances or go through requestToServer. That
 * method resolves @name(...) markers, builds a GET URL in getRequest from one of four action
 * names, runs it on a shared OkHttp client and returns the body. getServerModel and
 * getServerModels parse that body with a Gson filtered by ModelExclusionStrategy, then call rebind
 * so each instance gets the caller's Context, which JSON never carries. Failures surface as
 * ServerResponseException, ServerJsonParseException or a wrapped RuntimeException.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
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

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ModelExclusionStrategy skips every field declared in a class whose name ends in "_", so the JSON
 * of this class holds only inherited data fields.
 */
public final class HomePagingModel_
        extends HomePagingModel
        implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;


    /**
     * Static, so every request from every instance shares this one client and its connection pool.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();


    /**
     * Set only by the Context constructor and rebind; instances from the no-argument constructor,
     * Java deserialization or Gson keep it null until rebind.
     */
    private Context context_;

    private HomePagingModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null and does not run init_.
     */
    public HomePagingModel_() {
        super();
    }

    public static HomePagingModel_ getInstance_(Context context) {
        return new HomePagingModel_(context);
    }

    /**
     * Initialization hook, called on construction with a context and on rebind.
     */
    private void init_() {

    }

    /**
     * Called on each model parsed from the server so it carries the caller's Context; also reruns
     * init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The three counters and the list are written in a fixed order that readObject must match, and
     * context_ is not written, so a restored instance needs rebind.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
            throws java.io.IOException {
        stream.writeInt(pageCount);
        stream.writeInt(currentRows);
        stream.writeInt(currentPage);
        stream.writeObject(list);
    }

    /**
     * All three counters are ints, so reading them in any other order than writeObject's would
     * silently swap their values.
     */
    private void readObject(java.io.ObjectInputStream stream)
            throws java.io.IOException, ClassNotFoundException {
        pageCount = stream.readInt();
        currentRows = stream.readInt();
        currentPage = stream.readInt();
        list = (List<HomeGoodsItemsBean>) stream.readObject();
    }

    private void ensureImports() {

    }


    /**
     * The same instance and field list drive both directions, so a field hidden by
     * additionalFields is neither written nor read; serializeNulls writes a null list as
     * "list":null instead of dropping it.
     */
    private static GsonBuilder getGsonBuilder(HomePagingModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }


    /**
     * The following methods are for OKHTTP requests:
     * 1- getRequest builds the request for each action
     * 2- processResponse post-processes the response body
     * 3- requestToServer resolves the query and action name and executes the request
     * 4- getServerModel & getServerModels to get the parsed model or list of Model
     */

    private static okhttp3.Request getRequest(String query, String preActionName, String postAction, HomePagingModel_ model) {
        // A branch matches only when model is null. For homerecommend and bktj the query is the
        // page value, so query "2" gives ...page=2&appver=..., while goodslist and secondTag paste
        // the query in whole, such as "page=2&sort=1", with ConstantConfig.BASE_QUERY appended
        // last.
        if (preActionName.equals("homerecommend")
                && model == null) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder = builder.url("http://preapi.example/interface?action=homerecommend&page="+query+"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
            return builder.build();
        } else if (preActionName.equals("goodslist")
                && model == null) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder = builder.url("http://preapi.example/interface?action=n_goodslist&"+query+"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
            return builder.build();
        } else if (preActionName.equals("bktj")
                && model == null) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder = builder.url("http://preapi.example/interface?action=home_newbktj&&page="+query+"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
            return builder.build();
        } else if (preActionName.equals("secondTag")
                && model == null) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder = builder.url("http://preapi.example/interface?action=second_tag&"+query+"&appver=3.5.06&devicetype=android&platform=android"+ ConstantConfig.BASE_QUERY);
            return builder.build();
        }
        // Reached for an unknown action name or a non-null model; requestToServer then reports an
        // empty body only if the action name is empty, else null.
        return null;
    }

    /**
     * Returns the body unchanged; the other arguments are accepted but not read.
     */
    private static String processResponse(String response, String query, String preActionName, String postAction, HomePagingModel_ inst) {

        return response;
    }

    /**
     * The following are for the model creation:
     * 1- getModel_ & getModelList_ create the model either empty or from the server
     * 2- modelInit_ is called after the model is created
     * 3- fromJson to parse the model from Json
     * 4- toJson to parse the model to Json
     */

    public static HomePagingModel_ getModel_
            (Context context, String query, String preActionName, String postAction, List<Class<? extends Annotation>> annotations) {
        // The result is never null: UseModel gives an empty instance without any request, and the
        // server branches fall back to an empty instance when nothing usable comes back. UseModel
        // is checked first, so it wins when both annotations are present.
        HomePagingModel_ model = null;

        if (annotations.contains(UseModel.class)) {
            model = new HomePagingModel_(context);
        } else if (annotations.contains(ServerModel.class)) {

                model = HomePagingModel_.getServerModel(context, query, preActionName, postAction);
                if (model == null) {
                    model = new HomePagingModel_(context);
                }

        } else {// No annotation: load from the server
                model = HomePagingModel_.getServerModel(context, query, preActionName, postAction);
                if (model == null) {
                    model = new HomePagingModel_(context);
                }

        }

        return model;
    }

    public static List<HomePagingModel_> getModelList_
            (Context context, String query, String preActionName, String postAction, List<Class<? extends Annotation>> annotations) {
        // With UseModel no request is made, and the query only says how many empty models to
        // build.
        List<HomePagingModel_> models = null;

        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<HomePagingModel_>();

            if (!query.equals("")) {

                // The query is name=value pairs joined by "$" and only count is read, so
                // "count=3$x=1" yields three empty models and "count=2$count=1" also yields three.
                // A pair without "=" makes indexOf return -1 and substring throw, and a
                // non-numeric count throws NumberFormatException.
                String[] pairs = query.split("\\$");
                for ( String pair : pairs) {
                    String name = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring(pair.indexOf("=") + 1);
                    if (name.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            models.add(new HomePagingModel_(context));
                        }
                    }
                }

            }
        } else if (annotations.contains(ServerModel.class)) {

                // getServerModels returns an empty list rather than null when nothing comes back.
                models = HomePagingModel_.getServerModels(context, query, preActionName, postAction);

        } else {// No annotation: load from the server
                models = HomePagingModel_.getServerModels(context, query, preActionName, postAction);
                if (models == null || models.isEmpty()) {
                    models = new ArrayList<HomePagingModel_>();

                }

        }

        return models;
    }

    public void modelInit_(String query, String preActionName, String postAction) {

    }

    public String toJson() {
        // A null field list means every data field is written.
        return this.toJson(null);
    }

    /**
     * additionalFields is a comma-separated list of HomePagingModel field names to keep, such as
     * "list, currentPage"; the other fields declared in HomePagingModel are left out.
     */
    public String toJson(String additionalFields) {
        return getGson(this, additionalFields).toJson(this);
    }

    /**
     * Parsed with no field list, so every data field is read; context_ stays null until rebind.
     */
    public static HomePagingModel_ fromJson(String json) {
        return getGson().fromJson(json, HomePagingModel_.class);
    }

    public static HomePagingModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, HomePagingModel_.class);
    }

    public static List<HomePagingModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the element type, which a plain List.class would
        // lose, so Gson builds HomePagingModel_ elements.
        java.lang.reflect.Type listType = new TypeToken<List<HomePagingModel_>>() {
        }.getType();

        return getGson().fromJson(json, listType);
    }

    public static List<HomePagingModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type listType = new TypeToken<List<HomePagingModel_>>() {
        }.getType();

        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomePagingModel_ inst, String additionalFields) {
        return getGsonBuilder(inst, additionalFields).create();
    }

    private static String requestToServer(String query, String preActionName, String postAction, HomePagingModel_ inst) {
        okhttp3.Response response_ = null;

        String response = null;

        // Every @name(args) marker is resolved first: @server(x) becomes x and any other marker is
        // removed, so "@server(2)@cache(1)" becomes "2". args cannot contain ")", and replace
        // swaps all copies of an identical marker at once.
        Matcher processer = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (processer.find()) {
            if (processer.group(1).equals("server")) {

                query = query.replace(processer.group(0), processer.group(2));

            } else {
                query = query.replace(processer.group(0), "");

            }
        }

        // The action name gets the same treatment, so "@server(goodslist)" selects the goodslist
        // request.
        processer = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(preActionName);
        while (processer.find()) {
            if (processer.group(1).equals("server")) {

                preActionName = preActionName.replace(processer.group(0), processer.group(2));

            } else {
                preActionName = preActionName.replace(processer.group(0), "");

            }
        }

        try {
            okhttp3.Request request = getRequest(query, preActionName, postAction, inst);

            // With no request, an empty action name yields an empty body and any other name leaves
            // response null, which callers treat as no data.
            if (request == null) {
                if (preActionName.equals("")) {
                    response = "";
                }
            } else {
                response_ = okHttpClient.newCall(request).execute();

                // Any status outside 200 to 299 throws ServerResponseException instead of
                // returning the error body.
                if (response_.isSuccessful()) {
                    response = processResponse(response_.body().string(), query, preActionName, postAction, inst);
                } else {
                    throw new ServerResponseException(response_);
                }

            }
        } catch (IOException e) {
            // Network failures escape unchecked, so getModel_ callers get a RuntimeException
            // rather than a fallback model.
            throw new RuntimeException(e);
        } catch (JsonParseException jpe) {
            throw new ServerJsonParseException(response_);
        }

        return response;

    }

    private static HomePagingModel_ getServerModel(Context context, String query, String preActionName, String postAction) {
        HomePagingModel_ model = null;

        // A null instance is passed so getRequest can match an action.
        String response = requestToServer(query, preActionName, postAction, null);

        if (response != null) {
            try {
                JsonElement root = (new JsonParser()).parse(response);

                // For an array only the first element is used, and an empty array returns null,
                // which getModel_ turns into an empty instance; a root that is neither array nor
                // object leaves model null.
                if (root.isJsonArray()) {
                    if (root.getAsJsonArray().size() == 0) {
                        return null;
                    } else {
                        root = root.getAsJsonArray().get(0);
                    }
                }

                if (root.isJsonObject()) {
                    model = fromJson(root);
                    if (model != null) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }

        return model;
    }


    // Not used
    private HomePagingModel_ putServerModel(String query, String preActionName, String postAction) {
        // The query "server-ignore" skips the request and returns this; otherwise a null response
        // gives null.
        if (!query.equals("server-ignore")) {
            if (requestToServer(query, preActionName, postAction, this) == null) {
                return null;
            }
        }

        return this;
    }

    private static List<HomePagingModel_> getServerModels(Context context, String query, String preActionName, String postAction) {

        // Ends as an empty list, not null, when there is no response or the root is neither object
        // nor array.
        List<HomePagingModel_> models = null;

        String response = requestToServer(query, preActionName, postAction, null);

        if (response == null) {
            models = new ArrayList<HomePagingModel_>();
        } else {
            try {
                JsonElement root = (new JsonParser()).parse(response);

                if (root.isJsonObject()) {
                    // A single object becomes a one-element list.
                    models = new ArrayList<HomePagingModel_>();

                    HomePagingModel_ model = fromJson(root);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else if (root.isJsonArray()) {

                    java.lang.reflect.Type listType = new TypeToken<List<HomePagingModel_>>() {
                    }.getType();
                    models = getGson().fromJson(root, listType);
                    // Each element is rebound to the caller's Context, as in the object branch.
                    for (HomePagingModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<HomePagingModel_>();

                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }

        return models;
    }

    /**
     * Flattens this model's JSON tree, filtered by fields, into name-to-text pairs. Strings lose
     * their outer quotes, so "\"abc\"" becomes abc, while numbers, null and nested values stay as
     * JSON text: currentPage 1 gives "1" and a null list gives "null". Any failure, including a
     * tree that is not an object, is rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> res = new HashMap<String, String>();

        try {
            JsonObject jobj = getGson(this, fields).toJsonTree(this).getAsJsonObject();

            for (Entry<String, JsonElement> e : jobj.entrySet()) {
                String val = e.getValue().toString();

                // Remove extra quotes added by Gson
                if (val.startsWith("\"")) {
                    val = val.substring(1, val.length() - 1);
                }
                res.put(e.getKey(), val);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return res;
    }


    /**
     * Decides which fields Gson reads and writes for this model, built per call from an instance
     * and an optional field list.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private HomePagingModel_ inst;
        private List<String> fields;

        /**
         * Shared instance with no field list, created on the first call to nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(HomePagingModel_ inst, String additionalFields) {
            this.inst = inst;

            // A null, empty or blank list turns off name filtering; otherwise the text is split on
            // commas with any spaces around them, so "list , currentPage" gives [list,
            // currentPage].
            if (additionalFields == null || additionalFields.trim().equals("")) {
                this.fields = null;
            } else {
                // These fields will not be skipped
                this.fields = Arrays.asList(additionalFields.split("\\s*[,]\\s*"));
            }
        }

        /**
         * No whole class is skipped; all filtering happens per field in shouldSkipField.
         */
        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        /**
         * The name list only filters fields declared in HomePagingModel, so fields of other
         * superclasses pass it; with [list], currentPage is skipped and list kept. Fields of any
         * class ending in "_", such as context_, are always skipped, as are final, static,
         * abstract and transient ones.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            // This will exclude the ORM fields (Model type)
            return (fields != null
                    && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.HomePagingModel")
                    && !fields.contains(f.getName()))
                    || f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL)
                    || f.hasModifier(Modifier.STATIC)
                    || f.hasModifier(Modifier.ABSTRACT)
                    || f.hasModifier(Modifier.TRANSIENT);
        }


        /**
         * Does nothing; the field list is fixed when the strategy is constructed.
         */
        public void clearExclusion() {
        }
    }


}
