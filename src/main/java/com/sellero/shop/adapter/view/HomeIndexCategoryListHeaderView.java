/*
 * Builds the header of a category list: a grid of category tags for the first twelve items, an
 * expandable grid for the rest, and a row of sort tabs (all, popular, sales, price). bind splits
 * the item list, fills both grids and installs click handlers that keep a single tag checked
 * across both grids, tracked by selectedIndex. Sort tab and price taps report a sort key through
 * OnCategoryClickListener.onTagClick, and category taps report the chosen cat_id through
 * onCategoryClick. setupListeners must run after the view fields are assigned, and setonClick can
 * be called at any time because every handler checks listener for null when it fires.
 */
package com.sellero.shop.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.sellero.shop.rpc.bean.item.entity.HomeIndexCategoryItemListBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_index_category_list_layout)
public class HomeIndexCategoryListHeaderView extends AutoLinearLayout implements ItemBinder<HomeIndexCategoryItemsBean>
{
    /**
     * Receives the user's choices from the header: onCategoryClick gets the tapped tag view and
     * its category id, and onTagClick gets the sort key string of the tapped tab.
     */
    public interface OnCategoryClickListener
    {
        public void onCategoryClick(View view, String cateId);

        public void onTagClick(String objet);
    }

    @ViewById
    RectangleGridLayout categoryGrid;
    @ViewById
    RectangleGridLayout categoryMoreGrid;

    @ViewById
    TextView allTab;
    @ViewById
    TextView popularTab;
    @ViewById
    TextView salesTab;

    @ViewById
    TextView priceLabel;
    @ViewById
    View priceContainer;

    @ViewById
    CheckBox priceCheckBox;

    @ViewById
    CheckBox priceDefaultCheckBox;

    @ViewById
    CheckBox moreCheckBox;

    int pendingIndex;
    // index of the checked tag; values of 12 and above point into the "more" grid
    int selectedIndex = 0;
    /**
     * Makes bind check the first tag of categoryGrid only on its first call, so later binds leave
     * the checks to the click handlers.
     */
    boolean firstLoad = true;
    /**
     * Items shown in categoryGrid; when bind gets more than twelve items this becomes a subList
     * view of the bound list, backed by that list.
     */
    List<HomeIndexCategoryItemListBean> visibleItems = new ArrayList<>();
    /**
     * Items past the twelfth, indexed by their position in categoryMoreGrid; it starts empty and
     * is replaced only when bind gets more than twelve items.
     */
    List<HomeIndexCategoryItemListBean> moreItems = new ArrayList<>();

    /**
     * Null until setonClick is called; each handler skips its callback while it is null.
     */
    OnCategoryClickListener listener = null;

