package com.sellero.shop.fragment.goods;

/**
 * Every setter returns this and drops its value. init, build and execute are inherited unchanged.
 */
public class NoOpGoodsLinearShowAction extends GoodsLinearShowAction {
    /**
     * Nothing here assigns $Started, so Started() returns null unless it is set from outside this
     * class.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    public NoOpGoodsLinearShowAction() {
    }

    @Override
    public NoOpGoodsLinearShowAction container(int container) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction replace() {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    @Override
    public NoOpGoodsLinearShowAction addToBackStack() {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction title(String title) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction headerType(String headerType) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction type(String type) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction jumpType(String jumpType) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction jumpImage(String jumpImage) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction detail(String detail) {
        return this;
    }

    @Override
    public NoOpGoodsLinearShowAction gridRow(int gridRow) {
        return this;
    }
}
