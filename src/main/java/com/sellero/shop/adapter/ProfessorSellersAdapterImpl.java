package com.sellero.shop.adapter;

import android.content.Context;

public final class ProfessorSellersAdapterImpl extends ProfessorSellersAdapter {


    private Context rootContext;

    private ProfessorSellersAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static ProfessorSellersAdapterImpl create(Context context) {
        return new ProfessorSellersAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    /**
     * This keeps rootContext and the inherited context equal. Only rows created after the change
     * pick up the new context.
     */
    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
