/*
 * Click handler that calls reset() on the editor's suitView, so suitView must be non-null whenever
 * the button can be tapped.
 */
package com.velrenix.womensaree.activity;

import android.view.View;

/**
 * Control action. Resets the suit view.
 */
class ResetClickListener implements View.OnClickListener {

    final EditorActivity editor;

    ResetClickListener(EditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onClick(View v) {
        editor.suitView.reset();
    }
}
