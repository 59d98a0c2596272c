/*
 * Fragment with a layout for phone and password login, registered with the router under
 * user_login_with_password. Creation installs annotationHelper as the current notifier so this
 * fragment registers as a view listener. Once the view exists, onViewChanged looks up each view by
 * id, keeps it in a field, attaches click, check and text listeners, and finally calls initViews.
 * onDestroyView clears these references, and FragmentBuilder_ creates instances with their
 * arguments attached.
 */
package com.sellero.shop.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "user_login_with_password")
public final class UserLoginFragmentBase_ extends UserLoginWithPasswordFragmentBase implements HasViews, OnViewChangedListener {

	/**
	 * Holds this fragment's view-changed listeners; onViewCreated notifies them.
	 */
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is restored afterwards so that registrations made by other
		// components do not land in this fragment's helper.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		initAnnotations(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so onViewChanged can only bind
		// views while rootView is set.
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// A view supplied by the superclass wins; the fixed layout is inflated only when super
		// returns null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_login_with_password_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every view reference so the fragment keeps no views after its view is gone;
		// onViewChanged binds them again for a new view.
		rootView = null;
		toolbar = null;
		phoneInput = null;
		passwordInput = null;
		loginButton = null;
		forgotView = null;
		loginButton3 = null;
		wechatIcon = null;
		loginCodeView = null;
		eyeCheckBox = null;
	}

	private void initAnnotations(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super so the views exist when onViewChanged looks them up.
		annotationHelper.notifyViewChanged((HasViews) this);
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);

		phoneInput = (EditText) hasViews.findViewById(R.id.etPhone);
		passwordInput = (EditText) hasViews.findViewById(R.id.etPassword);
		loginButton = (Button) hasViews.findViewById(R.id.btnLogin);
		forgotView = (TextView) hasViews.findViewById(R.id.tv_logincode);
		ImageView wechatView = (ImageView) hasViews.findViewById(R.id.img_wechat);
		CheckBox eyeView = (CheckBox) hasViews.findViewById(R.id.imgEye);

		// Each listener is attached only if its view exists in the layout, so a missing id skips
		// that binding.
		if (loginButton != null) {
			loginButton3 = loginButton;
			loginButton3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					onLoginClick();
				}
			});
		}

		// The view with id img_wechat calls onForgotClick, and the view with id tv_logincode calls
		// onRegisterClick.
		if (wechatView != null) {
			wechatIcon = wechatView;
			wechatIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					onForgotClick();
				}
			});
		}

		if (forgotView != null) {
			loginCodeView = forgotView;
			loginCodeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					onRegisterClick();
				}
			});
		}

		if (eyeView != null) {
			eyeCheckBox = eyeView;
			eyeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton box, boolean isChecked) {
					togglePasswordVisibility(isChecked);
				}
			});
		}

		// The same EditTexts are looked up again for the text watchers; only afterTextChanged
		// forwards the change.
		TextView phoneView = (TextView) hasViews.findViewById(R.id.etPhone);
		if (phoneView != null) {
			phoneView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable editable) {
					onPhoneChanged(editable);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		}

		TextView passwordView = (TextView) hasViews.findViewById(R.id.etPassword);
		if (passwordView != null) {
			passwordView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable editable) {
					onPasswordChanged(editable);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		}

		// Called last so every field and listener is already set.
		initViews();
	}

	private Button loginButton3;
	private ImageView wechatIcon;
	private TextView loginCodeView;
	private CheckBox eyeCheckBox;

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserLoginWithPasswordFragmentBase> {

		@Override
		public UserLoginWithPasswordFragmentBase build() {
			return create();
		}

		/**
		 * Each call makes a new fragment with the builder's current arguments bundle.
		 */
		public UserLoginWithPasswordFragmentBase create() {
			UserLoginFragmentBase_ userLoginFragment = new UserLoginFragmentBase_();
			userLoginFragment.setArguments(args);
			return userLoginFragment;
		}
	}
}
