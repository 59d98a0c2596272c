/*
 * Concrete holder made by create(Context); bindContext copies the given context into the inherited
 * context field that init uses to find the activity, and the overrides expose init, build and
 * execute as public by delegating to the parent.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderConmentFragmentActionHolder_ extends OrderConmentFragmentActionHolder  {

    private Context ownerContext;

    private OrderConmentFragmentActionHolder_(Context context){
        this.ownerContext = context;
        bindContext();
    }

    public static OrderConmentFragmentActionHolder_ create(Context context){
        return new OrderConmentFragmentActionHolder_(context);
    }

    private void bindContext(){
        this.context = ownerContext;
    }

    /**
     * Changing the context affects only later init calls.
     */
    public void setContext(Context context){
        this.ownerContext = context;
        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(java.lang.String tag) {
        super.init(tag);
    }

    @Override
    public void build(java.lang.Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
