/*
 * Manages the live notice list for one area: once the fragment is first shown it loads the area's
 * notices through ln_model and shows them in noticeList, adding one blank entry when none come
 * back. The notices list is shared state that the adapter displays and that add, delete and save
 * all edit in place, passing it back to the adapter after each change. A delete request arrives as
 * an event carrying a position: unsaved entries are dropped locally, while saved ones go through a
 * confirm dialog and dl_model. Saving checks every title, serializes the list as JSON, posts it
 * with OkHttp and reloads the list after the reply.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.sellero.shop.adapter.LiveNoticeAdapter;
import com.sellero.shop.dialog.DeleteBannerOrNoticeDialog;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.live.listener.LazyLoadListener;
import com.sellero.shop.rpc.DeleteNoticeOrBannerModel_;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.sellero.shop.rpc.bean.LiveNoticeBean;
import com.sellero.shop.rpc.bean.UpdateNoticeOrBannerBean;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.UiThreadExecutor;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_live_banner_manage_layout)
public class LiveBannerManageFragment extends BaseFragment implements LazyLoadListener {

    /**
     * Event tag that getDelData subscribes to; posting an int position under it asks for that
     * notice to be deleted.
     */
    public static final String NOTICE_DELETE_TAG = "tag_notice_del";
    @ViewById TextView submitButton;
    @ViewById RecyclerViewFinal noticeList;

    @FragmentArg String area;
    /**
     * The query takes uid, ticket and area from the fields of the same names, so initViews must
     * set uid and ticket before loadNotices runs.
     */
    @Model(async = true, lazy = true, orderBy = "liveNoticeAndBanner", query = "uid={uid}&ticket={ticket}&area_id={area}")
    @ServerModel
    LiveNoticeAndBannerModel_ ln_model;
    /**
     * deleteNotice replaces this with a new instance on each call before setting its fields.
     */
    @Model(async = true, lazy = true, orderBy = "deleteNoticeOrBanner")
    @ServerModel
    DeleteNoticeOrBannerModel_ dl_model;

    @StringRes
    String progressMessage;
    @Bean
    LiveNoticeAdapter noticeAdapter;
    @Bean(DeleteBannerOrNoticeDialog.class)
    DialogPresenter confirmDialog;

    String uid;
    String ticket;
    /**
     * JSON array built by saveNotices and sent as the udp_arr form field; it is cleared after a
     * successful reply.
     */
    String noticesJson;
    /**
     * Server id of the notice chosen for deletion; an empty value means the entry was never saved.
     */
    String noticeDataId;
    /**
     * Index into notices that deleteNotice removes once the server confirms; getDelData sets it.
     */
    int deletePosition;

    List<String> stringList = new ArrayList<>();
    /**
     * Sent as the type field both when deleting and when submitting; nothing in this class changes
     * it from 1.
     */
    int noticeType = 1;

    @AfterViews
    void initViews() {
        // The disabled colours take effect whenever the code calls setEnabled(false) on the
        // button.
        submitButton.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.parseColor("#e02e24"))
                .cornerRadius(12)
                .disabledColor(Color.parseColor("#999999"))
                .disabledStrokeColor(Color.parseColor("#999999"))
                .build());
        // With no logged-in user, uid and ticket stay null, and submitNotices then leaves them out
        // of the form.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        noticeList.setLayoutManager(manager);
        noticeList.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#eeeeee"), 1));
        noticeList.setAdapter(noticeAdapter);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading waits until the fragment is first shown instead of running in initViews.
        loadNotices();
    }

    /**
     * Backing list shared with the adapter; positions that arrive in delete events are indexes
     * into this list.
     */
    List<LiveNoticeBean> notices = new ArrayList<>();

    void loadNotices() {
        final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(ln_model);
        if (Action.LoadModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        showNotices();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showNotices() {
        // A code of 1 means success. Any other code shows the server message and disables submit.
        if (ln_model.getCode() == 1) {
            notices = ln_model.getNotices();
            if (notices == null || notices.size() == 0) {
                if (notices == null) {
                    notices = new ArrayList<>();
                }
                // An empty result gets one blank notice through addNotice, which also enables
                // submit; with no entries, its title loop does nothing.
                addNotice();
            } else {
                noticeAdapter.setData(notices);
            }
        } else {
            Action.$Toast(ln_model.getMsg());
            submitButton.setEnabled(false);
        }
    }

    @Subscriber(tag = NOTICE_DELETE_TAG)
    void getDelData(int position) {
        deletePosition = position;
        noticeDataId = notices.get(position).getData();
        if (TextUtils.isEmpty(noticeDataId)) {
            notices.remove(position);
            noticeAdapter.setData(notices);
            if (notices == null || notices.size() == 0) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        } else {
            confirmDialog.bind("");
            // Only the confirm callback starts the server delete; deletePosition and noticeDataId
            // keep the values set above until then.
            confirmDialog.setListener(new DialogListenerAdapter() {
                @Override
                public void onConfirm(Object data) {
                    deleteNotice();
                }
            });
        }
    }

    void deleteNotice() {
        final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        dl_model = new DeleteNoticeOrBannerModel_();
        dl_model.setUid(uid);
        dl_model.setTicket(ticket);
        dl_model.setType(noticeType);
        dl_model.setPositionid(noticeDataId);
        Action.$PutModel(dl_model);
        if (Action.PutModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // The entry is removed locally only after the server returns code 1, so the list matches
        // the server.
        if (dl_model.getCode() == 1) {
            notices.remove(deletePosition);
            noticeAdapter.setData(notices);
            if (notices == null || notices.size() == 0) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        } else {
            Action.$Toast(dl_model.getMsg());
        }

    }

    @Override
    public void onLazyLoad() {
        // Adding is triggered through LazyLoadListener.onLazyLoad and follows the same rules as
        // the empty-list case.
        addNotice();
    }

    void addNotice() {
        // Adding is refused while any existing notice has a null, empty or whitespace-only title,
        // so each entry must get a title before another can be added.
        for (int i = 0; i < notices.size(); i++) {
            String title = notices.get(i).getTitle();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(getContext(), "标题不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(title.trim())) {
                Toast.makeText(getContext(), "标题不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The limit is checked with equality at six entries. A new entry goes in at index 0, so
        // the list shows it first and scrolls to it.
        if (notices.size() == 6) {
            Toast.makeText(getContext(), "直播公告最多可以添加6个！", Toast.LENGTH_SHORT).show();
        } else {
            notices.add(0, new LiveNoticeBean());
            noticeAdapter.setData(notices);
            noticeList.smoothScrollToPosition(0);
            if (!submitButton.isEnabled()) {
                submitButton.setEnabled(true);
            }
        }

    }

    List<UpdateNoticeOrBannerBean> updateBeans = new ArrayList<>();

    @Click
    void saveNotices() {
        // Hides the soft keyboard only when a focused view with a window token exists.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Submit stays disabled while checking and while the request is running; each early return
        // and each reply path turns it back on.
        submitButton.setEnabled(false);
        if (updateBeans != null) updateBeans.clear();
        // updateBeans is rebuilt from notices in the same order, and the first invalid title stops
        // the whole save.
        for (int i = 0; i < notices.size(); i++) {
            UpdateNoticeOrBannerBean bean = new UpdateNoticeOrBannerBean();
            LiveNoticeBean lnb = notices.get(i);
            String title = lnb.getTitle();
            String url = lnb.getUrl();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(getContext(), "标题不能为空！", Toast.LENGTH_SHORT).show();
                submitButton.setEnabled(true);
                return;
            } else {
                // Only Chinese characters, letters, digits, underscore and common punctuation are allowed
                boolean matches = Pattern.matches("^[\\u4E00-\\u9FA5A-Za-z0-9_,，。.;：!?！？]+$", title.trim());
                // The pattern is tested against the trimmed title, so leading and trailing spaces
                // pass. Any other character outside the allowed set, such as an inner space in "a
                // b", rejects the save.
                if (!matches) {
                    Toast.makeText(getContext(), "标题不能输入特殊字符！", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    return;
                }
            }
            bean.setTitle(title.trim());
            if (!TextUtils.isEmpty(url)) bean.setUrl(url.trim());
            // The id is copied from the notice's data value as it is, so an entry without one is
            // sent with that id unset.
            bean.setId(lnb.getData());
            updateBeans.add(bean);
        }
        noticesJson = new Gson().toJson(updateBeans);
        submitNotices();
    }

    void submitNotices() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("提交中...");
        progressDialog.show();
        // A new client is built on each submit. The builder calls get(), but post() later replaces
        // the method, so the request goes out as a form POST.
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://preapi.store.example/interface?action=updateLiveBannerOrNoticeByArea&appver=3.5.06&devicetype=android&platform=android"
                        + AppConstants.VERSION_QUERY_PARAMS)
                .get();
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (uid != null) formBuilder.add("uid", uid);
        if (ticket != null) formBuilder.add("ticket", ticket);
        formBuilder.add("type", "" + noticeType);
        formBuilder.add("udp_arr", noticesJson);
        Call call = httpClient.newCall(requestBuilder.post(formBuilder.build()).build());
        // OkHttp runs these callbacks off the main thread, so every dialog, button and toast
        // update is posted through UiThreadExecutor.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) progressDialog.dismiss();
                        // The null check allows for the callback arriving when submitButton is
                        // null.
                        if (submitButton != null && !submitButton.isEnabled()) {
                            submitButton.setEnabled(true);
                        }
                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                    }
                }, 0L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, before any switch to the UI
                // thread.
                String body = response.body().string();
                UpdateNoticeOrBannerModel parsed = null;
                try {
                    parsed = new Gson().fromJson(body, UpdateNoticeOrBannerModel.class);
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                // A body that Gson cannot parse, or that parses to null, goes to onFailure, giving
                // the same error toast and button reset as a network failure.
                if (parsed == null) {
                    onFailure(call, new IOException("Unreadable response"));
                    return;
                }
                final UpdateNoticeOrBannerModel updateNoticeOrBannerModel = parsed;
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) progressDialog.dismiss();
                        if (submitButton != null && !submitButton.isEnabled()) {
                            submitButton.setEnabled(true);
                        }
                        Toast.makeText(OGGWApplication_.getInstance(), updateNoticeOrBannerModel.getMsg(), Toast.LENGTH_SHORT).show();
                        // The list is reloaded after any parsed reply, whatever its code, provided
                        // this save sent at least one bean; updateBeans and noticesJson are
                        // cleared before the reload.
                        if (updateBeans != null && updateBeans.size() != 0) {
                            updateBeans.clear();
                            noticesJson = "";
                            loadNotices();
                        }
                    }
                }, 0L);
            }
        });
    }

}
