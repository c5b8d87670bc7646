/*
 * Feeds BsxzResponse items into ProjectListAdapter, which builds every row; this class only tells
 * the parent where each row's name and deadline text come from.
 */
package com.cysabex.jhgys.Adapter;

import android.content.Context;

import com.cysabex.jhgys.Model.base.resp.BsxzResponse;

import java.util.List;

/**
 * 标书下载列表
 */
public class BsxzListAdapter extends ProjectListAdapter<BsxzResponse> {

    public BsxzListAdapter(Context context, List<BsxzResponse> list) {
        super(context, list);
    }

    @Override
    protected String getXmmc(BsxzResponse item) {
        return item.getXmmc();
    }

    @Override
    protected String getBmjzsj(BsxzResponse item) {
        return item.getBmjzsj();
    }
}
