/*
 * Adds the network and JSON handling to UploadCommentModel for its two form POSTs. putModel_ calls
 * putServerModel, which calls requestToServer. That method strips @tag(...) markers from the query
 * and model name, then has getRequest build a POST whose form body comes from getAllFields. It
 * runs the call on one shared OkHttpClient, and processResponse parses the reply and copies it
 * onto the calling instance. Gson objects are rebuilt on every use through getGsonBuilder, and
 * ModelExclusionStrategy decides which fields they read and write.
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"MultipleVariableDeclarations", "VariableWithRedundantTypeArguments", "PublicInnerClass", "MagicNumber", "PublicMethodNotExposedInInterface", "UnusedDeclaration"})
public final class UploadCommentModel_ extends UploadCommentModel implements Serializable {
  private static final long serialVersionUID = -2030719779765967535L;
  // Shared by every instance and both requests. Calls go through execute, so they block the
  // calling thread until the reply arrives.
  private static final OkHttpClient okHttpClient = new OkHttpClient();
  
// Set only by the Context constructor and by rebind. Instances made by the no-argument
// constructor, including those Gson creates from JSON, keep it null until rebind is called.
private Context context_;

  // Gson filter that is used for both serialization and deserialization to limit which fields take
  // part.
  public static class ModelExclusionStrategy implements ExclusionStrategy {
    private UploadCommentModel_ inst;
    /**
     * When null, no name filter applies. Otherwise it lists the UploadCommentModel field names to
     * keep.
     */
    private List<String> fields = null;

    private static ModelExclusionStrategy nullExclussionInstance_ = null;
    /**
     * Lazily creates one shared strategy with no instance and no name filter, and returns that
     * same object on later calls.
     */
    public static ModelExclusionStrategy nullExclussion() {
      if (nullExclussionInstance_ == null) {
        nullExclussionInstance_ = new ModelExclusionStrategy(null, null);
      }
      return nullExclussionInstance_;
    }

    public ModelExclusionStrategy(UploadCommentModel_ inst, String fields) {
      this.inst = inst;
      // A blank or null string leaves fields null. Otherwise the split trims the spaces around
      // commas, so "imgdata, uid" gives ["imgdata", "uid"].
      if (fields != null && !fields.trim().equals("")) {
        this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
      }
    }

    public void clearExclusion() {
}

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }

    /**
     * With fields "uid", imgdata and data on UploadCommentModel are skipped. Fields declared on
     * other classes pass the name check, and the fields of this class are caught by the "_" suffix
     * rule.
     */
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
      // Only the requested fields of the model are kept
      if (this.fields != null
          && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.UploadCommentModel")
          && !this.fields.contains(f.getName())) {
        return true;
      }
      // Fields declared on classes whose names end in "_" or on Model are always skipped, as are
      // final, static, abstract and transient fields.
      boolean skip = f.getDeclaringClass().getName().endsWith("_")
            || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
            || f.hasModifier(Modifier.FINAL)
            || f.hasModifier(Modifier.STATIC)
            || f.hasModifier(Modifier.ABSTRACT)
            || f.hasModifier(Modifier.TRANSIENT);
      return skip;
    }

  }

  // Gson uses this constructor when building instances from JSON, so those instances start without
  // a Context.
  public UploadCommentModel_() {
  }

  // Every call builds a new instance; nothing is cached.
  public static UploadCommentModel_ getInstance_(Context context) {
    UploadCommentModel_ instance_ = new UploadCommentModel_(context);
return instance_;
  }

  private UploadCommentModel_(Context context) {
    context_ = context;
    init_();
  }

  private void init_() {
}

  // Gives a Context to instances parsed from JSON, which have none.
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  // Neither method calls defaultWriteObject or defaultReadObject. Java serialization therefore
  // writes and restores none of the fields declared in this class.
  private void writeObject(ObjectOutputStream stream) throws IOException {
  }

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
  }

  @SuppressWarnings("unused")
  private void ensureImports() {
  }

  // serializeNulls keeps null fields as JSON null. toJson output therefore includes them, while
  // getAllFields later drops them.
  private static GsonBuilder getGsonBuilder(UploadCommentModel_ inst, String fields) {
    return new GsonBuilder()
        .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
        .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
        .serializeNulls();
  }

  // Returns null for any model name other than the two requests. For uploadCommentPic with query
  // "a=1", the URL is the base URL plus
  // "interface?action=uploadCommentPic&a=1&appver=3.5.06&devicetype=android&platform=android",
  // followed by ConstantConfig.BASE_QUERY.
  private static Request getRequest(String query, String model, String field, UploadCommentModel_ inst) {
    Request request = null;
    if (model.equals("uploadCommentPic") && inst != null) {
        Request.Builder requestBuilder = new Request.Builder();
        String url = "http://api.shop.example/interface?action=uploadCommentPic&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;

        requestBuilder.url(url);


          // A blank field list falls back to both declared request fields. field must not be null,
          // or trim throws a NullPointerException.
          field = (field.trim().equals("")) ? "imgdata, uid" : field;

          Map<String, String> fields = inst.getAllFields(field);
          if (!fields.isEmpty()) {

            FormBody.Builder formBuilder = new FormBody.Builder();
            Iterator<String> it = fields.keySet().iterator();
            while (it.hasNext()) {
              String field_ = it.next();
              // The map is a HashMap, so the order of the form fields is not fixed.
              formBuilder = formBuilder.add(field_, fields.get(field_));
            }

            requestBuilder.post(formBuilder.build());
          } else {
            // When every selected field is null, an empty byte body is still posted, since
            // OkHttp's post needs a body.
            requestBuilder.post(RequestBody.create(null, new byte[0]));
          }
      request = requestBuilder.build();
      }
      // Same steps as uploadCommentPic; only the action in the URL differs.
      if (model.equals("removeCommmentPic") && inst != null) {
        Request.Builder requestBuilder = new Request.Builder();
        String url = "http://api.shop.example/interface?action=removeCommentPic&" + query + "&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY;

        requestBuilder.url(url);


          field = (field.trim().equals("")) ? "imgdata, uid" : field;

          Map<String, String> fields = inst.getAllFields(field);
          if (!fields.isEmpty()) {

            FormBody.Builder formBuilder = new FormBody.Builder();
            Iterator<String> it = fields.keySet().iterator();
            while (it.hasNext()) {
              String field_ = it.next();
              formBuilder = formBuilder.add(field_, fields.get(field_));
            }

            requestBuilder.post(formBuilder.build());
          } else {
            requestBuilder.post(RequestBody.create(null, new byte[0]));
          }
      request = requestBuilder.build();
      }
    return request;
  }

  @SuppressWarnings("unused")
  private static String processResponse(String resp, String query, String model, String field, UploadCommentModel_ inst) {
        if (model.equals("uploadCommentPic") && inst != null) {
          JsonElement respJson = new JsonParser().parse(resp);
          if (respJson.isJsonArray()) {
            if (respJson.getAsJsonArray().size() == 0) {
              return null;
            }
            respJson = respJson.getAsJsonArray().get(0);
          }

          if (respJson.isJsonObject()) {
                      CastUtility.copy(getGson().fromJson(respJson, UploadCommentModel_.class), inst);
          } else {
            return null;
          }
        }
        if (model.equals("removeCommmentPic") && inst != null) {
          JsonElement respJson = new JsonParser().parse(resp);
          if (respJson.isJsonArray()) {
            if (respJson.getAsJsonArray().size() == 0) {
              return null;
            }
            respJson = respJson.getAsJsonArray().get(0);
          }

          if (respJson.isJsonObject()) {
                      CastUtility.copy(getGson().fromJson(respJson, UploadCommentModel_.class), inst);
          } else {
            return null;
          }
        }
    return resp;
  }

  @SuppressWarnings({"MethodWithMultipleLoops", "unchecked"})
  public Object putModel_(String query, String model, String field) {
    Object result = new Object();

      if (result != null)
        result = putServerModel(query, model, field);

    return result;
  }

  @SuppressWarnings({"MethodWithMultipleLoops", "unchecked", "unused"})
  public static UploadCommentModel_ getModel_(Context context, String query, String model, String field, List<Class<? extends Annotation>> query_) {
    Object result = null;
    if (query_.contains(UseModel.class)) {
      result = new UploadCommentModel_(context);
    } else {
      result = new UploadCommentModel_(context);
    }
    return (UploadCommentModel_) result;
  }

  @SuppressWarnings("unused")
  public void modelInit_(String query, String model, String field) {
  }

  // Serializes with no name filter, so every field that is not excluded appears, nulls included.
  public String toJson() {
    return toJson(null);
  }

  // fields is a comma list; for example, "uid" keeps only uid among UploadCommentModel's fields.
  public String toJson(String fields) {
    return getGson(this, fields).toJson(this);
  }

  // The returned instance has no Context until rebind is called.
  public static UploadCommentModel_ fromJson(String json) {
    return getGson().fromJson(json, UploadCommentModel_.class);
  }

  public static UploadCommentModel_ fromJson(JsonElement json) {
    return getGson().fromJson(json, UploadCommentModel_.class);
  }

  public static List<UploadCommentModel_> listFromJson(String json) {
    // A TypeToken is needed because the element type of List is erased at runtime.
    Type listType = new TypeToken<List<UploadCommentModel_>>() {}.getType();
    return getGson().fromJson(json, listType);
  }

  public static List<UploadCommentModel_> listFromJson(JsonElement json) {
    Type listType = new TypeToken<List<UploadCommentModel_>>() {}.getType();
    return getGson().fromJson(json, listType);
  }

  private static Gson getGson() {
    return getGson(null, null);
  }

  // A fresh Gson is built per call. Null arguments mean no name filter.
  private static Gson getGson(UploadCommentModel_ inst, String fields) {
    Gson gson = getGsonBuilder(inst, fields).create();
    return gson;
  }

  private static String requestToServer(String query, String model, String field, UploadCommentModel_ inst) {
    Response response = null;
    String respBody = null;
    // For example, "a=1&@server(b=2)" becomes "a=1&b=2", while "@local(x)" is removed.
    Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
    while (m.find()) {
      if (m.group(1).equals("server")) {
        query = query.replace(m.group(0), m.group(2));
      } else {
        query = query.replace(m.group(0), "");
      }
    }

    // The same rewrite applies to the model name, so "@server(uploadCommentPic)" resolves to
    // uploadCommentPic.
    Matcher m2 = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(model);
    while (m2.find()) {
      if (m2.group(1).equals("server")) {
        model = model.replace(m2.group(0), m2.group(2));
      } else {
        model = model.replace(m2.group(0), "");
      }
    }

    try {

      Request request = getRequest(query, model, field, inst);

      // A null request means the model name matched neither request. respBody then stays null,
      // except that an empty model name yields "".
      if (request != null) {
        response = okHttpClient.newCall(request).execute();

        if (response.isSuccessful()) {
          // string() reads the whole body and closes it, so the body can only be read once.
          respBody = response.body().string();

          respBody = processResponse(respBody, query, model, field, inst);

        } else {
          // Any non-2xx status is reported as a ServerResponseException carrying the response.
          throw new ServerResponseException(response);
        }
      } else if (model.equals("")) {
        respBody = "";
      }
    } catch (IOException e) {
      // Network failures are rethrown unchecked, so callers see a RuntimeException instead of an
      // IOException.
      throw new RuntimeException(e);
    } catch (JsonParseException e) {
      // JSON errors raised by processResponse become a ServerJsonParseException carrying the
      // response.
      throw new ServerJsonParseException(response);
    }

    return respBody;
  }


  /**
   * The static counterpart for {@link #putServerModel(String, String, String)}
   */
  private static UploadCommentModel_ getServerModel(Context context, String query, String model, String field) {
    // Parses the reply into a new instance instead of filling an existing one. An array is reduced
    // to its first element, and an empty array or a non-object reply gives null. The result is
    // rebound to context.
    UploadCommentModel_ newInst = null;

    String respBody = requestToServer(query, model, field, null);

    if (respBody != null) {
      try {
        JsonElement respJson = new JsonParser().parse(respBody);
        if (respJson.isJsonArray()) {
          if (respJson.getAsJsonArray().size() == 0) {
            return newInst;
          }
          respJson = respJson.getAsJsonArray().get(0);
        }

        if (respJson.isJsonObject()) {
          newInst = fromJson(respJson);
          if (newInst != null) {
            newInst.rebind(context);
          }
        }
      } catch (JsonParseException e) {
          throw new ServerJsonParseException(respBody, e);
      }
    }

    return newInst;
  }


  /**
   * The instance counterpart for {@link #getServerModel(Context, String, String, String)}
   */
  private UploadCommentModel_ putServerModel(String query, String model, String field) {
    UploadCommentModel_ inst = this;

    // The query "server-ignore" skips the network call entirely and returns this unchanged.
    if (!query.equals("server-ignore")) {
        String respBody = requestToServer(query, model, field, this);

        // A null body, from an unknown model name or a rejected reply, makes the whole call return
        // null.
        if (respBody == null) {
          inst = null;
        }
    }

    return inst;
  }

  // A null reply or a reply that is neither object nor array gives an empty list. An object gives
  // a one-element list, and that element is added even if parsing returned null. An array is
  // parsed element by element, and each element is rebound to context.
  private static List<UploadCommentModel_> getServerModels(Context context, String query, String model, String field) {
    List<UploadCommentModel_> newInst = null;

    String respBody = requestToServer(query, model, field, null);

    if (respBody == null) {
      newInst = new ArrayList<UploadCommentModel_>();
    } else {
      try {
        JsonElement respJson = new JsonParser().parse(respBody);
        if (respJson.isJsonObject()) {
          newInst = new ArrayList<UploadCommentModel_>();
          UploadCommentModel_ temp = fromJson(respJson);
          if (temp != null) {
            temp.rebind(context);
          }
          newInst.add(temp);
        } else if (respJson.isJsonArray()) {
          Type listType = new TypeToken<List<UploadCommentModel_>>() {}.getType();
          newInst = getGson().fromJson(respJson, listType);
          for (UploadCommentModel_ m : newInst) {
            m.rebind(context);
          }
        } else {
          newInst = new ArrayList<UploadCommentModel_>();
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(respBody, e);
      }
    }

    return newInst;
  }

  private Map<String, String> getAllFields(String field) {
    // Keys are unique JSON field names. For example, imgdata "abc" and uid null give
    // {imgdata=abc}. Any failure while building the tree is rethrown as a RuntimeException.
    Map<String, String> map = new HashMap<String, String>();

    try {
      // Values come from this object's filtered JSON tree. Strings and numbers are posted as
      // they are, unset fields are left out, and object fields are posted as JSON text.
      for (Map.Entry<String, JsonElement> entry: getGson(this, field).toJsonTree(this).getAsJsonObject().entrySet()) {
        if (entry.getValue().isJsonNull()) {
          continue;
        }
        String value;
        if (entry.getValue().isJsonPrimitive()) {
          value = entry.getValue().getAsString();
        } else {
          value = entry.getValue().toString();
        }
          map.put(entry.getKey(), value);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }


    return map;
  }


}
