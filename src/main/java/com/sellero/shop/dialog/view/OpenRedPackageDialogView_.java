/*
 * Shows a red-packet opening dialog and claims the packet from the server. Construction registers
 * the view with its own view notifier; build() then inflates the layout, which fires onViewChanged
 * to bind every widget field before bindListeners runs. openRedPacket fills a fresh
 * OpenRedPckageDataModel_ from the current user and redId, and putDataModel sends it on a
 * BackgroundExecutor task. A result code of 1 updates the widgets, sends an open-status message
 * into the private conversation with uid, and marks the packet picked in the local cache once that
 * send succeeds; any other code, or a failure, shows a toast.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheRedPacketStatus_;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketOpenMessage;
import com.sellero.shop.rpc.OpenRedPckageDataModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

public final class OpenRedPackageDialogView_ extends OpenRedPackageDialogView implements OnViewChangedListener {
    /**
     * Set by the first onFinishInflate, so the layout is inflated and the widgets bound at most
     * once per instance.
     */
    private boolean inflated = false;
    /**
     * Private notifier that init registers this view with; onFinishInflate fires it once the
     * layout's children exist.
     */
    private final OnViewChangedNotifier inflateHelper = new OnViewChangedNotifier();

    /**
     * Builds and inflates in one step: the constructor alone only registers the listener, and the
     * widget fields stay null until onFinishInflate runs here.
     */
    public static OpenRedPackageDialogView build(Context context) {
        OpenRedPackageDialogView_ view = new OpenRedPackageDialogView_(context);
        view.onFinishInflate();
        return view;
    }

    public OpenRedPackageDialogView_(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        // build() calls this directly; the flag stops any later call from inflating the layout a
        // second time and adding duplicate children.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.open_red_pck, this);
            // The HasViews wrapper looks ids up on this view, so onViewChanged can assign fields
            // only after inflate has added the children.
            this.inflateHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OpenRedPackageDialogView_.this.findViewById(id); } });
        }
        // The superclass hook runs on every call, after the first-time binding, so its code can
        // rely on the fields being set.
        super.onFinishInflate();
    }

    private void init() {
        // replaceNotifier makes inflateHelper the current notifier and returns the one it
        // displaced; registering in between ties this listener to inflateHelper only, and
        // restoring the old one leaves other views being set up unaffected.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.inflateHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Starts with no model; getOpenRedPckageDataModel loads one lazily and openRedPacket2
        // replaces it with a fresh one.
        this.openModel = null;
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.avatarView = (ImageView) hasViews.findViewById(R.id.open);
        this.pointsText = (TextView) hasViews.findViewById(R.id.coin_num);
        this.openButton = (TextView) hasViews.findViewById(R.id.get_detail);
        this.remarkText = (TextView) hasViews.findViewById(R.id.send_talking);
        this.closeButton = (ImageView) hasViews.findViewById(R.id.cancle_pck);
        this.coinImage = (ImageView) hasViews.findViewById(R.id.red_head_img);
        this.nicknameText = (TextView) hasViews.findViewById(R.id.red_nick_name);
        this.statusText = (TextView) hasViews.findViewById(R.id.deadline_talking);
        this.tipText = (TextView) hasViews.findViewById(R.id.red_telling);
        this.endedText = (TextView) hasViews.findViewById(R.id.is_give_up);
        // Runs after all ten fields are assigned, so it sees every widget already bound.
        bindListeners();
    }

    /**
     * When no model exists this starts a background load and returns without waiting, so the value
     * returned is whatever openModel holds at that moment.
     */
    public OpenRedPckageDataModel_ getOpenRedPckageDataModel() {
        if (this.openModel == null) {
            loadDataModel(getContext(), "", "open_red_pck", "", null, null);
        }
        return this.openModel;
    }

    void loadDataModel(final Context context, final String uid, final String ticket, final String extra, final Runnable onSuccess, OnFailedRunnable onFailure) {
        // A no-op handler stands in for a null onFailure, so errors are dropped quietly when the
        // caller gives no handler.
        final OnFailedRunnable failureHandler = onFailure != null ? onFailure : new OnFailedRunnable() {
            public void run() {
            }
        };
        // The whole fetch runs off the calling thread; onSuccess and the failure handler are
        // invoked on that background task's thread, not the caller's.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // getModel_ receives the uid, ticket and extra plus a list of three annotation
                    // types; the field is assigned before modelInit_ so the init runs on the
                    // instance the view keeps.
                    OpenRedPackageDialogView_.this.openModel = OpenRedPckageDataModel_.getModel_(context, uid, ticket, extra, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    // modelInit_ runs before onSuccess, so a success callback sees an initialised
                    // model.
                    OpenRedPackageDialogView_.this.openModel.modelInit_(uid, ticket, extra);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (failureHandler != null) {
                        failureHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void afterInit() {
    }

    /**
     * Claims the packet: the anonymous Runnable is run at once on the calling thread, and its
     * message field holds the chat message built in the UI step.
     */
    public void openRedPacket2() {
        new Runnable() {
            Message message;

            public void run() {
                // A new model is made on every call, so any earlier openModel is replaced and the
                // later callbacks read this one.
                OpenRedPackageDialogView_.this.openModel = new OpenRedPckageDataModel_();
                OpenRedPackageDialogView_.this.openModel.setUid(AppGlobals.currentUser.getUid());
                OpenRedPackageDialogView_.this.openModel.setTicket(AppGlobals.currentUser.getTicket());
                // redId comes from the superclass field and must be set before this call, since it
                // is sent with the request and reused in the chat message.
                OpenRedPackageDialogView_.this.openModel.setRedId(OpenRedPackageDialogView_.this.redId);
                PutModelActionHolder_ _putModelActionHolder = PutModelActionHolder_.getInstance_(OpenRedPackageDialogView_.this.getContext());
                _putModelActionHolder.init(OpenRedPackageDialogView_.this.openModel);
                // The result is handled in the runnables passed to build below; widget changes go
                // through UIThreadActionHolder_ rather than being made inline.
                _putModelActionHolder.keepCallingThread();
                _putModelActionHolder.build(new Runnable() {
                    public void run() {
                        // Only code 1 counts as success; a code of 0, 2 or any other value falls
                        // through to the toast showing the server's msg.
                        if (OpenRedPackageDialogView_.this.openModel.getCode() == 1) {
                            UIThreadActionHolder_ _uIThreadActionHolder = UIThreadActionHolder_.getInstance_(OpenRedPackageDialogView_.this.getContext());
                            _uIThreadActionHolder.init();
                            _uIThreadActionHolder.build(new Runnable() {
                                public void run() {
                                    // Stops the avatar's animation before hiding it, then switches
                                    // to the opened state: points and open button visible, avatar
                                    // and remark hidden, then the texts and the coin image filled
                                    // from getData().
                                    OpenRedPackageDialogView_.this.avatarView.clearAnimation();
                                    OpenRedPackageDialogView_.this.pointsText.setVisibility(View.VISIBLE);
                                    OpenRedPackageDialogView_.this.avatarView.setVisibility(View.GONE);
                                    OpenRedPackageDialogView_.this.openButton.setVisibility(View.VISIBLE);
                                    OpenRedPackageDialogView_.this.remarkText.setVisibility(View.GONE);
                                    OpenRedPackageDialogView_.this.remarkText.setText(OpenRedPackageDialogView_.this.openModel.getData().getRed_remark());
                                    OpenRedPackageDialogView_.this.pointsText.setText(OpenRedPackageDialogView_.this.openModel.getData().getPoints());
                                    // Picasso loads the image URL from the response
                                    // asynchronously; fit() scales it to coinImage's measured
                                    // size.
                                    Picasso.with(OpenRedPackageDialogView_.this.getContext()).load(OpenRedPackageDialogView_.this.openModel.getData().getImg()).fit().into(OpenRedPackageDialogView_.this.coinImage);
                                    OpenRedPackageDialogView_.this.nicknameText.setText(OpenRedPackageDialogView_.this.openModel.getData().getNickname());
                                    // The message goes to uid's private conversation and carries
                                    // the same redId, which the send callback reads back to find
                                    // the cache row.
                                    message = Message.obtain(OpenRedPackageDialogView_.this.uid, Conversation.ConversationType.PRIVATE, RongRedPacketOpenMessage.obtain(OpenRedPackageDialogView_.this.redId, "已领取", OpenRedPackageDialogView_.this.redType, "2"));
                                    // Sending is not awaited; the cache update happens only in
                                    // onSuccess, and onAttached and onError do nothing, so a
                                    // failed send leaves the packet unmarked locally.
                                    RongIM.getInstance().sendMessage(message, "一条红包消息", "111", new IRongCallback.ISendMessageCallback() {
                                        public void onAttached(Message message) {
                                        }

                                        public void onSuccess(Message message) {
                                            MessageContent messageContent = message.getContent();
                                            // Only open-status messages update the cache; any
                                            // other content type is ignored.
                                            if (messageContent instanceof RongRedPacketOpenMessage) {
                                                String red_id = ((RongRedPacketOpenMessage) messageContent).getRed_id();
                                                // mark the red packet as picked in the local cache
                                                LocalCacheRedPacketStatus_ redPacketStatus_ = (LocalCacheRedPacketStatus_) new Select().from(LocalCacheRedPacketStatus_.class).where("redId=?", String.valueOf(red_id)).executeSingle();
                                                // With no row yet, a new status object is created
                                                // and given the id, so save() below inserts rather
                                                // than updates.
                                                if (redPacketStatus_ == null) {
                                                    redPacketStatus_ = LocalCacheRedPacketStatus_.getInstance_(OpenRedPackageDialogView_.this.getContext());
                                                    redPacketStatus_.setRedId(red_id);
                                                }
                                                redPacketStatus_.setRedStatus("red_pecket_type_picked");
                                                redPacketStatus_.save();
                                                // Posted only after save(), so anything reacting to
                                                // it and reading the cache finds the picked status.
                                                EventBus.getDefault().post("tag_im_chat_refresh_adapter", new Object[]{new NULL()});
                                            }
                                        }

                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                                }
                            });
                            _uIThreadActionHolder.execute();
                            // Returns so the toast below runs only for a code other than 1.
                            return;
                        }
                        // For a non-1 code the server's own msg text is what the user sees.
                        ToastActionHolder_ _toastActionHolder = ToastActionHolder_.getInstance_(OpenRedPackageDialogView_.this.getContext());
                        _toastActionHolder.init(OpenRedPackageDialogView_.this.openModel.getMsg());
                        _toastActionHolder.build(null);
                        _toastActionHolder.execute();
                    }
                }, new OnFailedRunnable() {
                    public void run() {
                        ToastActionHolder_ _toastActionHolder = ToastActionHolder_.getInstance_(OpenRedPackageDialogView_.this.getContext());
                        // A put failure or exception shows the fixed error string resource; the
                        // runnable passed to build clears the avatar's animation.
                        _toastActionHolder.init(R.string.toast_error_message);
                        _toastActionHolder.build(new Runnable() {
                            public void run() {
                                OpenRedPackageDialogView_.this.avatarView.clearAnimation();
                            }
                        });
                        _toastActionHolder.execute();
                    }
                });
                // putDataModel is started before the holder's execute, using the holder's own done
                // and failed runnables as its callbacks.
                OpenRedPackageDialogView_.this.putDataModel("", "open_red_pck", "", _putModelActionHolder.getDone(), _putModelActionHolder.getFailed());
                _putModelActionHolder.execute();
            }
        }.run();
    }

    @Override
    public void openRedPacket() {
        // Public entry point; delegates so the whole claim flow lives in openRedPacket2.
        openRedPacket2();
    }

    /**
     * Sends openModel with the given uid, ticket and extra on a BackgroundExecutor task; openModel
     * must already be set, as openRedPacket2 does just before calling this.
     */
    void putDataModel(final String uid, final String ticket, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failureHandler = failed != null ? failed : new OnFailedRunnable() {
            public void run() {
            }
        };
        new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as failure and is reported as a
                            // RuntimeException naming the field; any non-null result runs done.
                            if (OpenRedPackageDialogView_.this.openModel.putModel_(uid, ticket, extra) == null) {
                                if (failureHandler != null) {
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"openRedPckageDataModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failureHandler != null) {
                                failureHandler.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }
}
