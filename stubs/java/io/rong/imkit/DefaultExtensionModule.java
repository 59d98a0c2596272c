/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.DefaultExtensionModule): the module RongIM.init
 * registers first. The stand-in has no camera, album or file plugins, so it adds none.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
