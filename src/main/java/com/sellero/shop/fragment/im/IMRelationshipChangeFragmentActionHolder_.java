/*
 * Concrete holder that outside code can create. newInstance stores the given context and copies it
 * into the inherited context field. The public overrides of init, build and execute only delegate,
 * which exposes the parent's package-private steps.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMRelationshipChangeFragmentActionHolder_ extends IMRelationshipChangeFragmentActionHolder {
    
    private Context hostContext;

    private IMRelationshipChangeFragmentActionHolder_(Context context) {
        super();
        this.hostContext = context;
        applyContext();
    }
    
    public static IMRelationshipChangeFragmentActionHolder_ newInstance(Context context) {
        return new IMRelationshipChangeFragmentActionHolder_(context);
    }

    private void applyContext() {
        this.context = hostContext;
    }

    /**
     * Call this before init, because init reads context to open the transaction.
     */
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
