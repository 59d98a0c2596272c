/*
 * Concrete subclass that places a supplied Context in the inherited root context field before any
 * other call. It overrides the package-private init, build and execute as public methods, so code
 * outside the package can call them.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMChatContactsGroupManageFragmentActionHolder_ extends IMChatContactsGroupManageFragmentActionHolder {

    private Context fragmentContext;

    private IMChatContactsGroupManageFragmentActionHolder_(Context context) {
        this.fragmentContext = context;
        applyContext();
    }

    public static IMChatContactsGroupManageFragmentActionHolder_ create(Context context) {
        return new IMChatContactsGroupManageFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = fragmentContext;
    }

    /**
     * Affects only later init calls; a transaction already begun keeps the previous activity's
     * fragment manager.
     */
    public void setContext(Context context) {
        this.fragmentContext = context;
        applyContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
