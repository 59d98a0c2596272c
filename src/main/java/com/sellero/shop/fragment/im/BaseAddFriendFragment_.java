/*
 * Wraps BaseAddFriendFragment with view binding and click wiring. onCreate registers this fragment
 * on its own notifier, and onCreateView inflates the add-friend layout when the superclass
 * supplies none. onViewCreated then triggers onViewChanged, which binds the toolbar and stores the
 * search row as contentView. It also hooks the search and contacts rows to openSearch and
 * openContacts and finally calls setupToolbar. onDestroyView drops the view references.
 */
package com.sellero.shop.fragment.im;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseAddFriendFragment_ extends BaseAddFriendFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private AutoRelativeLayout searchLayout;
    private AutoRelativeLayout contactsLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered in initFields attach to this fragment's notifier; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView runs and again after onDestroyView, so lookups made without a
        // view return null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Used only when the superclass returns no view of its own.
            rootView = inflater.inflate(R.layout.fragment_im_add_friend_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        contentView = null;
    }

    private void initFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_arlContacts = hasViews.findViewById(R.id.arlContacts);
        View view_arlSearch = hasViews.findViewById(R.id.arlSearch);

        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        // contentView refers to the search row; it is null when the layout lacks that row.
        contentView = (View) view_arlSearch;

        // Each listener is attached only when its row exists, so a layout missing one row still
        // binds the other.
        if (view_arlSearch != null) {
            searchLayout = (AutoRelativeLayout) view_arlSearch;
            searchLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openSearch();
                }

            });
        }
        if (view_arlContacts != null) {
            contactsLayout = (AutoRelativeLayout) view_arlContacts;
            contactsLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openContacts();
                }

            });
        }
        // Called last so it runs with the toolbar already bound.
        setupToolbar();
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        @Override
        public Object build() {
            // Delegates to create, which attaches the builder's arguments and returns the instance
            // typed as the base fragment.
            return create();
        }

        public BaseAddFriendFragment create() {
            BaseAddFriendFragment_ fragment_ = new BaseAddFriendFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
