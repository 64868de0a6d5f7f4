/*
 * Stops an edit box from offering copy, cut and paste by turning off long press, selection and the
 * selection menu together.
 */
package com.dratelor.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Edit box helpers.
 */
public class EditTextUtil {

    /**
     * Stops copying, cutting and pasting in the box (no selection menu, no long press).
     */
    public static void disableCopy(EditText editText) {
        // Without long clicks, the press that normally starts a selection does nothing.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the selection action mode, so no copy or paste menu
                // appears even if a selection starts.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
