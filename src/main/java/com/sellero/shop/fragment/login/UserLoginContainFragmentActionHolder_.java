package com.sellero.shop.fragment.login;

import android.content.Context;

/**
 * Injects the context into {@link UserLoginContainFragmentActionHolder}.
 */
public final class UserLoginContainFragmentActionHolder_
        extends UserLoginContainFragmentActionHolder {
    /**
     * This context is copied into the inherited context field instead of being injected.
     */
    private Context appContext;

    private UserLoginContainFragmentActionHolder_(Context context) {
        appContext = context;
        // Copied right away so that init sees the context.
        syncContext();
    }

    /**
     * Creates a new builder.
     *
     * @param context the context to inject.
     */
    public static UserLoginContainFragmentActionHolder_ create(Context context) {
        return new UserLoginContainFragmentActionHolder_(context);
    }

    private void syncContext() {
        context = appContext;
    }

    /**
     * Sets a new context to perform the injections.
     *
     * @param context the context to inject.
     */
    public void setContext(Context context) {
        // Takes effect on the next init. A transaction that is already open keeps the old
        // activity.
        appContext = context;
        syncContext();
    }

    /**
     * These overrides only make the parent methods public; the behaviour is the parent's.
     */
    @Override
    public void init() {
        super.init();
    }

    /**
     * @param tag A tag to use for building the fragment.
     */
    @Override
    public void init(String tag) {
        super.init(tag);
    }

    /**
     * @param startedTask task to be called after the fragment is shown.
     */
    @Override
    public void build(Runnable startedTask) {
        super.build(startedTask);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
