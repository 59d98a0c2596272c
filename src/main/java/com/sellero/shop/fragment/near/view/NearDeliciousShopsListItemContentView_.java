/*
 * Subclass that wires NearDeliciousShopsListItemContentView. The constructor creates the AppPrefs_
 * and NearPreferentialAdapter_ dependencies and registers for view changes. onFinishInflate
 * inflates the content layout once and fires the notifier. onViewChanged assigns every @ViewById
 * field and then calls setupExpansion. build runs this sequence, so onData can be called on its
 * result straight away.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.NearPreferentialAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.view.StarBarView;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearDeliciousShopsListItemContentView_ extends NearDeliciousShopsListItemContentView
    implements OnViewChangedListener
{

    private boolean inflated;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public NearDeliciousShopsListItemContentView_(Context context)
    {
        super(context);
        inflated = false;
        // Dependencies are created in the constructor, so urlConfig and preferentialAdapter exist
        // before setupExpansion attaches the adapter.
        initDependencies();
    }

    public static NearDeliciousShopsListItemContentView build(Context context)
    {
        NearDeliciousShopsListItemContentView_ instance = new NearDeliciousShopsListItemContentView_(context);
        // Views built in code get no onFinishInflate from an inflater, so build calls it to
        // inflate the layout and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        // The flag keeps repeated onFinishInflate calls from inflating the layout twice.
        if(!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_delicious_shops_list_content_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearDeliciousShopsListItemContentView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initDependencies()
    {
        // This instance's notifier is current only within this method, and the previous one is
        // restored at the end, so the registration goes to viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        urlConfig = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        preferentialAdapter = NearPreferentialAdapter_.newInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        titleImage = (ImageView)hasviews.findViewById(R.id.imgTitle);
        typeImage = (ImageView)hasviews.findViewById(R.id.ivType);
        typeTwoImage = (ImageView)hasviews.findViewById(R.id.ivTypeTwo);
        titleText = (TextView)hasviews.findViewById(R.id.tvTitle);
        descText = (TextView)hasviews.findViewById(R.id.tvDesc);
        distanceText = (TextView)hasviews.findViewById(R.id.tvDistance);
        priceText = (TextView)hasviews.findViewById(R.id.tvPrice);
        productText = (TextView)hasviews.findViewById(R.id.tvProduct);
        productTwoText = (TextView)hasviews.findViewById(R.id.tvProductTwo);
        starBar = (StarBarView)hasviews.findViewById(R.id.starBarView);
        divider = hasviews.findViewById(R.id.view_divider);
        thirdArea = hasviews.findViewById(R.id.arlThrid);
        firstArea = (AutoLinearLayout)hasviews.findViewById(R.id.allFirst);
        secondArea = (AutoLinearLayout)hasviews.findViewById(R.id.allSecond);
        preferentialText = (TextView)hasviews.findViewById(R.id.tvPreferential);
        preferentialList = (AdapterLinearLayout)hasviews.findViewById(R.id.allExPreferential);
        expansion = (ExpansionLayout)hasviews.findViewById(R.id.elContent);
        // setupExpansion runs last because it uses expansion and preferentialList, which are null
        // until the lookups above.
        setupExpansion();
    }
}
