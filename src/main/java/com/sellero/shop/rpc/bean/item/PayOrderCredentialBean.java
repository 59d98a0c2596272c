/*
 * Holds a payment credential with a WeChat Pay part and an Alipay part, plus a string object.
 * Nothing here picks which part applies, and either can be null, so a caller that reads one should
 * expect null.
 */
package com.sellero.shop.rpc.bean.item;

import com.sellero.shop.rpc.bean.item.entity.PayOrderCredentiaALiBean;
import com.sellero.shop.rpc.bean.item.entity.PayOrderCredentiaWxBean;

@SuppressWarnings("all")
public class PayOrderCredentialBean {
    private String object;
    //微信支付凭证
    private PayOrderCredentiaWxBean wx;
    //支付宝支付凭证
    private PayOrderCredentiaALiBean alipay;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public PayOrderCredentiaWxBean getWx() {
        return wx;
    }

    public void setWx(PayOrderCredentiaWxBean wx) {
        this.wx = wx;
    }

    public PayOrderCredentiaALiBean getAlipay() {
        return alipay;
    }

    public void setAlipay(PayOrderCredentiaALiBean alipay) {
        this.alipay = alipay;
    }

}
