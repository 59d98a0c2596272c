package com.sellero.shop.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;

import org.androidannotations.api.a.d_2;
import org.androidannotations.api.d.a_2;
import org.androidannotations.api.d.b_2;
import org.androidannotations.api.d.c_2;

/**
 * Subclass of {@link com.sellero.shop.fragment.login.BindWxFragment} that inflates
 * {@link com.sellero.shop.R.layout#fragment_user_login_bing_wx}
 * and binds its views.
 */
@com.github.mzule.activityrouter.a.c_2(a = "user_login_bind_wx")
public final class BindWxFragmentBinding
        extends BindWxFragment
        implements a_2, b_2
{

    private View rootView;

    private final c_2 viewHelper = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is restored after super.onCreate, so the swap covers only
        // registerHolder and super.onCreate.
        c_2 previousNotifier = c_2.a(viewHelper);
        registerHolder(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousNotifier);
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
            // Used only when the superclass supplies no view. Passing false leaves attaching the
            // view to the fragment manager.
            rootView = inflater.inflate(R.layout.fragment_user_login_bing_wx, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing toolbar stops the destroyed view from being kept.
        rootView = null;
        this.toolbar = null;
    }

    private void registerHolder(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, with rootView already set, so the lookup finds the
        // inflated toolbar.
        viewHelper.a((a_2) this);
    }

    public static BindWxFragmentBinding.Builder newBuilder() {
        return new BindWxFragmentBinding.Builder();
    }

    @Override
    public void a(a_2 holder) {
        // setupViews must follow this lookup because it uses toolbar without a null check.
        this.toolbar = ((Toolbar) holder.findViewById(R.id.toolbar));
        setupViews();
    }

    public static class Builder
            extends d_2
    {


        @Override
        public Object b() {
            return create();
        }

        /**
         * Each call builds a new instance, so replace and add never reuse a fragment.
         */
        public BindWxFragment create() {
            BindWxFragmentBinding fragment = new BindWxFragmentBinding();
            fragment.setArguments(a);
            return fragment;
        }

    }

}
