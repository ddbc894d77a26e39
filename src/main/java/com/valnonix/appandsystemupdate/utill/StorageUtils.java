package com.valnonix.appandsystemupdate.utill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The stored ad server answer, ad logos, and deleting folders with their contents.
 */
public class StorageUtils {

    private static final String AD_DATA_FILE = "ad_data.json";

    /** The stored ad server answer, or "" when none is stored. */
    public static String readDataFile(android.content.Context context) {
        File file = new File(context.getFilesDir(), AD_DATA_FILE);
        if (!file.exists()) {
            return "";
        }
        try (Scanner scanner = new Scanner(new FileInputStream(file), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeDataFile(android.content.Context context, String json) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), AD_DATA_FILE))) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Shows the name at once and the logo once it is downloaded; a failed download keeps the view's image. */
    public static void loadImage(final ImageView imageView, final String url, String name, TextView nameView, final Activity activity) {
        nameView.setText(name);
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Deletes a file, or a folder after everything in it. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
