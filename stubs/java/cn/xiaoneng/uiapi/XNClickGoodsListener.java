/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.XNClickGoodsListener): told of
 * the goods shown in a chat window tapped.
 */
package cn.xiaoneng.uiapi;

public interface XNClickGoodsListener {

    void onClickShowGoods(int appGoodsInfoType, int clientGoodsInfoType, String goodsId, String name, String price, String imageUrl, String url, String showUrl);
}
