package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Five-star bar whose rating is set as a star count (order details).
 */
public class RatingBar extends SimpleRatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
