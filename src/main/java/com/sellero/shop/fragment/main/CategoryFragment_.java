/*
 * Subclass of CategoryFragment that inflates the category layout when the superclass returns no
 * view. After the view is created, it binds the MagicIndicator and ViewPager and then calls
 * setupIndicator. The notifier is registered in onCreate and fired in onViewCreated. Lookups go
 * through rootView, and onDestroyView clears the view and both fields.
 */
package com.sellero.shop.fragment.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryFragment_ extends CategoryFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this fragment on its own notifier during onCreate, then restores the prior
        // notifier.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null without a view, so the lookups in onViewChanged give null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated unattached; the fragment manager attaches the view.
            rootView = inflater.inflate(R.layout.fragment_main_category_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so they do not outlive the view.
        rootView = null;
        indicator = null;
        viewPager = null;
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the superclass's onViewCreated is done.
        viewHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        indicator = (MagicIndicator) hasViews.findViewById(R.id.magicIndicator);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        // Runs after both lookups, so a missing id leaves its field null here.
        setupIndicator();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CategoryFragment> {

        @Override
        public CategoryFragment build() {
            return create();
        }

        /**
         * A new fragment per call, carrying the builder's argument bundle.
         */
        public CategoryFragment create() {
            CategoryFragment_ fragment = new CategoryFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
