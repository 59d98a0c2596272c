/*
 * Adds a red-packet button to the chat input extension. It supplies an icon with a pressed state
 * and a fixed title. On click it opens a hybrid page addressed to the current conversation's
 * target. Activity results are ignored.
 */
package com.sellero.shop.fragment.im.redpackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class RedPacketPluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return DrawableBuilder.create()
                .defaultDrawable(context, R.mipmap.red_pack_logo)
                .pressedDrawable(context, R.mipmap.red_pack_logo_press).build();
    }

    @Override
    public String obtainTitle(Context context) {
        return "红包";
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension rongExtension) {

        // Clicks from any other fragment type do nothing, because only ConversationFragment
        // supplies the target id.
        if (currentFragment instanceof ConversationFragment) {
            String targetId = ((ConversationFragment) currentFragment).getTargetId();
            OpenActivityModel model = new OpenActivityModel("bwsc://red_package?targetId=" + targetId);
            HybridJumper.openActivity(rongExtension.getContext(), model);
        }
    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
