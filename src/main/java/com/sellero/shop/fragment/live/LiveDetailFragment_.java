/*
 * Subclass of LiveDetailFragment that wires its views, reads the aid argument and runs four server
 * loads: anchor detail, anchor list, follow and unfollow. onCreate installs a view notifier and
 * registers the fragment, and onViewCreated fires it so onViewChanged can look up views and attach
 * click handlers. onDestroyView clears those views and sets viewDestroyed. Each load runs a
 * BackgroundExecutor task that fetches a model into a field and then calls the given done or
 * failure callback. The done callbacks check the model code and then either render through
 * UI-thread tasks guarded by viewDestroyed or show a toast.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveDetailAdapter_;
import com.sellero.shop.rpc.LiveDetailModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.LiveDetailAnchorBean;
import com.sellero.shop.rpc.bean.LiveDetailBean;
import com.sellero.shop.image.transform.CircleTransform;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registered with the activity router under the route name live_detail.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "live_detail")
public final class LiveDetailFragment_ extends LiveDetailFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Argument key for the anchor id. FragmentBuilder_.setAid writes the same literal, so the two
     * must change together.
     */
    public static final String ARG_AID = "aid";

    /**
     * Holds the view returned from onCreateView; findViewById searches only inside it and returns
     * null while it is unset.
     */
    private View rootView;



    /** Builder for LiveDetailFragment_ instances. */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        /**
         * Same as create(), for callers that use the base FragmentBuilder API.
         */
        @Override
        public LiveDetailFragment build() {
            return create();
        }

        /**
         * Declared as the base type, but the instance is always a LiveDetailFragment_ holding the
         * builder's argument bundle.
         */
        public LiveDetailFragment create() {
            LiveDetailFragment_   ttt   = new LiveDetailFragment_();
            ttt.setArguments(this.args);
            return ttt;
        }

        /**
         * A later call replaces the value under the same key.
         */
        public FragmentBuilder_ setAid(String aid) {
            args.putString("aid", aid);
            return this;
        }

    }

    /**
     * Per-fragment notifier: initData registers this fragment with it, and onViewCreated triggers
     * it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // Whatever replaceNotifier returns here is passed back to it after super.onCreate, so the
        // swap covers only this fragment's creation.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // initData must run while this fragment's notifier is installed, because
        // registerOnViewChangedListener attaches to whichever notifier is current. It also runs
        // before super.onCreate, so aid, adapter and the model fields are set first.
        initData(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the base class wins; inflating fragment_live_detail_layout is only the
        // fallback when the base class returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_live_detail_layout, container, false);
        }
        // Cleared here so that UI-thread render tasks posted from now on are allowed to touch the
        // views.
        this.viewDestroyed = false;
        return this.rootView;
    }

    /**
     * Starts true, so render tasks that run before the first onCreateView are dropped; volatile so
     * a write on one thread is seen by the other threads that read it.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are dropped here. onViewChanged looks them up again when the next
        // view is created.
        this.rootView = null;

        toolbar = null;
        coverImage = null;
        gradeText = null;
        concernNumText = null;
        fansText = null;
        nicknameText = null;
        cityText = null;
        descText = null;
        liveStatusText = null;
        viewCountText = null;
        concernButton = null;
        liveButton = null;
        refreshLayout = null;
        recyclerView = null;
        bottomBar = null;
        attentionButton = null;
        goLiveButton = null;
        // Set after the views are cleared so that a queued render task skips them instead of using
        // nulls.
        this.viewDestroyed = true;
    }

    private void initData(Bundle bundle) {
        Resources resource = getActivity().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);

        readArguments();

        uid = resource.getString(R.string.progress_message);
        adapter = LiveDetailAdapter_.create(getActivity());



        // All four models start null, so the first call to each getter starts a background load.
        detailModel = null;
        listModel = null;
        concernModel = null;
        unconcernModel = null;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the view exists, so onViewChanged can resolve children through
        // findViewById above.
        this.viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * These hold the same objects as liveButton and concernButton, kept only when those views are
     * found; each gets its click listener in onViewChanged.
     */
    private ImageButton  goLiveButton;
    private Button attentionButton;
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Any lookup may return null when the layout lacks that id; only the two buttons are
        // null-checked before use here.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        coverImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        gradeText = (TextView) hasViews.findViewById(R.id.tvLiveLevel);
        concernNumText = (TextView) hasViews.findViewById(R.id.tvAttention);
        fansText = (TextView) hasViews.findViewById(R.id.tvFans);
        nicknameText = (TextView) hasViews.findViewById(R.id.tvName);
        cityText = (TextView) hasViews.findViewById(R.id.tvAddress);
        descText = (TextView) hasViews.findViewById(R.id.tvDesc);
        liveStatusText = (TextView) hasViews.findViewById(R.id.tvLiveStatus);
        viewCountText = (TextView) hasViews.findViewById(R.id.tvLiveViews);
        concernButton = (Button) hasViews.findViewById(R.id.btnAttention);
        liveButton = (ImageButton) hasViews.findViewById(R.id.btnGoLive);
        refreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        bottomBar = hasViews.findViewById(R.id.arlStatus);

        // Listeners are attached only when the button exists; the handlers onConcernClick and
        // onChatClick belong to LiveDetailFragment.
        if (concernButton != null) {
            this.attentionButton = concernButton;
            this.attentionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveDetailFragment_.this.onConcernClick();
                }
            });
        }

        if (liveButton != null) {
            this.goLiveButton = liveButton;
            this.goLiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveDetailFragment_.this.onChatClick();
                }
            });
        }


        // Runs last, after every view field above has been assigned.
        initMenu();
    }

    private void readArguments() {
        Bundle args = this.getArguments();
        // With no arguments or no aid key, aid keeps its current value; a null aid is concatenated
        // as the text null in every query below.
        if (args != null) {
            if (args.containsKey(ARG_AID)) {
                this.aid = args.getString(ARG_AID);
            }
        }
    }


    @Override
    void renderList() {

        // Posted with zero delay and an empty id. viewDestroyed is checked when the task runs, not
        // when it is posted, so a view destroyed in the meantime is skipped.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!LiveDetailFragment_.this.viewDestroyed) {
                    // LiveDetailFragment_.super calls the base renderList, not this override,
                    // which would only post again.
                    LiveDetailFragment_.super.renderList();
                }
            }

        }, 0L);

    }


    @Override
    void renderDetail() {
        // Moves updateView onto the UI thread, so a caller on any thread, such as a load's done
        // callback, can ask for a redraw.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!LiveDetailFragment_.this.viewDestroyed) {
                    LiveDetailFragment_.this.updateView();
                }
            }

        }, 0L);

    }

    @Override
    void finishLoading() {
        // Runs on the calling thread, unlike the two render methods, and is skipped once the view
        // is gone.
        if (!this.viewDestroyed) {
            super.finishLoading();
        }
    }


    /**
     * Starts a load only when detailModel is null and returns the field at once; the background
     * task assigns it later, so the result may still be null. With uid 7 and aid 42 the query is
     * uid=7&aid=42; with no current user it is uid=&aid=42.
     */
    public LiveDetailModel_ getAnchorModel() {
        if (this.detailModel == null) {
            this.loadAnchorModel(getActivity(), "uid=" + ((AppGlobals.currentUser == null) ? "" : AppGlobals.currentUser.getUid()) + "" + "&aid=" + this.aid + "", "liveAnchor", "", null, null);
        }
        return this.detailModel;
    }

    void loadAnchorModel(final Context context, final String query, final String orderBy, final String fields, Runnable done, OnFailedRunnable failed) {
        // A missing failed callback is replaced by an empty one, so errors are dropped instead of
        // reaching the thread's uncaught handler.
        final OnFailedRunnable onFailed = ((failed) != null) ? failed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // detailModel is assigned before modelInit_ and done run, so done sees the new
                    // model. If getModel_ throws, done is skipped and onFailed gets the Throwable;
                    // if modelInit_ throws, the new model stays in detailModel.
                    LiveDetailFragment_.this.detailModel = LiveDetailModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveDetailFragment_.this.detailModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (onFailed != null) {
                        onFailed.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }


    /**
     * Like getAnchorModel, with the page appended: uid 7, aid 42 and currentPage 2 give
     * uid=7&aid=42&page=2, with orderBy liveAnchorList.
     */
    public LiveDetailModel_ getAnchorListModel() {
        if (this.listModel == null) {
            this.loadAnchorListModel(getActivity(), "uid=" + ((AppGlobals.currentUser == null) ? "" : AppGlobals.currentUser.getUid()) + "" + "&aid=" + this.aid + "" + "&page=" + this.currentPage + "", "liveAnchorList", "", null, null);
        }
        return this.listModel;
    }

    /**
     * Same flow as loadAnchorModel but fills listModel; detailModel is left untouched, though both
     * hold a LiveDetailModel_.
     */
    void loadAnchorListModel(final Context context, final String query, final String orderBy, final String fields, Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = ((failed) != null) ? failed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LiveDetailFragment_.this.listModel = LiveDetailModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveDetailFragment_.this.listModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (onFailed != null) {
                        onFailed.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }


    /**
     * The query carries only the aid, for example aid=42, with orderBy liveConcern; no uid is
     * sent.
     */
    public NoDataModel_ getConcernModel() {
        if (this.concernModel == null) {
            this.loadConcernModel(getActivity(), "aid=" + this.aid, "liveConcern", "", null, null);
        }
        return this.concernModel;
    }

    /**
     * Fills concernModel, which the done callback of concernAnchor reads.
     */
    void loadConcernModel(final Context context, final String query, final String orderBy, final String fields, Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = ((failed) != null) ? failed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LiveDetailFragment_.this.concernModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveDetailFragment_.this.concernModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (onFailed != null) {
                        onFailed.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }


    /**
     * Counterpart of getConcernModel with orderBy liveConcernDel; it fills unconcernModel.
     */
    public NoDataModel_ getConcernDelModel() {
        if (this.unconcernModel == null) {
            this.loadConcernDelModel(getActivity(), "aid=" + this.aid, "liveConcernDel", "", null, null);
        }
        return this.unconcernModel;
    }

    void loadConcernDelModel(final Context context, final String query, final String orderBy, final String fields, Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = ((failed) != null) ? failed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LiveDetailFragment_.this.unconcernModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveDetailFragment_.this.unconcernModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (onFailed != null) {
                        onFailed.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }


    /**
     * build sets the holder's callbacks before getDone() and getFailed() are read for the
     * background load, so a finished load runs renderDetail. No failure handler is given to build
     * here.
     */
    public void loadAnchor() {
        LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadHolder.init(LiveDetailFragment_.this.detailModel);
        loadHolder.build(new Runnable() {

            @Override
            public void run() {
                renderDetail();
            }
        }, null);

        this.loadAnchorModel(getActivity(), "uid=" + ((AppGlobals.currentUser == null) ? "" : AppGlobals.currentUser.getUid()) + "" + "&aid=" + this.aid + "", "liveAnchor", "", loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();

    }

    @Override
    public void loadDetail() {
        // Entry point that the follow and unfollow success paths also call to reload the anchor
        // detail.
        this.loadAnchor();
    }

    /**
     * Code 1 means success and renders the list. Any other code toasts the server message with
     * finishLoading as the toast's follow-up. A thrown load shows the generic error toast, also
     * followed by finishLoading.
     */
    public void loadAnchorList() {
        LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadHolder.init(LiveDetailFragment_.this.listModel);
        loadHolder.build(new Runnable() {

            @Override
            public void run() {
                if (LiveDetailFragment_.this.listModel.getCode() == 1) {
                    renderList();
                } else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                    toastHolder.init(listModel.getMsg());
                    toastHolder.build(new Runnable() {

                        @Override
                        public void run() {
                            finishLoading();
                        }

                    });
                    toastHolder.execute();
                }
            }
        }, new OnFailedRunnable() {

            @Override
            public void run() {
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(new Runnable() {

                    @Override
                    public void run() {
                        finishLoading();
                    }

                });
                toastHolder.execute();
            }
        });

        // currentPage is read now, so a page change after this call only affects the next load.
        this.loadAnchorListModel(getActivity(), "uid=" + ((AppGlobals.currentUser == null) ? "" : AppGlobals.currentUser.getUid()) + "" + "&aid=" + this.aid + "" + "&page=" + this.currentPage + "", "liveAnchorList", "", loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();

    }

    @Override
    public void loadList() {
        this.loadAnchorList();
    }

    private void resetState() {
    }

    /**
     * On code 1, isConcerned becomes true and, while the view is alive, the button gets the label
     * updateView uses for is_concern 1; loadDetail then reloads the anchor, whose is_concern sets
     * the label again. Other codes toast the server message, and failures toast the error string.
     * Unlike cancelConcern, neither toast path calls finishLoading.
     */
    public void concernAnchor() {
        LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadHolder.init(concernModel);
        loadHolder.build(new Runnable() {

            @Override
            public void run() {
                if (concernModel.getCode() == 1) {

                    isConcerned = true;
                    if (!LiveDetailFragment_.this.viewDestroyed) {
                        // concernButton is set to null in onDestroyView, hence the viewDestroyed
                        // check before using it.
                        concernButton.setText("已关注");
                    }
                    loadDetail();
                } else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                    toastHolder.init(concernModel.getMsg());
                    toastHolder.build(null);
                    toastHolder.execute();
                }
            }
        }, new OnFailedRunnable() {

            @Override
            public void run() {
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(null);
                toastHolder.execute();
            }
        });

        // Builds a fresh load on every call, so the follow request is sent again even when
        // concernModel is already loaded.
        this.loadConcernModel(getActivity(), "aid=" + this.aid, "liveConcern", "", loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();

    }

    @Override
    public void concern() {
        this.concernAnchor();
    }

    /**
     * Counterpart of concernAnchor for unfollowing. Code 1 clears isConcerned, sets the label
     * updateView uses for any is_concern other than 1 and reloads the detail. Any other code
     * toasts the message and then runs finishLoading, while a thrown load only toasts the error
     * string.
     */
    public void cancelConcern() {
        LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadHolder.init(unconcernModel);
        loadHolder.build(new Runnable() {

            @Override
            public void run() {
                if (unconcernModel.getCode() == 1) {
                    isConcerned = false;
                    if (!LiveDetailFragment_.this.viewDestroyed) {
                        concernButton.setText("+关注");
                    }
                    loadDetail();

                } else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                    toastHolder.init(unconcernModel.getMsg());
                    toastHolder.build(new Runnable() {

                        @Override
                        public void run() {
                            finishLoading();
                        }

                    });
                    toastHolder.execute();
                }
            }
        }, new OnFailedRunnable() {

            @Override
            public void run() {
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(null);
                toastHolder.execute();
            }
        });

        this.loadConcernDelModel(getActivity(), "aid=" + this.aid, "liveConcernDel", "", loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();

    }

    @Override
    public void unconcern() {
        this.cancelConcern();
    }

    /**
     * Runs the anonymous Runnable at once on the calling thread; renderDetail is the path that
     * brings it onto the UI thread. anchor and live are fields of that Runnable, not of the
     * fragment.
     */
    public void updateView() {
        new Runnable() {
            LiveDetailAnchorBean anchor;
            LiveDetailBean live;
            @Override
            public void run() {
                // Code 1 fills every header view; any other code shows detailModel's message as a
                // toast and leaves the views as they were.
                if (detailModel.getCode() == 1) {
                    anchor = detailModel.getAnchor();
                    // An empty or null image URL falls back to the bg_img_default mipmap; both
                    // paths draw through CircleTransform into coverImage.
                    if (!TextUtils.isEmpty(anchor.getImg())) {

                        com.squareup.picasso.Picasso.with(getContext())
                                .load(anchor.getImg())
                                .transform(new CircleTransform())
                                .into(coverImage);


                    } else {
                        com.squareup.picasso.Picasso.with(getContext())
                                .load(R.mipmap.bg_img_default)
                                .transform(new CircleTransform())
                                .into(coverImage);
                    }





                    nicknameText.setText(anchor.getNickname());
                    gradeText.setText(anchor.getGrade());
                    // String concatenation turns a concern count of 12 into the text 12 followed
                    // by the one-character suffix.
                    concernNumText.setText(anchor.getConcern_num() + "人");
                    fansText.setText(anchor.getFans());
                    descText.setText(anchor.getDes());
                    cityText.setText(anchor.getCity());
                    // Assigns isConcerned inside the expression: is_concern 1 sets it true and
                    // picks the first label, and any other value sets it false and picks the
                    // second. The follow methods reuse these same two labels.
                    concernButton.setText((isConcerned = (anchor.getIs_concern() == 1)) ? "已关注" : "+关注");

                    live = detailModel.getLive();
                    viewCountText.setText(live.getView());
                    // is_on() decides both the status text and whether liveButton accepts clicks;
                    // when it is false the button is disabled.
                    if (live.is_on()) {
                        liveStatusText.setText("正在直播");
                    } else {
                        liveStatusText.setText("暂无直播");
                    }

                    liveButton.setEnabled(live.is_on());

                }else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                    toastHolder.init(detailModel.getMsg());
                    toastHolder.build(null);
                    toastHolder.execute();
                }
            }
        }.run();
    }
}
