/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.OnMsgUrlClickListener): told of
 * a link, e-mail address or number tapped in a chat message.
 */
package cn.xiaoneng.uiapi;

public interface OnMsgUrlClickListener {

    void onClickUrlorEmailorNumber(int type, String content);
}
