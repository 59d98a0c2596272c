/*
 * Holds the intent builder for the LogoActivity action. One of the three setBuilder overloads must
 * run first. It picks the builder's constructor by whether the caller has a Context, a platform
 * Fragment or a support Fragment. intent() then returns that builder. Unlike the container holder,
 * it adds no setters for extras.
 */
package com.sellero.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@ActionFor(value="LogoActivity", processors={ActivityActionProcessor.class }, timeConsuming=false)
@EBean
public class LogoActivityActionHolder
    extends BaseActivityActionHolder
{

    // Stays null until setBuilder runs, so intent() returns null before that.
    private LogoActivity_.LogoIntentBuilder builder;

    /**
     * Access the intent builder of the action.
     */
    @Override
    @StopOn("get")
    public LogoActivity_.LogoIntentBuilder intent() {
        return builder;
    }

    // Each call replaces any earlier builder.
    LogoActivity_.LogoIntentBuilder setBuilder(Context context) {
        builder = new LogoActivity_.LogoIntentBuilder(context);
        return builder;
    }

    LogoActivity_.LogoIntentBuilder setBuilder(Fragment fragment) {
        builder = new LogoActivity_.LogoIntentBuilder(fragment);
        return builder;
    }

    LogoActivity_.LogoIntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new LogoActivity_.LogoIntentBuilder(fragment);
        return builder;
    }

}
