/*
 * Shows a paged, pull-to-refresh list of registration records and opens the detail screen for a
 * tapped row. init attaches the presenter, requests the first page and wires the list, adapter and
 * item clicks. Pull-down resets to page 1 and pull-up moves to the next page. Each sets a flag
 * that the result callbacks read to clear the list, end the refresh animation and, on failure or
 * an empty load-more page, step the page back. Every result callback hides the loading dialog; the
 * success and failure callbacks also show the empty view when no rows remain.
 */
package com.cysabex.jhgys.MVP.gys.wybm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.jhgys.Adapter.wybmListAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.Base.BaseFragment;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetails;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListContract;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListPresenter;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class wybmFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, wybmListContract.View {
    private wybmListPresenter mPresenter;
    private Context mContext;

    /**
     * 1-based page sent with every request; moved before the request and stepped back when a
     * load-more fails or returns nothing.
     */
    private int mPageIndex = 1;
    private wybmListAdapter mAdapter;
    /**
     * Set by a pull gesture and cleared by the next result callback, telling it whether to clear
     * rows or roll back the page.
     */
    private boolean isPullToRefresh = false;
    private View mEmptyView;
    private PullToRefreshListView listview;
    private boolean isPullToLoadMore = false;
    /**
     * Backing list shared with the adapter, so changes here show after notifyDataSetChanged.
     */
    private List<BmlbResponse> noticeList = new ArrayList<BmlbResponse>();

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_list_xx, container, false);
    }

    @Override
    public void init(View view) {
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new wybmListPresenter();
        mPresenter.attachView(this);
        request();
        listview = (PullToRefreshListView) view.findViewById(R.id.notice_listview);

        listview.setOnRefreshListener(this);
        mAdapter = new wybmListAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position - 1 skips the pull-to-refresh header row at list position 0: tapping
                // position 1 opens noticeList[0].
                BmlbResponse bmlbResponse = noticeList.get(position - 1);
                // The record travels as the serializable extra "HomeListResp", with "xmly" naming
                // its type for the detail screen.
                startActivity(new Intent(mContext, wybmDetails.class).putExtra("HomeListResp", bmlbResponse).putExtra("xmly", "BmlbResponse"));
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        // A failed pull ends its animation; a failed load-more also steps the page back, so the
        // next pull-up retries the same page.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(errorMsg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else {
            // An expired login arrives as the string "401"; that case opens the login screen and
            // returns before the generic toast.
            if (errorMsg.equals("401")) {
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            ((BaseActivity) mContext).showCustomToast(errorMsg);
        }
    }

    @Override
    public void onListSuccess(List<BmlbResponse> list) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            // A refresh replaces the rows, so the old ones go before the new page is appended.
            this.noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // An empty page lies past the last one, so the next pull-up asks for it again.
            if (null == list || list.size() <= 0) {
                mPageIndex--;
            }
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + list);
        // A null or empty page appends nothing. The adapter is told either way, as a refresh has
        // cleared the rows.
        if (null != list && list.size() > 0) {
            this.noticeList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        LogUtils.e("this.noticeList ---- " + this.noticeList);
        if (this.noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }

    }

    @Override
    public void onListFailed(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(errorMsg);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (this.noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // Back to page 1, so the reply replaces the whole list.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(mContext));
    }

    private void request() {
        // Shows the loading dialog that every result callback hides.
        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        // The empty view is inflated once and reused. The pull-to-refresh list adds it to its
        // layout.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        listview.setEmptyView(mEmptyView);
    }
}
