/*
 * Adds view binding and argument loading to LiveGoodsListFragment. In onCreate this fragment's
 * notifier becomes current, injectArguments registers the fragment as listener and copies
 * user_role, uid and liveid from the argument bundle into fields, and super.onCreate runs before
 * the previous notifier is restored. onCreateView keeps or inflates the root, and onViewCreated
 * fires onViewChanged, which looks up the views, sends clicks from six of them to onViewClick, and
 * calls initViews. FragmentBuilder_ writes the same three keys that startAddGoods reads, and
 * onDestroyView drops the view references.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.DrawableCenterTextView;
import com.ogow.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ogow.libs.views.ptr.swipe.SwipeMenuRecyclerView;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and fragment arguments of {@link LiveGoodsListFragment}.
 */
public final class LiveGoodsListFragment_ extends LiveGoodsListFragment implements HasViews, OnViewChangedListener {

    /**
     * FragmentBuilder_ writes these keys and startAddGoods reads them; if the two sides differed,
     * the field would quietly keep its default.
     */
    public static final String ARG_USER_ROLE = "user_role";
    public static final String ARG_UID = "uid";
    public static final String ARG_LIVE_ID = "liveid";

    /**
     * Set from onCreateView until onDestroyView; findViewById returns null outside that span, so
     * binding only works from onViewCreated on.
     */
    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Second references to the clickable views, assigned only when their lookup found the view.
     */
    private Button btnBack;
    private TextView tvTitle;
    private TextView tvAction;
    private DrawableCenterTextView chooseAllView2;
    private TextView tvAdd;
    private TextView tvDel;
    private Button btnAddNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Arguments are copied before super.onCreate, so the superclass's onCreate already sees
        // userRole, uid and liveId.
        injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int i) {
        return rootView == null ? null : rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.fragment_live_goods_list_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        backButton = null;
        titleView = null;
        recyclerView = null;
        refreshLayout = null;
        actionView = null;
        chooseAllView = null;
        addView = null;
        deleteView = null;
        bottomLayout = null;
        addNowButton = null;
        emptyLayout = null;
        btnBack = null;
        tvAction = null;
        chooseAllView2 = null;
        tvAdd = null;
        tvDel = null;
        btnAddNow = null;
    }

    private void injectArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Argument loading runs during this same early step of onCreate, ahead of super.onCreate.
        startAddGoods();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the view source, so lookups go through findViewById above.
        injector.notifyViewChanged((HasViews) this);
    }

    /**
     * Returns a fresh FragmentBuilder_ each time. Chain userRole, uid and liveId, then call
     * buildFragment().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = (Button) hasViews.findViewById(R.id.btn_bar_back);
        titleView = (TextView) hasViews.findViewById(R.id.tv_title);
        recyclerView = (SwipeMenuRecyclerView) hasViews.findViewById(R.id.recyleview);
        refreshLayout = (OgowPtrFrameLayout) hasViews.findViewById(R.id.layout_ptr);
        actionView = (TextView) hasViews.findViewById(R.id.tv_action);
        chooseAllView = (DrawableCenterTextView) hasViews.findViewById(R.id.tv_choose_all);
        addView = (TextView) hasViews.findViewById(R.id.tv_add);
        deleteView = (TextView) hasViews.findViewById(R.id.tv_del);
        bottomLayout = (LinearLayout) hasViews.findViewById(R.id.ll_bottom);
        addNowButton = (Button) hasViews.findViewById(R.id.btn_add_now);
        emptyLayout = (LinearLayout) hasViews.findViewById(R.id.ll_nogoods);
        // A missing id leaves both references null and sets no listener. All six listeners call
        // the same onViewClick, which receives the clicked view and has to tell them apart from
        // it.
        if (backButton != null) {
            btnBack = backButton;
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_.this.onViewClick(view);
                }
            });
        }
        if (actionView != null) {
            tvAction = actionView;
            tvAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_.this.onViewClick(view);
                }
            });
        }
        if (chooseAllView != null) {
            chooseAllView2 = chooseAllView;
            chooseAllView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_.this.onViewClick(view);
                }
            });
        }
        if (addView != null) {
            tvAdd = addView;
            tvAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_.this.onViewClick(view);
                }
            });
        }
        if (deleteView != null) {
            tvDel = deleteView;
            tvDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_.this.onViewClick(view);
                }
            });
        }
        if (addNowButton != null) {
            btnAddNow = addNowButton;
            btnAddNow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_.this.onViewClick(view);
                }
            });
        }
        // initViews runs after every lookup, so it sees each bound field or null.
        initViews();
    }

    private void startAddGoods() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The containsKey checks keep a field's existing value when its key is absent; for
            // example, a builder given only uid leaves userRole and liveId at their defaults.
            if (bundle.containsKey(ARG_USER_ROLE)) {
                userRole = bundle.getInt(ARG_USER_ROLE);
            }
            if (bundle.containsKey(ARG_UID)) {
                uid = bundle.getString(ARG_UID);
            }
            if (bundle.containsKey(ARG_LIVE_ID)) {
                liveId = bundle.getString(ARG_LIVE_ID);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public LiveGoodsListFragment build() {
            // Delegates, so build() and buildFragment() produce the same kind of fragment from the
            // same arguments.
            return buildFragment();
        }

        public LiveGoodsListFragment buildFragment() {
            LiveGoodsListFragment_ _goodsListFragment = new LiveGoodsListFragment_();
            // Each call creates a new fragment and gives it this builder's args bundle as its
            // arguments.
            _goodsListFragment.setArguments(args);
            return _goodsListFragment;
        }

        public FragmentBuilder_ userRole(int userRole) {
            // Each setter writes into args, so repeating one keeps only the last value:
            // uid("a").uid("b") leaves "b".
            args.putInt(ARG_USER_ROLE, userRole);
            return this;
        }

        public FragmentBuilder_ uid(String uid) {
            args.putString(ARG_UID, uid);
            return this;
        }

        public FragmentBuilder_ liveId(String liveId) {
            args.putString(ARG_LIVE_ID, liveId);
            return this;
        }
    }
}
