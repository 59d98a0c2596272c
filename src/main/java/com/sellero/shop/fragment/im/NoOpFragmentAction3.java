package com.sellero.shop.fragment.im;

/**
 * A blank implementation of
 * {@link FragmentAction3}
 */
public class NoOpFragmentAction3 extends FragmentAction3 {
    /**
     * Every setter returns this without recording anything and fire does nothing, so a chain has
     * no effect. Started starts true and $Started starts null.
     */
    public static boolean Started = true;

    @Override
    public NoOpFragmentAction3 container(int container_id) {
        return this;
    }

    @Override
    public NoOpFragmentAction3 replace() {
        return this;
    }

    @Override
    public NoOpFragmentAction3 add() {
        return this;
    }

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentAction3 addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentAction3 chat_id(String chatId) {
        return this;
    }

    public void fire() {
        //Do Nothing
    }
}
