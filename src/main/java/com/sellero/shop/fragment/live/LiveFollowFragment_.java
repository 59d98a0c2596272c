/*
 * Wraps LiveFollowFragment with view binding through AndroidAnnotations' notifier. onCreate makes
 * this fragment's OnViewChangedNotifier current, registers the fragment as its listener, then
 * restores the previous notifier. onCreateView keeps the root view, using the superclass view if
 * there is one and otherwise inflating fragment_live_follow_layout. onViewCreated fires the
 * notifier, so onViewChanged looks up the toolbar, pager and two radio buttons, wires the buttons
 * to showPlayTab and showUnplayTab, and calls initMenu. onDestroyView clears every one of these
 * references so none outlive the view.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.sellero.shop.R;
import com.sellero.shop.view.CustomViewPager;

public final class LiveFollowFragment_ extends LiveFollowFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Holds the view returned by onCreateView; it is non-null only from onCreateView until
     * onDestroyView.
     */
    private View rootView;
    private RadioButton playTab;
    private RadioButton unplayTab;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // Registration in initInjector goes to whichever notifier is current, so swapping in
        // viewHelper first sends this fragment's listener to it. Restoring afterwards hands the
        // previous notifier back to whatever was using it.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        initInjector(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int i) {
        // Returns null before onCreateView and after onDestroyView; view binding in onViewChanged
        // depends on it.
        return rootView == null ? (View) null : rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater_, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater_, viewGroup, bundle);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = layoutInflater_.inflate(R.layout.fragment_live_follow_layout, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        viewPager = null;
        playRadioButton = null;
        unplayRadioButton = null;
        playTab = null;
        unplayTab = null;
    }

    private void initInjector(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding runs only here, once rootView exists, so every lookup in onViewChanged resolves
        // against the inflated layout.
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        viewPager = (CustomViewPager) hasViews.findViewById(R.id.viewPager);
        playRadioButton = (RadioButton) hasViews.findViewById(R.id.rb_live_play);
        unplayRadioButton = (RadioButton) hasViews.findViewById(R.id.rb_live_unplay);
        // Each button is wired only if the layout contains its id; a missing id leaves the field
        // null and registers no listener.
        if (playRadioButton != null) {
            playTab = playRadioButton;
            playTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveFollowFragment_.this.showPlayTab();
                }
            });
        }
        if (unplayRadioButton != null) {
            unplayTab = unplayRadioButton;
            unplayTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveFollowFragment_.this.showUnplayTab();
                }
            });
        }
        // initMenu runs after every field is assigned, so it sees toolbar and viewPager already
        // bound, or null if absent.
        initMenu();
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        /**
         * Each call creates a new fragment and passes it the builder's accumulated args bundle as
         * its arguments.
         */
        public LiveFollowFragment build() {
            LiveFollowFragment_ fragment = new LiveFollowFragment_();
            fragment.setArguments(this.args);
            return fragment;
        }
    }

}
