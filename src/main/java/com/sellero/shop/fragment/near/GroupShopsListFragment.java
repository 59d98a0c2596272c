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
import com.sellero.shop.adapter.NearShopsListAdapterImpl;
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
public final class GroupShopsListFragment extends NearGroupShopsListFragment
        implements HasViews, OnViewChangedListener {

    public static final String ARG_KEY = "";
    public static final String ARG_TYPE = "type";
    public static final String ARG_TITLE = "title";
    private View rootView_;
    private AutoLinearLayout categoryLayoutView;
    private AutoLinearLayout nearlyLayoutView;
    private AutoLinearLayout filterLayoutView;
    private TextView searchView;
    private TextView mapView;
    private ImageView refreshView;
    private final OnViewChangedNotifier viewHelper_ = new OnViewChangedNotifier();
    private volatile boolean viewsDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewHelper_);
        initHelpers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_near_group_shops_list_layout, container, false);
        }
        viewsDestroyed = false;
        return rootView_;
    }

    @Override
    public void onDestroyView() {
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
        filterLayout = null;
        categoryText = null;
        addressText = null;
        sortText = null;
        categoryCheck = null;
        addressCheck = null;
        sortCheck = null;
        viewsDestroyed = true;
    }

    private void initHelpers(Bundle savedInstanceState) {
        shopUrlConfig = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectArguments();
        this.nearShopsAdapter = NearShopsListAdapterImpl.create(getActivity());
        this.categoryModel = null;
        this.addressModel = null;
        this.shopsModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper_.notifyViewChanged((HasViews) this);
    }

    public static ListFragmentBuilder_ newBuilder() {
        return new ListFragmentBuilder_();
    }

    /**
     * Binds the inherited view fields and their click listeners once the view hierarchy is ready.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        headerView = ((TextView) hasViews.findViewById(R.id.tvSearch));
        locationText = ((TextView) hasViews.findViewById(R.id.tvAddress));
        refreshLayout = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView));
        emptyView = hasViews.findViewById(R.id.emptyView);
        categoryFilterLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.categoryLayout));
        addressFilterLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.nearlyLayout));
        filterLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.filterLayout));
        categoryText = ((TextView) hasViews.findViewById(R.id.tvCategory));
        addressText = ((TextView) hasViews.findViewById(R.id.tvNearly));
        sortText = ((TextView) hasViews.findViewById(R.id.tvFilter));
        categoryCheck = ((CheckBox) hasViews.findViewById(R.id.categoryCheckBox));
        addressCheck = ((CheckBox) hasViews.findViewById(R.id.nearlyCheckBox));
        sortCheck = ((CheckBox) hasViews.findViewById(R.id.filterCheckBox));
        TextView tvMap = (TextView) hasViews.findViewById(R.id.tvMap);
        ImageView imgRefresh = (ImageView) hasViews.findViewById(R.id.imgRefresh);
        if (categoryFilterLayout != null) {
            categoryLayoutView = categoryFilterLayout;
            categoryLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCategoryFilter();
                }
            });
        }
        if (addressFilterLayout != null) {
            nearlyLayoutView = addressFilterLayout;
            nearlyLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddressFilter();
                }
            });
        }

        if (filterLayout != null) {
            filterLayoutView = filterLayout;
            filterLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSortMenu();
                }
            });
        }
        if (headerView != null) {
            searchView = headerView;
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSearchClick();
                }
            });
        }
        if (tvMap != null) {
            mapView = tvMap;
            mapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMapClick();
                }
            });
        }
        if (imgRefresh != null) {
            refreshView = imgRefresh;
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefreshClick();
                }
            });
        }
        initViews();
    }

    /**
     * Copies the fragment arguments into the inherited fields.
     */
    private void injectArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ARG_KEY)) {
                categoryId = (args_.getString(ARG_KEY));
            }
            if (args_.containsKey(ARG_TYPE)) {
                viewType = (args_.getString(ARG_TYPE));
            }
            if (args_.containsKey(ARG_TITLE)) {
                categoryName = (args_.getString(ARG_TITLE));
            }
        }
    }

    @Override
    void applySort(final String sortKey, final String sortOrder, final String searchType) {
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
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewsDestroyed) {
                    return;
                }
                GroupShopsListFragment.super.onShopsLoaded(output);
            }
        }, 0L);
    }

    @Override
    void onListFinished() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewsDestroyed) {
                    return;
                }
                GroupShopsListFragment.super.onListFinished();
            }
        }, 0L);
    }

    @Override
    void onAlertRequested() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewsDestroyed) {
                    return;
                }
                GroupShopsListFragment.this.showAlertDialog();
            }
        }, 0L);
    }

    public SameCityGetCategoryListModel_ getCategoryModel() {
        if (categoryModel == null) {
            loadCategoryModel(
                    getActivity(),
                    ""
                            + categoryId
                            + "&type="
                            + viewType
                            + "&page="
                            + page +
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
        return categoryModel;
    }

    void loadCategoryModel(final Context context_,
                           final String url,
                           final String key,
                           final String queryId,
                           final Runnable done,
                           final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                  @Override
                  public void execute() {
                      try {
                          categoryModel = SameCityGetCategoryListModel_.getModel_(context_, url, key, queryId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                          categoryModel.modelInit_(url, key, queryId);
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
        if (addressModel == null) {
            loadAddressModel(
                    getActivity(),
                    ""
                            + categoryId
                            + "&page="
                            + page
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
        return addressModel;
    }

    void loadAddressModel(final Context context_,
                          final String url,
                          final String key,
                          final String queryId,
                          final Runnable done,
                          final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                  @Override
                  public void execute() {
                      try {
                          addressModel = SameCityGetAddressListModel_.getModel_(context_, url, key, queryId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                          addressModel.modelInit_(url, key, queryId);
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
        if (shopsModel == null) {
            loadGroupShopsModel(
                    getActivity(),
                    ""
                            + categoryId
                            + "&type="
                            + viewType
                            + "&page="
                            + page
                            + "&orderName="
                            + sortKey
                            + "&orderType="
                            + sortOrder
                            + "&searchType="
                            + searchType
                            + "&searchData="
                            + searchId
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
        return shopsModel;
    }

    void loadGroupShopsModel(final Context context_,
                             final String url,
                             final String key,
                             final String queryId,
                             final Runnable done,
                             final OnFailedRunnable failed) {
        final OnFailedRunnable failed_ = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                  @Override
                  public void execute() {
                      try {
                          shopsModel = NearGroupShopsListModel_.getModel_(context_, url, key, queryId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                          shopsModel.modelInit_(url, key, queryId);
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
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(addressModel);
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                if (addressModel.getCode() == 1) {
                    if (addressModel.getData() != null)
                        onAddressesLoaded(addressModel.getData());
                } else {
                    ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                    alertAction.init(addressModel.getMsg());
                    alertAction.build(null);
                    alertAction.execute();
                }
            }

        }, null);

        loadAddressModel(
                getActivity(),
                ""
                        + categoryId
                        + "&page="
                        + page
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

        loadModelAction.execute();
    }

    @Override
    public void onRefreshAddresses() {
        refreshAddresses();
    }

    public void refreshCategories() {
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(categoryModel);
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                if (categoryModel.getCode() == 1) {
                    if (categoryModel.getData() != null && !categoryModel.getData().isEmpty())
                        onCategoriesLoaded(categoryModel.getData());
                } else {
                    ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                    alertAction.init(categoryModel.getMsg());
                    alertAction.build(null);
                    alertAction.execute();
                }
            }

        }, null);

        loadCategoryModel(
                getActivity(),
                ""
                        + categoryId
                        + "&type="
                        + viewType
                        + "&page="
                        + page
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
    public void onRefreshCategories() {
        refreshCategories();
    }

    public void refreshGroupShops() {
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(shopsModel);
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                if (shopsModel.getCode() == 1) {
                    onShopsLoaded(shopsModel.getData());
                } else {
                    ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                    alertAction.init(shopsModel.getMsg());
                    alertAction.build(null);
                    alertAction.execute();
                }
                onListFinished();
            }

        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ alertAction = ToastActionHolder_.getInstance_(getActivity());
                alertAction.init(R.string.toast_error_message);
                alertAction.build(new Runnable() {
                    @Override
                    public void run() {
                        onListFinished();
                    }
                });
                alertAction.execute();
            }
        });

        loadGroupShopsModel(
                getActivity(),
                ""
                        + categoryId
                        + "&type="
                        + viewType
                        + "&page="
                        + page
                        + "&orderName="
                        + sortKey
                        + "&orderType="
                        + sortOrder
                        + "&searchType="
                        + searchType
                        + "&searchData="
                        + searchId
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

        loadModelAction.execute();
    }

    @Override
    public void onRefreshGroupShops() {
        refreshGroupShops();
    }

    private void emptyHook() {

    }

    public void showAlertDialog() {
        new Runnable() {
            String message = "";
            String buttonText = "";

            @Override
            public void run() {
                AlertDialogActionHolder_ alertAction = AlertDialogActionHolder_.getInstance_(getActivity());
                alertAction.init();
                alertAction.message(message);
                alertAction.cancelable(false);
                alertAction.positiveButton(buttonText);
                alertAction.build(null, null, null, null, null, null, null);
                alertAction.execute();
            }

        }.run();
    }

    public static class ListFragmentBuilder_ extends FragmentBuilder<ListFragmentBuilder_, NearGroupShopsListFragment> {

        @Override
        public NearGroupShopsListFragment build() {
            return buildFragment();
        }

        public NearGroupShopsListFragment buildFragment() {
            GroupShopsListFragment fragment_ = new GroupShopsListFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ListFragmentBuilder_ withKey(final String key) {
            args.putString(ARG_KEY, key);
            return this;
        }

        public ListFragmentBuilder_ withType(final String type) {
            args.putString(ARG_TYPE, type);
            return this;
        }

        public ListFragmentBuilder_ withTitle(final String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

    }

}
