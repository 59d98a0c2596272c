/*
 * Serializable pair of string point amounts, total_white_points and send_white_points, with plain
 * accessors; the values are text, and nothing here checks that they hold numbers.
 */
package com.sellero.shop.bean;

import java.io.Serializable;

public class PointsParamBean implements Serializable {
    String total_white_points;
    String send_white_points;

    public String getTotal_white_points() {
        return total_white_points;
    }

    public void setTotal_white_points(String total_white_points) {
        this.total_white_points = total_white_points;
    }

    public String getSend_white_points() {
        return send_white_points;
    }

    public void setSend_white_points(String send_white_points) {
        this.send_white_points = send_white_points;
    }
}
