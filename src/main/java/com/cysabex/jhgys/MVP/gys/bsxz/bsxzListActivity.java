/*
 * Shows a paged, pull-to-refresh list of BsxzResponse items and opens bsxzDetails for a tapped
 * row. Each load goes through request(), which shows a loading dialog and asks bsxzPresenter for
 * page mPageIndex. The presenter answers through onListSuccess, onListFailed or showError. The
 * flags isPullToRefresh and isPullToLoadMore record which gesture started the load, so each
 * callback knows whether to clear noticeList or step the page back. A
 * "wybm_bmcg_BoradcastReceiver" broadcast reloads from page 1 just like a pull-down.
 */
package com.cysabex.jhgys.MVP.gys.bsxz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.jhgys.Adapter.BsxzListAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.bsxzDetails.bsxzDetails;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.resp.BsxzResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class bsxzListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, bsxzListContract.View {
    private bsxzPresenter mPresenter;
    private Context mContext;
    private PullToRefreshListView listview;
    private BsxzListAdapter mAdapter;
    private View mEmptyView;
    /**
     * Pages start at 1. A pull-down resets this to 1, and a pull-up adds 1 before the request is
     * sent.
     */
    private int mPageIndex = 1;
    private boolean isPullToRefresh = false;   //正在下拉刷新标志
    private boolean isPullToLoadMore = false;   //正在加载更多标志
    /**
     * Backing list shared with the adapter. Rows are cleared or appended here, and the adapter is
     * then notified.
     */
    private List<BsxzResponse> noticeList = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy. It sets isPullToRefresh so the reply
     * replaces the rows instead of appending to them.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wybm_bmcg_BoradcastReceiver")) {
                isPullToRefresh = true;
                mPageIndex = 1;
                request();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wybm_bmcg_BoradcastReceiver");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_list);
        mContext = bsxzListActivity.this;
        setbackHomeVisibility(View.VISIBLE);
        backname.setText("首页");
        titleName.setText("标书下载");
        // The presenter is attached before the first request, since its callbacks go to the
        // attached view.
        mPresenter = new bsxzPresenter();
        mPresenter.attachView(this);
        registerBoradcastReceiver();
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        // The first load for page 1 starts before the adapter is set. Its rows arrive later
        // through the presenter's main-thread callback.
        request();
        mAdapter = new BsxzListAdapter(mContext, noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions shifted by one. A tap on the first data row gives
                // position 1 and reads noticeList.get(0).
                BsxzResponse xxResponse = noticeList.get(position - 1);
                startActivity(new Intent(mContext, bsxzDetails.class).putExtra("HomeListResp", xxResponse));
            }
        });

    }

    /**
     * Closes whichever gesture is pending and hides the dialog. An empty message then gives a
     * timeout toast, and "401" (which the presenter sends for its login codes) opens
     * LoginActivity. Any other message is shown as is.
     */
    @Override
    public void showError(String msg) {
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // Undoes the pull-up's increment so the same page is asked for next time. For example,
            // a failed load of page 3 leaves mPageIndex at 2.
            mPageIndex--;
            listview.onRefreshComplete();
        }
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(msg)) {
            ((BaseActivity) mContext).showCustomToast("网络连接超时，请再次尝试");
            return;
        }
        if (msg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        ((BaseActivity) mContext).showCustomToast(msg);
    }

    @Override
    public void onListSuccess(List<BsxzResponse> dataList) {
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // An empty page lies past the last one, so the next pull-up asks for it again.
            if (dataList == null || dataList.size() <= 0) {
                mPageIndex--;
            }
            listview.onRefreshComplete();
        }
        if (dataList != null && dataList.size() > 0) {
            noticeList.addAll(dataList);
        }
        // Told even for an empty page, as a refresh has cleared the rows.
        mAdapter.notifyDataSetChanged();
        // When nothing is loaded, including after a refresh that returned nothing, the empty view
        // is shown in place of the rows.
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
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before request() reads it. For example, with page 2 shown, pull-up
        // asks for 3.
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(mContext));
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and the presenter detached before super.onDestroy, so no
        // broadcast or reply reaches this view afterwards.
        unregisterReceiver(mBroadcastReceiver);
        mPresenter.detachView();
        super.onDestroy();
    }

    private void request() {
        // Every callback path hides this dialog again.
        DialogUtils.showDialogForLoading(this, "标书信息加载中");
        mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        // The empty view is inflated once and reused for later empty results. The pull-to-refresh
        // list adds it to its layout.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        listview.setEmptyView(mEmptyView);
    }
}
