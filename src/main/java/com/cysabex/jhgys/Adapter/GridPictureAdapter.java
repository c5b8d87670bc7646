/*
 * Shows the picked TImage pictures in a grid. Each cell decodes its picture's compressed file in
 * two passes: the first reads only the size, then a power-of-two sample is chosen so the picture
 * shrinks without either side dropping below THUMB_SIZE. Recycled cells are reused through the
 * ViewHolder stored in the view's tag.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysabex.jhgys.R;

import org.devio.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * 已选证件图片: each picture's compressed file, decoded at a reduced size.
 */
public class GridPictureAdapter extends BaseAdapter {
    /**
     * Target edge in pixels: the picture is halved again only while both halved sides would still
     * be at least this large.
     */
    private static final int THUMB_SIZE = 200;
    private Context mContext;
    /**
     * The caller's list, held by reference rather than copied, so the grid shows its changes once
     * the caller notifies the adapter.
     */
    private ArrayList<TImage> mList;

    public GridPictureAdapter(Context context, ArrayList<TImage> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_grid_picture, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = mList.get(position).getCompressPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 1000x800 picture goes from sample 1 to 2 (500x400), then to 4 (250x200), and
        // stops because 1000/8 = 125 is below 200, so it is decoded at 250x200.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        // This flag must be cleared before the second pass, or decodeFile would return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
