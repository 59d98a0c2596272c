/*
 * Headlines fragment with its views bound and a builder for new instances. onCreate installs this
 * fragment's notifier so the registration in initFromBundle reaches it. onViewCreated then fires
 * that notifier, which calls onViewChanged to look up the indicator and pager and call
 * setupIndicator.
 */
package com.sellero.shop.fragment.headlines;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("head_lines")
public final class HeadLinesFragment_ extends HeadLinesFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    public HeadLinesFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; restoring it afterwards keeps
        // later registrations elsewhere off this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the stored root view, so they return null before onCreateView and
        // after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it returns one; only a null result falls back to
        // inflating the default layout, not attached to the container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_headlines_layout, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and bound views lets the old hierarchy be released while the fragment
        // instance itself lives on.
        this.rootView = null;
        this.magicIndicator = null;
        this.viewPager = null;
    }

    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ createBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.magicIndicator = (MagicIndicator) hasViews.findViewById(R.id.magicIndicator);
        this.viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        setupIndicator();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {
        public FragmentBuilder_() {
        }

        @Override
        public HeadLinesFragment build() {
            return this.buildFragment();
        }

        public HeadLinesFragment buildFragment() {
            HeadLinesFragment_ fragment_ = new HeadLinesFragment_();
            // Arguments come from the base builder's bundle, so extras put there before building
            // travel with the fragment.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
