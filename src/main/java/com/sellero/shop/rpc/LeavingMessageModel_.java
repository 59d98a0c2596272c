/*
 * Extends the message model with accessors, Java serialization of its five string fields, Gson
 * conversion, and a blocking HTTP save that posts the model as a form. A save runs putModel_, then
 * putServerModel, then requestToServer. requestToServer strips @name(value) markers, asks
 * getRequest for a POST (built only for the "keep" action), runs it on the shared OkHttpClient and
 * hands the body to processResponse. processResponse passes the first JSON object of the reply
 * back into the model. Every Gson instance is built per call around a ModelExclusionStrategy, so a
 * withFields list decides which base-class fields are sent or read.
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
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LeavingMessageModel_
  extends LeavingMessageModel
  implements Serializable
{
  
  private static final long serialVersionUID = -2030719779765967535L;
  /**
   * Every instance and call share this client; execute() runs each request synchronously, so the
   * calling thread blocks until the reply arrives.
   */
  private static final OkHttpClient okHttpClient = new OkHttpClient();
  
  private Context context_;
  
  private LeavingMessageModel_(Context context) {
    this.context_ = context;

    init_();
  }

  /**
   * Gson builds parsed instances through this no-arg constructor, so they carry no context until
   * rebind is called.
   */
  public LeavingMessageModel_() {
  }
  
  public static LeavingMessageModel_ getInstance_(Context context) {
    return new LeavingMessageModel_(context);
  }

  private void init_() {
  }
  
  /**
   * getServerModel and getServerModels call this on each parsed instance to attach the caller's
   * context.
   */
  public void rebind(Context context) {
    this.context_ = context;
    init_();
  }
  
  public String getMoblie() {
    return moblie;
  }

  public void setMoblie(String moblie) {
    this.moblie = moblie;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getBusinessId() {
    return business_id;
  }

  public void setBusinessId(String business_id) {
    this.business_id = business_id;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Only these five strings are written, in the order readObject reads them back; a new field must
   * be added to both methods in the same position.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(moblie);
    out.writeObject(name);
    out.writeObject(business_id);
    out.writeObject(email);
    out.writeObject(content);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    moblie = (String) in.readObject();
    name = (String) in.readObject();
    business_id = (String) in.readObject();
    email = (String) in.readObject();
    content = (String) in.readObject();
  }
  
  private void ensureImports() {
  }


  /**
   * The same ModelExclusionStrategy rules guard both directions; serializeNulls keeps null fields
   * in the JSON tree, and getAllFields drops them afterwards.
   */
  private static GsonBuilder getGsonBuilder(LeavingMessageModel_ model, String withFields) {
    return new GsonBuilder()
        .addSerializationExclusionStrategy(new ModelExclusionStrategy(model, withFields))
        .addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, withFields))
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
        .serializeNulls();
  }
  
  /**
   * Returns a POST only for action "keep" with a non-null model, and null for anything else, which
   * requestToServer reads as no request. The fixed URL ignores baseUrl, and withFields receives
   * the modelName that requestToServer passes along.
   */
  private static Request getRequest(String baseUrl, String action, String withFields, LeavingMessageModel_ model)  {
    Request request = null;

    if (action.equals("keep")) {
      if (model != null) {
        Request.Builder builder = new Request.Builder();
        builder.url("https://chat.shop.example/index/message/keep&appver=3.5.06&devicetype=android&platform=android"
            + ConstantConfig.BASE_QUERY);

        // A blank list falls back to all five fields; e.g. "name, email" sends at most name and
        // email, since getAllFields leaves out null values.
        Map<String, String> paramsMap
            = model.getAllFields(withFields.trim().equals("") ? "business_id, name, moblie, email, content" : withFields);
        if (!paramsMap.isEmpty()) {
          FormBody.Builder formBuilder = new FormBody.Builder();
          // HashMap iteration order decides the order of the form fields.
          for (String key : paramsMap.keySet())
            formBuilder = formBuilder.add(key, paramsMap.get(key));
          builder.post(formBuilder.build());
        } else {
          // With every selected field null the map is empty, and an empty body keeps the request a
          // POST.
          builder.post(RequestBody.create(null, new byte[0]));
        }

        request = builder.build();
      }
    }
    return request;
  }


  /**
   * For "keep" with a model, the reply must be a JSON object, or a non-empty array whose first
   * element is one. That object is decoded and passed with model to CastUtility.copy, and the body
   * is returned as is. An empty array or any other reply returns null, which putServerModel
   * reports as a failed save; malformed JSON throws JsonParseException up to requestToServer.
   */
  private static String processResponse(String responseString, String baseUrl, String action, String withFields,
      LeavingMessageModel_ model) {

    if (action.equals("keep")) {
      if (model != null) {

        JsonElement jsonResponse = new JsonParser().parse(responseString);

        if (jsonResponse.isJsonArray()) {
          if (jsonResponse.getAsJsonArray().size() == 0) {
            responseString = null;
          } else {
            jsonResponse = jsonResponse.getAsJsonArray().get(0);
          }
        }

        if (!jsonResponse.isJsonObject()) {
          responseString = null;
          
        } else {
          LeavingMessageModel_ response = getGson().fromJson(jsonResponse, LeavingMessageModel_.class);
          CastUtility.copy(response, model);
        }
      }
    }
    return responseString;
  }

  
  /**
   * Returns this model after a successful save and null when putServerModel reports failure.
   */
  public Object putModel_(String baseUrl, String action, String modelName) {
    Object result = new Object();
    if (result != null)
      result = putServerModel(baseUrl, action, modelName);
    return result;
  }

  /**
   * Both branches build a fresh context-bound instance, so no server call is made whatever
   * constraints are given.
   */
  public static LeavingMessageModel_ getModel_(Context context, String baseUrl, String action,
      String modelName, List<Class<? extends Annotation>> constrains) {
    LeavingMessageModel_ result = null;

    if (constrains.contains(UseModel.class))
      result = new LeavingMessageModel_(context);
    else
      result = new LeavingMessageModel_(context);

    return result;
  }
  
  public void modelInit_(String baseUrl, String action, String modelName) {
  }
  
  
  public String toJson() {
    return toJson(null);
  }

  /**
   * A null or blank list keeps every eligible field; otherwise only the listed fields declared in
   * LeavingMessageModel pass the filter.
   */
  public String toJson(String withFields) {
    return getGson(this, withFields).toJson(this);
  }

  public static LeavingMessageModel_ fromJson(String json) {
    return getGson().fromJson(json, LeavingMessageModel_.class);
  }

  public static LeavingMessageModel_ fromJson(JsonElement json) {
    return getGson().fromJson(json, LeavingMessageModel_.class);
  }

  /**
   * The anonymous TypeToken subclass keeps the generic element type that Gson needs to build a
   * typed list.
   */
  public static List<LeavingMessageModel_> listFromJson(String json) {
    Type listType = new TypeToken<List<LeavingMessageModel_>>() {}.getType();
    return getGson().fromJson(json, listType);
  }

  public static List<LeavingMessageModel_> listFromJson(JsonElement json) {
    Type listType = new TypeToken<List<LeavingMessageModel_>>() {}.getType();
    return getGson().fromJson(json, listType);
  }

  private static Gson getGson() {
    return getGson(null, null);
  }

  /**
   * A new Gson is built per call because the exclusion strategy is bound to the given model and
   * field list.
   */
  private static Gson getGson(LeavingMessageModel_ model, String withFields) {
    return getGsonBuilder(model, withFields).create();
  }

  /**
   * Returns the text from processResponse, or "" when no request is built and action is empty, or
   * null when none is built otherwise. A non-success status throws ServerResponseException, I/O
   * errors become RuntimeException, and JSON errors become ServerJsonParseException.
   */
  private static String requestToServer(String baseUrl, String action, String modelName, LeavingMessageModel_ model)  {
    
    Response response = null;
    String responseString = null;
      
    // Resolve "@name(value)" markers: "@server(...)" keeps its value, any other marker is removed
    Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
    // The matcher keeps scanning the original text while replacements go to the copy, and
    // replace() removes every copy of the same marker; e.g. "x@server(y)z@tag(q)" becomes "xyz".
    Matcher matcher = pattern.matcher(baseUrl);
    while (matcher.find()) {
      if (matcher.group(1).equals("server"))
        baseUrl = baseUrl.replace(matcher.group(0), matcher.group(2));
      else 
        baseUrl = baseUrl.replace(matcher.group(0), "");
    }
    
    // Markers are stripped from action before getRequest compares it with "keep", so "keep@tag(1)"
    // still matches.
    pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
    matcher = pattern.matcher(action);
    while (matcher.find()) {
      if (matcher.group(1).equals("server"))
        action = action.replace(matcher.group(0), matcher.group(2));
      else 
        action = action.replace(matcher.group(0), "");
    }
      
    try {
      Request request = getRequest(baseUrl, action, modelName, model);
      if (request == null) {
        if (action.equals(""))
          responseString = "";
      } else {
        response = okHttpClient.newCall(request).execute();
        if (!response.isSuccessful())
          throw new ServerResponseException(response);
        // string() reads the whole body into memory and closes it.
        responseString = processResponse(response.body().string(), baseUrl, action, modelName, model);
      }
      
    } catch (IOException e) {
      throw new RuntimeException(e);
    } catch (JsonParseException e) {
      throw new ServerJsonParseException(response);
    }

    return responseString;
  }
  
  
  /**
   * getRequest builds nothing for a null model, so this makes no network call, and a non-empty
   * action yields null. A reply that is an object, or an array whose first element is one, is
   * parsed and rebound; an empty array or any other JSON gives null.
   */
  private static LeavingMessageModel_ getServerModel(Context context, String baseUrl, String action, String modelName){
    LeavingMessageModel_ result = null;

    String responseString = requestToServer(baseUrl, action, modelName, null);
    if (responseString != null) {
      try {
        JsonElement jsonResponse = new JsonParser().parse(responseString);

        if (jsonResponse.isJsonArray()) {
          if (jsonResponse.getAsJsonArray().size() == 0)
            return result;
          else
            jsonResponse = jsonResponse.getAsJsonArray().get(0);
        }

        if (jsonResponse.isJsonObject()) {
          result = fromJson(jsonResponse);
          if (result != null) {
            result.rebind(context);
          }
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(responseString, e);
      }
    }

    return result;
  }
  
  /**
   * baseUrl "server-ignore" skips the request and counts as success. Otherwise a null reply makes
   * this return null, whether no request was built or processResponse rejected the body.
   */
  private LeavingMessageModel_ putServerModel(String baseUrl, String action, String modelName) {
    LeavingMessageModel_ result = this;
    if (!baseUrl.equals("server-ignore") && requestToServer(baseUrl, action, modelName, this) == null)
      result = null;
    return result;
  }
  
  
  /**
   * A single object becomes a one-item list and an array becomes one item per element, each
   * rebound to context. A null reply or any other JSON gives an empty list, and malformed JSON
   * throws ServerJsonParseException.
   */
  private static List<LeavingMessageModel_> getServerModels(Context context, String baseUrl, String action, String modelName) {
    List<LeavingMessageModel_> result;
    String responseString = requestToServer(baseUrl, action, modelName, null);

    if (responseString == null) {
      result = new ArrayList<LeavingMessageModel_>();

    } else {
      try {
        JsonElement jsonResponse = new JsonParser().parse(responseString);

        if (jsonResponse.isJsonObject()) {
          result = new ArrayList<LeavingMessageModel_>();
          LeavingMessageModel_ item = fromJson(jsonResponse);
          if (item != null) {
            item.rebind(context);
          }
          result.add(item);
        } else if (jsonResponse.isJsonArray()) {
          Type listType = new TypeToken<List<LeavingMessageModel_>>() {}.getType();
          result = getGson().fromJson(jsonResponse, listType);
          for (LeavingMessageModel_ item : result) {
            item.rebind(context);
          }
        } else {
          result = new ArrayList<LeavingMessageModel_>();
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(responseString, e);
      }
    }

    return result;
  }

  
  /**
   * Serializes this model through the field filter and flattens the top-level members to strings.
   * Primitives go by value, so the JSON string "abc" becomes abc and 5 becomes "5"; nested values
   * go as JSON text, and nulls are left out. Any failure is rethrown as RuntimeException.
   */
  private Map<String, String> getAllFields(String withFields) {
    Map<String, String> params = new HashMap<String, String>();
    
    try {
      Set<Entry<String, JsonElement>> paramsSet
          = getGson(this, withFields).toJsonTree(this).getAsJsonObject().entrySet();
  
      for (Entry<String, JsonElement> entry : paramsSet) {
        JsonElement value = entry.getValue();
        if (value.isJsonNull())
          continue;
        String strVal = value.isJsonPrimitive() ? value.getAsString() : value.toString();
        params.put(entry.getKey(), strVal);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    return params;
  }

  
  
  public static class ModelExclusionStrategy implements ExclusionStrategy {

    /**
     * Created on first use and then shared; with no field list it applies only the class-name and
     * modifier rules.
     */
    private static ModelExclusionStrategy nullExclussionInstance;

    private LeavingMessageModel_ inst;
    /**
     * Null turns the field-list filter off.
     */
    private List<String> fields;

    public static ModelExclusionStrategy nullExclussion() {
      if (nullExclussionInstance == null)
        nullExclussionInstance = new ModelExclusionStrategy(null, null);

      return nullExclussionInstance;
    }

    public void clearExclusion() {
    }

    /**
     * The list is split on commas with the spaces around them removed, e.g. "name , email" gives
     * [name, email]; null or blank leaves fields null.
     */
    public ModelExclusionStrategy(LeavingMessageModel_ inst, String withFields) {
      this.inst = inst;
      if (withFields != null) {
        if (!withFields.trim().equals("")) {
          fields = Arrays.asList(withFields.split("\\s*[,]\\s*"));
        } else {
          fields = null;
        }
      } else {
        fields = null;
      }
    }

    @Override
    public boolean shouldSkipClass(Class<?> arg0) {
      return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldSkipField(FieldAttributes field) {

      // The list only filters fields declared in LeavingMessageModel, matched by exact name;
      // fields of other classes fall through to the checks below.
      if (fields != null) {
        if (field.getDeclaringClass().getName().equals("com.sellero.shop.rpc.LeavingMessageModel")) {
          if (!fields.contains(field.getName()))
            return true;
        }
      }


      // Fields declared in any class whose name ends in "_" are always skipped, so context_ never
      // reaches JSON. The same applies to fields of the ActiveAndroid Model class and to final,
      // static, abstract or transient fields.
      return field.getDeclaringClass().getName().endsWith("_")
          || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())

          || field.hasModifier(Modifier.FINAL)
          || field.hasModifier(Modifier.STATIC)
          || field.hasModifier(Modifier.ABSTRACT)
          || field.hasModifier(Modifier.TRANSIENT);
    }

  }
  
}
