/*
 * Built only through create, keeping the inherited context field equal to rootContext by copying
 * it in the constructor and in setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ProfessorSellersAdapter_ extends ProfessorSellersAdapter {


    private Context rootContext;

    private ProfessorSellersAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static ProfessorSellersAdapter_ create(Context context) {
        return new ProfessorSellersAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Assigned first because initContext reads rootContext, so the copy it makes has to be the
        // new value.
        this.rootContext = context;
        initContext();
    }

}
