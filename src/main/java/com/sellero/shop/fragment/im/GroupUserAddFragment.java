/*
 * Lets the user pick friends to add to an existing group chat, then sends the invitation. After
 * the views are set up it loads the group's info and records the uids of current members. It then
 * loads all friends and shows only those not already in the group, with an index bar, sticky
 * section headers and a search box over the same filtered list. Tapping a friend toggles their
 * selection, which is kept in parallel id and bean lists that drive the done-button count and a
 * horizontal strip of chosen friends. Confirming serialises the selected ids to JSON and posts
 * them over OkHttp with the user's uid and ticket, handling the reply on the UI thread.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.sellero.shop.adapter.ChatContactsGroupCreateAdapter;
import com.sellero.shop.adapter.SelectGroupCreateHeaderAdapter;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMGetAllFriendsModel_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.sellero.shop.rpc.bean.IMChatCreateGroupListBean;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AndroidAnnotations generates a subclass that injects the views, models, beans, fragment argument
 * and string resource below before initViews runs.
 */
@EFragment(R.layout.fragment_im_add_group_layout)
@Router("im_group_user_add")
public class GroupUserAddFragment extends BaseFragment {
    @ViewById
    TextView backButton;
    @ViewById
    TextView finishButton;
    @ViewById
    TextView rightActionView;
    @ViewById
    TextView titleView;
    @ViewById
    TextView emptyView;
    @ViewById
    RecyclerViewFinal friendList;
    @ViewById
    IndexBar indexBar;
    @ViewById
    TextView indexHintView;
    @ViewById
    RecyclerView selectedList;
    @ViewById
    EditText searchInput;
    /**
     * Both models are replaced with fresh instances in loadGroupInfo and loadFriends before each
     * request, so the values read afterwards come from those new instances.
     */
    @Model(lazy = true, async = true, orderBy = "imchat_group_info")
    @ServerModel
    IMChatGroupInfoModel_ groupInfoModel;
    @Model(lazy = true, async = true, orderBy = "im_get_all_friends")
    @ServerModel
    IMGetAllFriendsModel_ friendsModel;

    /**
     * Group chat id, sent to the group-info request and as the chat_id form field of the invite.
     */
    @FragmentArg
    String chatId;

    @StringRes
    String progressMessage;

    @Bean
    ChatContactsGroupCreateAdapter friendAdapter;
    @Bean
    SelectGroupCreateHeaderAdapter selectedAdapter;

    /**
     * Shared by the friend list and the index bar, so the index bar scrolls this same list.
     */
    LinearLayoutManager layoutManager;

    /**
     * Friend list as returned by the server, before current members are filtered out.
     */
    List<IMGetAllFriendsBean> friends;
    SearchEngine<IMGetAllFriendsBean> searchEngine;
    SuspensionDecoration suspensionDecoration;
    InputMethodManager inputMethodManager;

    /**
     * Kept in step with selectedBeans by the item click handler: an entry is added to both only
     * when its id is absent, and removed from both together.
     */
    List<String> selectedIds = new ArrayList<>();
    /**
     * Uids of people already in the group, filled by collectMemberIds and read by showFriendList
     * to hide them.
     */
    List<String> memberIds = new ArrayList<>();
    List<IMGetAllFriendsBean> selectedBeans = new ArrayList<>();
    /**
     * Rebuilt from selectedIds on each confirm, and its JSON becomes chatUserJson.
     */
    List<IMChatCreateGroupListBean> selectedMembers = new ArrayList<>();

    int selectionCount = 0;

    /**
     * Copied from the current user in initViews and sent as form fields; they stay null when there
     * is no current user.
     */
    String uid;
    String ticket;
    String chatUserJson;


    @AfterViews
    void initViews() {
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }
        // hideKeyboard relies on this being set before any touch on the list or index bar reaches
        // it.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        searchEngine = SearchEngine.create();
        titleView.setText("添加成员");
        rightActionView.setVisibility(View.GONE);

