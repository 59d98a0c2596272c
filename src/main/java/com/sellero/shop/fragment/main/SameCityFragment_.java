/*
 * Generated subclass that wires SameCityFragment to its layout and its server models. onCreate
 * runs initComponents (URL prefs, progress message, list adapter, cleared model fields) while
 * viewNotifier is the active notifier; onCreateView inflates the layout, and onViewCreated makes
 * the notifier call onViewChanged, which looks up views, attaches click listeners and calls
 * setupViews. Four load methods fetch the city list, page URLs, same-city data and banner on
 * BackgroundExecutor threads, each assigning its model field before running a done callback. The
 * action methods chain those loads with LoadModelActionHolder_, progress dialogs and toasts, and
 * viewDestroyed keeps callbacks posted to the UI thread away from a torn-down view.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeNearListAdapter2_;
import com.sellero.shop.db.bean.LocalCacheCityDbModel_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.SameCityDataModel_;
import com.sellero.shop.rpc.SameCityGetUrlModel_;
import com.sellero.shop.rpc.SameCityIndexBannerModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.sellero.shop.rpc.bean.SameCityData;
import com.sellero.shop.rpc.bean.SameCityPageUrlBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class SameCityFragment_ extends SameCityFragment implements
		HasViews, OnViewChangedListener {
	/**
	 * Collects the listeners registered while it is the active notifier during onCreate, and later
	 * tells them the views exist.
	 */
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	private View rootView;
	private ImageView moreImageView;
	private TextView addressView;
	private TextView searchView;
	// true while there is no view; UI callbacks are skipped then
	private volatile boolean viewDestroyed = true;

	/**
	 * Returns a new builder on each call; the fragment it creates is this generated subclass.
	 */
	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// viewNotifier is installed while initComponents runs so its
		// registerOnViewChangedListener(this) lands on this fragment's notifier, and the previous
		// notifier is put back afterwards. initComponents comes before super.onCreate so its
		// fields are already set when the superclass's onCreate runs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		initComponents(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Before onCreateView or after onDestroyView this gives null, so the lookups in
		// onViewChanged then yield null views.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// If the superclass supplies no view, the layout is inflated with attachToRoot false
		// because the fragment manager attaches the returned view itself.
		rootView = super.onCreateView(inflater, container, bundle);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_same_city_layout,
					container, false);
		}
		// Only from here on may the posted UI tasks touch views.
		viewDestroyed = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Dropping the view references lets the destroyed hierarchy be freed; setting
		// viewDestroyed makes any still pending onDataLoaded or stopRefreshing task skip its work.
		rootView = null;
		areaText = null;
        filterView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyView = null;
        menuButton = null;
		moreImageView = null;
		addressView = null;
		searchView = null;
		viewDestroyed = true;
	}

	private void initComponents(Bundle savedInstanceState) {
		// Needs an attached activity, which onCreate has; the resources are only read for the
		// progress message.
		Resources res_ = getActivity().getResources();

		urlCache = new AppPrefs_(getActivity());
		// Registers on whichever notifier is current, which onCreate arranges to be viewNotifier.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		progressMessage = res_.getString(R.string.progress_message);

		this.productAdapter = HomeNearListAdapter2_.create(getActivity());
        // Nulling the model fields makes each getter start a fresh load on first use.
        cityListModel = null;
        sameCityUrlModel = null;
        sameCityDataModel = null;
        bannerModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged on this fragment now that rootView can answer findViewById.
		viewNotifier.notifyViewChanged((HasViews) this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// menuButton, areaText and filterView are the base-class fields; moreImageView,
		// addressView and searchView end up holding the same objects for the listeners.
		areaText = (TextView) hasViews.findViewById(R.id.tvAddress);
        filterView = (TextView) hasViews.findViewById(R.id.tvSearch);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
        refreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        emptyView = hasViews.findViewById(R.id.emptyView);
        menuButton = (ImageView) hasViews.findViewById(R.id.imgMore);
        // Listeners are attached only to views that were found: imgMore calls onScanClick,
        // tvAddress calls onNearClick and tvSearch calls onSearchClick.
        if (menuButton != null) {
            moreImageView = (ImageView) menuButton;
            moreImageView.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    onScanClick();
                }
            });
        }
        if (areaText != null) {
            addressView = (TextView) areaText;
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    onNearClick();
                }
            });
        }
        if (filterView != null) {
            searchView = (TextView) filterView;
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    onSearchClick();
                }
            });
        }
        // Runs after every view field is assigned, so setupViews sees them all.
        setupViews();
	}

	@Override
	void onDataLoaded(final SameCityData data) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (!viewDestroyed) {
					SameCityFragment_.super.onDataLoaded(data);
				}
			}
		}, 0L);
	}

	@Override
	void stopRefreshing() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (!viewDestroyed) {
					SameCityFragment_.super.stopRefreshing();
				}
			}
		}, 0L);
	}

	/**
	 * Starts a background load only when the field is null and returns at once, before that task
	 * assigns the field, so the first call normally returns null. The key is empty and "cityList"
	 * goes in the orderBy_ slot.
	 */
	public CityListModel_ getCityListModel() {
		if (cityListModel == null) {
			loadCityList(getActivity(), "", "cityList", "", null, null);
		}

		return cityListModel;
	}

	/**
	 * Runs on a BackgroundExecutor thread: getModel_ is asked for the model with these arguments,
	 * modelInit_ prepares it, then onDone_ runs on that same thread. A null onFailed_ is replaced
	 * by an OnFailedRunnable with an empty run(), so errors are handed to that handler instead of
	 * the thread's default handler.
	 */
	void loadCityList(final Context context, final String modelKey_,
			final String orderBy_, final String query_,
			final Runnable onDone_,
			OnFailedRunnable onFailed_) {
		final OnFailedRunnable onFailed = onFailed_ != null ? onFailed_
				: new OnFailedRunnable() {
					@Override
					public void run() {
					}
				};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					cityListModel = CityListModel_
							.getModel_(
									context,
									modelKey_,
									orderBy_,
									query_,
									Arrays.asList(Annotation.class,
											ServerModel.class, Model.class));
					cityListModel.modelInit_(modelKey_, orderBy_, query_);

					if (onDone_ != null) {
						onDone_.run();
					}
				} catch (Throwable e) {
					if (onFailed != null) {
						onFailed.onFailed(e);
					} else {
						Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread
								.getDefaultUncaughtExceptionHandler();
						uncaughtExceptionHandler.uncaughtException(Thread
								.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Same lazy pattern as getCityListModel, with an empty key and "sameCityUrl" as the orderBy_
	 * argument; the immediate return is normally still null.
	 */
	public SameCityGetUrlModel_ getSameCityUrlModel() {
		if (sameCityUrlModel == null) {
			loadSameCityUrl(getActivity(), "", "sameCityUrl", "", null, null);
		}

		return sameCityUrlModel;
	}

	/**
	 * Same flow as loadCityList, for the page-URL model, including the empty default failure
	 * handler.
	 */
	void loadSameCityUrl(final Context context, final String modelKey_,
			final String orderBy_, final String query_,
			final Runnable onDone_,
			OnFailedRunnable onFailed_) {
		final OnFailedRunnable onFailed = onFailed_ != null ? onFailed_
				: new OnFailedRunnable() {
					@Override
					public void run() {
					}
				};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					sameCityUrlModel = SameCityGetUrlModel_
							.getModel_(
									context,
									modelKey_,
									orderBy_,
									query_,
									Arrays.asList(Annotation.class,
											ServerModel.class, Model.class));
					sameCityUrlModel.modelInit_(modelKey_, orderBy_, query_);

					if (onDone_ != null) {
						onDone_.run();
					}
				} catch (Throwable e) {
					if (onFailed != null) {
						onFailed.onFailed(e);
					} else {
						Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread
								.getDefaultUncaughtExceptionHandler();
						uncaughtExceptionHandler.uncaughtException(Thread
								.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Lazy like the other getters, but the query string is passed as the modelKey_ argument and
	 * "home" as orderBy_, built from the cid and current_page fields and the global city.
	 */
	public SameCityDataModel_ getSameCityDataModel() {
		if (sameCityDataModel == null) {
			// Values are joined without URL encoding. For example, cid "12", current_page 1, name "X",
			// lng 116.4 and lat 39.9 give "area=12&page=1&current-area=X&lng=116.4&lat=39.9".
			loadSameCityData(
					getActivity(),
					"area=" + cid + "&page=" + current_page + "&current-area="
							+ AppGlobals.cityName + "&lng="
							+ AppGlobals.localCity.getLng() + "&lat="
							+ AppGlobals.localCity.getLat(), "home", "", null,
					null);
		}

		return sameCityDataModel;
	}

	/**
	 * Same flow as loadCityList, for the same-city data model; onDone_ runs on the background
	 * thread.
	 */
	void loadSameCityData(final Context context, final String modelKey_,
			final String orderBy_, final String query_,
			final Runnable onDone_,
			OnFailedRunnable onFailed_) {
		final OnFailedRunnable onFailed = onFailed_ != null ? onFailed_
				: new OnFailedRunnable() {
					@Override
					public void run() {
					}
				};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					sameCityDataModel = SameCityDataModel_.getModel_(context,
							modelKey_, orderBy_, query_, Arrays.asList(
									Annotation.class, ServerModel.class,
									Model.class));
					sameCityDataModel.modelInit_(modelKey_, orderBy_, query_);

					if (onDone_ != null) {
						onDone_.run();
					}
				} catch (Throwable e) {
					if (onFailed != null) {
						onFailed.onFailed(e);
					} else {
						Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread
								.getDefaultUncaughtExceptionHandler();
						uncaughtExceptionHandler.uncaughtException(Thread
								.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Lazy like the other getters; the query is the modelKey_ argument and "homeBanner" the
	 * orderBy_.
	 */
	public SameCityIndexBannerModel_ getSameCityIndexBannerModel() {
		if (bannerModel == null) {
			// The banner query takes the area from localCity rather than the cid field, and
			// carries no page.
			loadSameCityIndexBanner(getActivity(), "area="
					+ AppGlobals.localCity.getCityId() + "&current-area="
					+ AppGlobals.cityName + "&lng="
					+ AppGlobals.localCity.getLng() + "&lat="
					+ AppGlobals.localCity.getLat(), "homeBanner", "", null,
					null);
		}

		return bannerModel;
	}

	/**
	 * Same flow as loadCityList, for the banner model.
	 */
	void loadSameCityIndexBanner(final Context context,
			final String modelKey_, final String orderBy_,
			final String query_, final Runnable onDone_,
			OnFailedRunnable onFailed_) {
		final OnFailedRunnable onFailed = onFailed_ != null ? onFailed_
				: new OnFailedRunnable() {
					@Override
					public void run() {
					}
				};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					bannerModel = SameCityIndexBannerModel_.getModel_(context,
							modelKey_, orderBy_, query_, Arrays.asList(
									Annotation.class, ServerModel.class,
									Model.class));
					bannerModel.modelInit_(modelKey_, orderBy_, query_);

					if (onDone_ != null) {
						onDone_.run();
					}
				} catch (Throwable e) {
					if (onFailed != null) {
						onFailed.onFailed(e);
					} else {
						Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread
								.getDefaultUncaughtExceptionHandler();
						uncaughtExceptionHandler.uncaughtException(Thread
								.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * The anonymous Runnable is run at once on the calling thread. The load holder is given its
	 * success and failure callbacks first, then loadSameCityUrl receives the holder's getDone()
	 * and getFailed() so the background load reports back to it, and finally the holder executes.
	 * arg.init receives the field as it is at this moment, which is null before the first load has
	 * assigned it.
	 */
	public void loadPageUrl() {
		new Runnable() {
			SameCityPageUrlBean pageUrlBean;

			@Override
			public void run() {
				LoadModelActionHolder_ arg = LoadModelActionHolder_
						.getInstance_(getActivity());
				arg.init(sameCityUrlModel);
				arg.build(new Runnable() {
					@Override
					public void run() {
						// Only code 1 with a non-null page URL object updates anything: pageUrl is
						// kept and its five URLs are written to the prefs. Any other code does
						// nothing, with no toast.
						if (sameCityUrlModel.getCode() == 1) {
							pageUrlBean = sameCityUrlModel.getData();

							if (pageUrlBean != null
									&& pageUrlBean.getPageUrl() != null) {
								pageUrl = pageUrlBean.getPageUrl();
								urlCache.allCategoryUrl().put(
										pageUrl.getAllCategory());
								urlCache.couponDetailUrl().put(
										pageUrl.getCouponDetail());
								urlCache.lifeOrderUrl().put(
										pageUrl.getLifeOrder());
								urlCache.productDetailUrl().put(
										pageUrl.getProductDetail());
								urlCache.shopDetailUrl().put(
										pageUrl.getShopDetail());
							}
						}
					}
				}, new OnFailedRunnable() {
					@Override
					public void run() {
						// A failed load shows the generic error toast; the cached URLs keep their
						// previous values.
						ToastActionHolder_ arg__ = ToastActionHolder_
								.getInstance_(getActivity());
						arg__.init(R.string.toast_error_message);
						arg__.build(null);
						arg__.execute();
					}
				});
				loadSameCityUrl(getActivity(), "", "sameCityUrl", "",
						arg.getDone(), arg.getFailed());
				arg.execute();
			}
		}.run();
	}

	/**
	 * Overrides the SameCityFragment method by delegating to loadPageUrl.
	 */
	@Override
	public void loadPageUrls() {
		loadPageUrl();
	}

	private void placeholder() {
	}

	/**
	 * A progress dialog is shown first and the banner load starts from its build callback.
	 * progressDialog is read from the holder after build but before execute, so the inner
	 * callbacks find it set when they dismiss it.
	 */
	public void loadBannerWithDialog() {
		new Runnable() {
			Dialog progressDialog;

			@Override
			public void run() {
				ProgressDialogActionHolder_ arg = ProgressDialogActionHolder_
						.getInstance_(getActivity());
				arg.init();
				arg.message(progressMessage);
				arg.build(new Runnable() {
					@Override
					public void run() {
						LoadModelActionHolder_ arg_ = LoadModelActionHolder_
								.getInstance_(getActivity());
						arg_.init(bannerModel);
						arg_.build(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}

								// Code 1 hands the banner data to headerView; other codes show the
								// server's message as a toast. The dialog is dismissed before
								// either.
								if (bannerModel.getCode() == 1) {
									headerView.showBanners(bannerModel
											.getData());
								} else {
									ToastActionHolder_ arg__ = ToastActionHolder_
											.getInstance_(getActivity());
									arg__.init(bannerModel.getMsg());
									arg__.build(null);
									arg__.execute();
								}
							}
						}, new OnFailedRunnable() {
							@Override
							public void run() {
								// On failure the dialog is dismissed from the error toast's
								// callback instead.
								ToastActionHolder_ arg__ = ToastActionHolder_
										.getInstance_(getActivity());
								arg__.init(R.string.toast_error_message);
								arg__.build(new Runnable() {
									@Override
									public void run() {
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
									}
								});
								arg__.execute();
							}
						});
						// Same query as getSameCityIndexBannerModel, rebuilt here so each call
						// reads the current globals.
						loadSameCityIndexBanner(
								getActivity(),
								"area=" + AppGlobals.localCity.getCityId()
										+ "&current-area=" + AppGlobals.cityName
										+ "&lng="
										+ AppGlobals.localCity.getLng()
										+ "&lat="
										+ AppGlobals.localCity.getLat(),
								"homeBanner", "", arg_.getDone(),
								arg_.getFailed());
						arg_.execute();
					}
				}, null, null);
				progressDialog = arg.dialog();
				arg.execute();
			}
		}.run();
	}

	/**
	 * Overrides the SameCityFragment method by delegating to loadBannerWithDialog.
	 */
	@Override
	public void loadBanners() {
		loadBannerWithDialog();
	}

	/**
	 * Reloads the city list under a progress dialog, replaces the locally cached cities with it,
	 * then picks a cached city whose name contains cityName. The Runnable's fields carry the
	 * keyword, list, dialog and match between its nested callbacks.
	 */
	public void selectCityByName(final String cityName) {
		new Runnable() {
			String cityKeyword = cityName;
            List<CityListBean> cityList;
            Dialog progressDialog;
			LocalCacheCityDbModel_ cityRecord;

			@Override
			public void run() {
				ProgressDialogActionHolder_ arg = ProgressDialogActionHolder_
						.getInstance_(getActivity());
				arg.init();
				arg.message(progressMessage);
				arg.build(new Runnable() {
					@Override
					public void run() {
						LoadModelActionHolder_ arg_ = LoadModelActionHolder_
								.getInstance_(getActivity());
						arg_.init(cityListModel);
						arg_.build(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}

								cityList = cityListModel.getData();
								// A null or empty list returns before the delete, so the earlier
								// cache survives.
								if (cityList == null || cityList.isEmpty()) {
									return;
								}

								(new Delete()).from(
										LocalCacheCityDbModel_.class).execute();

								// The old rows are deleted outside this transaction; the inserts
								// commit together, and if a save throws, endTransaction runs
								// without setTransactionSuccessful so the inserts are rolled back
								// while the delete stays.
								ActiveAndroid.beginTransaction();
								try {
									for (CityListBean item : cityList) {
										LocalCacheCityDbModel_ arg = LocalCacheCityDbModel_
												.getInstance_(getContext());
										arg.setCid(item.getCid());
										arg.setName(item.getName());
										arg.save();
									}

									ActiveAndroid.setTransactionSuccessful();
								} finally {
									ActiveAndroid.endTransaction();
								}

								// LIKE with % on both sides matches any name containing the
								// keyword, and executeSingle returns one row even when several
								// match; for example "An" matches every name containing "An". A
								// null keyword becomes the text "null" through string
								// concatenation.
								cityRecord = (LocalCacheCityDbModel_) (new Select())
										.from(LocalCacheCityDbModel_.class)
										.where("name like ?", "%" + cityKeyword + "%")
										.executeSingle();
								// Only a match changes anything: the row's cid is stored in both
								// AppGlobals.cityName and localCity, localCity is saved, and the
								// list is refreshed. No match leaves the globals unchanged.
								if (cityRecord != null) {
									AppGlobals.cityName = cityRecord.getCid();
									AppGlobals.localCity.setCityId(cityRecord
											.getCid());
									AppGlobals.localCity.save();
									refreshLayout.autoRefresh();
								}
							}
						}, new OnFailedRunnable() {
							@Override
							public void run() {
								ToastActionHolder_ arg__ = ToastActionHolder_
										.getInstance_(getActivity());
								arg__.init(R.string.toast_error_message);
								arg__.build(new Runnable() {
									@Override
									public void run() {
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
									}
								});
								arg__.execute();
							}
						});
						loadCityList(getActivity(), "", "cityList", "",
								arg_.getDone(), arg_.getFailed());
						arg_.execute();
					}
				}, null, null);
				progressDialog = arg.dialog();
				arg.execute();
			}
		}.run();
	}

	/**
	 * Overrides the SameCityFragment method by delegating to selectCityByName.
	 */
	@Override
	public void syncCityList(String cityName) {
		selectCityByName(cityName);
	}

	/**
	 * Stores cid first so this load and later getSameCityDataModel calls use it. As in
	 * loadPageUrl, the holder gets its callbacks before loadSameCityData is started with its
	 * getDone() and getFailed().
	 */
	public void loadDataForArea(final String cid) {
		this.cid = cid;

		LoadModelActionHolder_ arg = LoadModelActionHolder_
				.getInstance_(getActivity());
		arg.init(sameCityDataModel);
		arg.build(new Runnable() {
			@Override
			public void run() {
				// Code 1 passes the data on through onDataLoaded; other codes toast the server
				// message. stopRefreshing follows in both cases so the refresh indicator ends.
				if (sameCityDataModel.getCode() == 1) {
					onDataLoaded(sameCityDataModel
							.getData());
				} else {
					ToastActionHolder_ arg_ = ToastActionHolder_
							.getInstance_(getActivity());
					arg_.init(sameCityDataModel.getMsg());
					arg_.build(null);
					arg_.execute();
				}

				stopRefreshing();
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				// On failure the refresh indicator is stopped from the error toast's callback.
				ToastActionHolder_ arg_ = ToastActionHolder_
						.getInstance_(getActivity());
				arg_.init(R.string.toast_error_message);
				arg_.build(new Runnable() {
					@Override
					public void run() {
						stopRefreshing();
					}
				});
				arg_.execute();
			}
		});
		// current_page is read at this moment; for example cid "7" with current_page 2 sends
		// area=7&page=2 followed by the global city name and coordinates.
		loadSameCityData(getActivity(),
				"area=" + cid + "&page=" + current_page + "&current-area="
						+ AppGlobals.cityName + "&lng="
						+ AppGlobals.localCity.getLng() + "&lat="
						+ AppGlobals.localCity.getLat(), "home", "",
				arg.getDone(), arg.getFailed());
		arg.execute();
	}

	/**
	 * Overrides the SameCityFragment method by delegating to loadDataForArea.
	 */
	@Override
	public void loadSameCityData(String cid) {
		loadDataForArea(cid);
	}

	/**
	 * Builder for the generated fragment; build() and createFragment() give the same result.
	 */
	public static class FragmentBuilder_ extends
			FragmentBuilder {
		@Override
		public Object build() {
			return createFragment();
		}

		public SameCityFragment createFragment() {
			SameCityFragment_ fragment = new SameCityFragment_();
			// args is the bundle collected by FragmentBuilder, set on the fragment before it is
			// returned.
			fragment.setArguments(this.args);
			return fragment;
		}
	}
}
