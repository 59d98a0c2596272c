/*
 * Subclass of the professor detail fragment that binds its views, reads the title and jdsid
 * arguments, and loads the professor's details from the server. onCreate reads the arguments and
 * the progress text and creates a seller adapter. After the view exists, onViewChanged binds the
 * widgets and calls initViews. loadData runs loadDetail, which opens a progress dialog and fetches
 * the professorDetail model in the background. When the load reports back, the dialog is dismissed
 * and the refresh or load-more indicator is completed. A success code also updates the favourite
 * flag, header and seller list, while a failure shows an error toast.
 */
package com.sellero.shop.fragment;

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

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ProfessorSellersAdapter_;
import com.sellero.shop.rpc.ProfessorDetailModel_;
import com.sellero.shop.rpc.bean.ProfessorDetailBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;

/**
 * Registers this fragment under the router path professor_detail.
 */
@Router("professor_detail")
public final class ProfessorDetailFragment_ extends ProfessorDetailFragment
        implements HasViews, OnViewChangedListener {
    /**
     * These are the same strings that readArguments and the builder use as literals. Changing only
     * one side loses the argument.
     */
    public static final String ARG_JDSID = "jdsid";
    public static final String ARG_TITLE = "title";
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData registers this fragment with the swapped-in notifier before the parent's
        // onCreate runs. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initData(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_professor_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        swipeRefreshLayout = null;
        headImage = null;
        nameText = null;
        idText = null;
        descText = null;
        sellerCountText = null;
        recyclerView = null;
    }

    private void initData(Bundle savedInstanceState) {
        // Uses getActivity(), so this must run while the fragment is attached, as it is during
        // onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        progressMessage = resources_.getString(R.string.progress_message);
        sellerAdapter = ProfessorSellersAdapter_.create(getActivity());
        // A null model means getProfessorDetailModel will start a fresh background load.
        professorDetailModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        swipeRefreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        headImage = (ImageView) hasViews.findViewById(R.id.jds_detail_head);
        nameText = (TextView) hasViews.findViewById(R.id.jds_detail_name);
        idText = (TextView) hasViews.findViewById(R.id.jds_detail_id);
        descText = (TextView) hasViews.findViewById(R.id.jds_des);
        sellerCountText = (TextView) hasViews.findViewById(R.id.num_saller);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        // Runs after every widget is bound, so initViews can use all of them.
        initViews();
    }

    private void reserved() {
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                this.title = args.getString("title");
            }
            if (args.containsKey("jdsid")) {
                this.jdsid = args.getString("jdsid");
            }
        }
    }

    /**
     * Example: jdsid "12" and uid "u9" give the query "jdsid=12&uid=u9"; if uid was never set, the
     * concatenation yields "uid=null". The load is asynchronous, so the first call returns null.
     */
    public ProfessorDetailModel_ getProfessorDetailModel() {
        if (professorDetailModel == null) {
            loadModelAsync(getActivity(), "jdsid=" + jdsid + ("&uid=" + uid), "professorDetail", "", null, null);
        }
        return professorDetailModel;
    }

    /**
     * Copies the parameters into final locals for the task. getModel_ and modelInit_ receive the
     * same query, model name and data key. done then runs on the background thread, and any
     * Throwable reaches the failure handler, which is empty if none was passed.
     */
    void loadModelAsync(Context context, String queryJson, String model, String dataKey, Runnable done,
            OnFailedRunnable failed) {
        final Context context2 = context;
        final String str = queryJson;
        final String str2 = model;
        final String str3 = dataKey;
        final Runnable runnable = done;
        final OnFailedRunnable onFailedRunnable = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    professorDetailModel = ProfessorDetailModel_.getModel_(context2, str, str2, str3,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    professorDetailModel.modelInit_(str, str2, str3);
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Throwable e) {
                    if (onFailedRunnable != null) {
                        onFailedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    public void loadDetail() {
        new Runnable() {
            ProfessorDetailBean detailBean;
            Dialog dialog;

            public void run() {
                // uid falls back to an empty string when no user is signed in, which gives a query
                // ending in "&uid=".
                uid = AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getUid();
                ProgressDialogActionHolder_ holder = ProgressDialogActionHolder_.getInstance_(getActivity());
                holder.init();
                holder.message(progressMessage);
                // Passed as the first callback to the progress dialog action. It sets up the load
                // action and launches the model request.
                final Runnable runnable = new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ holder1 = LoadModelActionHolder_.getInstance_(getActivity());
                        holder1.init(professorDetailModel);
                        Runnable runnable = new Runnable() {
                            public void run() {
                                // Example: is_fav 1 posts true under tag_is_fav, and any other
                                // value posts false. getJds() must be non-null here.
                                boolean z = true;
                                // The dialog is dismissed first, whatever code the server
                                // returned.
                                dialog.dismiss();
                                if (professorDetailModel.getCode() == 1) {
                                    detailBean = professorDetailModel.getData();
                                    if (detailBean != null) {
                                        EventBus eventBus = EventBus.getDefault();
                                        String str = "tag_is_fav";
                                        Object[] objArr = new Object[1];
                                        if (detailBean.getJds().getIs_fav() != 1) {
                                            z = false;
                                        }
                                        objArr[0] = Boolean.valueOf(z);
                                        eventBus.post(str, objArr);
                                        // A non-success code or null data leaves the header and
                                        // the seller list unchanged.
                                        headerView.bind(detailBean);
                                        sellerAdapter.setData(detailBean.getSellers());
                                    }
                                }
                                // loadingMore decides which indicator to stop, so exactly one of
                                // them finishes whatever the result.
                                if (loadingMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    swipeRefreshLayout.onRefreshComplete();
                                }
                            }
                        };
                        // A load failure also stops the dialog and the active indicator before
                        // showing the generic error toast.
                        OnFailedRunnable onFailedRunnable = new OnFailedRunnable() {
                            public void run() {
                                dialog.dismiss();
                                if (loadingMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    swipeRefreshLayout.onRefreshComplete();
                                }
                                ToastActionHolder_ holder = ToastActionHolder_.getInstance_(getActivity());
                                holder.init(R.string.toast_error_message);
                                holder.build(null);
                                holder.execute();
                            }
                        };
                        holder1.build(runnable, onFailedRunnable);
                        // The request is queued with the load action's own done and failed
                        // runnables, so its outcome reaches the two handlers above. The action is
                        // executed right after.
                        loadModelAsync(getActivity(),
                                "jdsid=" + jdsid + ("&uid=" + uid), "professorDetail", "", holder1.getDone(),
                                holder1.getFailed());
                        holder1.execute();
                    }
                };
                holder.build(runnable, null, null);
                // The dialog is kept in a field so that the handlers, which run later, can dismiss
                // it.
                dialog = holder.dialog();
                holder.execute();
            }
        }.run();
    }

    @Override
    public void loadData() {
        loadDetail();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ProfessorDetailFragment> {
        public FragmentBuilder_ setTitle(String title) {
            this.args.putString("title", title);
            return this;
        }

        public FragmentBuilder_ setJdsId(String jdsId) {
            this.args.putString("jdsid", jdsId);
            return this;
        }

        @Override
        public ProfessorDetailFragment build() {
            // Instantiates the subclass so that the view binding and argument reading above take
            // part. args carries the title and jdsid.
            ProfessorDetailFragment fragment = new ProfessorDetailFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
