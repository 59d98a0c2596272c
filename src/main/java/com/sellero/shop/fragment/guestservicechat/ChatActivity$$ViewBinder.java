/*
 * Binds the chat screen's layout views into the fields of a ChatActivity and clears them again.
 * bind looks up each view id in the given source through the ButterKnife finder and casts it to
 * the field's declared type. unbind sets the same fourteen fields back to null. ChatActivity calls
 * ButterKnife.bind(this) right after setContentView, so the layout must already be inflated when
 * bind runs.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.view.View;

import com.sellero.shop.R;

public class ChatActivity$$ViewBinder<T extends com.sellero.shop.fragment.guestservicechat.ChatActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chat_list'");
    target.chat_list = finder.castView(view, R.id.chat_list, "field 'chat_list'");
    view = finder.findRequiredView(source, R.id.emotion_voice, "field 'emotion_voice'");
    target.emotion_voice = finder.castView(view, R.id.emotion_voice, "field 'emotion_voice'");
    view = finder.findRequiredView(source, R.id.chat_wait, "field 'chat_wait'");
    target.chat_wait = finder.castView(view, R.id.chat_wait, "field 'chat_wait'");
    view = finder.findRequiredView(source, R.id.chat_transfer, "field 'chat_transfer'");
    target.chat_transfer = finder.castView(view, R.id.chat_transfer, "field 'chat_transfer'");
    view = finder.findRequiredView(source, R.id.voice_text, "field 'voice_text'");
    target.voice_text = finder.castView(view, R.id.voice_text, "field 'voice_text'");
    view = finder.findRequiredView(source, R.id.emotion_button, "field 'emotion_button'");
    target.emotion_button = finder.castView(view, R.id.emotion_button, "field 'emotion_button'");
    view = finder.findRequiredView(source, R.id.all_top, "field 'all_top'");
    target.all_top = finder.castView(view, R.id.all_top, "field 'all_top'");
    view = finder.findRequiredView(source, R.id.srlf, "field 'srlf'");
    target.srlf = finder.castView(view, R.id.srlf, "field 'srlf'");
    view = finder.findRequiredView(source, R.id.editEmojicon, "field 'editEmojicon'");
    target.editEmojicon = finder.castView(view, R.id.editEmojicon, "field 'editEmojicon'");
    view = finder.findRequiredView(source, R.id.emotion_add, "field 'emotion_add'");
    target.emotion_add = finder.castView(view, R.id.emotion_add, "field 'emotion_add'");
    view = finder.findRequiredView(source, R.id.emotion_send, "field 'emotion_send'");
    target.emotion_send = finder.castView(view, R.id.emotion_send, "field 'emotion_send'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotion_layout'");
    target.emotion_layout = finder.castView(view, R.id.emotion_layout, "field 'emotion_layout'");
  }

  /**
   * Clears every field set in bind so the activity no longer refers to the views. This list must
   * stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.chat_list = null;
    target.emotion_voice = null;
    target.chat_wait = null;
    target.chat_transfer = null;
    target.voice_text = null;
    target.emotion_button = null;
    target.all_top = null;
    target.srlf = null;
    target.editEmojicon = null;
    target.emotion_add = null;
    target.emotion_send = null;
    target.viewpager = null;
    target.emotion_layout = null;
  }
}
