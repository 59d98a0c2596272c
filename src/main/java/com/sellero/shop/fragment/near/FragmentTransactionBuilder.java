package com.sellero.shop.fragment.near;

// No-op stand-in: every builder call returns this instance and fire() does nothing.
public class FragmentTransactionBuilder extends FragmentLauncher2 {

    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public FragmentTransactionBuilder container(int containerId) {
        return this;
    }

    @Override
    public FragmentTransactionBuilder replace() {
        return this;
    }

    @Override
    public FragmentTransactionBuilder add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public  FragmentTransactionBuilder addToBackStack() {
        return this;
    }

    @Override
    public  FragmentTransactionBuilder cid(String cid) {
        return this;
    }

    @Override
    public  FragmentTransactionBuilder type(String type) {
        return this;
    }

    @Override
    public  FragmentTransactionBuilder title(String title) {
        return this;
    }

    public  void fire() {

    }
}
