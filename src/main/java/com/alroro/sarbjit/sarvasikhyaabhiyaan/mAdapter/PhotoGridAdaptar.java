package com.alroro.sarbjit.sarvasikhyaabhiyaan.mAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the captured photos in a GridView, one ImageView per bitmap. Keeps the caller's list, so
 * changes to it show after notifyDataSetChanged.
 */
public class PhotoGridAdaptar extends BaseAdapter {

    private Context context;
    private ArrayList<Bitmap> bitmaps;

    public PhotoGridAdaptar(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            int size = (int) (150 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // A failed decode leaves a null entry, which shows as an empty cell.
        imageView.setImageBitmap(bitmaps.get(position));
        return imageView;
    }
}
