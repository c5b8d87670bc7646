/*
 * Shows the packages of one project that can be enrolled in, as a multi-select list that loads
 * more pages when the user scrolls to the bottom. onCreate reads the project id and the enrollment
 * record from the launching intent, attaches a wybmFbListPresenter and asks it for page 1. The
 * presenter answers through onListSuccess, onListFailed or showError. Selection lives in two
 * places that must stay in step: the map from ListPackageEnrollAdapter's static getIsSelected,
 * keyed by row position, and checkedID/checkNum here. Confirming passes the selected ids to
 * wybmEnterActivity.
 */
package com.cysabex.jhgys.MVP.gys.wybmfbList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.cysabex.jhgys.Adapter.ListPackageEnrollAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.wybmEnter.wybmEnterActivity;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.bean.ProjectInfo;
import com.cysabex.jhgys.Model.base.resp.BmfbResponse;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可报名分包（标段）列表
 */

public class wybmFbListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,wybmFbListContract.View {

    private View view;
    private ListView mListview;
    private ListPackageEnrollAdapter mAdapter;
    private LinearLayout mBtn_ll;
    private LinearLayout count_ll;
    private Button btn_selectAll;
    private Button btn_cancelSelectAll;
    private Button btn_ensure;
    private TextView mSelectCount;
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final static String FRAGMENT_INDEX = "fragment_index";
    /**
     * Rows from every page loaded so far, in load order; a row's position here is its key in the
     * adapter's selection map.
     */
    private List<BmfbResponse> noticeList =new ArrayList<BmfbResponse>();
    private wybmFbListPresenter mPresenter;
    private int mCurIndex = -1;
    /**
     * Ids of the selected packages, sent to the next screen under "packageId".
     */
    private ArrayList<String> checkedID = new ArrayList<String>();
    /**
     * The number of rows on the page loaded last. Under 10 means there is no further page.
     */
    private int index;
    private String selectCount,projectId;
    /**
     * Count shown in the selection label; each handler updates it along with checkedID.
     */
    private int checkNum;
    private Context mContext;
    /**
     * Next page to request; pages start at 1.
     */
    private int pageNo=1;
    /**
     * Set by the scroll listener when the last row is on screen.
     */
    private boolean is_divPage,isPrepared;
    private String xmid;
    /**
     * Once set, scrolling stops asking the presenter for pages.
     */
    private boolean finish;
    private List<ProjectInfo> infoList;
    private BmlbResponse bmlbResponse;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybmfb_list);
        setbackHomeVisibility(View.VISIBLE);
        backname.setText("报名项目");
        titleName.setText("可报名分包（标段）");
        mListview = (ListView) findViewById(R.id.list_project_package);
        mBtn_ll = (LinearLayout) findViewById(R.id.btn_ll);
        count_ll = (LinearLayout)findViewById(R.id.count_ll);
        btn_selectAll = (Button) findViewById(R.id.btn_selectAll);
        btn_cancelSelectAll = (Button) findViewById(R.id.btn_cancleSelectAll);
        btn_ensure = (Button) findViewById(R.id.btn_ensure);
        mSelectCount = (TextView) findViewById(R.id.selectCount);

        mContext = this;
        mPresenter = new wybmFbListPresenter();
        mPresenter.attachView(this);
        // The loading dialog shown here is hidden by whichever of the three presenter callbacks
        // answers.
        DialogUtils.showDialogForLoading(this, "正在加载数据");
        Intent intent = getIntent();
        xmid = (String) intent.getSerializableExtra("xmid");
        bmlbResponse = (BmlbResponse) intent.getSerializableExtra("HomeListResp");
        // Requests the first page; further pages are requested from PackageScrollListener with the
        // same arguments.
        mPresenter.getNoticeList(0,pageNo,xmid);

        btn_selectAll.setOnClickListener(this);
        btn_cancelSelectAll.setOnClickListener(this);
        btn_ensure.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
        mListview.setOnScrollListener(new PackageScrollListener());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_selectAll:
                // Select all rebuilds the id list from scratch, so ids already present are not
                // added twice; with 3 rows, checkedID ends with 3 ids and checkNum is 3.
                checkedID.clear();
                for(int i=0;i<noticeList.size();i++){
                    ListPackageEnrollAdapter.getIsSelected().put(i, true);
                    checkedID.add(noticeList.get(i).getId());
                }
                checkNum = noticeList.size();
                dataChanged();
                break;
            case R.id.btn_cancleSelectAll:
                // 反选：已选的取消，未选的选中
                checkedID.clear();
                for(int i=0;i<noticeList.size();i++){
                    if(ListPackageEnrollAdapter.getIsSelected().get(i)){
                        ListPackageEnrollAdapter.getIsSelected().put(i, false);
                        checkedID.remove(noticeList.get(i).getId());
                        // With 5 rows of which 2 are selected, there are 2 decrements and 3
                        // increments, so checkNum goes from 2 to 3. Since checkedID was cleared
                        // above, it ends holding just the rows selected now.
                        checkNum = checkNum-1;
                    }else{
                        ListPackageEnrollAdapter.getIsSelected().put(i, true);
                        checkedID.add(noticeList.get(i).getId());
                        checkNum = checkNum+1;
                    }
                }
                dataChanged();
                break;
            case R.id.btn_ensure:
                // An empty selection blocks navigation and shows a toast instead.
                if(checkedID.size()==0){
                    showCustomToast("包不能为空，至少选择一个");
                }else{
                    Intent intent = new Intent(mContext,wybmEnterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId",projectId);
                    bundle.putString("xmid",xmid);
                    bundle.putString("bmjzsj",bmlbResponse.getBmjzsj());//报名截至时间
                    bundle.putStringArrayList("packageId",checkedID);
                    Logger.i("checkedID------"+checkedID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }
                break;
        }
    }

    /**
     * Redraws the rows from the shared selection map and shows the counter.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
        count_ll.setVisibility(View.VISIBLE);
        mSelectCount.setText("已选中" + checkNum + "个包");
    }
    @Override
    public void showError(String errorMsg) {
        DialogUtils.hideDialogForLoading();
        // An empty message is shown as a timeout; "401" is the marker the presenter sends for
        // codes 401 and 1000 and opens the login screen without finishing this one.
        if(TextUtils.isEmpty(errorMsg)){
            ((BaseActivity)mContext).showCustomToast("网络连接超时，请再次尝试");
        }else if(errorMsg.equals("401")) {
            ((BaseActivity)mContext).showCustomToast("请重新登录");
            Intent intent = new Intent(mContext,LoginActivity.class);
            startActivity(intent);
        }else{
            ((BaseActivity)mContext).showCustomToast(errorMsg);
        }
    }

    @Override
    public void onListSuccess(final List<BmfbResponse> list) {
        DialogUtils.hideDialogForLoading();
        LogUtils.e("onListSuccess ---- " + list);
        // A null or empty page leaves the rows already loaded untouched. The adapter shows every
        // page loaded so far.
        if(list!=null&&list.size()>0){
            noticeList.addAll(list);
        }
        // A new adapter over the whole accumulated list is built on every page, so the listener
        // below is reattached each time.
        mAdapter = new ListPackageEnrollAdapter(mContext, noticeList);
        mAdapter.setOnPlayClickListener(new ListPackageEnrollAdapter.OnPlayClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.i("点击。。。"+position);
                showMessageInfo(noticeList.get(position).getBms());
            }
        });
        mAdapter.bindData(list);
        // Stores the size of this page, which the scroll listener uses to decide that no page
        // follows.
        index = list.size();
        if (pageNo == 1){
            mListview.setAdapter(mAdapter);
        }
        mListview.setAdapter(mAdapter);
        // pageNo now names the next page to load.
        pageNo++;
        mAdapter.notifyDataSetChanged();
        LogUtils.e("this.noticeList ---- " + this.noticeList);
        // The empty-state path runs only while no page has delivered any row.
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
            showCustomToast("没有相关项目包信息");
        }

    }


    public void showMessageInfo(String text) {
        TextView tv=new TextView(this);
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, so the 20 is not scaled to screen density.
        tv.setPadding(20,0,20,0);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setTextSize(14);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("包描述")
                .setView(tv)
                .setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * Rows already loaded stay; pageNo is not advanced, so the next scroll to the bottom asks for
     * the same page again.
     */
    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Logger.i("onItemClick==============="+i);
        // The row's checkbox is reached through the view holder the adapter stores as the row
        // view's tag.
        ListPackageEnrollAdapter.ViewHolder holder = (ListPackageEnrollAdapter.ViewHolder) view.getTag();
        holder.cb.toggle();
        // Tapping an unchecked row 2 puts 2 -> true in the map, appends its id and adds 1 to
        // checkNum; tapping it again undoes all three.
        ListPackageEnrollAdapter.getIsSelected().put(i, holder.cb.isChecked());
        if(holder.cb.isChecked()){
            checkedID.add(noticeList.get(i).getId());
            checkNum=checkNum+1;
        }else{
            checkedID.remove(noticeList.get(i).getId());
            checkNum=checkNum-1;
        }
        count_ll.setVisibility(View.VISIBLE);
        mSelectCount.setText("已选中" + checkNum + "个包");
    }

    class PackageScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // True when the last item is visible; for example, first item 5 with 6 visible rows
            // out of a total of 11 gives 5 + 6 = 11.
            is_divPage = (firstVisibleItem + visibleItemCount == totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads only when the bottom was reached, scrolling has stopped and paging is not
            // finished.
            if (is_divPage && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !finish) {
                DialogUtils.showDialogForLoading(wybmFbListActivity.this, "正在获取更多数据...");
                mPresenter.getNoticeList(0,pageNo,xmid);
            } else if (index < 10) {
                finish = true;
                showCustomToast("没有更多数据...");
            }
        }
    }

    private void setEmptyViewToRefreshableView() {
    }
}
