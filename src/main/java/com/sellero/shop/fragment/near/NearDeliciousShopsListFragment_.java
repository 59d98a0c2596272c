/*
 * Fragment subclass that binds the near-shops screen, reads its arguments and runs four server
 * model loads in the background. onCreate calls initialize while viewFinder is the active
 * notifier, so this instance is registered for onViewChanged; onCreateView supplies the root view
 * and onViewCreated fires onViewChanged, which binds views, attaches click handlers and calls
 * setupViews. Each load or get method builds a query from cid, type, paging, sort and AppGlobals
 * location, and a start load task assigns the matching model field off the UI thread. UI callbacks
 * are skipped while viewDestroyed is true, and most are posted to the UI thread first.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.content.res.Resources;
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
import com.sellero.shop.adapter.NearShopsAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearGroupShopsListModel_;
import com.sellero.shop.rpc.NearShopsListModel_;
import com.sellero.shop.rpc.SameCityGetAddressListModel_;
import com.sellero.shop.rpc.SameCityGetCategoryListModel_;
import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.sellero.shop.rpc.bean.NearShopsListData;
import com.sellero.shop.rpc.bean.SameCityAddressDataBean;
import com.sellero.shop.rpc.bean.SameCityCategoryDateBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

@com.github.mzule.activityrouter.annotation.Router("delicious_shops_list")
public final class NearDeliciousShopsListFragment_
    extends NearDeliciousShopsListFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_'s with methods and readArguments, so a value set
     * through the builder is read back under the same key.
     */
    public final static String ARG_KEY = "";
    public final static String TYPE_KEY = "type";
    public final static String TITLE_KEY = "title";

    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById depends on it.
     */
    private View rootView;
    /**
     * categoryLayout, nearlyLayout, filterLayout, searchText, mapButton and refreshImage are set
     * only in onViewChanged, and only when the matching view was found; they hold the views that
     * carry click listeners.
     */
    private AutoLinearLayout categoryLayout;
    private AutoLinearLayout nearlyLayout;
    private AutoLinearLayout filterLayout;
    private TextView searchText;
    private TextView mapButton;
    private ImageView refreshImage;

    /**
     * Collects this instance as an OnViewChangedListener during initialize and later calls
     * onViewChanged from onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewFinder = new org.androidannotations.api.view.OnViewChangedNotifier();
    // true while no view is attached; UI callbacks are skipped then
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initialize registers on whatever notifier is current, so viewFinder is swapped in first
        // and the previous one restored afterward; without the swap, viewFinder would have no
        // listener and onViewChanged would not run from onViewCreated.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewFinder);
        // initialize runs before super.onCreate, so arguments, the adapter and the null models are
        // in place when the parent's onCreate runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // only succeed while a root view exists.
        return (rootView == null? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; the layout is inflated only when the parent
        // returns null, with attachToRoot false because the fragment manager attaches the returned
        // view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_near_delicious_shops_list_layout, container, false);
        }
        // Cleared here so UI callbacks from load results start running once a view exists.
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references along with the root view; viewDestroyed is set last so
        // later posted callbacks return early instead of touching these null fields.
        rootView = null;
        toolbar = null;
        headerView = null;
        locationText = null;
        headerGrid = null;
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        filterBar = null;
        categoryBar = null;
        sortBar = null;
        categoryLabel = null;
        addressLabel = null;
        sortLabel = null;
        categoryCheck = null;
        addressCheck = null;
        sortCheck = null;
        viewDestroyed = true;
    }

    private void initialize(Bundle savedInstanceState) {
        // Runs from onCreate, when the fragment is attached, so getActivity supplies the context
        // for resources, prefs and the adapter.
        Resources resources_ = getActivity().getResources();
        urlProvider = new AppPrefs_(getActivity());
        // Registers on the notifier installed by onCreate, which is viewFinder.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Arguments are read before any query can be built, since cid, type and title feed the
        // request strings.
        readArguments();
        // entityId holds the progress_message string resource, read once at creation.
        this.entityId = resources_.getString(R.string.progress_message);
        this.shopAdapter = NearShopsAdapter_.newInstance(getActivity());
        // Models start null so the first get model call triggers a background load; each start
        // load task later assigns its field.
        this.shopsModel = null;
        this.categoryModel = null;
        this.addressModel = null;
        this.groupShopsModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the finder, so lookups go through findViewById
        // and the rootView set in onCreateView.
        this.viewFinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each lookup returns null if the inflated layout lacks the id; the wiring below checks
        // for null before attaching listeners.
        this.toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        this.headerView = ((TextView) finder.findViewById(R.id.tvSearch));
        this.locationText = ((TextView) finder.findViewById(R.id.tvAddress));
        this.headerGrid = ((RectangleGridLayout) finder.findViewById(R.id.same_city_category_layout));
        this.refreshLayout = ((SwipeRefreshLayoutFinal) finder.findViewById(R.id.srlf));
        this.recyclerView = ((RecyclerViewFinal) finder.findViewById(R.id.recyclerView));
        this.emptyView = finder.findViewById(R.id.emptyView);
        // filterBar holds the categoryLayout view, categoryBar the nearlyLayout view and sortBar
        // the filterLayout view; the click handlers below follow this mapping.
        this.filterBar = ((AutoLinearLayout) finder.findViewById(R.id.categoryLayout));
        this.categoryBar = ((AutoLinearLayout) finder.findViewById(R.id.nearlyLayout));
        this.sortBar = ((AutoLinearLayout) finder.findViewById(R.id.filterLayout));
        this.categoryLabel = ((TextView) finder.findViewById(R.id.tvCategory));
        this.addressLabel = ((TextView) finder.findViewById(R.id.tvNearly));
        this.sortLabel = ((TextView) finder.findViewById(R.id.tvFilter));
        this.categoryCheck = ((CheckBox) finder.findViewById(R.id.categoryCheckBox));
        this.addressCheck = ((CheckBox) finder.findViewById(R.id.nearlyCheckBox));
        this.sortCheck = ((CheckBox) finder.findViewById(R.id.filterCheckBox));
        // mapView and refreshView are locals because only their click handlers need them;
        // mapButton and refreshImage keep them when found.
        TextView mapView;
        mapView = ((TextView) finder.findViewById(R.id.tvMap));
        ImageView refreshView;
        refreshView = ((ImageView) finder.findViewById(R.id.imgRefresh));
        // Tapping filterBar, the categoryLayout view, opens the category menu; a missing view
        // simply gets no handler.
        if (this.filterBar!= null) {
            this.categoryLayout = this.filterBar;
            this.categoryLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearDeliciousShopsListFragment_.this.openCategoryMenu();
                }

            });
        }
        // categoryBar, the nearlyLayout view, opens the address menu.
        if (this.categoryBar!= null) {
            this.nearlyLayout = this.categoryBar;
            this.nearlyLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearDeliciousShopsListFragment_.this.openAddressMenu();
                }

            });
        }
        // sortBar, the filterLayout view, opens the sort menu.
        if (this.sortBar!= null) {
            this.filterLayout= this.sortBar;
            this.filterLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearDeliciousShopsListFragment_.this.openSortMenu();
                }

            });
        }
        // The tvSearch view, bound as headerView, starts the search action.
        if (this.headerView!= null) {
            this.searchText= this.headerView;
            this.searchText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearDeliciousShopsListFragment_.this.onSearchClick();
                }

            });
        }
        if (mapView!= null) {
            this.mapButton= mapView;
            this.mapButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearDeliciousShopsListFragment_.this.openSameCityList();
                }

            });
        }
        if (refreshView!= null) {
            this.refreshImage = refreshView;
            this.refreshImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearDeliciousShopsListFragment_.this.refreshLocation();
                }

            });
        }
        // setupViews runs last, after every field is bound and every handler set, so it sees each
        // view either present or null.
        this.setupViews();
    }

    /**
     * A key is read only when present, so a missing key leaves cid, type or title unchanged; a key
     * present with a null value sets the field to null.
     */
    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ARG_KEY)) {
                this.cid = args_.getString(ARG_KEY);
            }
            if (args_.containsKey(TYPE_KEY)) {
                this.type = args_.getString(TYPE_KEY);
            }
            if (args_.containsKey(TITLE_KEY)) {
                this.title = args_.getString(TITLE_KEY);
            }
        }
    }

    /**
     * Unlike the methods further down, showAddresses, showCategories and setSort run on the
     * caller's thread; they only return early when no view is attached.
     */
    @Override
    void showAddresses(SameCityAddressDataBean addresses) {
        if (viewDestroyed) {
            return ;
        }
        super.showAddresses(addresses);
    }

    @Override
    void showCategories(List<SameCityCategoryDateBean> categories) {
        if (viewDestroyed) {
            return ;
        }
        super.showCategories(categories);
    }

    @Override
    void setSort(String sortKey, String sortOrder, String sortName) {
        if (viewDestroyed) {
            return ;
        }
        super.setSort(sortKey, sortOrder, sortName);
    }

    @Override
    void showShops(final NearGroupShopsBean datas) {
        // Posts to the UI thread with no delay; viewDestroyed is checked when the task runs, not
        // when it is posted, so a view destroyed in between is left alone.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (viewDestroyed) {
                    return ;
                }
                NearDeliciousShopsListFragment_.super.showShops(datas);
            }

        }, 0);
    }

    @Override
    void clearShops() {
        // clearShops, showHeaderCats and finishRefresh follow the same post-then-check pattern as
        // showShops.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (viewDestroyed) {
                    return ;
                }
                NearDeliciousShopsListFragment_.super.clearShops();
            }

        }, 0);
    }

    @Override
    void showHeaderCats(final NearShopsListData list) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (viewDestroyed) {
                    return ;
                }
                NearDeliciousShopsListFragment_.super.showHeaderCats(list);
            }

        }, 0);
    }

    @Override
    void finishRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (viewDestroyed) {
                    return ;
                }
                NearDeliciousShopsListFragment_.super.finishRefresh();
            }

        }, 0);
    }

    @Override
    void showNotOpenAlert() {
        // Shows the non-cancelable showErrorDialog rather than showAlertDialog, and only while a
        // view is attached.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (viewDestroyed) {
                    return ;
                }
                NearDeliciousShopsListFragment_.this.showErrorDialog();
            }

        }, 0);
    }

    /**
     * Returns the model if a load has finished; otherwise it starts a background load and returns
     * the field as it is now, which is null on the first call. A second call before the task
     * completes starts another load, because the field is still null.
     */
    public NearShopsListModel_ getShopListModel() {
        if (shopsModel == null) {
            // For cid 7, type food, orderName price, orderType asc and currentPage 1 the query
            // begins 7&type=food&orderName=price&orderType=asc&v=2&page=1 and ends with the area,
            // city id and coordinates from AppGlobals; a null field is written as null.
            startShopListLoad(getActivity(), "" + cid + "&type=" + type + "&orderName=" + orderName + "&orderType=" + orderType + "&v=2" + "&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "shopList", "", null, null);
        }
        return shopsModel;
    }

    /**
     * p1 is the query, p2 the request name and p3 the extra argument handed to getModel_ and
     * modelInit_; done and failed may be null, and a null failed becomes an empty handler.
     */
    void startShopListLoad(final Context context, final String p1, final String p2, final String p3, Runnable done, OnFailedRunnable failed) {
        OnFailedRunnable failed_ = (failed == null) ? new OnFailedRunnable() {
            public void run() {
            }
        }
        : failed;
        // Final copies let the anonymous task capture the handlers.
        final OnFailedRunnable failed_copy = failed_;
        final Runnable done_copy = done;
        // The fetch runs on a background thread, so the model field is written there and done or
        // failed is called on that thread as well.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // done runs only if both getModel_ and modelInit_ return; any Throwable from
                    // either, errors included, goes to the failure handler instead.
                    shopsModel = NearShopsListModel_.getModel_(context, p1, p2, p3, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    shopsModel.modelInit_(p1, p2, p3);
                    if (done_copy!= null) {
                        done_copy.run();
                    }
                } catch (Throwable failed_copy_) {
                    if (failed_copy!= null) {
                        failed_copy.onFailed(failed_copy_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failed_copy_);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern as getShopListModel, with a query of cid, type, page and location but no
     * sort fields.
     */
    public SameCityGetCategoryListModel_ getCategoryListModel() {
        if (categoryModel == null) {
            startCategoryLoad(getActivity(), "" + cid + "&type=" + type + "&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "same_city_category", "", null, null);
        }
        return categoryModel;
    }

    /**
     * Same flow as startShopListLoad, writing categoryModel.
     */
    void startCategoryLoad(final Context context, final String p1, final String p2, final String p3, Runnable done, OnFailedRunnable failed) {
        OnFailedRunnable failed_ = (failed == null) ? new OnFailedRunnable() {
            public void run() {
            }
        }
        : failed;
        final OnFailedRunnable failed_copy = failed_;
        final Runnable done_copy = done;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    categoryModel = SameCityGetCategoryListModel_.getModel_(context, p1, p2, p3, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    categoryModel.modelInit_(p1, p2, p3);
                    if (done_copy!= null) {
                        done_copy.run();
                    }
                } catch (Throwable failed_copy_) {
                    if (failed_copy!= null) {
                        failed_copy.onFailed(failed_copy_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failed_copy_);
                    }
                }
            }

        });
    }

    /**
     * The address query carries cid, page and location only, with no type or sort.
     */
    public SameCityGetAddressListModel_ getAddressListModel() {
        if (addressModel == null) {
            startAddressLoad(getActivity(), "" + cid + "&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "same_city_address", "", null, null);
        }
        return addressModel;
    }

    void startAddressLoad(final Context context, final String p1, final String p2, final String p3, Runnable done, OnFailedRunnable failed) {
        OnFailedRunnable failed_ = (failed == null) ? new OnFailedRunnable() {
            public void run() {
            }
        }
        : failed;
        final OnFailedRunnable failed_copy = failed_;
        final Runnable done_copy = done;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    addressModel = SameCityGetAddressListModel_.getModel_(context, p1, p2, p3, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    addressModel.modelInit_(p1, p2, p3);
                    if (done_copy!= null) {
                        done_copy.run();
                    }
                } catch (Throwable failed_copy_) {
                    if (failed_copy!= null) {
                        failed_copy.onFailed(failed_copy_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failed_copy_);
                    }
                }
            }

        });
    }

    /**
     * The group list query fixes type to list and adds search type and data to the sort and paging
     * fields.
     */
    public NearGroupShopsListModel_ getGroupShopsModel() {
        if (groupShopsModel == null) {
            startGroupShopsLoad(getActivity(), "" + cid + "&type=list" + "&page=" + currentPage + "&orderName=" + orderName + "&orderType=" + orderType + "&searchType=" + searchType + "&searchData=" + searchData + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "groupShopList", "", null, null);
        }
        return groupShopsModel;
    }

    void startGroupShopsLoad(final Context context, final String p1, final String p2, final String p3, Runnable done, OnFailedRunnable failed) {
        OnFailedRunnable failed_ = (failed == null) ? new OnFailedRunnable() {
            public void run() {
            }
        }
        : failed;
        final OnFailedRunnable failed_copy = failed_;
        final Runnable done_copy = done;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    groupShopsModel = NearGroupShopsListModel_.getModel_(context, p1, p2, p3, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    groupShopsModel.modelInit_(p1, p2, p3);
                    if (done_copy!= null) {
                        done_copy.run();
                    }
                } catch (Throwable failed_copy_) {
                    if (failed_copy!= null) {
                        failed_copy.onFailed(failed_copy_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failed_copy_);
                    }
                }
            }

        });
    }

    /**
     * Loads addresses through LoadModelActionHolder_: build registers the result handlers, the
     * holder's done and failed runnables are handed to startAddressLoad so the background task
     * calls them, and execute is called last. init receives addressModel as it is now, possibly
     * null.
     */
    public void loadAddressList() {
        LoadModelActionHolder_ actionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        actionHolder_.init(addressModel);
        actionHolder_.build(new Runnable() {


            @Override
            public void run() {
                // Code 1 counts as success; a success with null data shows nothing, and any other
                // code shows the server's message as a toast.
                if (addressModel.getCode() == 1) {
                    if (addressModel.getData()!= null) {
                        showAddresses(addressModel.getData());
                    }
                } else {
                    ToastActionHolder_ actionHolder_;
                    actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                    actionHolder_.init(addressModel.getMsg());
                    actionHolder_.build(null);
                    actionHolder_.execute();
                }
            }

        }, new OnFailedRunnable() {


            @Override
            public void run() {
                // The load threw, so a generic error toast is shown instead of a server message.
                ToastActionHolder_ actionHolder_;
                actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                actionHolder_.init(R.string.toast_error_message);
                actionHolder_.build(null);
                actionHolder_.execute();
            }

        });
        // The query is rebuilt from the current cid, page and location, so changing currentPage
        // before calling this requests another page.
        startAddressLoad(getActivity(), "" + cid + "&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "same_city_address", "", actionHolder_.getDone(), actionHolder_.getFailed());
        actionHolder_.execute();
    }

    @Override
    public void loadAddresses() {
        loadAddressList();
    }

    private void resetState() {
    }

    /**
     * Same flow as loadAddressList for categories; a code 1 result with data goes to
     * showCategories.
     */
    public void loadCategoryList() {
        LoadModelActionHolder_ actionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        actionHolder_.init(categoryModel);
        actionHolder_.build(new Runnable() {


            @Override
            public void run() {
                if (categoryModel.getCode() == 1) {
                    if (categoryModel.getData()!= null) {
                        showCategories(categoryModel.getData());
                    }
                } else {
                    ToastActionHolder_ actionHolder_;
                    actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                    actionHolder_.init(categoryModel.getMsg());
                    actionHolder_.build(null);
                    actionHolder_.execute();
                }
            }

        }, new OnFailedRunnable() {


            @Override
            public void run() {
                ToastActionHolder_ actionHolder_;
                actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                actionHolder_.init(R.string.toast_error_message);
                actionHolder_.build(null);
                actionHolder_.execute();
            }

        });
        startCategoryLoad(getActivity(), "" + cid + "&type=" + type + "&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "same_city_category", "", actionHolder_.getDone(), actionHolder_.getFailed());
        actionHolder_.execute();
    }

    @Override
    public void loadCategories() {
        loadCategoryList();
    }

    /**
     * The anonymous Runnable runs at once on the calling thread; unlike showErrorDialog it never
     * calls cancelable.
     */
    public void showAlertDialog() {
        new Runnable() {
            String message, positiveText ;

            @Override
            public void run() {
                this.message = "";
                this.positiveText = "";
                AlertDialogActionHolder_ actionHolder_;
                actionHolder_ = AlertDialogActionHolder_.getInstance_(getActivity());
                actionHolder_.init();
                actionHolder_.message(this.message);
                actionHolder_.positiveButton(this.positiveText);
                actionHolder_.build(null, null, null, null, null, null, null);
                actionHolder_.execute();
            }
        }.run()
        ;
    }

    @Override
    public void showNotOpenDialog() {
        showAlertDialog();
    }

    /**
     * Group shops load: every path ends in finishRefresh, either after handling the result or from
     * the error toast's build runnable. A non-1 code clears the list before the message toast,
     * while a thrown error leaves the shown shops in place.
     */
    public void loadGroupShops() {
        LoadModelActionHolder_ actionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        actionHolder_.init(groupShopsModel);
        actionHolder_.build(new Runnable() {


            @Override
            public void run() {
                if (groupShopsModel.getCode() == 1) {
                    if (groupShopsModel.getData()!= null) {
                        showShops(groupShopsModel.getData());
                    }
                } else {
                    clearShops();
                    ToastActionHolder_ actionHolder_;
                    actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                    actionHolder_.init(groupShopsModel.getMsg());
                    actionHolder_.build(null);
                    actionHolder_.execute();
                }
                // Placed after both branches so finishRefresh runs whether or not the code was 1.
                finishRefresh();
            }

        }, new OnFailedRunnable() {


            @Override
            public void run() {
                ToastActionHolder_ actionHolder_;
                actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                actionHolder_.init(R.string.toast_error_message);
                // Here finishRefresh is passed as the toast's build runnable rather than called
                // directly.
                actionHolder_.build(new Runnable() {


                    @Override
                    public void run() {
                        finishRefresh();
                    }

                });
                actionHolder_.execute();
            }

        });
        // The query holds searchType and searchData, so a search is applied by setting those
        // fields before calling this.
        startGroupShopsLoad(getActivity(), "" + cid + "&type=list" + "&page=" + currentPage + "&orderName=" + orderName + "&orderType=" + orderType + "&searchType=" + searchType + "&searchData=" + searchData + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "groupShopList", "", actionHolder_.getDone(), actionHolder_.getFailed());
        actionHolder_.execute();
    }

    @Override
    public void loadShops() {
        loadGroupShops();
    }

    /**
     * Header data load: success with data goes to showHeaderCats and clears firstLoad, so
     * firstLoad stays true after a failure, a non-1 code or null data. A thrown error only ends
     * the refresh, with no toast.
     */
    public void loadShopList() {
        LoadModelActionHolder_ actionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
        actionHolder_.init(shopsModel);
        actionHolder_.build(new Runnable() {


            @Override
            public void run() {
                if (shopsModel.getCode() == 1) {
                    if (shopsModel.getData()!= null) {
                        showHeaderCats(shopsModel.getData());
                        firstLoad = false;
                    }
                } else {
                    clearShops();
                    ToastActionHolder_ actionHolder_;
                    actionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                    actionHolder_.init(shopsModel.getMsg());
                    actionHolder_.build(null);
                    actionHolder_.execute();
                }
                finishRefresh();
            }

        }, new OnFailedRunnable() {


            @Override
            public void run() {
                finishRefresh();
            }

        });
        startShopListLoad(getActivity(), "" + cid + "&type=" + type + "&orderName=" + orderName + "&orderType=" + orderType + "&v=2" + "&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "shopList", "", actionHolder_.getDone(), actionHolder_.getFailed());
        actionHolder_.execute();
    }

    @Override
    public void loadNearShops() {
        loadShopList();
    }

    /**
     * Differs from showAlertDialog only by cancelable(false); showNotOpenAlert displays this one.
     */
    public void showErrorDialog() {
        new Runnable() {
            String message, positiveText ;

            @Override
            public void run() {
                this.message = "";
                this.positiveText = "";
                AlertDialogActionHolder_ actionHolder_;
                actionHolder_ = AlertDialogActionHolder_.getInstance_(getActivity());
                actionHolder_.init();
                actionHolder_.message(this.message);
                actionHolder_.cancelable(false);
                actionHolder_.positiveButton(this.positiveText);
                actionHolder_.build(null, null, null, null, null, null, null);
                actionHolder_.execute();
            }
        }.run()
        ;
    }

    /**
     * Builds the fragment from an arguments bundle; each with method writes one key, so calling
     * one twice keeps only the last value, and build hands that bundle to a new fragment on every
     * call.
     */
    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, NearDeliciousShopsListFragment>
    {

        public NearDeliciousShopsListFragment build() {
            NearDeliciousShopsListFragment_ fragment = new NearDeliciousShopsListFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public NearDeliciousShopsListFragment_.FragmentBuilder_ withKey(String key) {
            this.args.putString(ARG_KEY, key);
            return this;
        }

        public NearDeliciousShopsListFragment_.FragmentBuilder_ withType(String type) {
            this.args.putString(TYPE_KEY, type);
            return this;
        }

        public NearDeliciousShopsListFragment_.FragmentBuilder_ withTitle(String title) {
            this.args.putString(TITLE_KEY, title);
            return this;
        }

    }

}
