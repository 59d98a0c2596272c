package com.sellero.shop.fragment.near;

/**
 * Each chained override returns this and ignores its argument, and fire() does nothing. Calls
 * through this type set no container, method or arguments.
 */
public class NearCategoryListActionBuilder extends NearCategoryListAction {
    protected static Runnable $Started;
    public static boolean Started = true;


    @Override
    public NearCategoryListActionBuilder container(final int containerId) {
        return NearCategoryListActionBuilder.this;
    }

    @Override
    public NearCategoryListActionBuilder replace() {
        return NearCategoryListActionBuilder.this;
    }

    @Override
    public NearCategoryListActionBuilder add() {
        return NearCategoryListActionBuilder.this;
    }

    /**
     * Returns $Started, which nothing in this class assigns.
     */
    public static Runnable Started() {
        return $Started;
    }

    @Override
    public NearCategoryListActionBuilder addToBackStack() {
        return NearCategoryListActionBuilder.this;
    }


    @Override
    public NearCategoryListActionBuilder category_id(final String category_id) {
        return NearCategoryListActionBuilder.this;
    }

    @Override
    public NearCategoryListActionBuilder title(final String title) {
        return NearCategoryListActionBuilder.this;
    }

    public void fire() {
    }
}
