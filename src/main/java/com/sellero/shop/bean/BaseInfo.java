package com.sellero.shop.bean;

/**
 * Row of the shopping cart list (a shop group or a goods in it): its id, its name and whether the
 * user has ticked it.
 */
public class BaseInfo {

    protected String id;

    protected String name;

    protected boolean isChoosed;

    public BaseInfo() {
        super();
    }

    public BaseInfo(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
