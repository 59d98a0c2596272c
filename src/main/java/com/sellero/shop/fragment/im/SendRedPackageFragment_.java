/*
 * Fragment for sending a red packet to the conversation target objectId, which it reads from the
 * targetId argument. onCreate reads the arguments, strings and dialogs, and onViewCreated binds
 * the views and their listeners. The send button drives the flow through validateAmount,
 * verifyAndSend and queryPwdStatus, which puts isSetPwdModel in the background and then prepares
 * either the set-password dialog or the pay dialog. Confirming the pay dialog passes the password
 * through sendRedPacket to doSendRedPacket, which puts sendPckModel and, on success, sends a
 * private RongIM message and records the packet locally. doSendRedPacket reads the pointsParam and
 * redRemark that queryPwdStatus sets, so that query must succeed before any send.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.bean.PayCheckBean;
import com.sellero.shop.bean.PointsParamBean;
import com.sellero.shop.db.bean.LocalCacheRedPacketStatus_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.InputDialog_;
import com.sellero.shop.dialog.InputTryDialog_;
import com.sellero.shop.dialog.ToSetPwdDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketMessage;
import com.sellero.shop.rpc.CheckPwdModelAndSendPckModel_;
import com.sellero.shop.rpc.IsSetPwdModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * 发送红包界面
 */
