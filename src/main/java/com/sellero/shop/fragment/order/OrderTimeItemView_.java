package com.sellero.shop.fragment.order;

import android.content.Context;

/**
 * create binds the given context into the inherited root-context field.
 */
public final class OrderTimeItemView_ extends OrderTimeItemView  {

    private Context ownerContext;

    private OrderTimeItemView_(Context context){
        this.ownerContext = context;
        bindContext();
    }

    public static OrderTimeItemView_ create(Context context){
        return new OrderTimeItemView_(context);
    }

    private void bindContext(){
        this.context = ownerContext;
    }

    /**
     * Call before onSuccess, because the label is built with the context bound at that time.
     */
    public void setContext(Context context){
        this.ownerContext = context;
        bindContext();
    }

}
