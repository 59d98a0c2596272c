/*
 * Subclass of ChatListFragment that inflates the chat-list layout and binds the badge icon, more
 * button and search header, each to its click handler. It runs three server model loads (news,
 * apply-list count and auto-add-friends) through BackgroundExecutor. Each load builds its query
 * from userUid and userTicket and stores the result in a model field. The refresh methods connect
 * a LoadModelActionHolder_ to those loads, then update badges, show toasts or log out from the
 * result. viewDestroyed is false only between onCreateView and onDestroyView, and the badge and
 * system-count updates check it first.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.sellero.shop.R;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.IMChatApplyListCountModel_;
import com.sellero.shop.rpc.IMChatAutoAddFriendsModel_;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class ChatListFragment_ extends ChatListFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	private final org.androidannotations.api.view.OnViewChangedNotifier aaHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
	private View rootView;
	private BGABadgeImageView friendsIcon;
	private ImageView moreButton2;
	private AutoRelativeLayout searchLayout;
	/**
	 * volatile because lifecycle methods write it and load callbacks read it. It starts true, so
	 * updates that arrive before the first view are dropped.
	 */
	private volatile boolean viewDestroyed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes aaHelper current while initModels registers this listener, then restores the prior
		// notifier.
		org.androidannotations.api.view.OnViewChangedNotifier previousViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(aaHelper);
		initModels(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so the lookups in onViewChanged then
		// find nothing.
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_main_chat_list_layout, container, false);
		}
		// Set only once a view exists, so callbacks may touch view fields from here on.
		viewDestroyed = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		// Clears the inherited view fields; viewDestroyed turns true after them, below.
		this.moreButton = null;
		this.countBadge = null;
		this.sysBadge = null;
		this.headerView = null;
		viewDestroyed = true;
	}

	private void initModels(Bundle savedInstanceState) {
		this.chatHelper = new AppPrefs_(getActivity());
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		// Models start null, so the first getNews, getApplyListCount or getAutoAddFriends call
		// starts a load.
		this.newsModel = null;
		this.applyListCountModel = null;
		this.autoAddFriendsModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		aaHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// Each field may be null when the layout lacks its id; listeners are attached only to
		// views that are found.
		moreButton = (ImageView) hasViews.findViewById(R.id.imgMore);
		countBadge = (BGABadgeImageView) hasViews.findViewById(R.id.imgFriends);
		sysBadge = (BGABadgeTextView) hasViews.findViewById(R.id.BGABadgeTextView);
		headerView = hasViews.findViewById(R.id.arlSearch);
		if (countBadge != null) {
			friendsIcon = countBadge;
			friendsIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChatListFragment_.this.openContacts();
				}
			});
		}
		if (moreButton != null) {
			moreButton2 = moreButton;
			moreButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChatListFragment_.this.showMoreMenu();
				}
			});
		}
		if (headerView != null) {
			// Cast throws ClassCastException if the arlSearch view is not an AutoRelativeLayout.
			searchLayout = (AutoRelativeLayout)headerView;
			searchLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChatListFragment_.this.openSearch();
				}
			});
		}
		// Runs after the bindings above on every view creation.
		setupChatList();
	}

	@Override
	void showSysCount() {
		if (viewDestroyed) return;//如果界面一销毁，则不再处理任何数据
		super.showSysCount();
	}

	/**
	 * When newsModel is null, this starts a background load and returns null at once. The field is
	 * set later on the background thread, so the first call yields null.
	 */
	public NewsModel_ getNews() {
		if (newsModel == null) {
			loadNews(getActivity(), "uid=" + userUid + "&ticket=" + userTicket, "news", "", null, null);
		}
		return newsModel;
	}

	void loadNews(final Context context, final String query, final String orderBy, final String misc, final Runnable done, final OnFailedRunnable failed) {
		// A null failed is replaced by a handler whose run does nothing.
		final OnFailedRunnable failedNew = failed != null? failed : new OnFailedRunnable() {
			
			@Override
			public void run() {
				
			}
		};
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
			public void execute() {
				try {
					// The field is assigned before modelInit_, so readers can see a model that is
					// not yet initialised.
					newsModel = NewsModel_.getModel_(context, query, orderBy, misc, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
					newsModel.modelInit_(query, orderBy, misc);
					if (done != null) {
						done.run();
					}
				}catch (Throwable e) {
					if (failedNew != null) {
						failedNew.onFailed(e);
					}else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Same lazy pattern as getNews: returns null and starts a load while the model is unset.
	 */
	public IMChatApplyListCountModel_ getApplyListCount() {
		if (applyListCountModel == null) {
			loadApplyListCount(getActivity(), "uid=" + userUid + "&ticket=" + userTicket, "imchat_apply_list_count", "", null, null);
		}
		return applyListCountModel;
	}

	/**
	 * Same flow as loadNews, with the "imchat_apply_list_count" name and applyListCountModel as
	 * the target.
	 */
	void loadApplyListCount(final Context context, final String query, final String orderBy, final String misc, final Runnable done, final OnFailedRunnable failed) {
		final OnFailedRunnable failedNew = failed != null? failed : new OnFailedRunnable() {
			
			@Override
			public void run() {
				
			}
		};
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
			public void execute() {
				try {
					applyListCountModel = IMChatApplyListCountModel_.getModel_(context, query, orderBy, misc, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
					applyListCountModel.modelInit_(query, orderBy, misc);
					if (done != null) {
						done.run();
					}
				}catch (Throwable e) {
					if (failedNew != null) {
						failedNew.onFailed(e);
					}else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Same lazy pattern as getNews, for the auto-add-friends model.
	 */
	public IMChatAutoAddFriendsModel_ getAutoAddFriends() {
		if (autoAddFriendsModel == null) {
			loadAutoAddFriends(getActivity(), "uid=" + userUid + "&ticket=" + userTicket, "imchat_auto_add_friends", "", null, null);
		}
		return autoAddFriendsModel;
	}

	/**
	 * Same flow as loadNews, with "imchat_auto_add_friends" and autoAddFriendsModel as the target.
	 */
	void loadAutoAddFriends(final Context context, final String query, final String orderBy, final String misc, final Runnable done, final OnFailedRunnable failed) {
		final OnFailedRunnable failedNew = failed != null? failed : new OnFailedRunnable() {
			
			@Override
			public void run() {
				
			}
		};
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
			public void execute() {
				try {
					autoAddFriendsModel = IMChatAutoAddFriendsModel_.getModel_(context, query, orderBy, misc, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
					autoAddFriendsModel.modelInit_(query, orderBy, misc);
					if (done != null) {
						done.run();
					}
				}catch (Throwable e) {
					if (failedNew != null) {
						failedNew.onFailed(e);
					}else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
	}

	/**
	 * Passes the current model, which may be null, to the holder. It then gives the holder's done
	 * and failed callbacks to the background load, which calls whichever applies. A result code
	 * other than 1 toasts the server message; a failure toasts the generic error.
	 */
	public void autoAddFriends() {
		LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
		loadModelActionHolder.init(this.autoAddFriendsModel);
		loadModelActionHolder.build(new Runnable() {
			@Override
			public void run() {
				// Reads the field that the load has just reassigned, not the instance given to
				// init.
				if (autoAddFriendsModel.getCode() != 1) {
					ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
					toastActionHolder.init(autoAddFriendsModel.getMsg());
					toastActionHolder.build(null);
					toastActionHolder.execute();
				}
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
				toastActionHolder.init(R.string.toast_error_message);
				toastActionHolder.build(null);
				toastActionHolder.execute();
			}
		});
		// The load starts before execute; each callback comes from the background task.
		this.loadAutoAddFriends(getActivity(), "uid=" + userUid + "&ticket=" + userTicket, "imchat_auto_add_friends", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
		loadModelActionHolder.execute();
	}

	@Override
	public void refreshAutoAddFriends() {
		autoAddFriends();
	}

	private void emptyHook() {
	}

	/**
	 * For code 1, a count of 0 or missing data both call countBadge.hiddenBadge(). A nonzero count
	 * passes its decimal text to countBadge.showTextBadge, so 7 gives "7".
	 */
	public void refreshApplyCount2() {
		// The anonymous Runnable runs at once on the calling thread. count keeps the last value
		// read.
		new Runnable() {
            int count;
            public void run() {
                LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelActionHolder.init(applyListCountModel);
                loadModelActionHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // Returns early once the view is gone, because countBadge is null then.
                        if (viewDestroyed) return;
                        if (applyListCountModel.getCode() == 1) {
                           
                            if (applyListCountModel.getData()!=null) {
                            	count =applyListCountModel.getData().getCount();
                                if (count==0) {
                                	countBadge.hiddenBadge();
								}else {
									countBadge.showTextBadge(("" + count));
								}
								
							}else {
								countBadge.hiddenBadge();
							}
                        		
						}else{
							 // A code other than 1 shows the server's message in a toast.
							 ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
			                    toastActionHolder.init(applyListCountModel.getMsg());
			                    toastActionHolder.build(null);
			                    toastActionHolder.execute();
						 }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(R.string.toast_error_message);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
                // Hands the holder's callbacks to the background load, then executes the holder.
                ChatListFragment_.this.loadApplyListCount(getActivity(), "uid=" + userUid + "&ticket=" + userTicket, "imchat_apply_list_count", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                loadModelActionHolder.execute();
            }
        }.run();
	}

	@Override
	public void refreshApplyCount() {
		refreshApplyCount2();
	}

	public void refreshNews() {
		// On code 1, shows the system count, which is skipped if the view is gone. Otherwise it
		// logs the session out and tells the parent to switch to the INDEX tab.
		new Runnable() {
            Bundle bundle;

            public void run() {
                LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelActionHolder.init(ChatListFragment_.this.newsModel);
                loadModelActionHolder.build(new Runnable() {
                    public void run() {
                        if (ChatListFragment_.this.newsModel.getCode() == 1) {
                            showSysCount();
                        }else {
                        	// The parent must be a MainTabFragment, or the cast throws. The
                        	// bundle's "positionTag" carries the INDEX tab name, and a long toast
                        	// follows.
                        	UserSession.logout();
                        	bundle = new Bundle();
                        	bundle.putString("positionTag", MainTabFragment.TabType.INDEX.getName());
                        	((MainTabFragment)getParentFragment()).onNewBundle(bundle);
							Toast.makeText(getActivity(), "账户已在其他地方登录，请重新登录", Toast.LENGTH_LONG).show();
						}

                    }
                }, new OnFailedRunnable() {
                    public void run() {
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(R.string.toast_error_message);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });
                ChatListFragment_.this.loadNews(getActivity(), "uid=" + userUid + "&ticket=" + userTicket, "news", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                loadModelActionHolder.execute();
            }
        }.run();
	}

	@Override
	public void loadNews() {
		refreshNews();
	}

	public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, ChatListFragment> {
		@Override
		public ChatListFragment build() {
			return createFragment();
		}

		/**
		 * A new instance per call, carrying the builder's argument bundle.
		 */
		public ChatListFragment createFragment() {
			ChatListFragment_ fragment_ = new ChatListFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
	
}
