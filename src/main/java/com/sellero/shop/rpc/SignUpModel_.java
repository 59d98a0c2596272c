/*
 * Sends this model's account fields to the account endpoints as form POSTs and feeds the server's
 * JSON reply back toward the same instance. putModel_ goes through putServerModel to
 * requestToServer, which strips @name(value) markers from params and action, asks getRequest to
 * build the POST for the named action, runs it on the shared OkHttpClient and passes a successful
 * body to processResponse. Form bodies and JSON conversion both use Gson instances from
 * getGsonBuilder, whose ModelExclusionStrategy keeps only the comma-separated field names
 * requested. Custom writeObject and readObject fix the serialized form to six string fields in a
 * set order.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SignUpModel_
    extends SignUpModel
    implements Serializable
{

    /**
     * Fixed so that serialized instances match this class version; the actual byte layout is set
     * by writeObject and readObject below.
     */
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Set only by the private constructor and rebind; writeObject does not write it, so instances
     * from deserialization or from Gson have no context until rebind is called.
     */
    private Context context_;
    /**
     * A single client shared by every instance and every call; requestToServer runs calls on it
     * synchronously.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Used by getInstance_ and getModel_ to create an instance already bound to a context.
     */
    private SignUpModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can build instances through this constructor, and rebind attaches
     * a context afterwards.
     */
    public SignUpModel_() {
    }

    /**
     * Replaces the bound context; getServerModel and getServerModels call this on each model they
     * decode from JSON.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

    public static SignUpModel_ getInstance_(Context context) {
        return new SignUpModel_(context);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The stored field is auth_type, and that name, not authType, becomes the form key and JSON
     * key, since the Gson built here sets no naming policy.
     */
    public String getAuthType() {
        return auth_type;
    }

    public void setAuthType(String authType) {
        this.auth_type = authType;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getSubtoken() {
        return subtoken;
    }

    public void setSubtoken(String subtoken) {
        this.subtoken = subtoken;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes only these six strings, in this exact order, and nothing inherited; readObject must
     * read them back in the same order.
     */
    private void writeObject(java.io.ObjectOutputStream out)
        throws IOException
    {
        out.writeObject(password);
        out.writeObject(auth_type);
        out.writeObject(auth);
        out.writeObject(subtoken);
        out.writeObject(tel);
        out.writeObject(type);
    }

    /**
     * Reads in the same order writeObject wrote; swapping any two lines here or there would put
     * each value into the wrong field.
     */
    private void readObject(java.io.ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        password = ((String) in.readObject());
        auth_type = ((String) in.readObject());
        auth = ((String) in.readObject());
        subtoken = ((String) in.readObject());
        tel = ((String) in.readObject());
        type = ((String) in.readObject());
    }

    private void ensureImports() {
    }

    /**
     * The same field filter is applied when writing and reading JSON; final, static and transient
     * fields are dropped, and serializeNulls writes unset fields as JSON null so that getAllFields
     * can see and skip them.
     */
    private static GsonBuilder getGsonBuilder(SignUpModel_ fromInstance, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(fromInstance, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(fromInstance, fields)).excludeFieldsWithModifiers(new int[]{Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT}).serializeNulls();
    }

    /**
     * Maps an action name to a form POST on its account endpoint and returns null when the name
     * matches no branch or fromInstance is null. params is appended raw to the query: as the code
     * value for signUp and loginWithCode, as auth_data for oauthLogin, bindMobileAuth and bindWX,
     * and as extra query text for bindMobile, bindPhone, bindAccount and signUpWithAuth, so it
     * must already be URL-encoded.
     */
    private static Request getRequest(String params, String action, String fields, SignUpModel_ fromInstance) {
        Request request = null;
        if (((action.equals("bindMobile")&&(null!= fromInstance))&&(null!= fromInstance))) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(("https://preapi.shop.example/account/bindMobile?"+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
            // A blank fields value picks this action's default list; getAllFields then drops null
            // fields, so with password unset only tel and auth_type are posted.
            Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals(""))?"tel, password, auth_type":fields));
            // When every chosen field is null the map is empty, and a zero-length body is posted
            // instead, because OkHttp requires a body for a POST.
            if ((!contentValues.isEmpty())) {
                FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                for (String key: contentValues.keySet()) {
                    // Keys are field names; the map is a HashMap, so the order of the form
                    // parameters is not fixed.
                    formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                }
                requestBuilder.post(formEncodingBuilder.build());
            }
             else {
                requestBuilder.post(RequestBody.create(null, new byte[ 0]));
            }
            request = requestBuilder.build();
        }
         else {
            if (((action.equals("bindPhone")&&(null!= fromInstance))&&(null!= fromInstance))) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(("https://preapi.shop.example/account/bind?"+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                // bindPhone defaults to tel, auth_type, type and subtoken, the only default list
                // that includes subtoken.
                Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("")) ?"tel, auth_type, type, subtoken" :fields));
                if ((!contentValues.isEmpty())) {
                    FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                    for (String key: contentValues.keySet()) {
                        formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                    }
                    requestBuilder.post(formEncodingBuilder.build());
                }
                 else {
                    requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                }
                request = requestBuilder.build();
            }
             else {
                if (((action.equals("bindAccount")&&(null!= fromInstance))&&(null!= fromInstance))) {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(("https://preapi.shop.example/account/bindAccount?"+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                    Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel, password, auth_type" :fields)));
                    if ((!contentValues.isEmpty())) {
                        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                        for (String key: contentValues.keySet()) {
                            formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                        }
                        requestBuilder.post(formEncodingBuilder.build());
                    }
                     else {
                        requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                    }
                    request = requestBuilder.build();
                }
                 else {
                    if (((action.equals("signUp")&&(null!= fromInstance))&&(null!= fromInstance))) {
                        Request.Builder requestBuilder = new Request.Builder();
                        // params goes in as the code query value with no encoding, e.g. params
                        // 1234 gives code=1234 followed by the fixed app parameters.
                        requestBuilder.url(("https://preapi.shop.example/account/signup?code="+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                        Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel, password" :fields)));
                        if ((!contentValues.isEmpty())) {
                            FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                            for (String key: contentValues.keySet()) {
                                formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                            }
                            requestBuilder.post(formEncodingBuilder.build());
                        }
                         else {
                            requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                        }
                        request = requestBuilder.build();
                    }
                     else {
                        if (((action.equals("signUpWithAuth")&&(null!= fromInstance))&&(null!= fromInstance))) {
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.url(("https://preapi.shop.example/account/signup?"+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                            Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel, password, auth_type" :fields)));
                            if ((!contentValues.isEmpty())) {
                                FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                                for (String key: contentValues.keySet()) {
                                    formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                                }
                                requestBuilder.post(formEncodingBuilder.build());
                            }
                             else {
                                requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                            }
                            request = requestBuilder.build();
                        }
                         else {
                            if (((action.equals("oauthLogin")&&(null!= fromInstance))&&(null!= fromInstance))) {
                                Request.Builder requestBuilder = new Request.Builder();
                                // Here params is the auth_data value, and only auth_type is posted
                                // by default.
                                requestBuilder.url(("https://preapi.shop.example/account/oauthLogin?auth_data="+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                                Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"auth_type" :fields)));
                                if ((!contentValues.isEmpty())) {
                                    FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                                    for (String key: contentValues.keySet()) {
                                        formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                                    }
                                    requestBuilder.post(formEncodingBuilder.build());
                                }
                                 else {
                                    requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                                }
                                request = requestBuilder.build();
                            }
                             else {
                                if (((action.equals("bindMobileAuth")&&(null!= fromInstance))&&(null!= fromInstance))) {
                                    Request.Builder requestBuilder = new Request.Builder();
                                    requestBuilder.url(("https://preapi.shop.example/account/bindMobileAuth?auth_data="+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                                    Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel, auth_type" :fields)));
                                    if ((!contentValues.isEmpty())) {
                                        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                                        for (String key: contentValues.keySet()) {
                                            formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                                        }
                                        requestBuilder.post(formEncodingBuilder.build());
                                    }
                                     else {
                                        requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                                    }
                                    request = requestBuilder.build();
                                }
                                 else {
                                    if (((action.equals("login")&&(null!= fromInstance))&&(null!= fromInstance))) {
                                        Request.Builder requestBuilder = new Request.Builder();
                                        // login uses a fixed query start and never reads params,
                                        // so any value passed for it has no effect on this
                                        // request.
                                        requestBuilder.url(("https://preapi.shop.example/account/signin?1=1&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                                        Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel, password" :fields)));
                                        if ((!contentValues.isEmpty())) {
                                            FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                                            for (String key: contentValues.keySet()) {
                                                formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                                            }
                                            requestBuilder.post(formEncodingBuilder.build());
                                        }
                                         else {
                                            requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                                        }
                                        request = requestBuilder.build();
                                    }
                                     else {
                                        if (((action.equals("loginWithCode")&&(null!= fromInstance))&&(null!= fromInstance))) {
                                            Request.Builder requestBuilder = new Request.Builder();
                                            requestBuilder.url(("https://preapi.shop.example/account/login?code="+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                                            // Only tel is posted by default; the code travels in
                                            // the query string.
                                            Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel" :fields)));
                                            if ((!contentValues.isEmpty())) {
                                                FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                                                for (String key: contentValues.keySet()) {
                                                    formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                                                }
                                                requestBuilder.post(formEncodingBuilder.build());
                                            }
                                             else {
                                                requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                                            }
                                            request = requestBuilder.build();
                                        }
                                         else {
                                            if (((action.equals("bindWX")&&(null!= fromInstance))&&(null!= fromInstance))) {
                                                Request.Builder requestBuilder = new Request.Builder();
                                                requestBuilder.url(("https://preapi.shop.example/account/bindWx?auth_data="+ params+"&appver=3.5.06&devicetype=android&platform=android"+AppConstants.VERSION_QUERY_PARAMS));
                                                // bindWX is the only default list that includes
                                                // auth.
                                                Map<String, String> contentValues = fromInstance.getAllFields(((fields.trim().equals("") ?"tel, auth, type, auth_type" :fields)));
                                                if ((!contentValues.isEmpty())) {
                                                    FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                                                    for (String key: contentValues.keySet()) {
                                                        formEncodingBuilder = formEncodingBuilder.add(key, contentValues.get(key));
                                                    }
                                                    requestBuilder.post(formEncodingBuilder.build());
                                                }
                                                 else {
                                                    requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                                                }
                                                request = requestBuilder.build();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null means no branch matched; requestToServer then returns an empty string for an empty
        // action and null for any other.
        return request;
    }

    /**
     * For each known action with an instance, parses the body, takes the first element of an
     * array, and hands the decoded model to CastUtility.copy with fromInstance. An empty array or
     * a non-object body returns null, which putServerModel turns into a null result. Otherwise the
     * raw body is returned unchanged, and unknown actions skip parsing. Malformed JSON throws
     * JsonParseException, which requestToServer turns into ServerJsonParseException.
     */
    private static String processResponse(String response, String params, String action, String fields, SignUpModel_ fromInstance) {
        if (((action.equals("bindMobile")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                // Example: a body of [{"tel":"1"},{"tel":"2"}] becomes the object {"tel":"1"};
                // later elements are ignored.
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            // Decoded with the unfiltered Gson, so every field present in the reply is read,
            // whatever fields the request used.
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        // These are separate ifs, not else-ifs, but action can equal only one name, so at most one
        // block runs.
        if (((action.equals("bindPhone")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("bindAccount")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("signUp")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("signUpWithAuth")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("oauthLogin")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("bindMobileAuth")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("login")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("loginWithCode")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        if (((action.equals("bindWX")&&(null!= fromInstance))&&(null!= fromInstance))) {
            JsonElement j = new JsonParser().parse(response);
            if (j.isJsonArray()) {
                if (j.getAsJsonArray().size() == 0) {
                    return null;
                }
                j = j.getAsJsonArray().get(0);
            }
            if (!j.isJsonObject()) {
                return null;
            }
            CastUtility.copy(getGson().fromJson(j, SignUpModel_.class), fromInstance);
        }
        // Reached both after a successful parse and for actions that have no parsing block.
        return response;
    }

    /**
     * returnObj starts non-null, so putServerModel is always called; the result is this instance
     * on success, or null when the reply was rejected or the action is unknown.
     */
    public Object putModel_(String params, String action, String fields) {
        Object returnObj = new Object();
        if (returnObj!= null) {
            returnObj = putServerModel(params, action, fields);
        }
        return returnObj;
    }

    /**
     * Both branches return a fresh instance bound to context; params, action and fields are not
     * read.
     */
    public static SignUpModel_ getModel_(Context context, String params, String action, String fields, List<Class<? extends Annotation>> ignoredPlacements) {
        if (ignoredPlacements.contains(UseModel.class)) {
            return new SignUpModel_(context);
        }
        return new SignUpModel_(context);
    }

    public void modelInit_(String params, String action, String fields) {
    }

    /**
     * No field list, so every field that passes the modifier and class rules is written.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * With fields "tel, password", only those two of SignUpModel's fields are written, and each is
     * written even when null.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * The result has no context; call rebind before any use that needs one.
     */
    public static SignUpModel_ fromJson(String json) {
        return getGson().fromJson(json, SignUpModel_.class);
    }

    public static SignUpModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, SignUpModel_.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds SignUpModel_ items
     * instead of untyped maps.
     */
    public static List<SignUpModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<SignUpModel_>>() {
        }
        .getType();
        return getGson().fromJson(json, listType);
    }

    public static List<SignUpModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<SignUpModel_>>() {
        }
        .getType();
        return getGson().fromJson(json, listType);
    }

    /**
     * No instance and no field list, so only the class and modifier rules in
     * ModelExclusionStrategy apply.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SignUpModel_ fromInstance, String fields) {
        return getGsonBuilder(fromInstance, fields).create();
    }

    private static String requestToServer(String params, String action, String fields, SignUpModel_ fromInstance) {
        Response response = null;
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(params);
        // The matcher keeps scanning the unmodified input while params is rebuilt, and replace
        // swaps every copy of the matched text, so repeated markers are all handled.
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                params = params.replace(matcher.group(0), matcher.group(2));
            else {
                params = params.replace(matcher.group(0), "");
            }
        }
        // The same marker rules are applied to action, so an action such as login@server() would
        // not match the regex, while login@local(x) is reduced to login.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(action);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                action = action.replace(matcher.group(0), matcher.group(2));
            else {
                action = action.replace(matcher.group(0), "");
            }
        }
        try {
            Request request = getRequest(params, action, fields, fromInstance);
            // A null request with an empty action yields an empty string; any other unmatched
            // action falls through to the final return null.
            if (request == null) {
                if (action.equals("")) {
                    return "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    return processResponse(response.body().string(), params, action, fields, fromInstance);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return null;
    }

    /**
     * Passes no instance, and every branch of getRequest requires one, so only a null reply or the
     * empty-action result reaches the parsing below. Parsing takes the first element of an array,
     * returns null for an empty array or a non-object, and rebinds the decoded model to context
     * since Gson leaves context_ unset.
     */
    private static SignUpModel_ getServerModel(Context context, String params, String action, String fields) {
        String response = requestToServer(params, action, fields, null);
        if (response != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return null;
                    }
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
                    final SignUpModel_ model = SignUpModel_.fromJson(jsonElement);
                    if (model!= null) {
                        model.rebind(context);
                    }
                    return model;
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return null;
    }

    /**
     * params equal to server-ignore skips the network and returns this unchanged; otherwise a null
     * reply, meaning an unknown action or a rejected body, gives null.
     */
    private SignUpModel_ putServerModel(String params, String action, String fields) {
        if ((!params.equals("server-ignore"))) {
            String response = requestToServer(params, action, fields, this);
            if (response == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Accepts a single object, wrapped in a one-item list, or an array; a null reply or any other
     * JSON yields an empty list, never null.
     */
    private static List<SignUpModel_> getServerModels(Context context, String params, String action, String fields) {
        String response = requestToServer(params, action, fields, null);
        if (response == null) {
            return new ArrayList<SignUpModel_>();
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(response);
            if (jsonElement.isJsonObject()) {
                List<SignUpModel_> list = new ArrayList<SignUpModel_>();
                final SignUpModel_ model = SignUpModel_.fromJson(jsonElement);
                if (model!= null) {
                    model.rebind(context);
                }
                list.add(model);
                return list;
            } else {
                if (!jsonElement.isJsonArray()) {
                    return new ArrayList<SignUpModel_>();
                }
                final Type listType = new TypeToken<List<SignUpModel_>>() {
                }
                .getType();
                List<SignUpModel_> models = getGson().fromJson(jsonElement, listType);
                Iterator<SignUpModel_> iterator = models.iterator();
                while (iterator.hasNext()) {
                    final SignUpModel_ model = iterator.next();
                    // Every decoded model gets the caller's context, since Gson leaves context_
                    // null.
                    model.rebind(context);
                }
                return models;
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
    }

    /**
     * Turns this instance's filtered JSON tree into form values: null fields are skipped,
     * primitives use their plain string form, and objects or arrays are kept as JSON text, e.g.
     * tel "123" becomes 123 rather than a quoted string. Any failure is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            GsonBuilder builder = getGsonBuilder(this, fields);
            Gson gson = builder.create();
            JsonObject jsonObj = gson.toJsonTree(this).getAsJsonObject();
            final Set<Map.Entry<String, JsonElement>> jsonObjArr = jsonObj.entrySet();
            for (Map.Entry<String, JsonElement> jsonObjElement : jsonObjArr) {
                if (jsonObjElement.getValue().isJsonNull()) {
                    continue;
                }
                String jsonElement = jsonObjElement.getValue().isJsonPrimitive() ? jsonObjElement.getValue().getAsString() : jsonObjElement.getValue().toString();
                result.put(jsonObjElement.getKey(), jsonElement);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decides which fields Gson reads and writes: with a field list, fields declared on
     * SignUpModel that are not in the list are skipped, and fields declared on any class whose
     * name ends in an underscore or on Model, as well as static, transient, abstract or final
     * fields, are skipped in every case.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Null means no list was given, and no field of SignUpModel is dropped by name.
         */
        private List<String> fields;
        private SignUpModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;

        public ModelExclusionStrategy(SignUpModel_ inst, String fields) {
            this.inst = inst;
            if (((fields!= null)&&(! fields.trim().equals("")))) {
                // Splits on commas and trims the spaces around them, e.g. "tel , password" gives
                // [tel, password]; names are later compared exactly.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
             else {
                this.fields = null;
            }
        }

        /**
         * Lazily creates and then reuses one strategy with no instance and no field list.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if ((nullExclussionInstance == null)) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // && binds tighter than ||, so the list check applies only to fields declared on
            // SignUpModel; with fields "tel", password is skipped there, and context_, declared on
            // this class, is skipped regardless of the list.
            return (((((((((null!= fields)&&field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.SignUpModel"))&&(! fields.contains(field.getName())))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model .class.getCanonicalName()))||field.hasModifier(Modifier.STATIC))||field.hasModifier(Modifier.TRANSIENT))||field.hasModifier(Modifier.ABSTRACT))||field.hasModifier(Modifier.FINAL));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Filtering is done per field only; no class is excluded as a whole.
            return false;
        }

    }

}
