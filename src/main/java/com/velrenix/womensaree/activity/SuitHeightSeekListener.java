/*
 * Turns seek bar moves into suit heights. The distance from the bar's maximum is halved, rounded
 * down, multiplied by 10 and passed to suitView, whether the change came from touch or code.
 */
package com.velrenix.womensaree.activity;

import android.widget.SeekBar;

import com.widgets.VerticalSeekBar;

/**
 * Maps the seek bar position to the suit height.
 */
class SuitHeightSeekListener implements SeekBar.OnSeekBarChangeListener {

    final EditorActivity editor;

    final VerticalSeekBar seekBar;

    SuitHeightSeekListener(EditorActivity activity, VerticalSeekBar seekBar) {
        this.editor = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean touch) {
        int opposite = (this.seekBar.getMax() - progress);
        // Example: with max 200, a progress of 100 gives 100, then 10 * 50 = 500. A progress of
        // 199 or 200 leaves 1 or 0, and the height stays unchanged.
        if (opposite > 1) {
            opposite = 10 * (opposite / 2);
            this.editor.suitView.setSuitHeight(opposite);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
