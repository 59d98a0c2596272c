/*
 * Shows up to three linked ListViews for picking a path through a tree of MenuItem2 items, where
 * each item's getParams() list holds its children. The first list is built from items at
 * construction; the second and third adapters are created the first time a click needs them and
 * are refilled on each parent click. Clicks record the path in firstIndex, secondIndex and
 * thirdIndex, and notifyCallback reports the deepest chosen level. Until setSize runs, menuLevel
 * is 0 and first-level clicks behave as a one-level menu.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sellero.base.util.DensityUtil;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChooseItemAdapter;
import com.sellero.shop.view.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuView<T extends MenuItem2> extends LinearLayout {
    /**
     * Top-level entries. The XML constructor leaves this null and hands null to the first adapter.
     */
    private List<T> items;
    private List<T> thirdItems = new ArrayList<>();
    private List<T> secondItems = new ArrayList<>();
    private ListView firstListView;
    private ListView secondListView;
    private ListView thirdListView;
    private ChooseItemAdapter firstAdapter;
    private ChooseItemAdapter secondAdapter;
    private ChooseItemAdapter thirdAdapter;
    private int firstInitPosition = -1;
    private int secondInitPosition = -1;
    /**
     * Second-level selection handed to the second adapter on the next first-level click, then
     * reset to -1. Example: after setSecondPosition(2), a first-level click gives the second list
     * selection 2, and later first-level clicks pass -1.
     */
    private int secondPosition = -1;
    private int thirdInitPosition = -1;
    private int textColor = Color.parseColor("#000000");
    private int selectedTextColor = Color.parseColor("#000000");
    private int selectedBgColor = Color.parseColor("#efefff");
    private int itemHeight = 240;
    private OnCascadingSelectListener cascadingMenuViewOnSelectListener;
    private int menuLevel;
    private Context context;
    /**
     * When true, position 0 of any level clears that level instead of selecting it.
     */
    private boolean firstItemClose;
    /**
     * These start at 0, not -1, until the first click resets them; -1 marks a level with nothing
     * chosen.
     */
    int firstIndex;
    int secondIndex;
    int thirdIndex;

    public CascadingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public CascadingMenuView(Context context, List<T> items) {
        super(context);
        this.items = items;
        this.context = context;
        setOrientation(VERTICAL);
        initViews(context);
    }
    /**
     * Colours and height are assigned before initViews because it reads them to build the first
     * adapter and size the lists.
     */
    public CascadingMenuView(Context context, List<T> items, int itemHeight, int textColor, int selectedTextColor, int selectedBgColor) {
        super(context);
        this.items = items;
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.selectedBgColor = selectedBgColor;
        this.context = context;
        this.itemHeight = itemHeight;
        setOrientation(VERTICAL);
        initViews(context);
    }

    public void setFirstItemClose(boolean firstItemClose) {
        this.firstItemClose = firstItemClose;
    }

    /**
     * Only visibility changes here; menuLevel decides how clicks cascade. A value of 1 hides the
     * second and third lists, 2 hides only the third, and any other value, 0 included, shows all
     * three.
     */
    public void setSize(int menuLevel) {
        this.menuLevel = menuLevel;
        switch (menuLevel) {
            case 1:
                secondListView.setVisibility(GONE);
                thirdListView.setVisibility(GONE);
                break;
            case 2:
                secondListView.setVisibility(VISIBLE);
                thirdListView.setVisibility(GONE);
                break;
            default:
                secondListView.setVisibility(VISIBLE);
                thirdListView.setVisibility(VISIBLE);
                break;
        }
    }

    public ChooseItemAdapter getFirstMenuListViewAdapter() {
        return firstAdapter;
    }

    public ChooseItemAdapter getSecondMenuListViewAdapter() {
        return secondAdapter;
    }

    private void initViews(final Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_region, this, true);
        firstListView = (ListView) findViewById(R.id.listView);

        secondListView = (ListView) findViewById(R.id.listView2);
        thirdListView = (ListView) findViewById(R.id.listView3);
        // One LayoutParams instance is shared by all three lists, so a later height change on one
        // affects all of them.
        ViewGroup.LayoutParams layoutParams = firstListView.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(context, itemHeight);
        firstListView.setLayoutParams(layoutParams);
        secondListView.setLayoutParams(layoutParams);
        thirdListView.setLayoutParams(layoutParams);
        firstAdapter = new ChooseItemAdapter<T>(context, items, new ColorDrawable(selectedBgColor),
                R.drawable.choose_eara_item_selector, textColor, selectedTextColor);
        firstAdapter.setTextSize(14);
        firstAdapter.setSelection(firstInitPosition, items);
        firstListView.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new ChooseItemAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing resets all three indices and empties the lower lists; it calls
                // onCleared but not onSelected. The second adapter is created first if needed so
                // that it can be emptied.
                if (position == 0 & firstItemClose) {
                    if (cascadingMenuViewOnSelectListener != null)
                        cascadingMenuViewOnSelectListener.onCleared();
                    firstIndex = -1;
                    secondIndex = -1;
                    thirdIndex = -1;
                    firstAdapter.setSelectedPosition(firstIndex);
                    firstAdapter.notifyDataSetChanged();
                    if (menuLevel > 1) {
                        if (secondAdapter == null)
                            initSecondMenu();
                        secondAdapter.setSelection(-1, new ArrayList(0));
                        secondAdapter.notifyDataSetChanged();
                        if (thirdAdapter != null) {
                            thirdAdapter.setSelection(-1, new ArrayList(0));
                            thirdAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    firstIndex = position;
                    secondIndex = -1;
                    thirdIndex = -1;
                    if (menuLevel > 1) {
                        // The clicked item's children become the second list; the cast assumes
                        // getParams() holds T elements.
                        secondItems = (List<T>) items.get(position).getParams();
                        if (secondAdapter == null)
                            initSecondMenu();
                        secondAdapter.setSelection(secondPosition, secondItems);
                        secondAdapter.notifyDataSetChanged();
                        secondPosition = secondIndex;
                        // A first item with no children completes the path at once. Example:
                        // clicking position 3 with empty params makes notifyCallback call
                        // onSelected(items.get(3)), because secondIndex is -1.
                        if (secondItems == null || secondItems.size() == 0)
                            notifyCallback();
                        if (thirdAdapter != null) {
                            thirdAdapter.setSelection(-1, new ArrayList(0));
                            thirdAdapter.notifyDataSetChanged();
                        }
                    } else
                        notifyCallback();
                }
            }
        });
        restoreSelections();
    }

    public void scrollToSelected() {
        firstListView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after layout; when nothing is chosen, the list scrolls
                // to the top.
                firstListView.setSelection(firstIndex == -1 ? 0 : firstIndex);
            }
        });
    }

    public void restoreSelections() {
        firstListView.setSelection(firstInitPosition);
        // Only visible lists are scrolled. When this runs from initViews, visibility is whatever
        // the layout file sets, since setSize has not yet been called.
        if (secondListView.getVisibility() == VISIBLE)
            secondListView.setSelection(secondInitPosition);
        if (thirdListView.getVisibility() == VISIBLE)
            thirdListView.setSelection(thirdInitPosition);
    }

    public void clickFirstItem(int position) {
        // getChildAt counts only attached rows, so position matches an adapter position only while
        // the list is scrolled to the top; otherwise a different row or null is passed.
        firstListView.performItemClick(
                firstListView.getChildAt(position),
                position,
                firstListView.getItemIdAtPosition(position));
    }

    public void setFirstPosition(int position) {
        // Stored for restoreSelections and scrolled to; the first adapter's highlighted row is not
        // changed here.
        firstInitPosition = position;
        firstListView.setSelection(firstInitPosition);
    }

    public void setSecondPosition(int position) {
        secondPosition = position;
        secondListView.setSelection(secondPosition);
    }

    public void setCascadingMenuViewOnSelectListener(OnCascadingSelectListener cascadingListenter) {
        this.cascadingMenuViewOnSelectListener = cascadingListenter;
    }

    void notifyCallback() {
        if (cascadingMenuViewOnSelectListener != null) {
            // Reports the deepest chosen level that menuLevel allows, walking from items through
            // getParams() again. Example: firstIndex 2, secondIndex 1, thirdIndex -1 and menuLevel
            // 3 give onSelected(items.get(2), items.get(2).getParams().get(1)). With all indices
            // at -1, nothing is sent.
            if (thirdIndex != -1 && menuLevel >= 3)
                cascadingMenuViewOnSelectListener.onSelected(
                        items.get(firstIndex),
                        (T) items.get(firstIndex).getParams().get(secondIndex),
                        (T) ((T) items.get(firstIndex).getParams().get(secondIndex)).getParams().get(thirdIndex));
            else if (secondIndex != -1 && menuLevel >= 2)
                cascadingMenuViewOnSelectListener.onSelected(
                        items.get(firstIndex),
                        (T) items.get(firstIndex).getParams().get(secondIndex));
            else if (firstIndex != -1)
                cascadingMenuViewOnSelectListener.onSelected(items.get(firstIndex));
        }
    }

    void initSecondMenu() {
        secondAdapter = new ChooseItemAdapter<T>(context, secondItems, new ColorDrawable(selectedBgColor),
                R.drawable.choose_eara_item_selector, textColor, selectedTextColor);
        secondAdapter.setTextSize(14);
        secondAdapter.setSelection(secondInitPosition, secondItems);
        secondListView.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new ChooseItemAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing at level two reports only the first-level item and empties the third
                // list.
                if (position == 0 & firstItemClose) {
                    thirdIndex = -1;
                    secondIndex = -1;
                    notifyCallback();
                    if (thirdAdapter != null && menuLevel >= 3) {
                        thirdAdapter.setSelection(-1, new ArrayList(0));
                        thirdAdapter.notifyDataSetChanged();
                    }
                } else {
                    secondIndex = position;
                    thirdIndex = -1;
                    // At three levels, a second-level click refills the third list and does not
                    // notify; the listener hears only after a third-level click.
                    if (menuLevel >= 3) {
                        thirdItems = (List<T>) ((T) items.get(firstIndex).getParams().get(position)).getParams();
                        if (thirdAdapter == null)
                            initThirdMenu();
                        thirdAdapter.setSelection(-1, thirdItems);
                        thirdAdapter.notifyDataSetChanged();
                    } else
                        notifyCallback();
                }
            }
        });
    }

    void initThirdMenu() {
        thirdAdapter = new ChooseItemAdapter<T>(context, thirdItems, new ColorDrawable(selectedBgColor),
                R.drawable.choose_eara_item_selector, textColor, selectedTextColor);
        thirdAdapter.setTextSize(14);
        thirdAdapter.setSelection(thirdInitPosition, thirdItems);
        thirdListView.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(new ChooseItemAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing at level three still notifies, reporting the first two levels.
                if (position == 0 & firstItemClose) {
                    thirdIndex = -1;
                } else {
                    T fourth = thirdItems.get(position);
                    thirdIndex = position;
                }
                notifyCallback();
            }
        });
    }

    /**
     * Only adapters created after this call pick up the new colour, since each copies it into a
     * ColorDrawable when built. The first adapter is always built before this call.
     */
    public void setBgColorSelected(int selectedBgColor){
        this.selectedBgColor=selectedBgColor;
    }

    public interface OnCascadingSelectListener {
        /**
         * Receives one to three items, shallowest first. onCleared is only called from a
         * first-level clear.
         */
        void onSelected(MenuItem2... items);

        void onCleared();
    }
}
