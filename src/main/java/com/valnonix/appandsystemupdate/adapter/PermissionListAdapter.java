/*
 * Feeds a two-level expandable list from a list of permission groups, each holding its own child
 * entries. The list view asks for counts, items and row views by group and child position. Every
 * lookup goes through getPermissionGroup and getPermissionChild, which index straight into the
 * shared groups list, so positions must be in range and each group's child list non-null. Rows are
 * plain text: group names as headers, child labels beneath them.
 */
package com.valnonix.appandsystemupdate.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.datalayers.model.PermissionChild;
import com.valnonix.appandsystemupdate.datalayers.model.PermissionGroup;

import java.util.List;

public class PermissionListAdapter extends BaseExpandableListAdapter {
  
   private Context context;
    /**
     * Stored as passed in, so the caller and this adapter share the same list of groups.
     */
    private List<PermissionGroup> groups;

    public PermissionListAdapter(Context context, List<PermissionGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPermissionChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only the positions, which is why hasStableIds reports false: an id does not
        // follow its item when the list changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PermissionChild permissionChild = getPermissionChild(groupPosition, childPosition);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Each call inflates a new row with no parent and overwrites the passed convertView, then
         // fills it with the child's label.
         convertView = inflater.inflate(R.layout.item_expandable_child, null);

        AppCompatTextView textView = convertView.findViewById(R.id.tvListChild);
        textView.setText(permissionChild.getLabel());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty child list gives a header with no rows under it; a null one throws.
        return groups.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getPermissionGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        PermissionGroup permissionGroup = getPermissionGroup(groupPosition);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same pattern as child rows: a fresh header view each call, showing the group name.
        convertView = inflater.inflate(R.layout.item_expandable_header, null);

        AppCompatTextView textView = convertView.findViewById(R.id.tvListHeader);
        textView.setText(permissionGroup.getGroupName());

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }


    public PermissionGroup getPermissionGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    public PermissionChild getPermissionChild(int groupPosition, int childPosition)
    {
        return groups.get(groupPosition).getChildList().get(childPosition);
    }

}
