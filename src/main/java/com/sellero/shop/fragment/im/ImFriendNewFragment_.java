/*
 * Runs the new friend-request screen with two paged server calls. fetchApplyListLately posts page
 * pageNumber of recent requests and advances the page on success. On a refresh it replaces the
 * list with recentHeader plus the page and then calls loadMoreFriends. While loadingMore is set,
 * it inserts the page just before earlierHeader instead. loadMoreFriends waits 500 ms on the UI
 * thread, then fetchApplyList posts page morePageNumber, and its success calls appendMoreFriends.
 * Each put runs on a worker thread and reports through a put action's done and failed callbacks.
 * viewDestroyed gates the overrides that touch views.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.FriendNewAdapter_;
import com.sellero.shop.rpc.IMFriendNewModel_;
import com.sellero.shop.rpc.bean.IMFriendNewBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers this fragment under the route key "im_friend_new".
 */
@Router("im_friend_new")
public final class ImFriendNewFragment_ extends ImFriendNewFragment implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewCreatedNotifier = new OnViewChangedNotifier();
	private View rootView;
	/**
	 * Starts true and is cleared in onCreateView. loadNewFriends, appendMoreFriends and
	 * finishLoading all check it, so late network callbacks skip views that have been nulled.
	 */
	private volatile boolean viewDestroyed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs this fragment's notifier so the listener registered in initInjection lands on
		// it. The previous notifier is restored once the base onCreate has run.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewCreatedNotifier);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null while there is no view, so view lookups yield null fields instead of
		// throwing.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated only when the superclass supplies no view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_im_friend_new_layout, container, false);
		}
		viewDestroyed = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops every view reference and marks the view as destroyed, so the gated overrides
		// become no-ops.
		rootView = null;
		this.toolbar = null;
		this.refreshLayout = null;
		this.recyclerView = null;
		viewDestroyed = true;
	}

	private void initInjection(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		// Both models start null; the getters treat null as not loaded and start a background
		// load.
		this.adapter = (FriendNewAdapter_.create(getActivity()));
		this.newFriendModel = null;
		this.moreFriendModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged once the view exists, so the three view fields resolve.
		viewCreatedNotifier.notifyViewChanged((HasViews) this);
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
		refreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
		recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
		// initMenu is called after the toolbar field is assigned.
		initMenu();
	}

	/**
	 * A refresh is skipped once the view is gone; otherwise it goes straight to
	 * fetchApplyListLately.
	 */
	@Override
	void loadNewFriends() {
		if (!viewDestroyed) {
			fetchApplyListLately();
		}
	}

	@Override
	void appendMoreFriends() {
		if (!viewDestroyed) {
			super.appendMoreFriends();
		}
	}

	@Override
	void finishLoading() {
		if (!viewDestroyed) {
			super.finishLoading();
		}
	}

	public IMFriendNewModel_ getApplyListLatelyModel() {
		if (newFriendModel == null) {
			// A null model triggers a background load with no callbacks, so the first call returns
			// null and the field is filled later.
			initApplyListLately(this.getActivity(), "", "applyListLately", "", null, null);
		}
		return newFriendModel;
	}

	/**
	 * Builds newFriendModel on a worker thread with getModel_ and modelInit_, using the same uid,
	 * apiName and extra. done runs on that thread. A Throwable goes to failed, or to a do-nothing
	 * callback.
	 */
	void initApplyListLately(final Context context, final String uid, final String apiName, final String extra,
			final Runnable done, final OnFailedRunnable failed) {

		final OnFailedRunnable failedResult = (failed != null ? failed : new OnFailedRunnable() {

			@Override
			public void run() {
				// do nothing by default
			}
		});

		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					newFriendModel = IMFriendNewModel_.getModel_(context, uid, apiName, extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
					newFriendModel.modelInit_(uid, apiName, extra);
					if (done != null) {
						done.run();
					}
				} catch (final Throwable throwable) {
					if (failedResult != null) {
						failedResult.onFailed(throwable);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
					}
				}
			}
		});
	}

	public IMFriendNewModel_ getApplyListModel() {
		if (moreFriendModel == null) {
			// Same lazy pattern as getApplyListLatelyModel, applied to moreFriendModel with the
			// "applyList" name.
			initApplyList(this.getActivity(), "", "applyList", "", null, null);
		}
		return moreFriendModel;
	}

	/**
	 * Same background build as initApplyListLately, but it fills moreFriendModel.
	 */
	void initApplyList(final Context context, final String uid, final String apiName, final String extra,
			final Runnable done, final OnFailedRunnable failed) {

		final OnFailedRunnable failedResult = (failed != null ? failed : new OnFailedRunnable() {

			@Override
			public void run() {
				// do nothing by default
			}
		});

		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

			@Override
			public void execute() {
				try {
					moreFriendModel = IMFriendNewModel_.getModel_(context, uid, apiName, extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
					moreFriendModel.modelInit_(uid, apiName, extra);
					if (done != null) {
						done.run();
					}
				} catch (final Throwable throwable) {
					if (failedResult != null) {
						failedResult.onFailed(throwable);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
					}
				}
			}
		});
	}

	@Override
	void loadMoreFriends() {
		// Posts fetchApplyList to the UI thread after a 500 ms delay.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				fetchApplyList();
			}
		}, 500L);
	}

	private void releaseResources() {
	}

	public void fetchApplyListLately() {
		new Runnable() {
			List<IMFriendNewBean> friends;
			int separatorIndex;

			@Override
			public void run() {
				// Each call creates a new model and the callbacks read it through the captured
				// local. The result checked is therefore this request's, even if a later call
				// replaces newFriendModel.
				final IMFriendNewModel_ model = new IMFriendNewModel_();
				newFriendModel = model;
				newFriendModel.setUid(AppGlobals.currentUser.getUid());
				newFriendModel.setTicket(AppGlobals.currentUser.getTicket());
				// Uid and ticket come from the current global user; the page sent is the current
				// pageNumber.
				newFriendModel.setP(pageNumber);
				PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(getActivity());
				putModelAction.init(newFriendModel);
				putModelAction.build(new Runnable() {

					@Override
					public void run() {
						// pageNumber advances only on code 1, so a rejected page is requested
						// again the next time.
						if (model.getCode() == 1) {
							pageNumber++;
							friends = model.getData();
							if (loadingMore) {
								// While loading more, an empty recent page means the recent list
								// has run out, so loading moves on to the older list.
								// finishLoading is not called on this path; fetchApplyList's own
								// callbacks call it.
								if (friends == null || friends.isEmpty()) {
									loadMoreFriends();
									return;
								}
								// With no existing data, the page becomes the whole list and no
								// separator lookup is needed.
								if (adapter.getData() == null) {
									adapter.setData(friends);
								} else {
									// the new page goes at the end of the recent block, where the
									// older block's separator currently is
									separatorIndex = adapter.getData().indexOf(earlierHeader);
									// Example: with the separator at index 2 and a two-item page,
									// the page is inserted at index 2. Without an older block the
									// page is appended.
									if (separatorIndex < 0) {
										adapter.addData(friends);
									} else {
										adapter.addData(separatorIndex, friends);
									}
								}
							} else {
								// On refresh a null page becomes an empty list. recentHeader goes
								// first only when there are rows, so an empty result shows no
								// header.
								if (friends == null) {
									friends = new ArrayList<IMFriendNewBean>();
								}
								if (!friends.isEmpty()) {
									friends.add(0, recentHeader);
								}
								// A refresh replaces the rows shown before.
								adapter.setData(friends);
								// After each successful refresh the older list is requested as
								// well.
								loadMoreFriends();
							}
						} else {
							// A code other than 1 shows the server message and leaves the page
							// number unchanged.
							ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
							toastAction.init(model.getMsg());
							toastAction.build(null);
							toastAction.execute();
						}
						finishLoading();
					}
				}, new OnFailedRunnable() {

					@Override
					public void run() {
						ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
						toastAction.init(R.string.toast_error_message);
						// On a thrown error, finishLoading runs from the toast action's callback
						// instead of directly.
						toastAction.build(new Runnable() {

							@Override
							public void run() {
								finishLoading();
							}
						});
						toastAction.execute();
					}
				});
				// The put is started with the action's done and failed callbacks, and only then is
				// the action executed.
				putApplyListLately("", "applyListLately", "", putModelAction.getDone(), putModelAction.getFailed());
				putModelAction.execute();
			}
		}.run();
	}

	/**
	 * Captures newFriendModel at call time, so the put uses the model that fetchApplyListLately
	 * just set up. A null result from putModel_ is reported to failed as a RuntimeException.
	 * Otherwise done runs on the worker thread.
	 */
	void putApplyListLately(final String uid, final String apiName, final String extra,
			final Runnable done, final OnFailedRunnable failed) {

		final OnFailedRunnable failedResult = (failed != null ? failed : new OnFailedRunnable() {

			@Override
			public void run() {
				// do nothing by default
			}
		});

		final IMFriendNewModel_ model = newFriendModel;
		new Runnable() {

			@Override
			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

					@Override
					public void execute() {
						try {
							if (model.putModel_(uid, apiName, extra) == null) {
								if (failedResult != null) {
									failedResult.onFailed(new RuntimeException("Put operation over field \"applyListLatelyModel\" failed"));
								}
							} else if (done != null) {
								done.run();
							}
						} catch (final Throwable throwable) {
							if (failedResult != null) {
								failedResult.onFailed(throwable);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
							}
						}
					}
				});
			}
		}.run();
	}

	public void fetchApplyList() {
		moreFriendModel = new IMFriendNewModel_();
		moreFriendModel.setUid(AppGlobals.currentUser.getUid());
		moreFriendModel.setTicket(AppGlobals.currentUser.getTicket());
		// The older list is paged by its own counter, morePageNumber, separate from pageNumber.
		moreFriendModel.setP(morePageNumber);
		PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(getActivity());
		putModelAction.init(moreFriendModel);
		putModelAction.build(new Runnable() {

			@Override
			public void run() {
				// Code 1 hands the result to appendMoreFriends; other codes show the server
				// message. finishLoading follows either way.
				if (moreFriendModel.getCode() == 1) {
					appendMoreFriends();
				} else {
					ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
					toastAction.init(moreFriendModel.getMsg());
					toastAction.build(null);
					toastAction.execute();
				}
				finishLoading();
			}
		}, new OnFailedRunnable() {

			@Override
			public void run() {
				ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
				toastAction.init(R.string.toast_error_message);
				// On a thrown error, finishLoading runs from the toast's callback.
				toastAction.build(new Runnable() {

					@Override
					public void run() {
						finishLoading();
					}
				});
				toastAction.execute();
			}
		});
		putApplyList("", "applyList", "", putModelAction.getDone(), putModelAction.getFailed());
		putModelAction.execute();
	}

	/**
	 * Unlike putApplyListLately, this reads the moreFriendModel field inside the worker task
	 * rather than capturing it first. A null putModel_ result becomes a RuntimeException passed to
	 * failed.
	 */
	void putApplyList(final String uid, final String apiName, final String extra,
			final Runnable done, final OnFailedRunnable failed) {

		final OnFailedRunnable failedResult = (failed != null ? failed : new OnFailedRunnable() {

			@Override
			public void run() {
				// do nothing by default
			}
		});

		new Runnable() {

			@Override
			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

					@Override
					public void execute() {
						try {
							if (moreFriendModel.putModel_(uid, apiName, extra) == null) {
								if (failedResult != null) {
									failedResult.onFailed(new RuntimeException("Put operation over field \"applyListModel\" failed"));
								}
							} else if (done != null) {
								done.run();
							}
						} catch (final Throwable throwable) {
							if (failedResult != null) {
								failedResult.onFailed(throwable);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
							}
						}
					}
				});
			}
		}.run();
	}

	public static class FragmentBuilder_ extends FragmentBuilder {

		@Override
		public Object build() {
			// Delegates to buildFragment, which returns the concrete subclass with args attached.
			return buildFragment();
		}

		public ImFriendNewFragment buildFragment() {
			ImFriendNewFragment_ fragment = new ImFriendNewFragment_();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
