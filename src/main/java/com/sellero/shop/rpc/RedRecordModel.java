/*
 * Sends and receives in one object. The put request named red_record posts the form fields uid,
 * ticket, p and condition, taken from this model itself (model = "this"). The answer fills the
 * remaining fields. Only the four setters write the posted fields, so they should all be called
 * before the request is sent. nickname, img, sum_points and count are kept as strings. pageCount
 * and the data list of RedRecordBean give one page of records.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.RedRecordBean;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Red packets the user has received (condition 2) or sent (condition 1), one page (p) at a time,
 * with the totals.
 */
@UseModel
@ServerModel(
    baseUrl = "http://preapi.shop.example/",
    put = @ServerRequest(
        name = "red_record",
        action = "interfaceChat?action=red_records",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"uid", "ticket", "p", "condition"}
    )
)
public class RedRecordModel extends BaseModel {

    String uid;

    String ticket;

    // The page number travels as a string, for example "2", not as an int.
    String p;

    String condition;

    String nickname;

    String img;

    // Totals stay strings, so any arithmetic on them needs parsing first.
    String sum_points;

    String count;

    int pageCount;

    List<RedRecordBean> data;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public String getSum_points() {
        return sum_points;
    }

    public String getCount() {
        return count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<RedRecordBean> getData() {
        return data;
    }
}
