/*
 * Supplies the shared lifecycle for shop fragments, which supply only a layout id and optional
 * hooks. The host activity is stored as a ResultCallback on attach, and context fields are filled
 * in onCreate. onCreateView inflates the layout, binds views with ButterKnife and then passes the
 * arguments to a hook. Messages posted to the shared handler go to onMessage. onDestroy unbinds
 * the views, drops every pending message and runs RequestHelper.cancel for this fragment.
 */
package com.sellero.shop.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sellero.shop.callback.ResultCallback;
import com.sellero.shop.request.RequestHelper;

@SuppressWarnings({"UnusedDeclaration"})
public abstract class BaseFragment extends com.sellero.base.BaseFragment {

    public static final int DEFAULT_TYPE = 0;

    public Context appContext;
    public Activity activity;

    // Created with no Looper, so it uses the looper of the thread that builds the fragment,
    // normally the main thread.
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMessage(msg);
        }
    };

    public View rootView;
    protected ResultCallback host;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ResultCallback, or this cast throws ClassCastException
        // during attach.
        host = (ResultCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before handleArguments runs, so an override may write argument values
        // straight into bound views.
        bindViews(rootView);
        handleArguments(getArguments());
        return rootView;
    }

    protected void initContext() {
        appContext = getActivity();
        activity = getActivity();
    }

    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    protected void handleArguments(Bundle arguments) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A null token removes every pending callback and message, so onMessage is not called
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        RequestHelper.cancel(this);
    }

    protected void onMessage(Message msg) {
    }

    protected abstract int getLayoutId();


}
