/*
 * Lists the bid packages of one registered project, passed in as "xmid", in a pull-to-refresh list
 * that pages through ybmxmFbPresenter. onCreate sets up the title bar, attaches the presenter and
 * asks for page 1. Pulls reset or advance mPageIndex and call request, which shows a loading
 * dialog before asking the presenter. The reply handlers end the pull, keep the page number in
 * step and update noticeList for the adapter. On success, a row's button opens a dialog with that
 * package's description.
 */
package com.cysabex.jhgys.MVP.gys.ybmxmfb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.cysabex.jhgys.Adapter.ybmfbAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.date.DateUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ybmxmFbActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, ybmxmFbContract.View {

    private XRecyclerView mRecyclerView;
    /**
     * Page of the last request, starting at 1. It is stepped back when a pull-up fails or finds no
     * rows.
     */
    private int mPageIndex = 1;
    private PullToRefreshListView listview;
    private View mEmptyView;
    /**
     * Which pull is waiting for its reply. Both are false for the first load from onCreate.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    private Context mContext;
    private ybmfbAdapter mAdapter;
    private List<YbmfbResponse> noticeList = new ArrayList<>();
    private BmlbResponse noticeOnItem;
    private Intent mintent;
    private ybmxmFbPresenter mPresenter;
    private String xmid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybm_list);
        mContext = this;
        setbackHomeVisibility(View.VISIBLE);
        backname.setText("我要报名");
        titleName.setText("已报名项目分包");
        mPresenter = new ybmxmFbPresenter();
        mPresenter.attachView(this);
        mintent = getIntent();
        // The project id comes from the starting intent and is sent with every page request.
        xmid = (String) mintent.getSerializableExtra("xmid");
        listview = (PullToRefreshListView) findViewById(R.id.notice_listview);
        listview.setOnRefreshListener(this);
        // Requested before the adapter is set. The reply is handled on the main thread after
        // onCreate returns, by which point the adapter exists.
        request();
        mAdapter = new ybmfbAdapter(mContext, noticeList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YbmfbResponse noticeOnItems = noticeList.get(position - 1);
            }
        });
    }

    /**
     *  显示包描述信息
     * @param bms
     */
    public void showMessageInfo(String bms){
        // Shows the text in a plain dialog with one confirm button. The text view is padded 20
        // pixels on the left and right.
        TextView tv = new TextView(this);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(20, 0, 20, 0);
        tv.setText(bms);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(14);
        new AlertDialog.Builder(this)
                .setTitle("包描述")
                .setView(tv)
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void showError(String msg) {
        // As in onListFailed, a pull ends and a failed page load is stepped back.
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
        // The presenter sends "401" for auth codes 401 and 1000. Only that case gives a message
        // here, by routing to login.
        if (msg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    public void onListSuccess(List<YbmfbResponse> list) {
        DialogUtils.hideDialogForLoading();
        // A refresh drops the old rows only once the new page arrives, so a failed refresh keeps
        // what was shown.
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
        if (list != null && list.size() > 0) {
            noticeList.addAll(list);
        }
        // Told even for an empty page, as a refresh has cleared the rows.
        mAdapter.notifyDataSetChanged();
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
        //点击事件
        mAdapter.setOnPlayClickListener(new ybmfbAdapter.OnPlayClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is set anew on each successful reply. The index it gets is used on
                // noticeList as is, without the header offset that list item clicks carry.
                Logger.i("点击。。。"+position);
                showMessageInfo(noticeList.get(position).getBms());
            }
        });
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);
        // The toast shows the presenter's message first. A failed pull-up then returns to the page
        // before it: page 3, asked after page 2, fails and mPageIndex goes back to 2.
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
        // A refresh always starts over at page 1.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(DateUtils.getLastReshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        // Advanced before the request. The reply steps it back on failure or an empty page.
        mPageIndex++;
        request();
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(DateUtils.getLastReshTime(mContext));
    }

    private void request() {
        // Every request shows the loading dialog, and each of the three reply handlers hides it.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        // The second argument, the list kind, is always 0 from this screen.
        mPresenter.getNoticeList(xmid,0,mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        // The empty view is inflated once and reused afterwards. The pull-to-refresh list adds it
        // to its layout.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }
        listview.setEmptyView(mEmptyView);

    }
}
