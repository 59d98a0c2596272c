/*
 * Concrete holder made by create(Context); bindContext copies that context into the inherited
 * field init reads to reach the activity's fragment manager, and the overrides make init, build
 * and execute public by delegating to the parent.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderDetailFragmentActionHolder_ extends OrderDetailFragmentActionHolder  {

    private Context ownerContext;

    private OrderDetailFragmentActionHolder_(Context context){
        this.ownerContext = context;
        bindContext();
    }

    public static OrderDetailFragmentActionHolder_ create(Context context){
        return new OrderDetailFragmentActionHolder_(context);
    }

    private void bindContext(){
        this.context = ownerContext;
    }

    /**
     * Only init calls after this see the new context; an open transaction keeps the manager it
     * came from.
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
