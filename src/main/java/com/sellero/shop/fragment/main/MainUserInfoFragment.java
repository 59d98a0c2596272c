/*
 * Shows and edits the signed-in user's profile. Each time the fragment becomes visible, a server
 * model is fetched and its user bean fills the avatar, nickname, birthday, sex, name, subscription
 * and phone views. A new avatar goes through pick, a 320×320 crop and an OkHttp form post whose
 * callback reaches the UI through the @UiThread methods. Sex and birthday edits set the view text
 * first, then put a new server model carrying the current user's uid and ticket. initViews must
 * run before any click or activity result, because it creates avatarPicker and wires the dialog
 * listener.
 */
package com.sellero.shop.fragment.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.SexSelectDialog;
import com.sellero.shop.fragment.NickNameEditFragment_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.UserLoginModel_;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.ImagePicker2;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@org.androidannotations.annotations.EFragment(R.layout.fragment_main_user_info_layout)
public class MainUserInfoFragment
  extends BaseFragment
{
  @org.androidannotations.annotations.ViewById
  Toolbar toolbar;
  @org.androidannotations.annotations.ViewById
  ImageView avatarView;
  @org.androidannotations.annotations.ViewById
  TextView nicknameView;
  @org.androidannotations.annotations.ViewById
  TextView birthdayView;
  @org.androidannotations.annotations.ViewById
  TextView sexView;
  @org.androidannotations.annotations.ViewById
  TextView nameView;
  @org.androidannotations.annotations.ViewById
  TextView subscribeView;
  @org.androidannotations.annotations.ViewById
  TextView telView;
  @org.androidannotations.annotations.res.StringRes
  String title;
  @org.androidannotations.annotations.Bean(SexSelectDialog.class)
  DialogPresenter<String, Object> pickerDialog;
  /**
   * The load and both update methods replace these fields with new instances before each put, so a
   * model is never reused between requests.
   */
  @Model(async=true, lazy=true, orderBy = "myself")
  @ServerModel
  UserLoginModel_ userLoginModel;
  
  @Model(async=true, lazy=true, orderBy = "updateBirthday")
  @ServerModel
  NoDataModel_ birthdayModel;
  @Model(async=true, lazy=true, orderBy = "updateSex")
  @ServerModel
  NoDataModel_ sexModel;
  
  /**
   * Created in initViews; onActivityResult forwards to it so that picked and cropped images come
   * back through the callbacks set there.
   */
  ImagePicker2 avatarPicker;
  
  @org.androidannotations.annotations.AfterViews
  void initViews()
  {
    this.toolbar.setTitle("\u4e2a\u4eba\u8d44\u6599");
    // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
    this.toolbar.setBackgroundColor(-1);
    this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        handleBackPressed();
      }
    });
    this.avatarPicker = new ImagePicker2(getContext(), this);
    // onReceiveValue takes the picked Uri and asks for a 320×320 crop. onPicked receives the
    // resulting data string and uploads it as headImage along with the uid and ticket.
    this.avatarPicker.setSingleFileCallback(new ImagePicker2.PickResultListener()
    {
      public void onReceiveValue(Object value)
      {
    	onPickedUri((Uri) value);
      }
      
      public void onPicked(Uri uri, String data)
      {
        Map<String, String> map = new HashMap();
        map.put("uid", AppGlobals.currentUser.getUid());
        map.put("ticket", AppGlobals.currentUser.getTicket());
        map.put("headImage", data);
        postForm("https://preapi.shop.example/interface?action=upUsrHeadImg", map);
      }
      
      void onPickedUri(Uri uri)
      {
        // A null uri skips cropping, so nothing is uploaded.
        if (uri != null) {
        	avatarPicker.cropImage(uri, 320, 320);
        }
      }
    });
    this.pickerDialog.setListener(new DialogListenerAdapter()
    {
      // The label is set before the request is sent, so the view shows the choice whatever the
      // server replies.
      public void onConfirm(Object data)
      {
    	sexView.setText("男");
    	updateSex("1");
      }
      
      public void onCancel()
      {
    	sexView.setText("女");
    	updateSex("2");
      }
    });
  }
  
  public void onSupportVisible()
  {
    super.onSupportVisible();
    loadUserInfo();
  }
  
  @org.androidannotations.annotations.Click
  void pickAvatar()
  {
    this.avatarPicker.showPickerDialog();
  }
  
  @org.androidannotations.annotations.Click
  void editNickname()
  {
    // The editor opens pre-filled with the current nickname; this view is refilled whenever
    // onSupportVisible reloads the user.
    start(NickNameEditFragment_.builder().withDefaultNickName(this.nicknameView.getText().toString()).build());
  }
  
  @org.androidannotations.annotations.Click
  void chooseSex()
  {
    this.pickerDialog.bind("");
  }
  
  @org.androidannotations.annotations.Click
  void chooseBirthday()
  {
    int year = 2000;
    int month = 1;
    int day = 1;
    String birth = this.birthdayView.getText().toString();
    // Expects yyyy-MM-dd text, as written by onDateSet or cut to 10 characters by bindUserInfo.
    // For example, "1995-07-14" gives 1995, 7 and 14. Empty text falls back to 2000-01-01.
    if (TextUtils.isEmpty(this.birthdayView.getText()))
    {
      year = 2000;
      month = 1;
      day = 1;
    }
    else
    {
      year = Integer.parseInt(birth.substring(0, 4));
      month = Integer.parseInt(birth.substring(5, 7));
      day = Integer.parseInt(birth.substring(8, 10));
    }
    // Turns the 1-based month into DatePickerDialog's 0-based month, so 7 becomes 6. A January
    // date gives 0 here, which is then set to 12 with the year lowered by one; "1995-01-14" opens
    // at month index 12 of 1994.
    month = month - 1;
    if (month == 0)
    {
      month = 12;
      year--;
    }
    DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener()
    {
      public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
      {
        String month = "";
        String day = "";
        // Zero-pads the picker's month after adding 1, and also the day. For example, year 1995,
        // monthOfYear 6 and dayOfMonth 4 show "1995-07-04" and send "19950704".
        if (monthOfYear + 1 > 9) {
          month = "";
        } else {
          month = "0";
        }
        if (dayOfMonth > 9) {
          day = "";
        } else {
          day = "0";
        }
        birthdayView.setText(year + "-" + month + (monthOfYear + 1) + "-" + day + dayOfMonth);
        updateBirthday(year + month + (monthOfYear + 1) + day + dayOfMonth);
      }
    }, year, month, day);
    Calendar calendar = Calendar.getInstance();
    Date date = calendar.getTime();
    // The latest selectable date is the current moment, so future birthdays cannot be picked.
    dialog.getDatePicker().setMaxDate(date.getTime());
    dialog.show();
  }
  
  @org.androidannotations.annotations.Click
  void openShippingAddress()
  {
    OpenUrlModel model = new OpenUrlModel("\u6536\u8d27\u5730\u5740", "http://prewap.shop.example/user/shipping");
    HybridJumper.openUrl(this, model);
  }
  
  @org.androidannotations.annotations.Click
  void openWechatPage()
  {
    OpenUrlModel model = new OpenUrlModel("\u5173\u6ce8\u5fae\u4fe1\u516c\u4f17\u53f7", "http://prewap.shop.example/static/themes/default/module/guanzhu/guanzhu.html");
    HybridJumper.openUrl(getContext(), model);
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so that avatarPicker can handle its own picker and crop results; relies on
    // initViews having created it.
    this.avatarPicker.onActivityResult(requestCode, resultCode, data);
  }
  
  void loadUserInfo()
  {
    // Builds a new model on every call with the current uid and ticket and puts it to the server.
    // Code 1 binds the returned user; any other code toasts the server's message.
    Dialog progress = Action.$ProgressDialog().message(this.title).dialog();
    this.userLoginModel = new UserLoginModel_();
    this.userLoginModel.setUid(AppGlobals.currentUser.getUid());
    this.userLoginModel.setTicket(AppGlobals.currentUser.getTicket());
    Action.$PutModel(this.userLoginModel);
    // The failure flag is checked only when a progress dialog was created.
    if (Action.PutModel.Failed && progress != null)
    {
      progress.dismiss();
      Action.$Toast(R.string.toast_error_message);
    }
    if (progress != null)
    {
      progress.dismiss();
      if (this.userLoginModel.getCode() == 1)
      {
        bindUserInfo();
      }
      else
      {
        Action.$Toast(this.userLoginModel.getMsg());
      }
    }
  }
  
  @org.androidannotations.annotations.IgnoreWhen(org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
  void bindUserInfo()
  {
	// The birthday string "null" counts as unset. Longer values keep their first 10 characters, so
	// "1995-07-14 00:00:00" becomes "1995-07-14", the form chooseBirthday parses.
	UserLoginBean_ userLoginBean = this.userLoginModel.getUser();
	nicknameView.setText(userLoginBean.getNickname());
  
	Log.e("user===", userLoginBean.toString());
    if (userLoginBean.getBirthday().equals("null")) {
      birthdayView.setText("");
    } else {
      String timShort = null;
      if (userLoginBean.getBirthday().length() > 10) {
        timShort = userLoginBean.getBirthday().substring(0, 10);
      } else {
        timShort = userLoginBean.getBirthday();
      }
     
      birthdayView.setText(timShort);
    }
    if (userLoginBean.getTel().equals("")) {
      telView.setText("未绑定");
    } else {
      telView.setText(userLoginBean.getTel());
    }
    // Only codes 1, 2 and 3 get a label; any other code leaves the previous text in place.
    if (userLoginBean.getSex() == 1) {
      sexView.setText("男");
    } else if (userLoginBean.getSex() == 2) {
      sexView.setText("女");
    } else if (userLoginBean.getSex() == 3) {
      sexView.setText("未知");
    }
    nameView.setText(userLoginBean.getName());
    // The subscribe value is compared as a double, so only exactly 1.0 counts as subscribed.
    if (userLoginBean.getSubscribe() == 1.0D) {
      subscribeView.setText("已关注");
    } else {
      subscribeView.setText("未关注");
    }
    // An empty image URL falls back to the default drawable; both paths are cut to a circle.
    if (TextUtils.isEmpty(userLoginBean.getImgB())) {
      com.squareup.picasso.Picasso.with(getContext()).load(R.drawable.image_default).transform(new CircleTransform()).into(this.avatarView);
    } else {
      com.squareup.picasso.Picasso.with(getContext()).load(userLoginBean.getImgB()).transform(new CircleTransform()).into(this.avatarView);
    }
  }
  
  /**
   * Sends an async POST form. Map entries with null or empty values are left out, and fixed
   * version fields are added; iversion is the version with its dots removed, "3.5.06" → "3506".
   */
  void postForm(String url, Map<String, String> map)
  {
    okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();
    
    okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
    for (String key : map.keySet())
    {
      String value = map.get(key);
      if (!TextUtils.isEmpty(value)) {
        b.add(key, value);
      }
    }
    b.add("appver", "3.5.06");
    b.add("devicetype", "android");
    b.add("iversion", "3.5.06".replace(".", ""));
    
    okhttp3.FormBody body = b.build();
    okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
    // OkHttp runs these callbacks off the main thread, which is why all UI work goes through
    // showToast and showAvatar.
    httpClient.newCall(request).enqueue(new okhttp3.Callback()
    {
      public void onFailure(okhttp3.Call call, IOException e)
      {
    	showToast(getString(R.string.toast_error_message));
      }
      
      public void onResponse(okhttp3.Call call, okhttp3.Response response)
        throws IOException
      {
        // Success needs code 1 plus a "list" object holding "img_b". A missing key throws
        // JSONException, which is only printed, so the user then sees no toast.
        String rsp = response.body().string();
        try
        {
          JSONObject object = new JSONObject(rsp);
          int code = object.optInt("code");
          if (code == 1)
          {
            JSONObject data = object.getJSONObject("list");
            String avatar = data.getString("img_b");
            
            showAvatar(avatar);
            showToast("上传成功");
          }
          else
          {
            String msg = object.optString("msg");
           showToast(msg);
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }
  
  @org.androidannotations.annotations.UiThread
  void showToast(String text)
  {
	Action.$Toast(text);
  }
  
  @org.androidannotations.annotations.UiThread
  void showAvatar(String avatar)
  {
    // An empty URL shows the default drawable instead of loading nothing.
    if (!TextUtils.isEmpty(avatar)) {
      com.squareup.picasso.Picasso.with(getContext()).load(avatar).transform(new CircleTransform()).into(this.avatarView);
    } else {
      com.squareup.picasso.Picasso.with(getContext()).load(R.drawable.image_default).transform(new CircleTransform()).into(this.avatarView);
    }
  }
  
  void updateSex(final String sex)
  {
	// Sex is "1" or "2", as chosen by the dialog listener.
	sexModel = new NoDataModel_(); 
	this.sexModel.setUid(AppGlobals.currentUser.getUid());
	  this.sexModel.setTicket(AppGlobals.currentUser.getTicket());
	  this.sexModel.setSex(sex);

	Action.$PutModel(this.sexModel);
  }
  
  void updateBirthday(String birthday)
  {
	// Birthday arrives in the compact yyyyMMdd form built by onDateSet, e.g. "19950704".
	birthdayModel = new NoDataModel_(); 
	  this.birthdayModel.setUid(AppGlobals.currentUser.getUid());
	  this.birthdayModel.setTicket(AppGlobals.currentUser.getTicket());
	  this.birthdayModel.setBirthday(birthday);
	
    Action.$PutModel(this.birthdayModel);
  }
}
