/*
 * Backs a pinned-header expandable list of contact groups. Groups come in through setData, and
 * each group's children arrive later, one group at a time, through setChildren. setData must run
 * first, because it sizes the child array to the group count and stores the list view that
 * getHeaderState queries. Group rows and the pinned header both show a group's name and count,
 * while child rows are bound through ItemBinder. A sparse map holds the per-group header state
 * that the list view writes through setGroupState.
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
import com.sellero.shop.adapter.view.IMChatFriendsGroupItemView;
import com.sellero.shop.adapter.view.IMChatFriendsGroupItemView_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;
import com.sellero.shop.rpc.bean.IMChatContactsListInfoBean;
import com.sellero.shop.view.PinnedHeaderExpandableListView;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

@EBean
public class ChatContactsExpandableAdapter extends BaseExpandableListAdapter implements
        PinnedHeaderExpandableListView.PinnedHeaderAdapter{
    @RootContext
    Context context;
    List<IMChatContactsListBean> groups;
    /**
     * This array runs parallel to groups: slot i holds the loaded children of group i, or null
     * until setChildren fills it.
     */
    List<IMChatContactsListInfoBean>[] childContacts;

    private PinnedHeaderExpandableListView listView;
    /**
     * Maps each group position to the header state last stored for it. Positions that were never
     * stored read back as 0.
     */
    private SparseIntArray groupTypes = new SparseIntArray();

    public void setChildren(int groupPosition, List<IMChatContactsListInfoBean> children) {
        // A null list is stored as an empty list, so the slot is no longer null. Either way the
        // group reports zero children.
        if (children == null) {
            children = new ArrayList<>();
        }
        childContacts[groupPosition] = children;
        notifyDataSetChanged();
    }

    public void setData(List<IMChatContactsListBean> groups, PinnedHeaderExpandableListView listView) {
        this.groups = groups;
        this.listView = listView;
        // A fresh array drops every previously loaded child list, so children must be set again
        // after each setData. Its length equals groups.size(), and any group position outside that
        // range throws.
        childContacts = new ArrayList[groups.size()];
        notifyDataSetChanged();
    }

    public IMChatContactsListInfoBean getChildBean(int groupPosition, int childPosition) {
        return childContacts[groupPosition].get(childPosition);
    }

    public String getGroupName(int groupPosition) {
        return groups.get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        if (groups == null || groups.size() == 0) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position of -1 is answered with 0 before it can index the array. Unloaded (null)
        // slots and empty slots also count as zero.
        if (groupPosition == -1 || childContacts[groupPosition] == null || childContacts[groupPosition].size() == 0) {
            return 0;
        }
        return childContacts[groupPosition].size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childContacts[groupPosition].get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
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
        if (convertView == null) {
            // A new row is created only when there is no recycled view. The expanded flag and the
            // name and count text are reset on every call, so a recycled row never shows another
            // group's data.
            convertView = IMChatFriendsGroupItemView_.create(context);
        }

        ((IMChatFriendsGroupItemView) convertView).setExpanded(isExpanded);

        IMChatContactsListBean bean = groups.get(groupPosition);
        ((IMChatFriendsGroupItemView) convertView).bindData(bean.getName(), "" + bean.getCount());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = IMChatContactsGroupChildItemView_.create(context);
        }

        // A view that does not implement ItemBinder is returned without being bound.
        if (convertView instanceof ItemBinder) {
            ((ItemBinder)convertView).bind(childContacts[groupPosition].get(childPosition));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 0: header hidden, 1: header visible, 2: header pushed up by the next group
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Example: for group 2 with 3 children, childPosition 2 (the last child) returns 2, and
        // childPosition -1 (the group row) returns 0 if the group is collapsed and 1 if it is
        // expanded. With zero children, childCount - offset is -1, so the group row itself returns
        // 2. The one exception is group 0 when its stored state is 0, which returns 0 early.
        final int childCount = getChildrenCount(groupPosition);
        int offset = 1;
        if (((childPosition == -1) && (groupPosition == 0)) && (getGroupState(groupPosition) == 0)) {
            return 0;
        } else if (childPosition == childCount - offset) {
            return 2;
        } else if ((childPosition == -1) && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Fills the pinned header from the same bean the group row uses, looking up its two text
        // views by id. The count becomes text through string concatenation.
        IMChatContactsListBean bean = groups.get(groupPosition);
        ((TextView)header.findViewById(R.id.tv_im_friends_group_name)).setText(bean.getName());
        ((TextView)header.findViewById(R.id.tv_im_friends_group_num)).setText(bean.getCount()+"");
    }

    @Override
    public void setGroupState(int groupPosition, int state) {
        groupTypes.put(groupPosition, state);
    }

    @Override
    public int getGroupState(int groupPosition) {
        // The indexOfKey check makes positions that were never stored fall back to 0, the hidden
        // state.
        return groupTypes.indexOfKey(groupPosition) >= 0 ? groupTypes.get(groupPosition) : 0;
    }
}
