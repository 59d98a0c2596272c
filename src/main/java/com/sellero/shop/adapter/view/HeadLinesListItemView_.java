/*
 * Builds a headline video list item that inflates view_item_headlines_list_layout into itself,
 * binds its child views to inherited fields, and runs three server requests: share info, a view
 * record and a praise. Each request owns one model field (shareModel, viewModel, praiseModel) that
 * starts null. A load or put method fills or sends that model on a BackgroundExecutor thread, then
 * calls the done or failed runnable of an action holder. Those callbacks treat getCode() == 1 as
 * success and push widget changes through UIThreadActionHolder_. The praise result writes to
 * praiseView, so the view must be inflated, through build or onFinishInflate, before praise runs.
 */
package com.sellero.shop.adapter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.HeadLinesPariseModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.YlShareModel_;
import com.sellero.shop.rpc.bean.HeadLinesPariseBean;
import com.sellero.shop.rpc.bean.YlShareBean;
import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete item view used in place of HeadLinesListItemView; build(context) both constructs and
 * inflates it.
 */
public final class HeadLinesListItemView_ extends HeadLinesListItemView
										  implements OnViewChangedListener {

	/**
	 * Guards onFinishInflate so the layout is inflated and the fields are bound only once, even if
	 * the method is called again.
	 */
	private boolean inflated = false;
	/**
	 * This instance's own notifier: initialize registers the view on it, and onFinishInflate fires
	 * it once the children exist so onViewChanged can find them.
	 */
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public HeadLinesListItemView_(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Calls onFinishInflate itself, because a view created in code never gets that callback from
	 * the framework.
	 */
	public static HeadLinesListItemView build(Context context) {
		HeadLinesListItemView_ instance = new HeadLinesListItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

@Override
public void onFinishInflate() {
	if (!inflated) {
		inflated = true;
		// Inflates with this view as root, so the layout's children are attached directly under
		// this item.
		inflate(getContext(), R.layout.view_item_headlines_list_layout, this);
		// The HasViews lookup searches only inside this item, so onViewChanged binds this item's
		// own children.
		viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HeadLinesListItemView_.this.findViewById(id); } });
	}
	// The parent's onFinishInflate runs on every call; on the first call it runs after the fields
	// are bound.
	super.onFinishInflate();
}

private void initialize() {
	// Makes viewNotifier the current notifier only for the registration below, so this listener
	// lands on this instance's notifier; the last step puts the caller's notifier back.
	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
	Resources resources = getContext().getResources();
	OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	// Read once here; share later uses it as the progress dialog text.
	this.progressMessage = resources.getString(R.string.progress_message);
	// All three models start null; the getters load them lazily, and clickPraise and
	// saveVideoViewModel replace them with fresh instances.
	shareModel = null;
	viewModel = null;
	praiseModel = null;
	OnViewChangedNotifier.replaceNotifier(previousNotifier);
}

@Override
public void onViewChanged(HasViews hasViews) {
	// Each lookup yields null if the layout lacks that id.
	this.titleView = (TextView) hasViews.findViewById(R.id.tvTitle);
	this.viewCountView = (TextView) hasViews.findViewById(R.id.tvViews);
	this.commentCountView = (TextView) hasViews.findViewById(R.id.tvComment);
	this.praiseView = (TextView) hasViews.findViewById(R.id.tvFabulous);
	this.shareView = (TextView) hasViews.findViewById(R.id.tvShare);
	this.timeView = (TextView) hasViews.findViewById(R.id.tvDuration);
	this.statusView = (TextView) hasViews.findViewById(R.id.tvStatus);
	this.thumbView = (ImageView) hasViews.findViewById(R.id.imgPre);
	this.coverView = (ImageView) hasViews.findViewById(R.id.imgStart);
	this.playerView = (PlayerView) hasViews.findViewById(R.id.playerView);
	this.progressBar = (SeekBar) hasViews.findViewById(R.id.playProgress);
	// Runs only after every field above is set, so listener setup can use any of these views.
	initListeners();
}