        friendList.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        friendList.setAdapter(friendAdapter);
        // Starts with an empty list; showFriendList and search pass it the same list as the
        // adapter so the headers line up with the rows.
        suspensionDecoration = new SuspensionDecoration(getActivity(), new ArrayList<>());
        friendList.addItemDecoration(suspensionDecoration);
        friendList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Links the index bar to the hint view shown while it is pressed and to the list's layout
        // manager.
        indexBar
                .setmPressedShowTextView(indexHintView)
                .setNeedRealIndex(false)
                .setmLayoutManager(layoutManager);

        friendList.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                IMGetAllFriendsBean bean = (IMGetAllFriendsBean) friendAdapter.getItem(position);
                boolean isSelect = false;

                // The new state is the opposite of the bean's current flag.
                if (!bean.isSelected())
                    isSelect = true;
                else
                    isSelect = false;

                String uid = bean.getData();

                // The contains checks keep duplicates out: tapping an unselected friend with id
                // "7" adds "7" once, and tapping again removes it.
                if (isSelect) {
                    if (!selectedIds.contains(uid)) {
                        selectedIds.add(uid);
                        if (selectedBeans != null) {
                            selectedBeans.add(bean);
                        }
                    }
                } else {
                    if (selectedIds.contains(uid)) {
                        selectedIds.remove(uid);
                        selectedBeans.remove(bean);
                    }
                }

                // Runs before the bean flag changes, but the button reads only selectedIds and
                // selectedBeans, so the order does not affect the count shown.
                updateDoneButton();

