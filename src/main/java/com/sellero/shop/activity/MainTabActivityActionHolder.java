/*
 * Holds the intent builder for the MainTabActivity action, whose builder type is
 * MainTabActivity_.IntentBuilder. A setBuilder overload must run before intent() returns anything
 * but null. Each overload picks the builder constructor that matches the caller's Context,
 * platform Fragment or support Fragment.
 */
package com.sellero.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@ActionFor(value="MainTabActivity", processors={ActivityActionProcessor.class }, timeConsuming=false)
@EBean
public class MainTabActivityActionHolder
    extends BaseActivityActionHolder
{

    // Null until the first setBuilder call. A later call overwrites it.
    private MainTabActivity_.IntentBuilder builder;

    /**
     * Access the intent builder of the action.
     */
    @Override
    @StopOn("get")
    public MainTabActivity_.IntentBuilder intent() {
        return builder;
    }

    // Package-private, so only this package or the public override in the subclass can reach it.
    MainTabActivity_.IntentBuilder setBuilder(Context context) {
        builder = new MainTabActivity_.IntentBuilder(context);
        return builder;
    }

    MainTabActivity_.IntentBuilder setBuilder(Fragment fragment) {
        builder = new MainTabActivity_.IntentBuilder(fragment);
        return builder;
    }

    MainTabActivity_.IntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new MainTabActivity_.IntentBuilder(fragment);
        return builder;
    }

}
