/*
 * Finds empty directories under external storage, lists them with check boxes and deletes the
 * selected ones. onCreate checks permissions, walks the storage tree with findEmptyFolders, turns
 * each collected path into a NamedFlag in folders and builds the list. folders holds the displayed
 * entries, selectedFolders the entries marked for deletion and checkedPositions the checked
 * indexes. The per-row callback, the select-all box and the clean button all edit these together
 * and call updateSelectAllState to keep the box in step. Cleaning deletes each selected folder,
 * asks the media scanner to rescan its path, drops it from the list and shows a dialog with the
 * count; the dialog's OK button finishes the activity.
 */
package com.valnonix.appandsystemupdate.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.adapter.FolderListAdapter;
import com.valnonix.appandsystemupdate.callbacks.CompletionListener;
import com.valnonix.appandsystemupdate.model.NamedFlag;
import com.valnonix.appandsystemupdate.utill.AdsManager;
import com.valnonix.appandsystemupdate.utill.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllFoldersActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CompletionListener {

    @BindView(R.id.rvAllFolders)
    RecyclerView rvAllFolders;
    @BindView(R.id.content_all_folders_ativity)
    RelativeLayout contentAllFoldersAtivity;


    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivCheck)
    CheckBox ivCheck;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvNoFoldersFound)
    AppCompatTextView tvNoFoldersFound;
    @BindView(R.id.llcleanbutton)
    LinearLayout llcleanbutton;
    @BindView(R.id.tvclear)
    AppCompatTextView tvclear;

    FolderListAdapter folderAdapter;

    ArrayList<NamedFlag> folders = new ArrayList<>();
    ArrayList<NamedFlag> selectedFolders = new ArrayList<>();

    /**
     * Keys are row indexes into folders; an entry is removed when its row is unchecked.
     */
    private Map<Integer, Boolean> checkedPositions = new HashMap<>();

    File selectedFile;
    /**
     * When true, the next uncheck of the select-all box skips clearing the rows and only resets
     * this flag.
     */
    boolean suppressCheck;

    private ArrayList<String> emptyFolderPaths = new ArrayList<>();
    /**
     * Mirrors emptyFolderPaths.size() after each addition.
     */
    int emptyFolderCount = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_folders_ativity;
    }

    @Override
    protected CompletionListener getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String path = Environment.getExternalStorageDirectory().toString();
        ivCheck.setOnCheckedChangeListener(this);
        animateTextColor(tvclear);
        selectedFile = new File(path);
        AdsManager.initInterstitial(this);

        // Scanning needs storage access; without it the activity shows a message and finishes.
        if (PermissionUtils.checkPermissions(this, requiredPermissions)) {
            findEmptyFolders(selectedFile);
        } else {
            showMessage("Permission Denied", true);
            finish();
        }

        loadFolders();
        // setupRecyclerView clears this again, and switching the select-all box on below refills
        // it.
        selectedFolders.addAll(folders);

        setupRecyclerView();
        // The listener is attached, so if this switches the box on, onCheckedChanged selects every
        // folder.
        ivCheck.setChecked(true);
        updateSelectAllState();
    }


    // Recursively collects the paths of directories that contain no entries.
    public void findEmptyFolders(File folder) {

        // A null listing, as for an unreadable directory, ends this branch. A directory with no
        // entries is recorded and not descended into, and any other directory is searched. For
        // example, if /a/b is empty, /a/b is recorded but /a is not, because /a still holds b.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length == 0) {
                    emptyFolderPaths.add(file.getAbsolutePath());
                    emptyFolderCount = emptyFolderPaths.size();
                } else {
                    findEmptyFolders(file);
                }
            }
        }

    }

    private void setupRecyclerView() {
        selectedFolders.clear();
        // The row callback keeps checkedPositions and selectedFolders in step with each row's box,
        // then refreshes the select-all box.
        folderAdapter = new FolderListAdapter(folders, this) {
            @Override
            public void onFolderChecked(int pos, boolean checked, NamedFlag item) {
                if (checked) {
                    checkedPositions.put(pos, true);
                    selectedFolders.add(item);
                } else {
                    checkedPositions.remove(pos);
                    selectedFolders.remove(item);
                }
                updateSelectAllState();
            }
        };

        llcleanbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken before deleting, so the dialog reports how many folders were selected.
                String deletedCount = String.valueOf(selectedFolders.size());
                if (selectedFolders.size() != 0) {
                    for (NamedFlag file : selectedFolders) {
                        selectedFile = new File(file.getName());
                        deleteFolder(selectedFile);
                        Uri uri = Uri.fromFile(selectedFile);
                        // Tells the media scanner to rescan the removed path so the media store
                        // updates its entry.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getApplication().sendBroadcast(mediaScanIntent);
                        // indexOf finds the first equal entry; removing that index keeps folders
                        // matching what the adapter shows.
                        int index = folders.indexOf(file);
                        folders.remove(index);
                        folderAdapter.notifyDataSetChanged();
                    }
                    if (selectedFolders.size() > 0) {
                        selectedFolders.clear();
                    }
                }
                showEmptyDialog(deletedCount);
                updateSelectAllState();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvAllFolders.setLayoutManager(manager);
        rvAllFolders.setHasFixedSize(true);
        rvAllFolders.setAdapter(folderAdapter);
        if (folders.size() <= 0) {
            tvNoFoldersFound.setVisibility(View.VISIBLE);
        } else {
            tvNoFoldersFound.setVisibility(View.GONE);
        }
    }

    private void updateSelectAllState() {
        // Detached while the box is set, so this programmatic change does not run onCheckedChanged
        // and reselect or clear every row.
        ivCheck.setOnCheckedChangeListener(null);
        // The box is checked only when every listed folder is selected and at least one exists;
        // with no folders, the box and the clean button are hidden.
        if (selectedFolders.size() == folders.size() && folders.size() != 0) {
            ivCheck.setChecked(true);
        } else {
            ivCheck.setChecked(false);
        }
        if (folders.size() == 0) {
            ivCheck.setVisibility(View.GONE);
            tvNoFoldersFound.setVisibility(View.VISIBLE);
            llcleanbutton.setVisibility(View.GONE);
        } else {
            tvNoFoldersFound.setVisibility(View.GONE);
        }
        ivCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Only directories reach File.delete, which removes a directory only when it is empty.
     */
    private void deleteFolder(File folder) {
        if (folder.isDirectory()) {
            folder.delete();
        }
    }

    private void loadFolders() {
        // Each path becomes a NamedFlag with its flag set to true, kept in scan order.
        for (int i = 0; i < emptyFolderPaths.size(); i++) {
            folders.add(new NamedFlag(emptyFolderPaths.get(i), true));
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial before the default back handling closes the activity.
        AdsManager.showInterstitial(this);
        super.onBackPressed();
    }

    private void animateTextColor(TextView textView) {
        // ArgbEvaluator blends each color channel separately, whereas plain int interpolation of
        // the packed colors would pass through unrelated hues. The text fades from white to
        // transparent over 1000 ms and back, repeating forever.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(textView, "textColor", getResources().getColor(R.color.white), Color.TRANSPARENT);
        colorAnim.setDuration(1000);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.start();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking the box rebuilds the selection from scratch: every folder is enabled, its index
        // recorded and the folder added once to selectedFolders.
        if (isChecked) {
            suppressCheck = false;
            selectedFolders.clear();
            checkedPositions.clear();
            for (NamedFlag folder : folders) {
                int pos = folders.indexOf(folder);
                folders.get(pos).setEnabled(true);
                checkedPositions.put(pos, true);
                selectedFolders.add(folder);
                folderAdapter.notifyDataSetChanged();
            }
        } else {
            // Unchecking clears every row unless suppressCheck asks to skip one uncheck, in which
            // case only the flag is reset.
            if (!suppressCheck) {
                for (NamedFlag folder : folders) {
                    int pos = folders.indexOf(folder);
                    folders.get(pos).setEnabled(false);
                    checkedPositions.remove(pos);
                    selectedFolders.remove(folder);
                    folderAdapter.notifyDataSetChanged();
                }
            } else {
                suppressCheck = false;
            }
        }

    }

    public void showEmptyDialog(String deletedCount) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.emptyfolder_dialog);

        // Copies the current window attributes so that only width, height and background change;
        // the dialog spans the screen width over a transparent backdrop.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView noofEmptyFolderdeleted = dialog.findViewById(R.id.tvnoofemptyfolder);
        TextView ok = dialog.findViewById(R.id.tvOk);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animation.reset();
        noofEmptyFolderdeleted.startAnimation(animation);
        noofEmptyFolderdeleted.setText(deletedCount);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK closes the dialog, shows the interstitial and ends the activity.
                dialog.dismiss();
                AdsManager.showInterstitial(AllFoldersActivity.this);
                finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onCompleted() {
        // Repeats the interstitial setup that onCreate performs.
        AdsManager.initInterstitial(this);
    }
}
