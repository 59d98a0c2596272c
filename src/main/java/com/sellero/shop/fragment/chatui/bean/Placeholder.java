package com.sellero.shop.fragment.chatui.bean;

/**
 * EventBus event with no data: the customer-service chat screen finishes when it receives one.
 */
public class Placeholder {
}