                bean.setSelected(isSelect);
                friendAdapter.notifyItemChanged(position);
            }

        });

        friendList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false lets the touch go on to scroll or tap the list; only the
                // keyboard is dismissed.
                hideKeyboard(rv);
                return false;
            }
        });
        indexBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

        // Horizontal strip that shows the chosen friends above the list.
        LinearLayoutManager selectLayoutManager = new LinearLayoutManager(getActivity());
        selectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedList.setLayoutManager(selectLayoutManager);
        selectedList.setAdapter(selectedAdapter);

        // Starts the load chain: group info first, then friends.
        loadGroupInfo();
    }

    @Click
    void onBackClicked() {
        handleBackPressed();
    }

    @AfterTextChange
    void onSearchTextChanged(Editable s) {
        // Searches the source set in showFriendList, which holds only non-members.
        searchEngine.search(s.toString().trim());
        List<IMGetAllFriendsBean> result = searchEngine.getResults();

        // With results the adapter shows them and the empty view hides; with none, only the empty
        // view is shown and the adapter keeps its previous rows.
        if (result != null && result.size() > 0) {
            friendAdapter.setData(result);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The index bar and the header decoration get the same result list as the adapter.
        indexBar.setmSourceDatas(result).invalidate();
        suspensionDecoration.setmDatas(result);
    }

    /**
     * With two ids selected the label reads "完成(2)" and the strip appears, scrolled toward its
     * end. With none, the plain label shows and the strip hides.
     */
    void updateDoneButton() {
        if (selectedIds == null || selectedIds.size() == 0) {
            finishButton.setText("完成");
            selectedList.setVisibility(View.GONE);
        } else {
            finishButton.setText("完成(" + selectedIds.size() + ")");
            selectedList.setVisibility(View.VISIBLE);
            selectedAdapter.setData(selectedBeans);
            selectedList.smoothScrollToPosition(selectedBeans.size());
        }
    }

    void loadGroupInfo() {
        // The dialog is dismissed before the result code is read.
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();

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

        // A code of 1 counts as success. Members are collected before friends are loaded so the
        // filter has them; any other code shows the server's message.
        if (groupInfoModel.getCode() == 1) {
            collectMemberIds();
            loadFriends();
        } else {
            Action.$Toast(groupInfoModel.getMsg());
        }
    }

    /**
     * Skipped once the fragment's view is destroyed. Each early return leaves memberIds as it was,
     * so no friend is hidden on that account.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void collectMemberIds() {
        if (groupInfoModel.getData() == null) {
            return;
        }

        if (groupInfoModel.getData().getUser() == null) {
            return;
        }

        if (groupInfoModel.getData().getUser().size() == 0) {
            return;
        }

        List<IMGroupUserInfoBean> userInfos = groupInfoModel.getData().getUser();
        for (int i = 0; i < userInfos.size(); i++) {
            IMGroupUserInfoBean bean = userInfos.get(i);
            // Appends without clearing, so the list grows on each call.
            memberIds.add(bean.getUid());
        }
    }

    void loadFriends() {
        friendsModel = new IMGetAllFriendsModel_();
        Action.$PutModel(friendsModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Same rule as the group info: only code 1 shows the list.
        if (friendsModel.getCode() == 1) {
            showFriendList();
        } else {
            Action.$Toast(friendsModel.getMsg());
        }
    }

    /**
     * Skipped once the fragment's view is destroyed.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showFriendList() {
        friends = friendsModel.getData();

        List<IMGetAllFriendsBean> filters = new ArrayList<>();

        // 过滤掉已在群内的好友
        if (friends != null && friends.size() > 0) {
            // For friends a, b and c with members [b], filters becomes [a, c].
            for (IMGetAllFriendsBean bean : friends) {
                String mid = bean.getData();
                if (!memberIds.contains(mid)) {
                    filters.add(bean);
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // When there are no friends, or every friend is already a member, only the empty view is
        // shown and the search source is not set.
        if (filters == null || filters.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // The search source, adapter, index bar and headers all get the same filtered list so
        // positions agree.
        searchEngine.setSourceData(filters);
        friendAdapter.setData(filters);
        indexBar.setmSourceDatas(filters).invalidate();
        suspensionDecoration.setmDatas(filters);
        emptyView.setVisibility(View.GONE);
    }

    @Click
    void onConfirmClicked() {
        // Cleared first so repeated confirms do not pile up earlier entries.
        selectedMembers.clear();

        // Nothing is sent when no friend is selected.
        if (selectedIds == null || selectedIds.size() == 0) {
            return;
        }

        for (int i = 0; i < selectedIds.size(); i++) {
            IMChatCreateGroupListBean bean = new IMChatCreateGroupListBean();
            bean.setUid(selectedIds.get(i));
            selectedMembers.add(bean);
        }

        Gson gson = new Gson();
        // One object per selected id, in selection order.
        chatUserJson = gson.toJson(selectedMembers);

        inviteUsers();
    }

    void inviteUsers() {
        // Declared final so the OkHttp callbacks can dismiss it.
        final Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();

        OkHttpClient httpClient = new OkHttpClient();

        // The get() here is replaced by post() when the request is built below, since OkHttp keeps
        // the last method set.
        Request.Builder requestBuilder = new Request.Builder().url("https://preapi.example/interfaceChat?action=invite_user&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS).get();

        // 添加群成员 - interfaceChat?action=invite_user
        FormBody.Builder feedBuilder = new FormBody.Builder();
        feedBuilder.add("uid", uid);
        feedBuilder.add("ticket", ticket);
        feedBuilder.add("chat_id", chatId);
        // Carries the JSON array built in onConfirmClicked.
        feedBuilder.add("chat_uid", chatUserJson);


        Request request = requestBuilder.post(feedBuilder.build()).build();

        // OkHttp runs these callbacks on a background thread, so all dialog and toast work is
        // posted to the UI thread through UiThreadExecutor.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // Read on the background thread; string() consumes the body.
                String responseString = httpResponse.body().string();
                UpdateNoticeOrBannerModel parsed = null;
                // A reply Gson cannot parse is turned into a null model, which shows the generic
                // error toast.
                try {
                    parsed = new Gson().fromJson(responseString, UpdateNoticeOrBannerModel.class);
                } catch (RuntimeException e) {
                    parsed = null;
                }
                final UpdateNoticeOrBannerModel model = parsed;

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (model == null) {
                            Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On code 1 the selection is cleared, the server message is shown and the
                        // screen is left. Otherwise the message is shown and the selection stays,
                        // so the user can confirm again.
                        if (model.getCode() == 1) {
                            selectedIds.clear();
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
     * Overrides a base-class hook to hide the soft keyboard.
     */
    @Override
    public void unregisterEventBus() {
        hideSoftInput();
    }

    public void hideKeyboard(View view) {
        // Hides the keyboard using the window token of whichever view was touched.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
