/*
 * Gives the category holder's chain methods a form that returns this gate and changes nothing.
 * Container, transaction method, back stack and builder arguments all keep their previous values.
 */
package com.sellero.shop.fragment.near;

public class NearCategoryListFragmentGate extends NearCategoryListFragmentActionHolder {
    /**
     * Started() returns this field, which stays null unless something assigns it.
     */
    protected static Runnable $Started;
    public static boolean Started = true;


    @Override
    public NearCategoryListFragmentGate container(final int containerId) {
        return NearCategoryListFragmentGate.this;
    }

    @Override
    public NearCategoryListFragmentGate replace() {
        return NearCategoryListFragmentGate.this;
    }

    @Override
    public NearCategoryListFragmentGate add() {
        return NearCategoryListFragmentGate.this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearCategoryListFragmentGate addToBackStack() {
        return NearCategoryListFragmentGate.this;
    }


    @Override
    public NearCategoryListFragmentGate category_id(final String category_id) {
        return NearCategoryListFragmentGate.this;
    }

    @Override
    public NearCategoryListFragmentGate title(final String title) {
        return NearCategoryListFragmentGate.this;
    }

    public void fire() {
    }
}
