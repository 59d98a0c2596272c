package com.sellero.shop.rpc;

/**
 * Answer to create_group_chat: the new group's chat id and name.
 */
public class CreateGroupChatResultModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String chat_id;

        private String chat_name;

        public String getChat_id() {
            return chat_id;
        }

        public String getChat_name() {
            return chat_name;
        }
    }
}
