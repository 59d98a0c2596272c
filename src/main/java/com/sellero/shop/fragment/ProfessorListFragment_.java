/*
 * Subclass of ProfessorListFragment that wires arguments, views and data loading around the base
 * fragment. FragmentBuilder_ packs title, keyword, type and gridRow into the arguments bundle.
 * onCreate reads them back and registers the fragment for view notification, and onViewCreated
 * then binds the view fields, hooks the refresh button and calls initViews. loadData fetches one
 * page through a put-model action on a background thread, advances page and hasMore from the reply
 * and shows the list, or shows a toast on error. hideLoading and setHasMore are posted to the UI
 * thread, so they can be called from any thread.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sellero.shop.R;
import com.sellero.shop.rpc.UploadProfessorListModel_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registered with the router under "professor_list", with gridRow declared as an integer
 * parameter.
 */
@Router(value = "professor_list", intParams = "gridRow")
public final class ProfessorListFragment_
        extends ProfessorListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared with the builder's with-methods, but readArguments repeats the same
     * strings as literals, so any change must be made there too.
     */
    public static final String TITLE_ARG = "title";
    public static final String KEYWORD_ARG = "keyword";
    public static final String TYPE_ARG = "type";
    public static final String GRID_ROW_ARG = "gridRow";

    private View rootView;
    private Button refreshButton;

    /**
     * The fragment's own notifier. onCreate makes it current so that the registration in initState
     * lands on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewInjector is swapped in around initState and super.onCreate, then the previous
        // notifier is restored, so the registration does not go to another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // initState runs before super.onCreate, so the argument fields and progressMessage are
        // already set when the base onCreate runs.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view fields bound at those
        // times are null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view. Only when it returns null is
        // fragment_professor_list inflated, and it is not attached to container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_professor_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The view references are cleared after super.onDestroyView so the old hierarchy is not
        // held while the fragment lives on. onViewChanged sets them again for the next view.
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        emptyView = null;
        bannerContent = null;
        bannerImage = null;
    }

    private void initState(Bundle state) {
        // Reads resources through the host activity, so the fragment must be attached, as it is
        // during onCreate.
        Resources resources_ =getActivity().getResources();

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        readArguments();

        this.progressMessage = resources_.getString(R.string.toast_error_message);
        // uploadModel starts null, so getProfessorListModel builds it lazily.
        this.uploadModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the base onViewCreated
        // has run.
        this.viewInjector.notifyViewChanged(this);
    }

    public static ProfessorListFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ProfessorListFragment_.FragmentBuilder_, ProfessorListFragment> {

        @Override
        public ProfessorListFragment build() {
            // Each build creates a new fragment that takes the builder's argument bundle, so
            // with-methods must be called before build for readArguments to find the values.
            ProfessorListFragment_ fragment_ = new ProfessorListFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public ProfessorListFragment_.FragmentBuilder_ withTitle(java.lang.String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }


        public ProfessorListFragment_.FragmentBuilder_ withKeyword(java.lang.String keyword) {
            args.putString(KEYWORD_ARG, keyword);
            return this;
        }


        public ProfessorListFragment_.FragmentBuilder_ withType(java.lang.String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }


        public ProfessorListFragment_.FragmentBuilder_ withGridRow(int gridRow) {
            args.putInt(GRID_ROW_ARG, gridRow);
            return this;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on rootView, so an id missing from the layout
        // yields a null field.
        this.toolbar = ((android.support.v7.widget.Toolbar) hasViews.findViewById(R.id.toolbar));
        this.swipeRefreshLayout = ((cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        this.recyclerView = ((cn.finalteam.loadingviewfinal.RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView));
        this.emptyView = ((android.view.View) hasViews.findViewById(R.id.emptyView));
        this.bannerContent = ((android.view.View) hasViews.findViewById(R.id.btnRefresh));
        this.bannerImage = ((android.widget.ImageView) hasViews.findViewById(R.id.imgEmpty));

        // The view with id btnRefresh is cast to Button and wired to refreshData; if that id is
        // absent, no listener is set.
        if (bannerContent != null) {
            refreshButton = ((android.widget.Button) bannerContent);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfessorListFragment_.this.refreshData();
                }
            });
        }
        // initViews runs only after every field above has been bound.
        initViews();
    }

    /**
     * A key absent from the bundle leaves its field at its prior value. For example, a fragment
     * built only with withKeyword keeps the base class's title, type and gridRow.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("keyword")) {
                keyword = args.getString("keyword");
            }
            if (args.containsKey("type")) {
                type = args.getString("type");
            }
            if (args.containsKey("gridRow")) {
                gridRow = args.getInt("gridRow");
            }
        }
    }

    public UploadProfessorListModel_ getProfessorListModel() {
        // Starts an asynchronous load and returns at once, so the first call returns null and
        // later calls return the model once the background task has stored it. If type is null,
        // the model type is the string "null", because "" + null gives that.
        if (uploadModel == null) {
            initModel(getActivity(), "" + type, "uploadProfessorList", "", null, null);
        }
        return uploadModel;
    }

     void initModel(final Context context, final java.lang.String type, final java.lang.String name, final java.lang.String value, final Runnable done, OnFailedRunnable failed) {
        // A no-op failure handler stands in when none is given.
        final OnFailedRunnable onFailed = failed != null? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs on the background thread, and done and onFailed are called on that
                    // thread too.
                    uploadModel = com.sellero.shop.rpc.UploadProfessorListModel_.getModel_(context,type, name, value, Arrays.<Class<? extends Annotation>>asList(Annotation.class, com.ixrilix.declex.api.model.Model.class, com.ixrilix.declex.api.server.ServerModel.class));
                    uploadModel.modelInit_(type, name, value);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    }else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // Posts the base hideLoading to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfessorListFragment_.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    public void setHasMore(final boolean enabled) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ProfessorListFragment_.super.setHasMore(enabled);
            }
        }, 0L);
    }

    private void placeholder(){
    }

    public void loadNextPage() {
        // Each page request creates a fresh model carrying the current page and keyword, replacing
        // the previous reply.
        uploadModel = new UploadProfessorListModel_();
        uploadModel.setPage(page);
        uploadModel.setKeyword(keyword);
        com.ixrilix.declex.action.builtin.PutModelActionHolder_ action = com.ixrilix.declex.action.builtin.PutModelActionHolder_.getInstance_(getActivity());
        action.init(uploadModel);
        action.build(new Runnable() {
            public void run() {
                hideLoading();
                // Code 1 counts as success, and the next page is the reply's page plus one. For
                // page 3 of 5, page becomes 4 and hasMore is set true; for page 5 of 5, hasMore is
                // set false.
                if(uploadModel.getCode() == 1){
                    page = (uploadModel.getData().getPage()+1);
                    if (uploadModel.getData().getPage() >= uploadModel.getData().getTotalPage()) {
                        setHasMore(false);
                    } else {
                        setHasMore(true);
                    }
                    showJdsList((uploadModel.getData()).getList());
                } else {
                    // Any other code shows the reply's message as a toast and leaves page and the
                    // list unchanged.
                    com.ixrilix.declex.action.builtin.ToastActionHolder_ action = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(getActivity());
                    action.init(uploadModel.getMsg());
                    action.build(null);
                    action.execute();
                }
            }
        },
                new OnFailedRunnable() {
                    public void run() {
                        // On failure a generic error toast is shown, with hideLoading run as the
                        // toast action's done callback.
                        com.ixrilix.declex.action.builtin.ToastActionHolder_ action = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(getActivity());
                        action.init(R.string.toast_error_message);
                        action.build(new Runnable() {
                            public void run() {
                                hideLoading();
                            }
                        });
                        action.execute();
                    }
                });
        // putModel receives the action's done and failed callbacks and runs one of them when the
        // background put ends.
        putModel("" + type, "uploadProfessorList", "", action.getDone(), action.getFailed());
        action.execute();
    }

    @Override
    public void loadData() {
        loadNextPage();
    }

    // Put operation over field "uploadProfessorListModel"
    void putModel(final java.lang.String type, final java.lang.String name, final java.lang.String value, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // The anonymous Runnable runs at once on the caller's thread and only queues the
        // background task, so putModel returns before the put finishes.
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as failure and is reported as a
                            // RuntimeException naming the field, instead of calling done.
                            if (uploadModel.putModel_(type, name, value) == null) {
                                java.lang.String message = "Put operation over field \"uploadProfessorListModel\" failed";
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException(message));
                                }
                            }else {
                                if (done!= null) {
                                    done.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            }else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }

                });
            }
        }.run();
    }
}
