package com.sellero.shop.fragment.im;

/**
 * Its chained setters ignore their arguments and return this. Started is always true, and
 * Started() returns whatever $Started holds.
 */
public class NoOpFragmentAction2 extends FragmentActionBuilder2 {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NoOpFragmentAction2 container(int container) {
        return this;
    }

    @Override
    public NoOpFragmentAction2 replace() {
        return this;
    }

    @Override
    public NoOpFragmentAction2 add() {
        return this;
    }

    public void fire() {

    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpFragmentAction2 addToBackStack() {
        return this;
    }

    @Override
    public NoOpFragmentAction2 chat_id(String chatId) {
        return this;
    }
}
