/*
 * Stands in for the group-list holder with fluent overrides that each return this and record
 * nothing, so container, mode, back stack and arguments keep whatever the parent already holds.
 * Started and $Started are static and shared by all instances; Started() returns $Started, and
 * fire does nothing.
 */
package com.sellero.shop.fragment.near;

public class NearGroupShopsListFragmentGate extends NearGroupShopsListFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public NearGroupShopsListFragmentGate container(int id) {
        return this;
    }

    @Override
    public NearGroupShopsListFragmentGate replace() {
        return this;
    }

    @Override
    public NearGroupShopsListFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearGroupShopsListFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public NearGroupShopsListFragmentGate cid(String cid) {
        return this;
    }

    @Override
    public NearGroupShopsListFragmentGate type(String type) {
        return this;
    }

    @Override
    public NearGroupShopsListFragmentGate title(String title) {
        return this;
    }

    public void fire() {}
}
