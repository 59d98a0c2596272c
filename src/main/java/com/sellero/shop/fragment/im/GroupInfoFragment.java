/*
 * Builds and runs the info screen for one group chat: a five-column member grid, the group name,
 * announcement and nickname, mute and pin switches, and an exit button. When the views exist,
 * setupViews sets up the grid and loadConversationState reads the pin and mute state from RongIM.
 * A call to registerEventBus starts loadGroupInfo, which puts the server model and hands a
 * successful result to showGroupInfo on the UI thread. showGroupInfo fills the views and passes
 * the same data to saveGroupInfo, which caches it in local tables and RongIM on a background
 * thread. groupChatInfo, creatorId and currentUid are shared by the click handlers, so the
 * creator-only paths need a finished load first.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GroupInfoAdapter;
import com.sellero.shop.bean.ChangeGroupStatusBean;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.db.bean.LocalGroupUserInfoDbModel_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.IMGroupRemindDialog;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMExitGroupChatModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_im_group_info_layout)
public class GroupInfoFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;

    @ViewById
    RecyclerViewFinal memberList;

    @ViewById
    TextView moreMembersText;

    @ViewById
    TextView groupNameText;

    @ViewById
    TextView announcementText;

    @ViewById
    TextView nicknameText;

    @ViewById
    TextView exitButton;


    @ViewById
    TextView announcementArrow;

    @ViewById
    AutoRelativeLayout headerLayout;

    @ViewById
    ImageView arrowIcon;

    @ViewById
    ImageView muteIcon;

    @ViewById
    ImageView topIcon;

    /**
     * Declared lazy and async, but loadGroupInfo replaces it with a fresh instance on every call,
     * so no state carries over between loads.
     */
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "imchat_group_info")
    IMChatGroupInfoModel_ chatGroupInfoModel;
    /**
     * Like chatGroupInfoModel, this is replaced with a new instance on each exitGroup call.
     */
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "exit_group_chat")
    IMExitGroupChatModel_ exitGroupChatModel;


    /**
     * The same id serves as the RongIM target id, the chat_id or groupId key in the local tables,
     * and the chat_id parameter of the add and remove member links.
     */
    @FragmentArg
    String chatId;     //群组ID
    @Bean
    GroupInfoAdapter memberAdapter;

    /**
     * Used only by openAnnouncement, when someone other than the creator taps an empty
     * announcement; it is bound with the creator's nickname.
     */
    @Bean(IMGroupRemindDialog.class)
    DialogPresenter<String, String> creatorDialog;

    /**
     * Message shown in the progress dialog while exitGroup waits for the server.
     */
    @StringRes
    String progressMessage;


    /**
     * Null until the first successful load. openEditGroupName reads it with no null check, while
     * openEditNickname and openAnnouncement check it first.
     */
    IMGroupChatInfoBean groupChatInfo;    //群聊详情
    /**
     * Placeholder grid entry with type 1. The grid's click handler turns it into the add-member
     * link.
     */
    IMGroupUserInfoBean addMemberItem;
    /**
     * Placeholder grid entry with type 2, the remove-member link. showGroupInfo adds it only when
     * the current user is the creator.
     */
    IMGroupUserInfoBean removeMemberItem;
    /**
     * The same list object is handed to the adapter on each load. It is cleared and rebuilt, not
     * replaced.
     */
    List<IMGroupUserInfoBean> members = new ArrayList<>();

    /**
     * Stays null when no user is signed in. TextUtils.equals then fails against a non-null
     * creatorId, so the creator-only paths stay closed.
     */
    String currentUid;
    String ticket;

    /**
     * muted and topped mirror RongIM's state. Both start false and stay false if the RongIM
     * queries fail or never run.
     */
    boolean muted = false;
    boolean topped = false;
    /**
     * Set only when the member list is non-empty. Until then it is null, and openAnnouncement
     * compares against that null.
     */
    String creatorId;

    @AfterViews
    void setupViews() {
        // Without a current user, currentUid and ticket stay null, and exitGroup sends them as
        // null.
        if (AppGlobals.currentUser != null) {
            currentUid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        // The placeholders are built once per view creation. This lets the contains checks in
        // showGroupInfo match them by this exact instance.
        addMemberItem = new IMGroupUserInfoBean();
        addMemberItem.setType(1);

        removeMemberItem = new IMGroupUserInfoBean();
        removeMemberItem.setType(2);

        toolbar.setTitle("群聊信息");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });


        Drawable drawable = DrawableBuilder.create()
                .solidColor(Color.parseColor("#e02e24"))
                .cornerRadius(12)
                .strokeColor(Color.parseColor("#999999"))
                .disabledStrokeColor(Color.parseColor("#999999"))
                .build();

        exitButton.setBackgroundDrawable(drawable);


        // Five columns. This is why showGroupInfo caps the grid at 45 cells, nine full rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        memberList.setLayoutManager(manager);

        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                // Type 0 is a real member and opens that user's profile. Types 1 and 2 are the
                // placeholders and open the add or remove page for this chat. Any other type does
                // nothing.
                IMGroupUserInfoBean infoBean = memberAdapter.getItem(i);
                int type = infoBean.getType();
                if (type == 0) {
                    OpenActivityModel activityModel = new OpenActivityModel("bwsc://im_user_info?uid=" + infoBean.getUid());
                    HybridJumper.openActivity(getContext(), activityModel);
                } else if (type == 1) {
                    OpenActivityModel activityModel = new OpenActivityModel("bwsc://im_group_user_add?chat_id=" + chatId);
                    HybridJumper.openActivity(getContext(), activityModel);
                } else if (type == 2) {
                    OpenActivityModel activityModel = new OpenActivityModel("bwsc://im_group_user_del?chat_id=" + chatId);
                    HybridJumper.openActivity(getContext(), activityModel);
                }
            }
        });

        // Runs here, and not in the async load, so the icons reflect RongIM's local state even if
        // the server call fails.
        loadConversationState();
    }

    /**
     * Makes two independent async RongIM queries, and each one only updates its own flag and icon.
     * Errors are ignored, so the icons keep their current selection. Nothing is queried when
     * RongIM has no instance yet.
     */
    void loadConversationState() {
        if (RongIM.getInstance() != null) {
            //获取对话的置顶状态
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, chatId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation leaves topped and the icon unchanged.
                    if (conversation != null) {
                        if (conversation.isTop()) {
                            topped = true;
                        } else {
                            topped = false;
                        }
                        topIcon.setSelected(topped);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });


            //获取对话是否静音
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, chatId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    // Any status other than DO_NOT_DISTURB, including NOTIFY, counts as not muted.
                    if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        muted = true;
                    } else {
                        muted = false;
                    }
                    muteIcon.setSelected(muted);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    @Override
    public void registerEventBus() {
        loadGroupInfo();
    }

    /**
     * Builds a request for chatId and puts it through DecleX. A failed put shows the generic error
     * toast. Afterwards the response code decides between rendering and showing the server's
     * message.
     */
    void loadGroupInfo() {
        chatGroupInfoModel = new IMChatGroupInfoModel_();
        chatGroupInfoModel.setChatId(chatId);

        Action.$PutModel(chatGroupInfoModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        // Code 1 is the server's success value. Any other code shows the server's own msg text as
        // a toast.
        int code = chatGroupInfoModel.getCode();
        if (code == 1) {
            showGroupInfo();
        } else {
            Action.$Toast(chatGroupInfoModel.getMsg());
        }
    }

    /**
     * Posted to the UI thread and skipped if the view has already been destroyed, so a late
     * response cannot touch views that are gone.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showGroupInfo() {
        IMGroupInfoBean data = chatGroupInfoModel.getData();

        if (data != null) {
            List<IMGroupUserInfoBean> user = data.getUser();

            // members is created with the field, so the check always passes. Clearing it first
            // keeps a reload from duplicating entries.
            if (members != null) {
                members.clear();
            }
            groupChatInfo = data.getGroup_chat_info();

            if (groupChatInfo != null) {

                // With no users, the title, creatorId and grid keep their previous values, but the
                // name, announcement and nickname below are still updated.
                if (user != null && !user.isEmpty()) {

                    int memberCount = user.size();
                    toolbar.setTitle("群聊信息(" + memberCount + ")");
                    creatorId = groupChatInfo.getCreator_id();

                    // The cap keeps the grid at 45 cells. The creator gets 43 members plus the add
                    // and remove tiles, and others get 44 plus the add tile. For example, with 50
                    // members the creator sees 43 + 2 = 45 cells and the more-members text. With
                    // 10 members they see 12 cells and no more-members text.
                    if (TextUtils.equals(currentUid, creatorId)) {
                        if (user.size() < 43) {
                            members.addAll(user);
                            moreMembersText.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < 43; i++) {
                                IMGroupUserInfoBean bean = user.get(i);
                                members.add(bean);
                            }
                            moreMembersText.setVisibility(View.VISIBLE);
                        }

                        // Placeholders are appended after the members, so the add and remove tiles
                        // always come last in the grid.
                        if (!members.contains(addMemberItem)) {
                            members.add(addMemberItem);
                        }

                        if (!members.contains(removeMemberItem)) {
                            members.add(removeMemberItem);
                        }
                    } else {
                        if (user.size() < 44) {
                            members.addAll(user);
                            moreMembersText.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < 44; i++) {
                                IMGroupUserInfoBean bean = user.get(i);
                                members.add(bean);
                            }
                            moreMembersText.setVisibility(View.VISIBLE);
                        }
                        if (!members.contains(addMemberItem)) {
                            members.add(addMemberItem);
                        }
                    }

                    memberAdapter.setData(members);

                }

                groupNameText.setText(groupChatInfo.getChat_name());

                // With an announcement, its text replaces the arrow. Without one, only the arrow
                // is shown as an entry point.
                if (!TextUtils.isEmpty(groupChatInfo.getAnnouncement())) {
                    announcementArrow.setVisibility(View.GONE);
                    announcementText.setVisibility(View.VISIBLE);
                    announcementText.setText(groupChatInfo.getAnnouncement());
                } else {
                    announcementArrow.setVisibility(View.VISIBLE);
                    announcementText.setVisibility(View.GONE);
                }

                nicknameText.setText(groupChatInfo.getChat_nickname());

                //缓存群组及成员信息
                saveGroupInfo(data);
            }
        }
    }

    /**
     * Runs off the UI thread because it makes one query per table per member. The group row is
     * looked up by chat_id and updated, or created if missing. Member rows are keyed by groupId
     * plus uid. A user row is only created when missing, and existing user rows are never
     * overwritten.
     */
    @Background
    void saveGroupInfo(IMGroupInfoBean data) {
        IMGroupChatInfoBean groupChatInfo = data.getGroup_chat_info();

        LocalGroupInfoDbModel_ dbModel = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", chatId).executeSingle();
        if (dbModel == null) {
            dbModel = LocalGroupInfoDbModel_.getInstance_(getContext());
        }

        dbModel.setChatId(chatId);
        dbModel.setChatImg(groupChatInfo.getChat_img());
        dbModel.setChatName(groupChatInfo.getChat_name());

        // The group row's uid field holds the creator's id.
        dbModel.setUid(groupChatInfo.getCreator_id());
        dbModel.save();

        List<IMGroupUserInfoBean> user = data.getUser();
        if (user != null && !user.isEmpty()) {
            // All member writes share one transaction. endTransaction in finally discards them
            // unless setTransactionSuccessful was reached, for example after an exception partway
            // through.
            ActiveAndroid.beginTransaction();
            try {
                for (IMGroupUserInfoBean groupUserInfoBean : user) {
                    // Entries without a uid are skipped. They are neither stored nor pushed to
                    // RongIM.
                    if (!TextUtils.isEmpty(groupUserInfoBean.getUid())) {
                        LocalGroupUserInfoDbModel_ localGroupUserInfoDbModel = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", chatId).and("uid=?", groupUserInfoBean.getUid()).executeSingle();

                        if (localGroupUserInfoDbModel == null) {
                            localGroupUserInfoDbModel = LocalGroupUserInfoDbModel_.getInstance_(getContext());
                        }
                        localGroupUserInfoDbModel.setGroupId(chatId);
                        localGroupUserInfoDbModel.setUid(groupUserInfoBean.getUid());
                        localGroupUserInfoDbModel.setGroupRemark(groupUserInfoBean.getChat_nickname());
                        localGroupUserInfoDbModel.save();


                        LocalUserInfoDbModel_ userInfoDbModel = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", groupUserInfoBean.getUid()).executeSingle();
                        // New user rows are marked as non-friends ("0") and seeded with the server
                        // nickname and avatar. An existing row keeps its own name, remark and
                        // image.
                        if (userInfoDbModel == null) {
                            userInfoDbModel = LocalUserInfoDbModel_.getInstance_(getContext());
                            userInfoDbModel.setIsFriend("0");
                            userInfoDbModel.setName(groupUserInfoBean.getNickname());
                            userInfoDbModel.setUid(groupUserInfoBean.getUid());
                            userInfoDbModel.setImgUrl(groupUserInfoBean.getImg());
                            userInfoDbModel.save();

                        }

                        // Precedence is the user's own remark, then the group nickname, then the
                        // user's name. For example, with an empty remark and a group nickname of
                        // "Amy", "Amy" is pushed to RongIM.
                        String displayName;
                        if (TextUtils.isEmpty(userInfoDbModel.getRemark())) {
                            if (!TextUtils.isEmpty(localGroupUserInfoDbModel.getGroupRemark())) {
                                displayName = localGroupUserInfoDbModel.getGroupRemark();
                            } else {
                                displayName = userInfoDbModel.getName();
                            }
                        } else {
                            displayName = userInfoDbModel.getRemark();
                        }


                        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(chatId, groupUserInfoBean.getUid(), displayName));
                    }
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

        // The group cache is refreshed even when there are no members. An empty image string gives
        // a null Uri instead of parsing "".
        RongIM.getInstance().refreshGroupInfoCache(new Group(chatId, groupChatInfo.getChat_name(), TextUtils.isEmpty(groupChatInfo.getChat_img()) ? null : Uri.parse(groupChatInfo.getChat_img())));
    }


    @Click
    void openAddMember() {
        // Opens the full member list for this chat.
        start(GroupMemberMoreBase_.newBuilder().withChatId(chatId).build());
    }


    @Click
    void openEditGroupName() {
        // The bean and chatId are passed so the edit screen can show the current name.
        start(GroupNameEditFragment_.newBuilder().withBean(groupChatInfo).withChatId(chatId).build());
    }

    /**
     * Nothing happens before the first successful load.
     */
    @Click
    void openEditNickname() {
        if (groupChatInfo != null) {
            start(IMUserRemarkFragment_.builder().chatId(chatId).chatNickname(groupChatInfo.getChat_nickname()).build());
        }
    }

    /**
     * Any member can open an existing announcement. When it is empty, only the creator can open
     * the editor. Anyone else gets the dialog naming the creator.
     */
    @Click
    void openAnnouncement() {
        if (groupChatInfo != null) {
            if (!TextUtils.isEmpty(groupChatInfo.getAnnouncement())) {
                start(ImGroupAnnouncementFragment_.builder().withChatId(chatId).withBean(groupChatInfo).buildFragment());
            } else {

                if (TextUtils.equals(currentUid, creatorId)) {
                    start(ImGroupAnnouncementFragment_.builder().withChatId(chatId).withBean(groupChatInfo).buildFragment());
                } else {
                    creatorDialog.bind(groupChatInfo.getCreator_nickname());
                }
            }
        }
    }

    /**
     * The flag and icon flip before RongIM answers. On failure a toast is shown, and they are
     * flipped back.
     */
    @Click
    void toggleMute() {
        muted = !muted;
        muteIcon.setSelected(muted);

        // DO_NOT_DISTURB when muted after the flip, and NOTIFY otherwise.
        Conversation.ConversationNotificationStatus status;
        if (muted) {
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        }

        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, chatId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Both branches are empty, so a success keeps the state already shown.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {

                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                muted = !muted;
                muteIcon.setSelected(muted);
                Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Click
    void toggleTop() {
        // This uses the same early flip as toggleMute, and errors flip it back.
        topped = !topped;
        topIcon.setSelected(topped);

        // Goes through RongIMClient directly rather than RongIM. The callback reads topped, so the
        // value posted is the state after the flip.
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, chatId, topped, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Posted sticky under tag_refresh_adapter, so a conversation list that subscribes
                // later still receives the new pin state for this group.
                ChangeGroupStatusBean statusBean = new ChangeGroupStatusBean();
                statusBean.setConversationType(Conversation.ConversationType.GROUP);
                statusBean.setTargitId(chatId);
                statusBean.setTopStatus(topped);
                EventBus.getDefault().postSticky("tag_refresh_adapter", statusBean);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                topped = !topped;
                topIcon.setSelected(topped);
                Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The group is only left after the positive button; the negative button just closes the
     * dialog.
     */
    @Click
    void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("退出后，将不再接收此群聊信息");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGroup();
            }
        });
        builder.create().show();
    }


    /**
     * Sends uid, ticket and chatId to the server behind a progress dialog. The dialog is dismissed
     * on both the failure and success paths, and the response code is read afterwards. On code 1,
     * the local RongIM conversation is emptied and the screen closes.
     */
    void exitGroup() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

        exitGroupChatModel = new IMExitGroupChatModel_();
        exitGroupChatModel.setUid(currentUid);
        exitGroupChatModel.setTicket(ticket);
        exitGroupChatModel.setChatId(chatId);

        Action.$PutModel(exitGroupChatModel);

        if (Action.PutModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        // Code 1 means the server accepted the exit. Otherwise only the server message is shown
        // and the screen stays open.
        int code = exitGroupChatModel.getCode();
        if (code == 1) {
            Action.$Toast(exitGroupChatModel.getMsg());

            //清掉本地聊天数据
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, chatId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(final Conversation conversation) {
                    // The calls are nested, so the conversation is removed only after its messages
                    // were cleared. If either step fails, the conversation stays in the local
                    // list.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, chatId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            //移除会话
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, chatId, null);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            // Navigation does not wait for the RongIM callbacks above. When this screen was opened
            // from a chat screen, it pops back to the screen before that chat, so the chat for the
            // group just left is closed too. Otherwise it simply goes back.
            me.yokeyword.fragmentation.ISupportFragment parentFragment = getPreFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof ChatFragmentBase_) {
                    me.yokeyword.fragmentation.ISupportFragment parentParentFragment = ((ChatFragmentBase_) parentFragment).getPreFragment();
                    if (parentParentFragment != null) {
                        popTo(parentParentFragment.getClass(), false);
                    } else {
                        handleBackPressed();
                    }
                } else {
                    handleBackPressed();
                }
            }

        } else {
            Action.$Toast(exitGroupChatModel.getMsg());
        }
    }
}
