/*
 * Drives the anchor's live-room screen: during onCreate it installs its own view notifier, so that
 * onViewCreated can bind every widget and click handler in onViewChanged and then hand off to
 * initViews. Join, info, leave and goods requests each run on a background executor that stores
 * the resulting model in a field. The load methods wire those requests to action holders whose
 * done and failed callbacks update the views. UI-touching overrides repost the parent's work onto
 * the UI thread, and a nested builder packs a LiveCreateBean under the "data" argument that
 * loadArguments reads back.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.sellero.shop.rpc.bean.LiveCreateBean;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can look up widgets through findViewById, and
 * OnViewChangedListener so it receives the callback that binds them.
 */
public final class LiveAnchorFragment_ extends LiveAnchorFragment implements HasViews, OnViewChangedListener
{
    /**
     * Body of the placeholder failure callbacks that the request methods substitute for a null
     * one.
     */
    private void noOp() {}

    /**
     * Argument key for the serialized LiveCreateBean; it equals the literal "data" used by
     * loadArguments and FragmentBuilder_.withData.
     */
    public static final String ARG_DATA = "data";
    /**
     * Root of the inflated layout, kept so findViewById can search it; null before onCreateView
     * and after onDestroyView.
     */
    private View rootView;
    /**
     * These three hold the same views as flowerIcon, cartBadgeView and inputEdit once listeners
     * are attached; each stays null when its source view was not found.
     */
    private ImageView closeClickView;
    private BGABadgeImageView productBadgeView;
    private EditText editText;
    /**
     * Per-fragment notifier that collects this fragment as a listener during onCreate and is fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Makes viewHelper the current notifier so the registration inside initFields lands on it;
        // the previous notifier is put back afterwards, so later registrations go to whichever one
        // was active before.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so createBean, progressMessage and messageAdapter are
        // already set when the parent's onCreate runs.
        initFields(saveInstanceState);
        super.onCreate(saveInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the stored root, so lookups before onCreateView or after onDestroyView
        // return null instead of throwing.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view supplied by the parent class and inflates fragment_live_anchor_layout
        // only when the parent returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_anchor_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the hierarchy is destroyed; callbacks that fire later
        // must null-check fields such as goodsPanel before using them.
        rootView = null;
        aspectLayout = null;
        surfaceView = null;
        masterAvatar = null;
        coverImage = null;
        flowerIcon = null;
        userAvatar1 = null;
        userAvatar2 = null;
        userAvatar3 = null;
        followIcon = null;
        shareIcon = null;
        goodsImage = null;
        masterNameText = null;
        roomTitleText = null;
        onlineCountText = null;
        likeCountText = null;
        goodsNameText = null;
        priceText = null;
        originalPriceText = null;
        actionButton = null;
        cartBadgeView = null;
        messageList = null;
        inputEdit = null;
        goodsPanel = null;
        closeClickView = null;
        productBadgeView = null;
        editText = null;
    }

    private void initFields(Bundle saveInstanceState) {
        // Needs the fragment to be attached, since getActivity() supplies both the resources and
        // the adapter's context.
        final Resources resources = getActivity().getResources();
        // Registers with whichever notifier onCreate installed, which is viewHelper.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadArguments();
        progressMessage = resources.getString(R.string.progress_message);
        messageAdapter = LiveMessageAdapter_.create(getActivity());
        // Models start as null, so the getters below start a fresh background fetch on first use.
        joinModel = null;
        infoModel = null;
        outModel = null;
        goodsModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires viewHelper, which calls onViewChanged with this fragment, so each widget lookup
        // goes through findViewById on rootView.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("hiding")
    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null when its id is absent from the layout, and the casts assume the
        // declared widget types.
        aspectLayout = (AspectFrameLayout) hasViews.findViewById(R.id.cameraPreview);
        surfaceView = (GLSurfaceView) hasViews.findViewById(R.id.surfaceView);
        masterAvatar = (ImageView) hasViews.findViewById(R.id.imgHeader);
        coverImage = (ImageView) hasViews.findViewById(R.id.imgShare);
        flowerIcon = (ImageView) hasViews.findViewById(R.id.imgClose);
        userAvatar1 = (ImageView) hasViews.findViewById(R.id.imgCustomerOne);
        userAvatar2 = (ImageView) hasViews.findViewById(R.id.imgCustomerTwo);
        userAvatar3 = (ImageView) hasViews.findViewById(R.id.imgCustomerThree);
        followIcon = (ImageView) hasViews.findViewById(R.id.imgGift);
        shareIcon = (ImageView) hasViews.findViewById(R.id.imgLove);
        goodsImage = (ImageView) hasViews.findViewById(R.id.imgProductHead);
        masterNameText = (TextView) hasViews.findViewById(R.id.tvName);
        roomTitleText = (TextView) hasViews.findViewById(R.id.tvUid);
        onlineCountText = (TextView) hasViews.findViewById(R.id.tvCustomerNums);
        likeCountText = (TextView) hasViews.findViewById(R.id.btnComplain);
        goodsNameText = (TextView) hasViews.findViewById(R.id.tvProductName);
        priceText = (TextView) hasViews.findViewById(R.id.tvProductPrice);
        originalPriceText = (TextView) hasViews.findViewById(R.id.tvProductOldPrice);
        actionButton = (Button) hasViews.findViewById(R.id.btnAttention);
        cartBadgeView = (BGABadgeImageView) hasViews.findViewById(R.id.imgProduct);
        messageList = (RecyclerView) hasViews.findViewById(R.id.messageList);
        inputEdit = (EditText) hasViews.findViewById(R.id.etMessage);
        goodsPanel = hasViews.findViewById(R.id.arlProduct);
        // Tapping the view with id imgClose calls exitLive; the listener is attached only when
        // that view exists.
        if (flowerIcon!= null) {
            closeClickView = flowerIcon;
            closeClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveAnchorFragment_.this.exitLive();
                }
            });
        }
        // Tapping the product badge opens the goods list.
        if (cartBadgeView!= null) {
            productBadgeView = cartBadgeView;
            productBadgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveAnchorFragment_.this.openGoodsList();
                }
            });
        }
        if (inputEdit!= null) {
            editText = inputEdit;
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Forwards the IME action id to onInputAction and returns true for every
                    // action, so the event is always reported as handled.
                    LiveAnchorFragment_.this.onInputAction(i);
                    return true;
                }
            });
        }
        // Called last, after all view fields and listeners are in place.
        initViews();
    }

    private void loadArguments() {
        final Bundle args = getArguments();
        if (args!= null) {
            // Absent arguments or a missing key leave createBean untouched.
            if (args.containsKey("data")) {
                createBean = (LiveCreateBean) args.getSerializable("data");
            }
        }
    }

    /**
     * Starts a join request when no model is cached, but returns the field as it stands; on the
     * first call that is normally still null, because the request fills it on a background thread.
     */
    public LiveJoinModel_ getJoinModel() {
        if (joinModel == null) {
            // The query joins the current user's uid and liveId, e.g. uid 42 and liveId 7 give
            // "uid=42&live_id=7".
            requestLiveJoin(getActivity(), "uid="+AppGlobals.currentUser.getUid()+"&live_id="+liveId, "liveJoin", "", null, null);
        }
        return joinModel;
    }

