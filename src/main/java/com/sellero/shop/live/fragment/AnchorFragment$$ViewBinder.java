/*
 * Connects each @Bind field of AnchorFragment to its view through ButterKnife's Finder and
 * attaches the click listeners that AnchorFragment.onClick handles. bind looks up every view as
 * required, casts it to the type of its field and stores it on the target. For the eight clickable
 * views it also installs a DebouncingOnClickListener that forwards to the one onClick method.
 * unbind sets the same 24 fields back to null so the fragment no longer holds view references.
 * bind must therefore run before the fragment reads any of these fields.
 */
package com.sellero.shop.live.fragment;

import android.view.View;

import com.sellero.shop.R;

/**
 * T is bounded by AnchorFragment so that the assignments below can write the fragment's
 * package-private fields directly. If any of those fields became private, these assignments would
 * no longer compile.
 */
public class AnchorFragment$$ViewBinder<T extends com.sellero.shop.live.fragment.AnchorFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is missing from source, and the string it is given names
     * the field in that error. A layout that lacks any of these ids therefore fails here instead
     * of leaving a field null.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call must come straight
        // after its own findRequiredView; otherwise it would attach to the previous view.
        View view;
        view = finder.findRequiredView(source, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
        // castView converts the found view to the field's declared type, SimpleDraweeView for this
        // field, and reports the id and field name if the layout element has another type.
        target.broadcastCustomHead = finder.castView(view, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
        view = finder.findRequiredView(source, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
        target.broadcastCustomName = finder.castView(view, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
        view = finder.findRequiredView(source, R.id.broadcast_Custom_time, "field 'broadcastCustomTime'");
        target.broadcastCustomTime = finder.castView(view, R.id.broadcast_Custom_time, "field 'broadcastCustomTime'");
        // This description names both the field and onClick because the view is stored and also
        // gets a click listener. The same text appears in the error if the view is missing.
        view = finder.findRequiredView(source, R.id.lin_end_cus, "field 'linEndCus' and method 'onClick'");
        target.linEndCus = finder.castView(view, R.id.lin_end_cus, "field 'linEndCus'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // target is final so that the anonymous listener can capture it. All eight
                // listeners call the same onClick, which tells the buttons apart by view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
        target.broadcastCustomRecyle = finder.castView(view, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
        target.broadcastCustomPersonTxt = finder.castView(view, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
        view = finder.findRequiredView(source, R.id.live_anchor_camera_btn, "field 'liveAnchorCameraBtn' and method 'onClick'");
        target.liveAnchorCameraBtn = finder.castView(view, R.id.live_anchor_camera_btn, "field 'liveAnchorCameraBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_anchor_build_btn, "field 'liveAnchorBuildBtn' and method 'onClick'");
        target.liveAnchorBuildBtn = finder.castView(view, R.id.live_anchor_build_btn, "field 'liveAnchorBuildBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_anchor_button_voice, "field 'liveAnchorButtonVoice' and method 'onClick'");
        target.liveAnchorButtonVoice = finder.castView(view, R.id.live_anchor_button_voice, "field 'liveAnchorButtonVoice'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_anchor_button_goods, "field 'liveAnchorButtonGoods' and method 'onClick'");
        target.liveAnchorButtonGoods = finder.castView(view, R.id.live_anchor_button_goods, "field 'liveAnchorButtonGoods'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_live_messages, "field 'recyclerLiveMessages'");
        target.recyclerLiveMessages = finder.castView(view, R.id.recycler_live_messages, "field 'recyclerLiveMessages'");
        // The test_* views and et_test_giftid are bound as required too, so they must exist in the
        // layout even though they get no listener.
        view = finder.findRequiredView(source, R.id.test_common_join, "field 'testCommonJoin'");
        target.testCommonJoin = finder.castView(view, R.id.test_common_join, "field 'testCommonJoin'");
        view = finder.findRequiredView(source, R.id.test_general_join, "field 'testGeneralJoin'");
        target.testGeneralJoin = finder.castView(view, R.id.test_general_join, "field 'testGeneralJoin'");
        view = finder.findRequiredView(source, R.id.et_test_giftid, "field 'etTestGiftid'");
        target.etTestGiftid = finder.castView(view, R.id.et_test_giftid, "field 'etTestGiftid'");
        view = finder.findRequiredView(source, R.id.test_gifts, "field 'testGifts'");
        target.testGifts = finder.castView(view, R.id.test_gifts, "field 'testGifts'");
        view = finder.findRequiredView(source, R.id.test_recommond, "field 'testRecommond'");
        target.testRecommond = finder.castView(view, R.id.test_recommond, "field 'testRecommond'");
        view = finder.findRequiredView(source, R.id.test_loop_msg, "field 'testLoopMsg'");
        target.testLoopMsg = finder.castView(view, R.id.test_loop_msg, "field 'testLoopMsg'");
        view = finder.findRequiredView(source, R.id.rl_room_float, "field 'rlRoomFloat'");
        target.rlRoomFloat = finder.castView(view, R.id.rl_room_float, "field 'rlRoomFloat'");
        view = finder.findRequiredView(source, R.id.rl_live_parent, "field 'rlLiveParent'");
        target.rlLiveParent = finder.castView(view, R.id.rl_live_parent, "field 'rlLiveParent'");
        view = finder.findRequiredView(source, R.id.live_anchor_data_test_txt, "field 'liveAnchorDataTestTxt'");
        target.liveAnchorDataTestTxt = finder.castView(view, R.id.live_anchor_data_test_txt, "field 'liveAnchorDataTestTxt'");
        view = finder.findRequiredView(source, R.id.broadcast_Custom_edit, "field 'broadcastCustomEdit' and method 'onClick'");
        target.broadcastCustomEdit = finder.castView(view, R.id.broadcast_Custom_edit, "field 'broadcastCustomEdit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.broadcast_Custom_button_send, "field 'broadcastCustomButtonSend' and method 'onClick'");
        target.broadcastCustomButtonSend = finder.castView(view, R.id.broadcast_Custom_button_send, "field 'broadcastCustomButtonSend'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_broad_share, "field 'broadShare' and method 'onClick'");
        target.broadShare = finder.castView(view, R.id.iv_broad_share, "field 'broadShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned. The click listeners stay on the views, and
     * each still holds the captured target until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.broadcastCustomHead = null;
        target.broadcastCustomName = null;
        target.broadcastCustomTime = null;
        target.linEndCus = null;
        target.broadcastCustomRecyle = null;
        target.llTop = null;
        target.broadcastCustomPersonTxt = null;
        target.liveAnchorCameraBtn = null;
        target.liveAnchorBuildBtn = null;
        target.liveAnchorButtonVoice = null;
        target.liveAnchorButtonGoods = null;
        target.recyclerLiveMessages = null;
        target.testCommonJoin = null;
        target.testGeneralJoin = null;
        target.etTestGiftid = null;
        target.testGifts = null;
        target.testRecommond = null;
        target.testLoopMsg = null;
        target.rlRoomFloat = null;
        target.rlLiveParent = null;
        target.liveAnchorDataTestTxt = null;
        target.broadcastCustomEdit = null;
        target.broadcastCustomButtonSend = null;
        target.broadShare = null;
    }
}
