/*
 * Posts the visitor's and business's details as a form to open a customer-service chat. The six
 * setters fill the posted fields, and data returns the agent's service id and greeting text.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * Opens a customer-service chat: the visitor and the business are posted; the answer names the
 * service agent and its greeting.
 */
@UseModel
@ServerModel(
    baseUrl = "http://messaging.example/",
    put = @ServerRequest(
        name = "chat",
        action = "admin/event/notice&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        model = "this",
        fields = {"visiter_id", "visiter_name", "business_id", "avatar", "groupid", "from_url"}
    )
)
public class ChatModel extends BaseModel {

    // The six fields from here through from_url are exactly the names in the request's fields
    // list. Renaming any of them means changing that list too.
    String visiter_id;

    String visiter_name;

    String business_id;

    String avatar;

    String groupid;

    String from_url;

    // Not posted; it is filled only from the reply.
    DataBean data;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public DataBean getData() {
        return data;
    }

    public void setVisiterId(String visiter_id) {
        this.visiter_id = visiter_id;
    }

    public void setVisiterName(String visiter_name) {
        this.visiter_name = visiter_name;
    }

    public void setBusinessId(String business_id) {
        this.business_id = business_id;
    }

    public void setFromUrl(String from_url) {
        this.from_url = from_url;
    }

    public static class DataBean {

        /**
         * Number of the service agent taking the chat.
         */
        private int service_id;

        /**
         * The agent's greeting.
         */
        private String content;

        public int getService_id() {
            return service_id;
        }

        public String getContent() {
            return content;
        }
    }
}
