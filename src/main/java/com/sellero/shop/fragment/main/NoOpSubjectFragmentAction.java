package com.sellero.shop.fragment.main;

import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

/**
 * Every argument and option setter returns this without recording anything. init, build and
 * execute are inherited, so execute still commits an argument-less fragment if init opened a
 * transaction.
 */
public class NoOpSubjectFragmentAction extends SubjectFragmentAction {

    protected static Runnable $Started;

    public static boolean Started = true;

    @Override
    public NoOpSubjectFragmentAction container(int container) {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction replace() {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction add() {
        return this;
    }

    /**
     * Returns the shared static runnable, not the instance runnable that execute runs.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpSubjectFragmentAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction homeIndexPlatformBean(HomeIndexPlatformBean_ platformBean) {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction position(int position) {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction type(int type) {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction index(String index) {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction cid(String cid) {
        return this;
    }

    @Override
    public NoOpSubjectFragmentAction tid(String tid) {
        return this;
    }

    /**
     * Does nothing.
     */
    public void fire() {
    }
}