/**
 * Starts a background load only when shareModel is null, then returns the field as it is right
 * now, so a first call can return null and the model appears later. The query comes from videoId,
 * e.g. videoId 42 gives "vid=42".
 */
public YlShareModel_ getYlShareModel() {
	if (shareModel == null) {
		loadYlShareModel(getContext(), (new StringBuilder()).append("vid=").append(videoId).toString(), "ylShare", "", null, null);
	}
	return shareModel;
}

/**
 * Fetches a YlShareModel_ on a BackgroundExecutor thread, stores it in shareModel, then
 * initialises it with the same query, key and fields. successHandler runs on that background
 * thread after init. Any Throwable goes to failHandler, or to a substitute with an empty run when
 * none is given.
 */
void loadYlShareModel(final Context context, final String query, final String orderBy, final String fields, final Runnable successHandler, final OnFailedRunnable failHandler) {
	final HeadLinesListItemView_ ref = this;
	final OnFailedRunnable fail = (failHandler != null? failHandler: new OnFailedRunnable() {

		@Override
		public void run() {
			
		}
		
	});
	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
		
		@Override
		public void execute() {
			try {
				ref.shareModel = YlShareModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{ Annotation.class, ServerModel.class, Model.class}));
				ref.shareModel.modelInit_(query, orderBy, fields);
				if (successHandler != null)
					successHandler.run();
			} catch(final Throwable throwable) {
				if (fail != null)
					fail.onFailed(throwable);
				else
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			}
		}
	});
}

/**
 * Lazy like getYlShareModel, with an empty query and the key "videoView"; the returned field may
 * still be null while the load runs.
 */
public NoDataModel_ getVideoViewModel() {
	if (viewModel == null) {
		loadVideoViewModel(getContext(), "", "videoView", "", null, null);
	}
	return viewModel;
}

/**
 * Same background load-then-init sequence as loadYlShareModel, storing the result in viewModel.
 */
void loadVideoViewModel(final Context context, final String query, final String orderBy, final String fields, final Runnable successHandler, final OnFailedRunnable failHandler) {
	final HeadLinesListItemView_ ref = this;
	final OnFailedRunnable fail = (failHandler != null? failHandler: new OnFailedRunnable() {

		@Override
		public void run() {
			
		}
		
	});
	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
		
		@Override
		public void execute() {
			try {
				ref.viewModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{ Annotation.class, ServerModel.class, Model.class}));
				ref.viewModel.modelInit_(query, orderBy, fields);
				if (successHandler != null)
					successHandler.run();
			} catch(final Throwable throwable) {
				if (fail != null)
					fail.onFailed(throwable);
				else
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			}
		}
	});
}

/**
 * Lazy like the other getters, with the key "clickPraise"; may return null until the background
 * load finishes.
 */
public HeadLinesPariseModel_ getClickPraiseModel() {
	if (praiseModel == null) {
		loadClickPraiseModel(getContext(), "", "clickPraise", "", null, null);
	}
	return praiseModel;
}

/**
 * Same background load-then-init sequence as loadYlShareModel, storing the result in praiseModel.
 */
void loadClickPraiseModel(final Context context, final String query, final String orderBy, final String fields, final Runnable successHandler, final OnFailedRunnable failHandler) {
	final HeadLinesListItemView_ ref = this;
	final OnFailedRunnable fail = (failHandler != null? failHandler: new OnFailedRunnable() {

		@Override
		public void run() {
			
		}
		
	});
	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
		
		@Override
		public void execute() {
			try {
				ref.praiseModel = HeadLinesPariseModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{ Annotation.class, ServerModel.class, Model.class}));
				ref.praiseModel.modelInit_(query, orderBy, fields);
				if (successHandler != null)
					successHandler.run();
			} catch(final Throwable throwable) {
				if (fail != null)
					fail.onFailed(throwable);
				else
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			}
		}
	});
}

/**
 * Any call that reaches updateProgress runs the parent's body one second later on the UI thread.
 * If that body calls updateProgress again, each repeat also waits one second.
 */
@Override
void updateProgress() {
	UiThreadExecutor.runTask("", new Runnable() {

		@Override
		public void run() {
			HeadLinesListItemView_.super.updateProgress();
		}
	}, 1000L);
}