    public HomeIndexCategoryListHeaderView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
    }

    @AfterViews
    void setupListeners()
    {
        // The 'all' tab starts selected, matching the empty sort key, so a first tap on it does
        // nothing.
        allTab.setSelected(true);
        allTab.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tab handler acts only when its tab is not already selected, so repeated
                // taps don't report the same sort key twice.
                if (!allTab.isSelected())
                {
                    allTab.setSelected(true);
                    popularTab.setSelected(false);
                    salesTab.setSelected(false);
                    priceLabel.setSelected(false);

                    if (listener != null)
                        listener.onTagClick("");

                    // Hiding priceCheckBox and showing the default box resets the price control,
                    // so the next price tap takes the first-tap branch and reports a key directly.
                    priceCheckBox.setVisibility(View.GONE);
                    priceDefaultCheckBox.setVisibility(View.VISIBLE);
                }
            }
        });

        popularTab.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!popularTab.isSelected())
                {
                    allTab.setSelected(false);
                    popularTab.setSelected(true);
                    salesTab.setSelected(false);
                    priceLabel.setSelected(false);

                    if (listener != null)
                        listener.onTagClick("view");

                    priceCheckBox.setVisibility(View.GONE);
                    priceDefaultCheckBox.setVisibility(View.VISIBLE);
                }
            }
        });

        salesTab.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!salesTab.isSelected())
                {
                    allTab.setSelected(false);
                    popularTab.setSelected(false);
                    salesTab.setSelected(true);
                    priceLabel.setSelected(false);

                    if (listener != null)
                        listener.onTagClick("sale");

                    priceCheckBox.setVisibility(View.GONE);
                    priceDefaultCheckBox.setVisibility(View.VISIBLE);
                }
            }
        });

        // A price tap has two paths. If priceCheckBox is already visible, the tap flips its check
        // and the change listener below reports the key. Otherwise the box is shown with its check
        // unchanged, the key for that state is reported here (checked gives 'price', unchecked
        // 'price_a'), and the price label becomes the selected tab.
        priceContainer.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                priceDefaultCheckBox.setVisibility(View.GONE);
                if (priceCheckBox.getVisibility() == View.VISIBLE)
                {
                    // setChecked fires the OnCheckedChangeListener, which sends the callback, so
                    // this branch sends none itself.
                    priceCheckBox.setChecked(!priceCheckBox.isChecked());
                }
                else
                {
                    priceCheckBox.setVisibility(View.VISIBLE);
                    if (priceCheckBox.isChecked())
                    {
                        if (listener != null)
                            listener.onTagClick("price");
                    }
                    else
                    {
                        if (listener != null)
                            listener.onTagClick("price_a");
                    }

                    allTab.setSelected(false);
                    popularTab.setSelected(false);
                    salesTab.setSelected(false);
                    priceLabel.setSelected(true);
                }
            }
        });

        // Reports 'price' when checked and 'price_a' when unchecked on any check change, including
        // the toggles made by priceContainer.
        priceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (priceCheckBox.isChecked())
                {
                    if (listener != null)
                        listener.onTagClick("price");
                }
                else
                {
                    if (listener != null)
                        listener.onTagClick("price_a");
                }
            }
        });
    }

    @Override
    public void bind(HomeIndexCategoryItemsBean item)
    {
        // A null or empty list returns early and leaves both grids and their handlers as they
        // were.
        List<HomeIndexCategoryItemListBean> allItems = item.getList();
        if (allItems == null || allItems.isEmpty())
        {
            return;
        }

        // Lists longer than twelve are split: with 15 items, visibleItems holds items 0-11 and
        // moreItems holds items 12-14, which the more grid shows at positions 0-2.
        int maxAll = 12;
        if (allItems.size() > maxAll)
        {
            visibleItems = allItems.subList(0, 12);
            moreItems = allItems.subList(12, allItems.size());

            moreCheckBox.setVisibility(VISIBLE);
            // The more box toggles the more grid's visibility and mirrors that visibility in its
            // own check state.
            moreCheckBox.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (categoryMoreGrid.getVisibility() == GONE)
                    {
                        categoryMoreGrid.setVisibility(VISIBLE);
                        moreCheckBox.setChecked(true);
                    }
                    else
                    {
                        categoryMoreGrid.setVisibility(GONE);
                        moreCheckBox.setChecked(false);
                    }
                }
            });

            categoryMoreGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    // A selectedIndex below 12 means the checked tag is in categoryGrid; the tap
                    // is in the other grid, so it is always a change and is always reported.
                    if (selectedIndex < 12)
                    {
                        ((CheckBox) categoryGrid.getChildAt(selectedIndex).findViewById(R.id.text)).setChecked(false);

                        // More-grid positions are stored offset by 12: tapping position 1 stores
                        // 13, and 13 - 12 = 1 finds that child again later.
                        selectedIndex = position + 12;
                        ((CheckBox) view.findViewById(R.id.text)).setChecked(true);

                        if (listener != null)
                            listener.onCategoryClick(view, moreItems.get(position).getCat_id());
                    }
                    else
                    {
                        // A tap on the tag that is already checked in the more grid is ignored.
                        if (selectedIndex - 12 != position)
                        {
                            View previous = categoryMoreGrid.getChildAt(selectedIndex - 12);
                            if (previous != null)
                                ((CheckBox) previous.findViewById(R.id.text)).setChecked(false);

                            selectedIndex = position + 12;
                            ((CheckBox) view.findViewById(R.id.text)).setChecked(true);

                            if (listener != null)
                                listener.onCategoryClick(view, moreItems.get(position).getCat_id());
                        }
                    }
                }
            });
        }
        else
        {
            visibleItems = allItems;
            moreCheckBox.setVisibility(View.GONE);
            categoryMoreGrid.setVisibility(GONE);
        }

        // The more grid is filled with moreItems even when it is hidden, so a first bind with
        // twelve or fewer items gives it the empty starting list.
        categoryMoreGrid.setItems(moreItems, new RectangleGridLayout.DefaultItemViewCreator<HomeIndexCategoryItemListBean>()
        {
            @Override
            public View createView(HomeIndexCategoryItemListBean data)
            {
                // Tag views are inflated with the Activity's inflater, so getContext() must be an
                // Activity or the cast throws; each tag's label is the CheckBox with id text.
                View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_item_category_tags, null);
                ((CheckBox) view.findViewById(R.id.text)).setText(data.getName());
                return view;
            }
        });

        categoryGrid.setItems(visibleItems, new RectangleGridLayout.DefaultItemViewCreator<HomeIndexCategoryItemListBean>()
        {
            @Override
            public View createView(HomeIndexCategoryItemListBean data)
            {
                View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_item_category_tags, null);
                ((CheckBox) view.findViewById(R.id.text)).setText(data.getName());

                return view;
            }
        });

        if (firstLoad)
        {
            ((CheckBox) categoryGrid.getChildAt(0).findViewById(R.id.text)).setChecked(true);
            firstLoad = false;
        }

        categoryGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // When a main-grid tag is checked, a main-grid tap acts only if its position
                // differs. When the checked tag is in the more grid, the child at selectedIndex -
                // 12 is unchecked and the tap is always reported.
                if (selectedIndex < 12)
                {
                    if (selectedIndex != position)
                    {
                        View previous = categoryGrid.getChildAt(selectedIndex);
                        if (previous != null)
                            ((CheckBox) previous.findViewById(R.id.text)).setChecked(false);

                        selectedIndex = position;
                        ((CheckBox) view.findViewById(R.id.text)).setChecked(true);

                        if (listener != null)
                            listener.onCategoryClick(view, visibleItems.get(position).getCat_id());
                    }
                }
                else
                {
                    View previous = categoryMoreGrid.getChildAt(selectedIndex - 12);
                    if (previous != null)
                        ((CheckBox) previous.findViewById(R.id.text)).setChecked(false);

                    selectedIndex = position;
                    ((CheckBox) view.findViewById(R.id.text)).setChecked(true);

                    if (listener != null)
                        listener.onCategoryClick(view, visibleItems.get(position).getCat_id());
                }
            }
        });
    }

    /**
     * Sets or replaces the receiver of category and sort callbacks; passing null silences them.
     */
    public void setonClick(OnCategoryClickListener listener)
    {
        this.listener = listener;
    }
}
