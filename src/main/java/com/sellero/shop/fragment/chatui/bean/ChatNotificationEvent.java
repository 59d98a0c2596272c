package com.sellero.shop.fragment.chatui.bean;

/**
 * EventBus event posted when the user taps a customer-service chat notification.
 */
public class ChatNotificationEvent {
}
