/*
 * Shows one group chat's members in a five-column grid, with an extra tile for adding members and,
 * for the group creator, one for removing them. Loading starts in registerEventBus: loadGroupInfo
 * puts a server model keyed by chatId. On success, bindMembers runs on the UI thread, appends the
 * action tiles and fills the adapter. It then hands the response to saveGroupInfo, which runs in
 * the background, writes group, membership and user rows to the local database and refreshes
 * RongIM's group and group-user caches.
 */
package com.sellero.shop.fragment.im;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GroupInfoAdapter;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.db.bean.LocalGroupUserInfoDbModel_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.util.List;

@EFragment(R.layout.fragment_im_group_member_more_layout)
public class GroupMemberMoreBase extends BaseFragment {
   @ViewById
   Toolbar toolbar;

   @ViewById
   RecyclerViewFinal recyclerView;

   /**
    * Replaced with a fresh instance on every loadGroupInfo call; bindMembers reads its data, so it
    * must be set before bindMembers runs.
    */
   @Model(async = true, lazy = true, orderBy = "imchat_group_info")
   @ServerModel
   IMChatGroupInfoModel_ groupInfoModel;

   @StringRes
   String progressMessage;

   /**
    * Group identifier used as the request key, the database key for group and membership rows, the
    * parameter in the add/remove URLs and the id in RongIM cache entries.
    */
   @FragmentArg
   String chatId;

   @Bean
   GroupInfoAdapter memberAdapter;

   // Grid item that opens the "add member" page
   IMGroupUserInfoBean addMemberItem;

   // Grid item that opens the "remove member" page
   IMGroupUserInfoBean removeMemberItem;

   IMGroupChatInfoBean groupChatInfo;

   /**
    * Filled from AppGlobals.currentUser in setupViews; stays null when no user is logged in.
    */
   String currentUid;
   String currentTicket;
   /**
    * Set in bindMembers from the group info and compared with currentUid to decide whether the
    * remove tile is shown.
    */
   String creatorId;

