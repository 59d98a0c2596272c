package com.sellero.shop.fragment.live;

public class LiveFragmentTransactionStub extends LiveFragmentTransaction{

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public LiveFragmentTransactionStub container (int container) {
        return this;
    }

    @Override
    public LiveFragmentTransactionStub replace () {
        return this;
    }

    @Override
    public LiveFragmentTransactionStub add() {
        return this;
    }

    public void fire(){

    }

    public static Runnable Started(){
        return $Started;
    }

    @Override
    public LiveFragmentTransactionStub addToBackStack() {
        return this;
    }
}
