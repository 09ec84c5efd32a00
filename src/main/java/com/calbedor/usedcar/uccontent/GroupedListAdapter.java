/*
 * Adapts a list of key-to-strings entries for an ExpandableListView, where each entry's key
 * becomes a group header and its string list becomes the child rows. Callers hand data in through
 * setGroups, which refreshes the list. Every count and title lookup goes through the same
 * null-tolerant accessors. Each row is a plain TextView built in code, with a holder tag so
 * recycled rows are reused rather than rebuilt.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;

import java.util.List;
import java.util.Map;

/**
 * 描述： 分组列表适配器
 */

public class GroupedListAdapter extends BaseExpandableListAdapter {

    /**
     * Null until setGroups is called; the count and child-title accessors treat null as an empty
     * data set.
     */
    private List<Map.Entry<String, List<String>>> groups = null;
    private Context context;

    public GroupedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so later edits to that list appear only after another
     * notify.
     */
    public void setGroups(List<Map.Entry<String, List<String>>> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 in three cases: no groups yet, a group position past the end, or a group whose
        // child list is null.
        return this.groups == null || groups.size() <= groupPosition || groups.get(groupPosition).getValue() == null ? 0 : groups.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildTitle(groupPosition, childPosition);
    }

    public String getGroupTitle(int groupPosition) {
        // Has no bounds check on groupPosition, unlike the child accessor, so callers must pass a
        // valid group index.
        return this.groups == null ? null : groups.get(groupPosition).getKey();
    }

    public String getChildTitle(int groupPosition, int childPosition) {
        // Returns null for any missing level, so an out-of-range child simply renders as an empty
        // label.
        return this.groups == null || groups.size() <= groupPosition || groups.get(groupPosition).getValue() == null || groups.get(groupPosition).getValue().size() <= childPosition
                ? null : groups.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a row's id changes whenever groups are inserted or
        // removed before it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder vh;
        // A new group row gets 30dp left padding, 8dp on the other sides and a gray background,
        // and its holder is stored in the tag.
        if (convertView == null) {
            convertView = new TextView(context);
            int left = DeviceUtil.dipToPx(context, 30);
            int py = DeviceUtil.dipToPx(context, 8);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.aColorGray4));
            convertView.setPadding(left, py, py, py);

            vh = new GroupViewHolder();
            vh.label = (TextView) convertView;
            convertView.setTag(vh);
        } else {
            // A recycled view is assumed to come from this method, since its tag is cast straight
            // to GroupViewHolder.
            vh = (GroupViewHolder) convertView.getTag();
        }
        vh.label.setText(getGroupTitle(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        if (convertView == null) {
            // Child rows use 15dp horizontal and 8dp vertical padding and keep the default
            // background, which sets them apart from headers.
            int px = DeviceUtil.dipToPx(context, 15);
            int py = DeviceUtil.dipToPx(context, 8);
            convertView = new TextView(context);
            convertView.setPadding(px, py, px, py);

            vh = new ChildViewHolder();
            vh.label = (TextView) convertView;
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        vh.label.setText(getChildTitle(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders just cache the TextView, which here is the row view itself.
     */
    class GroupViewHolder {
        TextView label;
    }

    class ChildViewHolder {
        TextView label;
    }
}
