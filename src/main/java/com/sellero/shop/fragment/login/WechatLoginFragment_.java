/*
 * Subclass of WechatLoginFragment that inflates its layout when the superclass returns no view.
 * After the view exists, it looks up the toolbar, agreement text and two buttons and attaches
 * click handlers to them. onCreate registers this fragment with its own notifier. onViewCreated
 * fires that notifier, which calls onViewChanged, and the lookups there go through this class's
 * findViewById on rootView. onDestroyView drops every view reference.
 */
package com.sellero.shop.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and clicks of WechatLoginFragment by hand, using the same notifier pattern as
 * PhoneLoginFragment_.
 */
public final class WechatLoginFragment_ extends WechatLoginFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;

	private TextView wechatLoginButton;
	private TextView phoneLoginButton;
	private TextView serviceLinkButton;
	/**
	 * Holds this fragment as its listener; fired once per onViewCreated.
	 */
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this notifier the current one so that registerInjector attaches the listener to
		// it. The previous notifier is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		registerInjector(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Null before onCreateView and after onDestroyView, so lookups made then find nothing.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			rootView = inflater.inflate(R.layout.fragment_user_wechat_login_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every view field so the destroyed hierarchy is not held until the next
		// onCreateView.
		rootView = null;
		toolbar = null;
		agreementText = null;
		wechatLoginButton = null;
		phoneLoginButton = null;
		serviceLinkButton = null;
	}

	private void registerInjector(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the superclass's onViewCreated, so the view fields are still unset while that
		// method runs.
		injectionHelper.notifyViewChanged(this);
	}

	public static WechatLoginFragment_.FragmentBuilder_ newBuilder() {
		return new WechatLoginFragment_.FragmentBuilder_();
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder {

		@Override
		public WechatLoginFragment build() {
			WechatLoginFragment_ fragment_ = new WechatLoginFragment_();
			// args is filled by the FragmentBuilder setters; each build returns a new fragment.
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
        // A missing id yields null. A click listener is attached only to views that are found.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        agreementText = (TextView) hasViews.findViewById(R.id.tvService);
        TextView view = (TextView) hasViews.findViewById(R.id.arl_wechat_login);
        TextView view1 = (TextView) hasViews.findViewById(R.id.tvLogin);
		if (view != null) {
			wechatLoginButton = view;
			wechatLoginButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					WechatLoginFragment_.this.onLoginClick();
				}

			});
		}
		if (view1 != null) {
			phoneLoginButton = view1;
			phoneLoginButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					WechatLoginFragment_.this.onPhoneLoginClick();
				}

			});
		}
		if (agreementText != null) {
			// serviceLinkButton and agreementText refer to the same view.
			serviceLinkButton = agreementText;
			serviceLinkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					WechatLoginFragment_.this.openAgreement();
				}

			});
		}

		// Runs on every view creation, after all lookups and listeners are in place.
		initMenu();
	}

}
