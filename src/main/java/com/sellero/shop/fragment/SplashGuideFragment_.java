/*
 * Inflates the guide layout, binds the view pager and go button once the view exists, and creates
 * instances through FragmentBuilder_ with the builder's arguments. During onCreate the private
 * lifecycleHelper becomes the current notifier so that registerLifecycle attaches this fragment to
 * it. onViewCreated then tells lifecycleHelper, which calls onViewChanged with this fragment as
 * the view source, and findViewById reads from rootView. onDestroyView drops the view references
 * so they are bound again for the next view.
 */
package com.sellero.shop.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete guide fragment made by FragmentBuilder_. It binds views by id and wires the
 * go button before setupViewPager runs.
 */
public final class SplashGuideFragment_ extends SplashGuideFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    private ImageView goButton2;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround registerLifecycle. Registration lands on the current notifier, so
        // without the swap lifecycleHelper would have no listener to call in onViewCreated. The
        // previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        registerLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so the lookups in
        // onViewChanged depend on rootView being set.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins. The layout is inflated only when that returns null,
        // with attachToRoot false because the fragment manager adds the view to the container
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_splash_guide_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        goButton = null;
        viewPager = null;
    }

    private void registerLifecycle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Each lookup yields null if the layout has no view with that id.
        viewPager = (ViewPager) provider.findViewById(R.id.viewpager);
        goButton = (ImageView) provider.findViewById(R.id.iv_guide_go);
        // A missing button skips the click wiring, but setupViewPager still runs.
        if (goButton != null) {

            goButton2 = goButton;
            goButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGoClick();
                }
            });
        }
        setupViewPager();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public SplashGuideFragment createFragment() {
            SplashGuideFragment_ fragment_ = new SplashGuideFragment_();
            // args is the bundle inherited from FragmentBuilder; the new fragment reads it through
            // getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
