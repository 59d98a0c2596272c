/*
 * Presenter for a guest service chat: it fetches and submits server models (chat, business id,
 * chat history, chat push and changeKefu) and reports each outcome to the view or as a toast.
 * Actions such as sending a chat or loading history build a model or set query fields, wire an
 * action holder with done and failed callbacks, and then start a background task that calls one of
 * those callbacks when it ends. The model fields are shared state: each background task assigns or
 * reads a field, and the callbacks later read that same field. Getters start a load only when
 * their field is null, and setContext swaps the context and clears every cached model.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.content.Context;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.Province.AddressValidator;
import com.sellero.shop.R;
import com.sellero.shop.rpc.BusinessIdModel_;
import com.sellero.shop.rpc.ChatModel_;
import com.sellero.shop.rpc.ChatPushModel_;
import com.sellero.shop.rpc.HistoricalChatModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class GuestChatPresenterImpl_ extends GuestChatPresenterImpl {
    /**
     * Context passed to the model loaders, the action holders and the toasts. It is replaced only
     * through setContext.
     */
    Context context;

    public static GuestChatPresenterImpl_ create(Context context) {
        return new GuestChatPresenterImpl_(context);
    }

    /**
     * The constructor is private, so instances come only from create. Models are cleared right
     * away, so the first getter call starts a load.
     */
    private GuestChatPresenterImpl_(Context context) {
        this.context = context;
        resetModels();
    }

    /**
     * Nulling the five cached models makes each getter start a fresh background load on its next
     * call, and drops models loaded under an earlier context.
     */
    private void resetModels() {
        chatModel = null;
        businessIdModel = null;
        historicalChatModel = null;
        chatPushModel = null;
        changeKefuModel = null;
    }

    /**
     * A new context also clears every model, so no result fetched with the old context is reused.
     */
    public void setContext(Context context) {
        this.context = context;
        resetModels();
    }

    /**
     * Returns the cached chatModel, or starts a background load with an empty query and returns
     * null until the task assigns the field. A second call made before then starts another load.
     */
    public ChatModel_ getChatModel() {
        if (chatModel == null)
            loadChatModel(context, "", "chat", "", null, null);
        return chatModel;
    }

    public BusinessIdModel_ getBusinessIdModel() {
        if (businessIdModel == null)
            loadBusinessIdModel(context, "", "getbusinessid", "", null, null);
        return businessIdModel;
    }

    /**
     * The query uses the fields last stored by loadHistory2. Example: serviceId "a", visiterId
     * "b", businessId "c" and page 2 give "vid=a&service_id=b&business_id=c&page=2".
     */
    public HistoricalChatModel_ getHistoricalChatModel() {
        if (historicalChatModel == null)
            loadHistoricalChatModel(context, "vid=" + serviceId + "&service_id=" + visiterId + "&business_id=" + businessId+"&page="+page, "historicalchat", "", null, null);
        return historicalChatModel;
    }

    public ChatPushModel_ getChatPushModel() {
        if (chatPushModel == null)
            loadChatPushModel(context, "", "chatpush", "", null, null);
        return chatPushModel;
    }

    /**
     * The changeKefu model has the ChatPushModel_ type but is cached and loaded apart from
     * chatPushModel, under the "changeKefu" endpoint name.
     */
    public ChatPushModel_ getChangeKefuModel() {
        if (changeKefuModel == null)
            loadChangeKefuModel(context, "", "changeKefu", "", null, null);
        return changeKefuModel;
    }

    private void init() {

    }

    /**
     * Stores the arguments in the shared fields so that getHistoricalChatModel rebuilds the same
     * query, then wires the load action and starts the background load. The action is given
     * historicalChatModel as it stands before the load, which may be null or an earlier page. The
     * done callback reads the field after the task has assigned it.
     */
    public void loadHistory2(int page, String parameters, String business_Id, String visiterId) {
        serviceId = parameters;
        this.visiterId = visiterId;
        businessId = business_Id;
        this.page = page;
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(context);
        loadModel.init(historicalChatModel);
        loadModel.keepCallingThread();
        loadModel.build(new Runnable() {
            @Override
            public void run() {
                // Code 0 counts as success for history, while the business id request treats 1 as
                // success. Any other code shows the empty state and toasts the server's message.
                if (historicalChatModel.getCode() == 0) {
                    view.showLoading();
                    view.showHistory(historicalChatModel.getData());
                }else{
                    view.showEmpty();
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(context);
                    toast.init(historicalChatModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // On a transport failure the generic error string is shown, and showEmpty is
                // handed to the toast's build call instead of being called directly.
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(context);
                toast.init(R.string.toast_error_message);
                toast.build(new Runnable() {
                    @Override
                    public void run() {
                        view.showEmpty();
                    }
                });
                toast.execute();
            }
        });
        // Built from the arguments, which equal the fields just stored: parameters goes to vid and
        // visiterId to service_id. Example: parameters "s1" and visiterId "v9" start with
        // "vid=s1&service_id=v9".
        loadHistoricalChatModel(context, "vid=" + parameters + "&service_id=" + visiterId + "&business_id=" + business_Id+"&page="+page, "historicalchat", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void loadChatHistory(int page, String parameters, String business_Id, String visiterId) {
        // Each overridden entry point in this class only forwards to its numbered variant with the
        // same arguments.
        loadHistory2(page, parameters, business_Id, visiterId);
    }

    /**
     * Replaces any cached chatModel with a new ChatModel_ built from the arguments and puts it to
     * the server. userId fills the business id, seat the visitor id and message_user_name the
     * group id.
     */
    public void sendChat2(String seat, String name, final String userId, String message_img, String message_user_name, final String from_url) {
        chatModel = new ChatModel_();
        chatModel.setAvatar(message_img);
        chatModel.setBusinessId(userId);
        chatModel.setFromUrl(from_url);
        chatModel.setVisiterId(seat);
        chatModel.setVisiterName(name);
        chatModel.setGroupid(message_user_name);
        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(context);
        putModel.init(chatModel);
        putModel.keepCallingThread();
        putModel.build(new Runnable() {
            @Override
            public void run() {
                // Codes 0 to 4 all go to the view along with data and message, so the view decides
                // per code. Any other code only shows a toast.
                if (chatModel.getCode() == 0 || chatModel.getCode() == 1 || chatModel.getCode() == 2 || chatModel.getCode() == 3 || chatModel.getCode() == 4) {
                    view.showChat(chatModel.getCode(), chatModel.getData(), chatModel.getMsg());
                } else {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(context);
                    toast.init(chatModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(context);
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        // The put reads the chatModel field, so the field has to be assigned above, before this
        // call schedules the background task.
        putChatModelWithCallback("", "chat", "", putModel.getDone(), putModel.getFailed());
        putModel.execute();
    }

    @Override
    public void sendChat(String seat, String name, final String userId, String message_img, String message_user_name, final String from_url) {
        sendChat2(seat, name, userId, message_img, message_user_name, from_url);
    }

    public void sendChatPush2(String visiterId, String record, String businessId, String avatar, String content, int type, String tag) {
        // The runnable is run at once on the calling thread, and all seven arguments pass through
        // unchanged.
        new ChatPushRunnable(this, visiterId, record, businessId, avatar, content, type, tag).run();
    }

    @Override
    public void pushChatRecord(String visiterId, String record, String businessId, String avatar, String content, int type, String tag) {
        sendChatPush2(visiterId, record, businessId, avatar, content, type, tag);
    }

    /**
     * Replaces changeKefuModel with a fresh ChatPushModel_ that holds only the business and
     * visitor ids, then puts it. Code 0 notifies the view, and any other code toasts the server's
     * message.
     */
    public void putChangeKefu2(String seat, final String userId) {
        changeKefuModel = new ChatPushModel_();
        changeKefuModel.setBusinessId(userId);
        changeKefuModel.setVisiterId(seat);
        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(context);
        putModel.init(changeKefuModel);
        putModel.keepCallingThread();
        putModel.build(new Runnable() {
            @Override
            public void run() {
                if (changeKefuModel.getCode() == 0) {
                    view.onPushSuccess();
                }else{
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(context);
                    toast.init(changeKefuModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(context);
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        putChangeKefuWithCallback("", "changeKefu", "", putModel.getDone(), putModel.getFailed());
        putModel.execute();
    }

    @Override
    public void changeService(String seat, String userId) {
        putChangeKefu2(seat, userId);
    }

    @Override
    public void loadBusinessId(String sellerId) {
        putBusinessId2(sellerId);
    }

    public void putBusinessId2(String seller_id) {
        // The runnable runs inline on the calling thread; only the put it schedules runs in the
        // background.
        new PutBusinessIdRunnable(this, seller_id).run();
    }

    /**
     * Carries the presenter and seller id into the business id put, and keeps the channel key it
     * derives on success. It writes presenter.businessIdModel, so its done callback reads the
     * model this run created unless a later run has replaced the field.
     */
    static class PutBusinessIdRunnable implements Runnable{

        final GuestChatPresenterImpl_ presenter;

        String sellerIdCopy;

        String key;

        public PutBusinessIdRunnable(GuestChatPresenterImpl_ caller, String seller_id) {
            super();
            presenter = caller;

            sellerIdCopy = seller_id;
        }

        @Override
        public void run() {
            // A new model replaces the cached one, and the seller id is the only value set on it
            // before the put.
            presenter.businessIdModel = new BusinessIdModel_();
            presenter.businessIdModel.setSellerId(sellerIdCopy);
            PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(presenter.context);
            putModel.init(presenter.businessIdModel);
            putModel.keepCallingThread();
            putModel.build(new Runnable() {
                @Override
                public void run() {
                    // Code 1 counts as success here. The view then gets the bid, and a channel is
                    // set only when a user is signed in. With no current user nothing more
                    // happens.
                    if(presenter.businessIdModel.getCode() == 1){
                        presenter.view.showError(presenter.businessIdModel.getData().getBid());
                        if(AppGlobals.currentUser!=null) {
                            // key derived from the signed-in user's id and the business id
                            key = "cu" + AddressValidator.encode(AppGlobals.currentUser.getUid() + "/" + presenter.businessIdModel.getData().getBid());
                            // The stored key keeps its case, and only the channel name handed to
                            // the view is lower-cased.
                            presenter.view.setChannel(key.toLowerCase());
                        }
                    }else{
                        ToastActionHolder_ toast = ToastActionHolder_.getInstance_(presenter.context);
                        toast.init(presenter.businessIdModel.getMsg());
                        toast.build(null);
                        toast.execute();
                    }
                }
            }, new OnFailedRunnable() {
                @Override
                public void run() {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(presenter.context);
                    toast.init(R.string.toast_error_message);
                    toast.build(null);
                    toast.execute();
                }
            });
            // The put reads presenter.businessIdModel, which has to be assigned above before this
            // call.
            presenter.putBusinessIdWithCallback("", "getbusinessid", "", putModel.getDone(), putModel.getFailed());
            putModel.execute();
        }

    }

    /**
     * Background load: getModel_ gets the url, endpoint and mode plus the annotation class list,
     * the result is assigned to chatModel, modelInit_ runs with the same three values, and then
     * onSuccess runs. Any Throwable, including one thrown by onSuccess, goes to the failure
     * handler.
     */
    void loadChatModel(final Context context, final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        // A null onFailed becomes a no-op handler, so a failure with no callback is dropped
        // without notice.
        final OnFailedRunnable failureHandler = onFailed != null? onFailed:new OnFailedRunnable() { public void run(){}};
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){
            public void execute() {
                try{
                    chatModel = ChatModel_.getModel_(context, url, endpoint, mode, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    chatModel.modelInit_(url, endpoint, mode);
                    if (onSuccess != null)
                        onSuccess.run();
                }catch (Throwable failure){
                    if (failureHandler != null) {
                        failureHandler.onFailed(failure);
                    }else{
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                    }
                }
            }
        });
    }

    /**
     * Sends the existing chatModel with putModel_ on a background task. A null result counts as
     * failure and arrives as a RuntimeException naming the field, and any non-null result counts
     * as success. The wrapping Runnable runs at once, so this method returns as soon as the task
     * is scheduled.
     */
    void putChatModelWithCallback(final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){
                    public void execute() {
                        try{
                            // chatModel has to be non-null here. Otherwise the
                            // NullPointerException reaches the failure handler like any other
                            // error.
                            Object result = chatModel.putModel_(url, endpoint, mode);
                            if (result == null) {
                                if (failureHandler != null)
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"chatModel\" failed"));
                            }
                            else {
                                if (onSuccess != null)
                                    onSuccess.run();
                            }
                        }catch (Throwable failure){
                            if (failureHandler != null) {
                                failureHandler.onFailed(failure);
                            }else{
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Same put flow over chatPushModel. That field has to hold a model when the task runs, or the
     * resulting error goes to the failure handler.
     */
    void putChatPushWithCallback(final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){
                    public void execute() {
                        try{
                            Object result = chatPushModel.putModel_(url, endpoint, mode);
                            if (result == null) {
                                if (failureHandler != null)
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"chatPushModel\" failed"));
                            }
                            else {
                                if (onSuccess != null)
                                    onSuccess.run();
                            }
                        }catch (Throwable failure){
                            if (failureHandler != null) {
                                failureHandler.onFailed(failure);
                            }else{
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Same put flow over changeKefuModel, which putChangeKefu2 assigns just before calling this.
     * The failure message names "changeKefu".
     */
    void putChangeKefuWithCallback(final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){
                    public void execute() {
                        try{
                            Object result = changeKefuModel.putModel_(url, endpoint, mode);
                            if (result == null) {
                                if (failureHandler != null)
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"changeKefu\" failed"));
                            }
                            else {
                                if (onSuccess != null)
                                    onSuccess.run();
                            }
                        }catch (Throwable failure){
                            if (failureHandler != null) {
                                failureHandler.onFailed(failure);
                            }else{
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Same put flow over businessIdModel, which PutBusinessIdRunnable assigns just before calling
     * this.
     */
    void putBusinessIdWithCallback(final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){
                    public void execute() {
                        try{
                            Object result = businessIdModel.putModel_(url, endpoint, mode);
                            if (result == null) {
                                if (failureHandler != null)
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"businessIdModel\" failed"));
                            }
                            else {
                                if (onSuccess != null)
                                    onSuccess.run();
                            }
                        }catch (Throwable failure){
                            if (failureHandler != null) {
                                failureHandler.onFailed(failure);
                            }else{
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Same background load as loadChatModel. businessIdModel is assigned before modelInit_ and
     * before onSuccess, so a callback that reads it sees the new model.
     */
    void loadBusinessIdModel(final Context context, final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null? onFailed:new OnFailedRunnable() { public void run(){}};

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            public void execute() {
                try {
                    businessIdModel = BusinessIdModel_.getModel_(context, url, endpoint, mode, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    businessIdModel.modelInit_(url, endpoint, mode);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable failure) {

                    if (failureHandler != null) {
                        failureHandler.onFailed(failure);
                    }else{
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                    }
                }
            }
        });
    }

    /**
     * historicalChatModel is assigned before onSuccess runs, because the done callback from
     * loadHistory2 reads this field to choose between history and the empty state.
     */
    void loadHistoricalChatModel(final Context context, final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            public void execute() {
                try {
                    historicalChatModel = HistoricalChatModel_.getModel_(context, url, endpoint, mode, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    historicalChatModel.modelInit_(url, endpoint, mode);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable failure) {

                    if (failureHandler != null) {
                        failureHandler.onFailed(failure);
                    }else{
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                    }
                }
            }
        });
    }

    /**
     * Same background load as the others, filling chatPushModel. Its getter passes an empty query
     * and no callbacks, so a failure from there is dropped.
     */
    void loadChatPushModel(final Context context, final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            public void execute() {
                try {
                    chatPushModel = ChatPushModel_.getModel_(context, url, endpoint, mode, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    chatPushModel.modelInit_(url, endpoint, mode);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable failure) {

                    if (failureHandler != null) {
                        failureHandler.onFailed(failure);
                    }else{
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                    }
                }
            }
        });
    }

    /**
     * Loads a ChatPushModel_ into changeKefuModel, not into chatPushModel, so the two caches stay
     * separate even though they share a type.
     */
    void loadChangeKefuModel(final Context context, final String url, final String endpoint, final String mode, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null?onFailed:new OnFailedRunnable() { public void run(){}};

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            public void execute() {
                try {
                    changeKefuModel = ChatPushModel_.getModel_(context, url, endpoint, mode, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    changeKefuModel.modelInit_(url, endpoint, mode);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable failure) {

                    if (failureHandler != null) {
                        failureHandler.onFailed(failure);
                    }else{
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
                    }
                }
            }
        });
    }
}
