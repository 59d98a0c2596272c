/*
 * Wraps AddGroupListFragment with view binding and loading of the user's groups. onCreate injects
 * the progress text and adapter and registers this fragment for view callbacks. onViewCreated
 * triggers onViewChanged, which binds the recycler and toolbar and then calls initViews.
 * loadGroups shows a progress dialog and fetches the group model on a background thread, using uid
 * and ticket as the query. It then either shows the groups or toasts the server message.
 * onDestroyView clears the view references and raises viewCreatedFlag, so showGroups does nothing
 * until a new view exists.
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
import com.sellero.shop.adapter.MyGroupListAdapter_;
import com.sellero.shop.rpc.IMChatGetMyGroupModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class AddGroupListFragment_ extends AddGroupListFragment
		implements HasViews, OnViewChangedListener {

	/**
	 * This fragment's own notifier. It is swapped in as the current one during onCreate, so
	 * listeners registered while fields are injected attach here.
	 */
	private final OnViewChangedNotifier fragmentInjector = new OnViewChangedNotifier();

	private View contentView;

    /**
     * True while no view exists. It starts true, turns false in onCreateView and turns true again
     * in onDestroyView. showGroups checks it so results that arrive without a view are dropped. It
     * is volatile so writes are visible across threads.
     */
    private volatile boolean viewCreatedFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap must surround injectFields and be undone after super.onCreate. Otherwise later
		// registrations elsewhere would keep landing on this fragment's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(fragmentInjector);
		injectFields(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so onViewChanged only finds
		// views once the root exists.
		return this.contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the superclass takes precedence; the default layout is inflated only when it
		// returns null.
		contentView = super.onCreateView(inflater, container, savedInstanceState);

		if (this.contentView == null) {
			this.contentView = inflater.inflate(R.layout.fragment_im_add_group_list_layout, container, false);
		}

		viewCreatedFlag = false;

		return this.contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the root and the bound views lets the old hierarchy be released. onViewChanged
		// binds them again for the next view.
		contentView = null;

		recyclerView = null;
		toolbar = null;
		viewCreatedFlag = true;
	}

    private void injectFields(Bundle savedInstanceState) {
    	Resources resources_ = getActivity().getResources();
        // Registers on the notifier swapped in by onCreate, so onViewChanged fires when
        // onViewCreated notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
		progressMessage = resources_.getString(R.string.progress_message);
		adapter = MyGroupListAdapter_.create(getActivity());
		groupModel = null;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fragmentInjector.notifyViewChanged(this);
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews owner) {
		// An id missing from the layout leaves its field null. initViews runs only after both
		// lookups.
		this.recyclerView = (RecyclerView) owner.findViewById(R.id.recycler);
		this.toolbar = (Toolbar) owner.findViewById(R.id.toolbar);
		this.initViews();
	}

	@Override
	void showGroups() {
		if (!viewCreatedFlag) {
			super.showGroups();
		}
	}

	public IMChatGetMyGroupModel_ getGroupModel() {
	    // The load is only queued on a background thread, so this call can still return null. A
	    // later call sees the model once the task has stored it.
	    if (groupModel == null) {
	    	// With uid 42 and ticket abc the query becomes uid=42&ticket=abc, with imchat_my_group
	    	// as the order argument and an empty key.
	    	loadModel(getActivity(), "uid=" + this.uid +"&ticket=" + this.ticket, "imchat_my_group", "", null, null);
	    }

	    return groupModel;
	}

	void loadModel(final Context context, final String query, final String orderBy, final String key, final Runnable done, final OnFailedRunnable failed) {
		// A missing failure callback becomes a no-op, so errors are dropped when the caller passes
		// none.
		final OnFailedRunnable failedCallback = failed != null ? failed : new OnFailedRunnable() {
			@Override
			public void run() {
				
			}
		};

	    BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
	    	@Override
	        public void execute() {
	        	try {
 					// Runs off the main thread. It fetches the model, stores it in groupModel and
 					// initializes it with the same arguments before running done, so done sees a
 					// filled model. A throwable skips done and goes to the failure callback.
 					AddGroupListFragment_.this.groupModel = IMChatGetMyGroupModel_.getModel_(context, query, orderBy, key,
							Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
					AddGroupListFragment_.this.groupModel.modelInit_(query, orderBy, key);

					if (done != null) {
						done.run();
					}
	        	} catch (final Throwable e) {
					if (failedCallback != null) {
						failedCallback.onFailed(e);
					} else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
	        	}
	        }
	    };
	    BackgroundExecutor.execute(task);
	}

	private void resetState() {
	    
	}

	public void loadGroupsWithProgress() {
  		// Runs at once on the caller's thread. The anonymous class exists to hold progressDialog
  		// for the nested callbacks.
  		new Runnable() {

			Dialog progressDialog;

			@Override
			public void run() {
				ProgressDialogActionHolder_ progressDialogHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
				progressDialogHolder.init();
				progressDialogHolder.message(AddGroupListFragment_.this.progressMessage);
				progressDialogHolder.build(new Runnable() {

					@Override
					public void run() {
						LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
						// The holder receives the field's value at this moment. loadModel below
						// replaces the field, and the done callback reads the field rather than
						// this value.
						loadModelHolder.init(AddGroupListFragment_.this.groupModel);
						loadModelHolder.build(new Runnable() {

							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								
								// Code 1 counts as success; any other code shows the server's
								// message as a toast.
								if (AddGroupListFragment_.this.groupModel.getCode() == 1) {
				                      showGroups();
				            } else {
				                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
				                toastHolder.init(AddGroupListFragment_.this.groupModel.getMsg());
				                toastHolder.build(null);
				                toastHolder.execute();
				            }
							}
						}, new OnFailedRunnable() {

							@Override
							public void run() {
								ToastActionHolder_ errorToastHolder = ToastActionHolder_.getInstance_(getActivity());
								errorToastHolder.init(R.string.toast_error_message);
								// The dialog is dismissed from the toast's callback, after the
								// error text has been shown.
								errorToastHolder.build(new Runnable() {

									@Override
									public void run() {
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
									}
								});
								errorToastHolder.execute();
							}
						});

						// The holder's done and failed callbacks are passed into loadModel, so
						// they fire when the background fetch ends.
						loadModel(getActivity(), "uid=" + AddGroupListFragment_.this.uid +"&ticket=" + AddGroupListFragment_.this.ticket, "imchat_my_group", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
						loadModelHolder.execute();
					}

				}, null, null);
				// progressDialog is assigned after build but before execute. The callbacks that
				// read it depend on running only after execute starts, and the null checks cover a
				// holder that yields no dialog.
				progressDialog = progressDialogHolder.dialog();
				progressDialogHolder.execute();
			}
  		}.run();
	}
	
	@Override
	public void loadGroups() {
		loadGroupsWithProgress();
	}

	/**
	 * Creates the fragment with the builder's arguments attached and returns it typed as the base
	 * class.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder {

		@Override
		public AddGroupListFragment build() {
			AddGroupListFragment_ fragment_ = new AddGroupListFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
