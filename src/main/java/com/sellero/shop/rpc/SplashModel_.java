/*
 * Extends SplashModel with Gson JSON mapping and Java serialization. It also has an OkHttp round
 * trip that posts the device fields as a form and passes the JSON reply back to the same instance.
 * Requests go through requestToServer, which strips "@name(...)" markers, asks getRequest for a
 * request (built only for action "splash" with a non-null instance), runs it and hands the body to
 * processResponse. Each Gson is built fresh around ModelExclusionStrategy, whose comma-separated
 * filter limits which SplashModel fields are written or read. The Android context is held per
 * instance and is kept out of both the JSON and the serialized data.
 */
package com.sellero.shop.rpc;

import com.activeandroid.Model;

@SuppressWarnings("all")
public final class SplashModel_ extends com.sellero.shop.rpc.SplashModel implements java.io.Serializable {

    /**
     * Gson builds instances through this constructor in fromJson and listFromJson, so context_
     * stays null until rebind is called.
     */
    public SplashModel_() {
    }

    private SplashModel_(final android.content.Context context_) {
        this.context_ = context_;
        init_();
    }

    /**
     * Each call returns a new instance bound to the given context; nothing is cached.
     */
    public static SplashModel_ getInstance_(final android.content.Context context_) {
        return new SplashModel_(context_);
    }

    /**
     * Kept out of JSON because its declaring class name ends with "_", and writeObject does not
     * write it.
     */
    private android.content.Context context_;

    private void init_() {
    }

    /**
     * Re-attaches a context to a model that Gson created; getServerModel and getServerModels call
     * it on each model they return.
     */
    public void rebind(final android.content.Context context_) {
        this.context_ = context_;
        init_();
    }

    /**
     * Accessors for the device fields inherited from SplashModel, the same names that getRequest's
     * default filter lists.
     */
    public java.lang.String getCarrier() {
        return carrier;
    }

    public void setCarrier(final java.lang.String carrier) {
        this.carrier = carrier;
    }

    public java.lang.String getIccid() {
        return iccid;
    }

    public void setIccid(final java.lang.String iccid) {
        this.iccid = iccid;
    }

    public java.lang.String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(final java.lang.String osVersion) {
        this.osVersion = osVersion;
    }

