/*
 * Passes adapter_ybmfb_item to the parent's protected constructor; YbmfbResponse must extend
 * BmfbResponse for this call to compile.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;

import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;
import com.cysabex.jhgys.R;

import java.util.List;

/**
 * 已报名分包列表: the package rows of ListPackageEnrollAdapter without the check box.
 */
public class ybmfbAdapter extends ListPackageEnrollAdapter {

    public ybmfbAdapter(Context context, List<YbmfbResponse> list) {
        super(context, list, R.layout.adapter_ybmfb_item);
    }
}
