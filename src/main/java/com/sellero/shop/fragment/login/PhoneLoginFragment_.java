/*
 * Builds the phone-and-code login screen on top of PhoneLoginFragment and registers it with the
 * router under "user_login_with_code". onCreate registers this object with injectionHelper.
 * onCreateView keeps the superclass view, or inflates fragment_user_phone_login_layout when there
 * is none. onViewCreated then fires onViewChanged, which binds the inherited view fields, attaches
 * click handlers that call requestCode, login and showAgreement, and finally calls setupViews.
 * onDestroyView clears every view reference.
 */
package com.sellero.shop.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * fragment版的手机号登录
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_with_code")
public final class PhoneLoginFragment_ extends PhoneLoginFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;

	private TextView validateButton;
	private TextView loginButton;
	private TextView serviceButton;
	/**
	 * Holds the listeners registered during onCreate, and is fired from onViewCreated once
	 * rootView exists.
	 */
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in injectionHelper makes the registration in registerInjector land on this
		// fragment's notifier; the previous notifier is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		registerInjector(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView has run and after onDestroyView, so views can only be
		// bound between those two calls.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated only when the superclass returns no view; attachToRoot is false,
		// so the container is not modified here.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_phone_login_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping these references releases the destroyed hierarchy; onViewChanged binds them
		// again the next time a view is created.
		rootView = null;
		toolbar = null;
		phoneInput = null;
		codeInput = null;
		sendCodeView = null;
		agreementView = null;
		validateButton = null;
		loginButton = null;
		serviceButton = null;
	}

	private void registerInjector(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after rootView is set, so the findViewById calls made in onViewChanged can resolve.
		injectionHelper.notifyViewChanged(this);
	}

	public static PhoneLoginFragment_.FragmentBuilder_ newBuilder() {
		return new PhoneLoginFragment_.FragmentBuilder_();
	}

	public static class FragmentBuilder_ extends FragmentBuilder {

		@Override
		public PhoneLoginFragment build() {
			PhoneLoginFragment_ fragment_ = new PhoneLoginFragment_();
			// args is the bundle filled by the FragmentBuilder base class; it becomes the
			// fragment's arguments.
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        phoneInput = (EditText) hasViews.findViewById(R.id.etPhone);
        codeInput = (EditText) hasViews.findViewById(R.id.etCode);
        sendCodeView = (TextView) hasViews.findViewById(R.id.btnValite);
        agreementView = (TextView) hasViews.findViewById(R.id.tvService);
        TextView view = (TextView) hasViews.findViewById(R.id.btnLogin);
		// A handler is attached only when its view exists in the layout; a missing id leaves the
		// field null and the action unwired.
		if (sendCodeView != null) {
			validateButton = sendCodeView;
			validateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PhoneLoginFragment_.this.requestCode();
				}

			});
		}
		if (view != null) {
			loginButton = view;
			loginButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PhoneLoginFragment_.this.login();
				}

			});
		}
		if (agreementView != null) {
			serviceButton = agreementView;
			serviceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					PhoneLoginFragment_.this.showAgreement();
				}

			});
		}

		// setupViews runs last, after every field and click handler is bound.
		setupViews();
	}

}
