/*
 * Adapts contact groups and their children to a PinnedHeaderExpandableListView. setData stores the
 * groups and the list view and allocates one empty child slot per group. setChildren then fills a
 * slot, storing null as an empty list, and each of these calls notifies the list. Group rows and
 * the pinned header both take their count text and level icon from the group's g_id.
 * getHeaderState, together with the per-group states in groupStates, answers the list view's
 * header queries.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.IMChatContactsGroupChildItemView_;
import com.sellero.shop.adapter.view.IMChatContactsGroupItemView;
import com.sellero.shop.adapter.view.IMChatContactsGroupItemView_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.sellero.shop.rpc.bean.IMChatContactsListInfoBean;
import com.sellero.shop.view.PinnedHeaderExpandableListView;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 联系人
 **/
@EBean
public class IMChatContactsAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {
    @RootContext
    Context context;
    /**
     * Null until setData; getGroupCount reports 0 while it is null or empty.
     */
    List<IMChatContactsListBean> groups;
    /**
     * One slot per group, sized in setData; a slot stays null until setChildren fills it, and
     * getChildrenCount reads null as 0.
     */
    List<IMChatContactsListInfoBean>[] childLists;
    /**
     * Read by getHeaderState, so setData must run before the header state is queried.
     */
    private PinnedHeaderExpandableListView listView;
    /**
     * Header state per group position, written through setGroupState; keys that were never set
     * read as 0 in getGroupState.
     */
    private SparseIntArray groupStates = new SparseIntArray();

    /**
     * Requires setData first, because the slot array is created there; groupPosition must be below
     * the group count.
     */
    public void setChildren(int groupPosition, List<IMChatContactsListInfoBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        childLists[groupPosition] = list;
        notifyDataSetChanged();
    }

    public void setData(List<IMChatContactsListBean> groups, PinnedHeaderExpandableListView list) {
        this.groups = groups;
        this.listView = list;
        // Earlier child lists are discarded with the old array, so children must be loaded again
        // for the new groups.
        childLists = new ArrayList[groups.size()];
        notifyDataSetChanged();
    }

    public IMChatContactsListInfoBean getChildInfo(int groupPosition, int childPosition) {
        return childLists[groupPosition].get(childPosition);
    }

    public String getGroupName(int groupPosition) {
        return groups.get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        if (groups != null && groups.size() != 0) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // -1 is answered with 0 before any indexing; any other position must be in range.
        if (groupPosition != -1 && childLists[groupPosition] != null && childLists[groupPosition].size() != 0) {
            return childLists[groupPosition].size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists[groupPosition].get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        IMChatContactsGroupItemView groupItemView;
        // Reuses the recycled view when one is given, so whatever bindData sets is rewritten on
        // each call.
        if (convertView == null) {
            groupItemView = IMChatContactsGroupItemView_.create(context);
        } else {
            groupItemView = (IMChatContactsGroupItemView) convertView;
        }
        groupItemView.setExpanded(isExpanded);
        IMChatContactsListBean bean = groups.get(groupPosition);

        // Group ids 1 to 4 each pick a level icon. Only id 1 shows the fixed placeholder text when
        // its count is 0; the others print the number even at 0, so count 0 in group 2 shows "0".
        // Any other id skips bindData.
        switch (Integer.valueOf(bean.getG_id())) {
            case 1:
                if (bean.getCount() == 0) {
                    groupItemView.bindData(bean.getName(), "无", R.mipmap.icon_imchat_level_hunting);
                } else {
                    groupItemView.bindData(bean.getName(), bean.getCount() + "", R.mipmap.icon_imchat_level_hunting);
                }
                break;
            case 2:
                groupItemView.bindData(bean.getName(), bean.getCount() + "", R.mipmap.icon_imchat_level_gold);
                break;
            case 3:
                groupItemView.bindData(bean.getName(), bean.getCount() + "", R.mipmap.icon_imchat_level_silver);
                break;
            case 4:
                groupItemView.bindData(bean.getName(), bean.getCount() + "", R.mipmap.icon_imchat_level_copper);
                break;
        }
        return groupItemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childItemView;
        if (convertView == null) {
            childItemView = IMChatContactsGroupChildItemView_.create(context);
        } else {
            childItemView = convertView;
        }
        // Only views implementing ItemBinder receive the child bean; any other view is returned as
        // it is.
        if (childItemView instanceof ItemBinder) {
            ((ItemBinder) childItemView).bind(childLists[groupPosition].get(childPosition));
        }

        return childItemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        // Checks run in order and the first match wins. With groupPosition 2 holding 3 children,
        // childPosition 2 gives 2, childPosition 0 gives 1, and childPosition -1 gives 0 when
        // group 2 is collapsed. A group with no children makes childCount - 1 equal -1, so its own
        // row gives 2, unless the first check already returned 0 for group 0 in state 0.
        if (childPosition == -1 && groupPosition == 0 && getGroupState(groupPosition) == 0) {
            return 0;
        } else if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        IMChatContactsListBean bean = groups.get(groupPosition);

        TextView name = (TextView) header.findViewById(R.id.tv_im_contacts_group_name);
        name.setText(bean.getName());

        TextView num = (TextView) header.findViewById(R.id.tv_im_contacts_group_num);
        // Uses the same g_id mapping as getGroupView, applied to the header's own TextViews; the
        // icon goes in the right-hand compound drawable slot.
        switch (Integer.valueOf(bean.getG_id())) {
            case 1:
                if (bean.getCount() == 0) {
                    num.setText("无");
                } else {
                    num.setText(bean.getCount() + "");
                }
                num.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_imchat_level_hunting, 0);
                break;
            case 2:
                num.setText(bean.getCount() + "");
                num.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_imchat_level_gold, 0);
                break;
            case 3:
                num.setText(bean.getCount() + "");
                num.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_imchat_level_silver, 0);
                break;
            case 4:
                num.setText(bean.getCount() + "");
                num.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_imchat_level_copper, 0);
                break;
        }
    }

    @Override
    public void setGroupState(int groupPosition, int state) {
        groupStates.put(groupPosition, state);
    }

    @Override
    public int getGroupState(int groupPosition) {
        return groupStates.indexOfKey(groupPosition) >= 0 ? groupStates.get(groupPosition) : 0;
    }
}
