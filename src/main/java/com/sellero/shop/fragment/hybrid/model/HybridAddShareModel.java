package com.sellero.shop.fragment.hybrid.model;

import java.io.Serializable;

/**
 * What a page offers to share: the link, its title and description, and the thumbnail image.
 */
public class HybridAddShareModel implements Serializable {
    private String thumImageUrl;
    private String webUrl;
    private String title;
    private String desc;

    public String getThumImageUrl() {
        return thumImageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
