/*
 * Runs the profile screen. onCreate sets up the title, the sex picker and the null models before
 * the base onCreate, and onViewCreated triggers onViewChanged, which binds the views and clicks
 * and then calls initViews; onDestroyView clears them. Server calls go through put, which sends a
 * model on a background thread, reports success on the UI thread and reports failure on the worker
 * thread. loadUserInfo binds the reply, while updateSex and updateBirthday report only failures.
 * The viewDestroyed flag keeps bindUserInfo from touching views that are gone.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.SexSelectDialog_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.UserLoginModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of MainUserInfoFragment: binds the profile views and
 * their click handlers, injects the sex picker and the title, runs the toast and avatar updates
 * on the UI thread and sends the profile models in the background.
 */
public final class MainUserInfoFragment_ extends MainUserInfoFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View contentView;
    /**
     * Starts true, so bindUserInfo is skipped until onCreateView has produced a view. It is
     * volatile, so a write on one thread is seen by a read on any other.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewNotifier so the registration inside init lands there. The previous notifier
        // comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so the title, the picker and the null models are in place
        // when the base class's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView is null outside the view's lifetime, so every lookup in onViewChanged
        // returns null then.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins; the layout is inflated only when it returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_main_user_info_layout, container, false);
        }
        // Cleared only after contentView is set, so bindUserInfo runs only when a view is present.
        viewDestroyed = false;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        toolbar = null;
        avatarView = null;
        nicknameView = null;
        birthdayView = null;
        sexView = null;
        nameView = null;
        subscribeView = null;
        telView = null;
        // Set after the references are cleared; from here on, bindUserInfo returns without
        // touching any views.
        viewDestroyed = true;
    }

    private void init(Bundle savedInstanceState) {
        // getActivity is non-null here because the fragment is attached by the time onCreate runs.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        title = resources.getString(R.string.title);
        pickerDialog = SexSelectDialog_.create(getActivity());
        // loadUserInfo, updateSex and updateBirthday each replace their model with a fresh one on
        // every call.
        userLoginModel = null;
        birthdayModel = null;
        sexModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static MainUserInfoFragment_.FragmentBuilder_ create() {
        return new MainUserInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before the click handlers and initViews, so both see the new hierarchy.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        avatarView = (ImageView) hasViews.findViewById(R.id.avatarView);
        nicknameView = (TextView) hasViews.findViewById(R.id.nicknameView);
        birthdayView = (TextView) hasViews.findViewById(R.id.birthdayView);
        sexView = (TextView) hasViews.findViewById(R.id.sexView);
        nameView = (TextView) hasViews.findViewById(R.id.nameView);
        subscribeView = (TextView) hasViews.findViewById(R.id.subscribeView);
        telView = (TextView) hasViews.findViewById(R.id.telView);
        View view = hasViews.findViewById(R.id.pickAvatar);
        // Each listener is attached only when its id is found, so a control missing from the
        // layout gets no handler and nothing throws.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainUserInfoFragment_.this.pickAvatar();
                }
            });
        }
        view = hasViews.findViewById(R.id.editNickname);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainUserInfoFragment_.this.editNickname();
                }
            });
        }
        view = hasViews.findViewById(R.id.chooseSex);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainUserInfoFragment_.this.chooseSex();
                }
            });
        }
        view = hasViews.findViewById(R.id.chooseBirthday);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainUserInfoFragment_.this.chooseBirthday();
                }
            });
        }
        view = hasViews.findViewById(R.id.openShippingAddress);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainUserInfoFragment_.this.openShippingAddress();
                }
            });
        }
        view = hasViews.findViewById(R.id.openWechatPage);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainUserInfoFragment_.this.openWechatPage();
                }
            });
        }
        // Runs last, after every field and handler is bound.
        initViews();
    }

    @Override
    void showToast(final String text) {
        // Posted to the UI thread with zero delay, so a caller on any thread ends up running the
        // base showToast there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainUserInfoFragment_.super.showToast(text);
            }
        }, 0L);
    }

    @Override
    void showAvatar(final String avatar) {
        // Posted the same way as showToast, so the base showAvatar runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainUserInfoFragment_.super.showAvatar(avatar);
            }
        }, 0L);
    }

    @Override
    void bindUserInfo() {
        // Skips the rebind when there is no view, for example when the profile reply arrives after
        // onDestroyView.
        if (viewDestroyed) {
            return;
        }
        super.bindUserInfo();
    }

    /**
     * Puts the model on a background thread; done runs on the UI thread, failed on the worker
     * thread. A null reply from putModel_ counts as a failure.
     */
    private void put(final Object model, final String orderBy, final Runnable done, final OnFailedRunnable failed) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Anything that is not a UserLoginModel_ is cast to NoDataModel_. Any other
                    // type throws ClassCastException, which the catch passes to failed.
                    Object result = model instanceof UserLoginModel_
                            ? ((UserLoginModel_) model).putModel_("", orderBy, "")
                            : ((NoDataModel_) model).putModel_("", orderBy, "");
                    // A null reply is turned into an exception, so it takes the same failure path
                    // as a thrown error.
                    if (result == null) {
                        throw new RuntimeException("Put operation over \"" + orderBy + "\" failed");
                    }
                } catch (Throwable e) {
                    // failed runs on this worker thread, and the return keeps done from running
                    // after a failure.
                    if (failed != null) {
                        failed.onFailed(e);
                    }
                    return;
                }
                if (done != null) {
                    // Only a successful put posts done to the UI thread, with zero delay.
                    UiThreadExecutor.runTask("", done, 0L);
                }
            }
        });
    }

    private void toast(final Object message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                // An Integer is taken as a string resource id, and anything else is cast to
                // String. toast(R.string.toast_error_message) takes the first branch; a model
                // message takes the second, and so does a null one.
                if (message instanceof Integer) {
                    toastActionHolder.init((Integer) message);
                } else {
                    toastActionHolder.init((String) message);
                }
                toastActionHolder.build(null);
                toastActionHolder.execute();
            }
        }, 0L);
    }

    /**
     * Shows the progress dialog, puts a fresh "myself" model for the current user, then binds the
     * reply (code 1) or shows its message. The dialog is dismissed on both paths.
     */
    @Override
    void loadUserInfo() {
        ProgressDialogActionHolder_ progressHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
        progressHolder.init();
        progressHolder.message(title);
        progressHolder.build(null, null, null);
        // The dialog is fetched before execute and captured by both callbacks, so success and
        // failure can each dismiss it.
        final Dialog progress = progressHolder.dialog();
        progressHolder.execute();
        // A new model is made on each call. The done callback reads the field, so it sees this
        // model's reply unless another loadUserInfo call replaces the field first.
        userLoginModel = new UserLoginModel_();
        // AppGlobals.currentUser is dereferenced directly, so it must be set before this runs.
        userLoginModel.setUid(com.sellero.shop.AppGlobals.currentUser.getUid());
        userLoginModel.setTicket(com.sellero.shop.AppGlobals.currentUser.getTicket());
        put(userLoginModel, "myself", new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.dismiss();
                }
                // Only code 1 counts as success. Any other code shows the server's message, and
                // the dialog is already dismissed on both branches.
                if (userLoginModel.getCode() == 1) {
                    bindUserInfo();
                } else {
                    toast(userLoginModel.getMsg());
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // The failure callback runs on the worker thread, so the dismiss is posted to the
                // UI thread; toast posts itself.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }
                }, 0L);
                toast(R.string.toast_error_message);
            }
        });
    }

    @Override
    void updateSex(String sex) {
        // There is no done callback: a successful update shows nothing, and only a failed put
        // toasts the generic error.
        sexModel = new NoDataModel_();
        sexModel.setUid(com.sellero.shop.AppGlobals.currentUser.getUid());
        sexModel.setTicket(com.sellero.shop.AppGlobals.currentUser.getTicket());
        sexModel.setSex(sex);
        put(sexModel, "updateSex", null, new OnFailedRunnable() {
            @Override
            public void run() {
                toast(R.string.toast_error_message);
            }
        });
    }

    @Override
    void updateBirthday(String birthday) {
        // Follows the same pattern as updateSex, sending the birthday under "updateBirthday".
        birthdayModel = new NoDataModel_();
        birthdayModel.setUid(com.sellero.shop.AppGlobals.currentUser.getUid());
        birthdayModel.setTicket(com.sellero.shop.AppGlobals.currentUser.getTicket());
        birthdayModel.setBirthday(birthday);
        put(birthdayModel, "updateBirthday", null, new OnFailedRunnable() {
            @Override
            public void run() {
                toast(R.string.toast_error_message);
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MainUserInfoFragment_.FragmentBuilder_, MainUserInfoFragment> {

        @Override
        public MainUserInfoFragment build() {
            // Delegates to newFragment, which creates the generated subclass so its bindings run
            // and attaches the builder's arguments.
            return newFragment();
        }

        public MainUserInfoFragment newFragment() {
            MainUserInfoFragment_ fragment = new MainUserInfoFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
