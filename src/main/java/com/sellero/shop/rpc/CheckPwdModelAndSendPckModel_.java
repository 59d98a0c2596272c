/*
 * Adds accessors, Java serialization, Gson JSON conversion and a blocking OkHttp form POST to
 * CheckPwdModelAndSendPckModel, for the request named "send_redpck". putModel_ calls
 * putServerModel, which calls requestToServer. requestToServer resolves or strips @tag(...)
 * markers in url and name, gets a request from getRequest, runs it on the shared OkHttpClient and
 * passes a successful body to processResponse, which copies the parsed fields back into the same
 * model. ModelExclusionStrategy decides which fields Gson writes and reads, and getAllFields turns
 * the filtered JSON tree into form parameters. Use getInstance_ or getModel_ to get an instance
 * with a Context bound.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.sellero.shop.bean.PayCheckBean;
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

public final class CheckPwdModelAndSendPckModel_ extends CheckPwdModelAndSendPckModel implements Serializable {

	/**
	 * Set only by the private constructor and rebind, so it is null for instances built by the
	 * public constructor or by Gson. It is never written to JSON because shouldSkipField skips
	 * fields of classes whose name ends in an underscore, and writeObject does not store it.
	 */
	private Context context_;
	
	private static final long serialVersionUID = -2030719779765967535L;
	
	/**
	 * One client shared by every instance; requestToServer calls execute() on it, which blocks the
	 * calling thread until the response arrives.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();
	
	
	/**
	 * Empty constructor of CheckPwdModelAndSendPckModel_
	 */
	public CheckPwdModelAndSendPckModel_() {
		super();
	}
		
	/**
	 * Construct a new instance of CheckPwdModelAndSendPckModel_,
	 * @param context to use by CheckPwdModelAndSendPckModel_ methods
	 * @return a CheckPwdModelAndSendPckModel_ instance
	 */
	public static CheckPwdModelAndSendPckModel_ getInstance_(Context context) {
		return new CheckPwdModelAndSendPckModel_(context);
	}

	/**
	 * Used by getInstance_ and getModel_, so those instances always carry the given context.
	 */
	private CheckPwdModelAndSendPckModel_(Context context) { 
		super();
		
		context_ = context;
		
		init_(); 
	}
	
	private void init_() { 

	}

	/**
	 * Rebind this CheckPwdModelAndSendPckModel_ to a new context, totally usefull for lists, if you are not going to use the context inside this class, there is no need to call this method
	 */	
	public void rebind(Context context) {
		context_ = context;
		
		init_(); 
	}

	    

	    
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
	    

	    
	public String getNum() {
	    
	    return num;
	}
	
	    		

	public void setNum(String num) {
	    
	    this.num = num;
	    
	}
	    

	    
	public String getRedRemark() {
	    
	    return red_remark;
	}
	
	    		

	public void setRedRemark(String red_remark) {
	    
	    this.red_remark = red_remark;
	    
	}
	    

	    
	public String getObjectId() {
	    
	    return object_id;
	}
	
	    		

	public void setObjectId(String object_id) {
	    
	    this.object_id = object_id;
	    
	}
	    

	    
	public String getPaymentCode() {
	    
	    return payment_code;
	}
	
	    		

	public void setPaymentCode(String payment_code) {
	    
	    this.payment_code = payment_code;
	    
	}
	    

	    
	public String getPoints() {
	    
	    return points;
	}
	
	    		

	public void setPoints(String points) {
	    
	    this.points = points;
	    
	}
	    

	

	/**
	 * Writes exactly eight fields in a fixed order with no default serialization, so readObject
	 * must read the same fields in the same order and types. A field added to the model needs a
	 * matching line here and in readObject. A non-null data value must itself be Serializable or
	 * the stream throws NotSerializableException.
	 */
	private void writeObject(ObjectOutputStream output) throws IOException {
		output.writeObject(uid); 
		output.writeObject(ticket); 
		output.writeObject(data); 
		output.writeObject(num); 
		output.writeObject(red_remark); 
		output.writeObject(object_id); 
		output.writeObject(payment_code); 
		output.writeObject(points); 
	}

	/**
	 * Mirrors writeObject's order. context_ is not restored, so a deserialized instance needs
	 * rebind before any code that uses the context.
	 */
	private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException {
		uid = (String) input.readObject();
		ticket = (String) input.readObject();
		data = (PayCheckBean) input.readObject();
		num = (String) input.readObject();
		red_remark = (String) input.readObject();
		object_id = (String) input.readObject();
		payment_code = (String) input.readObject();
		points = (String) input.readObject();
	}

	

	private void ensureImports() {
	}

	/**
	 * Both directions use the same field filter. serializeNulls makes null fields appear as JSON
	 * null, which getAllFields then drops.
	 */
	private static GsonBuilder getGsonBuilder(CheckPwdModelAndSendPckModel_ model, String fields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
	}

	/**
	 * A request is built only for the name "send_redpck" with a non-null model; any other name or
	 * a null model returns null. The target is a fixed address with
	 * AppConstants.VERSION_QUERY_PARAMS appended.
	 */
	private static Request getRequest(String url, String name, String fields, CheckPwdModelAndSendPckModel_ model) {
		Request request = null;
		
		if (name.equals("send_redpck")) {
			if (model != null) {
				Request.Builder builder = new Request.Builder();
				builder.url("http://preapi.shop.example/interfaceChat?action=verify_payment_code&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
			
				// A blank field list falls back to seven fields. data is not among them, so it is
				// never posted by default.
				if (fields.trim().equals(""))
					fields = "uid, ticket, payment_code, points, object_id, num, red_remark";
				
				Map<String, String> allFields = model.getAllFields(fields);
				// If every selected field is null, getAllFields returns an empty map and a POST
				// with an empty body is sent instead.
				if (!allFields.isEmpty()) {
						
					FormBody.Builder formBuilder = new FormBody.Builder();
					for (String key : allFields.keySet()) {
						formBuilder = formBuilder.add(key, allFields.get(key));
					}
					builder.post(formBuilder.build());
				}
				else {
					builder.post(RequestBody.create(null, new byte[0]));
				}
				
				request = builder.build();
			}
		}
	
		return request;
	}

	/**
	 * For "send_redpck" with a model, the body must be JSON. An array uses its first element, and
	 * an empty array or a non-object returns null, which putServerModel turns into a null result.
	 * Otherwise a temporary instance is parsed without a field filter and CastUtility.copy moves
	 * its values into the caller's model. Non-JSON text throws JsonParseException, which
	 * requestToServer rethrows as ServerJsonParseException.
	 */
	private static String processResponse(String response, String url, String name, String fields, CheckPwdModelAndSendPckModel_ model) {

		if (name.equals("send_redpck")) {
			if ((model != null)) {
				JsonElement root = new JsonParser().parse(response);
				if (root.isJsonArray()) {
					if (root.getAsJsonArray().size() == 0)
						return null;
					
					root = root.getAsJsonArray().get(0);
				}
				
				if (!root.isJsonObject())
					return null;
				
				CheckPwdModelAndSendPckModel_ tempModel = getGson().fromJson(root, CheckPwdModelAndSendPckModel_.class);
				CastUtility.copy(tempModel, model);
			}
		}
	
		return response;
	}

	/**
	 * Returns this model after a successful send, or null when the response was empty for the
	 * model.
	 */
	public Object putModel_(String url, String name, String fields) {
		Object result = new Object();
		
		if (result != null) {
			result = putServerModel(url, name, fields);   
		}
		
		return result;
	}

	/**
	 * Makes no network call; it only builds a new instance bound to context. aspectTypes must be
	 * non-null because contains is called on it.
	 */
	public static CheckPwdModelAndSendPckModel_ getModel_(Context context, String url, String name, String fields, List<Class<? extends Annotation>> aspectTypes) {
		
		if (aspectTypes.contains(UseModel.class))
			return new CheckPwdModelAndSendPckModel_(context);
		else
			return new CheckPwdModelAndSendPckModel_(context);
	}

	public void modelInit_(String url, String name, String fields) {
		
	}

    public String toJson() {
        return toJson(null);
    }

    /**
     * Transform the model data onto a JSON String
     * @return the JSON string
     */
    public String toJson(String fields) {
        // fields is a comma-separated name list that limits only the fields declared in
        // CheckPwdModelAndSendPckModel. For example, toJson("uid, ticket") writes uid and ticket
        // from that class, plus any fields from other classes that the remaining rules allow; null
        // fields appear as JSON null.
        return getGson(this, fields).toJson(this);
    }

    /** 
     * Constucts a CheckPwdModelAndSendPckModel_ object from a JSON object 
     * @param model as String that represents the model extracted from the JSON Structure
     * @return  A CheckPwdModelAndSendPckModel_ object
     */
    public static CheckPwdModelAndSendPckModel_ fromJson(String model) {
        // Uses the unfiltered Gson, so every field not excluded by modifiers or by declaring class
        // is read.
        return getGson().fromJson(model, CheckPwdModelAndSendPckModel_.class);
    }

    /** 
     * Constucts a CheckPwdModelAndSendPckModel_ object from a JsonElement object 
     * @param jsonModel a JsonElement that represents the model extracted from the JSON Structure
     * @return A CheckPwdModelAndSendPckModel_ object
     */
    public static CheckPwdModelAndSendPckModel_ fromJson(JsonElement jsonModel) {
        return getGson().fromJson(jsonModel, CheckPwdModelAndSendPckModel_.class);
    }

    /**
     * Constucts a list of CheckPwdModelAndSendPckModel_ objects from a JSON object
     * @param list that represents the models extracted from the JSON Structure
     * @return  A CheckPwdModelAndSendPckModel_ list
     */
    public static List<CheckPwdModelAndSendPckModel_> listFromJson(String list) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build instances of this class rather than maps.
        Type type = new TypeToken<List<CheckPwdModelAndSendPckModel_>>() {}.getType();
        return getGson().fromJson(list, type);
    }

    /**
     * Constucts a list of CheckPwdModelAndSendPckModel_ objects from a JsonElement object
     * @param jsonList that represents the models extracted from the JSON Structure
     * @return  A CheckPwdModelAndSendPckModel_ list
     */
    public static List<CheckPwdModelAndSendPckModel_> listFromJson(JsonElement jsonList) {
        Type type = new TypeToken<List<CheckPwdModelAndSendPckModel_>>() {}.getType();
        return getGson().fromJson(jsonList, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Builds a new Gson on each call because the exclusion strategy holds the model and field list
     * given here.
     */
    private static Gson getGson(CheckPwdModelAndSendPckModel_ model, String fields) {
        return getGsonBuilder(model, fields).create();
    }
	
    
    public static class ModelExclusionStrategy implements ExclusionStrategy{
    	
    	private CheckPwdModelAndSendPckModel_ inst;
    	/**
    	 * Null means no name filter: only the declaring-class and modifier rules in
    	 * shouldSkipField apply.
    	 */
    	private List<String> fields;
    	
    	private static ModelExclusionStrategy nullExclussionInstance;
    	
    	/**
    	 * Creates one shared no-filter instance on the first call and returns it afterwards.
    	 */
    	public static ModelExclusionStrategy nullExclussion() {
    		if (nullExclussionInstance == null)
    			nullExclussionInstance = new ModelExclusionStrategy(null, null);
    		
    		return nullExclussionInstance;
    	}    	 
    	
    	public ModelExclusionStrategy(CheckPwdModelAndSendPckModel_ inst, String fields)
    	{
    		this.inst = inst;

    		// Splits on commas and trims the spaces around them, so "uid , ticket" gives ["uid",
    		// "ticket"]; a null or blank string leaves the filter off.
    		if (fields != null && !fields.trim().equals(""))
    			this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
    		else
    			this.fields = null;
		}
    	
		@Override
		public boolean shouldSkipField(FieldAttributes fieldAttributes) {
			if (fields != null) {
				// The name list is checked only for fields declared in the class with exactly this
				// name string, so renaming or moving that class turns the filter off silently.
				if (fieldAttributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.CheckPwdModelAndSendPckModel")) {
					if (!fields.contains(fieldAttributes.getName()))
						return true;
				}
			}				
			
			// These rules apply whether or not a name list is set: fields of classes ending in
			// "_", of ActiveAndroid's Model, and final, static, abstract or transient fields are
			// always skipped.
			return (fieldAttributes.getDeclaringClass().getName().endsWith("_")
					|| fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
					|| fieldAttributes.hasModifier(Modifier.FINAL)
					|| fieldAttributes.hasModifier(Modifier.STATIC) 						
					|| fieldAttributes.hasModifier(Modifier.ABSTRACT)
					|| fieldAttributes.hasModifier(Modifier.TRANSIENT));
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> arg0) {
			return false;
		}
		
		public void clearExclusion() {
			
		}
    }

    private static String requestToServer(String url, String name, String fields, CheckPwdModelAndSendPckModel_ model) {
    	Response response = null;
    	
        String result = null;
        String processedURL;
        String processedName;

        //Treat server paths
        Matcher serverMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)")
        		.matcher(url);					 
        
        processedURL = url;
        while (serverMatcher.find()) {
        	if (serverMatcher.group(1).equals("server")) {
        		processedURL = processedURL.replace(serverMatcher.group(0), serverMatcher.group(2));	
        	}
        	else {
        		processedURL = processedURL.replace(serverMatcher.group(0), "");
        	}
        }
        
        processedName = name;

        serverMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)")
        		.matcher(name);					 

        while (serverMatcher.find()) {
        	if (serverMatcher.group(1).equals("server")) {
        		processedName = processedName.replace(serverMatcher.group(0), serverMatcher.group(2));				
        	}
        	else {
        		processedName = processedName.replace(serverMatcher.group(0), "");
        	}
        }

        try {
	        Request serverRequest = getRequest(processedURL, processedName, fields, model);
	        
	        // With no request built, a name reduced to "" yields "" and any other name yields
	        // null.
	        if (serverRequest == null) {
	        	if (processedName.equals("")) {
	        		result = "";
	        	}
	        }
	        else {
	        	response = okHttpClient.newCall(serverRequest).execute();
		        // A non-2xx status throws ServerResponseException. string() reads the whole body
		        // before processResponse parses it.
		        if (response.isSuccessful()) {
		        	String strResponse = response.body().string();
		        	strResponse = processResponse(strResponse, processedURL, processedName, fields, model);
		        	result = strResponse;
		        }
		        else {
		        	throw new ServerResponseException(response);
		        }
	        }
        }
        catch (IOException e) {
        	throw new RuntimeException(e);
		}
        catch (JsonParseException e) {
        	throw new ServerJsonParseException(response);
        }
        
        return result;
    }

    /**
     * Passes a null model, then reads one instance from the response: an object, or the first
     * element of an array. An empty array or a non-object gives null, and a non-null result is
     * rebound to context.
     */
    private static CheckPwdModelAndSendPckModel_ getServerModel(Context context, String url, String name, String fields) {
        CheckPwdModelAndSendPckModel_ result = null;

        String response = requestToServer(url, name, fields, null);

        if (response != null) {
            try {
                JsonElement root = new JsonParser().parse(response);
                if (root.isJsonArray()) {
                	if (root.getAsJsonArray().size() == 0)
                		return result;
                    root = root.getAsJsonArray().get(0);
                }

                if (root.isJsonObject()){
                    result = fromJson(root);
                    if (result != null)
                        result.rebind(context);
                }
            }
            catch (JsonParseException e) {
            	throw new ServerJsonParseException(response, e);
            }
        }

        return result;
    }

    /**
     * The url "server-ignore" skips the network call and returns this unchanged.
     */
    private CheckPwdModelAndSendPckModel_ putServerModel(String url, String name, String fields) {

        if (!url.equals("server-ignore")) {
            String response = requestToServer(url, name, fields, this);
            if (response == null) {
                return null;
            }
        }

        return this;
    }
	
    /**
     * Execute a synchronous request to an URL directed to get a list of CheckPwdModelAndSendPckModel_
     * @param context the context to be asigned to all the CheckPwdModelAndSendPckModel_ models
     * @param url to reques
     * @param name of the request
     * @param fields that will be used on the server.
     * @return A list of instances of CheckPwdModelAndSendPckModel_ initialized with the server response
     */
    private static List<CheckPwdModelAndSendPckModel_> getServerModels(Context context, String url, String name, String fields) {
        List<CheckPwdModelAndSendPckModel_> result;

        String response = requestToServer(url, name, fields, null);
        if (response == null) {
            result = new ArrayList<CheckPwdModelAndSendPckModel_>();
        }
        else {
            try {
                JsonElement root = new JsonParser().parse(response);

                if (root.isJsonObject()){
                    result = new ArrayList<CheckPwdModelAndSendPckModel_>();
                    CheckPwdModelAndSendPckModel_ model = fromJson(root);
                    if (model != null)
                        model.rebind(context);

                    result.add(model);
                }
                else if (root.isJsonArray()) {
                    Type listType = new TypeToken<List<CheckPwdModelAndSendPckModel_>>() {}.getType();

                    result = getGson().fromJson(root, listType);

                    for (CheckPwdModelAndSendPckModel_ model : result)
                        model.rebind(context);
                }
                else {
                    result = new ArrayList<CheckPwdModelAndSendPckModel_>();
                }
            } catch (JsonParseException e) {
            	throw new ServerJsonParseException(response, e);
            }
        }

        return result;
    }
    
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> result = new HashMap<String, String>();
		try {
		    // Serializes this model with the field filter into a tree, so each key is a field name
		    // that the filter allows.
		    for (Map.Entry<String, JsonElement> fieldResponse : getGson(this, fields).toJsonTree(this).getAsJsonObject().entrySet()) {
		    	// Skipping nulls keeps unset fields out of the form instead of sending the text
		    	// "null".
		    	if (fieldResponse.getValue().isJsonNull()) {
		    		continue;
		    	}
		    	String value = fieldResponse.getValue().toString();
		    	// Primitives use getAsString, so a string field holding 5 is sent as 5 rather than
		    	// "5" with quotes; objects and arrays are sent as JSON text.
		    	if (fieldResponse.getValue().isJsonPrimitive()) {
		    		value = fieldResponse.getValue().getAsString();
		    	}
		    	
				// A HashMap is used, so the order of form parameters is not fixed.
				result.put(fieldResponse.getKey(), value);
			}			   
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		return result;
	}

	
}
