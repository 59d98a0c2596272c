/*
 * Builds the grouped result list for an all-in-one message search. loadSearchResults fills a fresh
 * IMSearchAllModel_ with the current user's uid and ticket and the search name, then puts it to
 * the server on a background task. On result code 1 it assembles a flat list of section headers,
 * result items and more rows and passes it to listener.showResults. The imSearchAllModel field is
 * shared: performSearch replaces it, putModel snapshots it at call time, and resetFields clears it
 * whenever the context is replaced. A failed put or a code other than 1 leaves the listener
 * uncalled.
 */
package com.sellero.shop.fragment.search;

import com.sellero.shop.rpc.IMSearchAllModel_;
import com.sellero.shop.rpc.bean.IMSearchAllBean;
import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.sellero.shop.rpc.bean.item.IMSearchGroupItemBean;

import java.util.ArrayList;
import java.util.List;

public final class ImSearchAllSuggestions_
    extends ImSearchAllSuggestions
{

    /**
     * Context behind the context field and the action holders; setContext swaps it.
     */
    private android.content.Context rootContext;

    private ImSearchAllSuggestions_(android.content.Context context) {
        rootContext = context;
        resetFields();
    }

    public static ImSearchAllSuggestions_ create(android.content.Context context) {
        return new ImSearchAllSuggestions_(context);
    }

    private void release() {
    }

    /**
     * Clearing the model makes the next getImSearchAllModel or search build a fresh one for the
     * current context.
     */
    private void resetFields() {
        this.context = this.rootContext;
        this.imSearchAllModel = null;
    }

    /**
     * Creation starts in the background, so this call returns whatever imSearchAllModel holds at
     * that moment, possibly still null.
     */
    public IMSearchAllModel_ getImSearchAllModel() {
        if (imSearchAllModel == null) {
            initModel(rootContext, "", "searchAll", "", null, null);
        }
        return imSearchAllModel;
    }

    public void setContext(android.content.Context context) {
        rootContext = context;
        resetFields();
    }

    void initModel(final android.content.Context context, final java.lang.String query, final java.lang.String orderBy, final java.lang.String key, java.lang.Runnable done, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failed) {
        // Falls back to a no-op handler when none is given, so a failure goes to that handler
        // rather than to the default uncaught-exception handler.
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable finalFailed = (failed!= null)?failed:new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        final java.lang.Runnable onSuccess = done;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Creation and modelInit_ run off the caller's thread; onSuccess runs inside
                    // the try, so an exception it throws also reaches the failure handler.
                    imSearchAllModel = com.sellero.shop.rpc.IMSearchAllModel_.getModel_(context, query, orderBy, key, java.util.Arrays.asList(new java.lang.Class[]{java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class}));
                    imSearchAllModel.modelInit_(query,orderBy,key);
                    if ( onSuccess!= null) {
                        onSuccess.run();
                    }
                } catch (java.lang.Throwable throwable) {
                    if (finalFailed!= null) {
                        finalFailed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }

        }
        );
    }

    public void performSearch(final String query) {
        new Runnable() {

            // Fields of the one-shot runnable keep the response and the section list being copied,
            // for use by the success callback.
            private IMSearchAllBean data;

            private List<IMSearchAllItemBean> items;

            private List<IMSearchGroupItemBean> groupItems;

            private String searchName = query;

            @Override
            public void run() {
                // A fresh model per search is stored in the shared field so that putModel
                // snapshots this request.
                final IMSearchAllModel_ searchModel = new IMSearchAllModel_();
                imSearchAllModel = searchModel;
                imSearchAllModel.setUid(com.sellero.shop.AppGlobals.currentUser.getUid());
                imSearchAllModel.setTicket(com.sellero.shop.AppGlobals.currentUser.getTicket());
                imSearchAllModel.setSearchName(searchName);
                com.ixrilix.declex.action.builtin.PutModelActionHolder_ holder = com.ixrilix.declex.action.builtin.PutModelActionHolder_.getInstance_(rootContext);
                holder.init(imSearchAllModel);
                holder.keepCallingThread();
                // Only a success block is given here; the failure slot is null.
                holder.build(new Runnable() {


                    @Override
                    public void run() {
                        // Only code 1 builds results; any other code returns without calling the
                        // listener.
                        if (searchModel.getCode() == 1) {
                            // The list always holds ten fixed rows in this order: people and
                            // headhunting headers, gold header and its more row, silver header and
                            // more row, friends header and more row, then group-chat header and
                            // more row. Items go after each section's header, and headhunting has
                            // no more row. For example, 2 headhunting items and nothing else give
                            // 12 entries, with the items at index 2 and 3.
                            results = new ArrayList<>();
                            results.add(peopleHeader);
                            results.add(headhuntingHeader);
                            data = searchModel.getData();
                            // data may be null, and each section list may be null or empty; any of
                            // these leaves that section with only its header and more row.
                            if (data != null) {
                                items = data.getHeadhunting();
                                if (items != null && !items.isEmpty()) {
                                    results.addAll(items);
                                }
                            }
                            results.add(goldMedalHeader);
                            if (data != null) {
                                items = data.getGold_medal();
                                if (items != null && !items.isEmpty()) {
                                    results.addAll(items);
                                }
                            }
                            results.add(moreGoldMedalItem);
                            results.add(silverMedalHeader);
                            if (data != null) {
                                items = data.getSilver_medal();
                                if (items != null && !items.isEmpty()) {
                                    results.addAll(items);
                                }
                            }
                            results.add(moreSilverMedalItem);
                            results.add(friendsHeader);
                            if (data != null) {
                                items = data.getFriends();
                                if (items != null && !items.isEmpty()) {
                                    results.addAll(items);
                                }
                            }
                            results.add(moreFriendsItem);
                            results.add(groupChatHeader);
                            if (data != null) {
                                groupItems = data.getGroup_chat();
                                if (groupItems != null && !groupItems.isEmpty()) {
                                    // Group chats arrive as a different bean type, so each is
                                    // copied into an IMSearchAllItemBean. chat_id becomes id,
                                    // chat_img becomes img and chat_nickname becomes remark;
                                    // chat_name and nickname carry over, and type is fixed at 4.
                                    for (IMSearchGroupItemBean itemBean : groupItems) {
                                        IMSearchAllItemBean item = new IMSearchAllItemBean();
                                        item.setId(itemBean.getChat_id());
                                        item.setChat_name(itemBean.getChat_name());
                                        item.setImg(itemBean.getChat_img());
                                        item.setRemark(itemBean.getChat_nickname());
                                        item.setNickname(itemBean.getNickname());
                                        item.setType(4);
                                        results.add(item);
                                    }
                                }
                            }
                            results.add(moreGroupChatItem);
                            listener.showResults(results);
                        }
                    }

                }, null);
                // build registers the callbacks first. getDone and getFailed then hand the
                // holder's callbacks to putModel, so the background put ends in the block above,
                // and execute runs last.
                putModel("", "searchAll", "", holder.getDone(), holder.getFailed());
                holder.execute();
            }

        }
        .run();
    }

    @Override
    public void loadSearchResults(String query) {
        performSearch(query);
    }

    void putModel(final java.lang.String value, final java.lang.String orderBy, final java.lang.String key, java.lang.Runnable done, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failed) {
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable finalFailed = (failed!= null)?failed:new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        final java.lang.Runnable onSuccess = done;
        // Snapshots the model at call time, so a later search that replaces imSearchAllModel does
        // not change which model this put sends.
        final IMSearchAllModel_ putTarget = imSearchAllModel;
        new Runnable() {


            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as failure and is reported as a
                            // RuntimeException. onSuccess runs only for a non-null result, inside
                            // the try, so its own exceptions also go to the failure handler.
                            if (putTarget.putModel_(value, orderBy, key) == null) {
                                if (finalFailed!= null) {
                                    finalFailed.onFailed(new RuntimeException("Put operation over field \"imSearchAllModel\" failed"));
                                }
                                return;
                            }
                            if ( onSuccess!= null) {
                                onSuccess.run();
                            }
                        } catch (java.lang.Throwable throwable) {
                            if (finalFailed!= null) {
                                finalFailed.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }
                    }

                }
                );
            }

        }
        .run();
    }

}
