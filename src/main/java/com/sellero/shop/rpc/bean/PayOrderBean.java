package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class PayOrderBean {

    private String subject;
    private String body;

    private String thirdUrl;

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }
}
