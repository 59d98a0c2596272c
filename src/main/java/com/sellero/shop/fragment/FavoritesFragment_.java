/*
 * FavoritesFragment subclass, reachable by the "favorites" route, that binds the toolbar,
 * magicIndicator and viewPager fields once its view exists and then calls setupViews(). onCreate
 * registers this fragment with its own OnViewChangedNotifier. onViewCreated fires that notifier,
 * and onViewChanged looks the views up through findViewById on rootView. onDestroyView clears
 * every reference.
 */
package com.sellero.shop.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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

@Router("favorites")
public final class FavoritesFragment_ extends FavoritesFragment implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private View rootView;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }
    /**
     * Builds the FavoritesFragment_ subclass, so routes and callers get the view-binding
     * behaviour, with the builder's args as its arguments.
     */
    public static class FragmentBuilder_ extends
            FragmentBuilder<FragmentBuilder_, FavoritesFragment> {
        @Override
        public FavoritesFragment build() {
            FavoritesFragment_ fragment_ =
                    new FavoritesFragment_();
            // args holds whatever values were put into the builder. They become the fragment's
            // arguments, so they survive fragment recreation.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the previous one.
        // bindAnnotations therefore registers with this notifier, and the later restore leaves
        // other registrations untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one. Otherwise the layout is inflated with
        // attachToRoot false, because the fragment manager attaches it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_favorites_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the fragment from holding views that have been
        // destroyed, for example while it sits on the back stack.
        rootView = null;
        toolbar = null;
        magicIndicator = null;
        viewPager = null;
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged and setupViews() come after the
        // parent's own setup.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        magicIndicator = (MagicIndicator) hasViews.findViewById(R.id.magicIndicator);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        // setupViews() runs only after all three fields are set. A view missing from the layout
        // leaves its field null.
        setupViews();
    }
}
