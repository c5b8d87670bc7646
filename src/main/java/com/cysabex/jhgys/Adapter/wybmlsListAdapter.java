/*
 * Maps YbmxmResponse items onto ProjectListAdapter's rows; the shared parent builds the layout,
 * and this class only supplies xmmc and bmjzsj.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;

import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;

import java.util.List;

/**
 * 报名历史列表
 */
public class wybmlsListAdapter extends ProjectListAdapter<YbmxmResponse> {

    public wybmlsListAdapter(Context context, List<YbmxmResponse> list) {
        super(context, list);
    }

    @Override
    protected String getXmmc(YbmxmResponse item) {
        return item.getXmmc();
    }

    @Override
    protected String getBmjzsj(YbmxmResponse item) {
        return item.getBmjzsj();
    }
}
