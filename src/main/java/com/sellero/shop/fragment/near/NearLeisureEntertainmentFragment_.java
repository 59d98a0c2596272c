/*
 * Fragment subclass that binds views, reads its arguments and loads two lists of nearby shops in
 * the background, then draws them on the UI thread. onCreate runs initialize, which reads
 * arguments, loads a resource string, creates the adapter and clears both models. onCreateView
 * sets rootView, and onViewCreated then makes the notifier call onViewChanged, which binds fields
 * and click listeners before calling setupViews. loadShops and loadGroupShops build a query suffix
 * from cid, type, selectedId, currentPage and the AppGlobals location, fetch the model on a worker
 * thread, and pass the result to render or toast callbacks. Render calls go through the UI thread
 * and are skipped while viewInactive is set, which onDestroyView turns on again after clearing the
 * view fields.
 */
package com.sellero.shop.fragment.near;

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
import com.sellero.shop.adapter.NearShopsListAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearGroupShopsListModel_;
import com.sellero.shop.rpc.NearShopsListModel_;
import com.sellero.shop.rpc.bean.NearGroupShopsBean;
import com.sellero.shop.rpc.bean.NearShopsListData;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "free_style")
public final class NearLeisureEntertainmentFragment_
        extends NearLeisureEntertainmentFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder's setters and readArguments use the same constants, so a value stored by a
     * setter is read back into its field.
     */
    public final static String ARG_TITLE = "title";
    public final static String ARG_PLACEHOLDER = "";
    public final static String ARG_TYPE = "type";

    /**
     * findViewById resolves against this view, so lookups fail with null before onCreateView and
     * after onDestroyView.
     */
    private View rootView;

    /**
     * Collects the listeners registered during initialize and calls them from onViewCreated.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    // True while the fragment has no view; tasks posted to the UI thread are skipped then.
    private volatile boolean viewInactive = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes registerOnViewChangedListener in initialize
        // register with viewHelper; the previous notifier is put back afterwards. initialize runs
        // before super.onCreate, so argument fields and the adapter are already set when the
        // parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public  View findViewById(int id) {
        // Returning null here, rather than failing, lets onViewChanged bind fields before a view
        // exists, leaving them null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority; this layout is inflated only when super returns null,
        // with attachToRoot false because the fragment manager attaches the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_near_leisure_entertainment_layout, container, false);
        }
        // From here on, posted render tasks are allowed to run.
        viewInactive = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are dropped together with the root, and onViewChanged binds them again
        // when a new view is created; setting viewInactive last makes any render task still queued
        // skip its work.
        rootView = null;

        NearLeisureEntertainmentFragment_.this.headerGrid=null;

        NearLeisureEntertainmentFragment_.this.functionGrid=null;

        NearLeisureEntertainmentFragment_.this.topBar=null;

        NearLeisureEntertainmentFragment_.this.locationText=null;

        NearLeisureEntertainmentFragment_.this.toolbar=null;

        NearLeisureEntertainmentFragment_.this.indicator=null;

        NearLeisureEntertainmentFragment_.this.swipeRefresh=null;

        NearLeisureEntertainmentFragment_.this.recyclerView=null;

        NearLeisureEntertainmentFragment_.this.categoryContainer=null;

        viewInactive = true;
    }

    private void initialize(Bundle savedInstanceState) {
        // The hosting activity supplies the resources for argKey and the context for the
        // preferences and the adapter.
        Resources resources_ = this.getActivity().getResources();
        urlConfig = new AppPrefs_(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        this.argKey =  resources_.getString(R.string.progress_message);
        this.shopAdapter = NearShopsListAdapter_.create(getActivity());
        // Both models start null, so the first getShopListModel or getGroupShopListModel call
        // starts a background load.
        shopListModel = null;
        groupShopListModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has set rootView, so the lookups in onViewChanged find the
        // inflated views.
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Creates a builder for NearLeisureEntertainmentFragment_ instances.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private TextView searchView;
    private ImageView refreshView;

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup goes through findViewById above, so an id missing from the layout leaves its
        // field null instead of throwing.
        this.headerGrid = (RectangleGridLayout)finder.findViewById(R.id.rglCategory);
        this.functionGrid = (RectangleGridLayout)finder.findViewById(R.id.rglGameCategory);
        this.topBar = (TextView)finder.findViewById(R.id.tvSearch);
        this.locationText = (TextView)finder.findViewById(R.id.tvAddress);
        this.toolbar=(Toolbar)finder.findViewById(R.id.toolbar);
        this.indicator=(MagicIndicator)finder.findViewById(R.id.magicIndicator);
        this.swipeRefresh=(SwipeRefreshLayoutFinal)finder.findViewById(R.id.srlf);
        this.recyclerView=(RecyclerViewFinal)finder.findViewById(R.id.recyclerView);
        this.categoryContainer=(AutoLinearLayout)finder.findViewById(R.id.all_small_title);
        ImageView imgRefresh=(ImageView)finder.findViewById(R.id.imgRefresh);

        // A click listener is attached only when the view was found, and searchView then refers to
        // the same view as topBar.
        View searchView_ = this.topBar;
        if (searchView_ != null) {
            this.searchView = ((TextView) searchView_);
            searchView_.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    openSearch();
                }

            });
        }
        View locationView_ = imgRefresh;
        if (locationView_ != null) {
            this.refreshView = ((ImageView) locationView_ );
            locationView_ .setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    updateLocation();
                }

            });
        }

        // setupViews runs after every field is bound, so it can use them.
        this.setupViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Each field is set only when its key is present; a missing key leaves the field's
            // current value unchanged.
            if (args.containsKey(ARG_TITLE)) {
                title = args.getString(ARG_TITLE);
            }
            if (args.containsKey(ARG_PLACEHOLDER)) {
                cid = args.getString(ARG_PLACEHOLDER);
            }
            if (args.containsKey(ARG_TYPE)) {
                type = args.getString(ARG_TYPE);
            }
        }
    }

    @Override
    void renderShops(final NearShopsListData shopList) {
        // The load callbacks run on a worker thread, so drawing is posted to the UI thread with
        // zero delay. If the view has been destroyed by the time the task runs, the task does
        // nothing.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                if (!viewInactive) {
                    NearLeisureEntertainmentFragment_.super.renderShops(shopList);
                }
            }

        }, 0L);
    }

    @Override
    void stopRefreshing() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                if (!viewInactive) {
                    NearLeisureEntertainmentFragment_.super.stopRefreshing();
                }
            }

        }, 0L);
    }

    @Override
    void clearShops() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                if (!viewInactive) {
                    NearLeisureEntertainmentFragment_.super.clearShops();
                }
            }

        }, 0L);
    }

    @Override
    void renderGroupShops(final NearGroupShopsBean groups) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                if (!viewInactive) {
                    NearLeisureEntertainmentFragment_.super.renderGroupShops(groups);
                }
            }

        }, 0L);
    }

    /**
     * If the model is null, this starts a background load and returns at once, so the first call
     * returns null; the worker thread assigns the field later.
     */
    public NearShopsListModel_ getShopListModel() {
        if (shopListModel == null) {
            // Example: with cid "12", type "3" and currentPage 1, the suffix starts
            // "12&type=3&v=2&page=1&current-area=" and is followed by the city name, the area id,
            // the longitude and the latitude.
            loadShopListModel((this.getActivity()), ""
                    + cid + "&type=" + type + "&v=2&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "shopList", "", null, null);
        }
        return shopListModel;
    }

    void loadShopListModel(final Context context, final String urlSuffix, final String method,
                           final String customBaseUrl, final Runnable done, OnFailedRunnable failed) {
        // When the caller passes no failure handler, a no-op one is used in its place.
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {

            public void run() {
                ;
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // getModel_ and then modelInit_ run on the worker thread, and done runs after
                    // both on that same thread. Any throwable from these steps, including one from
                    // done, goes to the failure handler.
                    shopListModel = NearShopsListModel_.getModel_(context, urlSuffix, method, customBaseUrl, Arrays.asList((Class[]) new Class[] { Annotation.class, ServerModel.class, Model.class}));
                    shopListModel.modelInit_(urlSuffix, method, customBaseUrl);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable exception) {
                    if (failed_ != null) {
                        failed_.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern as getShopListModel, but the suffix is built from selectedId with type
     * fixed to list.
     */
    public NearGroupShopsListModel_ getGroupShopListModel() {
        if (groupShopListModel == null) {
            loadGroupShopListModel((this.getActivity()), ""
                    + selectedId + "&type=list&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "groupShopList", "", null, null);
        }
        return groupShopListModel;
    }


    void loadGroupShopListModel(final Context context, final String urlSuffix, final String method, final
    String customBaseUrl, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = failed != null?failed:new OnFailedRunnable() {

            public void run() {
                ;
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    groupShopListModel = NearGroupShopsListModel_.getModel_(context, urlSuffix, method, customBaseUrl, Arrays.asList((Class[]) new Class[] { Annotation.class, ServerModel.class, Model.class}));
                    groupShopListModel.modelInit_(urlSuffix, method, customBaseUrl);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable exception) {
                    if (failed_ != null) {
                        failed_.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }

        });
    }

    /**
     * The order matters. The action is given the current model, which may still be null, and its
     * callbacks. The background load then receives the action's done and failed runnables, and the
     * action is executed last.
     */
    public void loadShopList() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(this.getActivity());
        action.init(shopListModel);
        action.build(new Runnable() {

            public void run() {
                // Refreshing stops first. A code of 1 with data renders the list, a code of 1
                // without data only stops refreshing, and any other code shows the server message
                // as a toast.
                stopRefreshing();
                if (shopListModel.getCode() == 1) {
                    if (shopListModel.getData() != null) {
                        renderShops(shopListModel.getData());
                    }
                } else {
                    ToastActionHolder_ action = ToastActionHolder_.getInstance_(NearLeisureEntertainmentFragment_.this.getActivity());
                    action.init(shopListModel.getMsg());
                    action.build(null);
                    action.execute();
                }
            }

        }, new OnFailedRunnable() {

            // On failure an error toast is shown, and stopRefreshing runs as that toast's build
            // callback.
            public void run() {
                ToastActionHolder_ action = ToastActionHolder_.getInstance_(NearLeisureEntertainmentFragment_.this.getActivity());
                action.init(R.string.toast_error_message);
                action.build(new Runnable() {

                    public void run() {
                        stopRefreshing();
                    }

                });
                action.execute();
            }

        });
        loadShopListModel((this.getActivity()), ""
                + cid + "&type=" + type + "&v=2&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "shopList", "", action.getDone(), action.getFailed());
        action.execute();
    }

    /**
     * The parent's loading entry point goes to the loader defined above.
     */
    @Override
    public void loadShops() {
        loadShopList();
    }

    private void unusedHook() {
    }

    /**
     * Same sequence as loadShopList, with two differences: a code of 1 renders even when the data
     * is null, and any other code clears the shop list before the toast. Here stopRefreshing runs
     * after either branch instead of first.
     */
    public void loadGroupShopList() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(this.getActivity());
        action.init(groupShopListModel);
        action.build(new Runnable() {

            public void run() {
                if (groupShopListModel.getCode() == 1) {
                    renderGroupShops(groupShopListModel.getData());
                } else {
                    clearShops();
                    ToastActionHolder_ action = ToastActionHolder_.getInstance_(NearLeisureEntertainmentFragment_.this.getActivity());
                    action.init(groupShopListModel.getMsg());
                    action.build(null);
                    action.execute();
                }
                stopRefreshing();
            }

        }, new OnFailedRunnable() {

            public void run() {
                ToastActionHolder_ action = ToastActionHolder_.getInstance_(NearLeisureEntertainmentFragment_.this.getActivity());
                action.init(R.string.toast_error_message);
                action.build(new Runnable() {

                    public void run() {
                        stopRefreshing();
                    }

                });
                action.execute();
            }

        });
        loadGroupShopListModel((this.getActivity()), ""
                + selectedId + "&type=list&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(), "groupShopList", "", action.getDone(), action.getFailed());
        action.execute();
    }

    /**
     * The parent's group-loading entry point goes to loadGroupShopList.
     */
    @Override
    public void loadGroupShops() {
        loadGroupShopList();
    }

    /**
     * The anonymous Runnable runs synchronously on the calling thread. It sets its message and
     * button fields, then configures an alert dialog action, builds it with all seven callbacks
     * null and executes it.
     */
    public void showAlertDialog() {
        new Runnable() {

            String message;
            String positiveButton;

            public void run() {
                message = "";
                positiveButton = "";
                AlertDialogActionHolder_ action = AlertDialogActionHolder_.getInstance_(NearLeisureEntertainmentFragment_.this.getActivity());
                action.init();
                action.message(message);
                action.positiveButton(positiveButton);
                action.build(null, null, null, null, null, null, null);
                action.execute();
            }

        }.run();
    }

    /**
     * The parent's not-open dialog hook goes to showAlertDialog.
     */
    @Override
    public void showNotOpenDialog() {
        showAlertDialog();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<NearLeisureEntertainmentFragment_.FragmentBuilder_, NearLeisureEntertainmentFragment> {
        @Override
        public NearLeisureEntertainmentFragment build() {
            // Building the generated subclass means the overrides in this class apply, and the
            // args bundle filled by the setters becomes the fragment's arguments, which
            // readArguments then reads in onCreate.
            NearLeisureEntertainmentFragment_ fragment_ = new NearLeisureEntertainmentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setTitle(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        /**
         * Stored under ARG_PLACEHOLDER, the same key that readArguments reads into cid.
         */
        public FragmentBuilder_ setPlaceholder(String placeholder) {
            args.putString(ARG_PLACEHOLDER, placeholder);
            return this;
        }

        public FragmentBuilder_ setType(String type) {
            args.putString(ARG_TYPE, type);
            return this;
        }

    }

}
