/*
 * Grid adapter over a list of promotion Items. Each cell view is inflated once and reused through
 * a ViewHolder stored as its tag. Every bind loads the item's previewUrl image through ViewUtils,
 * shows its thumbUrl as text and replays a shake animation.
 */
package com.velrenix.womensaree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.suit.ViewUtils;
import app.suit.ViewUtils.Item;

import com.traditionaldress.photosuit.R;

import java.util.List;
import java.util.Random;

public class PromotionAdapter extends BaseAdapter {
    private Context context;
    private Animation shakeAnimation;
    private List<Item> items;
    private Animation zoomIn500Animation;
    private Animation zoomIn100Animation;
    private Random random = new Random();

    @Override
    public long getItemId(int position) {
        // Ids are offset by the list size plus one: with 5 items, positions 0 to 4 give ids 6 to
        // 10.
        return position + items.size() + 1L;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public PromotionAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        zoomIn100Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin_100);
        zoomIn500Animation = AnimationUtils.loadAnimation(context, R.anim.zoomin_500);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public  Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // With a null parent, the cell root's layout_ attributes are not applied and the grid
            // supplies default layout parameters.
            contentView = inflater.inflate(R.layout.gridview_item_fromotion, null);
            holder = new ViewHolder();
            holder.text = (TextView) contentView.findViewById(R.id.text_view_prom);
            holder.image = (ImageView) contentView.findViewById(R.id.image_view);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // A fresh Animation for each bind means cells never share one instance; this local hides
        // the field loaded in the constructor.
        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);

        // A recycled view may still carry the previous cell's animation, so it is cleared before
        // the new one is set.
        contentView.clearAnimation();
        contentView.setAnimation(shakeAnimation);
        shakeAnimation.start();

         ViewUtils.loadImageInto(items.get(position).previewUrl, holder.image);

        // String concatenation shows a null thumbUrl as the text "null".
        holder.text.setText(""+((Item) items.get(position)).thumbUrl );

        return contentView;
    }

    static class ViewHolder {
        public ImageView image;
        public TextView text;

        ViewHolder() {
        }
    }
}
