/*
 * Subclass of the nickname editing fragment that wires its views and arguments and sends a changed
 * nickname to the server. onCreate reads the default nickname argument and registers for view
 * callbacks. Once the view exists, onViewChanged binds the toolbar, edit field and length counter
 * and sets up the menu. saveNickName builds a ResetNickNameModel_ from the field text and runs a
 * put-model action, whose background request goes through putModel. A success code writes the new
 * name to UserSession and the RongIM user cache and goes back; otherwise a toast shows the server
 * message or a generic error.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.ImManager_;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.rpc.ResetNickNameModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class NickNameEditFragment_
        extends NickNameEditFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the builder's withDefaultNickName and by readArguments. Both must use
     * the same string, or the default nickname is lost.
     */
    public static final String DEFAULT_NICK_NAME_ARG = "defaultNickName";

    private View rootView;
    /**
     * Collects this fragment's view listeners. It is installed as the current notifier only while
     * onCreate runs.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration inside initState land on this
        // fragment's notifier. Restoring the previous notifier afterwards limits the swap to this
        // one call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no root view, so lookups return
        // null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one. The layout is inflated only as a fallback,
        // and unattached, because the fragment manager adds the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_nick_name_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references lets the old view tree be collected while the fragment
        // object survives, for example on the back stack.
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        nickEdit = null;
        lengthCounter = null;
    }

    private void initState(Bundle state) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        readArguments();

        // Clearing the model makes getNickNameModel start a fresh load the first time it is
        // called.
        this.nickNameModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every listener registered with this notifier, which here binds
        // the views.
        this.viewInjector.notifyViewChanged(this);
    }

    public static NickNameEditFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Packs arguments into a Bundle and returns a NickNameEditFragment_ instance, so this
     * subclass's lifecycle runs rather than the plain parent's.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<NickNameEditFragment_.FragmentBuilder_, NickNameEditFragment> {

        @Override
        public NickNameEditFragment build() {
            NickNameEditFragment_ nicknameEditor = new NickNameEditFragment_();
            nicknameEditor.setArguments(this.args);
            return nicknameEditor;
        }

        public NickNameEditFragment_.FragmentBuilder_ withDefaultNickName(java.lang.String defaultNickName) {
            args.putString(DEFAULT_NICK_NAME_ARG, defaultNickName);
            return this;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's ids have these widget types. An id missing from the layout
        // leaves its field null.
        this.toolbar = ((Toolbar)hasViews.findViewById(R.id.toolbar));
        this.nickEdit = ((EditText)hasViews.findViewById(R.id.et_nickname));
        this.lengthCounter = ((TextView)hasViews.findViewById(R.id.nick_length));
        // Runs after the fields are bound, so initMenu can use the toolbar.
        this.initMenu();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(DEFAULT_NICK_NAME_ARG)) {
                // A missing key leaves nickName as the parent set it. A key that is present with a
                // null value stores null.
                nickName = args.getString(DEFAULT_NICK_NAME_ARG);
            }
        }
    }

    public ResetNickNameModel_ getNickNameModel() {
        // The load runs in the background, so the first call returns null. Later calls return the
        // model once the task has stored it.
        if (nickNameModel == null) {
            initModel(getActivity(), "" , "ResetNickName", "", null, null);
        }
        return nickNameModel;
    }

    /**
     * Fetches the model in a background task by calling getModel_ and then modelInit_ with the
     * same type, name and value. done then runs on that background thread, and any Throwable goes
     * to failed.
     */
    void initModel(final Context context, final java.lang.String type, final java.lang.String name, final java.lang.String value, final Runnable done, OnFailedRunnable failed) {
        // A null failed callback is replaced by an empty handler, so errors from the load are
        // swallowed rather than rethrown.
        final OnFailedRunnable onFailed = failed != null? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    nickNameModel = com.sellero.shop.rpc.ResetNickNameModel_.getModel_(context,type, name, value, Arrays.<Class<? extends Annotation>>asList(Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class));
                    nickNameModel.modelInit_(type, name, value);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    }else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void placeholder() {
    }

    /**
     * Runs the whole save synchronously on the calling thread. Only the network request is queued
     * to a background task, by putModel.
     */
    public void putNickName() {
        new Runnable() {

            String uid;
            String imageUrl;
            Uri uri;
            String newNickName;
            UserInfo userInfo;

            @Override
            public void run() {
                // Put Model resetNickNameModel
                NickNameEditFragment_.this.nickNameModel = new ResetNickNameModel_();
                // The text is taken as typed, with no trimming and no empty check. It is kept in
                // newNickName for the callbacks below.
                newNickName = NickNameEditFragment_.this.nickEdit.getText().toString();
                NickNameEditFragment_.this.nickNameModel.setNickname(newNickName);
                PutModelActionHolder_ action = PutModelActionHolder_.getInstance_(NickNameEditFragment_.this.getActivity());
                action.init(NickNameEditFragment_.this.nickNameModel);
                action.build(new Runnable() {
                                 public void run() {
                                     // Code 1 is treated as success. Any other code shows the
                                     // model's message as a toast and does not leave this screen.
                                     if (NickNameEditFragment_.this.nickNameModel.getCode() == 1) {
                                         // The name stored in the session is the value that was
                                         // sent, not read from the field when the response arrives.
                                         UserSession.setNickname(newNickName);
                                         uid = UserSession.getUid();
                                         imageUrl = UserSession.getImgS();
                                         // A missing image becomes an empty string, so Uri.parse
                                         // always receives a non-null argument.
                                         imageUrl = (imageUrl == null ? "" : imageUrl);
                                         uri = Uri.parse(imageUrl);
                                         userInfo = new UserInfo(uid, newNickName, uri);
                                         RongIM.getInstance().refreshUserInfoCache(userInfo);
                                         // The provider returns this UserInfo only for the
                                         // current user's id; other ids are looked up as before.
                                         RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                             @Override
                                             public UserInfo getUserInfo(String s) {
                                                 return (uid != null && uid.equals(s)) ? userInfo : ImManager_.getInstance(getContext()).getUserInfo(s);
                                             }
                                         }, true);
                                         // Leaves the editor only after the session and the IM
                                         // cache have been updated.
                                         NickNameEditFragment_.this.handleBackPressed();
                                     } else {
                                         ToastActionHolder_ action = ToastActionHolder_.getInstance_(NickNameEditFragment_.this.getActivity());
                                         action.init(NickNameEditFragment_.this.nickNameModel.getMsg());
                                         action.build(null);
                                         action.execute();
                                     }
                                 }
                             },
                        new OnFailedRunnable() {
                            public void run() {
                                ToastActionHolder_ action = ToastActionHolder_.getInstance_(NickNameEditFragment_.this.getActivity());
                                action.init(R.string.toast_error_message);
                                action.build(null);
                                action.execute();
                            }
                        });
                // putModel starts the background request with the action's own done and failed
                // runnables, so its outcome reaches the handlers registered above. action.execute
                // runs after the request has been queued.
                NickNameEditFragment_.this.putModel("", "ResetNickName", "", action.getDone(), action.getFailed());
                action.execute();
            }
        }.run();
                }

    /**
     * Overrides the parent's save hook and simply delegates to putNickName.
     */
    @Override
    public void saveNickName() {
        NickNameEditFragment_.this.putNickName();
    }

    // Put operation over field "resetNickNameModel"
    void putModel(final java.lang.String type, final java.lang.String name, final java.lang.String value, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // The wrapping Runnable runs at once on the calling thread; all it does is queue the task.
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (nickNameModel.putModel_(type, name, value) == null) {
                                java.lang.String message = "Put operation over field \"resetNickNameModel\" failed";
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException(message));
                                }
                            }else {
                                if (done!= null) {
                                    done.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            }else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }
}
