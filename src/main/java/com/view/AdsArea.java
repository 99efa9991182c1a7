/*
 * Inflates the adsareaview layout into this RelativeLayout, keeps it invisible, and starts a
 * promo-item load through ViewUtils with a PromoListCallback holding this view and the inflated
 * child. All three constructors funnel into init, and getSourceName turns the type code into a
 * source label.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.suit.ViewUtils;

import com.traditionaldress.photosuit.R;

public class AdsArea extends RelativeLayout {
    /**
     * Source code from the type attribute; getSourceName names only 0 and 1.
     */
    int type = 0;

    public AdsArea(Context context) {
        super(context);
        // Passing null skips attribute reading, so type keeps its default 0.
        init(null);
    }

    private void init(AttributeSet set) {
        if (set != null) {
            TypedArray ta = getContext().obtainStyledAttributes(set, R.styleable.AdsArea, 0, 0);
            // When the attribute is unset, type stays 0, the main-activity source.
            this.type = ta.getInt(R.styleable.AdsArea_type, 0);
            ta.recycle();
        }
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adsareaview, this, true);
        // Stays hidden until the promo items have been loaded
        view.setVisibility(View.INVISIBLE);
        ViewUtils.loadPromoItems(getContext(), new PromoListCallback(this,view));
    }

    public AdsArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdsArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public String getSourceName(int type) {
        // Returned as is for any type other than 0 or 1, e.g. type 2 gives unknown.
        String sourceName = "unknown";
        switch (type) {
            case 0:
                sourceName = "form main activity";
                break;
            case 1:
                sourceName = "from_share_activity";
                break;
        }
        return sourceName;
    }
}
