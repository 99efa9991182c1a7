/*
 * Feather dialog's delete button: it cancels the preview, resets the traced outline in the crop
 * view and hides the option layout, so tracing starts over.
 */
package com.welbeto.activity;

import android.view.View;

import com.traditionaldress.photosuit.R;

class DeleteClickListener implements View.OnClickListener {
    final FeatureCutActivity activity;

    DeleteClickListener(FeatureCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.featherDialog.cancel();
        activity.cropView.reset();
        activity.findViewById(R.id.optionLyt).setVisibility(View.GONE);
    }
}
