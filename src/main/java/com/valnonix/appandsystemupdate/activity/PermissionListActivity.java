/*
 * Shows the permissions that one app requests, grouped and ordered by risk, and sends the user to
 * that app's system settings to change them. onCreate reads PACKAGE_NAME and APP_NAME from the
 * intent, and loadPermissions builds the list through buildPermissionGroups and hands it to an
 * expandable list. The visibility switch that follows shows either that list with its apply button
 * or an empty message. buildPermissionGroups keeps dangerous permissions in known groups that have
 * a risk level in Constants' map, and collects platform permissions missing from that map into a
 * trailing Other Permissions group; sortGroups then ranks the groups. The apply button opens a
 * dialog whose OK button opens the settings screen.
 */
package com.valnonix.appandsystemupdate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.adapter.PermissionListAdapter;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.datalayers.model.PermissionChild;
import com.valnonix.appandsystemupdate.datalayers.model.PermissionGroup;
import com.valnonix.appandsystemupdate.utill.Constants;
import com.valnonix.appandsystemupdate.utill.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PermissionListActivity extends BaseActivity implements CompletionListener {

    private PermissionListAdapter permissionAdapter;

    /**
     * Replaced as a whole by loadPermissions; the adapter receives the new list.
     */
    List<PermissionGroup> permissionGroups = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.btnApplyChanges)
    AppCompatTextView btnApplyChanges;
    @BindView(R.id.elvPermissions)
    ExpandableListView elvPermissions;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvNoAppsFound)
    AppCompatTextView tvNoAppsFound;

    /**
     * Package whose permissions are listed; read from PACKAGE_NAME and reused by the dialog and by
     * openAppSettings.
     */
    private String packageName;
    private String appName;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_permission_list;

    }

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getIntent().getStringExtra("PACKAGE_NAME");
        appName = getIntent().getStringExtra("APP_NAME");
        tvTitle.setText(appName);
        // loadPermissions runs synchronously, so the size check below sees the finished list; zero
        // groups shows tvNoAppsFound and hides the list and the apply button.
        loadPermissions();
        if (permissionGroups.size() > 0) {
            tvNoAppsFound.setVisibility(View.GONE);
            elvPermissions.setVisibility(View.VISIBLE);
            btnApplyChanges.setVisibility(View.VISIBLE);
        } else {
            tvNoAppsFound.setVisibility(View.VISIBLE);
            elvPermissions.setVisibility(View.GONE);
            btnApplyChanges.setVisibility(View.GONE);
        }

    }

    private void loadPermissions() {
        permissionGroups = buildPermissionGroups(getPackageManager(), packageName);

        permissionAdapter = new PermissionListAdapter(this, permissionGroups);
        elvPermissions.setAdapter(permissionAdapter);


        // keep only one group expanded at a time
        elvPermissions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the last expanded group; -1 means none has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the same group skips the collapse, so it stays open.
                if (groupPosition != previousGroup)
                    elvPermissions.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });


        elvPermissions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning false leaves child clicks unconsumed, so the list's default handling
                // applies.
                return false;
            }
        });
    }


    /**
     * Returns an empty list when the package is not installed or reports no info. Each requested
     * permission is looked up through PermissionInfo, and a failed lookup skips that permission.
     * Dangerous, grouped permissions are placed into a PermissionGroup found by case-insensitive
     * group name, or into a new one, and each group's children are kept sorted by risk level,
     * highest first.
     */
    public List<PermissionGroup> buildPermissionGroups(PackageManager pm, String packageName) {
        List<PermissionGroup> groups = new ArrayList<>();
        List<PermissionChild> otherPermList = new ArrayList<>();

        PackageInfo packageInfo;

        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            if (packageInfo == null) {
                return groups;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return groups;
        }

        // Declared outside the loop and only assigned on Jelly Bean or later, so it carries over
        // between permissions; a new group takes whatever value it holds when that group is
        // created, and later members of the group do not change it.
        boolean isGranted = false;

        String[] requestedPermissions = packageInfo.requestedPermissions;


        if (requestedPermissions != null) {
            for (int i = 0; i < requestedPermissions.length; i++) {
                String permission = requestedPermissions[i];
                String permissionDesc;
                String permissionLabel;
                String permissionGroup;
                String permissionShortName;


                try {
                    PermissionInfo permInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);

                    if (permInfo == null) {
                        continue;
                    }
                    // platform permissions without a known risk level go to "Other Permissions"
                    if (permInfo.name.startsWith("android.permission.")) {
                        // The short name is the text after the last dot, so
                        // android.permission.CAMERA gives CAMERA, the key form used in Constants'
                        // risk map.
                        String rawName = permInfo.name.substring(permInfo.name.lastIndexOf(".") + 1);

                        if (!Constants.getPermissionMap().containsKey(rawName)) {
                            String categoryName = NetworkUtils.formatLabel(permInfo.loadLabel(pm).toString());
                            String permDesc = permInfo.loadDescription(pm).toString();

                            otherPermList.add(new PermissionChild(rawName, categoryName, permDesc, 0));
                        }
                    }

                    // Masking with PROTECTION_MASK_BASE drops the flag bits so only the base level
                    // is compared. Permissions that are not dangerous or have no group stay out of
                    // the ranked groups, though they may already be in otherPermList.
                    if (permInfo.group == null || (permInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) != PermissionInfo.PROTECTION_DANGEROUS) {
                        continue;
                    }
                    permissionGroup = permInfo.group;
                    permissionShortName = permInfo.name.substring(permInfo.name.lastIndexOf(".") + 1);
                    permissionLabel = NetworkUtils.formatLabel(permInfo.loadLabel(pm).toString());
                    permissionDesc = permInfo.loadDescription(pm).toString();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // requestedPermissionsFlags runs parallel to requestedPermissions, so
                        // index i holds this permission's grant bit; the field exists only from
                        // Jelly Bean on.
                        isGranted = ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0);
                    }
                } catch (Exception ignored) {
                    continue;
                }

                // Both the group and the short name must be recognised; a dangerous permission
                // that fails either test is dropped entirely.
                if (NetworkUtils.isKnownGroup(permissionGroup) && Constants.getPermissionMap().containsKey(permissionShortName)) {
                    int riskLevel = Constants.getPermissionMap().get(permissionShortName);


                    PermissionChild permissionChild = new PermissionChild(permissionShortName, permissionLabel, permissionDesc, riskLevel);
                    int size = groups.size();

                    int index = -1;
                    int j = 0;
                    // Linear search for an existing group with the same name, ignoring case; index
                    // stays -1 when none matches.
                    while (true) {
                        if (j < size) {
                            if (groups.get(j).getGroup().equalsIgnoreCase(permissionGroup)) {
                                index = j;
                                break;
                            } else {
                                j++;
                            }
                        } else {
                            break;
                        }
                    }

                    if (index == -1) {

                        List<PermissionChild> children = new ArrayList<>();

                        children.add(permissionChild);

                        Collections.sort(children, new Comparator<PermissionChild>() {

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public int compare(PermissionChild lhs, PermissionChild rhs) {
                                return compareByRisk(lhs, rhs);
                            }

                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public int compareByRisk(PermissionChild lhs, PermissionChild rhs) {
                                return Integer.compare(rhs.getRiskLevel(), lhs.getRiskLevel());
                            }
                        });


                        try {
                            // The group label comes from the system; if PackageManager does not
                            // know the group, neither the group nor this permission is added.
                            PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(permissionGroup, 0);
                            String groupName = groupInfo.loadLabel(pm).toString();
                            // New groups start with the current isGranted as their allowed flag
                            // and zero risk values, which sortGroups fills in later.
                            groups.add(new PermissionGroup(permissionGroup, groupName, isGranted, 0, 0, children));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                    } else {

                        // Appends to the group's own list and re-sorts it, so the first child
                        // always has the highest risk level.
                        List<PermissionChild> children = groups.get(index).getChildList();
                        children.add(permissionChild);

                        Collections.sort(children, new Comparator<PermissionChild>() {

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public int compare(PermissionChild lhs, PermissionChild rhs) {
                                return compareByRisk(lhs, rhs);
                            }

                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public int compareByRisk(PermissionChild lhs, PermissionChild rhs) {
                                return Integer.compare(rhs.getRiskLevel(), lhs.getRiskLevel());
                            }
                        });
                    }
                }
            }
        }

        groups = sortGroups(groups, otherPermList);
        return groups;
    }


    /**
     * Sets risk values on the groups, reorders them in place and returns the same list with the
     * Other group appended.
     */
    public List<PermissionGroup> sortGroups(List<PermissionGroup> groups, List<PermissionChild> otherPermList) {

        // riskValue is the sum of the children's risk levels; for example, children at 3 and 1
        // give a value of 4.
        for (int j = 0; j < groups.size(); j++) {
            int riskTotal = 0;

            for (PermissionChild permissionChild : groups.get(j).getChildList()) {
                riskTotal += permissionChild.getRiskLevel();
            }
            groups.get(j).setRiskValue(riskTotal);
        }

        // riskLevel is the first child's level, which is the highest because children are sorted
        // in descending order; a group whose children are 3 and 1 gets level 3.
        for (int j = 0; j < groups.size(); j++) {
            if (groups.get(j).getChildList().size() > 0) {
                groups.get(j).setRiskLevel(groups.get(j).getChildList().get(0).getRiskLevel());
            }
        }


        // Orders by riskLevel, highest first, and breaks ties by riskValue: of two groups at level
        // 3 with values 5 and 4, the one with 5 comes first.
        Collections.sort(groups, new Comparator<PermissionGroup>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int compare(PermissionGroup lhs, PermissionGroup rhs) {
                return compareByRisk(lhs, rhs);
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int compareByRisk(PermissionGroup lhs, PermissionGroup rhs) {
                if (rhs.getRiskLevel() == lhs.getRiskLevel()) {
                    return Integer.compare(rhs.getRiskValue(), lhs.getRiskValue());
                }

                return Integer.compare(rhs.getRiskLevel(), lhs.getRiskLevel());
            }
        });

        // Collections.sort is stable, so this second pass puts allowed groups ahead of the rest
        // while keeping the risk order within each part.
        Collections.sort(groups, new Comparator<PermissionGroup>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int compare(PermissionGroup lhs, PermissionGroup rhs) {
                return compareByAllowed(lhs, rhs);
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int compareByAllowed(PermissionGroup lhs, PermissionGroup rhs) {
                return Boolean.compare(rhs.isAllowed(), lhs.isAllowed());
            }
        });


        if (otherPermList.size() > 0) {
            // Added after both sorts so Other Permissions always comes last, with allowed false
            // and zero risk; it appears only when it has entries.
            groups.add(new PermissionGroup("android.permission.OTHER", "Other Permissions", false, 0, 0, otherPermList));
        }
        return groups;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCompleted() {
    }

    @OnClick({R.id.btnApplyChanges, R.id.iBtnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnApplyChanges:
                showDetailsDialog(appName, packageName);
                break;
            case R.id.iBtnBack:
                finish();
                break;

        }
    }


    /**
     * Any failure while building the dialog is caught and printed, and then no dialog is shown.
     */
    public void showDetailsDialog(final String title, final String packageName) {


        try {

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_permission_details);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvOk = dialog.findViewById(R.id.tvOk);
            TextView tvInfo = dialog.findViewById(R.id.tvAppName);
            ImageView ivIcon = dialog.findViewById(R.id.ivAppIcon);
            tvInfo.setText(title);
            // getAppIcon falls back to this app's launcher icon when the package cannot be found.
            Drawable appIcon = getAppIcon(packageName);
            if (appIcon != null) {
                ivIcon.setImageDrawable(appIcon);
            }

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // The dialog is dismissed before the settings screen opens for the listed
                    // package.
                    openAppSettings();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Uses the packageName field rather than the dialog's parameter; both hold the same value
        // when called from the apply button.
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);

        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack once
        // it is left and out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        startActivityForResult(intent, 1);
    }

    public Drawable getAppIcon(String packageName) {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // NameNotFoundException leaves applicationInfo null, which selects the fallback icon
            // below.
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationInfo != null ? packageManager.getApplicationIcon(applicationInfo) : context.getResources().getDrawable(R.mipmap.ic_launcher);
    }

}
