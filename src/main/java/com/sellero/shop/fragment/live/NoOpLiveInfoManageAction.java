package com.sellero.shop.fragment.live;

/**
 * Chain methods return this without changing state, area is not forwarded, and fire does nothing.
 */
@SuppressWarnings("javadoc")
public class NoOpLiveInfoManageAction
    extends
        LiveInfoManageAction
{

    public static boolean Started = true;

    protected static Runnable $Started = null;

    @Override
    public NoOpLiveInfoManageAction container(int theContainerID) {
        return this;
    }

    @Override
    public NoOpLiveInfoManageAction replace(){
        return this;
    }

    @Override
    public NoOpLiveInfoManageAction add() {
        return this;
    }

    public void fire() {
        // Do nothing on purpose
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NoOpLiveInfoManageAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpLiveInfoManageAction area(java.lang.String area) {
        return this;
    }

}
