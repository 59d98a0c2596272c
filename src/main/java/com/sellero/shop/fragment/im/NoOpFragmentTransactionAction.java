package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.bean.IMSearchUserBean;

/**
 * Every chaining method returns this without touching the transaction, and fire does nothing.
 */
public class NoOpFragmentTransactionAction extends FragmentTransactionAction {
    protected static Runnable $Started;
    /**
     * Static, so the flag is shared by all instances.
     */
    public static boolean Started = true;

    public NoOpFragmentTransactionAction() {
    }

    @Override
    public NoOpFragmentTransactionAction container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction replace() {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction add() {
        return this;
    }

    /**
     * Returns null unless $Started has been assigned elsewhere in the package or a subclass.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentTransactionAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentTransactionAction bean(IMSearchUserBean bean) {
        return this;
    }

    public void fire() {
    }
}
