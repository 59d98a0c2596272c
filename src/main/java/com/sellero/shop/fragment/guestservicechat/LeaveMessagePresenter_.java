/*
 * Keeps one LeavingMessageModel_ for the leave-message screen and loads or submits it through
 * background tasks. getLeavingMessageModel starts loadModel when the field is null and returns the
 * field straight away, so the result can still be null while the task runs. doSubmit replaces the
 * model with the five form values and gives a PutModelActionHolder_ a success runnable and a
 * failure runnable. It then passes the holder's done and failed runnables to putModel, which runs
 * putModel_ on the background executor. setContext swaps the context and clears the model, so the
 * next get loads it again.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.LeavingMessageModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class LeaveMessagePresenter_ extends LeaveMessagePresenter {

	/**
	 * Used to build models, action holders and toasts.
	 */
	private Context context;

	private LeaveMessagePresenter_(Context context) {
		this.context = context;
		reset();
	}

	/**
	 * Every call builds a new instance with the model cleared.
	 */
	public static LeaveMessagePresenter_ getInstance(Context context) {
		return new LeaveMessagePresenter_(context);
	}

	private void reset() {
		this.leavingMessage = null;
	}

	public void setContext(Context context) {
		this.context = context;
		reset();
	}

	public LeavingMessageModel_ getLeavingMessageModel() {
		if (leavingMessage == null) {
			// The fixed arguments "", "keep" and "" go to both getModel_ and modelInit_. With no
			// callbacks given, a failure reaches only the empty runnable.
			loadModel(context, "", "keep", "", null, null);
		}
		return leavingMessage;
	}

	void loadModel(final Context context, final String businessId, final String content, final String email,
			final Runnable done, OnFailedRunnable failed) {
		final OnFailedRunnable failedRunnable;
		if (failed != null) {
			failedRunnable = failed;
		} else {
			// add an empty runnable to not check for null.
			failedRunnable = new OnFailedRunnable() {
				@Override
				public void run() {
				}
			};
		}
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

			@Override
			public void execute() {
				try {
					LeaveMessagePresenter_.this.leavingMessage = LeavingMessageModel_.getModel_(context, businessId,
							content, email,
							Arrays.asList(new Class[] { Annotation.class, Model.class, ServerModel.class }));
					LeaveMessagePresenter_.this.leavingMessage.modelInit_(businessId, content, email);

					if (done != null) {
						// done runs on the background task's thread, after the model has been
						// assigned and initialised.
						done.run();
					}
				} catch (Throwable e) {
					if (failedRunnable != null) {
						failedRunnable.onFailed(e);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
	}

	private void onPrepare() {
	}

	public void doSubmit(String bid, String content, String email, String moblie, String name) {
		// A fresh model replaces any loaded one, so values left by an earlier load or submit are
		// not sent.
		this.leavingMessage = new LeavingMessageModel_();
		this.leavingMessage.setBusinessId(bid);
		this.leavingMessage.setContent(content);
		this.leavingMessage.setEmail(email);
		this.leavingMessage.setMoblie(moblie);
		this.leavingMessage.setName(name);

		PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(this.context);

		putModelActionHolder_.init(this.leavingMessage);
		putModelActionHolder_.keepCallingThread();
		putModelActionHolder_.build(new Runnable() {
			@Override
			public void run() {
				// Code 0 counts as success, and the view shows the server message. Any other code
				// shows that same message as a toast.
				if (LeaveMessagePresenter_.this.leavingMessage.getCode() == 0) {
					LeaveMessagePresenter_.this.view.showMessage(LeaveMessagePresenter_.this.leavingMessage.getMsg());
				} else {
					ToastActionHolder_ toast = ToastActionHolder_.getInstance_(LeaveMessagePresenter_.this.context);
					toast.init(LeaveMessagePresenter_.this.leavingMessage.getMsg());
					toast.build(null);
					toast.execute();

				}
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				// A failed put shows the fixed error string rather than a server message.
				ToastActionHolder_ toast = ToastActionHolder_.getInstance_(LeaveMessagePresenter_.this.context);
				toast.init(R.string.toast_error_message);
				toast.build(null);
				toast.execute();
			}
		});
		// putModel receives the holder's done and failed runnables, which build set just above.
		putModel("", "keep", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
		putModelActionHolder_.execute();
	}

	@Override
	public void submitLeavingMessage(String bid, String content, String email, String moblie, String name) {
		doSubmit(bid, content, email, moblie, name);
	}

	/**
	 * q1 to q3 go unchanged to putModel_; doSubmit passes "", "keep" and "".
	 */
	void putModel(final String q1, final String q2, final String q3, final Runnable done,
			final OnFailedRunnable failed) {
		final OnFailedRunnable failedRunnable;
		if (failed != null) {
			failedRunnable = failed;
		} else {
			// add an empty runnable to not check for null.
			failedRunnable = new OnFailedRunnable() {
				@Override
				public void run() {
				}
			};
		}

		// This anonymous Runnable runs at once on the caller's thread, and its only work is to
		// queue the background task.
		new Runnable() {
			@Override
			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

					@Override
					public void execute() {
						try {
							// A null result from putModel_ is reported as a RuntimeException that
							// names the field. Any other result runs done.
							if (LeaveMessagePresenter_.this.leavingMessage.putModel_(q1, q2, q3) == null) {
								if (failedRunnable != null) {
									failedRunnable
											.onFailed(new RuntimeException("Put operation over field \"" + "leavingMessageModel" + "\" failed"));
								}
							} else {
								if (done != null) {
									done.run();
								}
							}
						} catch (Throwable e) {
							if (failedRunnable != null) {
								failedRunnable.onFailed(e);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
										e);
							}
						}
					}
				});
			}
		}.run();
	}
}
