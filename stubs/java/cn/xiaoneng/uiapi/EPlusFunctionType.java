/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.EPlusFunctionType):
 * the functions of the chat window's "+" area.
 */
package cn.xiaoneng.uiapi;

public enum EPlusFunctionType {
    DEFAULT_PICTRUE,
    DEFAULT_CAMERA,
    DEFAULT_VIDEO,
    DEFAULT_EVALUATE
}
