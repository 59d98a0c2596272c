/*
 * Carries a conversation's type, its target id and a boolean top status together as one mutable
 * value, using the Rong IM library's Conversation.ConversationType enum for the type.
 */
package com.sellero.shop.bean;

import io.rong.imlib.model.Conversation;

public class ChangeGroupStatusBean {

 private Conversation.ConversationType conversationType;
 private String targitId;
 /**
  * Defaults to false until setTopStatus is called.
  */
 private boolean topStatus;

 public Conversation.ConversationType getConversationType() {
  return conversationType;
 }

 public void setConversationType(Conversation.ConversationType conversationType) {
  this.conversationType = conversationType;
 }

 public String getTargitId() {
  return targitId;
 }

 public void setTargitId(String targitId) {
  this.targitId = targitId;
 }

 public boolean isTopStatus() {
  return topStatus;
 }

 public void setTopStatus(boolean topStatus) {
  this.topStatus = topStatus;
 }
}
