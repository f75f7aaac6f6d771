/*
 * A TextView that shows its text in the GothicA1 Regular font from assets, the same face CustEdtVw
 * uses for input fields.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TxtVwRegular extends TextView {
    public TxtVwRegular(Context context) {
        super(context);

        // The font is loaded per instance, so each view reads the asset file when it is created.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-Regular.ttf");
        setTypeface(font);
    }

    public TxtVwRegular(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setTypeface runs after super, replacing any typeface set from layout XML attributes.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-Regular.ttf");
        setTypeface(font);
    }

    public TxtVwRegular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-Regular.ttf");
        setTypeface(font);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
