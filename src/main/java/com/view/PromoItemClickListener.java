/*
 * Handles a click on a promoted item by appending a referrer to the clicked item's URL and passing
 * the result to MarketLauncherTask.
 */
package com.view;

import android.view.View;
import android.widget.AdapterView;

import app.suit.MarketLauncherTask;
import app.suit.ViewUtils;

import com.traditionaldress.photosuit.R;

import java.util.List;

class PromoItemClickListener implements AdapterView.OnItemClickListener {
    final PromoListCallback owner;
    final List<ViewUtils.Item> items;

    PromoItemClickListener(PromoListCallback owner, List<ViewUtils.Item> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String src = owner.promoArea.getContext().getString(R.string.app_name) + owner.promoArea.getSourceName(owner.promoArea.type);
        // Joined with '&', so each item URL must already hold a query; the encoded = and & keep
        // all utm pairs inside the one referrer value.
        String uri = items.get(i).url + "&referrer=utm_source%3D" + src + "%26utm_medium%3Dicon%26utm_content%3D" + src;
        new MarketLauncherTask(owner.promoArea.getContext()).execute(uri);
    }
}
