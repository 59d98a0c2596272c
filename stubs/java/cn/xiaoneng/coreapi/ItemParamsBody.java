/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.coreapi.ItemParamsBody):
 * the goods shown at the top of a chat window.
 */
package cn.xiaoneng.coreapi;

public class ItemParamsBody {

    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public int clicktoshow_type;
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_image;
    public String goods_url;
}
