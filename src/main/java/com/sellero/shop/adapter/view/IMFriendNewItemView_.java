/*
 * Builds the friend-request row view and runs the accept flow for it. The constructor registers
 * this view on its own notifier, so the first onFinishInflate call inflates the layout and has
 * onViewChanged bind the four child views and then call setupActions. addFriend forwards to
 * sendAgreeFriend, which fills the shared dataModel field with the current user's uid and ticket
 * and the friend id, shows a progress dialog, and has putAgreeFriendModel send the model on a
 * background task. On success, a code of 1 stores the friend locally and disables the button; a
 * toast follows on every outcome.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that handles inflation and view lookup; dataModel, progressMessage, userInfo and the
 * view fields it writes are not declared here, so they come from IMFriendNewItemView.
 */
public final class IMFriendNewItemView_ extends IMFriendNewItemView
    implements OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the views are bound once, even when
     * both create and the framework call it.
     */
    private boolean inflated = false;
    /**
     * Per-view notifier: init registers this view on it, and onFinishInflate fires it once the
     * layout's children exist.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMFriendNewItemView_(Context context) {
        super(context);
        // Registers the view listener and sets progressMessage before any inflation can happen.
        init();
    }

    /**
     * Factory for views built in code: a view made from only a Context is not inflated from XML,
     * so onFinishInflate is called by hand to load the layout and bind the views.
     */
    public static IMFriendNewItemView create(Context context) {
        IMFriendNewItemView_ view_ = new IMFriendNewItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_im_friend_new_layout, this);
            // Hands the notifier a lookup over this view, which calls onViewChanged on the
            // listener registered in init.
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMFriendNewItemView_.this.findViewById(id); } });
        }
        // The parent hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init() {
        // Makes this view's notifier the current static one so the registration below lands on it;
        // the previous one is restored at the end so other views being built keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources_.getString(R.string.progress_message);
        // A null dataModel is what makes getAgreeFriendModel start a fetch.
        dataModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is read by the layout's id, and the ids differ from the field names, so
        // renaming an id in the layout means changing it here too.
        avatarImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        nameText = (TextView) hasViews.findViewById(R.id.tvName);
        idText = (TextView) hasViews.findViewById(R.id.tvId);
        stateButton = (Button) hasViews.findViewById(R.id.btnState);

        // setupActions runs only after all four fields are assigned, so it can use them.
        setupActions();
    }

    /**
     * With no model held, starts a background fetch with an empty uid and role and the agreeFriend
     * action, then returns the field as it is at that moment; the fetch assigns it later on
     * another thread.
     */
    public NoDataModel_ getAgreeFriendModel() {
        if (dataModel == null) {
            fetchAgreeFriendModel(getContext(), "", "agreeFriend", "", null, null);
        }
        return dataModel;
    }

    /**
     * Loads a model on a BackgroundExecutor task, stores it in dataModel, runs modelInit_ with the
     * same arguments, and then runs done on that background thread.
     */
    void fetchAgreeFriendModel(final Context context_,
        final String selectedUid, final String action, final String role,
        final Runnable done, final OnFailedRunnable failed) {
        // A null failed is replaced by a no-op, so load errors are dropped unless the caller
        // passes a handler.
        final OnFailedRunnable context__failed_ = failed != null ? failed
                : new OnFailedRunnable() {
                    public void run() {
                    }
                };
        // The task is queued with an empty id and no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    dataModel = NoDataModel_.getModel_(context_, selectedUid,
                            action, role,
                            Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    dataModel.modelInit_(selectedUid, action, role);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (context__failed_ != null) {
                        context__failed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void onCreated() {
    }

    /**
     * Builds the accept runnable and runs it at once on the calling thread; its first step shows a
     * progress dialog, and the network put happens inside that dialog action's done callback.
     */
    public void sendAgreeFriend(final String friendId) {
        /**
         * Create runnable
         */
        Runnable mRunnable = new Runnable() {

            // Set from the progress action once it is built, and read by both completion callbacks
            // to close the dialog.
            Dialog dialog;
            // Copy of friendId, used both as the request's object id and as the uid of the stored
            // row.
            String objectId = friendId;
            // Holds the stored row that was found or newly created for objectId.
            LocalUserInfoDbModel_ localUser;

            @Override
            public void run() {

                // A new model replaces any earlier one, so each accept sends only the current
                // user's uid and ticket plus the target id.
                dataModel = new NoDataModel_();
                dataModel.setUid(AppGlobals.currentUser.getUid());
                dataModel.setTicket(AppGlobals.currentUser.getTicket());
                dataModel.setObjectId(objectId);


                /**
                 * Create action builder
                 */
                ProgressDialogActionHolder_ a = ProgressDialogActionHolder_
                        .getInstance_(getContext());
                // The progress action's done runnable below performs the whole put, so the dialog
                // is shown before the request starts.
                a.init();
                a.message(progressMessage);
                a.build(new Runnable() {
                    @Override
                    public void run() {

                        /**
                         * Create action builder
                         */
                        PutModelActionHolder_ a = PutModelActionHolder_
                                .getInstance_(getContext());
                        // The put action is bound to the same dataModel that putAgreeFriendModel
                        // sends and whose code and message the callbacks read.
                        a.init(dataModel);
                        a.keepCallingThread();
                        a.build(new Runnable() {
                            @Override
                            public void run() {

                                // The dialog is closed first; it is null only if the progress
                                // action produced none.
                                if (dialog != null)
                                    dialog.dismiss();
                                // Only code 1 stores the friend and changes the button; any other
                                // code skips that but still shows the server message below.
                                if (dataModel.getCode() == 1) {
                                    /**
                                     * Create action builder
                                     */
                                    UIThreadActionHolder_ a = UIThreadActionHolder_
                                            .getInstance_(getContext());
                                    // The local save and the button change are wrapped in a
                                    // UI-thread action because they touch stateButton.
                                    a.init();
                                    a.build(new Runnable() {
                                        @Override
                                        public void run() {

                                            // quotes are doubled so the id stays a single SQL string literal
                                            localUser = (LocalUserInfoDbModel_) new Select()
                                                    .from(LocalUserInfoDbModel_.class)
                                                    .where("uid='" + String.valueOf(objectId).replace("'", "''") + "'")
                                                    .executeSingle();
                                            // With no stored row for this id, a new instance is
                                            // taken so save inserts it; otherwise the existing row
                                            // is updated in place.
                                            if (localUser == null) {
                                                localUser = LocalUserInfoDbModel_
                                                        .getInstance_(getContext());
                                            }
                                            localUser.setUid(objectId);
                                            // Name and image come from the inherited userInfo; the
                                            // remark and relationship are reset to empty and the
                                            // friend flag is set to "1".
                                            localUser.setName(userInfo.getNickname());
                                            localUser.setImgUrl(userInfo.getImg());
                                            localUser.setRemark("");
                                            localUser.setConnectionRelationship("");
                                            localUser.setIsFriend("1");
                                            localUser.save();
                                            // Disabling the button blocks a second accept for the
                                            // same row; the fixed label and grey text show the
                                            // added state.
                                            stateButton.setEnabled(false);
                                            stateButton.setText("已添加");
                                            stateButton.setTextColor(Color
                                                    .parseColor("#999999"));
                                        }

                                    });
                                    a.execute();
                                }

                                /**
                                 * Create action builder
                                 */
                                ToastActionHolder_ a = ToastActionHolder_
                                        .getInstance_(getContext());
                                // Shows the server's message after every completed put, whatever
                                // the code.
                                a.init(dataModel.getMsg());
                                a.build(null);
                                a.execute();
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {

                                // On failure, the dialog is closed and the fixed error string
                                // resource is shown in place of a server message.
                                if (dialog != null)
                                    dialog.dismiss();

                                /**
                                 * Create action builder
                                 */
                                ToastActionHolder_ a = ToastActionHolder_
                                        .getInstance_(getContext());
                                a.init(R.string.toast_error_message);
                                a.build(null);
                                a.execute();
                            }
                        });
                        // The put is started with this action's own done and failed runnables, so
                        // the callbacks above fire when the background put finishes.
                        putAgreeFriendModel("", "agreeFriend", "",
                                a.getDone(), a.getFailed());
                        a.execute();
                    }
                }, null, null);
                // The dialog is captured before execute, so both callbacks can dismiss it when the
                // put ends.
                dialog = a.dialog();
                a.execute();
            }
        };
        /**
         * Run the action
         */
        mRunnable.run();
    }

    @Override
    public void addFriend(String s) {
        // Accepting a request goes through the same flow as sendAgreeFriend.
        sendAgreeFriend(s);

    }

    /**
     * Sends dataModel on a background task; a null result from putModel_ counts as failure and is
     * reported as a RuntimeException naming the field, otherwise done runs. The wrapping runnable
     * runs at once, so the only thread change is the executor task.
     */
    void putAgreeFriendModel(final String selectedUid, final String action,
        final String role, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable context__failed_ = failed != null ? failed
                : new OnFailedRunnable() {
                    public void run() {
                    }
                };
        new Runnable() {
            @Override
            public void run() {

                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // Requires dataModel to be set; sendAgreeFriend assigns it before this
                            // is called.
                            if (dataModel.putModel_(selectedUid, action, role) == null) {
                                if (context__failed_ != null) {
                                    context__failed_.onFailed(new RuntimeException(
                                            "Put operation over field \"agreeFriendModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            // Exceptions thrown by the put reach the same failed callback as a
                            // null result.
                            if (context__failed_ != null) {
                                context__failed_.onFailed(e);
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
