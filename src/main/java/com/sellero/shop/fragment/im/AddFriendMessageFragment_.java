/*
 * Lets the user type a remark and sends it, with the current user's uid and ticket and the
 * objectId argument, as an applyFriend put. The screen opens through the im_add_friend_message
 * route or FragmentBuilder_. onCreate installs its own view notifier, registers this fragment on
 * it and reads the argument. Once the view exists, onViewChanged binds the toolbar, edit box and
 * clear button and wires their listeners. sendMessage fills a fresh NoDataModel_, shows a progress
 * dialog and runs the put on a background thread. The reply closes the page when its code is 1 and
 * is toasted either way.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@Router("im_add_friend_message")
public final class AddFriendMessageFragment_ extends AddFriendMessageFragment implements HasViews, OnViewChangedListener {

	/**
	 * Argument key written by FragmentBuilder_.withObjectId and read back in readArguments.
	 */
	public static final String OBJECT_ID = "objectId";

	private View rootView;
	private ImageView clearView;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes viewNotifier the current notifier so the registration inside initFragment lands on
		// it; restoring the previous one afterwards keeps later registrations elsewhere away from
		// this fragment.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		initFragment(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
		// then yield null and the null checks skip listener setup.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the superclass wins; the layout is inflated only when it returns null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_im_add_friend_message_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops every bound view reference after destruction; sendApplyFriend reads messageEdit,
		// so it must not run after this point.
		rootView = null;
		toolbar = null;
		messageEdit = null;
		clearButton = null;
	}

	private void initFragment(Bundle savedInstanceState) {
		Resources resources_ = this.getActivity().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		readArguments();
		progressMessage = resources_.getString(R.string.progress_message);
		// Clearing the model makes the next getApplyFriendModel call start a load.
		noDataModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires the listeners registered during onCreate, this fragment's onViewChanged among
		// them, now that findViewById can reach the new view.
		viewNotifier.notifyViewChanged((HasViews) this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
		messageEdit = (EditText) hasViews.findViewById(R.id.etMessage);
		clearButton = (ImageView) hasViews.findViewById(R.id.imgClear);
		// The click handler is attached only when the layout has an imgClear view, and clearView
		// then keeps the same reference.
		if (clearButton != null) {
			clearView = clearButton;
			clearView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					AddFriendMessageFragment_.this.clearMessage();
				}
			});
		}
		// etMessage is looked up again as a TextView. Of the watcher methods, only
		// afterTextChanged forwards, passing the edited text to onMessageChanged.
		TextView messageView = (TextView) hasViews.findViewById(R.id.etMessage);
		if (messageView != null) {
			messageView.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable editable) {
					AddFriendMessageFragment_.this.onMessageChanged(editable);
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		}
		initMenu();
	}

	private void readArguments() {
		Bundle args = getArguments();
		// A missing bundle or key leaves objectId unchanged.
		if (args != null && args.containsKey(OBJECT_ID)) {
			objectId = args.getString(OBJECT_ID);
		}
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AddFriendMessageFragment> {

		@Override
		public AddFriendMessageFragment build() {
			// Creates the generated subclass so the notifier and argument handling above run, but
			// returns it as the base type.
			AddFriendMessageFragment_ fragment = new AddFriendMessageFragment_();
			fragment.setArguments(args);
			return fragment;
		}

		public FragmentBuilder_ withObjectId(String objectId) {
			args.putString(OBJECT_ID, objectId);
			return this;
		}
	}

	/**
	 * Model
	 * @return Current value
	 */
	public NoDataModel_ getApplyFriendModel() {

		// The load only schedules background work, so this call can still return null; noDataModel
		// is filled later on the worker thread.
		if (noDataModel == null) {
			loadApplyFriendModel(this.getActivity(), "", "applyFriend", "", null, null);
		}
		return this.noDataModel;
	}

	/**
	 * Model
	 */
	void loadApplyFriendModel(final Context context_, final String uid_, final String action_, final String ticket_, final Runnable done, OnFailedRunnable failed) {

		// After this, _failed is never null: it is the caller's callback, or a no-op that drops
		// the error.
		final OnFailedRunnable _failed;
		if (failed == null) {
			failed = _failed = new OnFailedRunnable() {

				@Override
				public void run() {}
			};
		} else {
			_failed = failed;
		}
		// Fetch and init run off the UI thread with no delay, and done or _failed is called on
		// that thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

			@Override
			public void execute() {
				try {
					noDataModel = NoDataModel_.getModel_(context_, uid_, action_, ticket_, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
					noDataModel.modelInit_(uid_, action_, ticket_);
					if (done != null) {
						done.run();
					}
				} catch (Throwable e) {
					if (_failed != null) {
						_failed.onFailed(e);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
	}

	private void noOp() {
	}

	public void sendApplyFriend() {

		// The anonymous Runnable runs at once on the caller's thread; its dialog field is shared
		// by the nested callbacks.
		new Runnable() {

			Dialog dialog;

			@Override
			public void run() {

				// Each send replaces any earlier model with a new one, and the success callback
				// reads code and message from this same field.
				noDataModel = new com.sellero.shop.rpc.NoDataModel_();
				noDataModel.setUid(AppGlobals.currentUser.getUid());
				noDataModel.setTicket(AppGlobals.currentUser.getTicket());
				noDataModel.setObjectId(objectId);
				// messageEdit must still be bound, so this works only between onViewChanged and
				// onDestroyView.
				noDataModel.setApplyForRemark(messageEdit.getText().toString());

				ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
				progressDialogActionHolder_.init();
				progressDialogActionHolder_.message(progressMessage);
				progressDialogActionHolder_.build(new Runnable() {

					@Override
					public void run() {

						PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(getActivity());
						putModelActionHolder_.init(noDataModel);
						putModelActionHolder_.build(new Runnable() {

							@Override
							public void run() {
								if (dialog != null) {
									dialog.dismiss();
								}
								// Code 1 closes the page through handleBackPressed. The server
								// message is toasted whether or not the code is 1.
								if (noDataModel.getCode() == 1) {
									handleBackPressed();
								}

								ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
								toastActionHolder_.init(noDataModel.getMsg());
								toastActionHolder_.build(null);
								toastActionHolder_.execute();
							}
						}, new OnFailedRunnable() {

							@Override
							public void run() {
								// On failure a fixed error string is toasted instead of the server
								// message, and the page stays open.
								if (dialog != null) {
									dialog.dismiss();
								}
								ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(getActivity());
								toastActionHolder_.init(R.string.toast_error_message);
								toastActionHolder_.build(null);
								toastActionHolder_.execute();
							}
						});
						// The holder's done and failed runnables are handed to the put, tying the
						// background result to the callbacks above; this happens before the holder
						// executes.
						putApplyFriendModel("", "applyFriend", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
						putModelActionHolder_.execute();
					}
				}, null, null);

				// Stored after build and before execute, so the callbacks can find the dialog to
				// dismiss.
				dialog = progressDialogActionHolder_.dialog();
				progressDialogActionHolder_.execute();
			}

		}.run();
	}

	@Override
	public void sendMessage() {
		sendApplyFriend();
	}

	/**
	 * Model
	 */
	void putApplyFriendModel(final String uid_, final String action_, final String ticket_, final Runnable done, OnFailedRunnable failed) {

		final OnFailedRunnable _failed;
		if (failed == null) {
			failed = _failed = new OnFailedRunnable() {

				@Override
				public void run() {}
			};
		} else {
			_failed = failed;
		}
		new Runnable() {

			@Override
			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

					@Override
					public void execute() {
						try {
							// A null result from putModel_ counts as failure and is reported as a
							// RuntimeException naming the field.
							if (noDataModel.putModel_(uid_, action_, ticket_) == null) {
								if (_failed != null) {
									_failed.onFailed(new RuntimeException("Put operation over field \"applyFriendModel\" failed"));
								}
							} else {
								if (done != null) {
									done.run();
								}
							}
						} catch (Throwable e) {
							if (_failed != null) {
								_failed.onFailed(e);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
							}
						}
					}
				});
			}
		}.run();
	}

}
