package com.cysabex.jhgys.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;
import com.cysabex.jhgys.R;

import java.util.List;

/**
 * 已报名分包列表: the package name and a 包描述 button reported through OnPlayClickListener.
 */
public class ybmfbAdapter extends BaseAdapter {
    private Context mContext;
    private List<YbmfbResponse> mList;
    private OnPlayClickListener mListener;

    public interface OnPlayClickListener {
        void onItemClick(int position);
    }

    public ybmfbAdapter(Context context, List<YbmfbResponse> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.mListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ybmfb_item, parent, false);
            holder = new ViewHolder();
            holder.tvFbmc = (TextView) convertView.findViewById(R.id.tv_fbmc);
            holder.btnBms = (Button) convertView.findViewById(R.id.btn_bms);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFbmc.setText(mList.get(position).getFbmc());
        holder.btnBms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvFbmc;
        Button btnBms;
    }
}
