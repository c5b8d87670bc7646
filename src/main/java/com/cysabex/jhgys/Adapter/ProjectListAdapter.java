/*
 * Draws a list of project items. Each row shows the name from getXmmc and the deadline text from
 * getBmjzsj, passed through DateUtil.getDates. A subclass only maps its item type to those two
 * strings; everything else about the rows happens here. Rows reuse recycled views through the
 * ViewHolder stored in their tag.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.date.DateUtil;

import java.util.List;

/**
 * A project list: one row per project with its name and sign-up deadline.
 */
abstract class ProjectListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mList;

    /**
     * Package-private, so only adapters in this package can build one; the list is kept by
     * reference, not copied.
     */
    ProjectListAdapter(Context context, List<T> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_xm_item, parent, false);
            holder = new ViewHolder();
            holder.tvXmmc = (TextView) convertView.findViewById(R.id.tv_xmmc);
            holder.tvBmjzsj = (TextView) convertView.findViewById(R.id.tv_bmjzsj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = mList.get(position);
        holder.tvXmmc.setText(getXmmc(item));
        // The label is added here, so getBmjzsj should return only the raw value, which
        // DateUtil.getDates formats.
        holder.tvBmjzsj.setText("报名截止时间：" + DateUtil.getDates(getBmjzsj(item)));
        return convertView;
    }

    /**
     * Supplies the text for a row's name view.
     */
    protected abstract String getXmmc(T item);

    protected abstract String getBmjzsj(T item);

    static class ViewHolder {
        TextView tvXmmc;
        TextView tvBmjzsj;
    }
}