    /**
     * Fetches a model off the UI thread, stores it in joinModel and then calls the done callback;
     * the other three request methods follow the same steps.
     */
    void requestLiveJoin(Context context, String data, String type, String result, Runnable doneRunnable, OnFailedRunnable failedRunnable) {
        // A null failure callback is replaced by a placeholder whose run only calls noOp, so the
        // catch block always has a callback to pass the error to.
        OnFailedRunnable action = failedRunnable;
        if (action == null) {
            action = new OnFailedRunnable() {
                @Override
                public void run() {
                    noOp();
                }
            };
        }
        final OnFailedRunnable failed = action;
        // Queued with no delay on the background executor; the method returns before the request
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The model is fetched, then initialised with the same data, type and result;
                    // doneRunnable runs only if both succeed, and it runs on the background
                    // thread.
                    joinModel = LiveJoinModel_.getModel_(context, data, type, result, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    joinModel.modelInit_(data, type, result );
                    if (doneRunnable != null) {
                        doneRunnable.run();
                    }
                } catch (Throwable thread) {
                    // Any Throwable from fetching, from initialising or from the done callback
                    // itself is routed to the failure callback.
                    if (failed != null) {
                        failed.onFailed(thread );
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thread );
                    }
                }
            }
        });
    }

    /**
     * Same lazy start as getJoinModel, for the liveInfo request, whose result also uses the join
     * model type.
     */
    public LiveJoinModel_ getInfoModel() {
        if (infoModel == null) {
            requestLiveInfo(getActivity(), "uid="+AppGlobals.currentUser.getUid()+"&live_id="+liveId, "liveInfo", "", null, null);
        }
        return infoModel;
    }

    /**
     * Same steps as requestLiveJoin, but the result goes into infoModel.
     */
    void requestLiveInfo(Context context, String data, String type, String result, Runnable doneRunnable, OnFailedRunnable failedRunnable) {
        OnFailedRunnable action = failedRunnable;
        if (action == null) {
            action = new OnFailedRunnable() {
                @Override
                public void run() {
                    noOp();
                }
            };
        }
        final OnFailedRunnable failed = action;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    infoModel = LiveJoinModel_.getModel_(context, data, type, result, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    infoModel.modelInit_(data, type, result );
                    if (doneRunnable != null) {
                        doneRunnable.run();
                    }
                } catch (Throwable thread) {
                    if (failed != null) {
                        failed.onFailed(thread );
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thread );
                    }
                }
            }
        });
    }

    public NoDataModel_ getOutModel() {
        if (outModel == null) {
            // The leave request needs only the live id, e.g. "live_id=7".
            requestLiveOut(getActivity(), "live_id="+liveId, "liveOut", "", null, null);
        }
        return outModel;
    }

    /**
     * Same steps as requestLiveJoin, storing a NoDataModel_ in outModel; the fallback failure
     * callback is chosen with an if/else, which has the same effect.
     */
    void requestLiveOut(Context context, String data, String type, String result, Runnable doneRunnable, OnFailedRunnable failedRunnable) {
        final OnFailedRunnable action;
        OnFailedRunnable action1;
        OnFailedRunnable runnable = failedRunnable;
        if (runnable == null) {
            action1 = new OnFailedRunnable() {
                @Override
                public void run() {
                    noOp();
                }
            };
        } else {
            action1 = runnable;
        }
        action = action1;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    outModel = NoDataModel_.getModel_(context, data, type, result, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    outModel.modelInit_(data, type, result );
                    if (doneRunnable != null) {
                        doneRunnable.run();
                    }
                } catch (Throwable thread) {
                    if (action!= null) {
                        action.onFailed(thread );
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thread );
                    }
                }
            }
        });
    }

    public HomeGoodsModel_ getGoodsModel() {
        if (goodsModel == null) {
            // Adds a fixed user_role of 1, e.g. "uid=42&live_id=7&user_role=1".
            requestGoodsList(getActivity(), "uid="+AppGlobals.currentUser.getUid()+"&live_id="+liveId+"&user_role="+1, "liveGoodslist", "", null, null);
        }
        return goodsModel;
    }

    /**
     * Same steps as requestLiveJoin, storing a HomeGoodsModel_ in goodsModel.
     */
    void requestGoodsList(Context context, String data, String type, String result, Runnable doneRunnable, OnFailedRunnable failedRunnable) {
        final OnFailedRunnable action;
        OnFailedRunnable action1;
        OnFailedRunnable runnable = failedRunnable;
        if (runnable == null) {
            action1 = new OnFailedRunnable() {
                @Override
                public void run() {
                    noOp();
                }
            };
        } else {
            action1 = runnable;
        }
        action = action1;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    goodsModel = HomeGoodsModel_.getModel_(context, data, type, result, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    goodsModel.modelInit_(data, type, result );
                    if (doneRunnable != null) {
                        doneRunnable.run();
                    }
                } catch (Throwable thread) {
                    if (action!= null) {
                        action.onFailed(thread );
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thread );
                    }
                }
            }
        });
    }

    @Override
    void bindJoinData(final LiveJoinBean liveJoinBean) {
        // Reposts the parent's binding onto the UI thread with no delay, so callers on any thread
        // can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveAnchorFragment_.super.bindJoinData(liveJoinBean);
            }
        }, 0L);
    }

    @Override
    void startJoinAnimators() {
        // Runs the parent's join animators on the UI thread after 1000 ms; each call schedules
        // another run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveAnchorFragment_.super.startJoinAnimators();
            }
        }, 1000L);
    }

    /**
     * build registers the success and failure handlers, requestGoodsList receives the holder's
     * done and failed callbacks, and execute starts the action.
     */
    public void loadGoodsList() {
        // The anonymous Runnable exists to hold goodsItems, goods and imageUrl as fields the
        // nested callbacks can assign; it runs immediately.
        new Runnable() {

            List<HomeGoodsItemsBean> goodsItems;
            HomeGoodsItemsBean goods;
            String imageUrl;

            @Override
            public void run() {
                LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
                // goodsModel may still be null or stale here, because the new request is only
                // issued below.
                action.init(goodsModel);
                action.build(new Runnable() {
                    @Override
                    public void run() {
                        // Only a response code of 1 updates the views; any other code changes
                        // nothing.
                        if (goodsModel.getCode() == 1) {
                            // View changes go through a UI-thread action because the done callback
                            // may arrive off the UI thread.
                            UIThreadActionHolder_ action = UIThreadActionHolder_.getInstance_(getActivity());
                            action.init();
                            action.build(new Runnable() {
                                @Override
                                public void run() {
                                    goodsItems = goodsModel.getList();
                                    // A null or empty list hides the badge and the panel;
                                    // otherwise the badge shows the item count (three items give
                                    // "3") and the panel shows the first item.
                                    if (goodsItems != null && !goodsItems.isEmpty()) {
                                        cartBadgeView.showTextBadge(goodsItems.size() + "");
                                        goods = goodsItems.get(0 );
                                        imageUrl = goods.getDefault_image();
                                        if (!TextUtils.isEmpty(imageUrl )) {
                                            com.squareup.picasso.Picasso.with(getContext()).load(imageUrl ).into(goodsImage );
                                        }
                                        goodsNameText.setText(goods.getGoods_name());
                                        // Both prices get a yuan-sign prefix, e.g. a price of 99
                                        // becomes "¥99".
                                        priceText.setText("¥" + goods.getPrice());
                                        originalPriceText.setText("¥" + goods.getScPrice());
                                        // strike-through the original price
                                        originalPriceText.getPaint().setFlags(16 );
                                        goodsPanel.setVisibility(View.VISIBLE);
                                    } else {
                                        cartBadgeView.hiddenBadge();
                                        goodsPanel.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                            action.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // Null-checked because onDestroyView may already have released the panel
                        // by the time the request fails.
                        if (goodsPanel != null) {
                            goodsPanel.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                // Must come after build, since getDone and getFailed hand over the callbacks
                // registered there.
                requestGoodsList(getActivity(), "uid="+AppGlobals.currentUser.getUid()+"&live_id="+liveId+"&user_role="+1, "liveGoodslist", "", action.getDone(), action.getFailed());
                action.execute();
            }
        }.run();
    }

    @Override
    public void loadGoods() {
        loadGoodsList();
    }

    /**
     * Shows a progress dialog, then loads the join model: success binds the bean, a code other
     * than 1 toasts the server message and then goes back, and a failure shows an alert that goes
     * back on confirm.
     */
    public void joinLive2() {
        new Runnable() {
            AlertDialog.Builder builder;
            Dialog dialog;
            LiveJoinBean bean;
            @Override
            public void run() {
                ProgressDialogActionHolder_ action = ProgressDialogActionHolder_.getInstance_(getActivity());
                action.init();
                // The text comes from progressMessage, set in initFields.
                action.message(progressMessage);
                action.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
                        action.init(joinModel);
                        action.build(new Runnable() {
                            @Override
                            public void run() {
                                // Closes the progress dialog first, so it goes away whichever
                                // branch follows.
                                dialog.dismiss();
                                if (joinModel.getCode() == 1) {
                                    bean = joinModel.getData();
                                    // Stores the bean in the fragment's joinBean before binding
                                    // it.
                                    joinBean = bean;
                                    bindJoinData(joinBean);
                                } else {
                                    ToastActionHolder_ action = ToastActionHolder_.getInstance_(getActivity());
                                    action.init(joinModel.getMsg());
                                    action.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs as the toast action's callback, so the screen
                                            // is left once the message has been shown.
                                            handleBackPressed();
                                        }
                                    });
                                    action.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // Failure path: builds an alert with a single positive button that
                                // calls handleBackPressed, then closes the progress dialog.
                                builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("加入直播失败，请稍后再试");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        handleBackPressed();
                                    }
                                });
                                builder.create().show();
                                dialog.dismiss();
                            }
                        });
                        // Issued from inside the progress action's callback rather than directly,
                        // so the join request is tied to that action running.
                        requestLiveJoin(getActivity(), "uid="+AppGlobals.currentUser.getUid()+"&live_id="+liveId, "liveJoin", "", action.getDone(), action.getFailed());
                        action.execute();
                    }
                }, null, null);
                // Captured after build and before execute; both join callbacks read this field to
                // dismiss the dialog, so it has to be set before they run.
                dialog = action.dialog();
                action.execute();
            }
        }.run();
    }

    @Override
    public void joinLive() {
        joinLive2();
    }

    /**
     * Sends the leave request without success or failure handlers of its own; the holder still
     * hands its callbacks to requestLiveOut.
     */
    public void leaveLive() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
        // outModel may be null here; the holder gets whatever the field holds at this moment.
        action.init(outModel);
        action.build(null, null);
        requestLiveOut(getActivity(), "live_id="+liveId, "liveOut", "", action.getDone(), action.getFailed());
        action.execute();
    }

    public void notifyLeave() {
        leaveLive();
    }

    /**
     * On a code of 1 the info bean goes to showLatestUsers; other codes do nothing, and no failure
     * handler is registered.
     */
    public void loadLiveInfo() {
        new Runnable() {
            // Shadows the fragment's joinBean, so the info result never replaces the stored join
            // data.
            LiveJoinBean joinBean;
            @Override
            public void run() {
                LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
                action.init(infoModel);
                action.build(new Runnable() {
                    @Override
                    public void run() {
                        if (infoModel.getCode() == 1) {
                            joinBean = infoModel.getData();
                            showLatestUsers(joinBean);
                        }
                    }
                }, null);
                requestLiveInfo(getActivity(), "uid="+AppGlobals.currentUser.getUid()+"&live_id="+liveId, "liveInfo", "", action.getDone(), action.getFailed());
                action.execute();
            }
        }.run();
    }

    @Override
    public void refreshLiveInfo() {
        loadLiveInfo();
    }

    /**
     * Puts the arguments into the fragment and builds this subclass, so the notifier wiring and
     * argument loading above take part.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LiveAnchorFragment> {
        @Override
        public LiveAnchorFragment build() {
            LiveAnchorFragment_ fragment = new LiveAnchorFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Stores the bean under "data", the key loadArguments reads in onCreate.
         */
        public FragmentBuilder_ withData(LiveCreateBean value) {
            args.putSerializable("data", value);
            return this;
        }
    }

}
