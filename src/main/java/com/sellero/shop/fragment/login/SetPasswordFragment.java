/*
 * Password page whose submit button follows the length of the entered text. It tells a
 * UserLoginFragment4 parent when it is shown and clears the field when it is hidden.
 */
package com.sellero.shop.fragment.login;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Password page on the "user_login_set_password" route. Back returns to page 0 of a UserLoginFragment4
 * parent.
 */
@EFragment(R.layout.fragment_user_login_set_pw)
@Router("user_login_set_password")
public class SetPasswordFragment extends BaseFragment {

	@ViewById
	Toolbar toolbar;
	@ViewById
	EditText passwordEditText;
	@ViewById
	Button submitButton;

	@AfterViews
	void initToolbar() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getParentFragment() instanceof UserLoginFragment4) ((UserLoginFragment4) getParentFragment()).setTitleRes(0);
			}
		});

	}

	@AfterTextChange
	void onPasswordTextChanged(Editable text) {
		// 验证密码
		boolean isValidPassword = Pattern.matches("^.{6,16}$", passwordEditText.getText().toString());
		// The pattern accepts 6 to 16 characters of any kind: 5 disables the button, 6 and 16
		// enable it, and 17 disables it. The field is read directly rather than the text argument.
		// A line break fails because the dot does not match line terminators.
		submitButton.setEnabled(isValidPassword);
	}

	@Click
	void onBackClick() {
		if (getParentFragment() instanceof UserLoginFragment_) {
		}
	}

	@Click
	void onNextClick() {
		if (getParentFragment() instanceof UserLoginFragment_) {
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the page turns off the parent's auto-login. Hiding it empties the field, and the
		// null check covers a call that comes before the views are bound.
		if (!hidden) {
			if (getParentFragment() instanceof UserLoginFragment4) ((UserLoginFragment4) getParentFragment()).setAutoLogin(false);
		} else {
			if (passwordEditText != null) passwordEditText.setText("");
		}
	}
}
