/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.IExtensionModule): a module that adds plugins to
 * the conversation page's input area.
 */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
