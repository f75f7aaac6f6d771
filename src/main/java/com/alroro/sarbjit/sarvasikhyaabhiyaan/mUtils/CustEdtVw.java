/*
 * An EditText that shows its text in the GothicA1 Regular font from the app's assets, whichever
 * constructor creates it.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustEdtVw extends EditText {

    public CustEdtVw(Context context) {
        super(context);

        // The font is loaded again for each instance, so every new field reads the asset file.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-Regular.ttf");
        setTypeface(font);
    }

    public CustEdtVw(Context context, AttributeSet attrs) {
        // Layout inflation uses this constructor, and the font is set after super, so it replaces
        // any typeface from XML attributes.
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-Regular.ttf");
        setTypeface(font);
    }

    public CustEdtVw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "GothicA1-Regular.ttf");
        setTypeface(font);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
