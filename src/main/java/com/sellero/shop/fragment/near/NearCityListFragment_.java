/*
 * Adds view binding, background loading and UI-thread dispatch to NearCityListFragment. Creation
 * reads a string resource and starts loading the cached cities from the local database. Binding
 * happens once the view exists, and it also connects the search box. loadLocalCities uses that
 * cache when it is large enough and otherwise falls back to loadRemoteCities, which fetches the
 * city model from the server behind a progress dialog. Both paths end in onCitiesLoaded, which
 * posts showCityList to the UI thread to fill the adapters and index bar, save remote results
 * locally and resolve the current city id. cityListModel and localCityCache are written on
 * background threads and read by the UI code.
 */
package com.sellero.shop.fragment.near;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.NearCityListHeaderCurrentView;
import com.sellero.shop.db.bean.LocalCacheCityDbModel_;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.action.builtin.BackgroundThreadActionHolder_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class NearCityListFragment_ extends NearCityListFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while onCreate runs, so that onViewCreated can notify them
     * once views exist.
     */
    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
    private View contentView;
    /**
     * Starts as true, becomes false in onCreateView and true again in onDestroyView. Tasks posted
     * to the UI thread read it, and volatile makes a change made on one thread visible to those
     * tasks.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is switched to this fragment's helper, so
        // registerOnViewChangedListener in initFromBundle registers here. It is restored
        // afterwards so that other components created later register with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made outside
        // that window returns null rather than a stale view.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence, and the layout is inflated only when
        // it returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (contentView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            contentView = inflater.inflate(R.layout.fragment_near_city_list_layout, container, false);
        }
        viewDestroyed = false;
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every bound view lets the destroyed hierarchy be collected, and the flag set
        // last makes pending onCitiesLoaded tasks skip showCityList.
        this.contentView = null;
        toolbar = null;
        searchInput = null;
        cityRecyclerView = null;
        indexBar = null;
        sideBarHint = null;
        viewDestroyed = true;
    }

    /**
     * The bundle is ignored. getActivity must be non-null here, which holds during onCreate.
     */
    private void initFromBundle(Bundle bundle) {
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.progressMessage = resources.getString(R.string.progress_message);
        // Reset on every creation, so getCityListModel starts a new fetch the first time it is
        // called.
        this.cityListModel = null;
        if (localCityCache == null) {
            // The load is asynchronous: localCityCache is assigned later on a background thread
            // and stays null until then, and a non-null cache from an earlier creation is kept.
            loadLocalCityCache(getActivity(), "", "", "", null, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the finder, so lookups go through contentView.
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A missing id leaves the matching field null.
        toolbar = (Toolbar) finder.findViewById(R.id.toolbar);
        searchInput = (EditText) finder.findViewById(R.id.etSearch);
        cityRecyclerView = (RecyclerView) finder.findViewById(R.id.dataList);
        indexBar = (IndexBar) finder.findViewById(R.id.indexBar);
        sideBarHint = (TextView) finder.findViewById(R.id.tvSideBarHint);
        // The search field is looked up a second time as a TextView only to attach the watcher,
        // and only afterTextChanged forwards the text to onSearchTextChanged.
        TextView tvEtSearch = (TextView) finder.findViewById(R.id.etSearch);
        if (tvEtSearch != null) {
            tvEtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onSearchTextChanged(s);
                }
            });
        }
        // Runs after every field above is assigned, so initViews can use the bound views.
        initViews();
    }

    @Override
    void onCitiesLoaded(final boolean fromCache) {
        // The callers run on background threads, so the work is posted to the UI thread with no
        // delay. If the view has already been destroyed the result is dropped, because
        // showCityList would touch views that are now null.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                if (!viewDestroyed) {
                    showCityList(fromCache);
                }
            }
        }, 0L);
    }

    /**
     * Lazy but asynchronous: the first call starts fetchCityListModel and returns null at once,
     * and later calls return the model after the background task has assigned it.
     */
    public CityListModel_ getCityListModel() {
        if (cityListModel == null) {
            fetchCityListModel(getActivity(), "", "cityList", "", null, null);
        }
        return cityListModel;
    }

    @SuppressWarnings("unchecked")
    void fetchCityListModel(final Context context, final String rootClassName, final String className, final String methodName, final Runnable done, OnFailedRunnable failed) {
        // A no-op callback stands in for a missing one, so a failure with no callback has no
        // further effect.
        final OnFailedRunnable noNullFailed = (failed == null) ? new OnFailedRunnable() {
            public void run() {
            }
        } : failed;
        // The server call runs on the background executor, and done and the failure callback run
        // on that background thread too.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned and initialised before done runs, so the done callback
                    // sees the new model.
                    cityListModel = CityListModel_.getModel_(context, rootClassName, className, methodName,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    cityListModel.modelInit_(rootClassName, className, methodName);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (noNullFailed != null) {
                        noNullFailed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    void loadLocalCityCache(final Context context, final String rootClassName, final String className, final String methodName, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable noNullFailed = (failed == null) ? new OnFailedRunnable() {
            public void run() {
            }
        } : failed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    List<LocalCacheCityDbModel_> cityList = LocalCacheCityDbModel_.getModelList_(context, rootClassName, className, methodName,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, LocalDBModel.class}));

                    for (LocalCacheCityDbModel_ city : cityList) {
                        city.modelInit_(rootClassName, className, methodName);
                    }
                    // Locking on the fragment stops two concurrent loads from each creating a
                    // list, and from then on the list is the lock for its own contents.
                    synchronized (NearCityListFragment_.this) {
                        if (localCityCache == null) {
                            localCityCache = new LinkedList<>();

                        }
                    }

                    synchronized (localCityCache) {
                        // Clearing and refilling under the list's lock means a second load
                        // replaces the contents instead of appending. It also means showCityList's
                        // copy never sees a half-filled list.
                        localCityCache.clear();
                        localCityCache.addAll(cityList);
                    }

                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (noNullFailed != null) {
                        noNullFailed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    @Override
    public void onDelayedInit(@Nullable final Bundle savedInstanceState) {
        // Calls the superclass onDelayedInit on the UI thread 500 ms later rather than right away.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                NearCityListFragment_.super.onDelayedInit(savedInstanceState);
            }
        }, 500L);
    }

    private void onPrepare() {
    }

    /**
     * Shows a progress dialog, then reloads the local cache through a load-model action whose done
     * and failed callbacks are passed to loadLocalCityCache. Done closes the dialog and picks the
     * cache or the remote fetch. Failure shows an error toast and closes the dialog when the toast
     * action completes.
     */
    public void loadLocalCityList() {
        new Runnable() {
            Dialog dialog;
            List<CityListBean> beans;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(NearCityListFragment_.this.progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModelActionHolder_.init(NearCityListFragment_.this.localCityCache);
                        loadModelActionHolder_.build(new Runnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Use the local cache only when it holds a full city list, otherwise fetch remotely
                                if (localCityCache != null&&!localCityCache.isEmpty()&&localCityCache.size() >= 300) {
                                    // With 300 or more cached rows the cache is used, so 300 rows
                                    // take this path while 299 go to loadRemoteCities.
                                    BackgroundThreadActionHolder_ backgroundThreadActionHolder_ = BackgroundThreadActionHolder_.getInstance_(getActivity());
                                    backgroundThreadActionHolder_.init();
                                    backgroundThreadActionHolder_.build(new Runnable() {
                                        public void run() {
                                            // The copy is made under the list's lock, so a
                                            // concurrent loadLocalCityCache cannot clear the list
                                            // in the middle of the loop.
                                            synchronized (localCityCache) {
                                                beans = new ArrayList<>(localCityCache.size());
                                                for (LocalCacheCityDbModel_ city : localCityCache) {
                                                    CityListBean bean = new CityListBean();
                                                    bean.setCid(city.getCid());
                                                    bean.setName(city.getName());
                                                    beans.add(bean);
                                                }
                                            }
                                            cityListModel = CityListModel_.getInstance_(getContext());
                                            // Code 1 sends showCityList into its success branch,
                                            // and passing true to onCitiesLoaded marks the data as
                                            // coming from the cache, so it is not written back to
                                            // the database.
                                            cityListModel.setCode(1);
                                            cityListModel.setData(beans);
                                            onCitiesLoaded(true);
                                        }
                                    });
                                    backgroundThreadActionHolder_.execute();
                                } else {
                                    loadRemoteCities();

                                }
                            }
                        }, new OnFailedRunnable() {
                            public void run() {
                                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                toastActionHolder_.init(R.string.toast_error_message);
                                toastActionHolder_.build(new Runnable() {
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                toastActionHolder_.execute();
                            }
                        });
                        // The load is started with the holder's own callbacks before execute, so
                        // finishing the load triggers the done or failed runnable above.
                        loadLocalCityCache(getActivity(), "", "", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
                        loadModelActionHolder_.execute();
                    }
                }, null, null);
                // The dialog is stored before execute so that the callbacks, which run later, can
                // close it.
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void loadLocalCities() {
        loadLocalCityList();
    }

    /**
     * Same dialog and load-model chain as loadLocalCityList, but it fetches the server model. Its
     * done callback passes false to onCitiesLoaded, so the result gets saved to the local
     * database.
     */
    public void fetchCityListWithProgress() {
        new Runnable() {
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(NearCityListFragment_.this.progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModelActionHolder_.init(NearCityListFragment_.this.cityListModel);
                        loadModelActionHolder_.build(new Runnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                onCitiesLoaded(false);
                            }
                        }, new OnFailedRunnable() {
                            public void run() {
                                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                toastActionHolder_.init(R.string.toast_error_message);
                                toastActionHolder_.build(new Runnable() {
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                toastActionHolder_.execute();
                            }
                        });
                        // The fetch goes to the background executor, and its completion reaches
                        // the done or failed callback through the holder.
                        fetchCityListModel(getActivity(), "", "cityList", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
                        loadModelActionHolder_.execute();
                    }
                }, null, null);
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void loadRemoteCities() {
        fetchCityListWithProgress();
    }


    /**
     * Needs the UI thread, because it updates adapters and views, and needs a non-null
     * cityListModel. A code other than 1 only shows the model's message as a toast.
     */
    public void showCityList(final boolean fromCache) {
        new Runnable() {
            Dialog dialog;
            boolean hasCurrentCity;
            LocalCacheCityDbModel_ model;
            boolean skip = fromCache;

            @Override
            public void run() {
                if (NearCityListFragment_.this.cityListModel.getCode() == 1) {
                    NearCityListFragment_.this.cityBeans = NearCityListFragment_.this.cityListModel.getData();
                    NearCityListFragment_.this.searchHelper.setSourceData(NearCityListFragment_.this.cityBeans);
                    // Cities fetched remotely replace the local cache
                    if (!this.skip) {
                        ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(NearCityListFragment_.this.getActivity());
                        progressDialogActionHolder_.init();
                        progressDialogActionHolder_.message(NearCityListFragment_.this.progressMessage);
                        progressDialogActionHolder_.build(new Runnable() {
                            public void run() {
                                // Deletes every cached row and then saves one row per city inside
                                // a single ActiveAndroid transaction. Calling endTransaction in
                                // finally closes the transaction even when a save throws, and the
                                // inserts are committed only if setTransactionSuccessful was
                                // reached.
                                new Delete().from(LocalCacheCityDbModel_.class).execute();
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (CityListBean cityBean : NearCityListFragment_.this.cityBeans) {
                                        LocalCacheCityDbModel_ model = LocalCacheCityDbModel_.getInstance_(NearCityListFragment_.this.getContext());
                                        model.setCid(cityBean.getCid());
                                        model.setName(cityBean.getName());
                                        model.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();

                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }, null, null);
                        // The dialog is stored before execute so the database runnable can close
                        // it when it finishes.
                        dialog = progressDialogActionHolder_.dialog();
                        progressDialogActionHolder_.execute();
                    }
                    // The cities are sorted before they go to the adapter, so the list order
                    // matches the letters in the index bar and the suspension headers.
                    NearCityListFragment_.this.indexBar.getDataHelper().sortSourceDatas(NearCityListFragment_.this.cityBeans);
                    NearCityListFragment_.this.cityAdapter.setDatas(NearCityListFragment_.this.cityBeans);
                    NearCityListFragment_.this.headerWrapperAdapter.notifyDataSetChanged();
                    NearCityListFragment_.this.indexSourceData.addAll(NearCityListFragment_.this.cityBeans);
                    NearCityListFragment_.this.indexBar.setmSourceDatas(NearCityListFragment_.this.indexSourceData).invalidate();
                    NearCityListFragment_.this.suspensionDecoration.setmDatas(NearCityListFragment_.this.indexSourceData);
                    // When the global city id is empty, the first cached row whose name contains
                    // the global city name is matched with a LIKE query, and its cid becomes the
                    // id. For example, a stored name that includes the current city name supplies
                    // that row's cid; with no match the flag stays false.
                    this.hasCurrentCity = true;
                    if (TextUtils.isEmpty(AppGlobals.localCity.getCityId())) {
                        this.hasCurrentCity = false;
                        this.model = (LocalCacheCityDbModel_) new Select().from(LocalCacheCityDbModel_.class)
                                .where("name like ?", "%" + AppGlobals.localCity.getCityName() + "%").executeSingle();
                        if (this.model != null) {
                            this.hasCurrentCity = true;
                            AppGlobals.localCity.setCityId(this.model.getCid());
                        }
                    }
                    if (NearCityListFragment_.this.currentHeaderView instanceof NearCityListHeaderCurrentView) {
                        ((NearCityListHeaderCurrentView) NearCityListFragment_.this.currentHeaderView).setTvAddressSelectVisible(!this.hasCurrentCity ? 8 : 0);
                        return;
                    }
                    return;
                }
                // Reached only when the model's code is not 1, and it shows the model's own
                // message with no follow-up runnable.
                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(NearCityListFragment_.this.getActivity());
                toastActionHolder_.init(NearCityListFragment_.this.cityListModel.getMsg());
                toastActionHolder_.build((Runnable) null);
                toastActionHolder_.execute();
            }
        }.run();
    }

    /**
     * Builds NearCityListFragment_ instances carrying the builder's arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearCityListFragment> {
        /**
         * build and create both return a new NearCityListFragment_, so fragments from the builder
         * get this subclass's binding and loading behaviour.
         */
        @Override
        public NearCityListFragment build() {
            return create();
        }

        public NearCityListFragment create() {
            NearCityListFragment frag = new NearCityListFragment_();
            // The builder's arguments are set before the fragment is returned, so the fragment can
            // read them through getArguments once it is created.
            frag.setArguments(args);
            return frag;
        }
    }

}
