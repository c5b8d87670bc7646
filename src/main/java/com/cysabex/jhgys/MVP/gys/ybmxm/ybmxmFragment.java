/*
 * Shows a paged, pull-to-refresh list of YbmxmResponse rows and opens a detail screen for a tapped
 * row. init attaches a ybmxmPresenter and asks for page 1. Pulling down resets to page 1, pulling
 * up moves to the next page, and each asks the presenter through request. The presenter answers
 * with onListSuccess, onListFailed or showError. These end the pull, keep mPageIndex in step with
 * the last page actually loaded, and grow or replace noticeList, the list the adapter shows.
 */
package com.cysabex.jhgys.MVP.gys.ybmxm;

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
import com.cysabex.jhgys.Adapter.wybmlsListAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.Base.BaseFragment;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetails;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ybmxmFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, ybmxmFragentContract.View {
    private static final String INTENT_STRING_TABNAME = "title";
    /**
     * Page number of the last requested page, starting at 1. It is stepped back whenever a pull-up
     * brings no new page.
     */
    private int mPageIndex = 1;
    private PullToRefreshListView listview;
    private View mEmptyView;
    /**
     * Mark which pull is in flight, so the reply knows whether to clear rows, step the page back
     * and end the pull animation. Both stay false for the first load from init.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private Context mContext;
    private wybmlsListAdapter mAdapter;
    private List<YbmxmResponse> noticeList = new ArrayList<>();
    private ybmxmPresenter mPresenter;

    /**
     * Builds the fragment with its tab title stored in the arguments under "title". Nothing in
     * this class reads it back.
     */
    public static ybmxmFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_STRING_TABNAME, title);

        ybmxmFragment fragment = new ybmxmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_list_xx, container, false);
    }

    @Override
    public void init(View rootView) {
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new ybmxmPresenter();
        mPresenter.attachView(this);
        // The request runs off the main thread and replies on it, so the reply arrives after init
        // has found and set up the list below.
        request();
        listview = (PullToRefreshListView) rootView.findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);

        // The adapter is given noticeList itself, so replies change that list in place and only
        // notify the adapter.
        mAdapter = new wybmlsListAdapter(getActivity(), noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the pull-to-refresh header row, so row 0 of noticeList is at
                // position 1. The tapped row goes to the detail screen with a source tag naming
                // its row type.
                YbmxmResponse noticeOnItem = noticeList.get(position - 1);
                startActivity(new Intent(mContext, wybmDetails.class).putExtra("HomeListResp", noticeOnItem).putExtra("xmly", "YbmxmResponse"));
            }
        });
    }

    @Override
    public void showError(String msg) {
        // A failed pull-up undoes its page step. For example, from page 2 the pull-up asks for 3,
        // fails, and mPageIndex returns to 2.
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
        // An empty message gets a timeout text. "401", which the presenter sends for auth
        // failures, sends the user to the login screen. Any other text is shown as given.
        if (TextUtils.isEmpty(msg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
        } else if (msg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(msg);
        }
    }

    @Override
    public void onListSuccess(List<YbmxmResponse> list) {
        DialogUtils.hideDialogForLoading();
        // A refresh replaces the rows. The old ones are dropped only once the new page has
        // arrived, so a failed refresh keeps them.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // An empty page lies past the last one, so the next pull-up asks for it again.
            if (list == null || list.size() <= 0) {
                mPageIndex--;
            }
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + list);
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
        }
        // Told even for an empty page, as a refresh has cleared the rows.
        mAdapter.notifyDataSetChanged();
        LogUtils.e("this.noticeList ---- " + noticeList);
        // The empty view is set only when no rows remain after this reply.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullToRefresh = true;
        // A refresh always starts again from page 1.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(DateUtils.getLastReshTime(getActivity()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // The page is advanced before the request, and the reply handlers step it back if that
        // page fails or is empty.
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(DateUtils.getLastReshTime(mContext));
    }

    private void request() {
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        // The empty view is inflated once and reused on later empty results. The pull-to-refresh
        // list adds it to its layout.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        listview.setEmptyView(mEmptyView);
    }

}
