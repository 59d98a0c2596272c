/*
 * Fragment subclass that wires views, arguments and network calls for editing a user's remark.
 * onCreate attaches the fragment to its own view-change notifier and reads the bean argument; once
 * the view exists, onViewChanged binds the toolbar, the remark field and the clear button. Saving
 * builds a NoDataModel_ from the current user and the entered remark, shows a progress dialog and
 * sends the model with a put on a background thread. On a success code it stores the remark
 * locally, refreshes the chat library's cached user info, posts a title-refresh event and closes
 * the screen. builder() creates instances that carry the bean argument.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

public final class IMUserRemarkFragment2_ extends IMUserRemarkFragment2 implements HasViews, OnViewChangedListener {

	private View rootView;
	private android.widget.ImageView clearButton3;
	private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in bindingHelper makes the registerOnViewChangedListener call inside init
		// attach this fragment to bindingHelper. The previous notifier is restored afterwards so
		// that objects created later are unaffected.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View findViewById(int id) {
		// Lookups go through the root view, so before onCreateView or after onDestroyView they
		// return null.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			// Falls back to inflating the remark layout when the parent class supplies no view.
			rootView = inflater.inflate(R.layout.fragment_im_user_remark_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the view references lets the destroyed view hierarchy be collected while the
		// fragment object lives on; onViewChanged binds them again for the next view.
		rootView = null;
		this.toolbar = null;
		this.remarkEditText = null;
		this.clearButton = null;
	}

	private void init(Bundle savedInstanceState) {
		// getActivity() has to return an activity here; during onCreate the fragment is attached,
		// so it does.
		android.content.res.Resources resources_ = getActivity().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readArguments();
		progressMessage = resources_.getString(R.string.progress_message);
		// Starts with no model; getRemarkModel loads one lazily and submitRemark replaces it.
		remarkModel = null;
	}

	@Override
	public void onViewCreated(final android.view.View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Calls onViewChanged with this fragment as the view source, so fields bind through
		// findViewById on rootView.
		bindingHelper.notifyViewChanged((HasViews) this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	/**
	 * A static helper to build the IMUserRemarkFragment2_ instances with bundle arguments.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder {

		public IMUserRemarkFragment2 newFragment() {
			IMUserRemarkFragment2_ fragment_ = new IMUserRemarkFragment2_();
			// args holds whatever withBean stored; readArguments reads it back under the same
			// "bean" key.
			fragment_.setArguments(args);
			return fragment_;
		}

		@Override
		public Object build() {
			return newFragment();
		}

		public FragmentBuilder_ withBean(IMSearchUserBean bean) {
			args.putSerializable("bean", bean);
			return this;
		}
	}

	public NoDataModel_ getRemarkModel() {
		if (remarkModel == null) {
			// loadModel only schedules a background task, so this method can return null until
			// that task has assigned the field.
			loadModel(getActivity(), "", "updateRemark", "", null, null);
		}
		return this.remarkModel;
	}

	public static final String ARG_BEAN = "bean";


	void loadModel(final Context context, final String service_, final String baseURL_, final String module_, final Runnable onSuccess, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed) {
		final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailedF;
		if (onFailed != null) {
			onFailedF = onFailed;
		} else {
			onFailedF = new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() { // This is pretty much a NoOp, if no OnFailedRunnable is informed

				@Override
				public void run() {
				}
			};
		}
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					// This block runs on a BackgroundExecutor thread, and so do onSuccess and
					// onFailed. Any Throwable from getModel_ or modelInit_ goes to the failure
					// handler.
					remarkModel = NoDataModel_.getModel_(context, service_, baseURL_, module_, java.util.Arrays.asList(java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class));
					remarkModel.modelInit_(service_, baseURL_, module_);
					if (onSuccess != null) {
						onSuccess.run(); 
					}
				} catch (Throwable e) {
					if (onFailedF != null) {
						onFailedF.onFailed(e); 
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e); 
					}
				}
			}
		});
	}

	@Override
	public void onViewChanged(HasViews svHasViews) {
		toolbar = (android.support.v7.widget.Toolbar) svHasViews.findViewById(R.id.toolbar);
		remarkEditText = (android.widget.EditText) svHasViews.findViewById(R.id.etRemark);
		// The click listener is attached only when the layout contains imgClear.
		clearButton = (android.widget.ImageView) svHasViews.findViewById(R.id.imgClear);
		if ( clearButton != null) {
			clearButton3 = clearButton;
			clearButton3.setOnClickListener(new android.view.View.OnClickListener() { public void onClick(android.view.View view) { 
				clearRemark(); 
			} });
		}
		android.widget.TextView remarkEditText1 = (android.widget.TextView) svHasViews.findViewById(R.id.etRemark);
		if ( remarkEditText1 != null) {
			// After every edit, updateClearButton receives the current text.
			remarkEditText1.addTextChangedListener(new android.text.TextWatcher() {
				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override public void afterTextChanged(android.text.Editable s) { updateClearButton(s); }
			});
		}
		// initMenu is called after binding, so the toolbar field is already set.
		initMenu();
	}

	private void clearState() {}

	private void readArguments() {
		Bundle retrieve_ = getArguments();
		if (retrieve_ != null) {
			if (retrieve_.containsKey(ARG_BEAN)) {
				// The cast relies on the value being the IMSearchUserBean that withBean stores.
				userBean = (IMSearchUserBean) retrieve_.getSerializable(ARG_BEAN);
			}
		}
	}

	public void submitRemark() {
		// The Runnable runs at once on the caller's thread; it reads remarkEditText, so call
		// submitRemark on the UI thread.
		new Runnable() {
			String remark;
			Dialog dialog;

			@Override
			public void run() {
				remark = remarkEditText.getText().toString();
				// A fresh model is built on each submit, so no result code or message from an
				// earlier attempt remains.
				remarkModel = new NoDataModel_();
				remarkModel.setUid(AppGlobals.currentUser.getUid());
				remarkModel.setTicket(AppGlobals.currentUser.getTicket());
				// Concatenating with an empty string turns the friend id into a String.
				remarkModel.setFId(userBean.getF_id() + "");
				remarkModel.setRemark(remark);

				ProgressDialogActionHolder_ showProgress = ProgressDialogActionHolder_.getInstance_(getActivity());
				showProgress.init();
				showProgress.message(progressMessage);
				showProgress.build(new Runnable() {
					@Override
					public void run() {
						PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_((getActivity()));

						putModelAction.init(remarkModel);

						Runnable putModelActionRunDone = new Runnable() {
							@Override
							public void run() {
								// put success, get result
								if (dialog != null) {
									dialog.dismiss(); // dismiss the progress dialog
								}
								// A code of 1 marks success. Any other code skips the local update
								// but still shows the server message below.
								if (remarkModel.getCode() == 1) {
									localUserInfo.setRemark(remark);
									localUserInfo.save();
									// An empty remark restores the plain name: with remark "" the
									// cache gets localUserInfo.getName(), and with remark "boss"
									// it gets "boss". An empty image URL gives a null portrait
									// Uri.
									RongIM.getInstance().refreshUserInfoCache(new UserInfo(
											localUserInfo.getUid(),
											TextUtils.isEmpty(remark) ? localUserInfo.getName() : remark,
											TextUtils.isEmpty(localUserInfo.getImgUrl())
													? null : Uri.parse(localUserInfo.getImgUrl())
									));
									// The event is posted as sticky, so a subscriber that
									// registers later still receives the title refresh.
									EventBus.getDefault().postSticky("tag_im_chat_refresh_title", new Object[]{new NULL()});
									handleBackPressed();
								}
								ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
								toast.init(remarkModel.getMsg());
								toast.build(null);
								toast.execute();
							}
						};
						OnFailedRunnable putModelActionOnFailed = new OnFailedRunnable() {
							@Override
							public void run() {
								// put failed
								if (dialog != null) {
									dialog.dismiss(); // dismiss the progress dialog
								}
								ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
								// A failure has no server response to show, so a fixed error
								// string is displayed instead.
								toast.init(R.string.toast_error_message);
								toast.build(null);
								toast.execute();
							}
						};
						// putRemarkModel calls the action's done and failed wrappers, built from
						// these two callbacks, when the background put finishes.
						putModelAction.build(putModelActionRunDone, putModelActionOnFailed);
						putRemarkModel("", "updateRemark", "",
								putModelAction.getDone(), putModelAction.getFailed());
						putModelAction.execute();
					}
				}, null, null);
				// dialog is taken before execute; both callbacks check it for null before
				// dismissing it.
				dialog = showProgress.dialog();
				showProgress.execute();

			}
		}.run();
	}

	@Override
	public void saveRemark() {
		// Saving always goes through submitRemark, with its progress dialog and background put.
		submitRemark();
	}

	void putRemarkModel(final String service_, final String baseURL_, final String module_, final Runnable onSuccess, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed) {
		final com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailedF;
		if (onFailed != null) {
			onFailedF = onFailed;
		} else {
			onFailedF = new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() { // This is pretty much a NoOp, if no OnFailedRunnable is informed

				@Override
				public void run() {
				}
			};
		}
		new Runnable() {

			@Override
			public void run() {
				org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

					@Override
					public void execute() {
						try {
							// A null result from putModel_ counts as a failure and is reported
							// with a RuntimeException; a non-null result calls onSuccess. Both
							// callbacks run on the background thread.
							if (remarkModel.putModel_(service_, baseURL_, module_) == null) {
								if (onFailedF != null) {
									onFailedF.onFailed(new RuntimeException("Put operation over field \"updateRemarkModel\" failed")); 
								}
							} else {
								if (onSuccess != null) {
									onSuccess.run(); 
								}
							}
						} catch (Throwable e) {
							if (onFailedF != null) {
								onFailedF.onFailed(e); 
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e); 
							}
						}
					}
				});
			}

		}.
			run();
	}
}