private void reserved() {
}

/**
 * Shows a progress dialog, reloads shareModel for videoId in the background, then opens the share
 * panel or shows a toast. The anonymous Runnable's fields carry state between the nested
 * callbacks; dialog is captured so both outcomes can dismiss it.
 */
public void share() {
	new Runnable() {
		Dialog dialog;
		YlShareBean shareBean;
		YlListVideoItemBean videoBean;
		UMImage image;
		UMWeb media;
		ShareAction shareAction;

		@Override
		public void run() {
			ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getContext());
			progressDialog.init();
			progressDialog.message(progressMessage);
			progressDialog.build(new Runnable() {
				@Override
				public void run() {
					LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getContext());
					// init receives whatever shareModel holds now, possibly null; the done
					// callback reads the field again, so it sees the model that loadYlShareModel
					// stored.
					loadModel.init(shareModel);
					loadModel.keepCallingThread();
					loadModel.build(new Runnable() {
						@Override
						public void run() {
							// Dismissed before the code check, so the dialog closes after every
							// load that succeeds, whatever the server code.
							if (dialog != null) {
								dialog.dismiss();
							}
							// Code 1 is success; any other code shows the server's message as a
							// toast. With code 1 but no list or no video info, only the dismissal
							// happens.
							if (shareModel.getCode() == 1) {
								shareBean = shareModel.getList();
								if (shareBean != null) {
									videoBean = shareBean.getVideoInfo();
									if (videoBean != null) {
										UIThreadActionHolder_ uiThread = UIThreadActionHolder_.getInstance_(getContext());
										uiThread.init();
										// The done callback is reached from the load's success
										// handler on the background thread, so building the share
										// media and opening the panel are posted to the UI thread.
										uiThread.build(new Runnable() {
											@Override
											public void run() {
												image = new UMImage(getContext(), videoBean.getImg());
												media = new UMWeb(videoBean.getUrl());
												media.setTitle(videoBean.getVideo_title());
												media.setThumb(image);
												media.setDescription(videoBean.getDes());
												// The view's context must be an Activity; any other
												// Context makes this cast throw ClassCastException.
												shareAction = new ShareAction((Activity) getContext());
												// Only these two share targets are offered in the
												// panel.
												shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
												shareAction.withMedia(media);
												shareAction.open();
											}
										});
										uiThread.execute();
									}
								}
							} else {
								ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getContext());
								toast.init(shareModel.getMsg());
								toast.build(null);
								toast.execute();
							}
						}
					}, new OnFailedRunnable() {
						@Override
						public void run() {
							ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getContext());
							toast.init(R.string.toast_error_message);
							// On failure the dismissal is passed as the toast's build callback
							// rather than run directly.
							toast.build(new Runnable() {
								@Override
								public void run() {
									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
							toast.execute();
						}
					});
					// The background load's success and failure are wired to loadModel's done and
					// failed, which drive the two callbacks above.
					loadYlShareModel(getContext(), (new StringBuilder()).append("vid=").append(videoId).toString(), "ylShare", "", loadModel.getDone(), loadModel.getFailed());
					loadModel.execute();
				}
			}, null, null);
			// Taken from the holder after build, so the callbacks above have a dialog to dismiss.
			dialog = progressDialog.dialog();
			progressDialog.execute();
		}
	}.run();
}

public void shareVideo() {
	share();
}

/**
 * Replaces viewModel with a fresh model holding only videoId and puts it under the "videoView"
 * key. build(null, null) means the caller gets no report of success or failure.
 */
public  void saveVideoViewModel() {
	viewModel = new NoDataModel_();
	viewModel.setVid(videoId);
	PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(getContext());
	putModel.init(viewModel);
	putModel.keepCallingThread();
	putModel.build(null, null);
	putVideoViewModel("", "videoView", "", putModel.getDone(), putModel.getFailed());
	putModel.execute();
}

@Override
public  void recordView() {
	saveVideoViewModel();
}

