/*
 * Sends a group-chat invitation as a form POST and maps the model to and from JSON and Java
 * serialization. putModel_ hands off to putServerModel, then requestToServer cleans @marker(...)
 * tokens, getRequest turns getAllFields into form pairs, OkHttp runs the call, and processResponse
 * copies a returned object into the instance. All Gson objects are built by getGsonBuilder, whose
 * ModelExclusionStrategy limits which fields are read and written. The Context lives only in
 * memory and is restored with rebind.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.ConstantConfig;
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
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IMGroupChatInviteUserModel_
    extends IMGroupChatInviteUserModel
    implements Serializable 
{

    /**
     * Not part of JSON or serialized form: its declaring class name ends in an underscore and
     * writeObject leaves it out, so copies hold null until rebind.
     */
    private Context context_;
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Shared by every instance, so all calls from this class use one connection pool.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private IMGroupChatInviteUserModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Used by Gson when building from JSON, so such objects start without a context.
     */
    public IMGroupChatInviteUserModel_() {
    }

    public static IMGroupChatInviteUserModel_ getInstance_(Context context) {
        IMGroupChatInviteUserModel_ instance = new IMGroupChatInviteUserModel_(context);
        return instance;
    }

    private void init_() {
    }

			/**
			 * Gives an object made without a context, such as one parsed in getServerModel or
			 * getServerModels, its context.
			 */
			public void rebind(Context context) {
    context_ = context;
    init_();
}

    public String getUid() {
        return uid;
    }

    public void setUid(String value) {
        this.uid = value;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String value) {
        this.ticket = value;
    }

    /**
     * Accessor names differ from the fields, but JSON and form keys use the field names object_id
     * and chat_id.
     */
    public String getObjectId() {
        return object_id;
    }

    public void setObjectId(String value) {
        this.object_id = value;
    }

    public String getChatId() {
        return chat_id;
    }

    public void setChatId(String value) {
        this.chat_id = value;
    }

    /**
     * Writes uid, ticket, object_id and chat_id in that order; readObject depends on it.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
        throws IOException
    {

        // write 'this' to 'stream'...
        stream.writeObject(uid);
        stream.writeObject(ticket);
        stream.writeObject(object_id);
        stream.writeObject(chat_id);
    }

    /**
     * Reads the four strings in writeObject's order; reordering either side moves values between
     * fields.
     */
    private void readObject(java.io.ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {

        // populate 'this' from the bytes in 'stream'...
        uid = ((String) stream.readObject());
        ticket = ((String) stream.readObject());
        object_id = ((String) stream.readObject());
        chat_id = ((String) stream.readObject());
    }

    private void ensureImports() {    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

    	public void clearExclusion() {
    	}
    	
        /**
         * Null or blank text means no field filter; otherwise names are split at commas with
         * surrounding spaces removed, so "chat_id , uid" gives [chat_id, uid].
         */
        public ModelExclusionStrategy(IMGroupChatInviteUserModel_ instance, String selectedFields) {
            inst = instance;
            if (selectedFields == null || selectedFields.trim().equals("")){
                fields = null;
            }else {
                fields = Arrays.asList(selectedFields.split("\\s*[,]\\s*"));
            }
        }

        private IMGroupChatInviteUserModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Created on first call with no instance and no filter; later calls return that same
         * object.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        /**
         * The list applies only to fields IMGroupChatInviteUserModel declares; afterwards fields
         * of classes named with a trailing underscore or of the ActiveAndroid Model are dropped,
         * then static, transient, abstract or final ones. With [uid, chat_id], ticket and
         * object_id are skipped.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes fieldA) {

            if (fields != null && (fieldA.getDeclaringClass().getName().equals("com.sellero.shop.rpc.IMGroupChatInviteUserModel") && !fields.contains(fieldA.getName()))
            ) 
            {
                return true;
            }
            
            if (fieldA.getDeclaringClass().getName().endsWith("_")
                    || fieldA.getDeclaringClass().getCanonicalName()
                            .equals(Model.class.getCanonicalName()))
            {
                return true;
            }
            else if (fieldA.hasModifier(Modifier.STATIC)
              || fieldA.hasModifier(Modifier.TRANSIENT)
              || fieldA.hasModifier(Modifier.ABSTRACT)
              || fieldA.hasModifier(Modifier.FINAL) 
              )
            {
                return true;
            }
            else 
            {
                return false;
            }
        }

    }

    /**
     * excludeFieldsWithModifiers replaces Gson's static-and-transient default and adds final;
     * serializeNulls writes null fields as JSON null.
     */
    private static GsonBuilder getGsonBuilder(IMGroupChatInviteUserModel_ instance, String selectedFields) {
        return new GsonBuilder()
        .addSerializationExclusionStrategy(new ModelExclusionStrategy(instance, selectedFields))
        .addDeserializationExclusionStrategy(new ModelExclusionStrategy(instance, selectedFields))
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    
    /**
     * Builds a request only for group_chat_invite_user with a non-null instance, else null.
     * selectedFields must not be null since it is trimmed; blank falls back to "chat_id, ticket,
     * uid, object_id".
     */
    private static Request getRequest( java.lang.String action, java.lang.String name, java.lang.String selectedFields, IMGroupChatInviteUserModel_ instance ) {Request httpRequest = null;
    
        if (name.equals("group_chat_invite_user") && instance != null) {
                Request.Builder builder = new Request.Builder();
                builder.url("http://api.shop.example/interfaceChat?action=invite_user&appver=3.5.06&devicetype=android&platform=android" + ConstantConfig.BASE_QUERY); 
                Map<String, String> allFields = instance.getAllFields(selectedFields.trim().equals("") ? "chat_id, ticket, uid, object_id" : selectedFields);
                
                // HashMap order decides the order of form pairs; with no fields left, an empty
                // body without media type is posted.
                if (!allFields.isEmpty()) {
                    
                    FormBody.Builder formBuilder = new FormBody.Builder(); 
                    for (String key : allFields.keySet()) 
                        formBuilder = formBuilder.add(key, allFields.get(key));
                       
                    builder.post(formBuilder.build());
                }
                else 
                   builder.post(RequestBody.create(null, new byte[]{ }));

                httpRequest = builder.build();
                
        } 
    
        return httpRequest;
    }

    /**
     * Matching name and non-null instance: an empty array or a non-object value returns null, a
     * non-empty array uses its first element, and an object is parsed unfiltered and passed with
     * instance to CastUtility.copy before the text is returned. Bad JSON raises
     * JsonParseException, handled in requestToServer.
     */
    private static String processResponse( java.lang.String responseText, java.lang.String action, java.lang.String name, java.lang.String selectedFields, IMGroupChatInviteUserModel_ instance ) {
	
    	if (name.equals("group_chat_invite_user") && instance != null) {
			JsonElement jsonElement = new JsonParser().parse(responseText);
			if (jsonElement.isJsonArray()) { 
				if (jsonElement.getAsJsonArray().size() == 0)
					return null;
				else 
					jsonElement = jsonElement.getAsJsonArray().get(0);
			}
      		
            if (jsonElement.isJsonObject()) {
                IMGroupChatInviteUserModel_ r = getGson().fromJson(jsonElement, IMGroupChatInviteUserModel_.class);
                CastUtility.copy(r, instance);
            } else {
                responseText = null;
            }	
		}
		return responseText;
    }

			/**
			 * Gives this object back when putServerModel reports the send as done, or null.
			 */
			public Object putModel_( java.lang.String action, java.lang.String name, java.lang.String selectedFields ) {
    Object returnValue = new Object();
    if(true) {
        returnValue = putServerModel(action, name, selectedFields);
    }
    return returnValue;
}
    
		
    public String toJson() {
        return toJson(null);
    }

    /**
     * Only fields of IMGroupChatInviteUserModel are limited by the list; null or blank writes them
     * all.
     */
    public String toJson(String selectedFields) {
        return getGson(this, selectedFields).toJson(this);
    }

    public static IMGroupChatInviteUserModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, IMGroupChatInviteUserModel_.class);
    }

    public static IMGroupChatInviteUserModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, IMGroupChatInviteUserModel_.class);
    }

    public static List<IMGroupChatInviteUserModel_> listFromJson(String jsonString) {
        // The anonymous TypeToken subclass carries the list's element type past erasure, so items
        // are model objects.
        Type listType = new TypeToken<List<IMGroupChatInviteUserModel_>>() {
        }.getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<IMGroupChatInviteUserModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<IMGroupChatInviteUserModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(IMGroupChatInviteUserModel_ instance, String selectedFields) {
        return getGsonBuilder(instance, selectedFields).create();
    }

	/**
	 * No request and non-empty name returns null, empty name returns an empty string, otherwise
	 * processResponse decides. Non-2xx throws ServerResponseException, IOException is wrapped in
	 * RuntimeException, and a JSON parse error becomes ServerJsonParseException.
	 */
	private static String requestToServer(String uri, 
                                          String name, 
                                          String selectedFields, 
                                          IMGroupChatInviteUserModel_ instance) {
	        java.lang.String content = null;
        
	    // @server(...) markers are replaced by their value, any other marker is removed
	    Matcher uriMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(uri);
	    // E.g. "@server(abc)" turns into abc while "@x(y)" disappears; every copy of a marker is
	    // replaced while scanning the original string.
	    while (uriMatcher.find()) {
	        if (uriMatcher.group(1).equals("server")) {
	            uri = uri.replace(uriMatcher.group(0), uriMatcher.group(2));
	        } else {
	            uri = uri.replace(uriMatcher.group(0), "");
	        }
	    }
	    Matcher nameMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(name);
	    while (nameMatcher.find()) {
	        if (nameMatcher.group(1).equals("server")) {
	            name = name.replace(nameMatcher.group(0), nameMatcher.group(2));
	        } else {
	            name = name.replace(nameMatcher.group(0), "");
	        }
	    }

        Response httpResponse = null;
        try {   
	        String responseText = null;

            Request httpRequest = getRequest(uri, name, selectedFields, instance);
        	if (httpRequest == null) {
        		if (!name.equals("")) {
                    responseText = content;
        		}
        		else {
        			responseText = "";
        		}
        	}
        	else {
                // Blocks the calling thread until the server answers.
                httpResponse = okHttpClient.newCall(httpRequest).execute();

                if (!httpResponse.isSuccessful()) {
                   throw new ServerResponseException(httpResponse);
                }   

                content = httpResponse.body().string();
                responseText = processResponse(content, uri, name, selectedFields, instance);	        	
        	}
    	
    	    return responseText;   
                    
        } catch (IOException e) {
                  throw new RuntimeException(e);  
        } catch (JsonParseException e) { 
            throw new ServerJsonParseException(httpResponse);
        }	
	}
	
	/**
	 * Parses requestToServer's text: null stays null, an empty array gives null, otherwise the
	 * first array element or the object itself is parsed and bound to context.
	 */
	private static IMGroupChatInviteUserModel_ getServerModel( Context context, 
                                                               java.lang.String uri, 
                                                               java.lang.String name, 
                                                               java.lang.String selectedFields ) {
        IMGroupChatInviteUserModel_ instance = null;

    	String responseText = requestToServer(uri, name, selectedFields, null);

    	if (responseText != null) {
    		try {
	    		JsonElement jsonElement = new JsonParser().parse(responseText);
                if (jsonElement.isJsonArray()) { 
                    if (jsonElement.getAsJsonArray().size() == 0)
                        return instance;
                    else 
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                }
                if (jsonElement.isJsonObject()) {
            		instance = fromJson(jsonElement);
            		if (instance != null) {	
            			instance.rebind(context);
            		}
    	    	}
	    	} catch (JsonParseException e) {
	    		throw new ServerJsonParseException(responseText, e);
	    	}
    	}
    	return instance;    	
	}
	
	/**
	 * Returns this at once for server-ignore, with no request, or when requestToServer returns
	 * non-null text; otherwise null.
	 */
	private IMGroupChatInviteUserModel_ putServerModel( java.lang.String uri, 
                                                        java.lang.String name, 
                                                        java.lang.String selectedFields ) {
        IMGroupChatInviteUserModel_ instance = this;

        if (uri.equals("server-ignore") || requestToServer(uri, name, selectedFields, instance) != null)
        {
            return instance;
        }
        return null;       	
	}
	
	/**
	 * Empty list for null text or a non-object, non-array value; one element for an object; one
	 * per array element; each bound to context.
	 */
	private static List<IMGroupChatInviteUserModel_> getServerModels( Context context, 
                                                                      java.lang.String uri, 
                                                                      java.lang.String name, 
                                                                      java.lang.String selectedFields ) {
    	String responseText = requestToServer(uri, name, selectedFields, null);
        List<IMGroupChatInviteUserModel_> instance;

		if (responseText == null) {
        	instance = new ArrayList<IMGroupChatInviteUserModel_>();
		}
        else {
    		try {
	    		JsonElement jsonElement = new JsonParser().parse(responseText);
	    		if (jsonElement.isJsonObject()) {
	    			instance = new ArrayList<IMGroupChatInviteUserModel_>();
	    			IMGroupChatInviteUserModel_ singleInstance = fromJson(jsonElement);
	    			if (singleInstance != null) {
	    				singleInstance.rebind(context);
	        		}
	    			instance.add(singleInstance);
	    		} else if (jsonElement.isJsonArray()) {
    				Type listType = new TypeToken<List<IMGroupChatInviteUserModel_>>() {
    			        }.getType();
    				instance = getGson().fromJson(jsonElement, listType);
    				for (IMGroupChatInviteUserModel_ item : instance) {
    	    			item.rebind(context);
    				}
	    		} else {
	    			instance = new ArrayList<IMGroupChatInviteUserModel_>();
	    		}
	    	} catch (JsonParseException e) {
	    		throw new ServerJsonParseException(responseText, e);
	    	}
        }
    	return instance; 
	}

    /**
     * String values lose their surrounding quotes but keep JSON escapes, null fields become the
     * text null, and others keep their JSON form; chat_id "9" with uid null gives {chat_id=9,
     * uid=null}.
     */
    @SuppressWarnings("unchecked") 
    private Map<String, String> getAllFields(String selectedFields) {
        Map<String, String> fields = new HashMap<String, String>();
            try {
            JsonObject jsonObject = getGson(this, selectedFields).toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String value = entry.getValue().toString();
        
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
        
                fields.put(entry.getKey(), value);
            }
        
            return fields;
        } 
        catch (Exception e)
            { throw new RuntimeException(e); }
    }

}
