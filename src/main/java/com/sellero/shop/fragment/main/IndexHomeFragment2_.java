/*
 * Adds view binding, argument reading and server loading to IndexHomeFragment2, a home screen with
 * a goods list, a header, a background image, and red-packet and good-luck dialogs. onCreate
 * registers the fragment with a view notifier, reads its arguments and creates the adapter and
 * dialogs. onViewCreated then binds the list, the refresh layout and the background image and
 * calls initViews. Each model field is filled by a background task that then runs its done
 * callback. Callbacks that touch views are posted to the UI thread and do nothing once
 * viewDestroyed is true. Red-packet and good-luck requests first create a fresh model and then
 * send it through a put action, whose done callback reads the result.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsGetAdapter_;
import com.sellero.shop.dialog.DailyGiftDialog_;
import com.sellero.shop.dialog.GoodLuckDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.GoodLuckModel_;
import com.sellero.shop.rpc.HomeModel_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.OpenPacketModel_;
import com.sellero.shop.rpc.ShowRedpacketModel_;
import com.sellero.shop.rpc.bean.HomeBean;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.OpenRedPacketBean;
import com.sellero.shop.rpc.bean.ShowRedpacketBean;
import com.sellero.shop.rpc.bean.item.HomeActivityItemsBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class IndexHomeFragment2_
        extends IndexHomeFragment2
        implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView. findViewById and onViewChanged look up
     * views through it.
     */
    private View rootView;
    /**
     * Installed as the current notifier during onCreate so that initialize registers this fragment
     * with it. onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Holds the same view as backgroundImage once onViewChanged finds it, and carries the click
     * listener.
     */
    private ImageView activityImageView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // initialize registers this fragment with whichever notifier is current, so viewHelper is
        // swapped in first. The previous notifier is restored after super.onCreate.
        final OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public View findViewById(final int id) {
        // Returns null before onCreateView and after onDestroyView, so every view looked up
        // through it may be null. onViewChanged checks backgroundImage for that reason.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The superclass may supply its own view, and the fixed layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager attaches the returned
        // view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        // Cleared so that posted UI tasks and showRedPacketDialog act again for the new view.
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old views be collected. Setting viewDestroyed to
        // true makes any queued UI task skip its work.
        rootView = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        backgroundImage = null;
        viewDestroyed = true;
    }

    private void initialize(final Bundle savedInstanceState) {
        // getActivity must be non-null here, which holds once the fragment is attached before
        // onCreate.
        final Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        // Read once here and later used as the text of the progress dialog in fetchOpenPacket.
        progressMessage = resources.getString(R.string.progress_message);
        adapter = GoodsGetAdapter_.newInstance(getActivity());
        // Both dialogs are created once per fragment instance and reused for every red-packet and
        // good-luck result.
        redPacketDialog = DailyGiftDialog_.create(getActivity());
        goodLuckDialog = GoodLuckDialog_.create(getActivity());
        // Null model fields make each getXxxModel getter start a background load on first access.
        homeModel = null;
        homePagingModel = null;
        showRedpacketModel = null;
        openPacketModel = null;
        goodLuckModel = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass has its view before onViewChanged
        // binds the fields and calls initViews.
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Argument keys of this fragment.
     */
    public static final String ARG_POSITION = "position";
    public static final String ARG_HOME_INDEX_CATEGORY_BEAN = "homeIndexCategoryBean";

    /**
     * Returns a builder for this fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // Any of these may be null if the id is missing from the inflated layout. Only backgroundImage
        // is checked before use.
        swipeRefreshLayout = (SwipeRefreshLayoutFinal)finder.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal)finder.findViewById(R.id.dataList);
        backgroundImage = (ImageView)finder.findViewById(R.id.backgroundImage);
        if (backgroundImage != null) {
            // A tap on the background image calls openDoubleDecember. applyHomeData decides
            // whether the image is visible and which picture it shows.
            activityImageView = backgroundImage;
            activityImageView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {
                    openDoubleDecember();
                }

            });
        }
        // Called after all three fields are assigned, so initViews can use whichever of them were
        // found.
        initViews();
    }

    /**
     * Reads each key only when it is present, so a missing key keeps the field's current value.
     * The category bean is cast back from the Serializable that the builder stored.
     */
    private void readArguments() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARG_HOME_INDEX_CATEGORY_BEAN)) {
                category = (HomeIndexCategoryBean_)bundle.getSerializable(ARG_HOME_INDEX_CATEGORY_BEAN);
            }
            if (bundle.containsKey(ARG_POSITION)) {
                position = bundle.getInt(ARG_POSITION);
            }
        }
    }

    // True while the fragment has no view; queued UI work is skipped then.
    private volatile boolean viewDestroyed = true;

    /**
     * Unlike the other overrides, this one is not posted to the UI thread. It checks viewDestroyed
     * and calls the superclass directly on the calling thread.
     */
    @Override
    void showRedPacketDialog() {
        if (!viewDestroyed) {
            super.showRedPacketDialog();
        }
    }

    @Override
    void setRefreshEnabled(final boolean a) {
        // Posted to the UI thread because load callbacks may run on a background thread. The
        // superclass call runs only while a view exists.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    IndexHomeFragment2_.super.setRefreshEnabled(a);
                }
            }

        }, 0L);
    }

    @Override
    void onHomePagingLoaded() {
        // Posted to the UI thread, where applyPagingResult updates the list only if the view still
        // exists.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    applyPagingResult();
                }
            }

        }, 0L);
    }

    @Override
    void onHomeLoaded() {
        // Posted to the UI thread, where applyHomeData binds the header and background only if the
        // view still exists.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    applyHomeData();
                }
            }
        }, 0L);
    }

    @Override
    void stopLoading() {
        // Posted like the other view callbacks. The superclass call runs only while a view exists.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDestroyed) {
                    IndexHomeFragment2_.super.stopLoading();
                }
            }

        }, 0L);
    }

    /**
     * Starts a background load when homeModel is null and returns the field as it stands, without
     * waiting for that load to finish.
     */
    public HomeModel_ getHomeModel() {
        if (homeModel == null) {
            // With latitude 31.2, longitude 121.5 and queryData "&type=2", the string is
            // "userLat=31.2&userLng=121.5&type=2". queryData is appended as is, so it needs its
            // own leading "&".
            loadHomeModel(getActivity(), new StringBuilder()
                    .append("userLat")
                    .append("=")
                    .append(AppGlobals.latitude)
                    .append("&userLng")
                    .append("=")
                    .append(AppGlobals.longitude)
                    .append(queryData)
                    .toString(), "home", "", null, null);
        }
        return homeModel;
    }

    /**
     * On a background thread, builds a HomeModel_ from the query, action and fields, stores it in
     * homeModel, initialises it with the same arguments, then runs the done runnable. A throwable
     * from any of these steps goes to the failed callback, which is replaced by an empty handler
     * when null.
     */
    void loadHomeModel(final Context context, final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    homeModel = HomeModel_.getModel_(context, url, action, extra, Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
                    homeModel.modelInit_(url, action, extra);
                    if (a != null) {
                        a.run();
                    }
                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern as getHomeModel, for the paged goods list with action bktj.
     */
    public HomePagingModel_ getHomePagingModel() {
        if (homePagingModel == null) {
            // The string starts with the bare page number. With currentPage 3 and queryData
            // "&type=2" it is "3&userLat=31.2&userLng=121.5&type=2".
            loadHomePagingModel(getActivity(), new StringBuilder()
                    .append(currentPage)
                    .append("&userLat")
                    .append("=")
                    .append(AppGlobals.latitude)
                    .append("&userLng")
                    .append("=")
                    .append(AppGlobals.longitude)
                    .append(queryData).toString(), "bktj", "", null, null);
        }
        return homePagingModel;
    }

    /**
     * Same sequence as loadHomeModel, storing the result in homePagingModel.
     */
    void loadHomePagingModel(final Context context, final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    homePagingModel = HomePagingModel_.getModel_(context, url, action, extra, Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
                    homePagingModel.modelInit_(url, action, extra);
                    if (a != null) {
                        a.run();
                    }

                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Lazily loads the red-packet display state with action show_red_packet and an empty query.
     */
    public ShowRedpacketModel_ getShowRedpacketModel() {
        if (showRedpacketModel == null) {
            loadShowRedpacketModel(getActivity(), "", "show_red_packet", "", null, null);
        }
        return showRedpacketModel;
    }

    /**
     * Same sequence as loadHomeModel, storing the result in showRedpacketModel.
     */
    void loadShowRedpacketModel(final Context context, final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    showRedpacketModel = ShowRedpacketModel_.getModel_(context, url, action, extra, Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
                    showRedpacketModel.modelInit_(url, action, extra);
                    if (a != null) {
                        a.run();
                    }
                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Lazily loads the red-packet opening result with action open_red_packet and an empty query.
     */
    public OpenPacketModel_ getOpenPacketModel() {
        if (openPacketModel == null) {
            loadOpenPacketModel(getActivity(), "", "open_red_packet", "", null, null);
        }
        return openPacketModel;
    }

    /**
     * Same sequence as loadHomeModel, storing the result in openPacketModel.
     */
    void loadOpenPacketModel(final Context context, final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    openPacketModel = OpenPacketModel_.getModel_(context, url, action, extra, Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
                    openPacketModel.modelInit_(url, action, extra);
                    if (a != null) {
                        a.run();
                    }
                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Lazily loads the good-luck pop-up state with action isPopUpNewUserSkip and an empty query.
     */
    public GoodLuckModel_ getGoodLuckModel() {
        if (goodLuckModel == null) {
            loadGoodLuckModel(getActivity(), "", "isPopUpNewUserSkip", "", null, null);
        }
        return goodLuckModel;
    }

    /**
     * Same sequence as loadHomeModel, storing the result in goodLuckModel.
     */
    void loadGoodLuckModel(final Context context, final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    goodLuckModel = GoodLuckModel_.getModel_(context, url, action, extra, Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
                    goodLuckModel.modelInit_(url, action, extra);
                    if (a != null) {
                        a.run();
                    }

                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    private void reserved() {
    }

    /**
     * Delegates to fetchShowRedpacket, which replaces showRedpacketModel with a fresh model before
     * sending it.
     */
    @Override
    public void loadRedPacket() {
        fetchShowRedpacket();
    }

    /**
     * showRedpacketModel must already be non-null, and fetchShowRedpacket assigns it first. The
     * wrapping Runnable runs at once on the calling thread, so only putModel_ runs in the
     * background. A null result from putModel_ counts as failure and is reported as a
     * RuntimeException that names the field.
     */
    void putShowRedpacketModel(final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
                    @Override
                    public void execute() {
                        try {
                            if (showRedpacketModel.putModel_(url, action, extra) == null) {
                                if (failedCallback != null) {
                                    failedCallback.onFailed(new RuntimeException("Put operation over field \"showRedpacketModel\" failed"));
                                }
                            } else {
                                if (a != null) {
                                    a.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (failedCallback != null) {
                                failedCallback.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }

                });
            }
        }.run();
    }

    /**
     * Delegates to fetchOpenPacket, which shows a progress dialog and then sends a fresh
     * openPacketModel.
     */
    @Override
    public void openRedPacket() {
        fetchOpenPacket();
    }

    /**
     * Same sequence as putShowRedpacketModel, for openPacketModel, which fetchOpenPacket assigns
     * before calling this.
     */
    void putOpenPacketModel(final String url, final String action, final String extra, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
                    @Override
                    public void execute() {
                        try {
                            if (openPacketModel.putModel_(url, action, extra) == null) {
                                if (failedCallback != null) {
                                    failedCallback.onFailed(new RuntimeException("Put operation over field \"openPacketModel\" failed"));
                                }
                            } else {
                                if (a != null) {
                                    a.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (failedCallback != null) {
                                failedCallback.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }

                });
            }
        }.run();
    }

    /**
     * Builds the load action first so that its done and failed runnables can be handed to
     * loadHomeModel, then executes it. On success the header is updated and refresh is enabled
     * again. On failure refresh is enabled again with no message shown.
     */
    public void fetchHome() {
        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelActionHolder.init(homeModel);
        loadModelActionHolder.build(new Runnable() {

            @Override
            public void run() {
                onHomeLoaded();
                setRefreshEnabled(true);
            }

        }, new OnFailedRunnable() {

            @Override
            public void run() {
                setRefreshEnabled(true);
            }
        });
        // The query matches the one in getHomeModel: latitude, longitude, then queryData appended
        // unchanged.
        loadHomeModel(getActivity(), new StringBuilder()
                .append("userLat")
                .append("=")
                .append(AppGlobals.latitude)
                .append("&userLng")
                .append("=")
                .append(AppGlobals.longitude)
                .append(queryData)
                .toString(), "home", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
        loadModelActionHolder.execute();
    }

    @Override
    public void loadHome() {
        fetchHome();
    }

    /**
     * Same shape as fetchHome, for the paged list. Both outcomes stop the loading indicator and
     * enable refresh again. Success also applies the page, and failure shows the generic error
     * toast.
     */
    public void fetchHomePaging() {
        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelActionHolder.init(homePagingModel);
        loadModelActionHolder.build(new Runnable() {
            @Override
            public void run() {

                onHomePagingLoaded();
                stopLoading();
                setRefreshEnabled(true);

            }

        }, new OnFailedRunnable() {
            @Override
            public void run() {
                stopLoading();
                setRefreshEnabled(true);
                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                toastActionHolder.init(R.string.toast_error_message);
                toastActionHolder.build(null);
                toastActionHolder.execute();
            }

        });
        // With currentPage 3, latitude 31.2, longitude 121.5 and queryData "&type=2", the query is
        // "3&userLat=31.2&userLng=121.5&type=2".
        loadHomePagingModel(getActivity(), new StringBuilder()
                .append(currentPage)
                .append("&userLat")
                .append("=")
                .append(AppGlobals.latitude)
                .append("&userLng")
                .append("=")
                .append(AppGlobals.longitude)
                .append(queryData).toString(), "bktj", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
        loadModelActionHolder.execute();
    }

    @Override
    public void loadHomePaging() {
        fetchHomePaging();
    }

    /**
     * Delegates to fetchGoodLuck, which replaces goodLuckModel with a fresh model before sending
     * it.
     */
    @Override
    public void loadGoodLuck() {
        fetchGoodLuck();
    }

    /**
     * Same sequence as putShowRedpacketModel, for goodLuckModel, which fetchGoodLuck assigns
     * before calling this.
     */
    void putGoodLuckModel(final String url, final String action, final String params, final Runnable a, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback; {
            if (failed != null) {
                failedCallback = failed;
            } else {
                failedCallback = new OnFailedRunnable() {

                    @Override
                    public void run() {
                    }
                };
            }
        }
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
                    @Override
                    public void execute() {
                        try {
                            if (goodLuckModel.putModel_(url, action, params) == null) {
                                if (failedCallback != null) {
                                    failedCallback.onFailed(new RuntimeException("Put operation over field \"goodLuckModel\" failed"));
                                }
                            } else {
                                if (a != null) {
                                    a.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (failedCallback != null) {
                                failedCallback.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }

                });
            }
        }.run();
    }

    /**
     * Replaces showRedpacketModel with a new model before the put, because putShowRedpacketModel
     * calls putModel_ on that field. The dialog opens only when the code is 1, the data is
     * non-null and is_show is 1. No failure runnable is given, so a failed request shows nothing.
     */
    public void fetchShowRedpacket() {
        new Runnable() {
            ShowRedpacketBean showRedpacketBean;

            @Override
            public void run() {
                showRedpacketModel = new ShowRedpacketModel_();
                PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                putModelActionHolder.init(showRedpacketModel);
                putModelActionHolder.build(new Runnable() {

                    @Override
                    public void run() {
                        if (showRedpacketModel.getCode() == 1) {
                            showRedpacketBean = showRedpacketModel.getData();
                            if (showRedpacketBean != null && showRedpacketBean.getIs_show() == 1) {
                                showRedPacketDialog();
                            }
                        }
                    }

                }, null);
                putShowRedpacketModel("", "show_red_packet", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                putModelActionHolder.execute();
            }

        }.run();
    }

    /**
     * Shows a progress dialog whose build callback creates a fresh openPacketModel and sends it.
     * Both the done and failed callbacks dismiss the dialog. On code 1 with a non-empty url the
     * page opens in the hybrid view. Any other code shows the server's message, and a failure
     * shows the generic error toast.
     */
    public void fetchOpenPacket() {
        new Runnable() 
        {
            OpenUrlModel openUrlModel;
            OpenRedPacketBean openRedPacketBean;
            Dialog progressDialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogActionHolder.init();
                progressDialogActionHolder.message(progressMessage);
                progressDialogActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        openPacketModel = new OpenPacketModel_();
                        PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
                        putModelActionHolder.init(openPacketModel);
                        putModelActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (openPacketModel.getCode() == 1) {
                                    openRedPacketBean = openPacketModel.getData();
                                    if (openRedPacketBean != null) {
                                        if (!TextUtils.isEmpty(openRedPacketBean.getUrl())) {
                                            // The title and url come from the server result, and
                                            // the third argument selects the hybrid page's back
                                            // behaviour.
                                            openUrlModel = new OpenUrlModel(openRedPacketBean.getTitle(), openRedPacketBean.getUrl(), "hybrid_type_normal_back_url");
                                            HybridJumper.openUrl(getContext(), openUrlModel);
                                        }
                                    }

                                } else {
                                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                    toastActionHolder.init(openPacketModel.getMsg());
                                    toastActionHolder.build(null);
                                    toastActionHolder.execute();
                                }
                            }
                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                toastActionHolder.init(R.string.toast_error_message);
                                toastActionHolder.build(null);
                                toastActionHolder.execute();
                            }
                        });
                        putOpenPacketModel("", "open_red_packet", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
                        putModelActionHolder.execute();
                    }
                }, null, null);
                // The dialog reference is taken before execute, so the put callbacks, which run
                // later, can dismiss it.
                progressDialog = progressDialogActionHolder.dialog();
                progressDialogActionHolder.execute();
            }

        }.run();
    }

    /**
     * Replaces goodLuckModel with a new model before the put, because putGoodLuckModel calls
     * putModel_ on that field. The dialog is bound only when isPopUp is 1, and no failure runnable
     * is given.
     */
    public void fetchGoodLuck() {
        goodLuckModel = new GoodLuckModel_();
        PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(getActivity());
        putModelActionHolder.init(goodLuckModel);
        putModelActionHolder.build(new Runnable() {

                                       @Override
                                       public void run() {
                                           if (goodLuckModel.getIsPopUp() == 1) {
                                               goodLuckDialog.bind(goodLuckModel);
                                           }
                                       }
                                   }, null);
        putGoodLuckModel("", "isPopUpNewUserSkip", "", putModelActionHolder.getDone(), putModelActionHolder.getFailed());
        putModelActionHolder.execute();
    }

    /**
     * homeModel must be loaded, because fetchHome posts this only from its done callback. On code
     * 1 the header is bound and the background follows doubleDecember. When it is null the image
     * is hidden. When show is 1 a non-empty bg1 is loaded centre-cropped with img_default on
     * error, and an empty bg1 hides the image. Any other show value leaves visibility as it was.
     */
    public void applyHomeData() {
        new Runnable() {
            HomeBean homeBean;
            HomeActivityItemsBean doubleDecemberItems;
            String bgUrl;

            @Override
            public void run() {
                if (homeModel.getCode() == 1) {
                    homeBean = homeModel.getHome();
                    headerView.bind(homeBean);
                    doubleDecemberItems = homeBean.getDoubleDecember();
                    if (doubleDecemberItems != null) {
                        if (doubleDecemberItems.getShow() == 1) {
                            bgUrl = doubleDecemberItems.getBg1();
                            if (!TextUtils.isEmpty(bgUrl)) {
                                backgroundImage.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide
                                        .with(getContext())
                                        .load(bgUrl)
                                        .centerCrop()
                                        .error(R.drawable.img_default)
                                        .into(backgroundImage);
                            } else {
                                backgroundImage.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        backgroundImage.setVisibility(View.GONE);
                    }
                } else {
                    // For a code other than 1 the server message is shown, and the toast's build
                    // runnable hides the background image.
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                    toastActionHolder.init(homeModel.getMsg());
                    toastActionHolder.build(new Runnable() {

                        @Override
                        public void run() {
                            backgroundImage.setVisibility(View.GONE);
                        }
                    });
                    toastActionHolder.execute();
                }
            }

        }.run();
    }

    public void applyPagingResult() {
        // Only code 1 updates paging and the list. Other codes show the message and leave currentPage
        // unchanged.
        if (homePagingModel.getCode() == 1) {
            // Current page 2 of 5 gives currentPage 3 with load-more on. Page 5 of 5, or any page
            // beyond pageCount, turns load-more off and shows footerView.
            currentPage = homePagingModel.getCurrentPage() + 1;
            if (homePagingModel.getCurrentPage() >= homePagingModel.getPageCount()) {
                recyclerView.setHasLoadMore(false);
                footerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setHasLoadMore(true);
                footerView.setVisibility(View.GONE);
            }
            // When refreshing is true the page is appended to the adapter. Otherwise it replaces
            // the adapter's data.
            if (refreshing) {
                adapter.addData(homePagingModel.getList());
            } else {
                adapter.setData(homePagingModel.getList());
            }
        } else {
            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
            toastActionHolder.init(homePagingModel.getMsg());
            toastActionHolder.build(null);
            toastActionHolder.execute();
        }
    }

    /**
     * build and buildFragment both return a new IndexHomeFragment2_ holding the builder's Bundle.
     * The two setters write under the keys that readArguments reads.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, IndexHomeFragment2>
    {

        @Override
        public IndexHomeFragment2 build() {
            return buildFragment();
        }

        public IndexHomeFragment2 buildFragment() {
            final IndexHomeFragment2_ fragment = new IndexHomeFragment2_();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ withHomeIndexCategoryBean(final HomeIndexCategoryBean_ value) {
            args.putSerializable(ARG_HOME_INDEX_CATEGORY_BEAN, value);
            return this;
        }

        public FragmentBuilder_ withPosition(final int value) {
            args.putInt(ARG_POSITION, value);
            return this;
        }

    }

}
