/*
 * Concrete subclass that keeps its own Context and mirrors it into the inherited root context
 * field. It republishes the package-private init, build and execute as public overrides that
 * simply call the superclass.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMChatFriendsListFragmentActionHolder_ extends IMChatFriendsListFragmentActionHolder {

    private Context appContext;

    public static IMChatFriendsListFragmentActionHolder_ create(Context appContext) {
        return new IMChatFriendsListFragmentActionHolder_(appContext);
    }

    private IMChatFriendsListFragmentActionHolder_(Context context) {
        appContext = context;
        // Sets the inherited field during construction, so the first init already sees the
        // activity.
        applyContext();
    }

    private void applyContext() {
        this.context = appContext;
    }

    /**
     * Set the context to be used to construct the action with the current arguments
     */
    public void setContext(android.content.Context context) {
        // Updates the copy and the inherited field together; a transaction begun earlier still
        // uses the old context.
        appContext = context;
        applyContext();
    }

    /**
     * @see IMChatFriendsListFragmentActionHolder#init()
     */
    @Override
    public void init() {
        super.init();
    }
    /**
     * @see IMChatFriendsListFragmentActionHolder#init(String)
     */
    @Override
    public void init(String tag) {
        super.init(tag);
    }

    /**
     * @see IMChatFriendsListFragmentActionHolder#build(Runnable)
     */
    @Override
    public void build(Runnable Started) {
        super.build(Started);
    }

    /**
     * @see IMChatFriendsListFragmentActionHolder#execute()
     */
    @Override
    public void execute() {
        super.execute();
    }
}
