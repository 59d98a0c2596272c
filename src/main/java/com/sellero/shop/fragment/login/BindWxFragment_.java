/*
 * Wires the bound screen into the fragment lifecycle. onCreate installs its own
 * OnViewChangedNotifier, registers this fragment with it, runs the parent's onCreate and restores
 * the previous notifier. Once the view exists, onViewCreated fires that notifier, and
 * onViewChanged binds the toolbar and calls setupViews. onDestroyView clears the root and the
 * toolbar, so a later view is bound afresh.
 */
package com.sellero.shop.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of {@link com.sellero.shop.fragment.login.BindWxFragment} that inflates
 * {@link com.sellero.shop.R.layout#fragment_user_login_bing_wx}
 * and binds its views.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_bind_wx")
public final class BindWxFragment_
        extends BindWxFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is put back after the parent's onCreate, so the registration in
        // registerHolder stays confined to viewHelper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        registerHolder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the parent supplies no view; attachToRoot is false because the
            // fragment manager adds it.
            rootView = inflater.inflate(R.layout.fragment_user_login_bing_wx, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        this.toolbar = null;
    }

    private void registerHolder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static BindWxFragment_.FragmentBuilder_ newBuilder() {
        return new BindWxFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // toolbar is null if the layout lacks that id, and setupViews is still called right after.
        this.toolbar = ((Toolbar) holder.findViewById(R.id.toolbar));
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, BindWxFragment>
    {


        @Override
        public BindWxFragment build() {
            // Both build and create return a new instance carrying the builder's arguments.
            return create();
        }

        public BindWxFragment create() {
            BindWxFragment_ fragment = new BindWxFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
