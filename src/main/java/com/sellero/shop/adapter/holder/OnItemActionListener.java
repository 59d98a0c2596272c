/*
 * Callback a holder uses to report an action, with its data and a mode constant, and to report a
 * checked-state change.
 */
package com.sellero.shop.adapter.holder;

public interface OnItemActionListener {

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;

    /**
     * 具体操作
     */
    void onItemAction(Object data, int mode);

    /**
     * 操作状态
     */
    void onCheckedChanged(boolean checked);
}
