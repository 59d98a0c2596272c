/*
 * Inflates view_header_red_pck_record_layout into RedPckRecordHeaderView once and binds all seven
 * of its view fields. The constructor registers this instance for view binding, and create calls
 * onFinishInflate, which inflates and fires onViewChanged. The fields are null until then, so
 * setType and bind must come after create.
 */
package com.sellero.shop.fragment.im.redpackage.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RedPckRecordHeaderView_
    extends RedPckRecordHeaderView
    implements OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called again after create.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RedPckRecordHeaderView_(Context context) {
        super(context);
        init();
    }

    public static RedPckRecordHeaderView create(Context context) {
        RedPckRecordHeaderView_ instance = new RedPckRecordHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_red_pck_record_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return RedPckRecordHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registers this view on its own notifier and then restores the previous current notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Resource ids differ from field names: headImage, for example, is bound to
        // head_img_record, and recordTitle to send_pck_record.
        alreadySendPck = ((TextView) hasViews.findViewById(R.id.already_send_pck));
        alreadyReceivePck = ((TextView) hasViews.findViewById(R.id.already_receive_pck));
        headImage = ((ImageView) hasViews.findViewById(R.id.head_img_record));
        receivePointsText = ((TextView) hasViews.findViewById(R.id.sb_receive_points_text));
        allPointsText = ((TextView) hasViews.findViewById(R.id.all_points));
        countText = ((TextView) hasViews.findViewById(R.id.geshu));
        recordTitle = ((TextView) hasViews.findViewById(R.id.send_pck_record));
    }

}
