/*
 * Fragment subclass that reads its arguments, inflates a default layout and wires three
 * radio-button tabs. onCreate installs viewInjector as the current notifier while arguments are
 * read, so the registration in injectArguments attaches this fragment to it. onViewCreated then
 * fires that notifier, which runs onViewChanged to look up the views, attach the tab click
 * handlers and call initMenu. onDestroyView clears every view reference. FragmentBuilder_ supplies
 * the argument bundle whose area value ends up in mode.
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

@com.github.mzule.activityrouter.annotation.Router(value = "liveNoticeManage")
public final class LiveNoticeManageFragment_
    extends LiveNoticeManageFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    public final static String AREA_ARG = "area";
    private View rootView;
    private RadioButton liveNoticeButton;
    private RadioButton liveBannerButton;
    private RadioButton noticeManageButton;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. It is put back after
        // super.onCreate, so only listeners registered during this call go to viewInjector.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView; onViewChanged turns
        // such nulls into null fields and skipped listeners.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Used only when the parent returns no view. attachToRoot is false because the
            // fragment manager adds the view itself.
            rootView = inflater.inflate(R.layout.fragment_live_notice_manage_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets the old view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        rootView = null;
        toolbar = null;
        pager = null;
        addTabButton = null;
        listTabButton = null;
        thirdTabButton = null;
        addIndicator = null;
        listIndicator = null;
        thirdIndicator = null;
        liveNoticeButton = null;
        liveBannerButton = null;
        noticeManageButton = null;
    }

    private void injectArguments(Bundle savedInstanceState) {
        // Must run while viewInjector is the current notifier, which the order of steps in
        // onCreate guarantees.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        readAreaArgument();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static LiveNoticeManageFragment_.FragmentBuilder_ newBuilder() {
        return new LiveNoticeManageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        pager = ((CustomViewPager) hasViews.findViewById(R.id.viewPager));
        addTabButton = ((RadioButton) hasViews.findViewById(R.id.rb_live_notice_manage));
        listTabButton = ((RadioButton) hasViews.findViewById(R.id.rb_live_banner_manage));
        thirdTabButton = ((RadioButton) hasViews.findViewById(R.id.rb_notice_manage));
        addIndicator = ((View) hasViews.findViewById(R.id.view_live_notice_manage));
        listIndicator = ((View) hasViews.findViewById(R.id.view_live_banner_manage));
        thirdIndicator = ((View) hasViews.findViewById(R.id.view_notice_manage));
        // Each handler is attached only if its view exists in the layout. A missing id leaves that
        // tab with no click action and its alias field null.
        if (addTabButton!= null) {
            liveNoticeButton = addTabButton;
            liveNoticeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveNoticeManageFragment_.this.showAddTab();
                }

            });
        }
        if (listTabButton!= null) {
            liveBannerButton = listTabButton;
            liveBannerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveNoticeManageFragment_.this.showListTab();
                }

            });
        }
        if (thirdTabButton!= null) {
            noticeManageButton = thirdTabButton;
            noticeManageButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveNoticeManageFragment_.this.showThirdTab();
                }

            });
        }
        // Runs last, after every field above has been assigned.
        initMenu();
    }

    private void readAreaArgument() {
        Bundle args_ = getArguments();
        // Without arguments, or without the area key, mode keeps whatever value the parent gave
        // it.
        if (args_!= null) {
            if (args_.containsKey(AREA_ARG)) {
                mode = args_.getString(AREA_ARG);
            }
        }
    }

    /**
     * withArea stores under AREA_ARG, which readAreaArgument later copies into mode. build returns
     * a LiveNoticeManageFragment_ typed as its parent class.
     */
    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder
    {


        public LiveNoticeManageFragment build() {
            LiveNoticeManageFragment_ fragment_ = new LiveNoticeManageFragment_();
            // The args bundle filled by withArea becomes the fragment's arguments, which
            // readAreaArgument reads back during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public LiveNoticeManageFragment_.FragmentBuilder_ withArea(String area) {
            args.putString(AREA_ARG, area);
            return this;
        }

    }

}
