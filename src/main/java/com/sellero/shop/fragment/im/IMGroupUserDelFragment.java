/*
 * Lists a group chat's members so the user can pick some to remove, then sends the removal
 * request. After the views are bound, setupViews wires the member list, the index bar, the sticky
 * headers and a horizontal strip of picked members, then calls loadGroupInfo. loadGroupInfo loads
 * the group through the model and hands the member list to loadGroupUsers, which feeds the search
 * engine, adapter, index bar and decoration. Each tap toggles a member in selectedUids and
 * selectedUsers, and refreshSelectionUI mirrors both lists in the confirm button and the strip.
 * Confirm turns the picked ids into JSON, and kickOutUsers posts it and goes back once the server
 * returns code 1.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.base.BaseFragment;
import com.sellero.base.search.engine.SearchEngine;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatGroupUserAdapter;
import com.sellero.shop.adapter.ChatGroupUserDelAdapter;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.sellero.shop.rpc.bean.IMChatCreateGroupListBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_im_add_group_layout)
@com.github.mzule.activityrouter.annotation.Router(value = "im_group_user_del")
public class IMGroupUserDelFragment extends BaseFragment {

    /**
     * Lists the removable members; its items carry the selected flag that the click handler flips.
     */
    @Bean
    ChatGroupUserDelAdapter userAdapter;
    /**
     * Shows the picked members in the horizontal strip and is fed from selectedUsers.
     */
    @Bean
    ChatGroupUserAdapter selectedAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Gets its source list only in loadGroupUsers; its results replace the adapter data while
     * searching.
     */
    SearchEngine<IMGroupUserInfoBean> searchManager;
    /**
     * Draws sticky group headers, starting from an empty list; it must get the same list as the
     * adapter and index bar each time the data changes, or the headers drift from the rows.
     */
    SuspensionDecoration suspensionDecoration;

    @ViewById
    TextView cancelButton;
    @ViewById
    TextView confirmButton;
    @ViewById
    TextView rightMenuButton;
    @ViewById
    TextView titleText;
    @ViewById
    TextView emptyHintText;
    @ViewById
    RecyclerViewFinal userListView;
    @ViewById
    IndexBar indexBar;
    @ViewById
    TextView indexFloatingText;
    @ViewById
    RecyclerView selectedUsersView;
    @ViewById
    EditText searchEditText;

    /**
     * Replaced with a fresh instance in loadGroupInfo before each load.
     */
    @Model(async = true, lazy = true, orderBy = "imchat_group_info")
    @ServerModel
    IMChatGroupInfoModel_ groupInfoModel;
    /**
     * Group id from the fragment arguments, used both to load the group and in the removal
     * request.
     */
    @FragmentArg
    String chatId;
    /**
     * Kept in step with selectedUsers: an id and its bean are added or removed together, so the
     * count on the confirm button (from ids) matches the strip (from beans).
     */
    List<String> selectedUids = new ArrayList<>();
    List<IMGroupUserInfoBean> selectedUsers = new ArrayList<>();
    String userUid;
    String userTicket;
    /**
     * Rebuilt on every confirm from selectedUids and sent as the chat_uid form field.
     */
    List<IMChatCreateGroupListBean> chatUsers = new ArrayList<>();
    String chatUserJson;
    int maxSelectCount = 0;

    @StringRes
    String progressMessage;

    /**
     * Set in setupViews; hideKeyboard reads it, so the touch listeners depend on setupViews having
     * run first.
     */
    InputMethodManager inputMethodManager;

    @AfterViews
    void setupViews() {
        // With no current user, userUid and userTicket stay null.
        if (AppGlobals.currentUser != null) {
            userUid = AppGlobals.currentUser.getUid();
            userTicket = AppGlobals.currentUser.getTicket();
        }

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);

        searchManager = SearchEngine.create();

        titleText.setText("删除成员");
        rightMenuButton.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        userListView.setLayoutManager(layoutManager);
        userListView.setAdapter(userAdapter);
        //设置分隔线
        userListView.addItemDecoration(suspensionDecoration = new
                SuspensionDecoration(getActivity(), new ArrayList<IMGroupUserInfoBean>()));
        userListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration
                .VERTICAL));

        // Pressing the bar shows the letter in indexFloatingText and scrolls the list through
        // layoutManager.
        indexBar.setmPressedShowTextView(indexFloatingText)
                .setNeedRealIndex(false)
                .setmLayoutManager(layoutManager);
        userListView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                IMGroupUserInfoBean selectedUser = (IMGroupUserInfoBean) userAdapter.getItem(position);
                // Example: tapping an unselected member gives shouldSelect true and adds its uid
                // and bean; tapping it again removes both.
                boolean shouldSelect = !selectedUser.isSelected();
                String userId = selectedUser.getUid();

                if (shouldSelect) {
                    // The contains check keeps a uid from being added twice, which would inflate
                    // the count on the confirm button.
                    if (!selectedUids.contains(userId)) {
                        selectedUids.add(userId);

                        if (selectedUsers != null) {
                            selectedUsers.add(selectedUser);
                        }
                    }
                } else {
                    if (selectedUids.contains(userId)) {
                        selectedUids.remove(userId);
                        selectedUsers.remove(selectedUser);
                    }
                }

                // refreshSelectionUI reads only the two lists, so it may run before the bean's
                // flag is updated.
                refreshSelectionUI();
                // The bean's flag drives how the row is drawn; notifyItemChanged redraws only that
                // row.
                selectedUser.setSelected(shouldSelect);
                userAdapter.notifyItemChanged(position);
            }
        });
        // Returns false so the touch still reaches the list; the only effect is closing the
        // keyboard.
        userListView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                hideKeyboard(rv);
                return false;
            }
        });
        // Returning false leaves the index bar's own touch handling intact.
        indexBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(getActivity());
        selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedUsersView.setLayoutManager(selectedLayoutManager);
        selectedUsersView.setAdapter(selectedAdapter);

        // Runs last because loadGroupUsers writes to the adapter, index bar and decoration set up
        // above.
        loadGroupInfo();
    }

    @Click
    void onCancelClicked() {
        handleBackPressed();
    }

    @AfterTextChange
    void onSearchTextChanged(Editable text) {
        // The trimmed text is searched; a non-empty result replaces the adapter data, while an
        // empty one only shows the hint and leaves the previous rows in place.
        searchManager.search(text.toString().trim());

        List<IMGroupUserInfoBean> filteredUsers = searchManager.getResults();

        if (filteredUsers != null && filteredUsers.size() > 0) {
            userAdapter.setData(filteredUsers);
            emptyHintText.setVisibility(View.GONE);
        } else {
            emptyHintText.setVisibility(View.VISIBLE);
        }

        // The index bar and decoration get the results even when they are empty or null.
        indexBar.setmSourceDatas(filteredUsers).invalidate();
        suspensionDecoration.setmDatas(filteredUsers);
    }

    /**
     * Example: two ids picked gives "完成(2)" with the strip shown; none gives the plain label with
     * the strip hidden.
     */
    void refreshSelectionUI() {
        if (selectedUids == null || selectedUids.size() == 0) {
            confirmButton.setText("完成");
            selectedUsersView.setVisibility(View.GONE);
            return;
        }

        confirmButton.setText("完成(" + selectedUids.size() + ")");
        selectedUsersView.setVisibility(View.VISIBLE);
        selectedAdapter.setData(selectedUsers);
        // Scrolling to the list size aims at the end, so the member picked last comes into view.
        selectedUsersView.smoothScrollToPosition(selectedUsers.size());
    }

    /**
     * Shows a progress dialog while the group for chatId loads; code 1 moves on to loadGroupUsers,
     * anything else shows the server's message.
     */
    void loadGroupInfo() {
        Dialog progressDialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        groupInfoModel = new IMChatGroupInfoModel_();
        groupInfoModel.setChatId(chatId);
        Action.$PutModel(groupInfoModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (groupInfoModel.getCode() == 1) {
            loadGroupUsers();
        } else {
            Action.$Toast(groupInfoModel.getMsg());
        }
    }

    /**
     * AndroidAnnotations skips the call once the fragment's view is destroyed, because the method
     * writes to views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void loadGroupUsers() {
        // With no data or no members the method returns without touching the list or the hint.
        if (groupInfoModel.getData() == null ||
                groupInfoModel.getData().getUser() == null ||
                groupInfoModel.getData().getUser().size() == 0) {
            return;
        }

        List<IMGroupUserInfoBean> users = groupInfoModel.getData().getUser();

        if (users != null && users.size() > 0) {
            // the current user is not offered for removal
            for (int i = 0; i < users.size(); i++) {
                String uid = users.get(i).getUid();
                if (TextUtils.equals(userUid, uid)) {
                    users.remove(i);
                }
            }
            // All four receivers get the same list, so the search results, rows, index letters and
            // headers line up.
            if (users != null && users.size() > 0) {
                searchManager.setSourceData(users);

                userAdapter.setData(users);

                emptyHintText.setVisibility(View.GONE);

                indexBar.setmSourceDatas(users).invalidate();
                suspensionDecoration.setmDatas(users);
            }
        } else {
            emptyHintText.setVisibility(View.VISIBLE);
        }

    }

    @Click
    void onConfirmClicked() {
        // Cleared first so repeated confirms don't pile up entries; with nothing picked no request
        // is sent.
        chatUsers.clear();
        if (selectedUids == null || selectedUids.size() == 0) {
            return;
        }

        for (int i = 0; i < selectedUids.size(); i++) {
            IMChatCreateGroupListBean imChatCreateGroupListBean = new IMChatCreateGroupListBean();
            imChatCreateGroupListBean.setUid(selectedUids.get(i));
            chatUsers.add(imChatCreateGroupListBean);
        }

        // Example: ids "a" and "b" become a JSON array of two objects, one per id.
        chatUserJson = new Gson().toJson(chatUsers);

        kickOutUsers();
    }


    /**
     * Posts uid, ticket, chat_id and chat_uid as a form. The callbacks run off the main thread, so
     * all dialog and toast work is passed to UiThreadExecutor.
     */
    void kickOutUsers() {

        Dialog progressDialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();

        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        String url = "https://preapi.mall-service.example/interfaceChat?action=kick_out_group_chat&appver=3.5.06&devicetype=android&platform=android";
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(url + AppConstants.VERSION_QUERY_PARAMS)
                .get();
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();

        formBuilder.add("uid", userUid);
        formBuilder.add("ticket", userTicket);
        formBuilder.add("chat_id", chatId);
        formBuilder.add("chat_uid", chatUserJson);
        // enqueue returns at once; the dialog stays up until one of the callbacks dismisses it.
        client.newCall(builder.post(formBuilder.build()).build()).enqueue(new okhttp3.Callback() {

            // On a network failure the dialog is closed and the generic error toast is shown.
            @Override
            public void onFailure(okhttp3.Call call, IOException exception) {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast
                                .LENGTH_SHORT).show();
                    }
                }, 0L);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A response that is not successful, an unreadable body or bad JSON all leave
                // parsed null, which leads to the generic error toast.
                UpdateNoticeOrBannerModel parsed = null;
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        parsed = new Gson().fromJson(jsonString,
                                UpdateNoticeOrBannerModel.class);
                    } catch (IOException | JsonParseException e) {
                        parsed = null;
                    }
                }
                // Final copy so the Runnable below can read it.
                final UpdateNoticeOrBannerModel model = parsed;

                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        if (model == null) {
                            Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast
                                    .LENGTH_SHORT).show();
                            return;
                        }

                        // On code 1 the picked ids are cleared and the screen goes back; on any
                        // other code the message is shown and the selection kept for another try.
                        if (model.getCode() == 1) {
                            selectedUids.clear();
                            Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                            handleBackPressed();
                        } else {
                            Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 0L);
            }
        });
    }

    /**
     * Hides the soft keyboard when this fragment is no longer visible.
     */
    @Override
    public void unregisterEventBus() {
        hideSoftInput();
    }

    /**
     * Acts only while the input method is active; any view in the window supplies the token.
     */
    public void hideKeyboard(View view) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
