/*
 * Fragment for the order-confirmation coupon dialog, reachable through the router path
 * "confirm_order_coupon". During onCreate it registers itself for view binding. Once the view
 * exists, onViewChanged binds the tab indicator, the pager and the close button, and then runs
 * initViews. onDestroyView clears every bound view.
 */
package com.sellero.shop.fragment.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.view.LoopRecycleViewCanScrollerViewPager;
import com.github.mzule.activityrouter.annotation.Router;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("confirm_order_coupon")
public final class ConfirmOrderCouponFragment_
    extends ConfirmOrderCouponFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private ImageView closeButton;
    private final OnViewChangedNotifier viewHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier installs viewHelper_ as the current notifier, so the registration in
        // registerHelper lands in it. The previous notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper_);
        registerHelper(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only rootView, so lookups return null before onCreateView and after
        // onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The superclass's view is used when it returns one. dialog_confirm_order_coupon_list is
        // inflated only when it returns null.
        rootView = super.onCreateView(inflater, container, bundle);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_confirm_order_coupon_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        magicIndicator = null;
        viewPager = null;
        closeButton = null;
    }

    private void registerHelper(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the view fields are still unbound while the
        // superclass method runs.
        viewHelper_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        magicIndicator = ((MagicIndicator) hasViews.findViewById(R.id.magicIndicator));
        viewPager = ((LoopRecycleViewCanScrollerViewPager) hasViews.findViewById(R.id.viewPager));
        View view = hasViews.findViewById(R.id.close);
        // The close listener is attached only when the layout has R.id.close; a tap calls
        // onBackClicked.
        if (view!= null) {
            closeButton = ((ImageView) view);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            }
            );
        }
        // Runs after all bindings, so it can use magicIndicator and viewPager; both are null if
        // the layout lacks them.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {

        /**
         * Creates the fragment with the arguments collected in the builder's args.
         */
        public ConfirmOrderCouponFragment buildFragment() {
            ConfirmOrderCouponFragment_ _fragment = new ConfirmOrderCouponFragment_();
            _fragment.setArguments(args);
            return _fragment;
        }

        @Override
        public Object build() {
            return buildFragment();
        }

    }

}
