/*
 * Connects the NoDataModel fields to a remote HTTP interface, mapping action names to OkHttp
 * requests and JSON replies back onto instances through Gson. Callers go through getModel_,
 * getModelList_ or putModel_, which reach requestToServer. requestToServer strips @name(value)
 * markers from the query and action, asks getRequest for a request, runs it synchronously and
 * hands the body to processResponse. Reads pass a null model and so take the GET branches, where
 * the query text is spliced into the URL. Writes pass the instance itself and take the POST
 * branches, whose form body comes from getAllFields serializing the model through a Gson filtered
 * by ModelExclusionStrategy. Java serialization is hand-written, so writeObject and readObject
 * must keep the same field order.
 */
package com.sellero.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Final subclass that adds accessors, custom Java serialization and the request plumbing on top of
 * the data fields it inherits from NoDataModel. Instances come from getInstance_, getModel_,
 * getModelList_ or the Gson-based fromJson methods.
 */
public final class NoDataModel_
  extends NoDataModel
  implements Serializable
{
  /**
   * A fixed stream version for the custom writeObject/readObject format; changing it makes
   * previously written streams fail to load.
   */
  private static final long serialVersionUID = -2030719779765967535L;
  /**
   * Not written by writeObject and not restored by readObject, and Gson skips it because it is
   * declared in a class whose name ends in "_", so any deserialized or parsed instance has a null
   * context until rebind is called.
   */
  private Context context;
  
  /**
   * Only reachable through getInstance_ and the factory methods, which always supply a context;
   * init_ currently does nothing.
   */
  private NoDataModel_(Context context)
  {
    this.context = context;
    init_();
  }
  
  /**
   * Left without a context; Gson and Java deserialization produce instances through this path, so
   * callers must rebind before relying on the context.
   */
  public NoDataModel_() {}
  
  /**
   * One client shared by every request from every instance, so connection pooling is common to all
   * calls.
   */
  private static final OkHttpClient okHttpClient = new OkHttpClient();
  
  /**
   * Returns a new instance on every call; nothing is cached or shared between callers.
   */
  public static NoDataModel_ getInstance_(Context context)
  {
    return new NoDataModel_(context);
  }
  
  private void init_() {}
  
  /**
   * Reattaches a context to an instance made by Gson or deserialization; getServerModel and
   * getServerModels call this on each parsed result.
   */
  public void rebind(Context context)
  {
    this.context = context;
    init_();
  }
  
  public String getBirthday()
  {
    return this.birthday;
  }
  
  public void setBirthday(String birthday)
  {
    this.birthday = birthday;
  }
  
  public int getFlag()
  {
    return this.flag;
  }
  
  public void setFlag(int flag)
  {
    this.flag = flag;
  }
  
  public String getTicket()
  {
    return this.ticket;
  }
  
  public void setTicket(String ticket)
  {
    this.ticket = ticket;
  }
  
  public String getSex()
  {
    return this.sex;
  }
  
  public void setSex(String sex)
  {
    this.sex = sex;
  }
  
  public String getMobile()
  {
    return this.mobile;
  }
  
  public void setMobile(String mobile)
  {
    this.mobile = mobile;
  }
  
  public String getSign()
  {
    return this.sign;
  }
  
  public void setSign(String sign)
  {
    this.sign = sign;
  }
  
  public String getRemark()
  {
    return this.remark;
  }
  
  public void setRemark(String remark)
  {
    this.remark = remark;
  }
  
  /**
   * The accessor name differs from the field name, and Gson uses field names, so JSON keys and
   * form parameters are "object_id", not "objectId"; the same holds for cpn_id, f_id and
   * apply_for_remark.
   */
  public String getObjectId()
  {
    return this.object_id;
  }
  
  public void setObjectId(String object_id)
  {
    this.object_id = object_id;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public String getJdsid()
  {
    return this.jdsid;
  }
  
  public void setJdsid(String jdsid)
  {
    this.jdsid = jdsid;
  }
  
  public String getApplyForRemark()
  {
    return this.apply_for_remark;
  }
  
  public void setApplyForRemark(String apply_for_remark)
  {
    this.apply_for_remark = apply_for_remark;
  }
  
  public String getVid()
  {
    return this.vid;
  }
  
  public void setVid(String vid)
  {
    this.vid = vid;
  }
  
  public String getUid()
  {
    return this.uid;
  }
  
  public void setUid(String uid)
  {
    this.uid = uid;
  }
  
  public String getCpnId()
  {
    return this.cpn_id;
  }
  
  public void setCpnId(String cpn_id)
  {
    this.cpn_id = cpn_id;
  }
  
  public String getFId()
  {
    return this.f_id;
  }
  
  public void setFId(String f_id)
  {
    this.f_id = f_id;
  }
  
  /**
   * Sent in form bodies as its decimal text, because getAllFields reads JSON primitives with
   * getAsString.
   */
  public int getTime()
  {
    return this.time;
  }
  
  public void setTime(int time)
  {
    this.time = time;
  }
  
  public String getCid()
  {
    return this.cid;
  }
  
  public void setCid(String cid)
  {
    this.cid = cid;
  }
  
  /**
   * Writes nineteen values in a fixed order with no default field data, including two inherited
   * fields that have no accessors here; readObject must read them back in exactly this order and
   * with the same types, or every later field is misread.
   */
  private void writeObject(ObjectOutputStream stream)
    throws IOException
  {
    stream.writeObject(this.birthday);
    // The two int fields use writeInt, so readObject must use readInt at the same positions rather
    // than readObject.
    stream.writeInt(this.flag);
    stream.writeObject(this.ticket);
    stream.writeObject(this.sex);
    stream.writeObject(this.mobile);
    stream.writeObject(this.sign);
    stream.writeObject(this.remark);
    stream.writeObject(this.object_id);
    stream.writeObject(this.content);
    stream.writeObject(this.jdsid);
    stream.writeObject(this.apply_for_remark);
    stream.writeObject(this.vid);
    stream.writeObject(this.uid);
    stream.writeObject(this.password);
    stream.writeObject(this.cpn_id);
    stream.writeObject(this.tel);
    stream.writeObject(this.f_id);
    stream.writeInt(this.time);
    stream.writeObject(this.cid);
  }
  
  /**
   * Mirrors writeObject field for field; adding a field to one method and not the other shifts
   * every following read. The context is not restored here.
   */
  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    this.birthday = ((String)stream.readObject());
    this.flag = stream.readInt();
    this.ticket = ((String)stream.readObject());
    this.sex = ((String)stream.readObject());
    this.mobile = ((String)stream.readObject());
    this.sign = ((String)stream.readObject());
    this.remark = ((String)stream.readObject());
    this.object_id = ((String)stream.readObject());
    this.content = ((String)stream.readObject());
    this.jdsid = ((String)stream.readObject());
    this.apply_for_remark = ((String)stream.readObject());
    this.vid = ((String)stream.readObject());
    this.uid = ((String)stream.readObject());
    this.password = ((String)stream.readObject());
    this.cpn_id = ((String)stream.readObject());
    this.tel = ((String)stream.readObject());
    this.f_id = ((String)stream.readObject());
    this.time = stream.readInt();
    this.cid = ((String)stream.readObject());
  }
  
  private void ensureImports() {}
  
  /**
   * Uses the same strategy for serialization and deserialization, so a fields list restricts both
   * directions. excludeFieldsWithModifiers replaces Gson's default modifier exclusions with the
   * given set, and serializeNulls makes null fields appear as JSON null, which getAllFields then
   * drops.
   */
  private static GsonBuilder getGsonBuilder(NoDataModel_ model, String fields)
  {
    return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(model, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(model, fields)).excludeFieldsWithModifiers(new int[] { 16, 8, 128 }).serializeNulls();
  }
  
  // Builds the HTTP request for the given action; returns null when no action matches.
  private static Request getRequest(String query, String orderBy, String fields, NoDataModel_ model)
  {
    // The first branch whose action name and model nullness both match wins. Branches requiring a
    // null model only set a URL, so OkHttp sends a GET; branches requiring a model post a form
    // built from its fields.
    Request request = null;
    if ((orderBy.equals("smscode")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // The query is appended as the mobile number without URL encoding; for example, query "123"
      // gives "...&mobile=123&appver=...".
      builder.url("http://preapi.shopserver.example/interface?action=getsms&smstype=bind&opertype=bindmobile&mobile=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("register")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=getsms&smstype=register&mobile=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("find")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=getsms&smstype=find&mobile=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("bind")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // Here the query is spliced in as raw parameter text, so the caller must supply
      // already-joined pairs such as "a=1&b=2".
      builder.url("http://preapi.shopserver.example/interface?action=bindMobileNo&" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("remind")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=orderRemind&" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("orderReceipt")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=orderReceipt&" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("ylhOut")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // For this action the query is the uid value itself rather than a list of parameters.
      builder.url("http://preapi.shopserver.example/interface?action=ylhOut&uid=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("checkMobile")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // Uses a different path from the other actions and passes the query as the tel parameter.
      builder.url("http://preapi.shopserver.example/account/checkMobile?tel=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("orderDelete")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // Reads uid and ticket from AppGlobals.currentUser, so a current user must be set or this
      // line throws a NullPointerException; the same holds for the other branches that read
      // currentUser.
      builder.url("http://preapi.shopserver.example/interface?action=orderdel&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("orderRemind")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // Unlike the "remind" action, which sends the query alone, this one also appends the current
      // user's uid and ticket.
      builder.url("http://preapi.shopserver.example/interface?action=orderRemind&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("orderReceipt")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=orderReceipt&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("liveOut")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // The live actions append only the current user's uid, with no ticket.
      builder.url("http://preapi.shopserver.example/interface?action=livequit&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("liveConcern")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=liveConcern&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("liveConcernDel")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=liveConcernDel&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("liveThumbUp")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=liveThumbUp&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("liveThumbDel")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=liveThumbDel&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("ylhTel")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      // The query follows "?" directly, so it must start with a parameter and not with "&".
      builder.url("http://preapi.shopserver.example/Ylmgpoints/Changeylhtel?" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("jfOrder")) && (model == null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=jforder&" + query + "&uid=" + AppGlobals.currentUser.getUid() + "&ticket=" + AppGlobals.currentUser.getTicket() + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      request = builder.build();
    }
    else if ((orderBy.equals("reset")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/account/resetPassword?code=" + query + "&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      // A blank fields string selects the default list for the action; any other value replaces it
      // entirely. For example, "" becomes "tel, password", so only those two NoDataModel fields
      // are serialized and any that are null are dropped.
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "tel, password" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // getAllFields returns a HashMap, so the order of form parameters is not fixed.
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        // OkHttp's post needs a body, so an empty one is sent when every selected field is null
        // and the map is empty.
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("favJds")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      // The "1=1" pair gives the query string a first parameter, so the appended parameters that
      // start with "&" follow it.
      builder.url("http://preapi.shopserver.example/jds/favjds?1=1&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, jdsid, flag, ticket" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("getCoupon")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=get_coupon&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket, cpn_id" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("loginOut")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=login_out&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("updateSex")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=upUsrSex&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket, sex" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("updateBirthday")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=upUsrBirthday&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket, birthday" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("verifySmsCode")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/verify/smsCode?1=1&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      // The default list includes the int field time, which is posted as its decimal text.
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "mobile, sign, time" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("applyFriend")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interfaceChat?action=apply_for_friends&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket, object_id, apply_for_remark" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("agreeFriend")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interfaceChat?action=agree_apply&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket, object_id" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("updateRemark")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interfaceChat?action=update_friends_remark&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "uid, ticket, f_id, remark" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("videoView")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=videoView&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      // Posts only the video id by default, without uid or ticket.
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "vid" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    else if ((orderBy.equals("videoComment")) && (model != null))
    {
      Request.Builder builder = new Request.Builder();
      builder.url("http://preapi.shopserver.example/interface?action=videoComment&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS);
      Map<String, String> allFields = model.getAllFields(fields.trim().equals("") ? "vid, content, uid, ticket" : fields);
      if (!allFields.isEmpty())
      {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : allFields.keySet()) {
          formBuilder = formBuilder.add(key, allFields.get(key));
        }
        builder.post(formBuilder.build());
      }
      else
      {
        builder.post(RequestBody.create(null, new byte[0]));
      }
      request = builder.build();
    }
    // Null when no branch matched, which includes a known action called with the wrong model
    // nullness, such as "reset" with a null model.
    return request;
  }
  
  /**
   * Applies only to the POST actions that carry a model. The body is parsed, a JSON array is
   * narrowed to its first element, and the element is parsed as a new instance that is passed with
   * the target model to CastUtility.copy. Any action without a model falls through every check and
   * gets the raw response back unchanged.
   */
  private static String processResponse(String response, String query, String orderBy, String fields, NoDataModel_ model)
  {
    if ((orderBy.equals("reset")) && (model != null))
    {
      // A malformed body throws JsonParseException from here, which requestToServer turns into
      // ServerJsonParseException.
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        // An empty array yields null, which putServerModel reports as failure by returning null.
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      // A body that is a bare primitive or JSON null, for example "1", also yields null and no
      // copy is made.
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("favJds")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("getCoupon")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("loginOut")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("updateSex")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("updateBirthday")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("verifySmsCode")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("applyFriend")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("agreeFriend")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("updateRemark")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("videoView")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        return null;
      }
      CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
    }
    if ((orderBy.equals("videoComment")) && (model != null))
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonArray())
      {
        if (element.getAsJsonArray().size() == 0) {
          return null;
        }
        element = element.getAsJsonArray().get(0);
      }
      if (!element.isJsonObject()) {
        // Sets the response to null instead of returning early, which has the same effect because
        // the method returns the response next.
        response = null;
      } else {
        CastUtility.copy(getGson().fromJson(element, NoDataModel_.class), model);
      }
    }
    // A non-null result is what putServerModel treats as success.
    return response;
  }
  
  /**
   * With UseModel an empty local instance is made and no request is sent. Otherwise the model is
   * fetched with a null model argument, and a fresh instance replaces a null result, so this never
   * returns null. The ServerModel branch and the fallback branch behave the same.
   */
  public static NoDataModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> annotations)
  {
    NoDataModel_ model;
    if (annotations.contains(UseModel.class))
    {
      model = new NoDataModel_(context);
    }
    else if (annotations.contains(ServerModel.class))
    {
      model = getServerModel(context, query, orderBy, fields);
      if (model == null) {
        model = new NoDataModel_(context);
      }
    }
    else
    {
      model = getServerModel(context, query, orderBy, fields);
      if (model == null) {
        model = new NoDataModel_(context);
      }
    }
    return model;
  }
  
  /**
   * Under UseModel no request is sent. The query is read as "$"-separated key=value pairs, and
   * only "count" has an effect: "count=3$x=1" yields three empty instances, and an empty query
   * yields an empty list.
   */
  public static List<NoDataModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> annotations)
  {
    List<NoDataModel_> models;
    if (annotations.contains(UseModel.class))
    {
      ArrayList<NoDataModel_> created = new ArrayList<NoDataModel_>();
      if (!query.equals("")) {
        for (String pair : query.split("\\$"))
        {
          // A pair without "=" makes indexOf return -1, so substring throws
          // StringIndexOutOfBoundsException. A count that is not numeric throws
          // NumberFormatException.
          String key = pair.substring(0, pair.indexOf("="));
          String value = pair.substring(pair.indexOf("=") + 1);
          if (key.equals("count")) {
            for (int i = 0; i < Integer.valueOf(value).intValue(); i++) {
              created.add(new NoDataModel_(context));
            }
          }
        }
      }
      models = created;
    }
    else if (annotations.contains(ServerModel.class))
    {
      models = getServerModels(context, query, orderBy, fields);
    }
    else
    {
      models = getServerModels(context, query, orderBy, fields);
      // Guards against a null or empty result by always handing back a list the caller can use.
      if ((models == null) || (models.isEmpty())) {
        models = new ArrayList<NoDataModel_>();
      }
    }
    return models;
  }
  
  /**
   * The placeholder is never null, so this always delegates to putServerModel and returns either
   * this instance or null.
   */
  public Object putModel_(String query, String orderBy, String fields)
  {
    Object placeholder = new Object();
    return placeholder != null ? putServerModel(query, orderBy, fields) : placeholder;
  }
  
  public void modelInit_(String query, String orderBy, String fields) {}
  
  /**
   * With no fields list, every NoDataModel field passes the strategy's list check; the other
   * exclusions still apply.
   */
  public String toJson()
  {
    return toJson(null);
  }
  
  /**
   * A fields list such as "uid, ticket" limits the NoDataModel fields to those names; because of
   * serializeNulls, a selected null field still appears as JSON null.
   */
  public String toJson(String fields)
  {
    return getGson(this, fields).toJson(this);
  }
  
  /**
   * The result has no context; callers that need one must call rebind, as getServerModel does.
   */
  public static NoDataModel_ fromJson(String json)
  {
    return (NoDataModel_)getGson().fromJson(json, NoDataModel_.class);
  }
  
  public static NoDataModel_ fromJson(JsonElement element)
  {
    return (NoDataModel_)getGson().fromJson(element, NoDataModel_.class);
  }
  
  public static List<NoDataModel_> listFromJson(String json)
  {
    // The anonymous TypeToken subclass keeps the List element type that erasure would otherwise
    // lose, so Gson builds NoDataModel_ elements.
    Type listType = new TypeToken<List<NoDataModel_>>() {}.getType();
    return (List<NoDataModel_>)getGson().fromJson(json, listType);
  }
  
  public static List<NoDataModel_> listFromJson(JsonElement element)
  {
    Type listType = new TypeToken<List<NoDataModel_>>() {}.getType();
    return (List<NoDataModel_>)getGson().fromJson(element, listType);
  }
  
  /**
   * Builds a new Gson with no field list on every call; nothing is cached between calls.
   */
  private static Gson getGson()
  {
    return getGson(null, null);
  }
  
  private static Gson getGson(NoDataModel_ model, String fields)
  {
    return getGsonBuilder(model, fields).create();
  }
  
  private static String requestToServer(String query, String orderBy, String fields, NoDataModel_ model)
  {
    Response httpResponse = null;
    String result = null;
    // Strip @name(value) markers, keeping only the value of @server(...)
    Matcher queryMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
    while (queryMatcher.find()) {
      if (queryMatcher.group(1).equals("server")) {
        query = query.replace(queryMatcher.group(0), queryMatcher.group(2));
      } else {
        query = query.replace(queryMatcher.group(0), "");
      }
    }
    // The same stripping applied to the action name, so "@server(reset)" selects the "reset"
    // branch in getRequest.
    Matcher orderByMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
    while (orderByMatcher.find())
    {
      if (orderByMatcher.group(1).equals("server")) {
        orderBy = orderBy.replace(orderByMatcher.group(0), orderByMatcher.group(2));
      } else {
        orderBy = orderBy.replace(orderByMatcher.group(0), "");
      }
    }
    try
    {
      Request request = getRequest(query, orderBy, fields, model);
      // When no request is built, the result is "" only for an empty action and null otherwise. A
      // null result makes getServerModel return null and putServerModel fail, unless the query is
      // "server-ignore".
      if (request == null)
      {
        if (orderBy.equals("")) {
          result = "";
        }
      }
      else
      {
        // Runs synchronously and blocks the calling thread until the reply arrives.
        httpResponse = okHttpClient.newCall(request).execute();
        // Any non-2xx status becomes a ServerResponseException before the body is read.
        if (!httpResponse.isSuccessful()) {
          throw new ServerResponseException(httpResponse);
        }
        result = processResponse(httpResponse.body().string(), query, orderBy, fields, model);
      }
      return result;
    }
    catch (IOException e)
    {
      // Network failures are rethrown unchecked, so callers see a RuntimeException rather than an
      // IOException.
      throw new RuntimeException(e);
    }
    catch (JsonParseException e)
    {
      // Only processResponse can raise this after the response exists, so the exception carries
      // the HTTP response.
      throw new ServerJsonParseException(httpResponse);
    }
  }
  
  /**
   * Sends a null model, so only the GET branches of getRequest apply and processResponse returns
   * the body unchanged. The body is parsed here, and an array is narrowed to its first element.
   */
  private static NoDataModel_ getServerModel(Context context, String query, String orderBy, String fields)
  {
    NoDataModel_ model = null;
    String response = requestToServer(query, orderBy, fields, null);
    if (response != null) {
      try
      {
        JsonElement element = new JsonParser().parse(response);
        if (element.isJsonArray())
        {
          if (element.getAsJsonArray().size() == 0) {
            // An empty array gives null, which getModel_ replaces with a fresh instance.
            return model;
          }
          element = element.getAsJsonArray().get(0);
        }
        // A body that is a JSON primitive or null is ignored and null is returned.
        if (element.isJsonObject())
        {
          model = fromJson(element);
          if (model != null) {
            model.rebind(context);
          }
        }
      }
      catch (JsonParseException e)
      {
        // Unlike requestToServer, this keeps the response text and the cause in the exception.
        throw new ServerJsonParseException(response, e);
      }
    }
    return model;
  }
  
  /**
   * The query "server-ignore" skips the request entirely and reports success. Otherwise this
   * instance is sent, and success means requestToServer returned a non-null string.
   */
  private NoDataModel_ putServerModel(String query, String orderBy, String fields)
  {
    NoDataModel_ result = null;
    if ((query.equals("server-ignore")) || (requestToServer(query, orderBy, fields, this) != null)) {
      result = this;
    }
    return result;
  }
  
  /**
   * A JSON object becomes a one-element list and an array becomes a list of all its elements, each
   * rebound to the context. A null response or a primitive body gives a new empty list.
   */
  private static List<NoDataModel_> getServerModels(Context context, String query, String orderBy, String fields)
  {
    String response = requestToServer(query, orderBy, fields, null);
    if (response == null) {
      return new ArrayList<NoDataModel_>();
    }
    try
    {
      JsonElement element = new JsonParser().parse(response);
      if (element.isJsonObject())
      {
        List<NoDataModel_> models = new ArrayList<NoDataModel_>();
        NoDataModel_ model = fromJson(element);
        if (model != null) {
          model.rebind(context);
        }
        models.add(model);
        return models;
      }
      if (element.isJsonArray())
      {
        Type listType = new TypeToken<List<NoDataModel_>>() {}.getType();
        List<NoDataModel_> models = (List<NoDataModel_>)getGson().fromJson(element, listType);
        for (NoDataModel_ model : models) {
          model.rebind(context);
        }
        return models;
      }
    }
    catch (JsonParseException e)
    {
      throw new ServerJsonParseException(response, e);
    }
    return new ArrayList<NoDataModel_>();
  }
  
  /**
   * Serializes this instance to a JSON tree through the field-filtering Gson and turns it into
   * form parameters. Null values are skipped, primitives become their plain text and nested values
   * their JSON text. For example, with fields "uid, ticket", uid "7" and ticket null, the result
   * is {uid=7}.
   */
  private Map<String, String> getAllFields(String fields)
  {
    HashMap<String, String> allFields = new HashMap<String, String>();
    try
    {
      for (Map.Entry<String, JsonElement> entry : getGson(this, fields).toJsonTree(this).getAsJsonObject().entrySet())
      {
        if (entry.getValue().isJsonNull()) {
          continue;
        }
        String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString();
        allFields.put(entry.getKey(), value);
      }
      return allFields;
    }
    catch (Exception e)
    {
      // Any failure during serialization is rethrown unchecked, so a request-building call can
      // fail with a RuntimeException.
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Decides which fields Gson reads and writes, combining an optional list of allowed field names
   * with fixed rules based on the declaring class and the field's modifiers.
   */
  public static class ModelExclusionStrategy
    implements ExclusionStrategy
  {
    /**
     * Created on the first call to nullExclussion and reused afterwards; it has no fields list, so
     * it applies only the fixed rules.
     */
    private static ModelExclusionStrategy nullExclussionInstance;
    private NoDataModel_ inst;
    private List<String> fields;
    
    public static ModelExclusionStrategy nullExclussion()
    {
      if (nullExclussionInstance == null) {
        nullExclussionInstance = new ModelExclusionStrategy(null, null);
      }
      return nullExclussionInstance;
    }
    
    public void clearExclusion() {}
    
    /**
     * Splits on commas with any surrounding whitespace, so "uid, ticket" gives ["uid", "ticket"].
     * Whitespace at the very start or end of the string is not trimmed by the split, so such a
     * name never matches. A null or blank string means there is no list.
     */
    public ModelExclusionStrategy(NoDataModel_ inst, String fields)
    {
      this.inst = inst;
      if ((fields != null) && (!fields.trim().equals(""))) {
        this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
      } else {
        this.fields = null;
      }
    }
    
    @Override
    public boolean shouldSkipClass(Class<?> clazz)
    {
      return false;
    }
    
    @Override
    public boolean shouldSkipField(FieldAttributes attributes)
    {
      // The name list only filters fields declared in NoDataModel, and it compares Java field
      // names such as "object_id", not accessor names.
      if ((this.fields != null) && (attributes.getDeclaringClass().getName().equals("com.sellero.shop.rpc.NoDataModel")) && (!this.fields.contains(attributes.getName()))) {
        return true;
      }
      // Excludes every field declared in a class whose name ends in "_", which includes the
      // context field and the static members of NoDataModel_.
      if (attributes.getDeclaringClass().getName().endsWith("_")) {
        return true;
      }
      // Fields inherited from the library's Model base class are never serialized or filled from
      // JSON.
      if (attributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())) {
        return true;
      }
      // These modifier checks overlap with the set passed to excludeFieldsWithModifiers; a field
      // with any of the listed modifier bits is skipped in both directions.
      if (attributes.hasModifier(16)) {
        return true;
      }
      if (attributes.hasModifier(8)) {
        return true;
      }
      if (attributes.hasModifier(1024)) {
        return true;
      }
      if (attributes.hasModifier(128)) {
        return true;
      }
      return false;
    }
  }
}
