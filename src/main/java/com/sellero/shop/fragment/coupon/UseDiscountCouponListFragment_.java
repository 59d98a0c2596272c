/*
 * Concrete fragment that wires view binding around its parent class. onCreate registers the
 * fragment with its own view-change notifier, and onCreateView keeps the parent's view or inflates
 * the default layout. onViewCreated fires the notifier, which calls onViewChanged to bind
 * recyclerView and run initViews. onDestroyView drops the view references, and FragmentBuilder_
 * creates instances with their arguments set.
 */
package com.sellero.shop.fragment.coupon;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseDiscountCouponListFragment_ extends UseDiscountCouponListFragment implements HasViews, OnViewChangedListener {

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public UseDiscountCouponListFragment_() {
    }

    private View rootView;
    /** Internal modification of onCreate */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the previous one.
        // Registration in initialize goes to whichever notifier is current, so it must sit between
        // the swap and the restore.
        final OnViewChangedNotifier oldViewNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewNotifier);
    }

    /** Lookup a view */
    @Override
    public View findViewById(final int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups work only while the
        // view exists.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    /** Change behaviour of onCreateView */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_usediscountcoupon_view_layout, container, false);
        }
        return rootView;
    }

    /** Change behaviour of onDestroyView */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Clearing these lets the destroyed view hierarchy be collected while the fragment
        // instance stays alive, for example on the back stack.
        this.recyclerView = null;
    }

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initialize(final Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must run after onCreateView has set rootView, because onViewChanged finds recyclerView
        // through findViewById.
        annotationHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /** Binds the views once they are available. */
    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        this.initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UseDiscountCouponListFragment> {

        /**
         * Build the Fragment associated with this builder.
         * @return the Fragment associated with this builder.
         */
        @Override
        public UseDiscountCouponListFragment build() {
            UseDiscountCouponListFragment_ fragment_ = new UseDiscountCouponListFragment_();
            // args is filled by the FragmentBuilder base; setArguments keeps those values with the
            // fragment across recreation.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
