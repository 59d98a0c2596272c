/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.XNTitleButtonListener): told of
 * the chat window's title view, once inflated.
 */
package cn.xiaoneng.uiapi;

import android.view.View;

public interface XNTitleButtonListener {

    void setTitleViewListener(View titleView);
}
