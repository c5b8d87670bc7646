/*
 * Lists a project's packages as rows. A row's checked state is kept in the static isSelected map,
 * keyed by row position, not in the items. A caller marks new rows with bindData after appending a
 * page, and reads the choices back through getIsSelected. getView redraws each recycled row from
 * that map and wires the row's button to the listener; the protected constructor lets a subclass
 * pass its own row layout.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysabex.jhgys.Model.base.resp.BmfbResponse;
import com.cysabex.jhgys.R;

import java.util.HashMap;
import java.util.List;

/**
 * 可报名分包列表: a check box per package (its state kept by position in getIsSelected()), the
 * package name and a 包描述 button reported through OnPlayClickListener. A row layout without the
 * check box shows the package name and button alone.
 */
public class ListPackageEnrollAdapter extends BaseAdapter {
    /**
     * Static, so this one map is shared by every instance of this class and its subclasses; a
     * position with no entry draws as unchecked.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private Context mContext;
    /**
     * Held by reference, not copied, so bindData relies on the caller having already appended the
     * new page to this same list.
     */
    private List<? extends BmfbResponse> mList;
    private final int mLayout;
    private OnPlayClickListener mListener;

    public interface OnPlayClickListener {
        void onItemClick(int position);
    }

    public ListPackageEnrollAdapter(Context context, List<BmfbResponse> list) {
        this(context, list, R.layout.adapter_package_enroll_item);
    }

    /**
     * Accepts a list of BmfbResponse or of any subtype, which is how ybmfbAdapter passes its own
     * item type.
     */
    protected ListPackageEnrollAdapter(Context context, List<? extends BmfbResponse> list, int layout) {
        this.mContext = context;
        this.mList = list;
        this.mLayout = layout;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /** Marks the rows of the page just added, the last list.size() rows, as not selected. */
    public void bindData(List<BmfbResponse> list) {
        // Runs from the old size up to the new size. Example: with 15 rows after a page of 5 was
        // appended, it resets positions 10 to 14. Entries for earlier positions keep their state.
        for (int i = mList.size() - list.size(); i < mList.size(); i++) {
            isSelected.put(i, false);
        }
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
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            holder = new ViewHolder();
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_package);
            holder.tvFbmc = (TextView) convertView.findViewById(R.id.tv_fbmc);
            holder.btnBms = (Button) convertView.findViewById(R.id.btn_bms);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFbmc.setText(mList.get(position).getFbmc());
        // cb is null when the row layout has no cb_package view, so the check box step is skipped.
        if (holder.cb != null) {
            holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        }
        // Set again on every bind because a recycled view may have served another row; the
        // captured position makes the click report this row.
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

    public static class ViewHolder {
        public CheckBox cb;
        TextView tvFbmc;
        Button btnBms;
    }
}
