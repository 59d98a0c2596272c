/*
 * Subclass of AboutUsFragment that inflates the about-us layout when the superclass returns no
 * view. It binds the toolbar, the version and new-version texts and two clickable views:
 * check-update calls checkUpdate, and the user-protocol text calls userProtocol. Its notifier is
 * registered during onCreate and fired from onViewCreated, which runs onViewChanged against
 * rootView. setupViews then runs with the fields already set. onDestroyView clears the view
 * fields.
 */
package com.sellero.shop.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutUsFragment_
    extends AboutUsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Same view as checkUpdate, cast to AutoRelativeLayout to carry the click listener.
     */
    private AutoRelativeLayout checkUpdateLayout;
    private TextView userAgreementView;
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier so registerCallbacks attaches the listener to it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null when no view exists, so onViewChanged then binds nothing.
        return ((rootView == null)?(null):(rootView.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching; the fragment manager adds the view to the container.
            rootView = inflater.inflate(R.layout.fragment_main_about_us_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy and the fields bound to it.
        rootView = null;
        toolbar = null;
        checkUpdate = null;
        versionNumber = null;
        textNew = null;
        checkUpdateLayout = null;
        userAgreementView = null;
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the superclass's onViewCreated has returned.
        viewFinder.notifyViewChanged(this);
    }

    public static AboutUsFragment_.FragmentBuilder_ newBuilder() {
        return new AboutUsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews findViews) {
        toolbar = (Toolbar) findViews.findViewById(R.id.toolbar);
        // Kept as a plain View. The cast below throws ClassCastException if the check_update view
        // is not an AutoRelativeLayout.
        checkUpdate = findViews.findViewById(R.id.check_update);
        versionNumber = (TextView) findViews.findViewById(R.id.version_number);
        textNew = (TextView) findViews.findViewById(R.id.textNew);
        // Local only; stored in userAgreementView when the layout has the view.
        TextView protocolView = (TextView) findViews.findViewById(R.id.user_protocol);
        if (checkUpdate!= null) {
            checkUpdateLayout = ((AutoRelativeLayout) checkUpdate);
            checkUpdateLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    checkUpdate();
                }

            });
        }
        if (protocolView != null) {
            userAgreementView = protocolView;
            userAgreementView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    userProtocol();
                }

            });
        }
        // Called after every lookup, so it sees whichever of the fields were found.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AboutUsFragment>
    {


        @Override
        public AboutUsFragment build() {
            return buildFragment();
        }

        /**
         * Each call makes a new instance that carries the builder's argument bundle; build just
         * delegates here.
         */
        public AboutUsFragment buildFragment() {
            AboutUsFragment_ fragment_ = new AboutUsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
