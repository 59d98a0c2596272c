/*
 * Supplies the view lookup, argument reading and network loading for NearLifeServiceFragment
 * through the AndroidAnnotations view-notifier mechanism. onCreate makes this fragment's notifier
 * current so that init can register the fragment and read its arguments. onViewCreated then
 * triggers onViewChanged, which looks up every view field, wires the search and refresh clicks,
 * and calls initView. Each load builds a LoadModelActionHolder_ and starts a background fetch
 * whose success or failure drives the holder's callbacks. The bind and finish overrides post their
 * work to the UI thread and drop it once the view is destroyed. FragmentBuilder_ creates instances
 * whose arguments use the same Bundle keys that injectFragmentArguments reads.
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers the fragment with the activityrouter library under the route name "life_service".
 */
@com.github.mzule.activityrouter.annotation.Router("life_service")
public final class NearLiveServiceFragment extends NearLifeServiceFragment implements HasViews, OnViewChangedListener {

	/**
	 * Bundle key under which the builder's extraKey() stores extraKey and injectFragmentArguments
	 * reads it back.
	 */
	public static final String EXTRA_KEY_ARG = "title";

	public static final String EXTRA_TITLE_ARG = "";

	/**
	 * Bundle key for selectedTab, which the shop list query sends as its type= parameter.
	 */
	public static final String SELECTED_TAB_ARG = "type";

	/**
	 * Root of the fragment's view; findViewById searches only inside it, so lookups return null
	 * before onCreateView and after onDestroyView.
	 */
	private View contentView;

	/**
	 * Same object as functionTime5, kept once its click listener opens the search.
	 */
	private TextView searchView;

	/**
	 * Same object as functionImage5, kept once its click listener triggers updateLocation.
	 */
	private ImageView refreshView;

