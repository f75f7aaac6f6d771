/*
 * A TextView in the GothicA1 SemiBold weight, between TxtVwRegular and TxtVwBold; the font comes
 * from the assets folder and is set in every constructor.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TxtVwSemiBold extends TextView {

    public TxtVwSemiBold(Context context) {
        super(context);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-SemiBold.ttf");
        setTypeface(font);
    }

    public TxtVwSemiBold(Context context, @Nullable AttributeSet attrs) {
        // Inflation from layout XML uses this constructor; the font is applied after the
        // attributes are read, so it takes precedence over them.
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-SemiBold.ttf");
        setTypeface(font);
    }

    public TxtVwSemiBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-SemiBold.ttf");
        setTypeface(font);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
