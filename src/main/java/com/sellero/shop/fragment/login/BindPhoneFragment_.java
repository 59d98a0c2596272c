/*
 * Runs the phone-binding screen through the fragment lifecycle. onCreate installs its own
 * OnViewChangedNotifier, registers this fragment with it, runs the parent's onCreate and restores
 * the previous notifier. onViewCreated then fires that notifier, and onViewChanged looks up the
 * toolbar, both inputs and both buttons, attaches click and text-change hooks, and finally calls
 * setupViews. findViewById searches only the root kept from onCreateView, and onDestroyView drops
 * the root and every bound view, so the next view is bound afresh. FragmentBuilder_ produces the
 * instance with the builder's arguments.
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

/**
 * Subclass of {@link com.sellero.shop.fragment.login.BindPhoneFragment} that inflates
 * {@link com.sellero.shop.R.layout#fragment_user_login_with_code_layout},
 * binds its views and wires their listeners.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_bind_phone")
public final class BindPhoneFragment_ extends BindPhoneFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Second references to validateButton and loginButton that carry the click listeners; they are
     * cleared along with them in onDestroyView.
     */
    private Button validateBtn;

    private Button loginBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registration happens while this fragment's notifier is installed, so only viewHelper
        // calls onViewChanged.
        registerHolder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever no view exists; every lookup in onViewChanged is then null and its
        // listeners are skipped.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback when the parent returns no view; attachToRoot is false because the fragment
            // manager attaches the view itself.
            rootView = inflater.inflate(R.layout.fragment_user_login_with_code_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        this.toolbar = null;
        this.phoneInput = null;
        this.codeInput = null;
        this.validateButton = null;
        this.loginButton = null;
        validateBtn = null;
        loginBtn = null;
    }

    private void registerHolder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static BindPhoneFragment_.FragmentBuilder_ newBuilder() {
        return new BindPhoneFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews holder) {
        this.toolbar = ((Toolbar) holder.findViewById(R.id.toolbar));
        this.phoneInput = ((EditText) holder.findViewById(R.id.etPhone));
        this.codeInput = ((EditText) holder.findViewById(R.id.etCode));
        this.validateButton = ((Button) holder.findViewById(R.id.btnValite));
        this.loginButton = ((Button) holder.findViewById(R.id.btnLogin));
        // Click hooks go only on buttons present in the layout: btnValite calls requestCode and
        // btnLogin calls bindPhone.
        if (this.validateButton != null) {
            validateBtn = this.validateButton;
            validateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneFragment_.this.requestCode();
                }

            });
        }
        if (this.loginButton != null) {
            loginBtn = this.loginButton;
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneFragment_.this.bindPhone();
                }

            });
        }
        {
            // etPhone is looked up again as a TextView, the type that accepts a TextWatcher; only
            // afterTextChanged does any work.
            TextView view = ((TextView) holder.findViewById(R.id.etPhone));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        // The Editable is the live text buffer, so onPhoneChanged sees the whole
                        // current content after every edit, deletions included.
                        BindPhoneFragment_.this.onPhoneChanged(s);
                    }

                });
            }
        }
        {
            TextView view = ((TextView) holder.findViewById(R.id.etCode));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        // The code field follows the same pattern: each edit hands the full
                        // current code text to onCodeChanged.
                        BindPhoneFragment_.this.onCodeChanged(s);
                    }

                });
            }
        }
        // setupViews runs after all views, clicks and watchers are in place.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, BindPhoneFragment>
    {


        @Override
        public BindPhoneFragment build() {
            // build and create both return a new BindPhoneFragment_ carrying the builder's current
            // arguments.
            return create();
        }

        public BindPhoneFragment create() {
            BindPhoneFragment_ fragment = new BindPhoneFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
