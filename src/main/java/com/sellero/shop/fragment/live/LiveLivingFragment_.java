/*
 * Live-room fragment that inflates its layout, binds views into inherited fields, wires listeners
 * and fetches three server models in the background. onCreate registers it with a temporarily
 * installed notifier, reads the "data" and "liveid" arguments and creates the message adapter.
 * onViewCreated fires that notifier, whose onViewChanged binds views and then calls initLive. Each
 * load*Model method builds its model on a background thread into a shared field. loadGoodsList,
 * loadLiveInfoState and loadLiveOutState pass a LoadModelActionHolder_'s done and failed runnables
 * to those loads as callbacks.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveMessageAdapter_;
import com.sellero.shop.rpc.HomeGoodsModel_;
import com.sellero.shop.rpc.LiveJoinModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.pili.pldroid.player.widget.PLVideoView;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class LiveLivingFragment_ extends LiveLivingFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * FragmentBuilder_ writes these keys as literals, so renaming a constant without changing the
     * builder breaks argument passing.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_LIVE_ID = "liveid";
    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById depends on it.
     */
    private View rootView;
    private ImageView closeView;
    private TextView complainView;
    private BGABadgeImageView productView;
    private EditText messageEditView;
    /**
     * Collects the listener registered during onCreate and notifies it from onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // Installing viewHelper as the current notifier makes the registration inside
        // initLiveState land in viewHelper; the previous notifier is put back after
        // super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so liveInfo, liveid and messageAdapter are already set when
        // the parent's onCreate executes.
        initLiveState(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int i) {
        // Returns null before onCreateView and after onDestroyView. View binding in onViewChanged
        // goes through this method, so it only works while rootView is set.
        return rootView == null ? (View) null : rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater_, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater_, viewGroup, bundle);
        // The parent may supply its own view; otherwise the layout is inflated without attaching,
        // because the fragment manager attaches the returned view.
        if (rootView == null) {
            rootView = layoutInflater_.inflate(R.layout.fragment_live_living_layout, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After this, findViewById returns null and every bound view field is null, so later
        // callbacks must check a field before touching its view.
        super.onDestroyView();
        rootView = null;
        closeView = null;
        complainView = null;
        productView = null;
        messageEditView = null;
        videoView = null;
        avatarImage = null;
        shareImage = null;
        closeImage = null;
        latestAvatar1 = null;
        latestAvatar2 = null;
        latestAvatar3 = null;
        giftImage = null;
        loveImage = null;
        goodsImage = null;
        masterNameText = null;
        roomTitleText = null;
        latestUserCountText = null;
        likeCountText = null;
        goodsNameText = null;
        goodsPriceText = null;
        goodsOriginalPriceText = null;
        sendButton = null;
        goodsBadgeImage = null;
        messageList = null;
        inputEdit = null;
        goodsPanelView = null;
    }

    private void initLiveState(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        readArguments();
        // onCreate runs after the fragment is attached, so getActivity() returns the host activity
        // here.
        messageAdapter = LiveMessageAdapter_.create(getActivity());
        // Null models make the first getGoodsModel, getLiveJoinModel or getLiveOutModel call start
        // a load.
        homeGoodsModel = null;
        liveJoinModel = null;
        liveOutModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after onCreateView, so rootView is set and the lookups in onViewChanged can
        // succeed.
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A missing id yields null; a view of another type throws ClassCastException at the cast.
        videoView = (PLVideoView) hasViews.findViewById(R.id.videoView);
        avatarImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        shareImage = (ImageView) hasViews.findViewById(R.id.imgShare);
        closeImage = (ImageView) hasViews.findViewById(R.id.imgClose);
        latestAvatar1 = (ImageView) hasViews.findViewById(R.id.imgCustomerOne);
        latestAvatar2 = (ImageView) hasViews.findViewById(R.id.imgCustomerTwo);
        latestAvatar3 = (ImageView) hasViews.findViewById(R.id.imgCustomerThree);
        giftImage = (ImageView) hasViews.findViewById(R.id.imgGift);
        loveImage = (ImageView) hasViews.findViewById(R.id.imgLove);
        goodsImage = (ImageView) hasViews.findViewById(R.id.imgProductHead);
        masterNameText = (TextView) hasViews.findViewById(R.id.tvName);
        roomTitleText = (TextView) hasViews.findViewById(R.id.tvUid);
        latestUserCountText = (TextView) hasViews.findViewById(R.id.tvCustomerNums);
        likeCountText = (TextView) hasViews.findViewById(R.id.btnComplain);
        goodsNameText = (TextView) hasViews.findViewById(R.id.tvProductName);
        goodsPriceText = (TextView) hasViews.findViewById(R.id.tvProductPrice);
        goodsOriginalPriceText = (TextView) hasViews.findViewById(R.id.tvProductOldPrice);
        sendButton = (Button) hasViews.findViewById(R.id.btnAttention);
        goodsBadgeImage = (BGABadgeImageView) hasViews.findViewById(R.id.imgProduct);
        messageList = (RecyclerView) hasViews.findViewById(R.id.messageList);
        inputEdit = (EditText) hasViews.findViewById(R.id.etMessage);
        goodsPanelView = hasViews.findViewById(R.id.arlProduct);
        // Listeners are attached only for views that were found; each listener field aliases the
        // bound view.
        if (closeImage != null) {
            closeView = closeImage;
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveLivingFragment_.this.confirmExit();
                }
            });
        }
        if (likeCountText != null) {
            complainView = likeCountText;
            complainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveLivingFragment_.this.openReport();
                }
            });
        }
        if (goodsBadgeImage != null) {
            productView = goodsBadgeImage;
            productView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveLivingFragment_.this.refreshGoods();
                }
            });
        }
        if (inputEdit != null) {
            messageEditView = inputEdit;
            messageEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // The action id is forwarded, and returning true consumes every editor action,
                    // so TextView's default handling for it is skipped.
                    LiveLivingFragment_.this.onEditorAction2(i);
                    return true;
                }
            });
        }
        // initLive runs only after all views are bound and listeners attached.
        initLive();
    }

    private void readArguments() {
        // Null arguments or a missing key leave liveInfo or liveid unchanged; for example, a
        // fragment created without the builder keeps both at their initial values.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(EXTRA_DATA)) {
                liveInfo = (LiveJoinBean) arguments.getSerializable(EXTRA_DATA);
            }
            if (arguments.containsKey(EXTRA_LIVE_ID)) {
                liveid = arguments.getString(EXTRA_LIVE_ID);
            }
        }
    }

    public HomeGoodsModel_ getGoodsModel() {
        // The load is asynchronous, so the first call returns null and the field is filled in
        // later on a background thread. Each call made before it finishes starts another load.
        if (homeGoodsModel == null) {
            // Needs AppGlobals.currentUser set; with uid 42 and liveid "7", the data source is
            // "uid=42&live_id=7&user_role=1".
            loadGoodsModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&live_id=" + liveid + "&user_role=1", "liveGoodslist", "", (Runnable) null, (OnFailedRunnable) null);
        }
        return homeGoodsModel;
    }

    void loadGoodsModel(final Context context, final String dataSource, final String action, final String fields, final Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
        // A null failure callback is replaced by a no-op, so failures are silently dropped when
        // the caller passes none.
        final OnFailedRunnable failedRunnable = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // The task runs off the calling thread, so the field assignment, onSuccess and the failure
        // callback all run on a background thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    // Any Throwable from getModel_, modelInit_ or onSuccess is passed to the
                    // failure callback.
                    homeGoodsModel = HomeGoodsModel_.getModel_(context, dataSource, action, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    homeGoodsModel.modelInit_(dataSource, action, fields);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable throwable) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(throwable);
                        return;
                    }
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread currentThread = Thread.currentThread();
                    defaultUncaughtExceptionHandler.uncaughtException(currentThread, throwable);
                }
            }
        });
    }

    public LiveJoinModel_ getLiveJoinModel() {
        // Same lazy, asynchronous pattern as getGoodsModel: returns null until the background load
        // finishes.
        if (liveJoinModel == null) {
            // The data source omits user_role, for example "uid=42&live_id=7".
            loadLiveJoinModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&live_id=" + liveid, "liveInfo", "", (Runnable) null, (OnFailedRunnable) null);
        }
        return liveJoinModel;
    }

    void loadLiveJoinModel(final Context context, final String dataSource, final String action, final String fields, final Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
        // Same flow as loadGoodsModel, storing the result in liveJoinModel.
        final OnFailedRunnable failedRunnable = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    liveJoinModel = LiveJoinModel_.getModel_(context, dataSource, action, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    liveJoinModel.modelInit_(dataSource, action, fields);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable throwable) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(throwable);
                        return;
                    }
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread currentThread = Thread.currentThread();
                    defaultUncaughtExceptionHandler.uncaughtException(currentThread, throwable);
                }
            }
        });
    }

    public NoDataModel_ getLiveOutModel() {
        if (liveOutModel == null) {
            // Only live_id is sent, for example "live_id=7"; the current user is not read here.
            loadLiveOutModel(getActivity(), "live_id=" + liveid, "liveOut", "", (Runnable) null, (OnFailedRunnable) null);
        }
        return liveOutModel;
    }

    void loadLiveOutModel(final Context context, final String dataSource, final String action, final String fields, final Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
        // Same flow as loadGoodsModel, storing the result in liveOutModel.
        final OnFailedRunnable failedRunnable = onFailedRunnable != null ? onFailedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    liveOutModel = NoDataModel_.getModel_(context, dataSource, action, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    liveOutModel.modelInit_(dataSource, action, fields);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable throwable) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(throwable);
                        return;
                    }
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread currentThread = Thread.currentThread();
                    defaultUncaughtExceptionHandler.uncaughtException(currentThread, throwable);
                }
            }
        });
    }

    public void loadGoodsList() {
        // The anonymous Runnable only scopes goodsItems and is run at once on the calling thread.
        new Runnable() {
            List<HomeGoodsItemsBean> goodsItems;

            public void run() {
                final LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                // init receives the current field value, which may still be null; loadGoodsModel
                // below assigns the fresh model.
                loadModelAction.init(homeGoodsModel);
                loadModelAction.build(new Runnable() {
                    public void run() {
                        // Only code 1 counts as success; any other code leaves the badge and panel
                        // untouched.
                        if (homeGoodsModel.getCode() == 1) {
                            // The model callback arrives on the background thread, so view updates
                            // are posted through UIThreadActionHolder_.
                            final UIThreadActionHolder_ uiThreadAction = UIThreadActionHolder_.getInstance_(getActivity());
                            uiThreadAction.init();
                            uiThreadAction.build(new Runnable() {
                                public void run() {
                                    goodsItems = homeGoodsModel.getList();
                                    // A null or empty list hides the badge and makes the panel
                                    // INVISIBLE (4). Three items instead show badge "3", bind the
                                    // item and make the panel VISIBLE (0).
                                    if (goodsItems == null || goodsItems.isEmpty()) {
                                        goodsBadgeImage.hiddenBadge();
                                        goodsPanelView.setVisibility(4);
                                        return;
                                    }
                                    goodsBadgeImage.showTextBadge("" + goodsItems.size());
                                    bindGoodsItem();
                                    goodsPanelView.setVisibility(0);
                                }
                            });
                            uiThreadAction.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    public void run() {
                        // The view field is null after onDestroyView, hence the check.
                        if (goodsPanelView != null) {
                            goodsPanelView.setVisibility(4);
                        }
                    }
                });
                // The holder's done and failed runnables become the load's success and failure
                // callbacks, so the code above reacts once the goods model is fetched.
                loadGoodsModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&live_id=" + liveid + "&user_role=1", "liveGoodslist", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }.run();
    }

    @Override
    public void refreshGoodsList() {
        // Starts a fresh fetch on every call; no cached model is reused.
        loadGoodsList();
    }

    private void onInjectionDone() {
    }

    public void loadLiveOutState() {
        // No callbacks are built, so the result is only visible through the liveOutModel field.
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(liveOutModel);
        loadModelAction.build(null, null);
        loadLiveOutModel(getActivity(), "live_id=" + liveid, "liveOut", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void notifyLiveOut() {
        // notifyLiveOut and loadLiveInfo only delegate to these loaders.
        loadLiveOutState();
    }

    public void loadLiveInfoState() {
        new Runnable() {
            LiveJoinBean joinBean;

            public void run() {
                final LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelAction.init(liveJoinModel);
                loadModelAction.build(new Runnable() {
                    public void run() {
                        // On code 1, the join data feeds showLatestUsers; other codes do nothing,
                        // and no failure handler is built.
                        if (liveJoinModel.getCode() == 1) {
                            joinBean = liveJoinModel.getData();
                            showLatestUsers(joinBean);
                        }
                    }
                }, null);
                loadLiveJoinModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&live_id=" + liveid, "liveInfo", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }.run();
    }

    @Override
    public void loadLiveInfo() {
        loadLiveInfoState();
    }

    /**
     * Argument builder used by the action holder's data and liveid setters.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        public LiveLivingFragment build() {
            // Each call creates a new fragment carrying this builder's argument bundle.
            LiveLivingFragment_ f = new LiveLivingFragment_();
            f.setArguments(this.args);
            return f;
        }

        public FragmentBuilder_ withLiveJoinBean(LiveJoinBean value) {
            // The keys match EXTRA_DATA and EXTRA_LIVE_ID, which readArguments uses.
            this.args.putSerializable("data", value);
            return this;
        }

        public FragmentBuilder_ withLiveId(String value) {
            this.args.putString("liveid", value);
            return this;
        }
    }
}
