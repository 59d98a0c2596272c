/*
 * Extends ContactsFragment by binding its views and click handlers and by loading the apply-list
 * count model on a background thread. onCreate registers the fragment with its notifier; after
 * onViewCreated, onViewChanged looks up the toolbar, tab buttons, thumbnails, badge, pager and
 * indicators, wires clicks to the tab and search methods, and calls initMenu. loadApplyListCount
 * pairs a LoadModelActionHolder_ with requestApplyListCount: the holder's done and failed
 * runnables go to the background task, which stores the model in applyListModel and then calls
 * them. The viewDestroyed flag, set in onCreateView and onDestroyView, keeps showApplyAvatars from
 * running while there is no view.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.bingoogolapple.badgeview.BGABadgeView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.IMChatApplyListCountModel_;
import com.sellero.shop.view.CustomViewPager;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("imchat_contacts")
public final class ContactsFragment_ extends ContactsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Second references to the clickable views, assigned in onViewChanged only when the lookup
     * finds the view; onDestroyView does not clear them.
     */
    private AutoLinearLayout searchLayout;
    private AutoRelativeLayout newFriendsLayout;

    private RadioButton levelsRadio;
    private RadioButton friendsRadio;
    private RadioButton groupRadio;

    private final OnViewChangedNotifier contentHolder = new OnViewChangedNotifier();

    /**
     * Starts true so calls before the first onCreateView are skipped; volatile so a write on one
     * thread is seen by reads on others.
     */
    private volatile boolean viewDestroyed = true;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only during initialization so the registration in
        // initFromBundle targets contentHolder; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(contentHolder);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever there is no root view, before onCreateView or after onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_contacts_layout, container, false);
        }
        // Cleared once a root view exists, which lets showApplyAvatars run.
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        tabBarLayout = null;
        requestTabLayout = null;
        thumbnail3 = null;
        thumbnail2 = null;
        thumbnail1 = null;
        badgeView = null;
        tabContactsButton = null;
        tabGroupsButton = null;
        tabNotifyButton = null;
        viewPager = null;
        indicatorFirst = null;
        indicatorSecond = null;
        indicatorThird = null;
        // Set after the view fields are nulled, so a guarded call made from here on is skipped.
        viewDestroyed = true;
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // applyListModel starts null, so the first getApplyListCount call starts a request.
        applyListModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentHolder.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        tabBarLayout = (AutoLinearLayout) hasViews.findViewById(R.id.imchat_contacts_search);
        requestTabLayout = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_new_friends);
        thumbnail3 = (ImageView) hasViews.findViewById(R.id.imgCustomerOne);
        thumbnail2 = (ImageView) hasViews.findViewById(R.id.imgCustomerTwo);
        thumbnail1 = (ImageView) hasViews.findViewById(R.id.imgCustomerThree);
        badgeView = (BGABadgeView) hasViews.findViewById(R.id.tv_new_friends_num);
        tabContactsButton = (RadioButton) hasViews.findViewById(R.id.rb_yunchat_levels);
        tabGroupsButton = (RadioButton) hasViews.findViewById(R.id.rb_yunchat_friends);
        tabNotifyButton = (RadioButton) hasViews.findViewById(R.id.rb_yunchat_group);
        viewPager = (CustomViewPager) hasViews.findViewById(R.id.viewpager_contacts_list);
        indicatorFirst = hasViews.findViewById(R.id.view_indicator_contacts);
        indicatorSecond = hasViews.findViewById(R.id.view_indicator_friends);
        indicatorThird = hasViews.findViewById(R.id.view_indicator_groups);
        // Each listener is attached only when its view was found, so a missing id leaves that
        // click unhandled instead of throwing.
        if (tabContactsButton != null) {
            levelsRadio = tabContactsButton;
            tabContactsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsFragment_.this.selectFirstTab();
                }
            });
        }
        if (tabGroupsButton != null) {
            friendsRadio = tabGroupsButton;
            tabGroupsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsFragment_.this.selectSecondTab();
                }
            });
        }
        if (tabNotifyButton != null) {
            groupRadio = tabNotifyButton;
            tabNotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsFragment_.this.selectThirdTab();
                }
            });
        }
        if (tabBarLayout != null) {
            searchLayout = tabBarLayout;
            tabBarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsFragment_.this.openAddFriendSearch();
                }
            });
        }
        if (requestTabLayout != null) {
            newFriendsLayout = requestTabLayout;
            requestTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactsFragment_.this.openContactSearch();
                }
            });
        }
        // initMenu runs last, after the view fields are set.
        initMenu();
    }

    // Skipped once the view has been destroyed
    @Override
    void showApplyAvatars() {
        // Also skipped before the first onCreateView, since viewDestroyed starts true.
        if (!viewDestroyed) {
            super.showApplyAvatars();
        }
    }

    /**
     * Returns the stored model; when none is loaded it queues a request with no callbacks and
     * returns null on that call, because the task stores its result later under the same lock this
     * method holds.
     */
    public synchronized IMChatApplyListCountModel_ getApplyListCount() {
        if (applyListModel == null)
            requestApplyListCount(getActivity(), "uid=" + uid + "&ticket=" + ticket, "imchat_apply_list_count",
                    "", null, null);
        return applyListModel;
    }

    void requestApplyListCount(final Context context, final String query, final String orderBy,
                               final String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        // A missing onFailed is replaced with an empty handler, so errors from the task are
        // dropped when the caller passes none.
        final OnFailedRunnable failedRunnable = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // The fetch runs off the calling thread; this method returns before the model is loaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // getModel_ receives the query, orderBy and extra strings plus a list of
                    // annotation classes, and modelInit_ is then called with the same three
                    // strings.
                    IMChatApplyListCountModel_ model = IMChatApplyListCountModel_.getModel_(context, query, orderBy,
                            extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    model.modelInit_(query, orderBy, extra);
                    // Locks the fragment, the monitor of the synchronized getApplyListCount, and
                    // assigns only after modelInit_, so that method sees either null or an
                    // initialized model.
                    synchronized (ContactsFragment_.this) {
                        applyListModel = model;
                    }
                    // onSuccess is called from the background task after the model is stored, so
                    // it can read applyListModel.
                    if (onSuccess != null) onSuccess.run();
                } catch (Throwable throwable) {
                    if (failedRunnable != null)
                        failedRunnable.onFailed(throwable);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                                Thread.currentThread(), throwable);
                }
            }
        });
    }

    public void loadApplyListCount() {
        // The holder is initialized with the current applyListModel, which is null on the first
        // load.
        final LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadHolder.init(applyListModel);
        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                // A code of 1 shows the avatars; any other code shows the model's msg as a toast.
                if (applyListModel.getCode() == 1) {
                    ContactsFragment_.this.showApplyAvatars();
                } else {
                    ToastActionHolder_ toastH = ToastActionHolder_.getInstance_(getActivity());
                    toastH.init(applyListModel.getMsg());
                    toastH.build(null);
                    toastH.execute();
                }
            }
        };
        // A failed request shows the generic error string instead of a server message.
        OnFailedRunnable onFailed = new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastH = ToastActionHolder_.getInstance_(getActivity());
                toastH.init(R.string.toast_error_message);
                toastH.build(null);
                toastH.execute();
            }
        };
        loadHolder.build(onSuccess, onFailed);
        // The background task calls the holder's done and failed runnables, built from the two
        // callbacks above; for uid 7 and ticket abc the query is uid=7&ticket=abc.
        requestApplyListCount(getActivity(), "uid=" + uid + "&ticket=" + ticket, "imchat_apply_list_count",
                "", loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();
    }

    @Override
    public void loadApplyCount() {
        // The superclass's load request always goes through the holder, starting a fresh fetch.
        loadApplyListCount();
    }

    private void initExtras() {
    }

    /**
     * build sets the gathered arguments on a ContactsFragment_, so the returned fragment carries
     * the bindings above.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ContactsFragment> {

        @Override
        public ContactsFragment build() {
            ContactsFragment_ fragment =
                    new ContactsFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
