/*
 * Lets the user view and edit the single notice for one area through four text fields. When the
 * fragment is first initialised, loadNotice fetches the area's notices and fills the form from the
 * first one. submit validates the trimmed fields, packs them into a one-element JSON array and
 * hands it to postUpdate. postUpdate posts that array over OkHttp, then on the UI thread posts a
 * sticky refresh event and calls handleBackPressed. The fields uid, ticket, noticeId, udpArr and
 * type carry state between these steps, and deleteNotice reuses uid, ticket, type and noticeId.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.rpc.DeleteNoticeOrBannerModel_;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.sellero.shop.rpc.bean.LiveNoticeLiveBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.UiThreadExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EFragment(R.layout.fragment_live_notice_live_manage_layout)
public class LiveNoticeLiveManageFragment extends BaseFragment {

    @ViewById
    TextView submitButton;
    @ViewById
    TextView clearTitleButton;
    @ViewById
    TextView clearContactsButton;
    @ViewById
    TextView clearTelButton;
    @ViewById
    TextView clearAddressButton;
    @ViewById
    EditText titleEdit;
    @ViewById
    EditText contactsEdit;
    @ViewById
    EditText telEdit;
    @ViewById
    EditText addressEdit;
    /**
     * Each container is shown and hidden together with its matching clear button by the
     * text-change handlers below.
     */
    @ViewById
    View clearTitleContainer;
    @ViewById
    View clearContactsContainer;
    @ViewById
    View clearTelContainer;
    @ViewById
    View clearAddressContainer;

    /**
     * Message for the progress dialogs that loadNotice and deleteNotice open.
     */
    @StringRes
    String progressMessage;

    /**
     * Area id, supplied as a fragment argument and sent as area_id in the notice query.
     */
    @FragmentArg
    String area;

    /**
     * Copied from the current user in setupClearButtons; stays null when no user is signed in, and
     * postUpdate then leaves it out of the form.
     */
    String uid;
    String ticket;
    /**
     * JSON array text built by submit and sent as the udp_arr form field; reset to an empty string
     * after a successful update.
     */
    String udpArr;
    /**
     * Trimmed copies of the four fields, taken in submit.
     */
    String title;
    String contacts;
    String tel;
    String address;

    /**
     * Replaced by the model's list in showNotice, so it can become null after a load.
     */
    List<LiveNoticeLiveBean> notices = new ArrayList<>();

    // {uid}, {ticket} and {area} are filled from the fields of the same name
    @Model(query = "uid={uid}&ticket={ticket}&area_id={area}", orderBy = "liveNoticeAndBanner", async = true, lazy = true)
    @ServerModel
    LiveNoticeAndBannerModel_ liveNoticeModel;

    /**
     * Taken from getData() of the first loaded notice; sent as "id" in the update and as the
     * position id in a delete, and null until a notice loads.
     */
    String noticeId;

    @Model(orderBy = "deleteNoticeOrBanner", async = true, lazy = true)
    @ServerModel
    DeleteNoticeOrBannerModel_ deleteNoticeModel;

    /**
     * Sent as the "type" form field in postUpdate and passed to setType in deleteNotice.
     */
    int type = 3;

    @AfterViews
    void setupClearButtons() {
        // Pressed and disabled states share one colour, so the button looks the same when touched
        // as when disabled.
        submitButton.setBackgroundDrawable(DrawableBuilder.create().normalColor(Color.parseColor("#e02e24")).cornerRadius(12).pressedColor(Color.parseColor("#999999")).disabledColor(Color.parseColor("#999999")).build());
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }
        // Emptying a field fires its text-change handler, which hides this button and its
        // container again.
        clearTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleEdit.setText("");
            }
        });
        clearContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactsEdit.setText("");
            }
        });
        clearTelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telEdit.setText("");
            }
        });
        clearAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEdit.setText("");
            }
        });
    }

    /**
     * The clear button and its container are visible only while the field holds text; the three
     * handlers below apply the same rule to their own fields.
     */
    @AfterTextChange
    void onTitleChanged(Editable s) {
        if (s.length() == 0) {
            clearTitleButton.setVisibility(View.GONE);
            clearTitleContainer.setVisibility(View.GONE);
        } else {
            clearTitleButton.setVisibility(View.VISIBLE);
            clearTitleContainer.setVisibility(View.VISIBLE);
        }
    }

    @AfterTextChange
    void onContactsChanged(Editable s) {
        if (s.length() == 0) {
            clearContactsButton.setVisibility(View.GONE);
            clearContactsContainer.setVisibility(View.GONE);
        } else {
            clearContactsButton.setVisibility(View.VISIBLE);
            clearContactsContainer.setVisibility(View.VISIBLE);
        }
    }

    @AfterTextChange
    void onTelChanged(Editable s) {
        if (s.length() == 0) {
            clearTelButton.setVisibility(View.GONE);
            clearTelContainer.setVisibility(View.GONE);
        } else {
            clearTelButton.setVisibility(View.VISIBLE);
            clearTelContainer.setVisibility(View.VISIBLE);
        }
    }

    @AfterTextChange
    void onAddressChanged(Editable s) {
        if (s.length() == 0) {
            clearAddressButton.setVisibility(View.GONE);
            clearAddressContainer.setVisibility(View.GONE);
        } else {
            clearAddressButton.setVisibility(View.VISIBLE);
            clearAddressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading starts here, so the query placeholders use the uid and ticket set in
        // setupClearButtons.
        loadNotice();
    }

    void loadNotice() {
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();

        Action.$LoadModel(liveNoticeModel);

        // Failure branch of the load: closes the dialog, shows the generic error toast and empties
        // the form.
        if (Action.LoadModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
            clearForm();
        }

        // Null-checked because the dialog action may return no dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showNotice();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showNotice() {
        // A code of 1 selects the success branch; any other code shows the server's message and
        // leaves the form unchanged.
        if (liveNoticeModel.getCode() == 1) {
            notices = liveNoticeModel.getLivenotice();
            // A null or empty list empties the form, so no fields from an earlier load remain.
            if (notices != null && notices.size() != 0) {
                // Only the first notice is shown; any others are ignored.
                LiveNoticeLiveBean notice = notices.get(0);
                noticeId = notice.getData();
                titleEdit.setText(notice.getTitle());
                contactsEdit.setText(notice.getContacts());
                telEdit.setText(notice.getTel());
                addressEdit.setText(notice.getAddress());

            } else {
                clearForm();
            }
        } else {
            Action.$Toast(liveNoticeModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void clearForm() {
        titleEdit.setText("");
        contactsEdit.setText("");
        telEdit.setText("");
        addressEdit.setText("");
    }

    @Click
    void submit() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view with a
        // window token exists, because hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        title = titleEdit.getText().toString().trim();
        contacts = contactsEdit.getText().toString().trim();
        tel = telEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        // Checks run in field order and stop at the first empty one: a title of "   " trims to ""
        // and gives the title toast even if every other field is also empty.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(getContext(), "缺少标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contacts)) {
            Toast.makeText(getContext(), "联系人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tel)) {
            Toast.makeText(getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(getContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
        } else {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so "id" is absent from the
                // object when no notice has been loaded.
                object.put("id", noticeId);
                object.put("title", title);
                object.put("contacts", contacts);
                object.put("tel", tel);
                object.put("address", address);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            udpArr = array.toString();
            postUpdate();
        }
    }

    /**
     * Shows its own progress dialog and sends uid, ticket, type and udp_arr as a form.
     */
    void postUpdate() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("提交中...");
        progressDialog.show();
        // A new client is built for every submit.
        final OkHttpClient postClient = new OkHttpClient();
        // The get() set here is replaced by post() below, so the request goes out as a POST with a
        // form body.
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://api.shop.example/interface?action=updateLiveBannerOrNoticeByArea&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS).get();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Missing credentials are left out of the form rather than sent as empty values.
        if (uid != null) formBodyBuilder.add("uid", uid);
        if (ticket != null) formBodyBuilder.add("ticket", ticket);
        formBodyBuilder.add("type", type + "");
        formBodyBuilder.add("udp_arr", udpArr);
        // enqueue returns at once; both callbacks run on an OkHttp background thread.
        postClient.newCall(requestBuilder.post(formBodyBuilder.build()).build()).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                // Dialog and toast work must run on the UI thread, so it is posted there with no
                // delay.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                    }
                }, 0L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpdateNoticeOrBannerModel parsed;
                // Any exception while reading or parsing, or a null result from Gson such as for
                // an empty body, ends in onFailure on the same call, which closes the dialog and
                // shows the error toast.
                try {
                    String json = response.body().string();
                    parsed = new Gson().fromJson(json, UpdateNoticeOrBannerModel.class);
                } catch (Exception e) {
                    parsed = null;
                }
                if (parsed == null) {
                    onFailure(call, new IOException("Unreadable response"));
                    return;
                }
                final UpdateNoticeOrBannerModel updateNoticeModel = parsed;
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        udpArr = "";
                        // Posted sticky, so a subscriber that registers after this point still
                        // receives the refresh tag.
                        EventBus.getDefault().postSticky("tag_start_refresh_from_live_manage", new Object[]{new NULL()});
                        Toast.makeText(OGGWApplication_.getInstance(), updateNoticeModel.getMsg(), Toast.LENGTH_SHORT).show();
                        // Runs after the toast so the server's message is still shown as the
                        // screen is left.
                        handleBackPressed();
                    }
                }, 0L);
            }
        });
    }

    /**
     * Builds a fresh delete model from uid, ticket, type and noticeId rather than using the
     * injected one.
     */
    void deleteNotice() {
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        deleteNoticeModel = new DeleteNoticeOrBannerModel_();
        deleteNoticeModel.setUid(uid);
        deleteNoticeModel.setTicket(ticket);
        deleteNoticeModel.setType(type);
        deleteNoticeModel.setPositionid(noticeId);

        Action.$PutModel(deleteNoticeModel);

        // Failure branch of the put: closes the dialog and shows the generic error toast.
        if (Action.PutModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A code other than 1 shows the server's message; a code of 1 shows nothing.
        if (deleteNoticeModel.getCode() != 1) {
            Action.$Toast(deleteNoticeModel.getMsg());
        }
    }
}
