package com.sellero.shop.activity.data;

import java.util.List;

/**
 * The list of timed names ForbidTimeHelper stores as JSON (who was muted or left a room, and when).
 */
public class ListResponse {

    private List<TimedItem> items;

    public List<TimedItem> getItems() {
        return items;
    }

    public void setItems(List<TimedItem> items) {
        this.items = items;
    }

    /**
     * A name and the time it was recorded, in seconds.
     */
    public static class TimedItem {

        private String name;
        private long timestamp;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
