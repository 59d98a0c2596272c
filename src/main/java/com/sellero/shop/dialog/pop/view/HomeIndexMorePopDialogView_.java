/*
 * Builds the home index "more" pop view and uses a cart-count model to set a badge on its first
 * image. The constructor registers this object on its own notifier. onFinishInflate inflates the
 * layout once and reports the new views, and onViewChanged then binds three badge views and calls
 * setupListeners. loadCartNums fetches a CartNumsModel_ on a BackgroundExecutor task, using a
 * query built from uid and ticket. refreshCartBadge hooks that load to a LoadModelActionHolder_,
 * whose done callback hides the badge or shows the count.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.text.TextUtils;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.CartNumsModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexMorePopDialogView_
		extends HomeIndexMorePopDialogView
		implements OnViewChangedListener
{

	/**
	 * Makes onFinishInflate inflate and bind only once; a second call goes straight to super.
	 */
	private boolean inflated = false;
	/**
	 * Notifier owned by this instance; init_ makes it the current one only while this view
	 * registers.
	 */
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public HomeIndexMorePopDialogView_(Context context)
	{
		super(context);
		init_();
	}

	/**
	 * Runs onFinishInflate itself, so the returned view already has its badges bound and its
	 * listeners set.
	 */
	public static HomeIndexMorePopDialogView create(
			Context context)
	{
		HomeIndexMorePopDialogView_ instance = new HomeIndexMorePopDialogView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		if (!inflated)
		{
			inflated = true;
			// This view is the root of the inflated layout, so the findViewById lookups below
			// search the new children.
			inflate(getContext(), R.layout.view_home_index_pop_layout, this);
			// Fires the listener registered in init_, which is this object, so onViewChanged
			// receives a lookup scoped to this view.
			notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeIndexMorePopDialogView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// Swapping the shared notifier lets the registration land on this instance's notifier;
		// restoring it afterwards leaves the shared state as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		// Starting with no model means the first getCartINumsModel call starts a load.
		cartNumsModel = null;
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// All three badge fields must be set before setupListeners runs on the last line.
		firstBadge = ((BGABadgeImageView) hasViews.findViewById(R.id.iv_home_index_cart));
		secondBadge = ((BGABadgeImageView) hasViews.findViewById(R.id.iv_home_index_search));
		thirdBadge = ((BGABadgeImageView) hasViews.findViewById(R.id.iv_home_index_top));
		setupListeners();
	}

	/**
	 * Returns at once without waiting, so the first call returns null while the background load
	 * runs. For uid 42 and ticket "abc", the query is "uid=42&ticket=abc". Later calls return
	 * whatever the last finished load stored.
	 */
	public CartNumsModel_ getCartINumsModel()
	{
		if (cartNumsModel == null)
		{
			loadCartNums(getContext(), 
                 (new StringBuilder()).append("uid=").append(uid).append("&ticket=").append(ticket).toString(), "cartnums", "", null, null);
		}
		return cartNumsModel;
	}


	/**
	 * url carries the query string, name is "cartnums" at both call sites, and onDone and onFailed
	 * may be null.
	 */
	void loadCartNums(final Context context, final String url, final String name, final String params, final Runnable onDone, OnFailedRunnable onFailed)
	{
		// With no onFailed given, a no-op handler takes the error, so the failure is dropped
		// without a report.
		final OnFailedRunnable failureHandler =
				(onFailed != null ? onFailed : new OnFailedRunnable(){
					@Override
					public void run()
					{
						// Do nothing
					}
				});

		// cartNumsModel is assigned on the worker thread, and onDone runs there as well.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
		{
			@Override
			public void execute()
			{
				try
				{
					// Errors from both getModel_ and modelInit_ land in the catch block below, and
					// in that case onDone is never run.
					cartNumsModel = CartNumsModel_.getModel_(context, url, name, params, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
					cartNumsModel.modelInit_(url, name, params);
					if (onDone != null)
					{
						onDone.run();
					}
				}
				catch (Throwable e)
				{
					if (failureHandler != null)
					{
						failureHandler.onFailed(e);
					}
					else
					{
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		});
		
	}


	/**
	 * The display callback is built into the holder first. The holder's done and failed callbacks
	 * are then handed to loadCartNums, so the badge updates once the load finishes.
	 */
	public void refreshCartBadge()
	{
		// The holder is initialised with the current cartNumsModel, which may still be null on the
		// first refresh.
		LoadModelActionHolder_ actionHolder_ = LoadModelActionHolder_.getInstance_(getContext());
		actionHolder_.init(cartNumsModel);
		actionHolder_.keepCallingThread();
		actionHolder_.build(new Runnable(){
			@Override
			public void run()
			{
				// Code 1 with count "0" and any other code both call hiddenBadge(); a non-zero count shows
				// as text only for a logged-in user.
				if (cartNumsModel.getCode() == 1)
				{
					// TextUtils.equals treats null safely, so a null count is not "0" and takes
					// the else branch. For example, "0" hides the badge, and "3" shows "3" only if
					// a user is logged in.
					if (TextUtils.equals(cartNumsModel.getCart_nums(), "0"))
					{
						firstBadge.hiddenBadge();
					}
					else
					{
						// 如果用户登录了，才显示
						if (AppGlobals.currentUser != null)
							firstBadge.showTextBadge(cartNumsModel.getCart_nums());
					}
				}
				else
				{
					firstBadge.hiddenBadge();
				}
			}
		},null);
		// Every refresh starts a new load that replaces cartNumsModel.
		loadCartNums(getContext(), 
                 (new StringBuilder()).append("uid=").append(uid).append("&ticket=").append(ticket).toString(), "cartnums", "", actionHolder_.getDone(), actionHolder_.getFailed());
		actionHolder_.execute();
	}
	/**
	 * Delegates to refreshCartBadge with no other work.
	 */
	public void updateCartBadge()
	{
		refreshCartBadge();
	}
	private void doNothing() {
	
	}
	

}
