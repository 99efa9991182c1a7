/*
 * Runnable that puts the given VerticalSeekBar at progress 100 when run. SuitHeightSeekListener
 * maps that progress to a height that depends on the bar's max.
 */
package com.velrenix.womensaree.activity;

import com.widgets.VerticalSeekBar;

/**
 * Helper class. Reset SeekBar progress to default.
 */
class SeekBarResetRunnable implements Runnable {

    final EditorActivity editor;

    final VerticalSeekBar seekBar;

    SeekBarResetRunnable(EditorActivity activity, VerticalSeekBar seekBar) {
        this.editor = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.setProgress(100);
    }
}
