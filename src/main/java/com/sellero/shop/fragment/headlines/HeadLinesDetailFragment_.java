/*
 * Completes HeadLinesDetailFragment for a video detail screen. onCreate reads the video and
 * position arguments and clears the cached models while this fragment's own view-changed notifier
 * is active. After onCreateView supplies the layout, onViewCreated's notification runs
 * onViewChanged, which binds views, attaches praise, comment and share handlers and calls
 * initViews. Share data, view records and praise travel through server models fetched or put on
 * BackgroundExecutor threads, with DeclEx action holders supplying the callbacks. refreshPraise
 * and updateStatus are posted to the UI thread and skipped once the view is gone.
 */
package com.sellero.shop.fragment.headlines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.HeadLinesPariseModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.YlShareModel_;
import com.sellero.shop.rpc.bean.YlShareBean;
import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;

public final class HeadLinesDetailFragment_ extends HeadLinesDetailFragment implements HasViews, OnViewChangedListener {
    /**
     * Argument keys. injectFragmentArguments and FragmentBuilder_ use the same strings as
     * literals, so a rename has to change all three places.
     */
    public static final String videoDetailKey = "videoDetail";

    public static final String positionKey = "position";

    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById searches only this view.
     */
    private View rootView;

    /**
     * Holds the same view as praiseText once onViewChanged has attached its click listener;
     * commentView and shareView do the same for the comment text and share image.
     */
    private TextView praiseView;

    private TextView commentView;

    private ImageView shareView;

