/*
 * Holds the intent builder for the ZXingActivity action. A setBuilder overload creates it from a
 * Context, a platform Fragment or a support Fragment. intent() returns it, and isShowQRCode
 * forwards the flag to the builder's setShowQRCode and returns the holder for chaining.
 */
package com.sellero.shop.activity.main;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@ActionFor(value = {
    "ZXingActivity"
}
, processors = {
    ActivityActionProcessor.class
}
, timeConsuming = false)
@EBean
public class ZXingActivityAction_
    extends BaseActivityActionHolder
{

    // Null until a setBuilder overload runs. Calling isShowQRCode before that throws a
    // NullPointerException.
    private ZXingActivity_.ZXingActivityIntentBuilder builder;

    @Override
    @StopOn(value = "get")
    public ZXingActivity_.ZXingActivityIntentBuilder intent() {
        return builder;
    }

    // Replaces any earlier builder, so a flag set through isShowQRCode beforehand is dropped.
    ZXingActivity_.ZXingActivityIntentBuilder setBuilder(Context context) {
        builder = new ZXingActivity_.ZXingActivityIntentBuilder(context);
        return builder;
    }

    ZXingActivity_.ZXingActivityIntentBuilder setBuilder(Fragment fragment) {
        builder = new ZXingActivity_.ZXingActivityIntentBuilder(fragment);
        return builder;
    }

    ZXingActivity_.ZXingActivityIntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new ZXingActivity_.ZXingActivityIntentBuilder(fragment);
        return builder;
    }

    // Writes to whichever builder the last setBuilder call created.
    public ZXingActivityAction_ isShowQRCode(boolean isShowQRCode) {
        builder.setShowQRCode(isShowQRCode);
        return this;
    }

}
