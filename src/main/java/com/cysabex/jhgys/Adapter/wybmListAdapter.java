/*
 * Maps BmlbResponse items onto ProjectListAdapter's two row texts, so each project row shows xmmc
 * and the formatted bmjzsj.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;

import com.cysabex.jhgys.Model.base.resp.BmlbResponse;

import java.util.List;

/**
 * 可报名项目列表
 */
public class wybmListAdapter extends ProjectListAdapter<BmlbResponse> {

    public wybmListAdapter(Context context, List<BmlbResponse> list) {
        super(context, list);
    }

    @Override
    protected String getXmmc(BmlbResponse item) {
        return item.getXmmc();
    }

    @Override
    protected String getBmjzsj(BmlbResponse item) {
        return item.getBmjzsj();
    }
}
