/*
 * Extends SubjectModel, whose list of HomeGoodsItemsBean is serialized here, with Gson mapping and
 * a GET that loads models from the server. getModel_ and getModelList_ choose by annotation
 * between fresh local instances and server results. When the server gives nothing, they fall back
 * to empty instances or lists. Requests pass through requestToServer, which strips "@name(...)"
 * markers and asks getRequest for a request; one is built only for action "subject" with no
 * instance, with queryString embedded in the URL. Replies are parsed with an unfiltered Gson in
 * getServerModel or getServerModels, and each resulting model is rebound to the caller's context.
 */
package com.sellero.shop.rpc;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public final class SubjectModel_ extends com.sellero.shop.rpc.SubjectModel implements java.io.Serializable {

    /**
     * Gson creates instances through this constructor, so context_ is null until rebind.
     */
    public SubjectModel_() {
    }

    private SubjectModel_(final android.content.Context context_) {
        this.context_ = context_;
        init_();
    }

    /**
     * Each call returns a new instance bound to the given context.
     */
    public static SubjectModel_ getInstance_(final android.content.Context context_) {
        return new SubjectModel_(context_);
    }

    /**
     * Excluded from JSON because its declaring class name ends with "_", and not written by
     * writeObject.
     */
    private android.content.Context context_;

    private void init_() {
    }

    /**
     * Called on every model built from a server reply in getServerModel and getServerModels.
     */
    public void rebind(final android.content.Context context_) {
        this.context_ = context_;
        init_();
    }

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Writes only the inherited list, without defaultWriteObject, so context_ is lost and
     * readObject must read exactly this one object.
     */
    private void writeObject(final java.io.ObjectOutputStream oos) throws java.io.IOException {
        oos.writeObject(list);
    }

    /**
     * Unchecked cast: a stream object that is not a List fails here, but wrong element types only
     * fail later when elements are used, since generics are erased.
     */
    private void readObject(final java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
        list = (java.util.List<com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean>) ois.readObject();
    }

    /**
     * Shared by all instances; requestToServer uses it synchronously.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    private void ensureImports() {
    }

    /**
     * A new builder per call; the same exclusion logic governs writing and reading, and nulls are
     * written as JSON null.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(final com.sellero.shop.rpc.SubjectModel_ inst, final java.lang.String filter) {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder().addSerializationExclusionStrategy(new com.sellero.shop.rpc.SubjectModel_.ModelExclusionStrategy(inst, filter)).addDeserializationExclusionStrategy(new com.sellero.shop.rpc.SubjectModel_.ModelExclusionStrategy(inst, filter)).excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT).serializeNulls();
        return gsonBuilder;
    }

    /**
     * Builds a GET (OkHttp's default method) only for action "subject" with no instance; any other
     * action, or a non-null instance, returns null. queryString is concatenated unchanged between
     * the fixed parameters, e.g. "id=12" gives "...action=nsubject&id=12&...". filter is unused.
     */
    private static okhttp3.Request getRequest(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final com.sellero.shop.rpc.SubjectModel_ inst) {
        okhttp3.Request result = null;
        if (action.equals("subject") && inst == null) {
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url("http://api.store.example/interface?action=nsubject&" + queryString + "&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY);
            result = requestBuilder.build();
        }
        return result;
    }

    /**
     * Returns the body unchanged; parsing is left to getServerModel and getServerModels.
     */
    private static java.lang.String processResponse(final java.lang.String jsonResponse, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final com.sellero.shop.rpc.SubjectModel_ inst) {
        java.lang.String result = jsonResponse;
        return result;
    }

    public void modelInit_(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
    }

    /**
     * UseModel gives a fresh local instance with no request. ServerModel and the default case both
     * fetch one model and fall back to a fresh instance, so the returned value is never null.
     */
    public static com.sellero.shop.rpc.SubjectModel_ getModel_(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class) == true) {
            return new com.sellero.shop.rpc.SubjectModel_(context);
        } else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class) == true) {
            com.sellero.shop.rpc.SubjectModel_ model_ = com.sellero.shop.rpc.SubjectModel_.getServerModel(context, queryString, action, filter);
            if (model_ == null) {
                model_ = new com.sellero.shop.rpc.SubjectModel_(context);
            }
            return model_;
        } else {
            com.sellero.shop.rpc.SubjectModel_ model_ = null;
            model_ = com.sellero.shop.rpc.SubjectModel_.getServerModel(context, queryString, action, filter);
            if (model_ == null) {
                model_ = new com.sellero.shop.rpc.SubjectModel_(context);
            }
            return model_;
        }
    }

    /**
     * UseModel builds local placeholders from queryString, and ServerModel returns getServerModels
     * directly. The default case also calls the server but replaces a null or empty result with a
     * new empty list.
     */
    public static java.util.List<com.sellero.shop.rpc.SubjectModel_> getModelList_(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class) == true) {
            final java.util.List<com.sellero.shop.rpc.SubjectModel_> models = new java.util.ArrayList<com.sellero.shop.rpc.SubjectModel_>();
            if (queryString.equals("") == false) {
                // queryString is split on "$" into key=value parts, and only "count" parts are
                // acted on. Every part needs an "=", or substring throws. Example:
                // "count=2$count=1" yields three fresh models, while "page=4" yields none.
                final java.lang.String[] queries = queryString.split("\\$");
                for (java.lang.String query : queries) {
                    final java.lang.String key = query.substring(0, query.indexOf("="));
                    final java.lang.String value = query.substring(query.indexOf("=") + 1);
                    if (key.equals("count")) {
                        // The count is parsed on every iteration. A non-numeric value throws
                        // NumberFormatException, and zero or a negative number adds nothing.
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            final com.sellero.shop.rpc.SubjectModel_ model = new com.sellero.shop.rpc.SubjectModel_(context);
                            models.add(model);
                        }
                    }
                }
            }
            return models;
        } else if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class) == true) {
            // Returned as is; getServerModels gives an empty list, never null, when the reply
            // holds nothing usable.
            return getServerModels(context, queryString, action, filter);
        } else {
            List<com.sellero.shop.rpc.SubjectModel_> result_ = null;
            result_ = com.sellero.shop.rpc.SubjectModel_.getServerModels(context, queryString, action, filter);
            if (result_ == null || result_.isEmpty()) {
                result_ = new ArrayList<com.sellero.shop.rpc.SubjectModel_>();
            }
            return result_;
        }
    }

    /**
     * Without a filter every SubjectModel field is written, nulls included.
     */
    public java.lang.String toJson() {
        return toJson(null);
    }

    /**
     * A filter such as "list" keeps only the named SubjectModel fields.
     */
    public java.lang.String toJson(final java.lang.String filter) {
        return getGson(this, filter).toJson(this);
    }

    /**
     * Uses the unfiltered Gson; the model has no context until rebind.
     */
    public static com.sellero.shop.rpc.SubjectModel_ fromJson(final java.lang.String json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.SubjectModel_.class);
    }

    public static com.sellero.shop.rpc.SubjectModel_ fromJson(final com.google.gson.JsonElement json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.SubjectModel_.class);
    }

    /**
     * The anonymous TypeToken keeps the List element type through erasure.
     */
    public static java.util.List<com.sellero.shop.rpc.SubjectModel_> listFromJson(final java.lang.String json) {
        final java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.SubjectModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    public static java.util.List<com.sellero.shop.rpc.SubjectModel_> listFromJson(final com.google.gson.JsonElement json) {
        final java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.SubjectModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    /**
     * A new Gson without instance or filter is built on each call.
     */
    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(final com.sellero.shop.rpc.SubjectModel_ inst, final java.lang.String filter) {
        return SubjectModel_.getGsonBuilder(inst, filter).create();
    }

    /**
     * Resolves "@server(...)" markers in the query and action (other markers are removed) and runs the request.
     */
    private static java.lang.String requestToServer(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final com.sellero.shop.rpc.SubjectModel_ inst) {
        // Markers have the form "@name(args)" with no ")" in args; only "server" keeps its
        // argument. Example: "id=@server(3)@debug(on)" becomes "id=3".
        final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.lang.String mQueryString = queryString;
        java.util.regex.Matcher matcher = pattern.matcher(mQueryString);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                mQueryString = mQueryString.replace(matcher.group(0), matcher.group(2));
            } else {
                mQueryString = mQueryString.replace(matcher.group(0), "");
            }
        }
        java.lang.String serviceResponse = null;
        java.lang.String mAction = action;
        matcher = pattern.matcher(mAction);
        // The action is cleaned the same way before getRequest compares it with "subject".
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                mAction = mAction.replace(matcher.group(0), matcher.group(2));
            } else {
                mAction = mAction.replace(matcher.group(0), "");
            }
        }
        okhttp3.Response okHttpResponse = null;
        try {
            final okhttp3.Request request = getRequest(mQueryString, mAction, filter, inst);
            // With no request, an empty action counts as an empty successful reply ("") and
            // anything else as no reply (null).
            if (request == null) {
                if (mAction.equals("")) {
                    serviceResponse = "";
                }
            } else {
                // Blocks the current thread; a status outside 200-299 throws
                // ServerResponseException.
                okHttpResponse = okHttpClient.newCall(request).execute();
                if (!okHttpResponse.isSuccessful()) throw new com.ixrilix.declex.api.server.ServerResponseException(okHttpResponse);
                serviceResponse = processResponse(okHttpResponse.body().string(), mQueryString, mAction, filter, inst);
            }
        } catch (java.io.IOException e) {
            // IOExceptions from the network or from reading the body surface as an unchecked
            // RuntimeException.
            throw new java.lang.RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(okHttpResponse);
        }
        return serviceResponse;
    }

    /**
     * Returns null when there is no response or it holds no JSON object.
     */
    private static com.sellero.shop.rpc.SubjectModel_ getServerModel(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        com.sellero.shop.rpc.SubjectModel_ model = null;
        // Passing no instance is what getRequest requires to build the subject request.
        final java.lang.String serviceResponse = requestToServer(queryString, action, filter, null);
        if (serviceResponse != null) {
            try {
                com.google.gson.JsonElement jsonElement = new com.google.gson.JsonParser().parse(serviceResponse);
                // Only the first element of an array is used. An empty array gives null, which
                // getModel_ replaces with a fresh instance.
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject() == true) {
                    model = com.sellero.shop.rpc.SubjectModel_.fromJson(jsonElement);
                    if (model != null) model.rebind(context);
                }
            } catch (com.google.gson.JsonParseException e) {
                // Malformed JSON is rethrown with the body text attached.
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(serviceResponse, e);
            }
        }
        return model;
    }

    /**
     * Returns this, or null when the request produced no response ("server-ignore" always returns this).
     */
    private com.sellero.shop.rpc.SubjectModel_ putServerModel(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        // The literal query "server-ignore" reports success without any request.
        if (queryString.equals("server-ignore") == true) {
            return this;
        }
        // getRequest builds no request when given this, so the result depends on the action: an
        // empty action gives "" and this is returned, while any other action gives null.
        final java.lang.String serviceResponse = requestToServer(queryString, action, filter, this);
        if (serviceResponse != null) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * A missing response, or one that is neither an object nor an array, gives an empty list.
     */
    private static java.util.List<com.sellero.shop.rpc.SubjectModel_> getServerModels(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        final java.lang.String serviceResponse = requestToServer(queryString, action, filter, null);
        java.util.List<com.sellero.shop.rpc.SubjectModel_> models = null;
        // No reply becomes an empty list rather than null.
        if (serviceResponse == null) {
            models = new java.util.ArrayList<com.sellero.shop.rpc.SubjectModel_>();
        } else {
            try {
                final com.google.gson.JsonElement jsonElement = new com.google.gson.JsonParser().parse(serviceResponse);
                // One JSON object becomes a list holding one model.
                if (jsonElement.isJsonObject() == true) {
                    models = new java.util.ArrayList<com.sellero.shop.rpc.SubjectModel_>();
                    final com.sellero.shop.rpc.SubjectModel_ model = com.sellero.shop.rpc.SubjectModel_.fromJson(jsonElement);
                    if (model != null) model.rebind(context);
                    models.add(model);
                } else if (jsonElement.isJsonArray()) {
                    final java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.SubjectModel_>>() {
                    }.getType();
                    // An array maps to one model per element, each then rebound to context.
                    models = getGson().fromJson(jsonElement, type);
                    for (com.sellero.shop.rpc.SubjectModel_ model : models) model.rebind(context);
                } else {
                    models = new java.util.ArrayList<com.sellero.shop.rpc.SubjectModel_>();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(serviceResponse, e);
            }
        }
        return models;
    }

    /**
     * Converts this into string pairs using each value's JSON text, with surrounding quotes
     * stripped for strings. The list field yields its whole array text, e.g. [{...}], and a null
     * list gives the text null.
     */
    private java.util.Map<String, String> getAllFields(final java.lang.String filter) {
        java.util.Map<String, String> result = new java.util.HashMap<String, String>();
        try {
            final com.google.gson.JsonObject jsonObject = getGson(this, filter).toJsonTree(this).getAsJsonObject();
            for (java.util.Map.Entry<java.lang.String, com.google.gson.JsonElement> entry : jsonObject.entrySet()) {
                java.lang.String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                result.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Per-field rule shared by serialization and deserialization of this model.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

        /**
         * Lazily created on first call and then shared; it has no filter, so only the class and
         * modifier rules apply.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        private SubjectModel_ inst;

        /**
         * Filter names, or null for a null or blank filter, which disables name-based skipping.
         */
        private java.util.List<java.lang.String> fields;

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final SubjectModel_ inst, final java.lang.String filter) {
            this.inst = inst;
            if (filter != null && !filter.trim().equals("")) {
                // Splits on commas with surrounding spaces: "list , x" gives [list, x].
                fields = java.util.Arrays.asList(filter.split("\\s*[,]\\s*"));
            } else {
                fields = null;
            }
        }

        /**
         * Classes are never skipped; only fields are.
         */
        public boolean shouldSkipClass(final java.lang.Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field in any of these cases: a filter is set and a SubjectModel field is not
         * named in it; the field belongs to a class whose name ends in "_" or to the ActiveAndroid
         * Model class; or it is final, static, abstract or transient. Example: filter "x" drops
         * list from both output and parsing.
         */
        public boolean shouldSkipField(final com.google.gson.FieldAttributes fields) {
            return (this.fields != null && fields.getDeclaringClass().getName().equals(com.sellero.shop.rpc.SubjectModel.class.getName()) && this.fields.contains(fields.getName()) == false) || fields.getDeclaringClass().getName().endsWith("_") || fields.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || fields.hasModifier(java.lang.reflect.Modifier.FINAL) || fields.hasModifier(java.lang.reflect.Modifier.STATIC) || fields.hasModifier(java.lang.reflect.Modifier.ABSTRACT) || fields.hasModifier(java.lang.reflect.Modifier.TRANSIENT);
        }
    }

}