	/**
	 * Made the current static notifier only for the duration of onCreate, so that init's
	 * registerOnViewChangedListener attaches this fragment to it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	// true while no view exists; posted UI updates are skipped then
	private volatile boolean viewsPending = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier it displaces, and that one is restored afterwards;
		// init must run in between, or the registration would go to the wrong notifier and
		// onViewChanged would never be called.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// While contentView is null every lookup yields null, and the casts in onViewChanged
		// accept null, so view fields are simply left null.
		return contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated here only when the superclass returns no view; attachToRoot is
		// false because the fragment manager adds the view to the container.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_near_live_service_layout, container, false);
		}
		// From now on UI tasks posted by the bind and finish overrides are allowed to run.
		viewsPending = false;
		return contentView;
	}

	@Override
	public void onDestroyView() {
		// Nulling every view field releases the destroyed hierarchy, and setting viewsPending
		// makes any UI task still queued skip its work instead of touching missing views.
		super.onDestroyView();
		contentView = null;
		headerGrid = null;
		functionLayout1 = null;
		functionLayout2 = null;
		functionLayout3 = null;
		functionLayout4 = null;
		functionLayout5 = null;
		functionRow1 = null;
		functionRow2 = null;
		functionImage1 = null;
		functionImage2 = null;
		functionImage3 = null;
		functionImage4 = null;
		functionImage5 = null;
		functionName1 = null;
		functionTime1 = null;
		functionName2 = null;
		functionTime2 = null;
		functionName3 = null;
		functionTime3 = null;
		functionName4 = null;
		functionTime4 = null;
		functionTime5 = null;
		locationText = null;
		toolbar = null;
		magicIndicator = null;
		swipeRefresh = null;
		recyclerView = null;
		viewsPending = true;
	}

	/**
	 * Runs before super.onCreate, while the fragment is already attached, so getActivity is
	 * available for prefs, resources and the adapter.
	 */
	private void init(Bundle savedInstanceState) {
		Resources resources = getActivity().getResources();
		appPrefs = new AppPrefs_(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments();
		cityId = resources.getString(R.string.progress_message);
		shopAdapter = NearShopsListAdapter_.create(getActivity());
		// Both models start null, so the first getShopListModel or getGroupShopListModel call
		// starts a fetch.
		nearShopsModel = null;
		nearGroupShopsModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// notifyViewChanged calls onViewChanged with this fragment as the HasViews, so lookups go
		// through the findViewById override above.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null for any id missing from the inflated layout, and the null checks
		// below keep such views without listeners.
		headerGrid = (RectangleGridLayout) hasViews.findViewById(R.id.rglCategory);
		functionLayout1 = (AutoLinearLayout) hasViews.findViewById(R.id.allOne);
		functionLayout2 = (AutoLinearLayout) hasViews.findViewById(R.id.allTwo);
		functionLayout3 = (AutoLinearLayout) hasViews.findViewById(R.id.allThree);
		functionLayout4 = (AutoLinearLayout) hasViews.findViewById(R.id.allFour);
		functionLayout5 = (AutoLinearLayout) hasViews.findViewById(R.id.all_small_title);
		functionRow1 = (AutoLinearLayout) hasViews.findViewById(R.id.all_small_cats);
		functionRow2 = (AutoLinearLayout) hasViews.findViewById(R.id.all_little_title);
		functionImage1 = (ImageView) hasViews.findViewById(R.id.imgOne);
		functionImage2 = (ImageView) hasViews.findViewById(R.id.imgTwo);
		functionImage3 = (ImageView) hasViews.findViewById(R.id.imgThree);
		functionImage4 = (ImageView) hasViews.findViewById(R.id.imgFour);
		functionImage5 = (ImageView) hasViews.findViewById(R.id.imgRefresh);
		functionName1 = (TextView) hasViews.findViewById(R.id.tvOne);
		functionTime1 = (TextView) hasViews.findViewById(R.id.tvTimeOne);
		functionName2 = (TextView) hasViews.findViewById(R.id.tvTwo);
		functionTime2 = (TextView) hasViews.findViewById(R.id.tvTimeTwo);
		functionName3 = (TextView) hasViews.findViewById(R.id.tvThree);
		functionTime3 = (TextView) hasViews.findViewById(R.id.tvTimeThree);
		functionName4 = (TextView) hasViews.findViewById(R.id.tvFour);
		functionTime4 = (TextView) hasViews.findViewById(R.id.tvTimeFour);
		functionTime5 = (TextView) hasViews.findViewById(R.id.tvSearch);
		locationText = (TextView) hasViews.findViewById(R.id.tvAddress);
		toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
		magicIndicator = (MagicIndicator) hasViews.findViewById(R.id.magicIndicator);
		swipeRefresh = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
		recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
		// Clicks on tvSearch open the search and clicks on imgRefresh refresh the location.
		if (functionTime5 != null) {
			searchView = functionTime5;
			searchView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NearLiveServiceFragment.this.onSearchClick();
				}
			});
		}
		if (functionImage5 != null) {
			refreshView = functionImage5;
			refreshView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NearLiveServiceFragment.this.updateLocation();
				}
			});
		}
		// Called last because it can rely on every view field assigned above.
		initView();
	}

	/**
	 * Only keys that are present overwrite their fields, so missing keys keep earlier values, and
	 * null arguments change nothing.
	 */
	private void injectFragmentArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(EXTRA_KEY_ARG)) {
				extraKey = args.getString(EXTRA_KEY_ARG);
			}
			if (args.containsKey(EXTRA_TITLE_ARG)) {
				extraTitle = args.getString(EXTRA_TITLE_ARG);
			}
			if (args.containsKey(SELECTED_TAB_ARG)) {
				selectedTab = args.getString(SELECTED_TAB_ARG);
			}
		}
	}

	@Override
	void bindShopsData(final NearShopsListData data) {
		// May be reached from a load callback off the UI thread; the zero-delay task moves the
		// superclass call onto the UI thread and is dropped if the view has been destroyed by the
		// time it runs.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (!NearLiveServiceFragment.this.viewsPending) {
					NearLiveServiceFragment.super.bindShopsData(data);
				}
			}
		}, 0L);
	}

	@Override
	void finishLoading() {
		// Posted and guarded for the same reason as bindShopsData, so the loading indicator is
		// never stopped on a destroyed view.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (!NearLiveServiceFragment.this.viewsPending) {
					NearLiveServiceFragment.super.finishLoading();
				}
			}
		}, 0L);
	}

	@Override
	void clearGroupShops() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (!NearLiveServiceFragment.this.viewsPending) {
					NearLiveServiceFragment.super.clearGroupShops();
				}
			}
		}, 0L);
	}

	@Override
	void bindGroupShops(final NearGroupShopsBean data) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (!NearLiveServiceFragment.this.viewsPending) {
					NearLiveServiceFragment.super.bindGroupShops(data);
				}
			}
		}, 0L);
	}

	/**
	 * Starts a fetch only when no model exists and returns the field as it stands; because the
	 * fetch assigns the model later on a background thread, the first call returns null.
	 */
	public NearShopsListModel_ getShopListModel() {
		if (this.nearShopsModel == null) {
			// The query is extraTitle followed by fixed parameters; with selectedTab "2" and
			// currentPage 1 it continues "&type=2&v=2&page=1&current-area=" and then the city
			// name, city id, longitude and latitude.
			fetchShopList(getActivity(), "" + extraTitle + "&type=" + selectedTab + "&v=2&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(),
					"shopList", "", null, null);
		}
		return this.nearShopsModel;
	}

	/**
	 * Builds and initialises the shop list model on a BackgroundExecutor thread and then runs
	 * onSuccess; any Throwable goes to onFailed, and when onFailed is null a no-op handler takes
	 * its place, so errors are silently dropped.
	 */
	void fetchShopList(final Context context, final String url, final String key, final String tag, final Runnable onSuccess, final OnFailedRunnable onFailed) {
		final OnFailedRunnable failureHandler = onFailed != null ? onFailed : new OnFailedRunnable() {
			@Override
			public void run() {
			}
		};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					// The field is written on the background thread and later read by the
					// loadShopList callbacks.
					NearLiveServiceFragment.this.nearShopsModel = NearShopsListModel_.getModel_(context, url, key, tag, Arrays.asList(java.lang.annotation.Annotation.class, ServerModel.class, Model.class));
					NearLiveServiceFragment.this.nearShopsModel.modelInit_(url, key, tag);
					if (onSuccess != null) {
						onSuccess.run();
					}
				} catch (java.lang.Throwable e) {
					if (failureHandler != null) {
						failureHandler.onFailed(e);
					} else {
						java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Works like getShopListModel, but the query starts with selectedCategoryId and always
	 * requests type=list.
	 */
	public NearGroupShopsListModel_ getGroupShopListModel() {
		if (this.nearGroupShopsModel == null) {
			fetchGroupShopList(getActivity(), "" + selectedCategoryId + "&type=list&page=" + this.currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(),
					"groupShopList", "", null, null);
		}
		return this.nearGroupShopsModel;
	}

	/**
	 * Works like fetchShopList, but assigns nearGroupShopsModel instead.
	 */
	void fetchGroupShopList(final Context context, final String url, final String key, final String tag, final Runnable onSuccess, final OnFailedRunnable onFailed) {
		final OnFailedRunnable failureHandler = onFailed != null ? onFailed : new OnFailedRunnable() {
			@Override
			public void run() {
			}
		};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					NearLiveServiceFragment.this.nearGroupShopsModel = NearGroupShopsListModel_.getModel_(context, url, key, tag, Arrays.asList(java.lang.annotation.Annotation.class, ServerModel.class, Model.class));
					NearLiveServiceFragment.this.nearGroupShopsModel.modelInit_(url, key, tag);
					if (onSuccess != null) {
						onSuccess.run();
					}
				} catch (java.lang.Throwable e) {
					if (failureHandler != null) {
						failureHandler.onFailed(e);
					} else {
						java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * The holder is built before the fetch, because the fetch needs the holder's done and failed
	 * runnables, and execute comes last.
	 */
	public void loadShopList()  {
		LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
		// The holder receives whatever model exists now, which may be null or left over from an
		// earlier load.
		loadModelActionHolder.init(this.nearShopsModel);
		loadModelActionHolder.build(new Runnable() {
			@Override
			public void run() {
				// Loading is finished before the result is inspected, so the indicator stops
				// whether or not data is bound.
				NearLiveServiceFragment.this.finishLoading();
				// Only code 1 leads to binding, and then only when data is present; any other code
				// shows the model's own message as a toast.
				if (NearLiveServiceFragment.this.nearShopsModel.getCode() == 1) {
					if (NearLiveServiceFragment.this.nearShopsModel.getData() != null) {
						NearLiveServiceFragment.this.bindShopsData(NearLiveServiceFragment.this.nearShopsModel.getData());
					}
				} else {
					ToastActionHolder_ toast = ToastActionHolder_.getInstance_(NearLiveServiceFragment.this.getActivity());
					toast.init(NearLiveServiceFragment.this.nearShopsModel.getMsg());
					toast.build(null);
					toast.execute();
				}
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				// On a failed fetch a generic error toast is shown and finishLoading runs as that
				// toast's callback.
				ToastActionHolder_ inToast = ToastActionHolder_.getInstance_(NearLiveServiceFragment.this.getActivity());
				inToast.init(R.string.toast_error_message);
				inToast.build(new Runnable() {
					@Override
					public void run() {
						NearLiveServiceFragment.this.finishLoading();
					}
				});
				inToast.execute();
			}
		});
		// The fetch result decides which holder callback fires: done after the model is
		// initialised, failed on any Throwable.
		fetchShopList(getActivity(),"" + extraTitle + "&type=" + selectedTab + "&v=2&page=" + currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(),
				"shopList", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
		loadModelActionHolder.execute();
	}

	/**
	 * Sends the superclass's nearby-shops load to loadShopList.
	 */
	@Override
	public void loadNearShops()  {
		loadShopList();
	}


	private void reserved() {
	}

	/**
	 * Follows the loadShopList sequence with two differences: a non-1 code clears the group shops
	 * before showing the toast, and finishLoading runs after the result is handled.
	 */
	public void loadGroupShopList() {
		LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
		loadModelActionHolder.init(this.nearGroupShopsModel);
		loadModelActionHolder.build(new Runnable() {
			@Override
			public void run() {
				if (NearLiveServiceFragment.this.nearGroupShopsModel.getCode() == 1) {
					if (NearLiveServiceFragment.this.nearGroupShopsModel.getData() != null) {
						NearLiveServiceFragment.this.bindGroupShops(NearLiveServiceFragment.this.nearGroupShopsModel.getData());
					}
				} else {
					NearLiveServiceFragment.this.clearGroupShops();
					ToastActionHolder_ toast = ToastActionHolder_.getInstance_(NearLiveServiceFragment.this.getActivity());
					toast.init(NearLiveServiceFragment.this.nearGroupShopsModel.getMsg());
					toast.build(null);
					toast.execute();
				}
				NearLiveServiceFragment.this.finishLoading();
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				ToastActionHolder_ inToast = ToastActionHolder_.getInstance_(NearLiveServiceFragment.this.getActivity());
				inToast.init(R.string.toast_error_message);
				inToast.build(new Runnable() {
					@Override
					public void run() {
						NearLiveServiceFragment.this.finishLoading();
					}
				});
				inToast.execute();
			}
		});
		fetchGroupShopList(getActivity(), "" + selectedCategoryId + "&type=list&page=" + this.currentPage + "&current-area=" + AppGlobals.cityName + "&area=" + AppGlobals.localCity.getCityId() + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat(),
				"groupShopList", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
		loadModelActionHolder.execute();
	}

	/**
	 * Sends the superclass's group-shops load to loadGroupShopList.
	 */
	@Override
	public void loadGroupShops() {
		loadGroupShopList();
	}

	/**
	 * The anonymous Runnable is run at once on the calling thread and shows an alert through
	 * AlertDialogActionHolder_ with its message and one positive button.
	 */
	public void showAlertDialog() {
		new Runnable() {

			String message;
			String positiveText;

			@Override
			public void run() {
				this.message = "";
				this.positiveText = "";
				AlertDialogActionHolder_ alert = AlertDialogActionHolder_.getInstance_(NearLiveServiceFragment.this.getActivity());
				alert.init();
				alert.message(this.message);
				alert.positiveButton(this.positiveText);
				alert.build(null, null, null, null, null, null, null);
				alert.execute();
			}
		}.run();
	}

	@Override
	public void showNotOpenDialog() {
		showAlertDialog();
	}

	/**
	 * Collects arguments in a Bundle using the same keys that injectFragmentArguments reads, so
	 * built fragments receive their values in onCreate.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearLifeServiceFragment> {

		@Override
		public NearLifeServiceFragment build() {
			// Arguments are attached before the fragment is returned, so they are in place before
			// onCreate runs.
			NearLiveServiceFragment fragment = new NearLiveServiceFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public FragmentBuilder_ extraKey(String extraKey) {
			args.putString(EXTRA_KEY_ARG, extraKey);
			return this;
		}

		public FragmentBuilder_ extraTitle(String extraTitle) {
			args.putString(EXTRA_TITLE_ARG, extraTitle);
			return this;
		}

		public FragmentBuilder_ selectedTab(String selectedTab) {
			args.putString(SELECTED_TAB_ARG, selectedTab);
			return this;
		}
	}
}
