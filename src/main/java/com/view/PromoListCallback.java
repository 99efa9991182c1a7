/*
 * Fills the promotion grid when ViewUtils delivers the item list: a non-empty list is shuffled,
 * shown through a PromotionAdapter and wired to a click listener, while an empty one only shows a
 * toast. Nothing happens once the area has no context.
 */
package com.view;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import app.suit.ViewUtils;

import com.velrenix.womensaree.PromotionAdapter;
import com.traditionaldress.photosuit.R;

import java.util.Collections;
import java.util.List;

class PromoListCallback implements ViewUtils.ItemsCallback {
    final AdsArea promoArea;
    final View container;

    PromoListCallback(AdsArea promoArea, View container) {
        this.promoArea = promoArea;
        this.container = container;
    }

    @Override
    public void onItemsLoaded(List<ViewUtils.Item> items) {
        if (promoArea.getContext() != null) {
            if (items.size() == 0) {
                Toast.makeText(promoArea.getContext(), "0", Toast.LENGTH_SHORT).show();
            } else {
                container.setVisibility(View.VISIBLE);
                // Shuffles the caller's list in place; the adapter and click listener share this
                // same list, so grid position i maps to the clicked item.
                Collections.shuffle(items);
                GridView gridView = (GridView) container.findViewById(R.id.promotional_gridview);
                gridView.setAdapter(new PromotionAdapter(promoArea.getContext(), items));
                gridView.setOnItemClickListener(new PromoItemClickListener(this, items));
            }
        }
    }
}