    @AfterViews
    void setupViews() {
        if (AppGlobals.currentUser != null) {
            currentUid = AppGlobals.currentUser.getUid();
            currentTicket = AppGlobals.currentUser.getTicket();
        }

        // The click handler treats type 0 as a real member, 1 as this add tile and 2 as the remove
        // tile; any other type does nothing.
        addMemberItem = new IMGroupUserInfoBean();
        addMemberItem.setType(1);

        removeMemberItem = new IMGroupUserInfoBean();
        removeMemberItem.setType(2);

        toolbar.setTitle("查看群成员");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // Five columns; the action tiles are appended after the members, so they fill the last
        // grid cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The position indexes straight into the adapter's list, so the tiles appended in
                // bindMembers are reached here like members.
                IMGroupUserInfoBean userInfoBean = memberAdapter.getItem(position);
                int type = userInfoBean.getType();
                if (type == 0) {
                    String openUrl = "bwsc://im_user_info?uid=" + userInfoBean.getUid();
                    OpenActivityModel openActivity = new OpenActivityModel(openUrl);
                    com.sellero.shop.util2.HybridJumper.openActivity(getContext(), openActivity);
                } else if (type == 1) {
                    String openUrl = "bwsc://im_group_user_add?chat_id=" + chatId;
                    OpenActivityModel openActivity = new OpenActivityModel(openUrl);
                    com.sellero.shop.util2.HybridJumper.openActivity(getContext(), openActivity);
                } else if (type == 2) {
                    String openUrl = "bwsc://im_group_user_del?chat_id=" + chatId;
                    OpenActivityModel openActivity = new OpenActivityModel(openUrl);
                    com.sellero.shop.util2.HybridJumper.openActivity(getContext(), openActivity);
                }
            }
        });
    }

    @Override
    public void registerEventBus() {
        // Each call reloads the group from the server and rebinds the grid.
        loadGroupInfo();
    }

    void loadGroupInfo() {
        groupInfoModel = new IMChatGroupInfoModel_();
        groupInfoModel.setChatId(chatId);
        Action.$PutModel(groupInfoModel);
        // A failed put only shows a generic toast; the response code check below still runs.
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        // Code 1 is treated as success; any other code shows the server's message and nothing is
        // bound or saved.
        if (groupInfoModel.getCode() == 1) {
            bindMembers();
        } else {
            Action.$Toast(groupInfoModel.getMsg());
        }
    }

    /**
     * Runs on the main thread and is skipped once the view is destroyed, which also skips
     * saveGroupInfo because it is only called from here.
     */
    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void bindMembers() {
        IMGroupInfoBean data = groupInfoModel.getData();
        // Missing data or missing group info means nothing is shown and nothing is saved locally.
        if (data == null) {
            return;
        }
        List<IMGroupUserInfoBean> users = data.getUser();
        groupChatInfo = data.getGroup_chat_info();
        if (groupChatInfo == null) {
            return;
        }

        // With an empty member list no tiles are added and the adapter keeps its old data, but the
        // group is still saved below.
        if (users != null && !users.isEmpty()) {
            creatorId = groupChatInfo.getCreator_id();
            // Only the group creator may also remove members
            if (TextUtils.equals(currentUid, creatorId)) {
                // The contains checks stop a tile being appended twice if this list already holds
                // it; because the list comes from data, saveGroupInfo may also see the tiles, and
                // its empty-uid check skips entries without a uid.
                if (!users.contains(addMemberItem)) {
                    users.add(addMemberItem);
                }

                if (!users.contains(removeMemberItem)) {
                    users.add(removeMemberItem);
                }
            } else {
                if (!users.contains(addMemberItem)) {
                    users.add(addMemberItem);
                }
            }

            memberAdapter.setData(users);
        }

        saveGroupInfo(data);
    }

    @Background
    void saveGroupInfo(IMGroupInfoBean data) {
        // A local copy read from data again; it shadows the field of the same name.
        IMGroupChatInfoBean groupChatInfo = data.getGroup_chat_info();
        // Upsert: reuse the row for this chat_id if present, otherwise start a new one.
        LocalGroupInfoDbModel_ groupInfoDb = new Select()
                .from(LocalGroupInfoDbModel_.class)
                .where("chat_id=?", chatId)
                .executeSingle();
        if  (groupInfoDb == null) {
            groupInfoDb = LocalGroupInfoDbModel_.getInstance_(getContext());
        }
        groupInfoDb.setChatId(chatId);
        groupInfoDb.setChatImg(groupChatInfo.getChat_img());
        groupInfoDb.setChatName(groupChatInfo.getChat_name());
        // The uid column of the group row holds the creator's id.
        groupInfoDb.setUid(groupChatInfo.getCreator_id());
        groupInfoDb.save();

        List<IMGroupUserInfoBean> users = data.getUser();
        if (users != null && !users.isEmpty()) {
            // All member writes share one transaction; endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached, so an exception rolls back every
            // membership row while the group row saved above stays.
            ActiveAndroid.beginTransaction();
            try {
                for (IMGroupUserInfoBean item : users) {
                    if (TextUtils.isEmpty(item.getUid())) {
                        continue;
                    }
                    LocalGroupUserInfoDbModel_ dbModel = new Select()
                            .from(LocalGroupUserInfoDbModel_.class)
                            .where("groupId=?", chatId)
                            .and("uid=?", item.getUid())
                            .executeSingle();
                    if (dbModel == null) {
                        dbModel = LocalGroupUserInfoDbModel_.getInstance_(getContext());
                    }
                    dbModel.setGroupId(chatId);
                    dbModel.setUid(item.getUid());
                    dbModel.setGroupRemark(item.getChat_nickname());
                    dbModel.save();

                    LocalUserInfoDbModel_ userDb = new Select()
                            .from(LocalUserInfoDbModel_.class).where("uid=?", item.getUid())
                            .executeSingle();
                    // A user row is only created when absent, so an existing row keeps its stored
                    // name and image rather than taking the server's values.
                    if (userDb == null) {
                        userDb = LocalUserInfoDbModel_.getInstance_(getContext());
                        userDb.setIsFriend("0");
                        userDb.setName(item.getNickname());
                        userDb.setUid(item.getUid());
                        userDb.setImgUrl(item.getImg());
                        userDb.save();
                    }

                    // Display name: own remark, then group nickname, then user name
                    String nickname = "";
                    if (TextUtils.isEmpty(userDb.getRemark())) {
                        if (TextUtils.isEmpty(dbModel.getGroupRemark())) {
                            nickname = userDb.getName();
                        } else {
                            nickname = dbModel.getGroupRemark();
                        }
                    } else {
                        nickname = userDb.getRemark();
                    }

                    // Each member's resolved name is pushed into RongIM's group-user cache inside
                    // the loop, before the transaction commits.
                    RongIM.getInstance().refreshGroupUserInfoCache(
                            new GroupUserInfo(
                                    chatId,
                                    item.getUid(),
                                    nickname
                            )
                    );
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

        // The group cache gets a null portrait uri when the group has no image.
        Uri uri = null;
        if (!TextUtils.isEmpty(groupChatInfo.getChat_img())) {
            uri = Uri.parse(groupChatInfo.getChat_img());
        }
        RongIM.getInstance().refreshGroupInfoCache(
                new Group(
                        chatId,
                        groupChatInfo.getChat_name(),
                        uri
                )
        );
    }
}
