/*
 * Hosts a screen for moving a friend into another contact group, and runs its view binding,
 * argument reading and background model loading. onCreate swaps in this fragment's own notifier so
 * initFragment can register for view callbacks and read the friend and group ids from the
 * arguments. onCreateView and onViewCreated then lead to onViewChanged, which binds the toolbar
 * and list. loadContacts fetches the contact list on a background task and reports through toast
 * or showContacts. updateFriendsGroup shows a progress dialog and sends the new group choice as a
 * put request. The viewInitialized flag, cleared once a view exists, gates showContacts.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.adapter.RelationshipChangeAdapter_;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.rpc.IMUpdateFriendsGroupModel_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

public final class IMRelationshipChangeFragment extends
		RelationshipChangeFragment implements HasViews,
		OnViewChangedListener {
	/**
	 * Argument keys shared by readArguments and the nested builder, so both must use these
	 * constants to agree.
	 */
	public static final String friendIdKey = "f_id";
	public static final String groupIdKey = "group_id";
	private View rootView;
	/**
	 * Collects the listeners registered while onCreate has this notifier installed;
	 * notifyViewChanged later calls them with this fragment.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	// true while the fragment has no view
	private volatile boolean viewInitialized = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped so registerOnViewChangedListener inside initFragment
		// lands on viewHelper; the previous notifier is put back afterwards, so this pairing must
		// stay around initFragment.
		OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
		initFragment(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(viewNotifier);
	}

	@Override
	public View findViewById(int paramInt) {
		// Returns null before onCreateView and after onDestroyView, so lookups through HasViews
		// only work while a view exists.
		return this.rootView == null ? null : this.rootView.findViewById(paramInt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass may already supply a view; the layout is inflated only when it returns
		// null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_im_relationship_change, container, false);
		}

		// From here on showContacts is allowed to pass through to the superclass.
		viewInitialized = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// View references are dropped and the flag reset, so a contact load that completes later
		// skips showContacts.
		rootView = null;
		toolbar = null;
		recyclerView = null;
		viewInitialized = true;
	}

	private void initFragment(Bundle savedInstanceState) {
		// Needs an attached activity, which holds because this runs from onCreate.
		Resources resources = this.getActivity().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		readArguments();
		progressMessage = resources.getString(R.string.progress_message);
		groupAdapter = RelationshipChangeAdapter_.create(getActivity());
		// Both models start null so the getters below trigger their first load lazily.
		contactsListModel = null;
		updateFriendsGroupModel = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged on every registered listener, including this fragment, which binds
		// the views.
		this.viewHelper.notifyViewChanged(this);
	}

	public static IMRelationshipChangeFragmentBuilder builder() {
		return new IMRelationshipChangeFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Both ids must exist in the inflated layout; lookup goes through rootView via
		// findViewById.
		this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
		this.recyclerView = (RecyclerView) hasViews.findViewById(R.id.recy);
		// Runs only after toolbar is assigned, since the menu setup uses it.
		this.initMenu();
	}

	private void readArguments() {
		// Missing arguments or missing keys leave friendId and groupId at their current values.
		Bundle args = this.getArguments();
		if (args != null) {
			if (args.containsKey(friendIdKey)) {
				this.friendId = args.getString(friendIdKey);
			}

			if (args.containsKey(groupIdKey)) {
				this.groupId = args.getString(groupIdKey);
			}
		}

	}

	@Override
	void showContacts() {
		// Skips the list refresh while there is no view, for example when a load finishes after
		// onDestroyView.
		if (!this.viewInitialized) {
			super.showContacts();
		}
	}

	/**
	 * Starts a background load when no model is cached, but returns the field at once, so the
	 * first call gives null and a later call returns the loaded model.
	 */
	public IMChatContactsListModel_ getChatContactsListModel() {
		if (this.contactsListModel == null) {
			// The tag carries the uid and ticket as a query string; it matches the tag used by
			// loadChatContacts.
			this.loadChatContactsList(this.getActivity(), "uid=" + uid + "&ticket=" + ticket, "imchat_friends_list", "", null, null);
		}

		return this.contactsListModel;
	}

	/**
	 * Runs on BackgroundExecutor, writes contactsListModel from that thread, and calls onSuccess
	 * on the same background thread; a null onFailed is replaced by an empty handler so errors go
	 * to onFailed.
	 */
	void loadChatContactsList(final Context context, final String tag, final String name, final String value, final Runnable onSuccess, final OnFailedRunnable onFailed) {
		final OnFailedRunnable failedRunnable = onFailed != null ? onFailed : new OnFailedRunnable() {
			@Override
			public void run() {
			}
		};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					IMRelationshipChangeFragment.this.contactsListModel = IMChatContactsListModel_.getModel_(context, tag, name, value, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
					// modelInit_ receives the same tag, name and value used to obtain the model.
					IMRelationshipChangeFragment.this.contactsListModel.modelInit_(tag, name, value);
					if (onSuccess != null) {
						onSuccess.run();
					}
				} catch (Throwable error) {
					if (failedRunnable != null) {
						failedRunnable.onFailed(error);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
					}
				}
			}
		});
	}

	/**
	 * Same lazy pattern as getChatContactsListModel: null on the first call while the load runs.
	 */
	public IMUpdateFriendsGroupModel_ getFriendsGroupModel() {
		if (this.updateFriendsGroupModel == null) {
			this.loadFriendsGroupModel(this.getActivity(), "", "update_friends_group", "", null, null);
		}

		return this.updateFriendsGroupModel;
	}

	/**
	 * Mirrors loadChatContactsList, with the result stored in updateFriendsGroupModel.
	 */
	void loadFriendsGroupModel(final Context context, final String tag, final String name, final String value, final Runnable onSuccess, final OnFailedRunnable onFailed) {
		final OnFailedRunnable failedRunnable = onFailed != null ? onFailed : new OnFailedRunnable() {
			@Override
			public void run() {
			}
		};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					IMRelationshipChangeFragment.this.updateFriendsGroupModel = IMUpdateFriendsGroupModel_.getModel_(context, tag, name, value, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
					IMRelationshipChangeFragment.this.updateFriendsGroupModel.modelInit_(tag, name, value);
					if (onSuccess != null) {
						onSuccess.run();
					}
				} catch (Throwable error) {
					if (failedRunnable != null) {
						failedRunnable.onFailed(error);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
					}
				}
			}
		});
	}

	/**
	 * The holder gets the success and failure handlers first; its done and failed runnables are
	 * then handed to the background loader, which triggers them when the load ends.
	 */
	public void loadChatContacts() {
		final Runnable $done;
		final OnFailedRunnable $failed;
		LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
		loadModelActionHolder.init(this.contactsListModel);
		loadModelActionHolder.build(new Runnable() {
			@Override
			public void run() {
				// A code of 1 is treated as success and refreshes the list; any other code shows
				// the server message as a toast.
				if (IMRelationshipChangeFragment.this.contactsListModel.getCode() == 1) {
					IMRelationshipChangeFragment.this.showContacts();
				} else {
					ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(IMRelationshipChangeFragment.this.getActivity());
					toastActionHolder.init(IMRelationshipChangeFragment.this.contactsListModel.getMsg());
					toastActionHolder.build(null);
					toastActionHolder.execute();
				}
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
				ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(IMRelationshipChangeFragment.this.getActivity());
				// Load exceptions show a generic error string rather than the error text.
				toastActionHolder.init(R.string.toast_error_message);
				toastActionHolder.build(null);
				toastActionHolder.execute();
			}
		});
		$done = loadModelActionHolder.getDone();
		$failed = loadModelActionHolder.getFailed();
		this.loadChatContactsList(this.getActivity(), "uid=" + uid + "&ticket=" + ticket, "imchat_friends_list", "", $done, $failed);
		// Executed after the loader has been started with this holder's callbacks.
		loadModelActionHolder.execute();
	}

	@Override
	public void loadContacts() {
		loadChatContacts();
	}

	private void noOp() {
	}

	/**
	 * An inner Runnable is run immediately so its dialog and contact fields can be shared by the
	 * nested callbacks.
	 */
	public void updateFriendsGroup2() {
		new Runnable() {
			Dialog dialog;
			IMChatContactsListBean contact;

			public void run() {
				final Runnable done;
				final OnFailedRunnable failed;
				ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(IMRelationshipChangeFragment.this.getActivity());
				progressDialogActionHolder.init();
				progressDialogActionHolder.message(IMRelationshipChangeFragment.this.progressMessage);
				progressDialogActionHolder.build(new Runnable() {
					public void run() {
						// A selectedIndex of -1 means no group was chosen: the request body is
						// skipped and the dialog closed.
						if (IMRelationshipChangeFragment.this.selectedIndex != -1) {
							// selectedIndex must be a valid position in groups; the chosen entry
							// supplies the target group id.
							contact = IMRelationshipChangeFragment.this.groups.get(IMRelationshipChangeFragment.this.selectedIndex);
							IMRelationshipChangeFragment.this.updateFriendsGroupModel = new IMUpdateFriendsGroupModel_();
							IMRelationshipChangeFragment.this.updateFriendsGroupModel.setUid(IMRelationshipChangeFragment.this.uid);
							IMRelationshipChangeFragment.this.updateFriendsGroupModel.setTicket(IMRelationshipChangeFragment.this.ticket);
							IMRelationshipChangeFragment.this.updateFriendsGroupModel.setFId(IMRelationshipChangeFragment.this.friendId);
							IMRelationshipChangeFragment.this.updateFriendsGroupModel.setListId(contact.getG_id());
							// If the selection did not change (for example originalIndex 2 and
							// selectedIndex 2), no request is sent; the dialog closes and the
							// screen goes back.
							if (IMRelationshipChangeFragment.this.originalIndex == IMRelationshipChangeFragment.this.selectedIndex) {
								if (dialog != null) {
									dialog.dismiss();
								}
								IMRelationshipChangeFragment.this.handleBackPressed();
							} else {
								PutModelActionHolder_ putModelActionHolder = PutModelActionHolder_.getInstance_(IMRelationshipChangeFragment.this.getActivity());
								putModelActionHolder.init(IMRelationshipChangeFragment.this.updateFriendsGroupModel);
								putModelActionHolder.build(new Runnable() {
									public void run() {
										if (dialog != null) {
											dialog.dismiss();
										}
										if (IMRelationshipChangeFragment.this.updateFriendsGroupModel.getCode() == 1) {
											// A sticky event with this tag and a NULL payload
											// tells subscribers that friend groups changed.
											EventBus.getDefault().postSticky("tag_operate_friends_group", new Object[]{new NULL()});
											IMRelationshipChangeFragment.this.handleBackPressed();
										} else {
											ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(IMRelationshipChangeFragment.this.getActivity());
											toastActionHolder.init(IMRelationshipChangeFragment.this.updateFriendsGroupModel.getMsg());
											toastActionHolder.build(null);
											toastActionHolder.execute();
										}
									}
								}, new OnFailedRunnable() {
									public void run() {
										if (dialog != null) {
											dialog.dismiss();
										}
										ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(IMRelationshipChangeFragment.this.getActivity());
										toastActionHolder.init(R.string.toast_error_message);
										toastActionHolder.build(null);
										toastActionHolder.execute();
									}
								});
								final Runnable done = putModelActionHolder.getDone();
								final OnFailedRunnable failed = putModelActionHolder.getFailed();
								// The put runs in the background; done and failed lead to the two
								// handlers built just above.
								IMRelationshipChangeFragment.this.putFriendsGroupModel("", "update_friends_group", "", done, failed);
								putModelActionHolder.execute();
							}
						} else if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, null, null);
				// The dialog is fetched before execute so the callbacks inside the build runnable
				// can dismiss it.
				this.dialog = progressDialogActionHolder.dialog();
				progressDialogActionHolder.execute();
			}
		}.run();
	}

	@Override
	public void updateFriendsGroup() {
		updateFriendsGroup2();
	}

	/**
	 * Requires updateFriendsGroupModel to be non-null before it is called. A null result from putModel_
	 * is reported as a failure through a RuntimeException.
	 */
	void putFriendsGroupModel(final String tag, final String name, final String value, final Runnable onSuccess, final OnFailedRunnable onFailed) {
		final OnFailedRunnable failedRunnable = onFailed != null ? onFailed : new OnFailedRunnable() {
			@Override
			public void run() {
			}
		};
		(new Runnable() {
			public void run() {
				BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
					public void execute() {
						try {
							// A null result from putModel_ counts as failure; any other result
							// runs onSuccess on the background thread.
							if (IMRelationshipChangeFragment.this.updateFriendsGroupModel.putModel_(tag, name, value) == null) {
								if (failedRunnable != null) {
									failedRunnable.onFailed(new RuntimeException("Put operation over field \"imUpdateFriendsGroupModel\" failed"));
								}
							} else if (onSuccess != null) {
								onSuccess.run();
							}
						} catch (Throwable error) {
							if (failedRunnable != null) {
								failedRunnable.onFailed(error);
							} else {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
							}
						}

					}
				});
			}
		}).run();
	}

	/**
	 * Fills the FragmentBuilder argument bundle through the typed setters; build attaches it to a
	 * new fragment.
	 */
	public static class IMRelationshipChangeFragmentBuilder extends FragmentBuilder {
		@Override
		public RelationshipChangeFragment build() {
			IMRelationshipChangeFragment fragment = new IMRelationshipChangeFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public IMRelationshipChangeFragmentBuilder friendId(String value) {
			this.args.putString(IMRelationshipChangeFragment.friendIdKey, value);
			return this;
		}

		public IMRelationshipChangeFragmentBuilder groupId(String value) {
			this.args.putString(IMRelationshipChangeFragment.groupIdKey, value);
			return this;
		}
	}
}
