/*
 * Ties the action holder to a context: create and rebind copy it into the inherited context field,
 * which init reads to begin the transaction. The overrides only call super and expose the
 * package-private lifecycle methods publicly.
 */
package com.sellero.shop.fragment.codepay;

import android.content.Context;

public final class CodePayResultFragmentActionHolder_
        extends CodePayResultFragmentActionHolder
{

    private Context context;

    private CodePayResultFragmentActionHolder_(Context context) {
        this.context = context;
        applyContext();
    }

    public static CodePayResultFragmentActionHolder_ create(Context context) {
        return new CodePayResultFragmentActionHolder_(context);
    }

    private void applyContext() {
        super.context = context;
    }

    /**
     * Only a later init uses this context; a transaction already begun keeps its earlier manager.
     */
    public void rebind(Context context) {
        this.context = context;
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
