/*
 * Singleton bridge between the RongIM chat SDK and the app's local ActiveAndroid tables. It
 * initializes the SDK, registers the red-packet message types and renderers, and installs itself
 * as the SDK's listener and as its provider of user, group, group-member and call-member data. The
 * providers answer from local tables first. On a miss they call loadUserFromServer or
 * loadGroupFromServer, which write the fetched records into those same tables and push them into
 * the SDK caches. onReceived keeps the tables in step with incoming friend, red-packet and group
 * notifications and forwards other events over two event buses; initRongIm must run before
 * anything else.
 */
package com.sellero.shop;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.sellero.shop.bean.GroupAddMemberBean;
import com.sellero.shop.bean.GroupKickUserBean;
import com.sellero.shop.bean.GroupQuitMessageBean;
import com.sellero.shop.bean.GroupRenameBean;
import com.sellero.shop.db.bean.LocalCacheRedPacketStatus_;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.db.bean.LocalGroupUserInfoDbModel_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.im.ContactNotificationProvider;
import com.sellero.shop.fragment.im.redpackage.RedPacketExtensionModule;
import com.sellero.shop.fragment.im.redpackage.RedPacketMessageProvider;
import com.sellero.shop.fragment.im.redpackage.RedPacketOpenMessageProvider;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketMessage;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketOpenMessage;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMSearchUserModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;

