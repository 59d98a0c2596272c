/*
 * Makes the conversation input extension show a single red-packet plugin in place of the default
 * plugin list. Each call to getPluginModules builds a new list holding a new
 * RedPacketPluginModule, whatever the conversation type.
 */
package com.sellero.shop.fragment.im.redpackage;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RedPacketExtensionModule extends DefaultExtensionModule {

    private RedPacketPluginModule pluginModule;

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModule = new RedPacketPluginModule();
        pluginModules.add(pluginModule);
        return pluginModules;
    }
}
