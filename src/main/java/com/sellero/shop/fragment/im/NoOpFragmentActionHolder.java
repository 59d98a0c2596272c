package com.sellero.shop.fragment.im;

/**
 * Every chainable setter returns this and changes nothing. init, build and execute are inherited
 * unchanged.
 */
public class NoOpFragmentActionHolder extends FragmentActionHolder2 {
    protected static Runnable $Started;
    public static boolean Started = true;

    /**
     * Returns the static $Started, which starts out null.
     */
    public static Runnable Started() {
        return NoOpFragmentActionHolder.$Started;
    }

    public void fire() {
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public NoOpFragmentActionHolder container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentActionHolder replace() {
        return this;
    }

    @Override
    public NoOpFragmentActionHolder add() {
        return this;
    }

    @Override
    public NoOpFragmentActionHolder addToBackStack() {
        return this;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public NoOpFragmentActionHolder f_id(String f_id) {
        return this;
    }


    @SuppressWarnings("UnusedParameters")
    @Override
    public NoOpFragmentActionHolder group_id(String group_id) {
        return this;
    }

}