/**
 * Queues a put of viewModel on a BackgroundExecutor thread. The wrapping Runnable runs at once on
 * the caller's thread, so the method returns before the put happens. A null result from putModel_
 * counts as failure and is reported as a RuntimeException; otherwise runAfterPut runs on the
 * background thread.
 */
void putVideoViewModel(final String model_key, final String key, final String _extra_content_, final Runnable runAfterPut, OnFailedRunnable runAfterFail) {
	final OnFailedRunnable fail = (runAfterFail != null ? runAfterFail : new OnFailedRunnable() {
		@Override
		public void run() {
		}
	});

	new Runnable() {
		@Override
		public void run() {
			BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
				@Override
				public void execute() {
					try {
						// viewModel is read when the task runs, not when it is queued, so a newer
						// saveVideoViewModel before then makes this task put the newer model.
						if (viewModel.putModel_(model_key, key, _extra_content_) == null) {
							if (fail != null) {
								fail.onFailed(new RuntimeException("Put operation over field \"videoViewModel\" failed"));
							}
						} else if (runAfterPut != null) {
							runAfterPut.run();
						}
					} catch (final Throwable throwable) {
						if (fail != null) {
							fail.onFailed(throwable);
						} else {
							Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
						}
					}
				}
			});
		}
	}.run();
}

/**
 * Sends a praise for videoId as the current user, taking uid and ticket from
 * AppGlobals.currentUser, so that user must be set before this is called.
 */
public  void clickPraise() {
	new Runnable() {
		HeadLinesPariseBean praiseBean;

		@Override
		public void run() {
			praiseModel = new HeadLinesPariseModel_();
			praiseModel.setVid(videoId);
			praiseModel.setUid(AppGlobals.currentUser.getUid());
			praiseModel.setTicket(AppGlobals.currentUser.getTicket());
			PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(getContext());
			putModel.init(praiseModel);
			putModel.keepCallingThread();
			// On code 1 the video item is marked with code 1. A non-empty praise count replaces
			// praiseView's text, and the view is selected either way. Other codes toast the server
			// message. No failure handler is given, so a failed put shows nothing.
			putModel.build(new Runnable() {
				@Override
				public void run() {
					if (praiseModel.getCode() == 1) {
						videoItem.setCode(1);
						praiseBean = praiseModel.getList();
						if (praiseBean != null) {
							UIThreadActionHolder_ uiThread = UIThreadActionHolder_.getInstance_(getContext());
							uiThread.init();
							//更新点赞数量
							uiThread.build(new Runnable() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(praiseBean.getPraise())) {
										praiseView.setText(praiseBean.getPraise());
									}
									praiseView.setSelected(true);
								}
							});
							uiThread.execute();
						}
					} else {
						ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getContext());
						toast.init(praiseModel.getMsg());
						toast.build(null);
						toast.execute();
					}
				}
			}, null);

			// The background put's outcome drives putModel's done and failed, and so the callback
			// above.
			putClickPraiseModel("", "clickPraise", "", putModel.getDone(), putModel.getFailed());
			putModel.execute();
		}
	}.run();
}

@Override
public  void praise() {
	clickPraise();
}

/**
 * Same background put as putVideoViewModel, but it sends praiseModel under the "clickPraise" key
 * and names that field in the failure message.
 */
void putClickPraiseModel(final String model_key, final String key, final String _extra_content_, final Runnable runAfterPut, final OnFailedRunnable runAfterFail) {
	
	final OnFailedRunnable fail = (runAfterFail != null? runAfterFail: new OnFailedRunnable() {
		@Override
		public void run() {
			
		}
	});

	(new Runnable() {
		@Override
		public void run() {
			BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
				@Override
				public void execute() {
					try {
						if (praiseModel.putModel_(model_key, key, _extra_content_) == null) {
							if (fail != null) {
								fail.onFailed(new RuntimeException("Put operation over field \"clickPraiseModel\" failed"));
							}
						} else if (runAfterPut != null) {
							runAfterPut.run();
						}
					} catch (final Throwable throwable) {
						if (fail != null) {
							fail.onFailed(throwable);
						} else {
							Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
						}
					}
				}
			});
		}
	}).run();
}
}
