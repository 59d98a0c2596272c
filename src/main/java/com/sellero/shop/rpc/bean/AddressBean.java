/*
 * Holds one stored delivery address as read from JSON. It has the contact name and tel, the text
 * fields province, city, area, town and address, and matching codes for province, city, county and
 * town. Every field, is_on included, is a string with only a getter, so the bean is read-only once
 * filled.
 */
package com.sellero.shop.rpc.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class AddressBean {

    private String id;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String address;
    private String is_on;
    private String town;
    private String province_code;
    private String city_code;
    /**
     * The level whose name field is area has its code in county_code, so the two names do not
     * match.
     */
    private String county_code;
    private String town_code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_on() {
        return is_on;
    }

    public String getTown() {
        return town;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCounty_code() {
        return county_code;
    }

    public String getTown_code() {
        return town_code;
    }
}
