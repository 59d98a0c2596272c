/*
 * Adds four ways of showing, as a drop-down below an anchor or at a gravity or position, to the
 * dialog presenter contract.
 */
package com.sellero.shop.dialog.pop;

import android.view.View;

import com.sellero.shop.dialog.DialogPresenter;

public interface PopDialog<T, M> extends DialogPresenter<T, M>
{
    void showDropDown(View anchor);

    void showAtGravity(View anchor, int gravity);

    void showDropDownAt(View anchor, int x, int y);

    void showAtLocation(View parent, int gravity, int x, int y);
}
