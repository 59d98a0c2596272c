/*
 * Manages up to six live-stream banners for one area. It loads them from the server, lets the user
 * add blank entries, pick and crop an image for each one, delete entries, and submit the whole
 * list as one JSON form field. Two lists are kept index-aligned: banners feeds the adapter, and
 * updateBeans holds the id, link and uploaded image URL that a submit sends, so every add, remove
 * or reload must touch both at the same index. Row actions arrive as event-bus calls tagged
 * PICK_TAG or DELETE_TAG, which store selectedPosition for the picker callback or the delete
 * request. A submit that gets a response reloads the list from the server.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveBannerAdapter;
import com.sellero.shop.dialog.DeleteBannerOrNoticeDialog;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.live.listener.LazyLoadListener;
import com.sellero.shop.rpc.DeleteNoticeOrBannerModel_;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.sellero.shop.rpc.bean.LiveBannerBean;
import com.sellero.shop.rpc.bean.UpdateNoticeOrBannerBean;
import com.sellero.shop.util2.ImagePicker2;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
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
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_live_banner_manage_layout)
public class LiveBannerManageFragment3 extends BaseFragment implements LazyLoadListener {

    @ViewById
    RecyclerViewFinal bannerList;
    @ViewById
    TextView submitButton;

    @FragmentArg
    String area;

    /**
     * Lazy, so nothing is fetched until loadBanners calls $LoadModel; the query placeholders name
     * the uid, ticket and area fields held by this class.
     */
    @Model(orderBy = "liveNoticeAndBanner", query = "uid={uid}&ticket={ticket}&area_id={area}", lazy = true, async = true)
    @ServerModel LiveNoticeAndBannerModel_ liveBannerModel;
    /**
     * deleteBanner replaces this instance with a fresh one before each request, so the fields of
     * one delete do not carry over to the next.
     */
    @Model(orderBy = "deleteNoticeOrBanner", lazy = true, async = true)
    @ServerModel DeleteNoticeOrBannerModel_ deleteBannerModel;

    @Bean
    LiveBannerAdapter bannerAdapter;
    @Bean(DeleteBannerOrNoticeDialog.class)
    DialogPresenter confirmDialog;

    @StringRes
    String progressMessage;

    /**
     * bannerJson carries the serialized list from submitBanners to uploadBanners, and positionId
     * holds the server id of the entry awaiting delete confirmation.
     */
    String uid, ticket, bannerJson, positionId;
    ImagePicker2 imagePicker;
    /**
     * Written by the pick and delete subscribers and read later by onPicked and deleteBanner, so
     * it must still point at the same row when those callbacks run.
     */
    int selectedPosition;
    /**
     * Sent as the type field in both the delete and the update requests.
     */
    int bannerType = 2;

    List<LiveBannerBean> banners = new ArrayList<>();
    List<UpdateNoticeOrBannerBean> updateBeans = new ArrayList<>();
    public static final String PICK_TAG = "tag_pick", DELETE_TAG = "tag_del";

    @AfterViews
    void initViews() {
        // The button is red when enabled and grey when disabled or pressed, so the setEnabled
        // calls throughout this class are visible to the user.
        submitButton.setBackgroundDrawable(DrawableBuilder.create().normalColor(Color.parseColor("#e02e24"))
                .cornerRadius(12).disabledColor(Color.parseColor("#999999")).pressedColor(Color.parseColor("#999999"))
                .build());

        // Without a current user, uid and ticket stay null; uploadBanners then leaves both fields
        // out of the form.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bannerList.setLayoutManager(layoutManager);
        bannerList.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eeeeee"), 1));
        bannerList.setAdapter(bannerAdapter);

        imagePicker = new ImagePicker2(getContext(), this);

        // onReceiveValue gets the raw picked image and sends it to cropping. onPicked gets the
        // local result plus the uploaded URL. The local URI is shown in the row, and the remote
        // URL goes into updateBeans at selectedPosition for the next submit.
        imagePicker.setSingleFileCallback(new ImagePicker2.PickResultListener() {
            @Override
            public void onReceiveValue(Object result) {
                cropPickedImage((Uri) result);
            }

            @Override
            public void onPicked(Uri uri, String imageUrl) {
                banners.get(selectedPosition).setImagea(uri.toString());
                updateBeans.get(selectedPosition).setImagea(imageUrl);
                bannerAdapter.notifyItemChanged(selectedPosition);
            }

            public void cropPickedImage(Uri uri) {
                if (uri != null) {
                    // The crop output file is named with the current time in milliseconds, so each
                    // crop writes to a new file in the picker's storage directory.
                    File unCroppedFile = new File(ImagePicker2.storageDir + File.separator + System.currentTimeMillis() + ".jpg");
                    imagePicker.cropImage(uri, Uri.fromFile(unCroppedFile), 5, 2, 750, 300, 276);
                }
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The first load happens when the fragment first becomes visible, not when its views are
        // created.
        loadBanners();
    }

    void loadBanners() {

        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();

        // refreshBanners runs after this on both paths and decides success by the model's code.
        Action.$LoadModel(liveBannerModel);

        if (Action.LoadModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        refreshBanners();

    }

    /**
     * Skipped once the view is destroyed, because every branch touches views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void refreshBanners() {
        // Code 1 means success. updateBeans is then rebuilt from the fresh list, taking each id
        // from getData() and copying the url. imagea is left empty, so a submit sends an image
        // only for rows given a new picture. For example, three returned banners give three update
        // beans in the same order. An empty or null list instead gets one blank entry from
        // addEmptyBanner.
        if (liveBannerModel.getCode() == 1) {
            if (updateBeans != null && updateBeans.size() != 0) {
                updateBeans.clear();
            }
            bannerJson = "";

            banners = liveBannerModel.getBanners();

            if (banners != null && banners.size() != 0) {
                bannerList.setVisibility(View.VISIBLE);

                bannerAdapter.setData(banners);
                for (int i = 0; i < banners.size(); i++) {
                    LiveBannerBean bean = banners.get(i);
                    UpdateNoticeOrBannerBean updateBean = new UpdateNoticeOrBannerBean();
                    updateBean.setId(bean.getData());
                    updateBean.setUrl(bean.getUrl());
                    updateBeans.add(updateBean);
                }
            } else {
                if (banners == null) {
                    banners = new ArrayList<>();
                }
                addEmptyBanner();
            }
        } else {
            Action.$Toast(liveBannerModel.getMsg());
            // On an error code the server's message is shown and submit stays disabled until an
            // entry is added.
            submitButton.setEnabled(false);
        }

    }

    /**
     * Called by the host through LazyLoadListener to add a blank entry.
     */
    @Override
    public void onLazyLoad() {
        addEmptyBanner();
    }

    void addEmptyBanner() {

        bannerList.setVisibility(View.VISIBLE);

        // Adding is refused while any entry still lacks an image, so at most one blank row exists
        // at a time.
        for (int i = 0; i < banners.size(); i++) {
            if (TextUtils.isEmpty(banners.get(i).getImagea())) {
                Toast.makeText(getContext(), "请上传图片！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The limit is six entries. With six present, a toast is shown and nothing is added.
        // Otherwise the blank entry goes in at index 0 of both lists, keeping them aligned, and
        // the list scrolls to the top.
        if (banners.size() >= 6) {
            Toast.makeText(getContext(), "banner图最多可以添加6个！", Toast.LENGTH_SHORT).show();
        } else {
            banners.add(0, new LiveBannerBean());
            updateBeans.add(0, new UpdateNoticeOrBannerBean());
            bannerAdapter.setData(banners);
            bannerList.smoothScrollToPosition(0);

            if (!submitButton.isEnabled()) {
                submitButton.setEnabled(true);
            }
        }

    }

    /**
     * Fired when a row's image is tapped; the row index is stored before the picker opens so
     * onPicked knows which row to update.
     */
    @Subscriber(tag = PICK_TAG)
    void getPicPick(int position) {
        this.selectedPosition = position;
        imagePicker.showPickerDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so the picker receives its pick and crop results.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Subscriber(tag = DELETE_TAG)
    void getDelData(int position) {

        selectedPosition = position;
        LiveBannerBean liveBannerBean = banners.get(position);
        // getData() is the server id. An empty id marks an entry that exists only locally.
        positionId = liveBannerBean.getData();

        // Local-only entries are removed from both lists at once, with no request. Submit is
        // disabled once the list is empty.
        if (TextUtils.isEmpty(positionId)) { // 空的时候
            banners.remove(position);
            updateBeans.remove(position);
            bannerAdapter.setData(banners);
            if (banners == null || banners.size() == 0) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        } else {
            // Entries saved on the server go through the confirmation dialog, and only its confirm
            // callback sends the delete request.
            confirmDialog.bind("");
            confirmDialog.setListener(new DialogListenerAdapter() {
                @Override
                public void onConfirm(Object arg) {
                    deleteBanner();
                }
            });

        }

    }

    /**
     * Sends uid, ticket, type and the stored positionId. On code 1 the entry at selectedPosition
     * is removed from both lists, and submit is disabled if none remain; any other code shows the
     * server message.
     */
    void deleteBanner() {
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();

        deleteBannerModel = new DeleteNoticeOrBannerModel_();
        deleteBannerModel.setUid(uid);
        deleteBannerModel.setTicket(ticket);
        deleteBannerModel.setType(bannerType);
        deleteBannerModel.setPositionid(positionId);

        Action.$PutModel(deleteBannerModel);

        if (Action.PutModel.Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (deleteBannerModel.getCode() == 1) {
            banners.remove(selectedPosition);
            updateBeans.remove(selectedPosition);
            bannerAdapter.setData(banners);
            if (banners == null || banners.size() == 0) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        } else {
            Action.$Toast(deleteBannerModel.getMsg());
        }
    }

    @Click
    void submitBanners() {
        // The soft keyboard is hidden first, and only when a focused view with a window token
        // exists.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Disabled to block double submits. It is re-enabled on a validation failure, a JSON
        // error, or either network callback.
        submitButton.setEnabled(false);

        JSONArray jsonArray = new JSONArray();

        // Each entry becomes one object. url is always present, id only for server entries, and
        // imagea only when a new image was uploaded. An unchanged saved banner gives url and id; a
        // new row with a picked image gives url and imagea. A row without an image stops the whole
        // submit.
        for (int i = 0; i < banners.size(); i++) {

            LiveBannerBean bean = banners.get(i);
            JSONObject jsonObject = new JSONObject();
            UpdateNoticeOrBannerBean updateBean = updateBeans.get(i);
            String url = bean.getUrl();

            if (TextUtils.isEmpty(bean.getImagea())) {
                Toast.makeText(getContext(), "请上传图片！", Toast.LENGTH_SHORT).show();
                submitButton.setEnabled(true);
                return;
            }
            try {
                jsonObject.put("url", url);

                if (updateBean != null) {
                    if (!TextUtils.isEmpty(updateBean.getId())) {
                        jsonObject.put("id", updateBean.getId());
                    }
                    if (!TextUtils.isEmpty(updateBean.getImagea())) {
                        jsonObject.put("imagea", updateBean.getImagea());
                    }
                }

                // updateBeans.get(i) only yields null if a null element was stored, and such rows
                // are left out of the array.
                if (updateBean != null) {
                    jsonArray.put(jsonObject);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                submitButton.setEnabled(true);
            }

        }

        bannerJson = jsonArray.toString();

        uploadBanners();
    }

    void uploadBanners() {

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("提交中...");
        progressDialog.show();

        okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();

        // The get() call is replaced by post() when the request is built, so the request is sent
        // as a form POST.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .url("https://preapi.shop.example/interface?action=updateLiveBannerOrNoticeByArea&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS)
                .get();

        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        if (uid != null) formBuilder.add("uid", uid);
        if (ticket != null) formBuilder.add("ticket", ticket);
        formBuilder.add("type", bannerType + "");
        // udp_arr carries the JSON array built in submitBanners.
        formBuilder.add("udp_arr", bannerJson);

        okhttp3.Request request = requestBuilder.post(formBuilder.build()).build();
        okhttp3.Call call = httpClient.newCall(request);

        // OkHttp runs these callbacks on a background thread, so every dialog, button and toast
        // change is posted to the UI thread with no delay.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        submitButton.setEnabled(true);
                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                    }
                }, 0L);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is kept in a local before parsing.
                final String body = response.body().string();
                // body is parsed on the callback thread, and only UI work is posted.
                UpdateNoticeOrBannerModel parsed = null;
                try {
                    parsed = new Gson().fromJson(body, UpdateNoticeOrBannerModel.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // A body that cannot be parsed is handled as a network failure: the dialog is
                // dismissed, the button re-enabled and the generic error toast shown.
                if (parsed == null) {
                    onFailure(call, new IOException("Unreadable response"));
                    return;
                }
                final UpdateNoticeOrBannerModel model = parsed;
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        submitButton.setEnabled(true);
                        // The server message is shown whatever the result code. A non-empty
                        // updateBeans then triggers a reload, which replaces both lists with the
                        // server's current state.
                        Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        if (updateBeans != null && updateBeans.size() != 0) {
                            loadBanners();
                        }
                    }
                }, 0L);
            }
        });

    }

}
