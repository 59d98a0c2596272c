/*
 * Holds one page of chat history returned by the historicalchat GET request declared below. The
 * response nests twice. The model's data field is a DataBeanX with the paging state (has_more,
 * current_page, per_page) and a service avatar and id. That object's own data list holds the
 * messages as DataBean entries. has_more and current_page are the only signs a caller has of
 * whether another page exists.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * One page of the customer-service chat history.
 */
@UseModel
@ServerModel(
    baseUrl = "http://chat.shop.example/",
    load = @ServerRequest(
        name = "historicalchat",
        action = "api/v1/history&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.AppConstants.VERSION_QUERY_PARAMS}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class HistoricalChatModel extends BaseModel {

    DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Paging wrapper; its data list has the same name as the outer field but holds the messages,
     * not another wrapper.
     */
    public static class DataBeanX {

        private boolean has_more;

        private int current_page;

        private int per_page;

        private String avatar;

        private int service_id;

        private List<DataBean> data;

        public boolean isHas_more() {
            return has_more;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getService_id() {
            return service_id;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One message; direction and type are raw server values and time is an unparsed string.
         */
        public static class DataBean {

            private String content;

            private String direction;

            private String time;

            private int type;

            public String getContent() {
                return content;
            }

            public String getDirection() {
                return direction;
            }

            public String getTime() {
                return time;
            }

            public int getType() {
                return type;
            }
        }
    }
}
