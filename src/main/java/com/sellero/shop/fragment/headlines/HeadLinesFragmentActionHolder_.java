/*
 * Concrete holder made through create, which stores the given context and copies it into the
 * inherited root-context field. setContext repeats that copy. The overrides only make the
 * package-private lifecycle methods public.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;

public final class HeadLinesFragmentActionHolder_
        extends HeadLinesFragmentActionHolder {
    private Context hostContext;

    private HeadLinesFragmentActionHolder_(Context context) {
        this.hostContext = context;
        applyContext();
    }

    public static HeadLinesFragmentActionHolder_ create(Context context) {
        return new HeadLinesFragmentActionHolder_(context);
    }

    /**
     * Must run before init, because init reads the inherited context to find the fragment manager.
     */
    private void applyContext() {
        this.context = this.hostContext;
    }

    public void setContext(Context context) {
        this.hostContext = context;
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
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
