package com.sellero.shop.fragment.order;

/**
 * The option setters return this and keep every default, so if init ran, execute still replaces
 * into R.id.container.
 */
public class NoOpTransactionBuilder extends FragmentTransactionBuilder {

    @Override
    public NoOpTransactionBuilder container(int container) {
        return this;
    }

    @Override
    public NoOpTransactionBuilder replace() {
        return this;
    }

    @Override
    public NoOpTransactionBuilder add() {
        return this;
    }

    public void fire() {}

    /**
     * Static, so this flag is shared by every instance.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpTransactionBuilder addToBackStack() {
        return this;
    }
}
