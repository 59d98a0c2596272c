/*
 * A builder-style action whose chained setters (container, replace, add, addToBackStack, area) all
 * return the gate without calling the parent, so no transaction or builder state changes; fire
 * does nothing, and Started() returns the static $Started, which starts as null.
 */
package com.sellero.shop.fragment.live;

@SuppressWarnings("javadoc")
public class LiveInformationManageFragmentGate
    extends
        LiveInformationManageFragmentActionHolder
{

    /**
     * Static, so it is shared by every gate instance, and it starts true.
     */
    public static boolean Started = true;

    protected static Runnable $Started = null;

    @Override
    public LiveInformationManageFragmentGate container(int theContainerID) {
        return this;
    }

    @Override
    public LiveInformationManageFragmentGate replace(){
        return this;
    }

    @Override
    public LiveInformationManageFragmentGate add() {
        return this;
    }

    public void fire() {
        // Do nothing on purpose
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveInformationManageFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveInformationManageFragmentGate area(java.lang.String area) {
        return this;
    }

}