    public java.lang.String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(final java.lang.String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public java.lang.String getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(final java.lang.String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public java.lang.String getImei() {
        return imei;
    }

    public void setImei(final java.lang.String imei) {
        this.imei = imei;
    }

    public java.lang.String getImsi() {
        return imsi;
    }

    public void setImsi(final java.lang.String imsi) {
        this.imsi = imsi;
    }

    public java.lang.String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final java.lang.String deviceId) {
        this.deviceId = deviceId;
    }

    public java.lang.String getBrand() {
        return brand;
    }

    public void setBrand(final java.lang.String brand) {
        this.brand = brand;
    }

    public java.lang.String getMac() {
        return mac;
    }

    public void setMac(final java.lang.String mac) {
        this.mac = mac;
    }

    public java.lang.String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(final java.lang.String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Fixed stream id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Writes exactly the eleven device strings in a fixed order, without defaultWriteObject, so
     * context_ is dropped. readObject must read them in this same order, so a field added here
     * must be added there at the same position.
     */
    private void writeObject(final java.io.ObjectOutputStream oos) throws java.io.IOException {
        oos.writeObject(carrier);
        oos.writeObject(iccid);
        oos.writeObject(osVersion);
        oos.writeObject(deviceMode);
        oos.writeObject(deviceResolution);
        oos.writeObject(imei);
        oos.writeObject(imsi);
        oos.writeObject(deviceId);
        oos.writeObject(brand);
        oos.writeObject(mac);
        oos.writeObject(manufacturer);
    }

    /**
     * Mirror of writeObject: each readObject call consumes the next value, so swapping two lines
     * would put, for example, the IMEI into iccid.
     */
    private void readObject(final java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
        carrier = (java.lang.String) ois.readObject();
        iccid = (java.lang.String) ois.readObject();
        osVersion = (java.lang.String) ois.readObject();
        deviceMode = (java.lang.String) ois.readObject();
        deviceResolution = (java.lang.String) ois.readObject();
        imei = (java.lang.String) ois.readObject();
        imsi = (java.lang.String) ois.readObject();
        deviceId = (java.lang.String) ois.readObject();
        brand = (java.lang.String) ois.readObject();
        mac = (java.lang.String) ois.readObject();
        manufacturer = (java.lang.String) ois.readObject();
    }

    /**
     * One client shared by every instance and thread; requestToServer runs calls on it
     * synchronously.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    private void ensureImports() {
    }

    /**
     * The same exclusion logic applies to writing and reading, and final, static and transient
     * fields are dropped. serializeNulls makes a null field appear as JSON null instead of being
     * omitted, which getAllFields then turns into the text "null".
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(com.sellero.shop.rpc.SplashModel_ inst, java.lang.String filter) {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder().addSerializationExclusionStrategy(new com.sellero.shop.rpc.SplashModel_.ModelExclusionStrategy(inst, filter)).addDeserializationExclusionStrategy(new com.sellero.shop.rpc.SplashModel_.ModelExclusionStrategy(inst, filter)).excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT).serializeNulls();
        return gsonBuilder;
    }

    /**
     * Returns a request only for action "splash" with a non-null instance; otherwise it returns
     * null, which requestToServer treats as having no request. The URL is fixed and queryString is
     * not used. filter must be non-null because trim is called on it.
     */
    private static okhttp3.Request getRequest(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final com.sellero.shop.rpc.SplashModel_ inst) {
        okhttp3.Request result = null;
        if (action.equals("splash") && inst != null) {
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url("https://api.store.example/interface?action=position&positionid=6&appver=3.5.06&devicetype=android&platform=android" + com.sellero.shop.ConstantConfig.BASE_QUERY);
            // A blank filter selects all eleven device fields. Example: filter "imei, mac" gives
            // only imei and mac among the SplashModel fields, and a null field is sent as the text
            // "null".
            java.util.Map<java.lang.String, java.lang.String> fields = inst.getAllFields(filter.trim().equals("") ? "osVersion, mac, imei, imsi, deviceId, carrier, manufacturer, deviceMode, deviceResolution, iccid, brand" : filter);
            if (fields.isEmpty() == false) {
                okhttp3.FormBody.Builder bodyBuilder = new okhttp3.FormBody.Builder();
                for (java.lang.String key : fields.keySet()) {
                    bodyBuilder = bodyBuilder.add(key, fields.get(key));
                }
                requestBuilder.post(bodyBuilder.build());
            } else {
                // With no fields the POST still goes out with an empty body, since OkHttp requires
                // a body for POST.
                requestBuilder.post(okhttp3.RequestBody.create(null, new byte[0]));
            }
            result = requestBuilder.build();
        }
        return result;
    }

    /**
     * Acts only for the same action and instance pair as getRequest. It parses the reply, reduces
     * an array to its first element and hands the deserialized object and inst to
     * CastUtility.copy. "[]" or a non-object returns null, which putServerModel reports as no
     * response; otherwise the raw body is returned unchanged. Example: "[{...},{...}]" uses only
     * the first object.
     */
    private static java.lang.String processResponse(final java.lang.String jsonResponse, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final com.sellero.shop.rpc.SplashModel_ inst) {
        java.lang.String result = jsonResponse;
        if (action.equals("splash") && inst != null) {
            com.google.gson.JsonElement jsonElement = new com.google.gson.JsonParser().parse(jsonResponse);
            if (jsonElement.isJsonArray()) {
                if (jsonElement.getAsJsonArray().size() == 0) {
                    return null;
                }
                jsonElement = jsonElement.getAsJsonArray().get(0);
            }
            if (!jsonElement.isJsonObject()) {
                return null;
            }
            com.ixrilix.declex.api.util.CastUtility.copy(getGson().fromJson(jsonElement, com.sellero.shop.rpc.SplashModel_.class), inst);
        }
        return result;
    }

    public void modelInit_(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
    }

    /**
     * Both branches return a fresh instance bound to context; no request is made whatever the
     * annotations, and the other arguments are unused.
     */
    public static com.sellero.shop.rpc.SplashModel_ getModel_(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class) == true) {
            return new com.sellero.shop.rpc.SplashModel_(context);
        } else {
            com.sellero.shop.rpc.SplashModel_ model_ = null;
            model_ = new com.sellero.shop.rpc.SplashModel_(context);
            return model_;
        }
    }

