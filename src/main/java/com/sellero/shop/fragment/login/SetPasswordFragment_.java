/*
 * Shows the set-password screen. It adds view binding and click and text wiring on top of
 * SetPasswordFragment. While onCreate runs, its own notifier is made the current one, so
 * initNotifier registers this fragment on it. onViewCreated then fires that notifier, which calls
 * onViewChanged with this fragment as the view source. onViewChanged fills the inherited toolbar,
 * password and button fields, sends button and link clicks to onNextClick and edits to
 * onPasswordTextChanged, and then calls initToolbar. findViewById searches only contentView, so
 * lookups return null before onCreateView and after onDestroyView.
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

@com.github.mzule.activityrouter.annotation.Router(value = "user_login_set_password")
public final class SetPasswordFragment_ extends SetPasswordFragment implements HasViews, OnViewChangedListener {

    private View contentView;

    private Button setButtonView;

    private TextView jumpLink;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bind views through this fragment's notifier while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // initNotifier and super.onCreate both run between the two replaceNotifier calls, and
        // previousNotifier is passed back once super.onCreate returns.
        initNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops later listener registrations from landing on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no view exists, so every lookup in onViewChanged yields null and the
        // null-guarded wiring is skipped.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins; the layout is inflated only when the parent
        // returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            contentView = inflater.inflate(R.layout.fragment_user_login_set_pw, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view references after teardown drops the old views; onViewChanged assigns
        // them again on the next view creation.
        super.onDestroyView();
        contentView = null;
        toolbar = null;
        passwordEditText = null;
        submitButton = null;
        setButtonView = null;
        jumpLink = null;
    }

    private void initNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires only the listeners registered on viewNotifier during onCreate, which here
        // means this fragment's onViewChanged.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static SetPasswordFragment_.FragmentBuilder_ newBuilder() {
        return new SetPasswordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Any of these lookups returns null if the id is missing from the layout, and the guards
        // below skip that wiring.
        toolbar = (Toolbar) views.findViewById(R.id.toolbar);
        passwordEditText = (EditText) views.findViewById(R.id.et_password);
        submitButton = (Button) views.findViewById(R.id.btn_set);
        TextView jumpView = (TextView) views.findViewById(R.id.tv_jump);
        if (submitButton != null) {
            setButtonView = submitButton;
            setButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordFragment_.this.onNextClick();
                }
            });
        }
        if (jumpView != null) {
            jumpLink = jumpView;
            jumpLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The jump link calls the same onNextClick handler as the submit button.
                    SetPasswordFragment_.this.onNextClick();
                }
            });
        }
        // This is the same view as passwordEditText, looked up again as a TextView for the watcher.
        // onPasswordTextChanged fires after every edit.
        TextView passwordView = (TextView) views.findViewById(R.id.et_password);
        if (passwordView != null) {
            passwordView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    SetPasswordFragment_.this.onPasswordTextChanged(editable);
                }
            });
        }
        // Runs last, after toolbar has been assigned, and it is called even when the lookup
        // returned null.
        initToolbar();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        /**
         * Attaches the arguments collected by the builder before the fragment is handed out.
         */
        public SetPasswordFragment build() {
            SetPasswordFragment_ fragment = new SetPasswordFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
