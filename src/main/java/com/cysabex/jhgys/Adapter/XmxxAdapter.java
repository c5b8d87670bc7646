/*
 * Shows label/value pairs in a RecyclerView, backed by the adapter's own list. setListAll replaces
 * that list as a whole and redraws; each row binds one CommenBean's keys and values into its two
 * text views.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysabex.jhgys.Model.base.bean.CommenBean;
import com.cysabex.jhgys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目基本信息: one label/value row per CommenBean.
 */
public class XmxxAdapter extends RecyclerView.Adapter<XmxxAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so the view shows no rows until setListAll is called.
     */
    private List<CommenBean> mList = new ArrayList<>();

    public XmxxAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears, then copies the items into the adapter's own list, so later edits to the caller's
     * list have no effect until the next call; a null list throws from addAll.
     */
    public void setListAll(List<CommenBean> list) {
        mList.clear();
        mList.addAll(list);
        // Redraws every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_xmxx_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommenBean bean = mList.get(position);
        holder.tvKey.setText(bean.getKeys());
        holder.tvValue.setText(bean.getValues());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey;
        TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
