/*
 * A generated subclass of NearGroupShopsListFragment that fills in its arguments, views, click
 * handlers and network models. A FragmentBuilder_ stores arguments in a Bundle, and onCreate
 * copies them into inherited fields. onCreateView inflates the layout, and onViewCreated fires the
 * view notifier, which calls onViewChanged to bind the views and then initViews. Each model load
 * runs as a background task that writes a model field and then runs a done runnable. The guarded
 * callbacks read viewsDestroyed, and some first post to the UI thread, so results that arrive
 * after onDestroyView are dropped.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearGroupShopsListModel_;
import com.sellero.shop.rpc.SameCityGetAddressListModel_;
import com.sellero.shop.rpc.SameCityGetCategoryListModel_;
import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.sellero.shop.rpc.bean.SameCityAddressDataBean;
import com.sellero.shop.rpc.bean.SameCityCategoryDateBean;
import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

/**
 * 同城列表对应的Fragment注解版
 */
@Router("group_shops_list")
public final class NearGroupShopsListFragment_ extends NearGroupShopsListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by FragmentBuilder_ when writing and injectArguments when reading, so
     * each pair must match.
     */
    public static final String ARG_KEY = "";
    public static final String ARG_TYPE = "type";
    public static final String ARG_TITLE = "title";
    /**
     * The view returned from onCreateView; findViewById searches only inside it.
     */
    private View rootView_;
    /**
     * These six fields keep the views that received click listeners in onViewChanged. They point
     * at the same objects as the inherited fields, or at local lookups for the map and refresh
     * views.
     */
    private AutoLinearLayout categoryLayoutView;
    private AutoLinearLayout nearlyLayoutView;
    private AutoLinearLayout filterLayoutView;
    private TextView searchView;
    private TextView mapView;
    private ImageView refreshView;
    /**
     * Notifier for this fragment alone; it holds the listener registered during onCreate and is
     * fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewHelper_ = new OnViewChangedNotifier();
    /**
     * Volatile because background tasks and UI-thread runnables read it. It starts true, so
     * callbacks that arrive before onCreateView are ignored just like those after onDestroyView.
     */
    private volatile boolean viewsDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewHelper_ the current notifier so the registration in initHelpers lands on it.
        // The previous notifier comes back afterwards so other components are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewHelper_);
        // Runs before super.onCreate, so the arguments, prefs and adapter are already set when the
        // parent's onCreate uses them.
        initHelpers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null instead of throwing.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class wins; the default layout is inflated only when the parent
        // returns null.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView_ = inflater.inflate(R.layout.fragment_near_group_shops_list_layout, container, false);
        }
        // From here on the guarded callbacks are allowed to touch views.
        viewsDestroyed = false;
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is dropped after the parent tears down, so the fragment keeps no
        // detached views. Setting the flag last makes late async results return early instead of
        // using these nulled fields.
        super.onDestroyView();
        rootView_ = null;
        toolbar = null;
        headerView = null;
        locationText = null;
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        categoryFilterLayout = null;
        addressFilterLayout = null;
        showSortMenu = null;
        categoryText = null;
        addressText = null;
        sortText = null;
        categoryCheck = null;
        addressCheck = null;
        refreshLocationText = null;
        viewsDestroyed = true;
    }

    private void initHelpers(Bundle savedInstanceState) {
        // Initialised on each onCreate, before anything the parent does with it.
        shopUrlConfig = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs getArguments, which the builder filled before the fragment was added.
        this.injectArguments();
        this.nearShopsAdapter = NearShopsListAdapter_.create(getActivity());
        // The models start as null so the get*Model methods and the refresh methods load them
        // fresh for this instance.
        this.sameCityCategoryModel = null;
        this.sameCityAddressModel = null;
        this.groupShopsListModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call makes viewHelper_ invoke onViewChanged on this fragment, so the views are
        // bound only after the parent's onViewCreated has run.
        viewHelper_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds the inherited view fields and their click listeners once the view hierarchy is ready.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on the fragment, so a missing id yields null and
        // skips the matching listener below. refreshLocationText is bound to the filter checkbox
        // id.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        headerView = ((TextView) hasViews.findViewById(R.id.tvSearch));
        locationText = ((TextView) hasViews.findViewById(R.id.tvAddress));
        refreshLayout = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView));
        emptyView = hasViews.findViewById(R.id.emptyView);
        categoryFilterLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.categoryLayout));
        addressFilterLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.nearlyLayout));
        showSortMenu = ((AutoLinearLayout) hasViews.findViewById(R.id.filterLayout));
        categoryText = ((TextView) hasViews.findViewById(R.id.tvCategory));
        addressText = ((TextView) hasViews.findViewById(R.id.tvNearly));
        sortText = ((TextView) hasViews.findViewById(R.id.tvFilter));
        categoryCheck = ((CheckBox) hasViews.findViewById(R.id.categoryCheckBox));
        addressCheck = ((CheckBox) hasViews.findViewById(R.id.nearlyCheckBox));
        refreshLocationText = ((CheckBox) hasViews.findViewById(R.id.filterCheckBox));
        // The map and refresh views are only held locally until their listeners are set; they have
        // no inherited field.
        TextView tvMap = (TextView) hasViews.findViewById(R.id.tvMap);
        ImageView imgRefresh = (ImageView) hasViews.findViewById(R.id.imgRefresh);
        // Each click listener is attached only when its view exists in the inflated layout, so a
        // layout without that id simply loses the action.
        if (categoryFilterLayout != null) {
            categoryLayoutView = categoryFilterLayout;
            categoryLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoryMenu();
                }
            });
        }
        if (addressFilterLayout != null) {
            nearlyLayoutView = addressFilterLayout;
            nearlyLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddressMenu();
                }
            });
        }

        if (showSortMenu != null) {
            filterLayoutView = showSortMenu;
            filterLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSortClick();
                }
            });
        }
        if (headerView != null) {
            searchView = headerView;
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNearThingsSearch();
                }
            });
        }
        if (tvMap != null) {
            mapView = tvMap;
            mapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNearMap();
                }
            });
        }
        if (imgRefresh != null) {
            refreshView = imgRefresh;
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshLocation();
                }
            });
        }
        // Runs last, so initViews can rely on every field above being bound, or null if its id is
        // missing.
        initViews();
    }

    /**
     * Copies the fragment arguments into the inherited fields.
     */
    private void injectArguments() {
        // With no arguments Bundle, cid, type and title keep their default values.
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each key is checked separately, so an absent key leaves its field as it was. A key
            // stored with a null value sets the field to null.
            if (args_.containsKey(ARG_KEY)) {
                cid = (args_.getString(ARG_KEY));
            }
            if (args_.containsKey(ARG_TYPE)) {
                type = (args_.getString(ARG_TYPE));
            }
            if (args_.containsKey(ARG_TITLE)) {
                title = (args_.getString(ARG_TITLE));
            }
        }
    }

    @Override
    void applySort(final String sortKey, final String sortOrder, final String searchType) {
        // Sort results can arrive after the view is gone; the parent runs only while views exist.
        if (viewsDestroyed) {
            return;
        }
        super.applySort(sortKey, sortOrder, searchType);
    }

    @Override
    void onAddressesLoaded(final SameCityAddressDataBean bean) {
        if (viewsDestroyed) {
            return;
        }
        super.onAddressesLoaded(bean);
    }

    @Override
    void onCategoriesLoaded(final List<SameCityCategoryDateBean> data) {
        if (viewsDestroyed) {
            return;
        }
        super.onCategoriesLoaded(data);
    }

    @Override
    void onShopsLoaded(final NearGroupShopsBean output) {
        // Posted to the UI thread with no delay, since this is reached from a load's done
        // runnable. The viewsDestroyed check runs when the task executes, not when it is posted,
        // so a teardown in between still drops the result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewsDestroyed) {
                    return;
                }
                NearGroupShopsListFragment_.super.onShopsLoaded(output);
            }
        }, 0L);
    }

    @Override
    void finishRefresh() {
        // Same posting and guard as onShopsLoaded, so the refresh indicator is never touched once
        // the view is gone.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewsDestroyed) {
                    return;
                }
                NearGroupShopsListFragment_.super.finishRefresh();
            }
        }, 0L);
    }

    @Override
    void showNotOpenAlert() {
        // Posted to the UI thread and dropped after teardown, like the other UI callbacks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewsDestroyed) {
                    return;
                }
                NearGroupShopsListFragment_.super.showNotOpenAlert();
            }
        }, 0L);
    }

    public SameCityGetCategoryListModel_ getCategoryModel() {
        // Lazy: a load starts only while the field is null. The field is set later on a background
        // task, so this call can return null, or the old value, before that task finishes.
        if (sameCityCategoryModel == null) {
            // The query is built by string concatenation, so a null cid or type appears as the
            // text "null". For example, cid "12", type "a" and page 1 give
            // "12&type=a&page=1&current-area=" followed by the city name and the location values.
            loadCategoryModel(
                    getActivity(),
                    ""
                            + cid
                            + "&type="
                            + type
                            + "&page="
                            + currentPage +
                            "&current-area="
                            + AppGlobals.cityName
                            + "&area="
                            + AppGlobals.localCity.getCityId()
                            + "&lng="
                            + AppGlobals.localCity.getLng()
                            + "&lat="
                            + AppGlobals.localCity.getLat(),
                    "same_city_category",
                    "",
                    null,
                    null);
        }
        return sameCityCategoryModel;
    }

    void loadCategoryModel(final Context context_,
                           final String url,
                           final String key,
                           final String queryId,
                           final Runnable done,
                           final OnFailedRunnable failed) {
        // A null failed handler is replaced by one whose run does nothing, so errors are passed to
        // it instead of rising further.
        final OnFailedRunnable failed_ = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        // The fetch runs off the calling thread, and loadCategoryModel returns before the model
        // exists.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                  @Override
                  public void execute() {
                      try {
                          // The field is written first and modelInit_ runs next, so done sees an
                          // initialised model. If getModel_ throws, the field keeps its previous
                          // value.
                          sameCityCategoryModel = SameCityGetCategoryListModel_.getModel_(context_, url, key, queryId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                          sameCityCategoryModel.modelInit_(url, key, queryId);
                          // done runs on this background task, after modelInit_ has finished.
                          if (done != null) {
                              done.run();
                          }
                      } catch (Throwable e_) {
                          if (failed_ != null) {
                              failed_.onFailed(e_);
                          } else {
                              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                          }
                      }
                  }

              }
        );
    }

    public SameCityGetAddressListModel_ getAddressModel() {
        // Same lazy pattern as getCategoryModel. This query has no type parameter and the key is
        // the address one.
        if (sameCityAddressModel == null) {
            loadAddressModel(
                    getActivity(),
                    ""
                            + cid
                            + "&page="
                            + currentPage
                            + "&current-area="
                            + AppGlobals.cityName
                            + "&area="
                            + AppGlobals.localCity.getCityId()
                            + "&lng="
                            + AppGlobals.localCity.getLng()
                            + "&lat="
                            + AppGlobals.localCity.getLat(),
                    "same_city_address",
                    "",
                    null,
                    null);
        }
        return sameCityAddressModel;
    }

    void loadAddressModel(final Context context_,
                          final String url,
                          final String key,
                          final String queryId,
                          final Runnable done,
                          final OnFailedRunnable failed) {
        // Same handling as in loadCategoryModel: a missing failed handler is replaced by a no-op
        // one.
        final OnFailedRunnable failed_ = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                  @Override
                  public void execute() {
                      try {
                          // Written on the background task; refreshAddresses' done runnable reads
                          // this field, not a returned value.
                          sameCityAddressModel = SameCityGetAddressListModel_.getModel_(context_, url, key, queryId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                          sameCityAddressModel.modelInit_(url, key, queryId);
                          if (done != null) {
                              done.run();
                          }
                      } catch (Throwable e_) {
                          if (failed_ != null) {
                              failed_.onFailed(e_);
                          } else {
                              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                          }
                      }
                  }

              }
        );
    }

    public NearGroupShopsListModel_ getGroupShopsModel() {
        // Same lazy pattern. This query also carries the sort fields orderName and orderType and
        // the search fields searchType and searchData, so changing them only takes effect on a new
        // load.
        if (groupShopsListModel == null) {
            loadGroupShopsModel(
                    getActivity(),
                    ""
                            + cid
                            + "&type="
                            + type
                            + "&page="
                            + currentPage
                            + "&orderName="
                            + orderName
                            + "&orderType="
                            + orderType
                            + "&searchType="
                            + searchType
                            + "&searchData="
                            + searchData
                            + "&current-area="
                            + AppGlobals.cityName
                            + "&area="
                            + AppGlobals.localCity.getCityId()
                            + "&lng="
                            + AppGlobals.localCity.getLng()
                            + "&lat="
                            + AppGlobals.localCity.getLat(),
                    "groupShopList",
                    "",
                    null,
                    null);
        }
        return groupShopsListModel;
    }

    void loadGroupShopsModel(final Context context_,
                             final String url,
                             final String key,
                             final String queryId,
                             final Runnable done,
                             final OnFailedRunnable failed) {
        // Same fallback as the other loaders: a null failed becomes a no-op handler.
        final OnFailedRunnable failed_ = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                  @Override
                  public void execute() {
                      try {
                          // groupShopsListModel is replaced on each load, which is why
                          // refreshGroupShops' callbacks read the field when they run instead of a
                          // captured copy.
                          groupShopsListModel = NearGroupShopsListModel_.getModel_(context_, url, key, queryId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                          groupShopsListModel.modelInit_(url, key, queryId);
                          if (done != null) {
                              done.run();
                          }
                      } catch (Throwable e_) {
                          if (failed_ != null) {
                              failed_.onFailed(e_);
                          } else {
                              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                          }
                      }
                  }

              }
        );
    }

    public void refreshAddresses() {
        // The action is built first so that getDone and getFailed return the callbacks passed to
        // build. Those callbacks go into loadAddressModel, and execute runs last.
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        // Receives the current model, which may still be null on the first refresh.
        loadModelAction.init(sameCityAddressModel);
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                // A code of 1 counts as success, and data is passed on only when it is not null.
                // Any other code shows the model's message as a toast.
                if (sameCityAddressModel.getCode() == 1) {
                    if (sameCityAddressModel.getData() != null)
                        onAddressesLoaded(sameCityAddressModel.getData());
                } else {
                    ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                    alertAction.init(sameCityAddressModel.getMsg());
                    alertAction.build(null);
                    alertAction.execute();
                }
            }

        }, null);

        // Passing the action's done and failed callbacks links the load's completion to the checks
        // above. The failed callback here comes from a null given to build.
        loadAddressModel(
                getActivity(),
                ""
                        + cid
                        + "&page="
                        + currentPage
                        + "&current-area="
                        + AppGlobals.cityName
                        + "&area="
                        + AppGlobals.localCity.getCityId()
                        + "&lng="
                        + AppGlobals.localCity.getLng()
                        + "&lat="
                        + AppGlobals.localCity.getLat(),
                "same_city_address",
                "",
                loadModelAction.getDone(),
                loadModelAction.getFailed()
        );

        // Called after the load has been queued, so the background task may already be running.
        loadModelAction.execute();
    }

    @Override
    void loadAddresses() {
        // Sends the parent's hook through the refresh path, so each call starts a new network load
        // instead of reusing a cached model.
        refreshAddresses();
    }

    public void refreshCategories() {
        // Same order as refreshAddresses: build, hand the callbacks to the load, then execute.
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(sameCityCategoryModel);
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                // Success also needs a list that is not empty; an empty or null list is skipped
                // without a toast, while a non-1 code shows the server message.
                if (sameCityCategoryModel.getCode() == 1) {
                    if (sameCityCategoryModel.getData() != null && !sameCityCategoryModel.getData().isEmpty())
                        onCategoriesLoaded(sameCityCategoryModel.getData());
                } else {
                    ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                    alertAction.init(sameCityCategoryModel.getMsg());
                    alertAction.build(null);
                    alertAction.execute();
                }
            }

        }, null);

        // The category query has the same fields as in getCategoryModel, so both entry points ask
        // for the same data.
        loadCategoryModel(
                getActivity(),
                ""
                        + cid
                        + "&type="
                        + type
                        + "&page="
                        + currentPage
                        + "&current-area="
                        + AppGlobals.cityName
                        + "&area="
                        + AppGlobals.localCity.getCityId()
                        + "&lng="
                        + AppGlobals.localCity.getLng()
                        + "&lat="
                        + AppGlobals.localCity.getLat(),
                "same_city_category",
                "",
                loadModelAction.getDone(),
                loadModelAction.getFailed()
        );

        loadModelAction.execute();
    }

    @Override
    void loadCategories() {
        refreshCategories();
    }

    public void refreshGroupShops() {
        // Unlike the other two refreshes, this one has its own failure handler, so the refresh
        // indicator stops in every outcome.
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(groupShopsListModel);
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                // Data is passed on without a null check; onShopsLoaded posts to the UI thread,
                // and the parent decides what to do with it.
                if (groupShopsListModel.getCode() == 1) {
                    onShopsLoaded(groupShopsListModel.getData());
                } else {
                    ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                    alertAction.init(groupShopsListModel.getMsg());
                    alertAction.build(null);
                    alertAction.execute();
                }
                // Runs after either branch, so the refresh indicator stops on success and on error
                // codes alike.
                finishRefresh();
            }

        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // On a failed load, a fixed error string is shown, and finishRefresh runs as that
                // toast's build runnable.
                ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                alertAction.init(R.string.toast_error_message);
                alertAction.build(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                    }
                });
                alertAction.execute();
            }
        });

        // The paging, sort and search fields are read now, so changes made before the next refresh
        // call change the next request.
        loadGroupShopsModel(
                getActivity(),
                ""
                        + cid
                        + "&type="
                        + type
                        + "&page="
                        + currentPage
                        + "&orderName="
                        + orderName
                        + "&orderType="
                        + orderType
                        + "&searchType="
                        + searchType
                        + "&searchData="
                        + searchData
                        + "&current-area="
                        + AppGlobals.cityName
                        + "&area="
                        + AppGlobals.localCity.getCityId()
                        + "&lng="
                        + AppGlobals.localCity.getLng()
                        + "&lat="
                        + AppGlobals.localCity.getLat(),
                "groupShopList",
                "",
                loadModelAction.getDone(),
                loadModelAction.getFailed()
        );

        // Starts the action after the load has been queued, as in the other refresh methods.
        loadModelAction.execute();
    }

    @Override
    void loadShops() {
        // Each shop load, including paging or re-sorting done by the parent through this hook,
        // goes through a full refresh with new callbacks.
        refreshGroupShops();
    }

    private void emptyHook() {

    }

    public void showAlertDialog() {
        // The anonymous Runnable is invoked right away with run, so the dialog is built on the
        // calling thread and must be called from the UI thread.
        new Runnable() {
            String message = "";
            String buttonText = "";

            @Override
            public void run() {
                AlertDialogActionHolder_ alertAction = AlertDialogActionHolder_.getInstance_(getActivity());
                alertAction.init();
                alertAction.message(message);
                // The dialog is set as not cancelable and given one positive button. build gets
                // null for every callback, so no listener is attached.
                alertAction.cancelable(false);
                alertAction.positiveButton(buttonText);
                alertAction.build(null, null, null, null, null, null, null);
                alertAction.execute();
            }

        }.run();
    }

    /**
     * Builds the fragment with its arguments already set, before any lifecycle method runs, so
     * injectArguments can read them in onCreate.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearGroupShopsListFragment> {

        @Override
        public NearGroupShopsListFragment build() {
            // Delegates to buildFragment; both return the same generated subclass.
            return buildFragment();
        }

        public NearGroupShopsListFragment buildFragment() {
            // The generated subclass is created instead of the parent, so the injection, view
            // binding and guards in this class apply.
            NearGroupShopsListFragment_ fragment_ = new NearGroupShopsListFragment_();
            // args is the Bundle kept by the base FragmentBuilder, so later with* calls on this
            // builder after build would change a Bundle the fragment already holds.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under ARG_KEY, which injectArguments reads back into cid.
         */
        public FragmentBuilder_ withKey(final String key) {
            args.putString(ARG_KEY, key);
            return this;
        }

        /**
         * Stored under ARG_TYPE; read back into type and sent as the type query parameter.
         */
        public FragmentBuilder_ withType(final String type) {
            args.putString(ARG_TYPE, type);
            return this;
        }

        /**
         * Stored under ARG_TITLE; read back into title.
         */
        public FragmentBuilder_ withTitle(final String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

    }

}