import com.ogow.libs.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EBean(scope = EBean.Scope.Singleton)
public class ImManager implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIM.ConversationListBehaviorListener,
        RongIM.ConversationBehaviorListener, IUnReadMessageObserver, RongIMClient.OnReceiveMessageListener, RongIM.GroupUserInfoProvider,
        RongCallKit.GroupMembersProvider, RongIM.IGroupMembersProvider, RongIMClient.ConnectionStatusListener {

    /**
     * Preferences read by registerRedPacketExtension for the openRedPacket switch.
     */
    @Pref
    AppPrefs_ settings;
    /**
     * Injected root context, used by RongIM.init and by getInstance_ when new database rows are
     * created.
     */
    @RootContext
    Context context;

    /**
     * Replaced by a fresh instance on every loadUserFromServer call before it is sent, so it only
     * ever holds the latest user lookup.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "searchUserById")
    IMSearchUserModel_ searchUserModel;
    /**
     * Replaced by a fresh instance on every loadGroupFromServer call and read back for its code
     * and data once the put returns.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "imchat_group_info")
    IMChatGroupInfoModel_ chatGroupInfoModel;

    /**
     * Created once and then reused, so register and unregister in registerRedPacketExtension act
     * on the same module object.
     */
    RedPacketExtensionModule redPacketExtensionModule;

    /**
     * RongIM.init comes first because every later call goes through the SDK it sets up. Connecting
     * is the last step, so the message, connection and unread listeners are already attached when
     * the connection opens.
     */
    public void initRongIm() {
        RongIM.init(context);
        RongIM.registerMessageType(RongRedPacketMessage.class);
        RongIM.registerMessageType(RongRedPacketOpenMessage.class);
        RongIM.registerMessageTemplate(new RedPacketMessageProvider());
        RongIM.registerMessageTemplate(new RedPacketOpenMessageProvider());
        RongIM.registerMessageTemplate(new ContactNotificationProvider());

        registerRedPacketExtension();
        RongIM.getInstance().setOnReceiveMessageListener(this);
        RongIM.getInstance().setConnectionStatusListener(this);
        // Only these three conversation types feed onCountChanged, so chatroom traffic does not
        // change the unread count posted from there.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.SYSTEM
                , Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
        connectRongIm();
    }

    /**
     * Turns the red-packet extension on or off to match the openRedPacket preference, and can be
     * called again after that preference changes. Nothing changes when the SDK returns no module
     * list, or when the list holds no DefaultExtensionModule.
     */
    public void registerRedPacketExtension() {
        //注册插件
        if (redPacketExtensionModule == null) {
            redPacketExtensionModule = new RedPacketExtensionModule();
        }
        boolean openPacket = settings.openRedPacket().get();


        // The default module is only looked for as a presence check; it is not used after the
        // loop.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                // Registering when the switch is on and unregistering when it is off lets repeated
                // calls flip the extension in either direction.
                if (openPacket) {
                    RongExtensionManager.getInstance().registerExtensionModule(redPacketExtensionModule);
                } else {
                    RongExtensionManager.getInstance().unregisterExtensionModule(redPacketExtensionModule);
                }
            }
        }
    }

    /**
     * Does nothing while no user is logged in. The token comes from the current user, and the null
     * callback means the connection outcome only reaches the app through onChanged. The providers
     * are registered only after connect has been called for that user.
     */
    public void connectRongIm() {
        if (AppGlobals.currentUser != null) {
            RongIM.connect(AppGlobals.currentUser.getToken(), null);
            RongIM.setUserInfoProvider(this, true);
            RongIM.setGroupInfoProvider(this, true);
            RongIM.setGroupUserInfoProvider(this, true);
            RongCallKit.setGroupMemberProvider(this);
            RongIM.getInstance().setGroupMembersProvider(this);
        }
    }

    /**
     * Dispatches on conversation type. The return value is true only for chatroom messages; every
     * other type returns false. The left count is not used.
     */
    @Override
    public boolean onReceived(Message message, int left) {

        MessageContent messageContent = message.getContent();


        boolean stopEvents = false;
        switch (message.getConversationType()) {
            // Chatroom messages belong to the live chat feature and are handed to LiveChatManager
            // as they arrive.
            case CHATROOM:
                LiveChatManager.getInstance().onMessage(message);
                stopEvents = true;
                break;
            // Only a ContactNotificationMessage whose operation is "AcceptResponse" has an effect
            // here: the sender's cached user row is marked as a friend with "1". If there is no
            // row for the sender, nothing is written.
            case SYSTEM:
                if (messageContent instanceof ContactNotificationMessage) {
                    String relationShip = ((ContactNotificationMessage) messageContent).getOperation();
                    String senderId = ((ContactNotificationMessage) messageContent).getSourceUserId();

                    if (TextUtils.equals(relationShip, "AcceptResponse")) {
                        LocalUserInfoDbModel_ userInfoDbModel = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", String.valueOf(senderId)).executeSingle();

                        if (userInfoDbModel != null) {
                            userInfoDbModel.setIsFriend("1");
                            userInfoDbModel.save();
                        }
                    }
                }
                break;
            case PRIVATE:
                // A red-packet-opened message upserts the status row keyed by its red id. A
                // missing row is created with that id, then the status is set to
                // "red_pecket_type_picked" in both cases.
                if (messageContent instanceof RongRedPacketOpenMessage) {
                    String redId = ((RongRedPacketOpenMessage) messageContent).getRed_id();
                    LocalCacheRedPacketStatus_ cacheModel = new Select().from(LocalCacheRedPacketStatus_.class).where("redId=?", String.valueOf(redId)).executeSingle();

                    if (cacheModel == null) {
                        cacheModel = LocalCacheRedPacketStatus_.getInstance_(context);
                        cacheModel.setRedId(redId);
                    }
                    cacheModel.setRedStatus("red_pecket_type_picked");
                    cacheModel.save();

                } else {
                    // Every other private message is posted to the greenrobot bus as an
                    // EventMessage with code 13 that carries the whole Message.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(13, message));
                }
                break;
            case GROUP:
                Gson gson = new Gson();

                // Group notifications carry their details as a JSON string in getData, which Gson
                // parses into the bean matching the operation.
                if (messageContent instanceof GroupNotificationMessage) {
                    String type = ((GroupNotificationMessage) messageContent).getOperation();
                    String data = ((GroupNotificationMessage) messageContent).getData();

                    switch (type) {
                        // ids and names are parallel lists, paired by index. For example, ids
                        // ["7","9"] with names ["Ann","Bo"] upsert the member rows (group,7,Ann)
                        // and (group,9,Bo) and refresh both entries in the SDK group-user cache.
                        case "Add":
                            GroupAddMemberBean addMemberBean = gson.fromJson(data, GroupAddMemberBean.class);
                            List<String> ids = addMemberBean.getTargetUserIds();
                            List<String> names = addMemberBean.getTargetUserDisplayNames();

                            // Both lists must be non-null and non-empty, otherwise no row is
                            // written and no cache is refreshed.
                            if (ids != null && ids.size() != 0 && names != null && names.size() != 0) {

                                for (int i = 0; i < ids.size(); i++) {
                                    String uid = ids.get(i);
                                    String remark = names.get(i);

                                    LocalGroupUserInfoDbModel_ groupUserInfoDbModel = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(message.getTargetId())).and("uid=?", String.valueOf(uid)).executeSingle();
                                    if (groupUserInfoDbModel == null) {
                                        groupUserInfoDbModel = new LocalGroupUserInfoDbModel_();
                                    }
                                    groupUserInfoDbModel.setUid(uid);
                                    groupUserInfoDbModel.setGroupId(message.getTargetId());
                                    groupUserInfoDbModel.setGroupRemark(remark);
                                    groupUserInfoDbModel.save();

                                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(message.getTargetId(), uid, remark));
                                }
                            }

                            break;
                        // Upserts the group row keyed by chat_id with the new name. A row created
                        // here has no image, so the refreshed Group gets a null portrait Uri.
                        case "Rename":
                            GroupRenameBean renameBean = gson.fromJson(data, GroupRenameBean.class);

                            LocalGroupInfoDbModel_ groupInfoDbModel = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", String.valueOf(message.getTargetId())).executeSingle();
                            if (groupInfoDbModel == null) {
                                groupInfoDbModel = new LocalGroupInfoDbModel_();
                            }
                            groupInfoDbModel.setChatName(renameBean.getTargetGroupName());
                            groupInfoDbModel.setChatId(message.getTargetId());
                            groupInfoDbModel.save();

                            // Posted as sticky, so a subscriber that registers after this moment
                            // still receives the title refresh.
                            EventBus.getDefault().postSticky("tag_im_chat_refresh_title", new NULL());

                            RongIM.getInstance().refreshGroupInfoCache(new Group(message.getTargetId(), renameBean.getTargetGroupName()
                                    , TextUtils.isEmpty(groupInfoDbModel.getChatImg()) ? null : Uri.parse(groupInfoDbModel.getChatImg())));
                            break;
                        // Quit carries one user id as a plain string. Only that user's membership
                        // row for this group is deleted; the user row itself stays.
                        case "Quit":
                            GroupQuitMessageBean quitMessageBean = gson.fromJson(data, GroupQuitMessageBean.class);
                            String uid = quitMessageBean.getTargetUserIds();

                            LocalGroupUserInfoDbModel_ groupUserInfoDbModel = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(message.getTargetId())).and("uid=?", String.valueOf(uid)).executeSingle();
                            if (groupUserInfoDbModel != null) {
                                groupUserInfoDbModel.delete();
                            }

                            break;
                        // Deletes the membership row of each kicked user that has one. A null or
                        // empty id list does nothing.
                        case "Kicked":
                            GroupKickUserBean kickUserBean = gson.fromJson(data, GroupKickUserBean.class);
                            List<String> uids = kickUserBean.getTargetUserIds();

                            if (uids != null && uids.size() != 0) {

                                for (int i = 0; i < uids.size(); i++) {
                                    String uid1 = uids.get(i);
                                    LocalGroupUserInfoDbModel_ groupUserInfoDbModel1 = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(message.getTargetId())).and("uid=?", String.valueOf(uid1)).executeSingle();
                                    if (groupUserInfoDbModel1 != null) {
                                        groupUserInfoDbModel1.delete();
                                    }
                                }
                            }
                            break;
                        // Bulletin notifications, and any operation not listed, change nothing.
                        case "Bulletin":
                            break;
                    }
                }

                break;
        }
        return stopEvents;
    }

    /**
     * Forwards each connection status change to the greenrobot bus as an EventMessage with code
     * 14.
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(14, connectionStatus));
    }

    /**
     * Posts the new unread total to the simple EventBus under the tag "tag_update_im_msg_mun".
     */
    @Override
    public void onCountChanged(int count) {
        EventBus.getDefault().post("tag_update_im_msg_mun", count);
    }


    /**
     * Opens the user-info hybrid page with the clicked user's id and the conversation type name in
     * the query. Returning false leaves the click unconsumed.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://im_user_info"
                + "?uid=" + userInfo.getUserId() + "&conversationType=" + conversationType.getName());
        HybridJumper.openActivity(context, openActivityModel);
        return false;
    }

    /**
     * This callback and the ones that follow up to onConversationClick do nothing and return
     * false.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * Only conversations whose latest content is a ContactNotificationMessage are intercepted.
     * These open the new-friend page and return true; all others return false.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        boolean returnValue = false;
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent instanceof ContactNotificationMessage) {
            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://im_friend_new");
            HybridJumper.openActivity(context, openActivityModel);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * The current user is built from the global user fields. Anyone else comes from the local user
     * row. On a miss this call runs loadUserFromServer inline and still returns null; that load
     * hands the result to the SDK through refreshUserInfoCache instead.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = null;
        if (TextUtils.equals(userId, AppGlobals.currentUser.getUid())) {
            String portrait = AppGlobals.currentUser.getImgB();
            userInfo = new UserInfo(AppGlobals.currentUser.getUid(), AppGlobals.currentUser.getNickname()
                    , TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
        } else {
            LocalUserInfoDbModel_ userInfoDbModel = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", String.valueOf(userId)).executeSingle();
            if (userInfoDbModel != null) {
                // The remark wins over the name. Remark "" with name "Lee" gives "Lee"; remark
                // "Boss" gives "Boss". An empty image URL becomes a null Uri.
                String nickname = TextUtils.isEmpty(userInfoDbModel.getRemark()) ? userInfoDbModel.getName() : userInfoDbModel.getRemark();
                userInfo = new UserInfo(userInfoDbModel.getUid(), nickname, TextUtils.isEmpty(userInfoDbModel.getImgUrl()) ? null : Uri.parse(userInfoDbModel.getImgUrl()));
            } else {
                loadUserFromServer(userId);
            }
        }
        return userInfo;
    }

    /**
     * Looks the group up by chat_id. On a miss it loads the whole group, including its members,
     * without callbacks and returns null; the load refreshes the SDK group cache itself.
     */
    @Override
    public Group getGroupInfo(String groupId) {
        Group groupInfo = null;
        LocalGroupInfoDbModel_ groupInfoDbModel = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", String.valueOf(groupId)).executeSingle();
        if (groupInfoDbModel == null) {
            loadGroupFromServer(groupId, null, null);
        } else {
            groupInfo = new Group(groupId, groupInfoDbModel.getChatName(), TextUtils.isEmpty(groupInfoDbModel.getChatImg()) ? null : Uri.parse(groupInfoDbModel.getChatImg()));
        }

        return groupInfo;
    }

    /**
     * The id "rong" is skipped without a query and returns null. A found row yields its group
     * remark, which may be empty. A miss triggers a full group load and returns null.
     */
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (!TextUtils.equals("rong", userId)) {
            LocalGroupUserInfoDbModel_ groupUserInfoDbModel = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(groupId)).and("uid=?", String.valueOf(userId)).executeSingle();
            if (groupUserInfoDbModel != null) {
                return new GroupUserInfo(groupId, userId, groupUserInfoDbModel.getGroupRemark());
            } else {
                loadGroupFromServer(groupId, null, null);
            }
        }

        return null;
    }

    /**
     * Returns member ids from local rows. With no rows it returns null and passes the CallKit
     * callback to loadGroupFromServer, which sends the ids to it once the load succeeds with a
     * non-empty member list.
     */
    @Override
    public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult onGroupMembersResult) {
        ArrayList<String> stringArrayList = null;
        List<LocalGroupUserInfoDbModel_> groupUserInfoDbModels = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(groupId)).execute();

        if (groupUserInfoDbModels != null && !groupUserInfoDbModels.isEmpty()) {
            stringArrayList = new ArrayList<>(groupUserInfoDbModels.size());
            for (LocalGroupUserInfoDbModel_ userInfoDbModel : groupUserInfoDbModels) {
                stringArrayList.add(userInfoDbModel.getUid());
            }
        } else {
            loadGroupFromServer(groupId, onGroupMembersResult, null);
        }

        return stringArrayList;
    }

    /**
     * Builds each member's UserInfo through getUserInfo, so one member can trigger a user lookup
     * of its own. When any member is still missing, the partial list is dropped and the whole
     * group is reloaded. In that server path the callback fires only if the response has code 1
     * and a non-empty user list.
     */
    @Override
    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {

        List<LocalGroupUserInfoDbModel_> groupUserInfoDbModels = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(groupId)).execute();

        if (groupUserInfoDbModels != null && !groupUserInfoDbModels.isEmpty()) {

            List<UserInfo> userInfoList = new ArrayList<>(groupUserInfoDbModels.size());

            for (LocalGroupUserInfoDbModel_ dbModel : groupUserInfoDbModels) {
                UserInfo userInfo = getUserInfo(dbModel.getUid());
                if (userInfo == null) {
                    loadGroupFromServer(groupId, null, iGroupMemberCallback);
                    return;
                }
                // A non-empty group remark replaces the display name. getUserInfo builds a new
                // UserInfo on each call, so this rename stays in this list.
                if (!TextUtils.isEmpty(dbModel.getGroupRemark())) {
                    userInfo.setName(dbModel.getGroupRemark());
                }
                userInfoList.add(userInfo);
            }
            iGroupMemberCallback.onGetGroupMembersResult(userInfoList);

        } else {
            loadGroupFromServer(groupId, null, iGroupMemberCallback);
        }

    }

    /**
     * Synchronized because every call replaces and then reads the shared searchUserModel field.
     * The request runs inline through Action.$PutModel, and the result is read back from the model
     * afterwards. The ticket is attached only while a user is logged in.
     */
    synchronized void loadUserFromServer(String uid) {
        searchUserModel = new IMSearchUserModel_();
        searchUserModel.setSId(uid);
        if (AppGlobals.currentUser != null)
            searchUserModel.setTicket(AppGlobals.currentUser.getTicket());

        Action.$PutModel(searchUserModel);

        if (Action.PutModel.Failed) {
        }

        // Any code other than 1, or a null data bean, means nothing is stored and no cache is
        // refreshed.
        if (searchUserModel.getCode() == 1) {
            IMSearchUserBean userBean = searchUserModel.getData();

            if (userBean != null) {
                //update user Info
                LocalUserInfoDbModel_ userInfoDbModel = LocalUserInfoDbModel_.getInstance_(context);

                userInfoDbModel.setUid(uid);
                userInfoDbModel.setName(userBean.getNickname());
                userInfoDbModel.setImgUrl(userBean.getImg());
                userInfoDbModel.setRemark(userBean.getRemark());
                userInfoDbModel.setConnectionRelationship(userBean.getConnection_relationship());
                // is_friend is turned into a string by concatenation, so the stored flag is the
                // text form of whatever value the bean holds.
                userInfoDbModel.setIsFriend("" + userBean.getIs_friend());
                userInfoDbModel.save();

                // Uses the same remark-over-name rule as getUserInfo, so the SDK cache matches
                // what the provider would return on its next lookup.
                String nickname = TextUtils.isEmpty(userInfoDbModel.getRemark()) ? userInfoDbModel.getName() : userInfoDbModel.getRemark();
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfoDbModel.getUid(), nickname, TextUtils.isEmpty(userInfoDbModel.getImgUrl()) ? null : Uri.parse(userInfoDbModel.getImgUrl())));

            }
        }
    }

    /**
     * Synchronized for the same reason as loadUserFromServer, here over chatGroupInfoModel.
     * Nothing is written unless the code is 1 and both the data and its group_chat_info are
     * present. When they are, the group row is upserted first and the members are processed after
     * it.
     */
    synchronized void loadGroupFromServer(String chatId, RongCallKit.OnGroupMembersResult callkitMemberResult, RongIM.IGroupMemberCallback imMemberCallback) {
        chatGroupInfoModel = new IMChatGroupInfoModel_();
        chatGroupInfoModel.setChatId(chatId);

        Action.$PutModel(chatGroupInfoModel);

        if (Action.PutModel.Failed) {
        }

        if (chatGroupInfoModel.getCode() == 1) {
            IMGroupInfoBean groupInfoBean = chatGroupInfoModel.getData();
            if (groupInfoBean != null) {
                IMGroupChatInfoBean groupChatInfo = groupInfoBean.getGroup_chat_info();
                if (groupChatInfo != null) {
                    LocalGroupInfoDbModel_ groupInfoDbModel = new Select().from(LocalGroupInfoDbModel_.class).where("chat_id=?", String.valueOf(chatId)).executeSingle();
                    if (groupInfoDbModel == null) {
                        groupInfoDbModel = LocalGroupInfoDbModel_.getInstance_(context);
                    }
                    groupInfoDbModel.setChatId(chatId);
                    groupInfoDbModel.setChatImg(groupChatInfo.getChat_img());
                    groupInfoDbModel.setChatName(groupChatInfo.getChat_name());
                    // The creator id is stored in the group row's uid column.
                    groupInfoDbModel.setUid(groupChatInfo.getCreator_id());
                    groupInfoDbModel.save();

                    List<IMGroupUserInfoBean> groupUserInfoBeen = groupInfoBean.getUser();
                    if (groupUserInfoBeen != null && !groupUserInfoBeen.isEmpty()) {

                        // Two parallel result lists: plain ids for the CallKit callback, and full
                        // UserInfo objects for the IM callback.
                        ArrayList<String> userIds = new ArrayList<>(groupUserInfoBeen.size());
                        ArrayList<UserInfo> userInfoList = new ArrayList<>(groupUserInfoBeen.size());

                        // All member and user writes share one transaction. endTransaction sits in
                        // finally so the transaction is closed even if a save throws, and without
                        // setTransactionSuccessful those writes are not committed.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (IMGroupUserInfoBean userInfoBean : groupUserInfoBeen) {

                                userIds.add(userInfoBean.getUid());

                                // The name sent to the IM callback prefers the member's chat
                                // nickname and falls back to the account nickname.
                                userInfoList.add(new UserInfo(userInfoBean.getUid(), TextUtils.isEmpty(userInfoBean.getChat_nickname()) ? userInfoBean.getNickname() : userInfoBean.getChat_nickname()
                                        , TextUtils.isEmpty(userInfoBean.getImg()) ? null : Uri.parse(userInfoBean.getImg())));

                                LocalGroupUserInfoDbModel_ groupUserInfoDbModel = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(chatId)).and("uid=?", String.valueOf(userInfoBean.getUid())).executeSingle();
                                if (groupUserInfoDbModel == null) {
                                    groupUserInfoDbModel = LocalGroupUserInfoDbModel_.getInstance_(context);
                                }
                                groupUserInfoDbModel.setGroupId(chatId);
                                groupUserInfoDbModel.setUid(userInfoBean.getUid());
                                groupUserInfoDbModel.setGroupRemark(userInfoBean.getChat_nickname());
                                groupUserInfoDbModel.save();
                                LocalUserInfoDbModel_ userInfoDbModel = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", String.valueOf(userInfoBean.getUid())).executeSingle();
                                // An existing user row is left untouched. A new row is created
                                // only for unknown users and is marked as not a friend with "0".
                                if (userInfoDbModel == null) {
                                    userInfoDbModel = LocalUserInfoDbModel_.getInstance_(context);
                                    userInfoDbModel.setIsFriend("0");
                                    userInfoDbModel.setName(userInfoBean.getNickname());
                                    userInfoDbModel.setUid(userInfoBean.getUid());
                                    userInfoDbModel.setImgUrl(userInfoBean.getImg());
                                    userInfoDbModel.save();
                                }
                                // Order of precedence: personal remark, then group remark, then
                                // name. For example, remark "", group remark "Cap" and name "Lee"
                                // give "Cap". The group remark here is the chat nickname saved
                                // just above.
                                String nickName = TextUtils.isEmpty(userInfoDbModel.getRemark()) ? (TextUtils.isEmpty(groupUserInfoDbModel.getGroupRemark()) ? userInfoDbModel.getName() : groupUserInfoDbModel.getGroupRemark()) : userInfoDbModel.getRemark();

                                RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(chatId, userInfoBean.getUid(), nickName));
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }

                        // Callbacks run only after the transaction has closed, and only on this
                        // path with a non-empty user list; an empty list leaves both callbacks
                        // uncalled.
                        if (callkitMemberResult != null) {
                            callkitMemberResult.onGotMemberList(userIds);
                        }
                        if (imMemberCallback != null) {
                            imMemberCallback.onGetGroupMembersResult(userInfoList);
                        }
                    }

                    // The group cache is refreshed even when the member list is empty, using the
                    // server's name and image and not the stored row.
                    RongIM.getInstance().refreshGroupInfoCache(new Group(chatId, groupChatInfo.getChat_name(), TextUtils.isEmpty(groupChatInfo.getChat_img()) ? null : Uri.parse(groupChatInfo.getChat_img())));
                }
            }
        }
    }
}
