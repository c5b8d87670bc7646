/*
 * Shows a paged list of BmlbResponse rows loaded through wybmListPresenter, and opens wybmDetails
 * for a tapped row. The pull handlers set mPageIndex and one of the two pull flags before calling
 * request(). The view callbacks later clear the flag, end the refresh animation and undo the page
 * step after a failed or empty load-more. A refresh replaces the rows when its first page arrives,
 * while a load-more appends. A broadcast with the action registered here reloads page 1 just as a
 * pull-down does.
 */
package com.cysabex.jhgys.MVP.gys.wybmList;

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
import com.cysabex.jhgys.Adapter.wybmListAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetails;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class wybmListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, wybmListContract.View {
    private PullToRefreshListView listview;
    private View mEmptyView;
    private wybmListPresenter mPresenter;
    private wybmListAdapter mAdapter;
    /**
     * The 1-based page asked for next. Pull-down resets it to 1, pull-up advances it before the
     * request, and a failed load-more steps it back. For example, on page 2 a failed pull-up goes
     * to 3 and back to 2, so the next pull-up asks for 3 again.
     */
    private int mPageIndex = 1;
    private boolean isPullToRefresh = false;//下拉刷新标项
    private boolean isPullToLoadMore = false;//上啦加载更多标项
    /**
     * Rows behind mAdapter. The adapter gets this same list, so changes are made in place and
     * followed by notifyDataSetChanged.
     */
    private List<BmlbResponse> noticeList = new ArrayList<>();
    private Context mContext;

    public void registerBoradcastReceiver() {
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wybm_bmcg_BoradcastReceiver");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    /**
     * Treats the broadcast as a refresh from page 1, so the answer replaces the rows instead of
     * being appended.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("wybm_bmcg_BoradcastReceiver")) {
               isPullToRefresh = true;//下拉刷新标项
                mPageIndex = 1;
                request();
            }
        }
    }; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        backname.setText("我要报名");
        titleName.setText("可报名项目");
        this.mPresenter = new wybmListPresenter();
        // The presenter is attached before the first request so its callbacks have a view to
        // report to.
        this.mPresenter.attachView(this);
        registerBoradcastReceiver();
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);

        listview.setOnRefreshListener(this);

        // The answer arrives through the main-thread scheduler after onCreate returns, so the
        // adapter set below is in place before onListSuccess uses it.
        request();
        mAdapter = new wybmListAdapter(mContext, noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one against noticeList, so row position 1 opens
                // noticeList.get(0).
                BmlbResponse bmlb = noticeList.get(position-1);
                startActivity(new Intent(mContext, wybmDetails.class).putExtra("HomeListResp", bmlb).putExtra("xmly","BmlbResponse"));
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        // Each pending pull is ended so its animation stops. A failed load-more also steps the
        // page back.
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
            // The presenter maps codes 401 and 1000 to this literal. The login screen opens, and
            // no further toast is shown.
            if (errorMsg.equals("401")) {  //TOKEN过期
                ((BaseActivity) mContext).showCustomToast("请重新登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                return;
            }
            ((BaseActivity) mContext).showCustomToast(errorMsg);
        }
    }


    @Override
    public void onListSuccess(List<BmlbResponse> lists) {
        DialogUtils.hideDialogForLoading();
        // Old rows are cleared only once the new first page is in hand, so a failed refresh keeps
        // them.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            // An empty page lies past the last one, so the next pull-up asks for it again.
            if (lists == null || lists.size() <= 0) {
                mPageIndex--;
            }
            listview.onRefreshComplete();
        }

        // An empty or null page appends nothing. The adapter is told either way, as a refresh
        // has cleared the rows.
        if (lists != null && lists.size() > 0) {
            noticeList.addAll(lists);
        }
        mAdapter.notifyDataSetChanged();

        // With no rows left after the merge, the list switches to the empty view.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }

    }

    @Override
    public void onListFailed(String error) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(error);
        if (isPullToRefresh) {
            isPullToRefresh = false;
            listview.onRefreshComplete();
        }
        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            mPageIndex--;
            listview.onRefreshComplete();
        }
        // A failed load-more keeps the rows already shown. Only an empty list gets the empty view.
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
        isPullToLoadMore = true;
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(mContext));

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate. The presenter is detached before super.onDestroy.
        unregisterReceiver(mBroadcastReceiver);
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Shows the loading dialog, which each of the three view callbacks hides, then asks for the
     * page in mPageIndex.
     */
    private void request() {
        DialogUtils.showDialogForLoading(this, "报名信息加载中");
        mPresenter.getNoticeList(mPageIndex);
    }


    /**
     * 设置ListView 空view
     */
    private void setEmptyViewToRefreshableView() {
        // The empty view is inflated once and reused on later calls. The pull-to-refresh list adds
        // it to its layout.
        if (null == mEmptyView) {
            mEmptyView = View.inflate(this, R.layout.empty_view, null);
        }
        listview.setEmptyView(mEmptyView);
    }
}
