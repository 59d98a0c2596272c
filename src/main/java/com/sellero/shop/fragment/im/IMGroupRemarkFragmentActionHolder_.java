package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Builder that takes its context from the caller, since it is built through create() rather than
 * by injection.
 */
public final class IMGroupRemarkFragmentActionHolder_ extends IMGroupRemarkFragmentActionHolder {

    private Context fragmentContext;

    /**
     * @param context
     *     The value for fragmentContext
     */
    private IMGroupRemarkFragmentActionHolder_(Context context) {
        // The inherited context must be set here because init reads it to pick the
        // FragmentManager.
        this.fragmentContext = context;
        applyContext();
    }

    /**
     * Creates an instance of IMGroupRemarkFragmentActionHolder_ from a context
     * 
     * @param context
     *     The context
     * @return An instance of IMGroupRemarkFragmentActionHolder_
     */
    public static IMGroupRemarkFragmentActionHolder_ create(Context context) {
        return new IMGroupRemarkFragmentActionHolder_(context);
    }

    /**
     * Sets the variable context of the current builder with the one
     * from the instance held by this builder.
     */
    private void applyContext() {
        this.context = fragmentContext;
    }

    /**
     * @see IMGroupRemarkFragmentActionHolder_#fragmentContext
     *
     * @param fragmentContext
     *     The value for fragmentContext
     */
    public void setContext(Context fragmentContext) {
        this.fragmentContext = fragmentContext;
        applyContext();
    }

    //region Overrides
    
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

    //endregion
}
