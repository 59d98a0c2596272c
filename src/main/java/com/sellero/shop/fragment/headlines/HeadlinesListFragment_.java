/*
 * Ties the headlines list fragment to its lifecycle and to data loading. onCreate reads the query
 * argument and registers for view binding. onViewChanged looks up the refresh layout, list and
 * empty view and calls initViews, and onDestroyView nulls them again. loadData starts a background
 * model load: its success path renders the result and stops refreshing on the UI thread, and its
 * failure path shows an error toast. The viewDetached flag lets posted UI tasks skip their work
 * once the view is gone.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.ToroContainerFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.HeadLinesListAdapter_;
import com.sellero.shop.rpc.YlListModel_;
import com.sellero.shop.rpc.bean.YlListBean;
import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class HeadlinesListFragment_ extends HeadlinesListFragment
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private View rootView;
	public static final String queryKey = "query";

	private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
	/**
	 * Starts true, so posted UI tasks do nothing until onCreateView has produced a view.
	 */
	private volatile boolean viewDetached = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around initFields and super.onCreate, so the listener
		// registered inside initFields attaches to viewHelper. The previous notifier is then
		// restored.
		org.androidannotations.api.view.OnViewChangedNotifier previouslyNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);

		initFields(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previouslyNotifier);
	}

	@Override
	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		// The layout is inflated only when the superclass supplies no view.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.fragment_headlines_list_layout, container, false);

		viewDetached = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		rootView = null;
		refreshLayout = null;
		recyclerView = null;
		emptyView = null;
		viewDetached = true;
	}

	private void initFields(Bundle savedInstanceState) {
		Resources resources_ = getActivity().getResources();

		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);

		readArguments();

		shareElementTransition = resources_.getString(R.string.share_element_trans_playview);
		adapter = HeadLinesListAdapter_.newInstance(getActivity());
		model = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews activity) {

		refreshLayout = (SwipeRefreshLayoutFinal) activity.findViewById(R.id.srlf);

		recyclerView = (ToroContainerFinal) activity.findViewById(R.id.recyclerView);

		emptyView = activity.findViewById(R.id.emptyView);

		initViews();

	}

	private void readArguments() {
		Bundle args = getArguments();

		if (args != null) {
			// A missing bundle or key leaves query as the superclass set it.
			if (args.containsKey(queryKey)) {
				query = args.getString(queryKey);
			}
		}
	}

	/**
	 * Builder that creates the fragment with its arguments.
	 */
	public static class FragmentBuilder_
			extends org.androidannotations.api.builder.FragmentBuilder {

		@Override
		public HeadlinesListFragment build() {
			return createFragment();
		}

		public HeadlinesListFragment createFragment() {
			HeadlinesListFragment_ fragment = new HeadlinesListFragment_();
			// withQuery stores the value under the literal key query, which equals queryKey, so
			// readArguments finds it in the new fragment.
			fragment.setArguments(args);
			return fragment;
		}

		public FragmentBuilder_ withQuery(String query) {
			args.putString("query", query);
			return this;
		}

	}

	@Override
	void renderData() {
		// Posted to the UI thread so callers on any thread can use it. The viewDetached check
		// drops the render if the view was destroyed in the meantime.
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (viewDetached)
					return;
				renderResult();
			}
		}, 0L);
	}

	@Override
	void stopRefreshing() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				if (viewDetached)
					return;
				HeadlinesListFragment_.super.stopRefreshing();
			}
		}, 0L);
	}

	public YlListModel_ getModel() {
		// The first call only starts an asynchronous load and returns null; the background task
		// sets the model later. For query new, currentPage 2 and an empty uidParam, the model
		// query is order=new&page=2.
		if (model == null)
			loadModel(getActivity(), ("order=" + query + "&page=" + currentPage + uidParam), "ylList", "", null,
					null);

		return model;
	}

	void loadModel(final Context context, final String query, final String orderBy, final String params,
			final Runnable onDone, OnFailedRunnable onFailed) {

		// A null onFailed is replaced by an OnFailedRunnable with an empty run body.
		final OnFailedRunnable failedCallback = (onFailed != null ? onFailed : new OnFailedRunnable() {
			@Override
			public void run() {
			}
		});

		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					model = YlListModel_.getModel_(context, query, orderBy, params,
							Arrays.asList(Annotation.class, Model.class, ServerModel.class));

					model.modelInit_(query, orderBy, params);

					// onDone runs only after getModel_ and modelInit_ both succeed; a Throwable
					// from either goes to failedCallback instead.
					if (onDone != null)
						onDone.run();

				} catch (Throwable throwable) {

					if (failedCallback != null) {
						failedCallback.onFailed(throwable);
					} else {
						Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
						handler.uncaughtException(Thread.currentThread(), throwable);
					}
				}
			}
		});

		return;
	}

	public void loadModelAction() {

		// The holder receives the current model plus the render and error runnables. loadModel is
		// then given the holder's done and failed callbacks, so load results reach those runnables
		// through the holder.
		LoadModelActionHolder_ LoadModelAction = LoadModelActionHolder_
				.getInstance_(getActivity());

		LoadModelAction.init(model);

		Runnable onDone = new Runnable() {
			@Override
			public void run() {
				renderData();
				stopRefreshing();
			}
		};

		OnFailedRunnable onFailed = new OnFailedRunnable() {
			@Override
			public void run() {

				ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());

				toast.init(R.string.toast_error_message);

				Runnable done = new Runnable() {
					@Override
					public void run() {
						stopRefreshing();
					}
				};
				// stopRefreshing is handed to the toast as its done runnable; the list itself is
				// left untouched.
				toast.build(done);

				toast.execute();

			}
		};

		LoadModelAction.build(onDone, onFailed);

		loadModel(getActivity(), ("order=" + query + "&page=" + currentPage + uidParam), "ylList", "", LoadModelAction.getDone(),
				LoadModelAction.getFailed());

		LoadModelAction.execute();
	}

	@Override
	public void loadData() {

		loadModelAction();

		return;
	}

	private void reserved() {
	}

	public void renderResult() {
		new Runnable() {
			YlListBean result;
			List<YlListVideoItemBean> videoList;

			@Override
			public void run() {
				// A code of 1 counts as success. Any other code shows model.getMsg() in a toast
				// and leaves the adapter and currentPage unchanged.
				if (model.getCode() == 1) {
					result = model.getList();
					// currentPage advances on every successful response, even one with a null or
					// empty list.
					currentPage++;
					if (result != null) {
						recyclerView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);

						videoList = result.getVideoList();
						// When loadingMore is set, the page is appended to the adapter; otherwise
						// it replaces the adapter's data.
						if (loadingMore) {
							adapter.addData(videoList);
						} else {
							adapter.setData(videoList);
						}

						if (videoList == null || videoList.isEmpty()) {
							recyclerView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							// Load-more stays on only while the current page is below the page
							// count: page 2 of 3 keeps it on, and page 3 of 3 turns it off.
							if (result.getPageCount() <= result.getCurrentPage()) {
								recyclerView.setHasLoadMore(false);
							} else {
								recyclerView.setHasLoadMore(true);
							}
						}
					}
				} else {
					ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());

					toastHolder.init(model.getMsg());

					Runnable done = null;
					toastHolder.build(done);

					toastHolder.execute();

					return;
				}
			}
		}.run();
	}

}
