/*
 * Inflates the "Me" tab's layout, binds its avatar and nickname views and menu clicks, and fills
 * them in. onCreate points listener registration at this fragment's own notifier, onViewCreated
 * fires that notifier, and onViewChanged does the binding and then calls showUser. onDestroyView
 * clears every view reference, so the next view is bound fresh. Instances come from the nested
 * builder, which attaches its arguments.
 */
package com.sellero.shop.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of MainUserFragment (the "Me" tab): inflates the layout, binds the avatar
 * and nickname views and the menu clicks, then runs showUser.
 */
public final class MainUserFragment_ extends MainUserFragment implements HasViews, OnViewChangedListener {

    /**
     * Each fragment has its own notifier, so its view-change callback goes only to listeners
     * registered while this notifier was current.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewNotifier so the registration on the next line lands there. The previous
        // notifier is restored after super.onCreate, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView is null before onCreateView and after onDestroyView, so onClick and the
        // casts in onViewChanged get null for every id then.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept. The layout is inflated only when it returns null,
        // and is not attached because the framework adds it to container.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_main_user_layout, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the fragment does not hold the old hierarchy; onViewChanged binds
        // these fields again for the next view.
        contentView = null;
        avatarView = null;
        nicknameView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, and its findViewById now reads the new
        // contentView.
        viewNotifier.notifyViewChanged(this);
    }

    public static MainUserFragment_.FragmentBuilder_ newFactory() {
        return new MainUserFragment_.FragmentBuilder_();
    }

    /**
     * Attaches the listener only when the id is found, so a menu entry missing from the layout is
     * skipped instead of throwing.
     */
    private void onClick(HasViews hasViews, int id, View.OnClickListener listener) {
        View view = hasViews.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before any click can fire and before showUser, which writes to both
        // nicknameView and avatarView.
        avatarView = (ImageView) hasViews.findViewById(R.id.avatarView);
        nicknameView = (TextView) hasViews.findViewById(R.id.nicknameView);
        onClick(hasViews, R.id.openUserInfo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openUserInfo();
            }
        });
        onClick(hasViews, R.id.openOrders, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openOrders();
            }
        });
        onClick(hasViews, R.id.openAddress, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openAddress();
            }
        });
        onClick(hasViews, R.id.openCoupon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openCoupon();
            }
        });
        onClick(hasViews, R.id.openFavorites, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openFavorites();
            }
        });
        onClick(hasViews, R.id.openMyComment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openMyComment();
            }
        });
        onClick(hasViews, R.id.openUserCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openUserCode();
            }
        });
        onClick(hasViews, R.id.openSubordinateFriend, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openSubordinateFriend();
            }
        });
        onClick(hasViews, R.id.openFeedBack, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openFeedBack();
            }
        });
        onClick(hasViews, R.id.openSetting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainUserFragment_.this.openSetting();
            }
        });
        // Runs only after every binding is done. It returns early when no user is logged in, which
        // leaves the views as inflated.
        showUser();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MainUserFragment_.FragmentBuilder_, MainUserFragment> {

        @Override
        public MainUserFragment build() {
            // Creates the generated subclass, so the bindings above run, and hands it the
            // arguments collected by the builder.
            MainUserFragment_ fragment = new MainUserFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
