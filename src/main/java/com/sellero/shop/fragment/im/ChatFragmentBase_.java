/*
 * Adds argument reading, toolbar binding and group-info saving to ChatFragmentBase. onCreate
 * installs this fragment's notifier, reads targetId, title and conversationType from the arguments
 * and clears groupInfoModel; onViewCreated then binds the toolbar and calls initMenu.
 * loadGroupInfo creates a new group info model for targetId and sends it with a put on a
 * background thread through a PutModelActionHolder_. A code of 1 calls refreshGroupInfo, which
 * does nothing while viewDestroyed is set, and a failure shows an error toast. FragmentBuilder_
 * writes the same argument keys that readArguments consumes.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registered with the activity router under the name "im_chat".
 */
@Router(value = {"im_chat"})
public final class ChatFragmentBase_ extends ChatFragmentBase implements HasViews, OnViewChangedListener {
	// Keys shared by the builder setters and readArguments.
	public static final String ARG_TARGET_ID = "targetId";
	public static final String ARG_TITLE = "title";
	public static final String ARG_CONVERSATION_TYPE = "conversationType";

	private View rootView;

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	// True until onCreateView, so refreshGroupInfo is ignored with no view; volatile because
	// callbacks can come from other threads.
	private volatile boolean viewDestroyed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same notifier swap as in onCreate of the contacts list fragment: initBindings registers
		// against viewNotifier, and the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		initBindings(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			// the superclass returned no view, so inflate the fragment layout here
			rootView = inflater.inflate(R.layout.fragment_im_chat_layout, container, false);
		}
		viewDestroyed = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		toolbar = null;
		viewDestroyed = true;
	}

	private void initBindings(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Arguments are read before super.onCreate, so the superclass already sees targetId, title
		// and conversationType; a missing key or a null bundle leaves the field unchanged.
		readArguments();
		groupInfoModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewNotifier.notifyViewChanged(this);
	}

	public static FragmentBuilder_ createBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The toolbar is bound before initMenu, which can therefore use it when the layout has
		// that id.
		toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
		initMenu();
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(ARG_TARGET_ID)) {
				targetId = args.getString(ARG_TARGET_ID);
			}
			if (args.containsKey(ARG_TITLE)) {
				title = args.getString(ARG_TITLE);
			}
			if (args.containsKey(ARG_CONVERSATION_TYPE)) {
				conversationType = args.getString(ARG_CONVERSATION_TYPE);
			}
		}
	}

	@Override
	void refreshGroupInfo() {
		// Skipped after onDestroyView, so a put result arriving late does not refresh a destroyed
		// view.
		if (!viewDestroyed) {
			super.refreshGroupInfo();
		}
	}
	
	// Setters return the builder for chaining; build and newFragment both give a new fragment with
	// the collected bundle.
	public static class FragmentBuilder_ extends FragmentBuilder {

		@Override
        public Object build() {
			return newFragment();
		}

		public ChatFragmentBase newFragment() {
			ChatFragmentBase_ chatFragmentInjected_ = new ChatFragmentBase_();
			chatFragmentInjected_.setArguments(args);
			return chatFragmentInjected_;
		}

		public FragmentBuilder_ setTargetId(String targetId) {
			args.putString(ARG_TARGET_ID, targetId);
			return this;
		}

		public FragmentBuilder_ setTitle(String title) {
			args.putString(ARG_TITLE, title);
			return this;
		}

		public FragmentBuilder_ setConversationType(String conversationType) {
			args.putString(ARG_CONVERSATION_TYPE, conversationType);
			return this;
		}
	}

	// Returns without waiting: a null field starts a background load and the current value,
	// usually still null, is returned.
	public IMChatGroupInfoModel_ getGroupInfoModel() {
		if (groupInfoModel == null) {
			loadModel(getActivity(), "", "imchat_group_info", "", null, null);
		}
		return groupInfoModel;
	}

	// Arguments go to getModel_ and modelInit_ in the order id_, orderBy_, query_; the getter
	// passes "imchat_group_info" in the orderBy_ slot.
	void loadModel(final Context context, final String id_, final String orderBy_, final String query_, final Runnable $Done, final OnFailedRunnable $Failed) {
		final OnFailedRunnable $FailedLoc = $Failed == null ? new OnFailedRunnable() {
			@Override
			public void run() {}
		} : $Failed;
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					groupInfoModel = IMChatGroupInfoModel_.getModel_(context, id_, orderBy_, query_, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
					groupInfoModel.modelInit_(id_, orderBy_, query_);
					if ($Done != null) {
						$Done.run();
					}
				} catch (final Throwable throwable) {
					if ($FailedLoc != null) {
						$FailedLoc.onFailed(throwable);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
					}
				}
			}
		});
	}

	private void releaseResources() {

	}

	public void putGroupInfo() {
		// Each call replaces any existing model with a new one whose chat id is targetId.
		groupInfoModel = new IMChatGroupInfoModel_();
		groupInfoModel.setChatId(targetId);
		final PutModelActionHolder_ $PutModel = PutModelActionHolder_.getInstance_(getActivity());
		$PutModel.init(groupInfoModel);
		$PutModel.build(new Runnable() {
			@Override
			public void run() {
				// Only code 1 refreshes; other codes are ignored without a toast.
				if (groupInfoModel.getCode() == 1) {
					refreshGroupInfo();
				}
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				final ToastActionHolder_ $Toast = ToastActionHolder_.getInstance_(getActivity());
				$Toast.init(R.string.toast_error_message);
				$Toast.build(null);
				$Toast.execute();
			}
		});
		// The holder's done and failed runnables become the put's callbacks, and the holder is
		// executed after the put is queued.
		putModel("", "imchat_group_info", "", $PutModel.getDone(), $PutModel.getFailed());
		$PutModel.execute();
	}

	@Override
	public void loadGroupInfo() {
		putGroupInfo();
	}

	// The put runs on a BackgroundExecutor task; a null result from putModel_ is reported to the
	// failure handler as a RuntimeException, and any other result runs done.
	void putModel(String id_, String orderBy_, String query_, Runnable $Done, OnFailedRunnable $Failed) {
		final OnFailedRunnable $FailedLoc = $Failed == null ? new OnFailedRunnable() {
			@Override
			public void run() {}
		} : $Failed;
		final Runnable $DoPutInBackground = new Runnable() {
			@Override
			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
					@Override
					public void execute() {
						try {
							// groupInfoModel is read when the task runs, not when it is queued, so
							// a second putGroupInfo in between would send the newer model.
							Object result = groupInfoModel.putModel_(id_, orderBy_, query_);
							if (result == null) {
								if ($FailedLoc != null) {
									$FailedLoc.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
								}
							} else if ($Done != null) {
								$Done.run();
							}
						} catch (final Throwable throwable) {
							if ($FailedLoc != null) {
								$FailedLoc.onFailed(throwable);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
							}
						}
					}
				});
			}
		}
				;
		$DoPutInBackground.run();
	}
}
