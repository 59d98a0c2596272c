/*
 * Fragment logic that shows nearby shops for one category together with a banner strip, loading
 * both from server models on background threads. onCreate runs init to read arguments, preferences
 * and the adapter, onCreateView inflates the layout, and onViewCreated fires onViewChanged, which
 * binds the four view fields and calls setupViews. loadShops and loadBanners each build a
 * LoadModelActionHolder_ with success and failure callbacks, hand those callbacks to a background
 * request, then execute the holder. The shopsModel and bannerModel fields are written on the
 * worker thread and read back by those callbacks, while viewDestroyed drops UI updates that arrive
 * when no view exists.
 */
package com.sellero.shop.fragment.near;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearShopsListModel_;
import com.sellero.shop.rpc.SameCityIndexBannerModel_;
import com.sellero.shop.rpc.bean.NearShopsListData;
import com.sellero.shop.rpc.bean.SameCityIndexBannerData;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router("shops_list")
public final class NearShopsListFragment_
        extends NearShopsListFragment
        implements HasViews, OnViewChangedListener {
    public static final String ARG_EXTRA = "";
    public static final String ARG_TITLE = "title";
    public static final String ARG_TYPE = "type";
    /**
     * Collects the listeners registered while init runs and notifies them from onViewCreated,
     * which is how onViewChanged gets called.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Starts true, becomes false in onCreateView and true again in onDestroyView; each runnable
     * posted through UiThreadExecutor checks it and returns without touching views when it is set.
     */
    private volatile boolean viewDestroyed = true;
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs with this fragment's notifier installed, then the previous one is restored
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Placed before super.onCreate so the arguments, adapter, prefs and progress message
        // already exist when the base class's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view this returns null, so an onViewChanged call made then leaves every
        // view field null.
        if (this.contentView_ == null) {
            return null;
        }
        return this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class takes priority; the layout is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_near_shops_list_layout, container, false);
        }
        viewDestroyed = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared together with setting the flag, so a late post neither
        // touches stale views nor updates the list.
        contentView_ = null;
        toolbar = null;
        banner = null;
        categoryGrid = null;
        recyclerView = null;
        viewDestroyed = true;
    }

    private void init(Bundle savedInstanceState) {
        // Needs an attached activity; getActivity() would be null here if init ran outside
        // onCreate.
        Resources resources = getActivity().getResources();
        urlHolder = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        progressMessage = resources.getString(R.string.progress_message);
        adapter = NearShopsListAdapter_.create(getActivity());
        // Both models start null, so the first call to getShopsListModel or getBannerModel starts
        // a request.
        shopsModel = null;
        bannerModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every listener registered during init, this fragment included.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static NearShopsListFragment_.FragmentBuilder_ builder() {
        return new NearShopsListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        banner = (BGABanner) hasViews.findViewById(R.id.banner);
        categoryGrid = (RectangleGridLayout) hasViews.findViewById(R.id.rglCategory);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        // setupViews runs only after all four fields are assigned; a field stays null when the
        // layout has no view with that id.
        setupViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // A key absent from the bundle leaves its field unchanged, and a null bundle leaves all
        // three unchanged.
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("")) {
                cid = args.getString("");
            }
            if (args.containsKey("type")) {
                type = args.getString("type");
            }
        }
    }

    @Override
    void showShops(final NearShopsListData data) {
        // Results can arrive on the worker thread, so the update is posted to the UI thread with
        // zero delay and skipped once the view is gone.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewDestroyed) {
                    return;
                }
                NearShopsListFragment_.super.showShops(data);
            }
        }, 0);
    }

    @Override
    void showBanners(final List<SameCityIndexBannerData> banners) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewDestroyed) {
                    return;
                }
                NearShopsListFragment_.super.showBanners(banners);
            }
        }, 0);
    }

    @Override
    void finishLoadMore() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewDestroyed) {
                    return;
                }
                NearShopsListFragment_.super.finishLoadMore();
            }
        }, 0);
    }

    public NearShopsListModel_ getShopsListModel() {
        // The request is asynchronous, so the first call usually returns null, and every call made
        // while the field is still null starts another request. Example: cid "5", type "2" and
        // currentPage 1 give "5&type=2&v=2&page=1&current-area=..."; a null value is joined as
        // "null", and AppGlobals.localCity must be non-null.
        if (shopsModel == null) {
            loadShopsModel(getActivity()
                    , "" + cid + "&type=" + type + "&v=2&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat()
                    , "shopList"
                    , ""
                    , null
                    , null);
        }
        return shopsModel;
    }

    void loadShopsModel(final Context context
            , final String url
            , final String modelName
            , final String cacheName
            , final Runnable done
            , OnFailedRunnable failed) {
        // The no-op fallback keeps failedRunnable non-null, so errors reach onFailed even when the
        // caller passes no handler.
        final OnFailedRunnable failedRunnable = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned before modelInit_ and before done runs, so the done
                    // callback reads the new model rather than the previous one.
                    NearShopsListFragment_.this.shopsModel = NearShopsListModel_.getModel_(context, url, modelName, cacheName, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    NearShopsListFragment_.this.shopsModel.modelInit_(url, modelName, cacheName);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public SameCityIndexBannerModel_ getBannerModel() {
        if (bannerModel == null) {
            // The banner request places "?area=" right after cid, so cid "5" gives
            // "5?area=...&current-area=...&lng=...&lat=...".
            loadBannerModel(getActivity()
                    , cid + "?area=" + AppGlobals.localCity.getCityId() + "&current-area=" + AppGlobals.cityName + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat()
                    , "catBanner"
                    , ""
                    , null
                    , null);
        }
        return bannerModel;
    }

    void loadBannerModel(final Context context
            , final String url
            , final String modelName
            , final String cacheName
            , final Runnable done
            , OnFailedRunnable failed) {

        final OnFailedRunnable failedRunnable = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    NearShopsListFragment_.this.bannerModel = SameCityIndexBannerModel_.getModel_(context, url, modelName, cacheName, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    NearShopsListFragment_.this.bannerModel.modelInit_(url, modelName, cacheName);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void onInitViews() {
    }

    public void loadShopsList() {
        // The anonymous Runnable runs at once on the calling thread; it exists to hold dialog
        // where both callbacks below can reach it.
        new Runnable() {
            Dialog dialog;

            public void run() {
                dialog = null;
                // A progress dialog is shown only when not refreshing
                if (refreshing == false) {
                    ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                    progressDialogActionHolder_.init();
                    progressDialogActionHolder_.message(progressMessage);
                    progressDialogActionHolder_.build(null, null, null);
                    // The dialog is read before execute so the later callbacks dismiss that same
                    // instance; it stays null on a refresh.
                    dialog = progressDialogActionHolder_.dialog();
                    progressDialogActionHolder_.execute();
                }

                final LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
                // This passes the previous model, possibly null; the callbacks read shopsModel
                // again after the request has replaced it.
                loadModelActionHolder_.init(shopsModel);
                loadModelActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of the two runs: a non-refresh load closes its progress
                        // dialog, while a refresh ends the load-more state instead.
                        if (dialog != null) {
                            dialog.dismiss();
                        } else {
                            finishLoadMore();
                        }
                        // Code 1 counts as success and null data shows nothing; any other code
                        // shows the server's message as a toast.
                        if (shopsModel.getCode() == 1) {
                            if (shopsModel.getData() != null) {
                                showShops(shopsModel.getData());
                            }
                        } else {
                            final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                            toastActionHolder_.init(shopsModel.getMsg());
                            toastActionHolder_.build(null);
                            toastActionHolder_.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder_.init(R.string.toast_error_message);
                        // On failure the dialog or load-more state is closed only after the toast,
                        // through the toast's own callback.
                        toastActionHolder_.build(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                } else {
                                    finishLoadMore();
                                }
                            }
                        });
                        toastActionHolder_.execute();
                    }
                });

                // getDone and getFailed are handed to the request before execute, so the holder's
                // callbacks are wired when the worker finishes.
                loadShopsModel(getActivity()
                        , "" + cid + "&type=" + type + "&v=2&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat()
                        , "shopList"
                        , ""
                        , loadModelActionHolder_.getDone()
                        , loadModelActionHolder_.getFailed());
                loadModelActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void loadShops() {
        loadShopsList();
    }

    public void loadBannerList() {
        new Runnable() {
            Dialog dialog;

            public void run() {
                final ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progressMessage);
                // The whole banner request is built inside the progress dialog action's callback,
                // so it starts only when that callback runs.
                progressDialogActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        final LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModelActionHolder_.init(bannerModel);
                        loadModelActionHolder_.build(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Codes other than 1 are dropped here without a toast, unlike the
                                // shop list; the dialog is dismissed first in both cases.
                                if (bannerModel.getCode() == 1) {
                                    showBanners(bannerModel.getData());
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                toastActionHolder_.init(R.string.toast_error_message);
                                toastActionHolder_.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                toastActionHolder_.execute();
                            }
                        });

                        loadBannerModel(getActivity()
                                , cid + "?area=" + AppGlobals.localCity.getCityId() + "&current-area=" + AppGlobals.cityName + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat()
                                , "catBanner"
                                , ""
                                , loadModelActionHolder_.getDone()
                                , loadModelActionHolder_.getFailed());
                        loadModelActionHolder_.execute();
                    }
                }, null, null);
                // Assigned before execute so the nested callbacks, created earlier, find the
                // dialog when they run later.
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void loadBanners() {
        loadBannerList();
    }

    public void showAlert() {
        new Runnable() {
            String message;
            String positiveButton;

            public void run() {
                message = "";
                positiveButton = "";

                final AlertDialogActionHolder_ alertDialogActionHolder_ = AlertDialogActionHolder_.getInstance_(getActivity());
                alertDialogActionHolder_.init();
                alertDialogActionHolder_.message(message);
                alertDialogActionHolder_.positiveButton(positiveButton);
                alertDialogActionHolder_.build(null, null, null, null, null, null, null);
                alertDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    void showComingSoon() {
        // Both the message and the button text come from showAlert, which builds the dialog with
        // no callbacks.
        showAlert();
    }

    public static class FragmentBuilder_
            extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, NearShopsListFragment> {

        /**
         * Each build creates a fresh fragment carrying the builder's args bundle; the keys used by
         * the setters below are the ones readArguments reads back.
         */
        public NearShopsListFragment build() {
            NearShopsListFragment_ fragment = new NearShopsListFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public NearShopsListFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

        /**
         * Stored under the same key that readArguments copies into cid, which both request URLs
         * start with.
         */
        public NearShopsListFragment_.FragmentBuilder_ withExtra(String extra) {
            args.putString("", extra);
            return this;
        }

        public NearShopsListFragment_.FragmentBuilder_ withType(String type) {
            args.putString("type", type);
            return this;
        }
    }
}