@Router("red_package")
public final class SendRedPackageFragment_ extends SendRedPackageFragment implements
        HasViews, OnViewChangedListener {

	/** Fragment arguments */
	public static final String TARGET_ID_ARG = "targetId";

	/**
	 * Root of the inflated layout. findViewById searches only here, so lookups return null before
	 * onCreateView and after onDestroyView.
	 */
	private View rootView;
	/** Views */
	private TextView closeView;
	private Button putInView;

	/**
	 * Collects the listeners registered while onCreate runs, and is notified once the view exists.
	 */
	private final OnViewChangedNotifier annotationBinder = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The global notifier is swapped for this fragment's binder so the registration in
		// initFromArguments lands on annotationBinder. It is restored after super.onCreate so
		// later registrations elsewhere are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationBinder);
		// Runs before super.onCreate so objectId, the strings and the dialog helpers are set
		// before the base class's onCreate runs.
		initFromArguments(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view returned by the superclass wins. The layout is inflated only when that is null,
		// with attachToRoot false because the fragment manager adds the view to container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_send_red_package, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Bound views are dropped along with the view so none survives into a later view;
		// onViewChanged assigns them again when a new view is created.
		this.rootView = null;
		this.pointsText = null;
		this.amountInput = null;
		this.wishInput = null;
		this.totalText = null;
		this.sendButton = null;
	}

	private void initFromArguments(Bundle savedInstanceState) {
		Resources resources_ = getActivity().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readArguments();
		progressMessage = resources_.getString(R.string.progress_message);
		errorMessage = resources_.getString(R.string.toast_error_message);
		// There is one dialog of each kind per fragment instance, and queryPwdStatus and
		// doSendRedPacket rebind and reuse them on every send.
		payDialog = InputDialog_.create(getActivity());
		findPwdDialog = InputTryDialog_.create(getActivity());
		setPwdDialog = ToSetPwdDialog_.create(getActivity());
		// Both models start as null, so getIsSetPwdModel and getCheckPwdModel start a background
		// load on first use.
		isSetPwdModel = null;
		sendPckModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs onViewChanged with this fragment as HasViews, so the lookups there go through
		// findViewById over rootView.
		annotationBinder.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.pointsText = (TextView) hasViews.findViewById(R.id.close_tx);
		this.amountInput = (EditText) hasViews.findViewById(R.id.et_amount);
		this.wishInput = (EditText) hasViews.findViewById(R.id.et_peak_message);
		this.totalText = (TextView) hasViews.findViewById(R.id.tv_amount);
		this.sendButton = (Button) hasViews.findViewById(R.id.btn_putin);
		// Each listener is attached only when its view was found. The view with id close_tx is
		// stored in pointsText and also serves as the close view that calls onBackClicked.
		if (this.pointsText != null) {
			this.closeView = this.pointsText;
			this.closeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SendRedPackageFragment_.this.onBackClicked();
				}
			});
		}
		if (this.sendButton != null) {
			this.putInView = this.sendButton;
			this.putInView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SendRedPackageFragment_.this.onSendClicked();
				}
			});
		}
		// The amount field is looked up again to attach a watcher. Only afterTextChanged acts,
		// passing the whole edited text to onAmountChanged on every change.
		TextView view = (TextView) hasViews.findViewById(R.id.et_amount);
		if (view != null) {
			view.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(
						CharSequence s,
						int start,
						int count,
						int after) {
				}

				@Override
				public void onTextChanged(
						CharSequence s,
						int start,
						int before,
						int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					SendRedPackageFragment_.this.onAmountChanged(s);
				}
			});
		}
		// Runs after the view fields are assigned, so it sees the current views.
		applyButtonStyle();
	}

	/** Read Arguments methods */

	private void readArguments() {
		Bundle args_ = getArguments();
		if (args_ != null) {
			// Without the argument, objectId keeps whatever value it already had.
			if (args_.containsKey(TARGET_ID_ARG)) {
				objectId = args_.getString(TARGET_ID_ARG);
			}
		}
	}

	/**
	 * The load is asynchronous, so the first call starts it and returns null. Later calls return
	 * the model once the background task has assigned it.
	 */
	public IsSetPwdModel_ getIsSetPwdModel() {
		if (isSetPwdModel == null) {
			requestIsSetPwdModel(getActivity(), "", "is_set_pwd", "", null, null);
		}
		return isSetPwdModel;
	}

	void requestIsSetPwdModel(
			final Context context,
			final String url,
			final String action,
			final String body,
			final Runnable done,
			OnFailedRunnable failed) {
		// A null failed is replaced by a no-op handler, so errors from getModel_ or modelInit_ are
		// then dropped without any report.
		final OnFailedRunnable failureHandled_ = failed != null
				? failed
				: new OnFailedRunnable() {

					@Override
					public void run() {
					}
				};
		// getModel_ and modelInit_ run on a background executor thread. done is invoked from that
		// same thread after isSetPwdModel has been assigned and initialised.
		BackgroundExecutor.execute(
				new BackgroundExecutor.Task("", 0, "") {

					@Override
					public void execute() {
						try {
							isSetPwdModel = IsSetPwdModel_.getModel_(
									context,
									url,
									action,
									body,
									Arrays.asList(Annotation.class, ServerModel.class, Model.class));
							isSetPwdModel.modelInit_(url, action, body);
							if (done != null) {
								done.run();
							}
						} catch (Throwable t) {
							if (failureHandled_ != null) {
								failureHandled_.onFailed(t);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
							}
						}
					}
				});
	}

	/**
	 * Same lazy pattern as getIsSetPwdModel: it returns null until the background load for action
	 * send_redpck has assigned sendPckModel.
	 */
	public CheckPwdModelAndSendPckModel_ getCheckPwdModel() {
		if (sendPckModel == null) {
			requestCheckPwdModel(getActivity(), "", "send_redpck", "", null, null);
		}
		return sendPckModel;
	}

	void requestCheckPwdModel(
			final Context context,
			final String url,
			final String action,
			final String body,
			final Runnable done,
			OnFailedRunnable failed) {
		final OnFailedRunnable failureHandled_ = failed != null
				? failed
				: new OnFailedRunnable() {

					@Override
					public void run() {
					}
				};
		BackgroundExecutor.execute(
				new BackgroundExecutor.Task("", 0, "") {

					@Override
					public void execute() {
						try {
							sendPckModel = CheckPwdModelAndSendPckModel_.getModel_(
									context,
									url,
									action,
									body,
									Arrays.asList(Annotation.class, ServerModel.class, Model.class));
							sendPckModel.modelInit_(url, action, body);
							if (done != null) {
								done.run();
							}
						} catch (Throwable t) {
							if (failureHandled_ != null) {
								failureHandled_.onFailed(t);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
							}
						}
					}
				});
	}

	/**
	 * The only check is for empty text. Text such as "0" or spaces passes to verifyAndSend
	 * unchanged, while an empty field shows a toast and stops. The Runnable runs at once on the
	 * calling thread.
	 */
	public void validateAmount() {
		(new Runnable() {
			String text;
			String message;

			@Override
			public void run() {
				text = amountInput.getText().toString();
				if (!"".equals(text)) {
					verifyAndSend(text);
				} else {
					message = "红积分数不能为零哦";
					ToastActionHolder_ $ToastHolder = ToastActionHolder_.getInstance_(getActivity());
					$ToastHolder.init(message);
					$ToastHolder.build(null);
					$ToastHolder.execute();
				}
			}
		}).run();
	}

	@Override
	public void onSendClicked() {
		validateAmount();
	}

	private void resetState() {
	}

	public void queryPwdStatus(final String amount) {
		(new Runnable() {
			Dialog $ProgressDialog;
			String redPackageAmount = amount;

			@Override
			public void run() {
				// Each query replaces isSetPwdModel with a fresh instance, discarding any model
				// loaded through getIsSetPwdModel.
				isSetPwdModel = new IsSetPwdModel_();
				ProgressDialogActionHolder_ $ProgressHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
				$ProgressHolder.init();
				$ProgressHolder.message(progressMessage);
				// This callback reads $ProgressDialog, which is assigned only below, after build
				// returns and before execute.
				$ProgressHolder.build(new Runnable() {
					public void run() {
						$ProgressDialog.setCanceledOnTouchOutside(false);
						isSetPwdModel.setUid(AppGlobals.currentUser.getUid());
						isSetPwdModel.setTicket(AppGlobals.currentUser.getTicket());
						// The put holder receives two callbacks: the first handles a completed put
						// and the second a failure. putIsSetPwdModel below is given the holder's
						// own done and failed, so its background task reaches them.
						PutModelActionHolder_ $PuttingholderOfisSetPwdModel = PutModelActionHolder_.getInstance_(getActivity());
						$PuttingholderOfisSetPwdModel.init(isSetPwdModel);
						$PuttingholderOfisSetPwdModel.build(new Runnable() {
							public void run() {
								$ProgressDialog.dismiss();
								// Only code 1 counts as success; any other code shows the server
								// msg in a toast.
								if (isSetPwdModel.getCode() == 1) {
									isPwdSet = isSetPwdModel.getData().getIs_set();
									// A missing redpoint becomes "0.00". That total and the raw
									// entered amount go into pointsParam, which the pay dialog and
									// later doSendRedPacket use.
									if (isSetPwdModel.getData().getRedpoint() == null) {
										redPoints = "0.00";
									} else {
										redPoints = isSetPwdModel.getData().getRedpoint();
									}
									Log.i("red_points", redPoints);
									pointsParam = new PointsParamBean();
									pointsParam.setTotal_white_points(redPoints);
									pointsParam.setSend_white_points(redPackageAmount);
									// Any is_set value other than "1" prepares the set-password
									// dialog, whose confirm opens an activity through
									// HybridJumper; only "1" prepares the pay dialog.
									if (!isPwdSet.equals("1")) {
										setPwdDialog.bind("");
										setPwdDialog.setListener(new DialogListenerAdapter() {

											@Override
											public void onConfirm(Object data) {
												OpenActivityModel openActivityModel =
														new OpenActivityModel("bwsc://before_set_pwd");
												HybridJumper.openActivity(getContext(), openActivityModel);
											}
										});
									} else {
										// An empty wish field falls back to a default remark.
										// redRemark is read later by doSendRedPacket and carried
										// in the message it sends.
										if ("".equals(wishInput.getText().toString())) {
											redRemark = "新春快乐，恭喜发财";
										} else {
											redRemark = wishInput.getText().toString();
										}
										payDialog.bind(pointsParam);
										payDialog.setListener(new DialogListenerAdapter<String>() {

											// The string the pay dialog confirms is passed on as
											// the payment password.
											@Override
											public void onConfirm(String data) {
												sendRedPacket(data);
											}
										});
									}
								} else {
									ToastActionHolder_ $ToastHolder =
											ToastActionHolder_.getInstance_(getActivity());
									$ToastHolder.init(isSetPwdModel.getMsg());
									$ToastHolder.build(null);
									$ToastHolder.execute();
								}
							}
						}, new OnFailedRunnable() {
							// When the put fails, the error toast is shown and the progress dialog
							// is dismissed from the toast's callback.
							public void run() {
								ToastActionHolder_ $ToastHolder = ToastActionHolder_.getInstance_(getActivity());
								$ToastHolder.init(errorMessage);
								$ToastHolder.build(new Runnable() {
									public void run() {
										$ProgressDialog.dismiss();
									}
								});
								$ToastHolder.execute();
							}
						});
						// The put uses action "", key "is_set_pwd" and value "".
						putIsSetPwdModel(
								"",
								"is_set_pwd",
								"",
								$PuttingholderOfisSetPwdModel.getDone(),
								$PuttingholderOfisSetPwdModel.getFailed());
						$PuttingholderOfisSetPwdModel.execute();
					}
				}, null, null);
				$ProgressDialog = $ProgressHolder.dialog();
				$ProgressHolder.execute();
			}
		}).run();
	}

	@Override
	public void verifyAndSend(String redPackageAmount) {
		queryPwdStatus(redPackageAmount);
	}

	/**
	 * Runs isSetPwdModel.putModel_ on a background thread, so isSetPwdModel must be non-null
	 * before the task runs. A null result is reported to failed as a RuntimeException, a non-null
	 * result calls done, and a thrown error goes to failed. When no failed is given, the no-op
	 * handler swallows both kinds of failure.
	 */
	void putIsSetPwdModel(
			final String action,
			final String key,
			final String value,
			final Runnable done,
			OnFailedRunnable failed) {
		final OnFailedRunnable failureHandled_ = failed != null
				? failed
				: new OnFailedRunnable() {

					@Override
					public void run() {
					}
				};
		(new Runnable() {
			@Override
			public void run() {
				BackgroundExecutor.execute(
						new BackgroundExecutor.Task("", 0, "") {

							@Override
							public void execute() {
								try {
									if (isSetPwdModel.putModel_(action, key, value) == null) {
										if (failureHandled_ != null) {
											failureHandled_.onFailed(new RuntimeException(
													"Put operation over field \"isSetPwdModel\" failed"));
										}
									} else {
										if (done != null) {
											done.run();
										}
									}
								} catch (Throwable t) {
									if (failureHandled_ != null) {
										failureHandled_.onFailed(t);
									} else {
										Thread
												.getDefaultUncaughtExceptionHandler()
												.uncaughtException(Thread.currentThread(), t);
									}
								}
							}
						});
			}
		}).run();
	}

	public void doSendRedPacket(final String password) {
		(new Runnable() {
			Dialog $ProgressDialog;
			PayCheckBean payCheckBean;
			RongRedPacketMessage redPacketMessage;
			String payPassword = password;

			@Override
			public void run() {
				// Each send uses a fresh model. The password, the amount from pointsParam,
				// objectId, a count fixed at "1" and redRemark are set on it, so pointsParam must
				// already exist from a successful queryPwdStatus.
				sendPckModel = new CheckPwdModelAndSendPckModel_();
				ProgressDialogActionHolder_ $ProgressHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
				$ProgressHolder.init();
				$ProgressHolder.message(progressMessage);
				$ProgressHolder.build(new Runnable() {
					public void run() {
						$ProgressDialog.setCanceledOnTouchOutside(false);
						sendPckModel.setUid(AppGlobals.currentUser.getUid());
						sendPckModel.setTicket(AppGlobals.currentUser.getTicket());
						sendPckModel.setPaymentCode(payPassword);
						sendPckModel.setPoints(pointsParam.getSend_white_points());
						sendPckModel.setObjectId(objectId);
						sendPckModel.setNum("1");
						sendPckModel.setRedRemark(redRemark);
						PutModelActionHolder_ $PuttingholderOfcheckPwdModel =
								PutModelActionHolder_.getInstance_(getActivity());
						$PuttingholderOfcheckPwdModel.init(sendPckModel);
						$PuttingholderOfcheckPwdModel.build(new Runnable() {
							public void run() {
								$ProgressDialog.dismiss();
								// With code 1 but no data, or no RongIM instance, nothing further
								// happens: the progress dialog is already dismissed and no toast
								// is shown.
								if (sendPckModel.getCode() == 1) {
									payCheckBean = sendPckModel.getData();
									if (payCheckBean != null) {
										if (RongIM.getInstance() != null) {
											redPacketMessage = RongRedPacketMessage.obtain(
													redRemark,
													payCheckBean.getRed_id(),
													payCheckBean.getType(),
													"1");
											// The packet is sent as a private message to objectId,
											// the same id passed to the server as ObjectId.
											RongIM.getInstance().sendMessage(
													Message.obtain(
															objectId,
															Conversation.ConversationType.PRIVATE,
															redPacketMessage),
													"您有一条红包消息",
													"111",
													new IRongCallback.ISendMessageCallback() {

														@Override
														public void onAttached(Message message) {
														}

														@Override
														public void onSuccess(Message message) {
															// The cache row for this red id is reused when
															// present and created otherwise, so repeated results
															// for the same id update one row. Its status is then
															// set and saved, and handleBackPressed closes the
															// screen.
															String redID = payCheckBean.getRed_id();
															LocalCacheRedPacketStatus_
																	$LocalCacheRedPacketStatus =
																			(LocalCacheRedPacketStatus_)
																					new Select()
																							.from(LocalCacheRedPacketStatus_.class)
																							.where("redId=?", redID)
																							.executeSingle();
															if ($LocalCacheRedPacketStatus == null) {
																$LocalCacheRedPacketStatus =
																		LocalCacheRedPacketStatus_.getInstance_(
																				getContext());
																$LocalCacheRedPacketStatus.setRedId(redID);
															}
															$LocalCacheRedPacketStatus.setRedStatus(
																	"red_pecket_type_normal");
															$LocalCacheRedPacketStatus.save();
															handleBackPressed();
														}

														@Override
														public void onError(
																Message arg0,
																RongIMClient.ErrorCode errorCode) {
															// A failed delivery only shows a toast, even though
															// the server call had already returned code 1.
															ToastActionHolder_ $ToastHolder =
																	ToastActionHolder_.getInstance_(getActivity());
															$ToastHolder.init(errorMessage);
															$ToastHolder.build(null);
															$ToastHolder.execute();
														}
													});
										}
									}
								} else {
									// Any code other than 1 prepares the find-password dialog and
									// increments failCount, whatever the reason for the refusal;
									// two refusals raise it by two.
									findPwdDialog.bind("");
									findPwdDialog.setListener(new DialogListenerAdapter<Object>() {

										@Override
										public void onConfirm(Object data) {
											OpenActivityModel open = new OpenActivityModel("bwsc://find_pwd");
											HybridJumper.openActivity(getContext(), open);
										}
									});
									failCount++;
								}
								// Every failed send also toasts the server msg, so a refusal
								// other than a wrong password is explained.
								if (sendPckModel.getCode() != 1) {
									ToastActionHolder_ $ToastHolder =
											ToastActionHolder_.getInstance_(getActivity());
									$ToastHolder.init(sendPckModel.getMsg());
									$ToastHolder.build(null);
									$ToastHolder.execute();
								}
							}
						}, new OnFailedRunnable() {
							public void run() {
								ToastActionHolder_ $ToastHolder = ToastActionHolder_.getInstance_(getActivity());
								$ToastHolder.init(errorMessage);
								$ToastHolder.build(new Runnable() {
									public void run() {
										$ProgressDialog.dismiss();
									}
								});
								$ToastHolder.execute();
							}
						});
						// Same put pattern as in queryPwdStatus, with key "send_redpck".
						putCheckPwdModel(
								"",
								"send_redpck",
								"",
								$PuttingholderOfcheckPwdModel.getDone(),
								$PuttingholderOfcheckPwdModel.getFailed());
						$PuttingholderOfcheckPwdModel.execute();
					}
				}, null, null);
				$ProgressDialog = $ProgressHolder.dialog();
				$ProgressHolder.execute();
			}
		}).run();
	}

	@Override
	public void sendRedPacket(String payPassword) {
		doSendRedPacket(payPassword);
	}

	/**
	 * Same contract as putIsSetPwdModel, applied to sendPckModel.
	 */
	void putCheckPwdModel(
			final String action,
			final String key,
			final String value,
			final Runnable done,
			OnFailedRunnable failed) {
		final OnFailedRunnable failureHandled_ = failed != null
				? failed
				: new OnFailedRunnable() {

					@Override
					public void run() {
					}
				};
		(new Runnable() {
			@Override
			public void run() {
				BackgroundExecutor.execute(
						new BackgroundExecutor.Task("", 0, "") {

							@Override
							public void execute() {
								try {
									if (sendPckModel.putModel_(action, key, value) == null) {
										if (failureHandled_ != null) {
											failureHandled_.onFailed(new RuntimeException(
													"Put operation over field \"checkPwdModelAndSendPckModel\" failed"));
										}
									} else {
										if (done != null) {
											done.run();
										}
									}
								} catch (Throwable t) {
									if (failureHandled_ != null) {
										failureHandled_.onFailed(t);
									} else {
										Thread
												.getDefaultUncaughtExceptionHandler()
												.uncaughtException(Thread.currentThread(), t);
									}
								}
							}
						});
			}
		}).run();
	}

	/**
	 * Collects fragment arguments in the inherited args bundle; build creates a new fragment and
	 * sets those arguments on it.
	 */
	public static class FragmentBuilder_ extends
			org.androidannotations.api.builder.FragmentBuilder {


		public SendRedPackageFragment build() {
			SendRedPackageFragment_ fragment_ = new SendRedPackageFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ setTargetId(String objectId) {
			// The key equals TARGET_ID_ARG, which readArguments reads back into objectId during
			// onCreate.
			args.putString("targetId", objectId);
			return this;
		}
	}
}
