/*
 * Binds the base login-by-code fragment's views and actions to the inflated layout, then runs its
 * setup. onCreate installs this instance's notifier and registers the fragment as a listener on
 * it. onCreateView keeps the root view, and findViewById searches only that root. onViewCreated
 * fires the notifier, so onViewChanged looks up each view, fills the base fields, attaches click
 * and text listeners, and finally calls initViews. onDestroyView drops the view references, and
 * Builder creates instances carrying the collected arguments.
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
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginWithCodeFragment extends UserLoginWithCodeFragmentBase implements HasViews, OnViewChangedListener {

    private View contentView;

    private Button sendCodeView;

    private Button loginView;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bind views through this fragment's notifier while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // initNotifier and super.onCreate both run between the two replaceNotifier calls, and
        // previousNotifier is passed back once super.onCreate returns.
        initNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made outside
        // that window yields null and the null checks in onViewChanged skip wiring.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class's view is used if it supplies one; otherwise the layout is inflated
        // with attachToRoot false, leaving attachment to the fragment manager.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_user_login_with_code_layout, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // After the parent tears down, every bound field is nulled so the fragment does not hold
        // the destroyed hierarchy; onViewChanged binds them again for the next view.
        super.onDestroyView();
        contentView = null;
        toolbar = null;
        phoneInput = null;
        codeInput = null;
        sendCodeButton = null;
        loginButton = null;
        descriptionView = null;
    }

    private void initNotifier(Bundle savedInstanceState) {
        // The listener goes to whichever notifier is current, which is viewNotifier because this
        // runs between the two replaceNotifier calls in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this as HasViews routes every lookup in onViewChanged through the findViewById
        // above, so contentView must already be set.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static UserLoginWithCodeFragment.Builder newBuilder() {
        return new UserLoginWithCodeFragment.Builder();
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Layout ids map onto the base fields here, and the base methods read these fields, so an
        // id change must be made in both places.
        toolbar = (Toolbar) views.findViewById(R.id.toolbar);
        phoneInput = (EditText) views.findViewById(R.id.etPhone);
        codeInput = (EditText) views.findViewById(R.id.etCode);
        sendCodeButton = (Button) views.findViewById(R.id.btnValite);
        loginButton = (Button) views.findViewById(R.id.btnLogin);
        descriptionView = (TextView) views.findViewById(R.id.tvDesc);
        // Listeners attach only when the view exists; a layout without the button leaves it
        // unwired instead of throwing.
        if (sendCodeButton != null) {
            sendCodeView = sendCodeButton;
            sendCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginWithCodeFragment.this.onSendCodeClick();
                }
            });
        }
        if (loginButton != null) {
            loginView = loginButton;
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserLoginWithCodeFragment.this.onLoginClick();
                }
            });
        }
        // The same etPhone view is fetched again as a TextView to attach a watcher whose
        // afterTextChanged passes the whole Editable to onPhoneChanged.
        TextView phoneView = (TextView) views.findViewById(R.id.etPhone);
        if (phoneView != null) {
            phoneView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    UserLoginWithCodeFragment.this.onPhoneChanged(editable);
                }
            });
        }
        // Mirrors the phone watcher for etCode, forwarding each final text to onCodeChanged.
        TextView codeView = (TextView) views.findViewById(R.id.etCode);
        if (codeView != null) {
            codeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    UserLoginWithCodeFragment.this.onCodeChanged(editable);
                }
            });
        }
        // Runs last because initViews dereferences toolbar, the buttons and descriptionView
        // without null checks.
        initViews();
    }

    public static class Builder extends FragmentBuilder {

        /**
         * Returns the concrete subclass typed as the base, with the arguments gathered by
         * FragmentBuilder set before it is handed out.
         */
        public UserLoginWithCodeFragmentBase build() {
            UserLoginWithCodeFragment fragment = new UserLoginWithCodeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
