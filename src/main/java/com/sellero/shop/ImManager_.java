/*
 * Keeps one application-wide ImManager_ that looks up chat users and groups on the server, stores
 * the replies in the local ActiveAndroid tables and pushes names and avatars into the RongIM
 * caches. getInstance builds the instance once with the application context, and init_ fills the
 * inherited fields. loadUserFromServer and loadGroupFromServer each build a fresh server model,
 * register a success callback on a PutModelActionHolder_, and hand that holder's done and failed
 * callbacks to the matching put method, which runs putModel_ in a BackgroundExecutor task. The
 * getters for the shared models instead start a background load and return the field as it
 * currently stands.
 */
package com.sellero.shop;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.sellero.shop.db.bean.LocalGroupInfoDbModel_;
import com.sellero.shop.db.bean.LocalGroupUserInfoDbModel_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMSearchUserModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ImManager_ extends ImManager {
    /**
     * Created on the first getInstance call and kept for the life of the process; the
     * check-and-create in getInstance is not synchronized.
     */
    private static ImManager_ instance_;
    /**
     * The application context, not the caller's, so the singleton never holds on to an activity;
     * init_ also copies it into the inherited context field.
     */
    private Context appContext;

    private ImManager_(Context appContext) {
        this.appContext = appContext;
    }

    // Lazily creates the application-wide singleton
    public static ImManager_ getInstance(Context context) {
        if (instance_ == null) {
            // The caller's notifier is set aside while the instance is built and init_ runs, then
            // restored, so construction happens with no notifier in place.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ImManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fills the fields inherited from ImManager; both server models start as null and are only
     * loaded when their getters first find them null.
     */
    private void init_() {
        settings = new AppPrefs_(appContext);
        context = appContext;
        searchUserModel = null;
        chatGroupInfoModel = null;
    }

    public IMSearchUserModel_ getSearchUserModel() {
        if (searchUserModel == null) {
            // The load runs in a background task, so this call returns whatever the field holds at
            // that moment; on a first call that is normally still null, and later calls see the
            // model once the task has assigned it.
            loadSearchUserModel(appContext, "", "searchUserById", "", null, null);
        }
        return searchUserModel;
    }

    void loadSearchUserModel(Context context, String id, String sId, String ticket, Runnable done, OnFailedRunnable onFailed) {
        // A null onFailed is replaced by a callback with an empty run(), so failed is never null
        // below.
        OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Assigns the shared field from the background thread; modelInit_ and then
                    // done run only after the model has been obtained, and any Throwable along the
                    // way goes to failed.
                    searchUserModel = IMSearchUserModel_.getModel_(context, id, sId, ticket,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    searchUserModel.modelInit_(id, sId, ticket);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public IMChatGroupInfoModel_ getChatGroupInfoModel() {
        if (chatGroupInfoModel == null) {
            loadChatGroupInfoModel(appContext, "", "imchat_group_info", "", null, null);
        }
        return chatGroupInfoModel;
    }

    void loadChatGroupInfoModel(Context context, String id, String chatId, String sign, Runnable done, OnFailedRunnable onFailed) {
        OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    chatGroupInfoModel = IMChatGroupInfoModel_.getModel_(context, id, chatId, sign,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    chatGroupInfoModel.modelInit_(id, chatId, sign);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void reset() {}

    /**
     * Everything runs on the calling thread up to holder.execute(); the reply is handled later in
     * the callback passed to build. The fields of the anonymous Runnable hold the intermediate
     * values of that one request.
     */
    public void loadUserFromServer(String id) {
        // Fetches the user from the server and stores it locally and in the RongIM cache
        new Runnable() {
            String ticket;
            IMSearchUserBean data;
            LocalUserInfoDbModel_ userDbModel;
            String name;
            String userId = id;

            @Override
            public void run() {
                // A fresh model each call, kept in this local (it shadows the shared field), so a
                // reply is never read from an earlier or a concurrent request.
                final IMSearchUserModel_ searchUserModel = new IMSearchUserModel_();
                searchUserModel.setSId(userId);
                // With nobody signed in the ticket is left unset and the request goes out with
                // only the user id.
                if (AppGlobals.currentUser != null) {
                    ticket = AppGlobals.currentUser.getTicket();
                    searchUserModel.setTicket(ticket);
                }
                PutModelActionHolder_ holder = PutModelActionHolder_.getInstance_(appContext);
                holder.init(searchUserModel);
                holder.keepCallingThread();
                // Only a reply with code 1 and non-null data is stored; the failure callback given
                // to build is null, so any other reply changes nothing locally.
                holder.build(new Runnable() {
                    @Override
                    public void run() {
                        if (searchUserModel.getCode() == 1) {
                            data = searchUserModel.getData();
                            if (data != null) {
                                // A new row is taken here with no lookup by uid, unlike the group
                                // path, which reuses existing rows.
                                userDbModel = LocalUserInfoDbModel_.getInstance_(context);
                                userDbModel.setUid(userId);
                                userDbModel.setName(data.getNickname());
                                userDbModel.setImgUrl(data.getImg());
                                userDbModel.setRemark(data.getRemark());
                                userDbModel.setConnectionRelationship(data.getConnection_relationship());
                                // The server's friend flag is stored as text, so 1 becomes "1".
                                userDbModel.setIsFriend(data.getIs_friend() + "");
                                userDbModel.save();

                                // The remark, when set, is the name shown in chat; for example, an
                                // empty remark and nickname "n" give "n". An empty image address
                                // gives a null avatar Uri.
                                name = TextUtils.isEmpty(userDbModel.getRemark()) ? userDbModel.getName() : userDbModel.getRemark();
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userDbModel.getUid(), name,
                                        TextUtils.isEmpty(userDbModel.getImgUrl()) ? null : Uri.parse(userDbModel.getImgUrl())));
                            }
                        }
                    }
                }, null);
                // The put receives the holder's done and failed callbacks, so the code registered
                // with build runs once putModel_ succeeds; the id, sId and ticket arguments here
                // are fixed strings, and the user id travels in the model set above.
                putSearchUserModel(searchUserModel, "", "searchUserById", "", holder.getDone(), holder.getFailed());
                holder.execute();
            }
        }.run();
    }

    public void fetchUserById(String id) {
        loadUserFromServer(id);
    }

    /**
     * The outer Runnable runs at once on the calling thread, and its only work is to queue the
     * background task.
     */
    void putSearchUserModel(final IMSearchUserModel_ searchUserModel, String id, String sId, String ticket, Runnable done, OnFailedRunnable onFailed) {
        OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as a failure and is reported as
                            // a RuntimeException naming the field, so done runs only on a non-null
                            // result.
                            if (searchUserModel.putModel_(id, sId, ticket) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"imSearchUserByIdModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Same pattern as loadUserFromServer, for a group: a fresh IMChatGroupInfoModel_ per call
     * keyed by the chat id, and both member callbacks may be null.
     */
    public void loadGroupFromServer(String id, RongCallKit.OnGroupMembersResult onMembers, RongIM.IGroupMemberCallback onMember) {
        // Fetches the group and its members, stores them locally and refreshes the RongIM caches
        new Runnable() {
            IMGroupInfoBean chatbean;
            IMGroupChatInfoBean bean;
            LocalGroupInfoDbModel_ groupDbModel;
            List<IMGroupUserInfoBean> data;
            ArrayList<String> ids;
            ArrayList<UserInfo> infos;
            String chatId = id;
            RongCallKit.OnGroupMembersResult membersResult = onMembers;
            RongIM.IGroupMemberCallback memberCallback = onMember;

            @Override
            public void run() {
                final IMChatGroupInfoModel_ chatGroupInfoModel = new IMChatGroupInfoModel_();
                chatGroupInfoModel.setChatId(chatId);
                PutModelActionHolder_ holder = PutModelActionHolder_.getInstance_(appContext);
                holder.init(chatGroupInfoModel);
                holder.keepCallingThread();
                holder.build(new Runnable() {
                    @Override
                    public void run() {
                        if (chatGroupInfoModel.getCode() == 1) {
                            chatbean = chatGroupInfoModel.getData();
                            if (chatbean != null) {
                                bean = chatbean.getGroup_chat_info();
                                if (bean != null) {
                                    // The group row is looked up by chat_id and updated in place
                                    // when it exists, so repeated fetches of one group keep a
                                    // single row.
                                    groupDbModel = (LocalGroupInfoDbModel_) new Select()
                                            .from(LocalGroupInfoDbModel_.class).where("chat_id=?", String.valueOf(chatId)).executeSingle();
                                    if (groupDbModel == null) {
                                        groupDbModel = LocalGroupInfoDbModel_.getInstance_(context);
                                    }
                                    groupDbModel.setChatId(chatId);
                                    groupDbModel.setChatImg(bean.getChat_img());
                                    groupDbModel.setChatName(bean.getChat_name());
                                    groupDbModel.setUid(bean.getCreator_id());
                                    groupDbModel.save();

                                    data = chatbean.getUser();
                                    // With a null or empty member list, no member rows are written
                                    // and neither member callback is called; the group cache below
                                    // is still refreshed.
                                    if (data != null && !data.isEmpty()) {
                                        ids = new ArrayList<>(data.size());
                                        infos = new ArrayList<>(data.size());
                                        // All member writes share one transaction: it is marked
                                        // successful only after the loop ends, and endTransaction
                                        // in finally closes it either way, so an exception partway
                                        // through does not leave a commit of half the members.
                                        ActiveAndroid.beginTransaction();
                                        try {
                                            for (IMGroupUserInfoBean item : data) {
                                                ids.add(item.getUid());
                                                // The name passed to the member callback is the
                                                // group nickname, falling back to the plain
                                                // nickname; this list ignores the personal remark,
                                                // unlike the cache name below.
                                                infos.add(new UserInfo(item.getUid(), TextUtils.isEmpty(item.getChat_nickname()) ? item.getNickname() : item.getChat_nickname(), TextUtils.isEmpty(item.getImg()) ? null : Uri.parse(item.getImg())));
                                                // The group member row is found by both groupId and
                                                // uid, so each member has one row per group and the
                                                // group nickname is overwritten on every fetch.
                                                LocalGroupUserInfoDbModel_ groupUserDbModel = (LocalGroupUserInfoDbModel_) new Select()
                                                        .from(LocalGroupUserInfoDbModel_.class).where("groupId=?", String.valueOf(chatId))
                                                        .and("uid=?", String.valueOf(item.getUid())).executeSingle();
                                                if (groupUserDbModel == null) {
                                                    groupUserDbModel = LocalGroupUserInfoDbModel_.getInstance_(context);
                                                }
                                                groupUserDbModel.setGroupId(chatId);
                                                groupUserDbModel.setUid(item.getUid());
                                                groupUserDbModel.setGroupRemark(item.getChat_nickname());
                                                groupUserDbModel.save();

                                                LocalUserInfoDbModel_ userDbModel = (LocalUserInfoDbModel_) new Select()
                                                        .from(LocalUserInfoDbModel_.class).where("uid=?", String.valueOf(item.getUid()))
                                                        .executeSingle();
                                                // A user row is created only when none exists,
                                                // marked as not a friend; an existing row keeps its
                                                // own name, image and remark.
                                                if (userDbModel == null) {
                                                    userDbModel = LocalUserInfoDbModel_.getInstance_(context);
                                                    userDbModel.setIsFriend("0");
                                                    userDbModel.setName(item.getNickname());
                                                    userDbModel.setUid(item.getUid());
                                                    userDbModel.setImgUrl(item.getImg());
                                                    userDbModel.save();
                                                }
                                                // Remark wins over the group nickname, which wins over the plain name
                                                String name = TextUtils.isEmpty(userDbModel.getRemark()) ? (TextUtils.isEmpty(groupUserDbModel.getGroupRemark()) ? userDbModel.getName() : groupUserDbModel.getGroupRemark()) : userDbModel.getRemark();
                                                RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(chatId, item.getUid(), name));
                                            }
                                            ActiveAndroid.setTransactionSuccessful();
                                        } finally {
                                            ActiveAndroid.endTransaction();
                                        }
                                        // The callbacks run after the transaction has closed, with
                                        // ids and infos in the order of the server's member list.
                                        if (membersResult != null) {
                                            membersResult.onGotMemberList(ids);
                                        }
                                        if (memberCallback != null) {
                                            memberCallback.onGetGroupMembersResult(infos);
                                        }
                                    }

                                    // Runs after the member handling whenever the group info is
                                    // present, using the same empty-image-to-null rule as the
                                    // member avatars.
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(chatId, bean.getChat_name(),
                                            TextUtils.isEmpty(bean.getChat_img()) ? null : Uri.parse(bean.getChat_img())));
                                }
                            }
                        }
                    }
                }, null);
                // The chat id is carried in the model set earlier; the strings passed here are
                // fixed.
                putChatGroupInfoModel(chatGroupInfoModel, "", "imchat_group_info", "", holder.getDone(), holder.getFailed());
                holder.execute();
            }
        }.run();
    }

    public void fetchGroupMembers(String id, RongCallKit.OnGroupMembersResult onMembers, RongIM.IGroupMemberCallback onMember) {
        loadGroupFromServer(id, onMembers, onMember);
    }

    void putChatGroupInfoModel(final IMChatGroupInfoModel_ chatGroupInfoModel, String id, String chatId, String sign, Runnable done, OnFailedRunnable onFailed) {
        OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // The same null-result rule as putSearchUserModel: a null from
                            // putModel_ goes to failed as a RuntimeException, anything else runs
                            // done.
                            if (chatGroupInfoModel.putModel_(id, chatId, sign) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }
}
