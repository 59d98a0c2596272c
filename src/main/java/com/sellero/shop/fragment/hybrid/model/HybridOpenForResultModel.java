package com.sellero.shop.fragment.hybrid.model;

/**
 * An app page to open by its url; its result comes back under the request code.
 */
public class HybridOpenForResultModel {
    private int requestCode;
    private String url;

    public HybridOpenForResultModel() {
    }

    public HybridOpenForResultModel(int requestCode, String url) {
        this.requestCode = requestCode;
        this.url = url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getUrl() {
        return url;
    }
}
