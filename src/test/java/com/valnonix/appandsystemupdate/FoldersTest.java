/*
 * Checks the empty-folder cleaner: it makes two empty folders, one nested, and a third holding a
 * file on external storage, then opens AllFoldersActivity. It unticks the select-all box, ticks
 * only the nested folder's row, cleans, and expects just that folder deleted and a dialog count of
 * 1.
 */
package com.valnonix.appandsystemupdate;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnonix.appandsystemupdate.activity.AllFoldersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoldersTest extends AppTestBase {

    @Test
    public void cleaningDeletesOnlyTheTickedEmptyFolder() throws Exception {
        grantStorage();
        File root = Environment.getExternalStorageDirectory();
        File first = new File(root, "first");
        File second = new File(root, "nested/second");
        File full = new File(root, "full");
        // "full" holds a file and "nested" holds "second", so only "first" and "nested/second" are
        // empty.
        assertTrue(first.mkdirs() && second.mkdirs() && full.mkdirs());
        assertTrue(new File(full, "file.txt").createNewFile());

        AllFoldersActivity screen = start(AllFoldersActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.rvAllFolders);
        // The two rows are the two empty folders.
        assertEquals(2, rows.getAdapter().getItemCount());

        ((CheckBox) screen.findViewById(R.id.ivCheck)).setChecked(false);
        // Idling lets the untick reach every row before one row is ticked.
        shadowOf(Looper.getMainLooper()).idle();
        // Row order is not fixed, so the row is found by its displayed absolute path; the loop
        // assumes that path is listed.
        int position = 0;
        while (!second.getAbsolutePath().equals(((TextView) rows.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.tvMainList)).getText().toString())) {
            position++;
        }
        clickInRow(rows, position, R.id.cbox);
        screen.findViewById(R.id.llcleanbutton).performClick();

        // Only the ticked folder goes; the unticked empty one and the full one stay.
        assertFalse(second.exists());
        assertTrue(first.exists() && full.exists());
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvnoofemptyfolder)).getText().toString());
    }
}
