package com.sellero.shop.fragment.im;

/**
 * The container, replace, add, addToBackStack and chat_id overrides return this without storing
 * their argument, so the inherited transaction settings keep their defaults. fire is empty, and
 * Started() returns the static $Started, which is null unless assigned.
 */
public class IMGroupInfoFragmentGate extends IMGroupInfoFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public void fire() {
    }

    @Override
    public IMGroupInfoFragmentGate container(int container) {
        return this;
    }


    @Override
    public IMGroupInfoFragmentGate replace() {
        return this;
    }


    @Override
    public IMGroupInfoFragmentGate add() {
        return this;
    }


    public static Runnable Started() {
        return $Started;
    }

    @Override
    public IMGroupInfoFragmentGate addToBackStack() {
        return this;
    }


    @Override
    public IMGroupInfoFragmentGate chat_id(String chatId) {
        return this;
    }
}
