/*
 * Buffers live-room messages in a first-in, first-out queue held by a lazily created singleton.
 * Producers append with addMessage, and a consumer drains the queue in batches with pollMessages.
 * Every access to the queue locks on the list itself, so producer and consumer threads can share
 * it.
 */
package com.sellero.shop.live;

import com.sellero.shop.live.entity.LiveMessageEntity;

import java.util.LinkedList;

public class LiveMessageManager {
    private static final String TAG = "LiveMessagesManager";

    private static LiveMessageManager instance;

    private LiveMessageManager() {
    }

    public synchronized static LiveMessageManager getInstance() {
        if (instance == null) {
            instance = new LiveMessageManager();
        }
        return instance;
    }

    private LinkedList<LiveMessageEntity> messages = new LinkedList<>();

    public void addMessage(LiveMessageEntity message) {
        synchronized (messages) {
            messages.addLast(message);
        }
    }

    /**
     * Returns null rather than an empty list when nothing is queued. For example, with 23 messages
     * queued, successive calls return 10, 10 and 3 messages, then null.
     */
    public LinkedList<LiveMessageEntity> pollMessages() {
        synchronized (messages) {
            if (messages.size() > 0) {
                LinkedList<LiveMessageEntity> response = new LinkedList<>();

                for (int i = 0, count = Math.min(messages.size(), 10); i < count; i++) {
                    response.add(messages.removeFirst());
                }

                return response;

            } else {
                return null;
            }
        }
    }

    public void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
