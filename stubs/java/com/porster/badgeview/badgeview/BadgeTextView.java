package com.porster.badgeview.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for BadgeView's text view (com.porster.badgeview), which no registry serves: a text
 * view with a red dot at its top right corner while the badge is shown. (The app's copy of the
 * library's image view is com.evriza.platform.widget.badgeview.BadgeImageView.) Only the members
 * the app calls.
 */
public class BadgeTextView extends AppCompatTextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeShown;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
    }

    public BadgeTextView setBadgeShown(boolean shown) {
        badgeShown = shown;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeShown) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, badgePaint);
        }
    }
}
