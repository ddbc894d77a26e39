/*
 * Covers the permission manager. The More screen's tile opens ListAppActivity with
 * PERMISSION_REQ_CODE, and a row's button opens PermissionListActivity for that package. That
 * screen groups requested permissions by permission group, puts ungrouped ones under "Other
 * Permissions", and its apply button leads, through a dialog, to the system app details screen.
 * Further tests show an unknown package's empty message and call sortGroups directly.
 */
package com.valnonix.appandsystemupdate;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.activity.ListAppActivity;
import com.valnonix.appandsystemupdate.activity.MainActivity;
import com.valnonix.appandsystemupdate.activity.MoreFeatursActivity;
import com.valnonix.appandsystemupdate.activity.PermissionListActivity;
import com.valnonix.appandsystemupdate.datalayers.model.PermissionChild;
import com.valnonix.appandsystemupdate.datalayers.model.PermissionGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends AppTestBase {

    /**
     * Registers "android.permission.<name>" with a label built from the name, so "READ_CONTACTS"
     * is labelled "read contacts". A group label is the text after the last dot, so
     * "android.permission-group.CAMERA" becomes "CAMERA". A null group leaves the permission
     * ungrouped.
     */
    private void definePermission(String name, String group, int protection) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PermissionInfo info = new PermissionInfo();
        info.name = "android.permission." + name;
        info.group = group;
        info.protectionLevel = protection;
        info.nonLocalizedLabel = name.toLowerCase().replace('_', ' ');
        info.nonLocalizedDescription = "about " + name;
        pm.addPermissionInfo(info);
        if (group != null) {
            PermissionGroupInfo groupInfo = new PermissionGroupInfo();
            groupInfo.name = group;
            groupInfo.nonLocalizedLabel = group.substring(group.lastIndexOf('.') + 1);
            pm.addPermissionGroupInfo(groupInfo);
        }
    }

    @Test
    public void permissionManagerListsGroupsGrantedFirstAndOpensSettings() throws Exception {
        MoreFeatursActivity more = start(MoreFeatursActivity.class, new Intent());
        HomeTest.click(more, R.id.llPermissionManager);
        Intent listIntent = next(more);
        // The started intent is kept and used later to start the list directly, since Robolectric
        // does not launch started activities itself.
        assertEquals(MainActivity.PERMISSION_REQ_CODE, listIntent.getIntExtra("REQ_CODE", 0));

        definePermission("READ_CONTACTS", "android.permission-group.CONTACTS", PermissionInfo.PROTECTION_DANGEROUS);
        // CAMERA has an extra flag bit on top of the dangerous level.
        definePermission("CAMERA", "android.permission-group.CAMERA", PermissionInfo.PROTECTION_DANGEROUS | PermissionInfo.PROTECTION_FLAG_INSTANT);
        definePermission("INTERNET", null, PermissionInfo.PROTECTION_NORMAL);
        // The trailing 1 is the install and update time, and the package is launchable.
        PackageInfo info = install("com.example.cam", "Cam", "1.0", false, true, 1,
                "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.INTERNET");
        // Index 1 is CAMERA, so only that permission is marked granted; the package is then
        // installed again with this change.
        info.requestedPermissionsFlags[1] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        shadowOf(app.getPackageManager()).installPackage(info);

        ListAppActivity list = start(ListAppActivity.class, listIntent);
        // The app list loads off the main thread, so the test waits until the adapter is set.
        idleUntil(() -> list.appAdapter != null);
        RecyclerView rows = list.findViewById(R.id.rvApplist);
        int position = 0;
        // Other installed packages may be listed, so the row is found by the label "Cam".
        while (!"Cam".equals(((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAppName)).getText().toString())) {
            position++;
        }
        clickInRow(rows, position, R.id.tvUpdatebutton);
        Intent permissionsIntent = next(list);
        assertEquals("com.example.cam", permissionsIntent.getStringExtra("PACKAGE_NAME"));

        PermissionListActivity screen = start(PermissionListActivity.class, permissionsIntent);
        List<String> groups = new ArrayList<>();
        android.widget.ExpandableListAdapter adapter = ((android.widget.ExpandableListView) screen.findViewById(R.id.elvPermissions)).getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groups.add(((PermissionGroup) adapter.getGroup(i)).getGroupName());
        }
        // CAMERA is granted and comes first, CONTACTS follows, and INTERNET, which has no group,
        // ends up under "Other Permissions" last.
        assertEquals(Arrays.asList("CAMERA", "CONTACTS", "Other Permissions"), groups);

        HomeTest.click(screen, R.id.btnApplyChanges);
        // Confirming the dialog starts the settings intent checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Intent settings = next(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Settings opens the package through a "package:" URI.
        assertEquals(Uri.parse("package:com.example.cam"), settings.getData());
    }

    @Test
    public void unknownPackageShowsTheEmptyMessage() {
        // No package has this name, so the empty message shows and the apply button is hidden.
        PermissionListActivity screen = start(PermissionListActivity.class, new Intent().putExtra("PACKAGE_NAME", "com.example.none"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoAppsFound).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnApplyChanges).getVisibility());
    }

    /**
     * Adds one child per risk value, each named after the group, so group("highPair", false, 3, 2)
     * has two children with risks 3 and 2.
     */
    private static PermissionGroup group(String name, boolean allowed, int... risks) {
        List<PermissionChild> children = new ArrayList<>();
        for (int risk : risks) {
            children.add(new PermissionChild(name, name, "", risk));
        }
        return new PermissionGroup(name, name, allowed, 0, 0, children);
    }

    @Test
    public void groupsSortByTopRiskThenTotalRiskWithAllowedFirstAndOthersLast() {
        // The screen is started only so sortGroups can be called; the unknown package gives it no
        // list of its own.
        PermissionListActivity screen = start(PermissionListActivity.class, new Intent().putExtra("PACKAGE_NAME", "com.example.none"));
        List<PermissionGroup> groups = new ArrayList<>(Arrays.asList(
                group("low", false, 1), group("highSingle", false, 3), group("highPair", false, 3, 2), group("allowedLow", true, 1)));
        List<PermissionChild> others = new ArrayList<>(Arrays.asList(new PermissionChild("X", "x", "", 0)));
        List<String> order = new ArrayList<>();
        for (PermissionGroup group : screen.sortGroups(groups, others)) {
            order.add(group.getGroupName());
        }
        // allowedLow is allowed, so it leads despite risk 1. highPair and highSingle tie on top
        // risk 3, and highPair's total 3 + 2 = 5 beats 3. low comes next, and the ungrouped
        // children become a trailing "Other Permissions" group.
        assertEquals(Arrays.asList("allowedLow", "highPair", "highSingle", "low", "Other Permissions"), order);
        // The input list is reordered in place: index 1 now holds highPair, whose risk value is
        // the sum 5.
        assertEquals(5, groups.get(1).getRiskValue());
    }
}