    /**
     * Sends this model to the server; returns null when no response was obtained.
     **/
    public final java.lang.Object putModel_(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        java.lang.Object model = new java.lang.Object();
        if (model != null) {
            model = putServerModel(queryString, action, filter);
        }
        return model;
    }

    /**
     * Without a filter every SplashModel field is written, nulls included.
     */
    public java.lang.String toJson() {
        return toJson(null);
    }

    /**
     * The filter keeps only the named SplashModel fields, e.g. "mac,imei" writes those two.
     */
    public java.lang.String toJson(final java.lang.String filter) {
        return getGson(this, filter).toJson(this);
    }

    /**
     * Parses with the unfiltered Gson; the result has no context until rebind.
     */
    public static com.sellero.shop.rpc.SplashModel_ fromJson(final java.lang.String json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.SplashModel_.class);
    }

    public static com.sellero.shop.rpc.SplashModel_ fromJson(final com.google.gson.JsonElement json) {
        return getGson().fromJson(json, com.sellero.shop.rpc.SplashModel_.class);
    }

    /**
     * The anonymous TypeToken captures List<SplashModel_> so Gson knows the element type despite
     * erasure.
     */
    public static java.util.List<com.sellero.shop.rpc.SplashModel_> listFromJson(final java.lang.String json) {
        final java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.SplashModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    public static java.util.List<com.sellero.shop.rpc.SplashModel_> listFromJson(final com.google.gson.JsonElement json) {
        final java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.SplashModel_>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }

    /**
     * Builds a new Gson with no instance and no filter on every call.
     */
    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(final com.sellero.shop.rpc.SplashModel_ inst, final java.lang.String filter) {
        return SplashModel_.getGsonBuilder(inst, filter).create();
    }

    /**
     * Resolves "@server(...)" markers in the query and action (other markers are removed) and runs the request.
     */
    private static java.lang.String requestToServer(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter, final com.sellero.shop.rpc.SplashModel_ inst) {
        // Markers have the form "@name(args)" with no ")" in args. Example: query
        // "id=@server(7)&x=@cache(1)" becomes "id=7&x=": a server marker is replaced by its
        // argument and any other marker is deleted. The matcher scans the original string while
        // replace edits the copy, changing every identical occurrence at once.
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
        // The action is cleaned the same way, e.g. "@server(splash)" becomes "splash", the value
        // getRequest compares against.
        matcher = pattern.matcher(mAction);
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
            // With no request, an empty action gives "" (an empty successful reply) and any other
            // action leaves null, which callers treat as no response.
            if (request == null) {
                if (mAction.equals("")) {
                    serviceResponse = "";
                }
            } else {
                // execute blocks the calling thread until the reply arrives. A status outside
                // 200-299 throws ServerResponseException before processResponse runs.
                okHttpResponse = okHttpClient.newCall(request).execute();
                if (!okHttpResponse.isSuccessful()) throw new com.ixrilix.declex.api.server.ServerResponseException(okHttpResponse);
                serviceResponse = processResponse(okHttpResponse.body().string(), mQueryString, mAction, filter, inst);
            }
        } catch (java.io.IOException e) {
            // Network and body-read failures reach callers as an unchecked RuntimeException
            // wrapping the IOException.
            throw new java.lang.RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            // A JSON error from processResponse is reported with the HTTP response, not the body
            // text.
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(okHttpResponse);
        }
        return serviceResponse;
    }

    /**
     * Returns null when there is no response or it holds no JSON object.
     */
    private static com.sellero.shop.rpc.SplashModel_ getServerModel(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        com.sellero.shop.rpc.SplashModel_ model = null;
        // No instance is passed, so getRequest builds nothing here. The response is "" for an
        // empty action and null otherwise.
        final java.lang.String serviceResponse = requestToServer(queryString, action, filter, null);
        if (serviceResponse != null) {
            try {
                com.google.gson.JsonElement jsonElement = new com.google.gson.JsonParser().parse(serviceResponse);
                // An array is reduced to its first element; an empty array returns null.
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject() == true) {
                    model = com.sellero.shop.rpc.SplashModel_.fromJson(jsonElement);
                    // rebind supplies the context that Gson cannot set.
                    if (model != null) model.rebind(context);
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(serviceResponse, e);
            }
        }
        return model;
    }

    /**
     * Returns this, or null when the request produced no response ("server-ignore" always returns this).
     */
    private com.sellero.shop.rpc.SplashModel_ putServerModel(final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        // The literal query "server-ignore" skips the network and reports success.
        if (queryString.equals("server-ignore") == true) {
            return this;
        }
        // Passes this so that getRequest posts its fields and processResponse receives it as inst.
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
    private static java.util.List<com.sellero.shop.rpc.SplashModel_> getServerModels(final android.content.Context context, final java.lang.String queryString, final java.lang.String action, final java.lang.String filter) {
        // Called without an instance, as getServerModel is.
        final java.lang.String serviceResponse = requestToServer(queryString, action, filter, null);
        java.util.List<com.sellero.shop.rpc.SplashModel_> models = null;
        if (serviceResponse == null) {
            models = new java.util.ArrayList<com.sellero.shop.rpc.SplashModel_>();
        } else {
            try {
                final com.google.gson.JsonElement jsonElement = new com.google.gson.JsonParser().parse(serviceResponse);
                // A single JSON object becomes a one-element list.
                if (jsonElement.isJsonObject() == true) {
                    models = new java.util.ArrayList<com.sellero.shop.rpc.SplashModel_>();
                    final com.sellero.shop.rpc.SplashModel_ model = com.sellero.shop.rpc.SplashModel_.fromJson(jsonElement);
                    if (model != null) model.rebind(context);
                    models.add(model);
                } else if (jsonElement.isJsonArray()) {
                    final java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.sellero.shop.rpc.SplashModel_>>() {
                    }.getType();
                    // Each array element is mapped with the unfiltered Gson and then rebound to
                    // context.
                    models = getGson().fromJson(jsonElement, type);
                    for (com.sellero.shop.rpc.SplashModel_ model : models) model.rebind(context);
                } else {
                    models = new java.util.ArrayList<com.sellero.shop.rpc.SplashModel_>();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(serviceResponse, e);
            }
        }
        return models;
    }

    /**
     * Flattens this into string pairs for the form body using the JSON text of each value in
     * Gson's filtered tree. Strings lose their outer quotes: "abc" gives abc, the number 5 gives
     * 5, and a null field gives null as text. Any failure is rethrown as RuntimeException.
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
     * Decides field by field what Gson writes and reads for this model.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

        /**
         * Lazily created shared instance with no filter and no model, so only the class and
         * modifier rules apply.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        private SplashModel_ inst;

        /**
         * Names taken from the filter, or null when the filter is null or blank, so that no
         * name-based skipping happens.
         */
        private java.util.List<java.lang.String> fields;

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final SplashModel_ inst, final java.lang.String filter) {
            this.inst = inst;
            if (filter != null && !filter.trim().equals("")) {
                // Splits on commas with any surrounding whitespace, e.g. "imei , mac" gives [imei,
                // mac].
                fields = java.util.Arrays.asList(filter.split("\\s*[,]\\s*"));
            } else {
                fields = null;
            }
        }

        /**
         * No class is skipped outright; all filtering is per field.
         */
        public boolean shouldSkipClass(final java.lang.Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field in any of these cases: a filter is set and the field is declared in
         * SplashModel but not named in it; it is declared in a class whose name ends with "_"
         * (such as this one) or in the ActiveAndroid Model class; or it is final, static, abstract
         * or transient. Example: with filter "imei", carrier is skipped and imei is kept.
         */
        public boolean shouldSkipField(final com.google.gson.FieldAttributes fields) {
            return (this.fields != null && fields.getDeclaringClass().getName().equals(com.sellero.shop.rpc.SplashModel.class.getName()) && this.fields.contains(fields.getName()) == false) || fields.getDeclaringClass().getName().endsWith("_") || fields.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || fields.hasModifier(java.lang.reflect.Modifier.FINAL) || fields.hasModifier(java.lang.reflect.Modifier.STATIC) || fields.hasModifier(java.lang.reflect.Modifier.ABSTRACT) || fields.hasModifier(java.lang.reflect.Modifier.TRANSIENT);
        }
    }

}
