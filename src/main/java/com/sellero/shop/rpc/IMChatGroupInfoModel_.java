/*
 * Wraps the group-info model so it can send uid, ticket and chat_id as a form POST and take the
 * server's reply back into itself. putModel_ calls putServerModel, which runs requestToServer with
 * this instance. getRequest builds the POST body from getAllFields, and processResponse parses the
 * reply and hands its first object together with the same instance to CastUtility.copy. getModel_
 * only builds a blank instance bound to a Context, so a request goes out only through putModel_.
 * Every JSON conversion uses Gson configured with ModelExclusionStrategy, and one static
 * OkHttpClient serves every blocking call.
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IMChatGroupInfoModel_ extends IMChatGroupInfoModel implements Serializable {

   private static final long serialVersionUID = -2030719779765967535L;
   /**
    * Shared by all instances; calls through it block the calling thread, which on Android must not
    * be the main thread.
    */
   private static final OkHttpClient okHttpClient = new OkHttpClient();
   /**
    * Null for instances made by the no-argument constructor, including those Gson creates, until
    * rebind sets it.
    */
   private Context context;

   private IMChatGroupInfoModel_(Context context) {
      this.context = context;
      this.init_();
   }

   public IMChatGroupInfoModel_() {
   }

   public static IMChatGroupInfoModel_ getInstance_(Context context) {
      return (IMChatGroupInfoModel_)(new IMChatGroupInfoModel_(context));
   }

   private void init_() {
   }

   public void rebind(Context context) {
      this.context = context;
      this.init_();
   }

	/**
	 * These accessors expose fields declared in the superclass; getAllFields reads the fields
	 * through Gson, not through these methods.
	 */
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
		
	public String getChatId() {
	return chat_id;
	}

	public void setChatId(String chat_id) {
	this.chat_id = chat_id;
	}

   /**
    * Writes the three request fields in a fixed order; data and context are not written, so they
    * come back null after deserialization.
    */
   private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
       objectOutputStream.writeObject(this.uid);
       objectOutputStream.writeObject(this.ticket);
       objectOutputStream.writeObject(this.chat_id);
   }

   /**
    * Reads must follow the order and types used in writeObject, or the values land in the wrong
    * fields or the casts fail.
    */
   private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
       this.uid = (String)objectInputStream.readObject();
       this.ticket = (String)objectInputStream.readObject();
       this.chat_id = (String)objectInputStream.readObject();
   }

   private void ensureImports() {
   }

   private static GsonBuilder getGsonBuilder(IMChatGroupInfoModel_ inst, String selectedFields) {
      // The flags are java.lang.reflect.Modifier values for final (16), static (8) and transient
      // (128); serializeNulls keeps nulls, so an unset chat_id is posted as the text "null".
      return (new GsonBuilder()).addSerializationExclusionStrategy(new IMChatGroupInfoModel_.ModelExclusionStrategy(inst, selectedFields)).addDeserializationExclusionStrategy(new IMChatGroupInfoModel_.ModelExclusionStrategy(inst, selectedFields)).excludeFieldsWithModifiers(new int[]{16, 8, 128}).serializeNulls();
   }

   /**
    * A POST is built only for the action "imchat_group_info" with a non-null instance; otherwise
    * the result is null. selectedFields must not be null, since trim runs on it. A blank selection
    * falls back to "uid, ticket, chat_id", so data is left out, while fields declared outside
    * IMChatGroupInfoModel are not filtered.
    */
   private static Request getRequest(String params, String action, String selectedFields, IMChatGroupInfoModel_ inst) {
      Request.Builder builder = null;
      if(action.equals("imchat_group_info") && inst != null) {
         builder = new Request.Builder();
         builder.url("http://api.shop-server.example/interfaceChat?action=group_chat_info&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY);
         if(selectedFields.trim().equals("")) {
            selectedFields = "uid, ticket, chat_id";
         }

         // Values arrive as flattened strings, and the form order follows HashMap iteration order,
         // not field order.
         Map formFields = inst.getAllFields(selectedFields);
         if(!formFields.isEmpty()) {
            FormBody.Builder formBuider = new FormBody.Builder();
            Iterator value = formFields.keySet().iterator();

            while(value.hasNext()) {
               String key = (String)value.next();
               formBuider = formBuider.add(key, (String)formFields.get(key));
            }

            builder.post(formBuider.build());
         } else {
            // With no fields an empty body is still posted, because OkHttp requires a body for
            // POST.
            builder.post(RequestBody.create(null, new byte[0]));
         }
      }

      return builder==null?null:builder.build();
   }

   /**
    * For a save with an instance, the reply is parsed and an array is reduced to its first
    * element. An empty array or a non-object element returns null, which makes putServerModel
    * return null even on a 2xx status. Otherwise the reply is parsed with unselected Gson and
    * handed with inst to CastUtility.copy, and the raw text is returned. A parse error here
    * reaches requestToServer's catch and becomes a ServerJsonParseException.
    */
   private static String processResponse(String response, String params, String action, String selectedFields, IMChatGroupInfoModel_ inst) {
      if(action.equals("imchat_group_info") && inst != null) {
         JsonParser parser = new JsonParser();
         JsonElement element = parser.parse(response);
         if(element.isJsonArray()) {
            if(element.getAsJsonArray().size() == 0) {
               return null;
            }

            element = (JsonElement)element.getAsJsonArray().get(0);
         }

         if(!element.isJsonObject()) {
            return null;
         }

         IMChatGroupInfoModel_ temp = (IMChatGroupInfoModel_)getGson().fromJson(element, IMChatGroupInfoModel_.class);
         CastUtility.copy(temp, inst);
      }

      return response;
   }

	/**
	 * The new Object is never null, so every call returns putServerModel's result, which is this
	 * or null.
	 */
	public Object putModel_(String params, String action, String selectedFields) {
	      Object result = new Object();
	      return result != null ? this.putServerModel(params, action, selectedFields) : result;
	   }

	/**
	 * Both branches build a blank instance bound to c; the annotations do not change the outcome,
	 * and no request is sent.
	 */
	public static IMChatGroupInfoModel_ getModel_(Context c, String params, String action, String selectedFields, List<Class<? extends Annotation>> annotationsOnFragment) {
	      IMChatGroupInfoModel_ inst = null;
	      if(annotationsOnFragment.contains(UseModel.class)) {
	         inst = new IMChatGroupInfoModel_(c);
	      } else {
	         inst = new IMChatGroupInfoModel_(c);
	
	      }
	      return inst;
	}

  public void modelInit_(String params, String action, String selectedFields) {
   }

  public String toJson() {
      return this.toJson((String)null);
   }

   public String toJson(String selectedFields) {
      // With a null selection every field passing the modifier and class rules is written,
      // including data.
      return getGson(this, selectedFields).toJson(this);
   }

   public static IMChatGroupInfoModel_ fromJson(String value) {
      return (IMChatGroupInfoModel_)getGson().fromJson(value, IMChatGroupInfoModel_.class);
   }

   public static IMChatGroupInfoModel_ fromJson(JsonElement element) {
      return (IMChatGroupInfoModel_)getGson().fromJson(element, IMChatGroupInfoModel_.class);
   }

   public static List<IMChatGroupInfoModel_> listFromJson(String value) {
      // The anonymous TypeToken keeps the element type so Gson creates IMChatGroupInfoModel_
      // objects.
      Type type = new TypeToken<List<IMChatGroupInfoModel_>>(){}.getType();
      return (List)getGson().fromJson(value, type);
   }

   public static List<IMChatGroupInfoModel_> listFromJson(JsonElement element) {
      Type type = new TypeToken<List<IMChatGroupInfoModel_>>(){}.getType();
      return (List)getGson().fromJson(element, type);
   }

   private static Gson getGson() {
      return getGson((IMChatGroupInfoModel_)null, (String)null);
   }

   private static Gson getGson(IMChatGroupInfoModel_ inst, String selectedFields) {
      return getGsonBuilder(inst, selectedFields).create();
   }

   /**
    * Returns processResponse's result on a 2xx status, which can be null for an unusable reply. If
    * no request fits, it returns "" for an empty action and null otherwise. A non-2xx status
    * throws ServerResponseException, and an IOException is wrapped in a RuntimeException.
    */
   private static String requestToServer(String params, String action, String selectedFields, IMChatGroupInfoModel_ inst) {
      Response response = null;
      // "@server(value)" markers are replaced by their value, any other "@name(value)" marker is dropped
      Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
      Matcher matcher = pattern.matcher(params);

      // The matcher walks the original params while replace rewrites the copy, so every copy of a
      // marker goes on its first match. Example: "a=1&@server(b=2)" becomes "a=1&b=2".
      while(matcher.find()) {
         if(matcher.group(1).equals("server")) {
            params = params.replace(matcher.group(0), matcher.group(2));
         } else {
            params = params.replace(matcher.group(0), "");
         }
      }

      pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
      // Action markers are cleaned the same way before getRequest compares the action to
      // "imchat_group_info".
      matcher = pattern.matcher(action);
      while(matcher.find()) {
         if(matcher.group(1).equals("server")) {
            action = action.replace(matcher.group(0), matcher.group(2));
         } else {
            action = action.replace(matcher.group(0), "");
         }
      }

      String result;
      try {
         Request request = getRequest(params, action, selectedFields, inst);
         if(request == null) {
            if(action.equals("")) {
               result = "";
               return result;
            }

            String noResult = null;
            return noResult;
         }

         response = okHttpClient.newCall(request).execute();
         if(response.isSuccessful()) {
            // body().string() reads the full body and closes it.
            result = response.body().string();
            result = processResponse(result, params, action, selectedFields, inst);
            return result;
         }

         throw new ServerResponseException(response);
      } catch (IOException e) {
         throw new RuntimeException(e);
      } catch (JsonParseException e) {
         throw new ServerJsonParseException(response);
      }
   }

   /**
    * Passes no instance, so requests built here depend on getRequest accepting a null instance. An
    * array reply keeps only its first element; an empty array, a non-object element or a null
    * response gives null.
    */
   @SuppressWarnings("resource")
   private static IMChatGroupInfoModel_ getServerModel(Context c, String params, String action, String selectedFields) {
      IMChatGroupInfoModel_ inst = null;
      String response = requestToServer(params, action, selectedFields, (IMChatGroupInfoModel_)null);
      if(response != null) {
         try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(response);
            if(element.isJsonArray()) {
               if(element.getAsJsonArray().size() == 0) {
                  return inst;
               }

               element = (JsonElement)element.getAsJsonArray().get(0);
            }

            if(!element.isJsonObject()) {
               return inst;
            } else {
               inst = (IMChatGroupInfoModel_)fromJson(element);
               if(inst!=null)
                  inst.rebind(c);
               return inst;
            }
         } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response, e);
         }
      } else {
         return inst;
      }
   }

   /**
    * "server-ignore" returns this without a request. Otherwise a non-null response, including "",
    * returns this, and null returns null.
    */
   private IMChatGroupInfoModel_ putServerModel(String params, String action, String selectedFields) {
      if(params.equals("server-ignore")) {
         return this;
      } else if(requestToServer(params, action, selectedFields, this) != null) {
         return this;
      } else {
         return null;
      }
   }

	/**
	 * Response mapping: null gives an empty list; one object gives a one-element list; an array
	 * has each element parsed and rebound; any other JSON value gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	private static List<IMChatGroupInfoModel_> getServerModels(Context c, String params, String action, String selectedFields) {
	   String response = requestToServer(params, action, selectedFields, (IMChatGroupInfoModel_)null);
	   List list;
	   if(response == null) {
	      list = new ArrayList();
	      return list;
	   } else {
	      try {
	         JsonParser parser = new JsonParser();
	         JsonElement element = parser.parse(response);
	         IMChatGroupInfoModel_ inst;
	         if(element.isJsonObject()) {
	            list = new ArrayList();
	            inst = (IMChatGroupInfoModel_)fromJson(element);
	            if(inst != null) {
	               inst.rebind(c);
	            }
	            
	            list.add(inst);
	            return list;
	         } else if(!element.isJsonArray()) {
	            list = new ArrayList();
	            return list;
	         } else {
	            Type listType = new TypeToken<List<IMChatGroupInfoModel_>>(){}.getType();
	            list = (List)getGson().fromJson(element, listType);
	            Iterator iterator = list.iterator();
	
	            while(iterator.hasNext()) {
	               inst = (IMChatGroupInfoModel_)iterator.next();
	               inst.rebind(c);
	            }
	
	            return list;
	         }
	      } catch (com.google.gson.JsonParseException e) {
	         throw new ServerJsonParseException(response, e);
	      }
	   }
	}

   /**
    * Serializes this with the given selection and flattens the top-level values. Quoted strings
    * lose their outer quotes, other values keep their JSON text, and nulls become "null". Example:
    * {"uid":"42","chat_id":"9"} gives uid=42 and chat_id=9. Failures are rethrown as
    * RuntimeException.
    */
   private Map<String, String> getAllFields(String selectedFields) {
      HashMap fieldsMap = new HashMap();

      try {
         Gson gson = getGson(this, selectedFields);
         JsonElement obj = gson.toJsonTree(this);
         Iterator iterator = obj.getAsJsonObject().entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String value = ((JsonElement)entry.getValue()).toString();
            if(value.startsWith("\"")) {
               value = value.substring(1, value.length() - 1);
            }

            fieldsMap.put(entry.getKey(), value);
         }

         return fieldsMap;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public static class ModelExclusionStrategy implements ExclusionStrategy {

      private List<String> fields;
      /**
       * Created lazily by nullExclussion and then reused.
       */
      private static IMChatGroupInfoModel_.ModelExclusionStrategy nullExclussionInstance = null;
      private IMChatGroupInfoModel_ inst;

      public static IMChatGroupInfoModel_.ModelExclusionStrategy nullExclussion() {
         if(nullExclussionInstance == null) {
            nullExclussionInstance = new IMChatGroupInfoModel_.ModelExclusionStrategy((IMChatGroupInfoModel_)null, (String)null);
         }

         return nullExclussionInstance;
      }

      /**
       * The selection is split on commas with the spaces around them removed: "uid, ticket,
       * chat_id" gives three names. Null or blank input leaves fields null, meaning no selection.
       */
      public ModelExclusionStrategy(IMChatGroupInfoModel_ inst, String selectedFields) {
         this.inst = inst;
         if(selectedFields != null && !selectedFields.trim().equals("")) {
            this.fields = Arrays.asList(selectedFields.split("\\s*[,]\\s*"));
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
         // A field is skipped when a selection exists and the field is declared in
         // IMChatGroupInfoModel but not listed (data, for the default selection), or when its
         // declaring class name ends in "_", which covers context. Otherwise fields of the
         // activeandroid Model class and fields with the modifier 16, 8, 1024 or 128 are skipped.
         return this.fields != null && f.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMChatGroupInfoModel") && !this.fields.contains(f.getName()) || f.getDeclaringClass().getName().endsWith("_")?true:(f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())?true:(f.hasModifier(16)?true:(f.hasModifier(8)?true:(f.hasModifier(1024)?true:f.hasModifier(128)))));
      }

      public void clearExclusion() {
      }
   }
}
