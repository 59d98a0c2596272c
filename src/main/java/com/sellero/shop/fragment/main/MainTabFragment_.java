/*
 * Subclass of MainTabFragment that wires the fragment to its arguments, views and server data.
 * onCreate fills arguments, preferences and dialogs, then onViewCreated fires the notifier, which
 * lands in onViewChanged to bind views, attach tab listeners and call initTabs. Each server-backed
 * superclass method is overridden so that its model is fetched on a background thread first, and
 * the superclass body then runs on the UI thread to read the freshly assigned field. The
 * viewDestroyed flag, set by onCreateView and onDestroyView, decides whether those queued UI calls
 * still run.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.base.tab.BottomBarTab;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.HongBaoDialog_;
import com.sellero.shop.dialog.OpenHongBaoDialog_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AlertimgModel_;
import com.sellero.shop.rpc.CartNumsModel_;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.GetHongbaoModel_;
import com.sellero.shop.rpc.IsShowHongbaoModel_;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of MainTabFragment: injects the fragment arguments,
 * preferences and dialogs, binds the bottom bar, and loads each server model before the
 * superclass method that reads it runs on the UI thread.
 */
public final class MainTabFragment_ extends MainTabFragment implements HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments,
     * which reads them, so both sides must use these constants.
     */
    public static final String POSITION_TAG_ARG = "positionTag";
    public static final String SKIP_NEXT_REFRESH_ARG = "skipNextRefresh";

    /**
     * Collects the listener registered in init and later calls onViewChanged when onViewCreated
     * notifies it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View contentView;
    /**
     * Starts true so UI-thread calls are dropped until a view exists.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the
        // registerOnViewChangedListener call inside init attaches to it; the previous notifier is
        // restored afterwards so other components building at the same time are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so arguments, preferences and dialogs are already set when
        // the superclass onCreate reads them.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null;
        // onViewChanged then binds null fields and skips every listener.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Falls back to the fixed layout only when the superclass supplies no view.
            contentView = inflater.inflate(R.layout.activity_main_tab, container, false);
        }
        // From here queued UI-thread calls are allowed to run.
        viewDestroyed = false;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view so the fragment holds no stale views, and setting viewDestroyed
        // makes pending onUiThread tasks return without running.
        contentView = null;
        tabGroup = null;
        homeTab = null;
        cartTab = null;
        updateTab = null;
        messageTab = null;
        hintView = null;
        viewDestroyed = true;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        imManager = new AppPrefs_(getActivity());
        hongbaoDialog = HongBaoDialog_.create(getActivity());
        hongbaoResultDialog = OpenHongBaoDialog_.create(getActivity());
        // Lazy models start null; each load assigns a fresh instance.
        newsModel = null;
        alertImgModel = null;
        cartNumsModel = null;
        hongbaoCheckModel = null;
        hongbaoModel = null;
        couponModel = null;
        receiveCouponModel = null;
    }

    private void injectFragmentArguments() {
        Bundle args = getArguments();
        // Only keys that are present overwrite a field, so a missing argument leaves the
        // superclass default in place; a null bundle changes nothing.
        if (args != null) {
            if (args.containsKey(POSITION_TAG_ARG)) {
                positionTag = args.getString(POSITION_TAG_ARG);
            }
            if (args.containsKey(SKIP_NEXT_REFRESH_ARG)) {
                skipNextRefresh = args.getBoolean(SKIP_NEXT_REFRESH_ARG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, after the superclass has finished its own
        // onViewCreated.
        viewNotifier.notifyViewChanged(this);
    }

    public static MainTabFragment_.FragmentBuilder_ builder() {
        return new MainTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // hasViews is this fragment, so each lookup goes through findViewById into contentView; an
        // id absent from the layout yields null.
        tabGroup = (AutoRadioGroup) hasViews.findViewById(R.id.tabGroup);
        homeTab = (BottomBarTab) hasViews.findViewById(R.id.homeTab);
        cartTab = (BottomBarTab) hasViews.findViewById(R.id.cartTab);
        updateTab = (BottomBarTab) hasViews.findViewById(R.id.updateTab);
        messageTab = (BottomBarTab) hasViews.findViewById(R.id.messageTab);
        hintView = hasViews.findViewById(R.id.hintView);
        // Every listener is attached only if its view exists, so a layout without one of these ids
        // still binds the rest.
        if (hintView != null) {
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainTabFragment_.this.hideHintView();
                }
            });
        }
        CompoundButton indexTab = (CompoundButton) hasViews.findViewById(R.id.indexBottomBarTab);
        if (indexTab != null) {
            indexTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MainTabFragment_.this.onIndexSelected(isChecked);
                }
            });
        }
        CompoundButton nearTab = (CompoundButton) hasViews.findViewById(R.id.nearBottomBarTab);
        if (nearTab != null) {
            nearTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MainTabFragment_.this.onNearSelected(isChecked);
                }
            });
        }
        CompoundButton infoTab = (CompoundButton) hasViews.findViewById(R.id.infoBottomBarTab);
        if (infoTab != null) {
            infoTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MainTabFragment_.this.onInfoSelected(isChecked);
                }
            });
        }
        CompoundButton chatTab = (CompoundButton) hasViews.findViewById(R.id.chatBottomBarTab);
        if (chatTab != null) {
            chatTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MainTabFragment_.this.onChatSelected(isChecked);
                }
            });
        }
        CompoundButton userTab = (CompoundButton) hasViews.findViewById(R.id.userBottomBarTab);
        if (userTab != null) {
            userTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MainTabFragment_.this.onUserSelected(isChecked);
                }
            });
        }
        // Called last, once every view field and tab listener is in place.
        initTabs();
    }

    /**
     * Loads a model on a background thread: the getter assigns the field, then done runs. A null
     * failed is replaced by a no-op handler.
     */
    private void load(final Runnable loader, final Runnable done, OnFailedRunnable failed) {
        // A null handler becomes an empty one, so a failed load is silently ignored unless the
        // caller passes errorToast.
        final OnFailedRunnable failedNew = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // done runs only if loader returned normally; an exception from either is routed
                // to the failure handler, so a model that fails to load never reaches the
                // superclass method.
                try {
                    loader.run();
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    failedNew.onFailed(e);
                }
            }
        });
    }

    /**
     * Runs the given superclass call on the UI thread once the view exists.
     */
    private void onUiThread(final Runnable runnable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the task runs, not when it is posted, so work queued
                // before onDestroyView is dropped if it arrives later.
                if (viewDestroyed) {
                    return;
                }
                runnable.run();
            }
        }, 0L);
    }

    private OnFailedRunnable errorToast() {
        return new OnFailedRunnable() {
            @Override
            public void run() {
                // Posted through onUiThread, so the error toast is skipped once the view is gone.
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(R.string.toast_error_message);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
            }
        };
    }

    /**
     * Passed to every getModel_ call below as the list of annotation types describing how these
     * models are fetched.
     */
    private static java.util.List<Class<? extends Annotation>> serverModel() {
        return Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class);
    }

    @Override
    void refreshMessageCount() {
        final Context context = getActivity();
        // Built from the current uid and ticket at call time, e.g. uid 7 and ticket abc give
        // "uid=7&ticket=abc"; a null uid is written as the text "null".
        final String query = "uid=" + uid + "&ticket=" + ticket;
        load(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread and assigns newsModel before the superclass
                // method, which reads it, is posted to the UI thread.
                newsModel = NewsModel_.getModel_(context, query, "news", "", serverModel());
                newsModel.modelInit_(query, "news", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragment_.super.refreshMessageCount();
                    }
                });
            }
        }, null);
    }

    @Override
    void updateCartNumsFromServer() {
        final Context context = getActivity();
        // Same query shape as refreshMessageCount; cartNumsModel is set before the superclass
        // method runs.
        final String query = "uid=" + uid + "&ticket=" + ticket;
        load(new Runnable() {
            @Override
            public void run() {
                cartNumsModel = CartNumsModel_.getModel_(context, query, "cartnums", "", serverModel());
                cartNumsModel.modelInit_(query, "cartnums", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragment_.super.updateCartNumsFromServer();
                    }
                });
            }
        }, null);
    }

    @Override
    void checkInviteReward() {
        final Context context = getActivity();
        // Only the uid goes into this query, with no ticket.
        final String query = "uid=" + uid;
        load(new Runnable() {
            @Override
            public void run() {
                hongbaoCheckModel = IsShowHongbaoModel_.getModel_(context, query, "isshowhongbao", "", serverModel());
                hongbaoCheckModel.modelInit_(query, "isshowhongbao", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragment_.super.checkInviteReward();
                    }
                });
            }
        }, null);
    }

    @Override
    void showHongbao(final String amount) {
        final Context context = getActivity();
        final String query = "uid=" + uid;
        load(new Runnable() {
            @Override
            public void run() {
                hongbaoModel = GetHongbaoModel_.getModel_(context, query, "gethongbao", "", serverModel());
                hongbaoModel.modelInit_(query, "gethongbao", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragment_.super.showHongbao(amount);
                    }
                });
            }
        }, errorToast());
    }

    @Override
    void showCouponDialogs() {
        final Context context = getActivity();
        // No query is sent; couponModel is replaced on each call before the superclass reads it.
        load(new Runnable() {
            @Override
            public void run() {
                couponModel = CouponModel_.getModel_(context, "", "getCoupon", "", serverModel());
                couponModel.modelInit_("", "getCoupon", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragment_.super.showCouponDialogs();
                    }
                });
            }
        }, null);
    }

    @Override
    void showHintView() {
        final Context context = getActivity();
        // Loads with an empty query, then the superclass method reads alertImgModel on the UI
        // thread.
        load(new Runnable() {
            @Override
            public void run() {
                alertImgModel = AlertimgModel_.getModel_(context, "", "alertimg", "", serverModel());
                alertImgModel.modelInit_("", "alertimg", "");
            }
        }, new Runnable() {
            @Override
            public void run() {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragment_.super.showHintView();
                    }
                });
            }
        }, null);
    }

    /**
     * Builds the claim model the way the superclass does, puts it in the background, then shows
     * the result toast on the UI thread ("领取成功" on code 1, otherwise the server's message).
     */
    @Override
    void receiveCoupon(final String item) {
        // The local reference is what the background task and the toast use, so a later call that
        // reassigns receiveCouponModel cannot change which result this call reports.
        final NoDataModel_ model = new NoDataModel_();
        receiveCouponModel = model;
        // Runs on the calling thread and needs AppGlobals.currentUser to be set, otherwise it
        // throws before any request starts.
        receiveCouponModel.setUid(AppGlobals.currentUser.getUid());
        receiveCouponModel.setTicket(AppGlobals.currentUser.getTicket());
        receiveCouponModel.setCpnId(item);
        final OnFailedRunnable failed = errorToast();
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // A null result from the put is treated as failure and reported through the
                    // same error toast as an exception.
                    if (model.putModel_("", "getCoupon", "") == null) {
                        failed.onFailed(new RuntimeException("Put operation over field \"receiveCouponModel\" failed"));
                        return;
                    }
                } catch (Throwable e) {
                    failed.onFailed(e);
                    return;
                }
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1 replaces the message with a fixed text; any other code shows the
                        // message returned by the server as it stands.
                        if (model.getCode() == 1) {
                            model.setMsg("领取成功");
                        }
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(model.getMsg());
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
            }
        });
    }

    @Override
    void hideCartBadge() {
        // Posted through onUiThread so callers on background threads can use it, and it is dropped
        // when no view exists.
        onUiThread(new Runnable() {
            @Override
            public void run() {
                MainTabFragment_.super.hideCartBadge();
            }
        });
    }

    @Override
    void showCartBadge() {
        // Same posting rule as hideCartBadge.
        onUiThread(new Runnable() {
            @Override
            public void run() {
                MainTabFragment_.super.showCartBadge();
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MainTabFragment_.FragmentBuilder_, MainTabFragment> {

        @Override
        public MainTabFragment build() {
            // Each build returns a new fragment carrying the builder's current argument bundle,
            // which onCreate reads back through injectFragmentArguments.
            MainTabFragment_ fragment = new MainTabFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Name of the tab to select, one of {@link MainTabFragment.TabType#getName()}.
         */
        public MainTabFragment_.FragmentBuilder_ positionTag(String positionTag) {
            args.putString(POSITION_TAG_ARG, positionTag);
            return this;
        }

        public MainTabFragment_.FragmentBuilder_ skipNextRefresh(boolean skipNextRefresh) {
            // Read back into skipNextRefresh by injectFragmentArguments;
            // MainTabFragmentActionHolder sets it through isLayzed.
            args.putBoolean(SKIP_NEXT_REFRESH_ARG, skipNextRefresh);
            return this;
        }
    }
}
