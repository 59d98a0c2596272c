/*
 * Shows recommended members in an expandable list with fixed group titles and one child list per
 * group index. setChildItems swaps in the list for one index, and setGroupCounts can override the
 * count shown on each header; both refresh the list. getGroupCount follows groupTitles, so two
 * groups show even though childItems has three slots. Header rows come from the generated
 * SubordinateGroupItemView_ and child rows from SubordinateChildItemView_, and child rows are
 * filled through ItemBinder.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.SubordinateChildItemView_;
import com.sellero.shop.adapter.view.SubordinateGroupItemView;
import com.sellero.shop.adapter.view.SubordinateGroupItemView_;
import com.sellero.shop.rpc.bean.item.RcmdItemBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

@EBean
public class SubordinateListAdapter extends BaseExpandableListAdapter {

    @RootContext
    Context context;

    /**
     * The length of this array sets getGroupCount, and its entries are the header titles.
     */
    String[] groupTitles = {"朋友", "熟人"};

    /**
     * Every slot starts as an empty list, so counts and lookups never meet a null list.
     */
    List<RcmdItemBean>[] childItems = new ArrayList[]{
            new ArrayList<>(),
            new ArrayList<>(),
            new ArrayList<>()
    };

    /**
     * Optional header count labels by group index; null until setGroupCounts is called.
     */
    String[] groupCounts;

    /**
     * groupOffset must be 0 to 2 or the array access throws; a null list is stored as an empty one
     * so later size calls work.
     */
    public void setChildItems(int groupOffset, List<RcmdItemBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        childItems[groupOffset] = items;
        notifyDataSetChanged();
    }

    /**
     * Labels apply by index; e.g. setGroupCounts("5") sets only group 0's label, and group 1 shows
     * its child count.
     */
    public void setGroupCounts(String... groupCounts) {
        this.groupCounts = groupCounts;
        notifyDataSetChanged();
    }

    public RcmdItemBean getChildItem(int groupOffset, int position) {
        return childItems[groupOffset].get(position);
    }

    public String getGroupTitle(int groupOffset) {
        return groupTitles[groupOffset];
    }

    public int getTotalCount() {
        // This sums only the first two slots, the ones shown as groups.
        return childItems[0].size() + childItems[1].size();
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems[groupPosition].size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems[groupPosition].get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from positions, and hasStableIds is false, so they are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A header view is built only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = SubordinateGroupItemView_.build(context);
        }
        // Show the preset count for the group when one was given, else the number of loaded children
        switch (groupPosition) {
            // Each case picks its own icon drawable; e.g. with groupCounts {"5"} and four children
            // in group 1, group 0 shows "5" and group 1 shows "4".
            case 0:
                ((SubordinateGroupItemView) convertView).bindData(R.drawable.ally_third, groupTitles[groupPosition], (groupCounts != null && groupCounts.length >= 1) ? groupCounts[0] : "" + childItems[groupPosition].size());
                break;
            case 1:
                ((SubordinateGroupItemView) convertView).bindData(R.drawable.ally_second, groupTitles[groupPosition], (groupCounts != null && groupCounts.length >= 2) ? groupCounts[1] : "" + childItems[groupPosition].size());
                break;
            case 2:
                ((SubordinateGroupItemView) convertView).bindData(R.drawable.ally_first, groupTitles[groupPosition], (groupCounts != null && groupCounts.length >= 3) ? groupCounts[2] : "" + childItems[groupPosition].size());
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = SubordinateChildItemView_.build(context);
        }
        // The row is filled only when the view implements ItemBinder; otherwise it is returned as
        // built.
        if (convertView instanceof ItemBinder) {
            ((ItemBinder) convertView).bind(childItems[groupPosition].get(childPosition));

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps do not go through the list's child click handling.
        return false;
    }
}
