/*
 * Subclass of PopupPushActivity that fills its fields before the parent onCreate runs. The
 * PushModel is read from the "pushModel" intent extra, and the dispatcher comes from
 * PushDispatcher_.getInstance. Its IntentBuilder starts the activity from a Context or a fragment
 * and can attach a PushModel. setIntent reloads the extra, so a newer intent replaces the model.
 */
package com.sellero.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.push.PushDispatcher_;
import com.sellero.shop.push.model.PushModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopupPushActivity_
    extends PopupPushActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Key shared by the builder's pushModel() and loadPushModel, so both write and read the same
     * extra.
     */
    public final static String EXTRA_PUSH_MODEL = "pushModel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are injected before super.onCreate because the parent dispatches pushModel there.
        // This activity's notifier is made current for that time and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    private void injectFields(Bundle savedInstanceState) {
        loadPushModel();
        pushHelper = PushDispatcher_.getInstance(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, PopupPushActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PopupPushActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PopupPushActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Same order as the other builder: support fragment, platform fragment, Activity, then
         * plain startActivity, which does not use requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the model under EXTRA_PUSH_MODEL. loadPushModel reads it back with
         * getSerializable and casts it, so the value must survive the round trip as a PushModel.
         */
        public IntentBuilder pushModel(PushModel pushModel) {
            return super.extra(EXTRA_PUSH_MODEL, pushModel);
        }

    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    /**
     * With no extras or no "pushModel" key, pushModel keeps its current value, which is null on
     * first creation, and the parent then skips dispatch.
     */
    private void loadPushModel() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey(EXTRA_PUSH_MODEL)) {
                pushModel = ((PushModel) args_.getSerializable(EXTRA_PUSH_MODEL));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloading after setIntent keeps pushModel in step with the newest intent. Only an intent
        // that carries the key overwrites it.
        super.setIntent(newIntent);
        loadPushModel();
    }

}
