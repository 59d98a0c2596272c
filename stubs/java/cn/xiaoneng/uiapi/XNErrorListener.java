/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.XNErrorListener): told of
 * SDK errors.
 */
package cn.xiaoneng.uiapi;

public interface XNErrorListener {

    void onErrorCode(int errorCode);
}
