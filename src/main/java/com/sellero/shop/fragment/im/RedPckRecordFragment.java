/*
 * Concrete fragment that binds views and clicks for the base record page. onCreate installs this
 * fragment's notifier just long enough to register itself as a listener. onCreateView keeps the
 * root view, and onViewCreated fires that notifier, which calls onViewChanged. onViewChanged looks
 * up the five TextViews, wires the three clickable ones to the base handlers and finally calls
 * initTabs. onDestroyView drops every view reference, and the nested builder creates instances
 * carrying its arguments.
 */
package com.sellero.shop.fragment.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 红包记录页
 *
 */
@Router("red_pck_record")
public final class RedPckRecordFragment extends RedPckRecordBaseFragment implements HasViews, OnViewChangedListener {


    private View rootView;
    private TextView closeRecordPageView;
    private TextView sendQiView;
    private TextView receiveQiView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier in effect while initialize runs receives the listener registration, so
        // viewNotifier is swapped in and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int viewId) {
        // Lookups go through the stored root, so this returns null before onCreateView or after
        // onDestroyView; onViewChanged reads views through it as HasViews.
        return (rootView == null ? null : rootView.findViewById(viewId));
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Inflates red_pck_record itself only when the superclass produced no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.red_pck_record, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these means a destroyed view hierarchy is not kept alive; the fields are bound
        // again on the next onViewChanged.
        this.rootView = null;
        this.receiveQi = null;
        this.receiveXia = null;
        this.sendQi = null;
        this.sendXia = null;
        this.closeRecordPage = null;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view passed to onCreateView is in rootView, letting
        // onViewChanged find its children.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static RedPckRecordFragmentBuilder builder() {
        return new RedPckRecordFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may yield null, which is why each click block below checks its view before
        // attaching a listener.
        receiveQi = (TextView) hasViews.findViewById(R.id.receive_qi);
        receiveXia = (TextView) hasViews.findViewById(R.id.receive_xia);
        sendQi = (TextView) hasViews.findViewById(R.id.send_qi);
        sendXia = (TextView) hasViews.findViewById(R.id.send_xia);
        closeRecordPage = (TextView) hasViews.findViewById(R.id.close_record_page);
        {
            View view = closeRecordPage;
            if (view != null) {
                closeRecordPageView = closeRecordPage;
                view.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View _view) {
                        onBackClick();
                    }
                });
            }
        }
        {
            View view = sendQi;
            if (view != null) {
                sendQiView = sendQi;
                view.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View _view) {
                        showSendTab();
                    }
                });
            }
        }
        {
            View view = receiveQi;
            if (view != null) {
                receiveQiView = receiveQi;
                view.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View _view) {
                        showReceiveTab();
                    }
                });
            }
        }
        // Called last, once the views are bound and the listeners are attached.
        initTabs();
    }


    /**
     * FragmentBuilder supplies the args bundle that create attaches to each new fragment.
     */
    public static class RedPckRecordFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        /**
         * Typed as the base class, so callers receive a RedPckRecordBaseFragment backed by this
         * subclass.
         */
        public RedPckRecordBaseFragment create() {
            RedPckRecordFragment fragment = new RedPckRecordFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
