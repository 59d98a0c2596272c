/*
 * Overrides the holder's chaining setters with covariant versions returning this type, so chains
 * stay on the Gate, while the inherited container, method and builder keep what init and defaults
 * gave them.
 */
package com.sellero.shop.fragment.im;

/**
 * Every chainable setter returns this and changes nothing. init, build and execute are inherited
 * unchanged.
 */
public class IMRelationshipChangeFragmentGate extends IMRelationshipChangeFragmentActionHolder {
    protected static Runnable $Started;
    /**
     * This shares its name with the Started() method, which Java allows because fields and methods
     * are named apart.
     */
    public static boolean Started = true;

    /**
     * Returns the static $Started, which starts out null.
     */
    public static Runnable Started() {
        return IMRelationshipChangeFragmentGate.$Started;
    }

    public void fire() {
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public IMRelationshipChangeFragmentGate container(int container) {
        // With the argument dropped, execute still uses the inherited default container.
        return this;
    }

    @Override
    public IMRelationshipChangeFragmentGate replace() {
        return this;
    }

    @Override
    public IMRelationshipChangeFragmentGate add() {
        return this;
    }

    @Override
    public IMRelationshipChangeFragmentGate addToBackStack() {
        return this;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public IMRelationshipChangeFragmentGate f_id(String f_id) {
        // The builder is never touched here, so unlike the parent this works even before init.
        return this;
    }


    @SuppressWarnings("UnusedParameters")
    @Override
    public IMRelationshipChangeFragmentGate group_id(String group_id) {
        return this;
    }

}
