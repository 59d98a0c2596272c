/*
 * Keeps one shared LinkedList of live messages, reached through getInstance. getMessages returns
 * that list itself, so callers add and remove entries directly, and clearMessages empties it.
 */
package com.sellero.shop.live;

import com.sellero.shop.live.entity.LiveMessageEntity;

import java.util.LinkedList;

public class LiveMessageCache {

    private static LiveMessageCache instance;
    private LinkedList<LiveMessageEntity> messages;

    public LiveMessageCache() {
        messages = new LinkedList<LiveMessageEntity>();
    }

    public static LiveMessageCache getInstance() {
        if (instance == null) {
            instance = new LiveMessageCache();
        }
        return instance;
    }

    public LinkedList<LiveMessageEntity> getMessages() {
        return messages;
    }

    public void clearMessages() {
        if (messages != null && messages.size() > 0) {
            messages.clear();
        }
    }
}
