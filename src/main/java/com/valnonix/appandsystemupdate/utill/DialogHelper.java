/*
 * Builds and shows the app's small dialogs: an advertised-app prompt, a plain message with an OK
 * button, a rate prompt and an update check, and it opens store pages. Every dialog starts from
 * create, which inflates the layout with a transparent window background so the layout's own shape
 * shows. The update check reuses the message dialog: it shows the checking text first and keeps
 * the returned TextView, which the UpdateChecker callback later overwrites with the outcome.
 */
package com.valnonix.appandsystemupdate.utill;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.R;
import com.valnonix.appandsystemupdate.checker.UpdateChecker;
import com.valnonix.appandsystemupdate.datalayers.model.AdsOfThisCategory;

/**
 * The app's small dialogs.
 */
public class DialogHelper {

    private static Dialog create(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // getWindow can return null; the background is only changed when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /** Shows the advertised app; its button closes the dialog and runs the given listener. */
    public static void showNavigateToStoreDialog(Activity activity, AdsOfThisCategory ad, final View.OnClickListener listener) {
        final Dialog dialog = create(activity, R.layout.dialog_navigate_store);
        StorageUtils.loadImage((ImageView) dialog.findViewById(R.id.ivAppIcon), ad.getAppLogo(), ad.getAppName(),
                (TextView) dialog.findViewById(R.id.tvAppName), activity);
        // The dialog is dismissed before the listener runs, so it is gone even when the listener
        // starts another screen.
        dialog.findViewById(R.id.tvGo).setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClick(view);
        });
        dialog.show();
    }

    public static void showNoInternetDialog(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.no_internet));
    }

    private static TextView showMessageDialog(Activity activity, String message) {
        final Dialog dialog = create(activity, R.layout.dialog_connection);
        TextView messageView = dialog.findViewById(R.id.tvMessage);
        messageView.setText(message);
        dialog.findViewById(R.id.tvbtnOK).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
        // Returned so a caller can change the text while the dialog is still open.
        return messageView;
    }

    /** Rate now opens this app's store page; when finishOnClose is set, either answer also closes the screen. */
    public static void showRateAppDialog(final boolean finishOnClose, final Activity activity) {
        final Dialog dialog = create(activity, R.layout.dialog_rate);
        dialog.findViewById(R.id.tvRateNow).setOnClickListener(view -> {
            dialog.dismiss();
            openStorePage(activity, activity.getPackageName());
            // With finishOnClose false the dialog just closes and the screen stays.
            if (finishOnClose) activity.finish();
        });
        dialog.findViewById(R.id.tvLater).setOnClickListener(view -> {
            dialog.dismiss();
            if (finishOnClose) activity.finish();
        });
        dialog.show();
    }

    /** Checks this app's own store page and shows the result in the dialog. */
    public static void showUpdateCheckDialog(final Activity activity) {
        final TextView messageView = showMessageDialog(activity, activity.getString(R.string.checking));
        PackageInfo packageInfo;
        try {
            // When this package's own info cannot be found, null is handed to the checker.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        new UpdateChecker(activity).checkForUpdate(packageInfo, (info, latestVersion, result, isNewUpdateAvailable) -> {
            // An available update wins over the result string; otherwise NetworkError and
            // Unpublished get their own texts and any other result counts as up to date. Example:
            // isNewUpdateAvailable true with latestVersion 2.1 shows the update text followed by
            // 2.1.
            if (isNewUpdateAvailable) {
                messageView.setText(activity.getString(R.string.update_now) + latestVersion);
            } else if ("NetworkError".equals(result)) {
                messageView.setText(R.string.network_connection);
            } else if ("Unpublished".equals(result)) {
                messageView.setText(R.string.app_unpublished);
            } else {
                messageView.setText(R.string.app_upto_date);
            }
        });
    }

    /** The store app's page, or the web page where no store app is installed. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            // The market scheme needs an installed store app; with none, startActivity throws
            // ActivityNotFoundException and the web address from UpdateChecker.storePage is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UpdateChecker.storePage(packageName))));
        }
    }
}
