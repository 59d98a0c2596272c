/*
 * Shows and edits a group chat's announcement. onCreate reads the "bean" and "chat_id" arguments
 * and the progress message. onViewChanged binds the views, wires the two click handlers and then
 * calls initUserCredentials. The cancel view calls reloadGroupInfo; the edit view switches from
 * display to edit mode, and in edit mode it checks the text and submits it. Both server requests
 * share one pattern. Each shows a progress dialog, builds a fresh model and posts it on a worker
 * thread through a put action. It then dismisses the dialog and binds the result, goes back, or
 * shows a toast. alive, true when no view exists, gates the binding methods.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMUpdateGroupAnnouncementModel_;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class ImGroupAnnouncementFragment_ extends ImGroupAnnouncementFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These argument keys are the same strings that withBean and withChatId write in the builder.
     */
    public final static String BEAN_KEY = "bean";
    public final static String CHAT_ID_KEY = "chat_id";
    private View contentView;
    private final OnViewChangedNotifier onViewsReadyNotifier = new OnViewChangedNotifier();
    // true while no view exists (before onCreateView and after onDestroyView)
    private volatile boolean alive = true;
    /**
     * cancelView and sureView point to the same views as headerText and editButton and exist only
     * to attach the click listeners.
     */
    private TextView cancelView;
    private TextView sureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes the listener registered in initialize attach to this fragment's
        // notifier. The outer notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewsReadyNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever no view exists, so lookups in onViewChanged give null fields
        // rather than throwing.
        if (contentView == null) {
            return null;
        }
        return (contentView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's layout is inflated only when the superclass returns no view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_im_group_announcement_layout, container, false);
        }
        // Marks that a view now exists; the binding methods check for false.
        alive = false;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every view reference and resets the flag, so the binding calls that follow are
        // skipped.
        contentView = null;
        headerText = null;
        editButton = null;
        creatorNameText = null;
        announcementText = null;
        announcementEdit = null;
        creatorAvatar = null;
        editArrow = null;
        announcementLayout = null;
        cancelView = null;
        sureView = null;
        alive = true;
    }

    private void initialize(Bundle savedInstanceState) {
        // getActivity() must be non-null here because the resources are read from it.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before the base onCreate runs, so groupInfo and chatId are already
        // set then.
        readArguments();
        this.progressMessage = resources.getString(R.string.progress_message);
        this.chatInfoModel = null;
        this.updateAnnouncementModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewsReadyNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids and field names pair crosswise: headerText binds the cancel id and editButton
        // binds the sure id.
        headerText = ((TextView) hasViews.findViewById(R.id.tv_group_announcement_cancel));
        editButton = ((TextView) hasViews.findViewById(R.id.tv_group_announcement_sure));
        creatorNameText = ((TextView) hasViews.findViewById(R.id.tv_im_person_name));
        announcementText = ((TextView) hasViews.findViewById(R.id.tv_announcement));
        announcementEdit = ((EditText) hasViews.findViewById(R.id.et_announcement));
        creatorAvatar = ((ImageView) hasViews.findViewById(R.id.iv_im_header));
        editArrow = ((ImageView) hasViews.findViewById(R.id.iv_im_announcement_default));
        announcementLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.all_group_create_info));
        if (headerText!= null) {
            cancelView = headerText;
            cancelView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImGroupAnnouncementFragment_.this.reloadGroupInfo();
                }

            }
            );
        }
        if (editButton!= null) {
            sureView = editButton;
            sureView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImGroupAnnouncementFragment_.this.onEditClick();
                }

            }
            );
        }
        // Called only after all view fields are assigned, so initUserCredentials() can use them.
        initUserCredentials();
    }

    /**
     * Each key is read only when present, so a missing argument leaves its field unchanged. A null
     * bundle changes nothing.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(BEAN_KEY)) {
                this.groupInfo = (IMGroupChatInfoBean) args.getSerializable(BEAN_KEY);
            }
            if (args.containsKey(CHAT_ID_KEY)) {
                this.chatId = args.getString(CHAT_ID_KEY);
            }
        }
    }

    @Override
    void bindAnnouncement() {
        // Runs the base binding only while a view exists, that is, while alive is false.
        if (!alive) {
            super.bindAnnouncement();
        }
    }

    @Override
    void bindGroupInfo() {
        // Posts to the UI thread with no delay and checks the view there. A view destroyed between
        // the post and the run is caught by that check.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                if (!ImGroupAnnouncementFragment_.this.alive) {
                    ImGroupAnnouncementFragment_.super.bindGroupInfo();
                }
            }

        }
        , 0L);
    }

    public IMChatGroupInfoModel_ getGroupInfoModel() {
        if (chatInfoModel == null) {
            // A null model starts a background load with no callbacks, so the first call returns
            // null.
            initGroupInfoModel(getActivity(), "", "imchat_group_info", "", null, null);
        }
        return chatInfoModel;
    }

    /**
     * Builds chatInfoModel on a worker thread with getModel_ and modelInit_. done runs on that
     * thread; a Throwable goes to failed, or to a do-nothing callback when none was given.
     */
    void initGroupInfoModel(final Context context, final String uid, final String method, final String requestId, final Runnable done, final OnFailedRunnable failed) {
        OnFailedRunnable failedRun;
        if (failed!= null) {
            failedRun = failed;
        } else {
            failedRun = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    chatInfoModel = IMChatGroupInfoModel_.getModel_(context, uid, method, requestId, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    chatInfoModel.modelInit_(uid, method, requestId);
                    if (done!= null) {
                        done.run();
                    }
                } catch (final Throwable throwable_) {
                    if (failedRun!= null) {
                        failedRun.onFailed(throwable_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
                    }
                }
            }

        }
        );
    }

    public IMUpdateGroupAnnouncementModel_ getUpdateAnnouncementModel() {
        if (updateAnnouncementModel == null) {
            // Same lazy load as getGroupInfoModel, but for the update model under
            // "update_group_announcement".
            initUpdateAnnouncementModel(getActivity(), "", "update_group_announcement", "", null, null);
        }
        return updateAnnouncementModel;
    }

    /**
     * Same flow as initGroupInfoModel. The annotation list passed to getModel_ here holds
     * Annotation and Model only.
     */
    void initUpdateAnnouncementModel(final Context context, final String uid, final String method, final String requestId, final Runnable done, final OnFailedRunnable failed) {
        OnFailedRunnable failedRun;
        if (failed!= null) {
            failedRun = failed;
        } else {
            failedRun = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    updateAnnouncementModel = IMUpdateGroupAnnouncementModel_.getModel_(context, uid, method, requestId, Arrays.asList(Annotation.class, Model.class));
                    updateAnnouncementModel.modelInit_(uid, method, requestId);
                    if (done!= null) {
                        done.run();
                    }
                } catch (final Throwable throwable_) {
                    if (failedRun!= null) {
                        failedRun.onFailed(throwable_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
                    }
                }
            }

        }
        );
    }

	private void handleEmptyHook() {}

	/**
	 * The progress action's build callback creates a new group-info model with chatId and starts
	 * its put. The put's done callback dismisses the dialog, binds the group info on code 1, and
	 * otherwise shows the server message.
	 */
	public void requestGroupInfo() {
        new Runnable() {

            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ holderProgress =  ProgressDialogActionHolder_.getInstance_(getActivity());

                holderProgress.init();
                holderProgress.message(ImGroupAnnouncementFragment_.this.progressMessage);

                holderProgress.build(new Runnable() {

                    public void run() {
                        // A new model on each request, so results from an earlier request never
                        // mix into this one.
                        ImGroupAnnouncementFragment_.this.chatInfoModel = new IMChatGroupInfoModel_();
                        ImGroupAnnouncementFragment_.this.chatInfoModel.setChatId(ImGroupAnnouncementFragment_.this.chatId);
                        PutModelActionHolder_ holderPut = PutModelActionHolder_.getInstance_(getActivity());
                        holderPut.init(ImGroupAnnouncementFragment_.this.chatInfoModel);
                        holderPut.build(new Runnable() {

                            public void run() {
                                if (dialog!= null) {
                                    dialog.dismiss();
                                }
                                if (ImGroupAnnouncementFragment_.this.chatInfoModel.getCode()==1) {
                                    bindGroupInfo();
                                }else {
                                    ToastActionHolder_ holderToast = ToastActionHolder_.getInstance_(getActivity());
                                    holderToast.init(ImGroupAnnouncementFragment_.this.chatInfoModel.getMsg());
                                    holderToast.build( null);
                                    holderToast.execute();
                                }

                            }
                        }, new OnFailedRunnable() {

                            // On a thrown error the error toast is shown first, and the dialog is
                            // dismissed from the toast's callback.
                            public void run() {
                                ToastActionHolder_ holderToast = ToastActionHolder_.getInstance_(getActivity());
                                holderToast.init(R.string.toast_error_message);
                                holderToast.build(new Runnable() {

                                    public void run() {
                                        if (dialog!= null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                holderToast.execute();
                            }
                        });

                        // The put is started with the put action's callbacks before that action is
                        // executed.
                        ImGroupAnnouncementFragment_.this.putGroupInfoModel("", "imchat_group_info", "", holderPut.getDone(), holderPut.getFailed());

                        holderPut.execute();
                    }
                }, null, null);


                // The dialog is taken from the progress action before execute. It is therefore set
                // by the time the put callbacks run and try to dismiss it.
                this.dialog = holderProgress.dialog();

                holderProgress.execute();
            }
        }.run();
	}

	@Override
	public void fetchGroupInfo() {
		requestGroupInfo();
	}

	/**
	 * Posts chatInfoModel on a worker thread. A null result from putModel_ is sent to failed as a
	 * RuntimeException; a non-null result runs done.
	 */
	void putGroupInfoModel(final String uid, final String method, final String requestId, final Runnable done, final OnFailedRunnable failed) {
		final OnFailedRunnable failedRun;
		if (failed!= null) {
			failedRun = failed;
		} else {
			failedRun = new OnFailedRunnable() {

				@Override
				public void run() {
				}
			};
		}

		new Runnable() {

			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


					@Override
					public void execute() {

						try {
							if (ImGroupAnnouncementFragment_.this.chatInfoModel.putModel_(uid, method, requestId) == null) {
								   if (failedRun!=null) {
										failedRun.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
								}
							}else {
								   if (done!=null) {
										done.run();
								  }
							}
						} catch (final Throwable throwable_) {
							if (failedRun!= null) {
				   				failedRun.onFailed(throwable_);
							} else {
				   				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
							}
						}
					}
				});
			}
		}.run();
	}

	/**
	 * In display mode it sets the button text, swaps the text view for the edit box and opens the
	 * keyboard. In edit mode it checks the text. Empty text and whitespace-only text each show
	 * their own toast and stay in edit mode; anything else is saved.
	 */
	public void toggleEditOrSave() {
		new Runnable() {

			String announcement;
			String toastMessage;
			public void run() {

				if (ImGroupAnnouncementFragment_.this.isDisplayMode){
					ImGroupAnnouncementFragment_.this.isDisplayMode = false;
					ImGroupAnnouncementFragment_.this.editButton.setText("完成");
					ImGroupAnnouncementFragment_.this.announcementText.setVisibility(View.GONE);
					ImGroupAnnouncementFragment_.this.announcementEdit.setVisibility(View.VISIBLE);
					ImGroupAnnouncementFragment_.this.showSoftInput(ImGroupAnnouncementFragment_.this.announcementEdit);
				}else{
					announcement = announcementEdit.getText().toString();
					// Example: "" gets the first toast, "   " gets the second, and " a " passes
					// and is saved untrimmed.
					if (TextUtils.isEmpty(announcement)){
						toastMessage = "群公告不能设置为空！";
						ToastActionHolder_ holderToast = ToastActionHolder_.getInstance_(getActivity());
						holderToast.init(toastMessage);
						holderToast.build( null);
						holderToast.execute();
					}else if (!TextUtils.isEmpty(announcement)&& TextUtils.isEmpty(announcement.trim())){
						toastMessage = "群公告不能全部为空格！";
						ToastActionHolder_ holderToast = ToastActionHolder_.getInstance_(getActivity());
						holderToast.init(toastMessage);
						holderToast.build( null);
						holderToast.execute();
					}else{
						saveAnnouncement();
					}
				}


			}
		}.run();
	}

	@Override
	public void onEditClick() {
		toggleEditOrSave();
	}

	/**
	 * Sends uid, ticket, chatId and the edit box text. On code 1 it calls handleBackPressed.
	 * Whatever the code, a completed put shows the server message as a toast.
	 */
	public void submitAnnouncementUpdate() {
        new Runnable() {

            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ holderProgress =  ProgressDialogActionHolder_.getInstance_(getActivity());

                holderProgress.init();
                holderProgress.message(ImGroupAnnouncementFragment_.this.progressMessage);

                holderProgress.build(new Runnable() {

                    public void run() {
                        ImGroupAnnouncementFragment_.this.updateAnnouncementModel = new IMUpdateGroupAnnouncementModel_();
                        ImGroupAnnouncementFragment_.this.updateAnnouncementModel.setUid(ImGroupAnnouncementFragment_.this.uid);
                        ImGroupAnnouncementFragment_.this.updateAnnouncementModel.setTicket(ImGroupAnnouncementFragment_.this.ticket);
                        ImGroupAnnouncementFragment_.this.updateAnnouncementModel.setChatId(ImGroupAnnouncementFragment_.this.chatId);
                        // The announcement is read from the edit box again when the progress
                        // callback runs, not taken from the value checked in toggleEditOrSave.
                        ImGroupAnnouncementFragment_.this.updateAnnouncementModel.setAnnouncement(ImGroupAnnouncementFragment_.this.announcementEdit.getText().toString());
                        PutModelActionHolder_ holderPut = PutModelActionHolder_.getInstance_(getActivity());
                        holderPut.init(ImGroupAnnouncementFragment_.this.updateAnnouncementModel);
                        holderPut.build(new Runnable() {

                            public void run() {
                                if (dialog!= null) {
                                    dialog.dismiss();
                                }
                                if (ImGroupAnnouncementFragment_.this.updateAnnouncementModel.getCode()==1){
                                    handleBackPressed();
                                }
                                ToastActionHolder_ holderToast = ToastActionHolder_.getInstance_(getActivity());
                                holderToast.init(ImGroupAnnouncementFragment_.this.updateAnnouncementModel.getMsg());
                                holderToast.build( null);
                                holderToast.execute();

                            }
                        }, new OnFailedRunnable() {

                            // On a thrown error the dialog is dismissed first, then the generic
                            // error string is shown.
                            public void run() {
                                if (dialog!= null) {
                                    dialog.dismiss();
                                }
                                ToastActionHolder_ holderToast = ToastActionHolder_.getInstance_(getActivity());
                                holderToast.init(R.string.toast_error_message);
                                holderToast.build(null);
                                holderToast.execute();
                            }
                        });

                        // The put is started with the put action's callbacks, and only then is the
                        // action executed.
                        ImGroupAnnouncementFragment_.this.putUpdateAnnouncementModel("", "update_group_announcement", "", holderPut.getDone(), holderPut.getFailed());

                        holderPut.execute();
                    }
                }, null, null);


                // Captured before execute so the put callbacks can dismiss the dialog.
                this.dialog = holderProgress.dialog();

                holderProgress.execute();
            }

        }.run();
	}

	@Override
	public void saveAnnouncement() {
		submitAnnouncementUpdate();
	}

	/**
	 * Posts updateAnnouncementModel on a worker thread. A null putModel_ result is sent to failed
	 * as a RuntimeException; otherwise done runs.
	 */
	void putUpdateAnnouncementModel(final String uid, final String method, final String requestId, final Runnable done, final OnFailedRunnable failed) {
		final OnFailedRunnable failedRun;
		if (failed!= null) {
			failedRun = failed;
		} else {
			failedRun = new OnFailedRunnable() {

				@Override
				public void run() {
				}
			};
		}

		new Runnable() {

			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


					@Override
					public void execute() {

						try {
							if (ImGroupAnnouncementFragment_.this.updateAnnouncementModel.putModel_(uid, method, requestId) == null) {
								   if (failedRun!=null) {
										failedRun.onFailed(new RuntimeException("Put operation over field \"imUpdateGroupAnnouncementModel\" failed"));
								}
							}else {
								   if (done!=null) {
										done.run();
								  }
							}
						} catch (final Throwable throwable_) {
							if (failedRun!= null) {
				   				failedRun.onFailed(throwable_);
							} else {
				   				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
							}
						}
					}
				});
			}
		}.run();
	}

		public static class FragmentBuilder_
	    extends FragmentBuilder
	{


		@Override
		    public Object build() {
		        return this.buildFragment();
		    }

		public ImGroupAnnouncementFragment buildFragment() {
		    // The builder always creates ImGroupAnnouncementFragment_, even though the return type
		    // is the parent class.
		    ImGroupAnnouncementFragment_ fragment = new ImGroupAnnouncementFragment_();
		    fragment.setArguments(args);
		    return fragment;
		}

		/**
		 * Stored with putSerializable under the key that readArguments reads back and casts to
		 * IMGroupChatInfoBean.
		 */
		public FragmentBuilder_ withBean(IMGroupChatInfoBean bean) {
			args.putSerializable("bean", bean);
			return this;
		}

		/**
		 * Stored under the key readArguments uses for chatId, which requestGroupInfo and the
		 * update request send.
		 */
		public FragmentBuilder_ withChatId(String chatId) {
			args.putString("chat_id", chatId);
			return this;
		}

	}

}
