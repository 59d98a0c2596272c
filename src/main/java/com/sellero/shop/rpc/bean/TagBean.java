/*
 * Holds one tag entry: two titles, a sort index, a category id, image and banner addresses, an
 * area id, an enable value, a link and a source image address. Every field has a getter and setter
 * that store and return the value without checks.
 */
package com.sellero.shop.rpc.bean;

public class TagBean {

    private int id;
    private String main_title;
    private String sub_title;
    /**
     * sort_indexs is an int, so an entry parsed without it reads as 0.
     */
    private int sort_indexs;
    /**
     * cat_id is typed Object, so its runtime type depends on the parser that fills it. Gson, for
     * example, gives a Double for a JSON number, a String for text and null when the key is
     * absent, so callers must check the type before casting.
     */
    private Object cat_id;
    private String img_addr;
    private String banner_addr;
    private String area_id;
    /**
     * enable and area_id are Strings, so any check against them compares text, not numbers.
     */
    private String enable;
    private String url_link;
    private String src_imgaddr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getSort_indexs() {
        return sort_indexs;
    }

    public void setSort_indexs(int sort_indexs) {
        this.sort_indexs = sort_indexs;
    }

    public Object getCat_id() {
        return cat_id;
    }

    public void setCat_id(Object cat_id) {
        this.cat_id = cat_id;
    }

    public String getImg_addr() {
        return img_addr;
    }

    public void setImg_addr(String img_addr) {
        this.img_addr = img_addr;
    }

    public String getBanner_addr() {
        return banner_addr;
    }

    public void setBanner_addr(String banner_addr) {
        this.banner_addr = banner_addr;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getUrl_link() {
        return url_link;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }

    public String getSrc_imgaddr() {
        return src_imgaddr;
    }

    public void setSrc_imgaddr(String src_imgaddr) {
        this.src_imgaddr = src_imgaddr;
    }
}
