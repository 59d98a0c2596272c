/*
 * Holds the intent builder for the ContainerActivity action and lets callers fill in its extras
 * before the base holder starts the screen. One setBuilder overload has to run first. It makes the
 * builder from a Context, a platform Fragment or a support Fragment. After that, url, requestCode
 * and intent all work on that one field. The setters return the holder, so calls chain.
 */
package com.sellero.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.builtin.base.BaseActivityActionHolder;
import com.ixrilix.declex.api.action.processor.ActivityActionProcessor;

import org.androidannotations.annotations.EBean;

@ActionFor(value="ContainerActivity", processors={ActivityActionProcessor.class }, timeConsuming=false)
@EBean
public class ContainerActivityActionHolder
    extends BaseActivityActionHolder
{

    // This is null until a setBuilder overload runs. Because url and requestCode dereference it,
    // calling either of them first throws a NullPointerException.
    private ContainerActivity_.ContainerIntentBuilder builder;

    /**
     * Access the intent builder of the action.
     */
    @Override
    @StopOn("get")
    public ContainerActivity_.ContainerIntentBuilder intent() {
        return builder;
    }

    // Each call replaces the previous builder, so anything set through url or requestCode before
    // this call is lost.
    ContainerActivity_.ContainerIntentBuilder setBuilder(Context context) {
        builder = new ContainerActivity_.ContainerIntentBuilder(context);
        return builder;
    }

    ContainerActivity_.ContainerIntentBuilder setBuilder(Fragment fragment) {
        builder = new ContainerActivity_.ContainerIntentBuilder(fragment);
        return builder;
    }

    ContainerActivity_.ContainerIntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        builder = new ContainerActivity_.ContainerIntentBuilder(fragment);
        return builder;
    }

    /**
     * Passes <code>url</code> to the intent builder.
     */
    public ContainerActivityActionHolder url(String url) {
        // The holder is returned rather than the builder, so a chain keeps the holder type and can
        // go on to the base holder's methods.
        builder.url(url);
        return this;
    }

    /**
     * Passes <code>requestCode</code> to the intent builder.
     */
    public ContainerActivityActionHolder requestCode(int requestCode) {
        builder.requestCode(requestCode);
        return this;
    }

}
