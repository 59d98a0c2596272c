/*
 * Backs the code-payment result screen with its layout, its arguments and its widget lookups,
 * while the base class does the display work. onCreate installs this fragment's own notifier and
 * registers the fragment on it. It then reads the bundle into payBean and result before restoring
 * the previous notifier. onCreateView supplies the root view. onViewCreated fires the notifier,
 * which finds the seven widgets, wires the finish click and calls updateView. onDestroyView drops
 * the root and widget references. Builder puts the bean and result string into the arguments that
 * readArguments later unpacks.
 */
package com.sellero.shop.fragment.codepay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.PayByCodeBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "code_pay_success")
public final class CodePayResultFragment
        extends CodePayResultFragmentBase
        implements HasViews, OnViewChangedListener
{

    /**
     * Set by onCreateView and cleared by onDestroyView; findViewById searches only inside it, so
     * lookups return null before the view exists or after it is destroyed.
     */
    private View rootView;

    public static final String ARG_BEAN   = "bean";
    public static final String ARG_RESULT = "result";

    private TextView finishView;

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in viewInjector makes the listener registration inside registerAndInit land on
        // this instance's notifier; restoring previousNotifier afterwards leaves the shared
        // current notifier as it was for other objects.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Arguments are read before super.onCreate, so payBean and result are already set when the
        // base class starts.
        registerAndInit(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (rootView == null)
                ? null
                : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to build the view; the result layout is inflated
        // here only when it returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_code_pay_result_layout, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findViewById returns null and the widget fields no longer point at the
        // destroyed views until onViewChanged assigns them again.
        this.rootView = null;
        resultIcon = null;
        headImage = null;
        moneyText = null;
        nameText = null;
        payTypeText = null;
        finishButton = null;
        statusText = null;
    }

    private void registerAndInit(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is passed as the view source, so onViewChanged's lookups go through
        // findViewById above; this depends on rootView having been set in onCreateView.
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder
            extends FragmentBuilder
    {


        /**
         * Returns a new fragment carrying the bundle filled by bean and result; it is typed as the
         * base class.
         */
        public CodePayResultFragmentBase build() {
            CodePayResultFragment fragment_ = new CodePayResultFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public Builder bean(PayByCodeBean bean) {
            // Stored as a Serializable under ARG_BEAN, and readArguments casts it back to
            // PayByCodeBean.
            args.putSerializable(ARG_BEAN, bean);
            return this;
        }

        public Builder result(String result) {
            args.putString(ARG_RESULT, result);
            return this;
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resultIcon = ((ImageView) hasViews.findViewById(R.id.iv_code_pay_succcess));
        headImage = ((ImageView) hasViews.findViewById(R.id.iv_collection_head));
        moneyText = ((TextView) hasViews.findViewById(R.id.tv_code_pay_money));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_code_pay_person_name));
        payTypeText = ((TextView) hasViews.findViewById(R.id.tv_code_pay_pay_type));
        finishButton = ((TextView) hasViews.findViewById(R.id.tv_code_pay_success_finish));
        statusText = ((TextView) hasViews.findViewById(R.id.tv_code_pay_success));
        // The click listener is attached only when the finish view is found in the layout.
        if (finishButton != null) {
            finishView = finishButton;
            finishView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openHomeFragment();
                }
            });
        }
        // Runs last because updateView reads every widget field assigned above.
        updateView();
    }

    /**
     * A null bundle skips both reads. A missing key leaves its field unchanged, which is null on
     * first creation.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_BEAN)) {
                payBean = (PayByCodeBean) args.getSerializable(ARG_BEAN);
            }
            if (args.containsKey(ARG_RESULT)) {
                result = args.getString(ARG_RESULT);
            }
        }
    }

}