    /**
     * This fragment's own notifier: it collects the listener registered during onCreate and is
     * fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    // True while no view exists; UI work posted after destruction is skipped.
    private volatile boolean viewDestroyed = true;

    /**
     * Swapping in this fragment's notifier makes the registration inside initFromBundle land on
     * it. Restoring the previous notifier after super.onCreate keeps other components'
     * registrations out. Arguments are injected before super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because the lookup goes only
     * through rootView.
     */
    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Uses a view from the superclass if it supplies one; otherwise it inflates the layout without
     * attaching it, since the returned view is attached by the fragment manager. Clearing
     * viewDestroyed lets posted UI tasks run again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_headlines_detail_layout, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    /**
     * Drops every view reference so no detached view is kept. It then sets viewDestroyed, so
     * refreshPraise and updateStatus tasks already queued skip their work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        playerView = null;
        coverImage = null;
        infoText = null;
        titleText = null;
        commentCountText = null;
        praiseText = null;
        statusText = null;
        viewDestroyed = true;
    }

    /**
     * Runs inside onCreate, where getActivity() supplies the resources for the progress message.
     * Nulling the three models makes each getter start a load on its first call.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        progressMessage = resources.getString(R.string.progress_message);
        shareModel = null;
        videoViewModel = null;
        praiseModel = null;
    }

    /**
     * Notifying after super.onViewCreated means onViewChanged runs once rootView is set and
     * findViewById can reach the layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ createBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup returns null when the layout lacks that id, and click listeners are attached
     * only to views that were found. initViews runs after all fields are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        playerView = (PlayerView) hasViews.findViewById(R.id.playerView);
        coverImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        infoText = (TextView) hasViews.findViewById(R.id.tvName);
        titleText = (TextView) hasViews.findViewById(R.id.tvDes);
        commentCountText = (TextView) hasViews.findViewById(R.id.tvComment);
        praiseText = (TextView) hasViews.findViewById(R.id.tvFabulous);
        statusText = (TextView) hasViews.findViewById(R.id.tvStatus);
        ImageView shareImage = (ImageView) hasViews.findViewById(R.id.imgShare);
        if (praiseText != null) {
            praiseView = praiseText;
            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeadLinesDetailFragment_.this.onPraiseClick();
                }
            });
        }
        if (commentCountText != null) {
            commentView = commentCountText;
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeadLinesDetailFragment_.this.onCommentClick();
                }
            });
        }
        if (shareImage != null) {
            shareView = shareImage;
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeadLinesDetailFragment_.this.onShareClick();
                }
            });
        }
        initViews();
    }

    /**
     * With no arguments, or without a key, videoDetail and position are left as they were.
     */
    private void injectFragmentArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("videoDetail")) {
                videoDetail = (YlListVideoItemBean) args.getSerializable("videoDetail");
            }
            if (args.containsKey("position")) {
                position = args.getInt("position");
            }
        }
    }

    /**
     * Posts the inherited refresh to the main thread. viewDestroyed is checked when the task runs
     * rather than when it is posted, so a view destroyed in between is not touched.
     */
    @Override
    void refreshPraise() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!HeadLinesDetailFragment_.this.viewDestroyed) {
                    HeadLinesDetailFragment_.super.refreshPraise();
                }
            }
        }, 0L);
    }

    /**
     * Same deferral and destroyed-view check as refreshPraise, with both arguments captured when
     * the call is made.
     */
    @Override
    void updateStatus(final boolean isPlaying, final int status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!HeadLinesDetailFragment_.this.viewDestroyed) {
                    HeadLinesDetailFragment_.super.updateStatus(isPlaying, status);
                }
            }
        }, 0L);
    }

    /**
     * videoDetail must be set because its id forms the query, e.g. an id of 42 gives "vid=42". The
     * load is asynchronous, so this can return null.
     */
    public YlShareModel_ getShareModel() {
        if (shareModel == null) {
            loadShareModel(getActivity(), "vid=" + videoDetail.getVideo_id(), "ylShare", "", null, null);
        }
        return shareModel;
    }

    /**
     * On a BackgroundExecutor thread it stores the model in shareModel before modelInit_ and done,
     * and runs done on that same thread. Any Throwable, including one from done, goes to the
     * failure handler, which defaults to one whose run is empty.
     */
    void loadShareModel(final Context context, final String query, final String orderBy, final String fields,
                        final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HeadLinesDetailFragment_.this.shareModel = YlShareModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    HeadLinesDetailFragment_.this.shareModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern with an empty query; it returns null until the background load has stored
     * a model.
     */
    public NoDataModel_ getVideoViewModel() {
        if (videoViewModel == null) {
            loadVideoViewModel(getActivity(), "", "videoView", "", null, null);
        }
        return videoViewModel;
    }

    void loadVideoViewModel(final Context context, final String query, final String orderBy, final String fields,
                            final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HeadLinesDetailFragment_.this.videoViewModel = NoDataModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    HeadLinesDetailFragment_.this.videoViewModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Lazy fetch with an empty query and "clickPraise" as the orderBy argument; it may return null
     * while loading.
     */
    public HeadLinesPariseModel_ getPraiseModel() {
        if (praiseModel == null) {
            loadPraiseModel(getActivity(), "", "clickPraise", "", null, null);
        }
        return praiseModel;
    }

    void loadPraiseModel(final Context context, final String query, final String orderBy, final String fields,
                         final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HeadLinesDetailFragment_.this.praiseModel = HeadLinesPariseModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    HeadLinesDetailFragment_.this.praiseModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void initModels() {
    }

    /**
     * Each call creates a fresh model that replaces videoViewModel and carries only the video id,
     * so videoDetail must be set. No success or failure callbacks are given to build.
     */
    public void submitVideoView() {
        videoViewModel = new NoDataModel_();
        videoViewModel.setVid(videoDetail.getVideo_id());
        PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(getActivity());
        putModelAction.init(videoViewModel);
        putModelAction.build(null, null);
        putVideoViewModel("", "videoView", "", putModelAction.getDone(), putModelAction.getFailed());
        putModelAction.execute();
    }

    @Override
    public void recordView() {
        submitVideoView();
    }

    /**
     * The wrapping Runnable runs at once on the caller's thread and only schedules the task. A
     * null result from putModel_ is treated as failure and reported as a RuntimeException naming
     * the field. videoViewModel is read when the task runs, so the put uses whatever model the
     * field holds then.
     */
    void putVideoViewModel(final String query, final String orderBy, final String fields,
                           final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (HeadLinesDetailFragment_.this.videoViewModel.putModel_(query, orderBy, fields) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"videoViewModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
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

    /**
     * videoDetail and AppGlobals.currentUser must be non-null, since the user's uid and ticket are
     * sent with the video id. build gets no failure callback.
     */
    public void submitPraise() {
        praiseModel = new HeadLinesPariseModel_();
        praiseModel.setVid(videoDetail.getVideo_id());
        praiseModel.setUid(AppGlobals.currentUser.getUid());
        praiseModel.setTicket(AppGlobals.currentUser.getTicket());
        PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(getActivity());
        putModelAction.init(praiseModel);
        putModelAction.build(new Runnable() {
            @Override
            public void run() {
                // On code 1 the shared videoDetail is marked with code 1 and a sticky event under
                // "tag_refresh_parise" carries the position in an Object array. The praise display
                // is then refreshed through the UI-thread override.
                if (HeadLinesDetailFragment_.this.praiseModel.getCode() == 1) {
                    HeadLinesDetailFragment_.this.videoDetail.setCode(1);
                    EventBus.getDefault().postSticky("tag_refresh_parise",
                            new Object[]{Integer.valueOf(HeadLinesDetailFragment_.this.position)});
                    HeadLinesDetailFragment_.this.refreshPraise();
                }
            }
        }, null);
        putPraiseModel("", "clickPraise", "", putModelAction.getDone(), putModelAction.getFailed());
        putModelAction.execute();
    }

    @Override
    public void praise() {
        submitPraise();
    }

    /**
     * Same put flow as putVideoViewModel, but praiseModel is read when the task runs and a null
     * result fails with a message naming clickPraiseModel.
     */
    void putPraiseModel(final String query, final String orderBy, final String fields,
                        final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (HeadLinesDetailFragment_.this.praiseModel.putModel_(query, orderBy, fields) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"clickPraiseModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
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

    /**
     * Shows a progress dialog whose build callback loads the share data. On success the dialog is
     * dismissed, and the share panel opens on the UI thread only with code 1, a non-null share
     * bean and non-null video info. A code other than 1 toasts the server message; a failed load
     * toasts the fixed error and dismisses the dialog from the toast's callback. A null bean or
     * video info ends with no message.
     */
    public void shareVideo() {
        new Runnable() {
            // Kept as fields of the anonymous Runnable rather than locals, so the nested callbacks
            // can assign and read them.
            Dialog dialog;
            YlShareBean shareBean;
            YlListVideoItemBean videoInfo;
            UMImage image;
            UMVideo umVideo;
            ShareAction shareAction;

            @Override
            public void run() {
                ProgressDialogActionHolder_ itemDialog = ProgressDialogActionHolder_.getInstance_(HeadLinesDetailFragment_.this.getActivity());
                itemDialog.init();
                itemDialog.message(HeadLinesDetailFragment_.this.progressMessage);
                itemDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(HeadLinesDetailFragment_.this.getActivity());
                        loadModelActionHolder.init(HeadLinesDetailFragment_.this.shareModel);
                        loadModelActionHolder.build(new Runnable() {
                            @Override
                            public void run() {
                                // dialog is null when the progress holder returned none, so
                                // dismissal is guarded.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (HeadLinesDetailFragment_.this.shareModel.getCode() == 1) {
                                    shareBean = HeadLinesDetailFragment_.this.shareModel.getList();
                                    if (shareBean != null) {
                                        videoInfo = shareBean.getVideoInfo();
                                        if (videoInfo != null) {
                                            UIThreadActionHolder_ uiThreadActionHolder_ = UIThreadActionHolder_.getInstance_(HeadLinesDetailFragment_.this.getActivity());
                                            uiThreadActionHolder_.init();
                                            uiThreadActionHolder_.build(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Built on the UI thread: the thumbnail comes from
                                                    // the video image, and title, description and URL
                                                    // come from the same video info.
                                                    image = new UMImage(HeadLinesDetailFragment_.this.getContext(),
                                                            videoInfo.getImg());
                                                    umVideo = new UMVideo(videoInfo.getUrl());
                                                    umVideo.setTitle(videoInfo.getVideo_title());
                                                    umVideo.setThumb(image);
                                                    umVideo.setDescription(videoInfo.getDes());
                                                    // The fragment's context is cast to Activity, so a
                                                    // context that is not an Activity throws
                                                    // ClassCastException here.
                                                    shareAction = new ShareAction((Activity) HeadLinesDetailFragment_.this.getContext());
                                                    // Limits the share panel to the two WEIXIN targets.
                                                    shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                                                            SHARE_MEDIA.WEIXIN_CIRCLE);
                                                    shareAction.withMedia(umVideo);
                                                    shareAction.open();
                                                }
                                            });
                                            uiThreadActionHolder_.execute();
                                        }
                                    }
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(HeadLinesDetailFragment_.this.getActivity());
                                    toast.init(HeadLinesDetailFragment_.this.shareModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(HeadLinesDetailFragment_.this.getActivity());
                                toast.init(R.string.toast_error_message);
                                toast.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                toast.execute();
                            }
                        });
                        // The holder's done and failed runnables are passed in, so the background
                        // share load reports through the callbacks built above.
                        HeadLinesDetailFragment_.this.loadShareModel(HeadLinesDetailFragment_.this.getActivity(),
                                "vid=" + HeadLinesDetailFragment_.this.videoDetail.getVideo_id(), "ylShare", "",
                                loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                        loadModelActionHolder.execute();
                    }
                }, null, null);
                // Taken after build and before execute; the nested callbacks read this field when
                // they run.
                dialog = itemDialog.dialog();
                itemDialog.execute();
            }
        }.run();
    }

    @Override
    public void share() {
        shareVideo();
    }

    /**
     * Collects the arguments for a new HeadLinesDetailFragment_. Its keys match those read by
     * injectFragmentArguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {
        /**
         * Delegates to buildFragment for callers that use the generic FragmentBuilder API.
         */
        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Each call makes a new fragment carrying the collected args bundle.
         */
        public HeadLinesDetailFragment buildFragment() {
            HeadLinesDetailFragment_ fragment_ = new HeadLinesDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under "videoDetail" as a Serializable and read back by injectFragmentArguments.
         */
        public FragmentBuilder_ video(YlListVideoItemBean video) {
            args.putSerializable("videoDetail", video);
            return this;
        }

        /**
         * Stored under "position"; without it, injectFragmentArguments leaves position untouched.
         */
        public FragmentBuilder_ position(int position) {
            args.putInt("position", position);
            return this;
        }
    }
}
