/*
 * Shows the detail screen for one project passed in through the intent. The "xmly" extra names
 * which of three response types the "HomeListResp" extra holds, and that choice sets the title,
 * the buttons and the rows. onCreate reads both extras and fills a recycler view with five
 * label/value rows from getData. For a BmlbResponse with an invitation address, it adds a footer
 * whose click downloads that file with EasyHttp into Download/XYZTB and then opens it. The class
 * also receives the presenter's list callbacks and drives pull-to-refresh paging through
 * mPageIndex and the two pull flags.
 */
package com.cysabex.jhgys.MVP.gys.wybmDetails;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.jhgys.Adapter.XmxxAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.wybmfbList.wybmFbListActivity;
import com.cysabex.jhgys.MVP.gys.ybmxmfb.ybmxmFbActivity;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.bean.CommenBean;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.Model.base.resp.WdxmResponse;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.FileOpenUtil;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.date.DateStyle;
import com.cysabex.jhgys.util.date.DateUtil;
import com.cysabex.jhgys.util.date.DateUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class wybmDetails extends BaseActivity implements wybmDetailsContract.View, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Page number sent to the presenter. It starts at 1, is reset to 1 by a pull-down, is advanced
     * by a pull-up, and is stepped back when a pull-up load fails.
     */
    private int mPageIndex = 1;
    /**
     * Set by the pull callbacks and cleared by the next list result, success or failure. The
     * result uses them to decide whether to replace or append and whether to end the pull
     * animation.
     */
    private boolean isPullToRefresh = false;
    private boolean isPullToLoadMore = false;
    /**
     * Pages accumulate here. The list is emptied only when a pull-down refresh succeeds.
     */
    private List<WdxmResponse> noticeList = new ArrayList<>();
    private Context mContext;
    private PullToRefreshListView listview;
    private View mEmptyView;
    private WdxmResponse wdxmResponse;
    private BmlbResponse bmlbResponse;
    private YbmxmResponse ybmxmResponse;
    private View footerView;
    private XmxxAdapter mAdapter;
    private XRecyclerView mRecyclerView;
    private wybmDetailsPresenter mPresenter;
    private Intent intent;
    /**
     * Source-type tag read from the intent. onCreate and getData call equals on it directly, so a
     * missing extra throws a NullPointerException there, while onClick compares from the literal
     * side and tolerates null.
     */
    private String xmly;
    @BindView(R.id.btn_ensure)
    Button btn_ensure;
    @BindView(R.id.btn_xmbm)
    Button btn_xmbm;
    private ProgressDialog dialog;
    /**
     * The downloaded folder and the file extension are set by dowYqn before each download, and the
     * handler's message 1 reads them again later.
     */
    private File file;
    private String end;
    private Handler mainHandler;
    @BindView(R.id.ll_xmbm)
    LinearLayout ll_xmbm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxm_details);
        setbackHomeVisibility(View.VISIBLE);
        backname.setText("我的项目");
        titleName.setText("项目详情");
        mContext = this;
        ButterKnife.bind(this);
        mPresenter = new wybmDetailsPresenter();
        mPresenter.attachView(this);

        intent = getIntent();
        xmly = (String) intent.getSerializableExtra("xmly");
        // A Handler built without a looper argument binds to the looper of the thread running
        // onCreate, which is the main thread. Messages with what 1 therefore call openPDF on the
        // UI thread, and every other code is ignored.
        mainHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 1:
                        openPDF(file,"",end);//打开文件
                        break;
                }
            }
        };
        // 进度条弹框
        dialog = new ProgressDialog(this);
        // The dialog is set up once and reused by every download. Its maximum of 100 matches the
        // percent that update computes, so that value can be passed straight to setProgress.
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setTitle("下载文件");
        dialog.setMax(100);

        // The content root is passed only to supply layout params, because attachToRoot is false.
        // The header is then added to the recycler above the rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        TextView textView = (TextView) headerView.findViewById(R.id.tv_content);
        textView.setText("项目基本信息");

        //布局
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // Refresh and load-more are both turned off because the rows come from the intent's
        // object, not from paged server data.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addHeaderView(headerView);
        TextView tv_title = findViewById(R.id.tv_title);
        // WdxmResponse reveals ll_xmbm. BmlbResponse relabels the ensure button and, only when an
        // invitation address exists, adds the download footer and asks for storage access.
        // YbmxmResponse relabels the ensure button and shows btn_xmbm.
        if(xmly.equals("WdxmResponse")){
            wdxmResponse = (WdxmResponse) intent.getSerializableExtra("HomeListResp");
            tv_title.setText(wdxmResponse.getXmmc());
            ll_xmbm.setVisibility(View.VISIBLE);
        }else if (xmly.equals("BmlbResponse")){
            bmlbResponse = (BmlbResponse) intent.getSerializableExtra("HomeListResp");
            tv_title.setText(bmlbResponse.getXmmc());
            btn_ensure.setText("选择报名分包");
            if(!TextUtils.isEmpty(bmlbResponse.getYqhdz())){
                addActivityFooter();
                // SDK_INT greater than LOLLIPOP means API 22 and up. Permission is requested only
                // when write access is not yet granted. The result is only logged, so the footer
                // stays usable either way.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){ // API level 大于 21 时
                    // 判断是否具有权限
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    }
                }
            }
        }else if(xmly.equals("YbmxmResponse")){
            ybmxmResponse = (YbmxmResponse) intent.getSerializableExtra("HomeListResp");
            tv_title.setText(ybmxmResponse.getXmmc());
            btn_ensure.setText("查看分包");
            btn_xmbm.setVisibility(View.VISIBLE);
        }
        //布局适配器
        mAdapter = new XmxxAdapter(wybmDetails.this);
        mRecyclerView.setAdapter(mAdapter);
        // getData must run after the branch above, because it reads the response field that the
        // branch assigned.
        mAdapter.setListAll(getData());
    }

    /**
     * Read and write access are requested together. The code 1 comes back in
     * onRequestPermissionsResult, where it is matched before the results are logged.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 这里的requestCode就是申请时设置的值,判断值是否一致
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Each grant result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), logged beside
            // its permission name.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }
    /**
     * 添加邀请函下载页脚
     */
    private void addActivityFooter() {
        // The null check keeps the footer from being inflated and added a second time if this
        // method runs again.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.adapter_yqhxz_foot, (ViewGroup) mRecyclerView.getParent(), false);
            mRecyclerView.addFooterView(footerView);
            ((TextView) footerView.findViewById(R.id.jyjltext)).setText("邀请函下载");
            footerView.findViewById(R.id.jrjyxm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dowYqn();
                }
            });
        }
    }


    @OnClick({R.id.btn_xmbm,R.id.btn_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_xmbm:
                break;
            case R.id.btn_ensure:
                if("BmlbResponse".equals(xmly)){
                    // The current time and the deadline are compared as strings, character by
                    // character. A positive result means the current time sorts after the
                    // deadline, which shows a toast and stops before any navigation.
                    if (DateUtil.getNowDate(DateStyle.YYYYMMDDHHMMSS).compareTo(bmlbResponse.getBmjzsj()) > 0) {
                        Toast.makeText(this, "项目报名时间已结束", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The whole BmlbResponse and its project id are passed to the section list
                    // screen.
                    startActivity(new Intent(this, wybmFbListActivity.class).putExtra("HomeListResp", bmlbResponse).putExtra("xmid",bmlbResponse.getXmid()));
                }else if("YbmxmResponse".equals(xmly)){
                    startActivity(new Intent(this,ybmxmFbActivity.class).putExtra("xmly",ybmxmResponse.getXmly()).putExtra("xmid",ybmxmResponse.getXmid()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds five rows in fixed order: number, purchase method, registration deadline, bid opening
     * time and handler. The number comes from getZbbh for BmlbResponse and from getXmbh for
     * YbmxmResponse. Dates pass through DateUtil.getDates. For any other tag, all five rows are
     * still added but their values are never set.
     */
    private List<CommenBean> getData() {
        List<CommenBean> commenBeanList = new ArrayList<>();
        CommenBean commenBean0 = new CommenBean();
        commenBean0.setKeys("项目编号：");
        if(xmly.equals("BmlbResponse")){
            commenBean0.setValues(bmlbResponse.getZbbh());
        }else if (xmly.equals("YbmxmResponse")){
            commenBean0.setKeys("项目编号：");
            commenBean0.setValues(ybmxmResponse.getXmbh());
        }
        commenBeanList.add(commenBean0);
        CommenBean commenBean1 = new CommenBean();
        if(xmly.equals("BmlbResponse")){
            commenBean1.setKeys("采购方式：");
            commenBean1.setValues(bmlbResponse.getCgfs());
        }else if (xmly.equals("YbmxmResponse")){
            commenBean1.setKeys("采购方式：");
            commenBean1.setValues(ybmxmResponse.getCgfs());
        }
        commenBeanList.add(commenBean1);
        CommenBean commenBean2 = new CommenBean();
        if(xmly.equals("BmlbResponse")){
            commenBean2.setKeys("报名截止时间：");
            commenBean2.setValues(DateUtil.getDates(bmlbResponse.getBmjzsj()));
        }else if(xmly.equals("YbmxmResponse")){
            commenBean2.setKeys("报名截止时间：");
            commenBean2.setValues(DateUtil.getDates(ybmxmResponse.getBmjzsj()));
        }
        commenBeanList.add(commenBean2);
        CommenBean commenBean3 = new CommenBean();
        commenBean3.setKeys("开标时间：");
        if(xmly.equals("BmlbResponse")){
            commenBean3.setValues(DateUtil.getDates(bmlbResponse.getKbsj()));
        }else if (xmly.equals("YbmxmResponse")){
            commenBean3.setValues(DateUtil.getDates(ybmxmResponse.getKbsj()));
        }
        commenBeanList.add(commenBean3);
        CommenBean commenBean4 = new CommenBean();
        commenBean4.setKeys("项目经办人：");
        if(xmly.equals("BmlbResponse")){
            // TextUtils.isEmpty is true for both null and "", so a missing handler name is shown
            // as an empty string.
            commenBean4.setValues(TextUtils.isEmpty(bmlbResponse.getXmjbr()) ? "" : bmlbResponse.getXmjbr());
        }else if (xmly.equals("YbmxmResponse")){
            commenBean4.setValues(TextUtils.isEmpty(ybmxmResponse.getXmjbr()) ? "" : ybmxmResponse.getXmjbr());
        }
        commenBeanList.add(commenBean4);
        return commenBeanList;
    }

    @Override
    public void showError(String errorMsg) {
        // The presenter sends the literal "401" for error codes 401 and 1000, and that sends the
        // user to the login screen. Any other message is shown as a toast and the loading dialog
        // is hidden.
        if (errorMsg.equals("401")) {
            ((BaseActivity) mContext).showCustomToast("请重新登录");
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            ((BaseActivity) mContext).showCustomToast(errorMsg);
            DialogUtils.hideDialogForLoading();
        }
    }

    /**
     * 成功加载数据
     *
     * @param dlList
     */
    @Override
    public void onListSuccess(List<WdxmResponse> dlList) {
        // The loading dialog is hidden first. On a refresh, old pages are cleared before the new
        // list is appended, so page 1 replaces the previous content.
        DialogUtils.hideDialogForLoading();
        if (isPullToRefresh) {
            isPullToRefresh = false;
            noticeList.clear();
            listview.onRefreshComplete();
        }

        if (isPullToLoadMore) {
            isPullToLoadMore = false;
            listview.onRefreshComplete();
        }
        LogUtils.e("list ---- " + dlList);
        // A null or empty page adds nothing. The empty view is attached only when nothing at all
        // has been accumulated.
        if (dlList != null && dlList.size() > 0) {
            noticeList.addAll(dlList);
            mAdapter.notifyDataSetChanged();
        }
        LogUtils.e("this.noticeList ---- " + noticeList);
        if (noticeList.size() <= 0) {
            setEmptyViewToRefreshableView();
        }
    }

    /**
     * 失败加载数据
     *
     * @param msg
     */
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
            // Stepping back undoes the increment from onPullUpToRefresh. For example, if page 3
            // fails the index returns to 2, and the next pull-up asks for 3 again.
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
        // The page is reset before request() runs, so the presenter is asked for the first page.
        mPageIndex = 1;
        request();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullToLoadMore = true;
        mPageIndex++;
        request();

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastReshTime(mContext));
    }

    private void request() {
        // Every request shows the loading dialog. It is hidden by whichever of showError,
        // onListSuccess or onListFailed answers.
        DialogUtils.showDialogForLoading(this, getString(R.string.tip_loading));
        this.mPresenter.getNoticeList(mPageIndex);
    }

    private void setEmptyViewToRefreshableView() {
        ListView lv = listview.getRefreshableView();
        // The empty view is inflated once and reused on later empty results.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(mContext, R.layout.empty_view, null);
        }

        lv.setEmptyView(mEmptyView);
    }

    private void dowYqn() {
        // The extension is the text after the last dot, in lower case. For example,
        // ".../a/Letter.PDF" gives "pdf", and with no dot lastIndexOf is -1, so the whole address
        // is used.
        end = bmlbResponse.getYqhdz().substring(bmlbResponse.getYqhdz().lastIndexOf(".")+1,bmlbResponse.getYqhdz().length()).toLowerCase();
        String fileName = "邀请函下载."+end;
        // savePath and file both name the same Download/XYZTB folder under external storage. The
        // saved name is the fixed invitation name plus the extension.
        String savePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/" ;
        String url = bmlbResponse.getYqhdz();
        file = new File(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");
        onDownloadFile(url,savePath,fileName,file,end);
    }

    /**
     * Callbacks arrive in this order: onStart shows the dialog, update moves its bar, then either
     * onComplete opens the saved file and dismisses it, or onError toasts the message and
     * dismisses it.
     */
    public void onDownloadFile(String url , final String savePath , final String fileName, final File file, final String end) {
        EasyHttp.downLoad(url)//
                .savePath(savePath)//
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The multiply is done in long before dividing, so small ratios are not
                        // truncated to 0. For example 512 of 2048 bytes gives 25. An empty or
                        // unknown length gives 0.
                        int progress = contentLength > 0 ? (int) ((bytesRead*100)/contentLength) : 0;
                        HttpLog.e(progress + "% ");
                        dialog.setProgress(progress);
                        if(done){
                            dialog.setMessage("下载完成");
                        }
                    }

                    @Override
                    public void onStart() {
                        HttpLog.i("======" + Thread.currentThread().getName());
                        dialog.show();
                    }

                    @Override
                    public void onComplete(String path) {
                        // openPDF builds the full path from fileName, so the name given to
                        // saveName above is what gets opened.
                        openPDF(file,fileName,end);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.i("======" + Thread.currentThread().getName());
                        showCustomToast(e.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Every type, "pdf" included, is opened from Download/XYZTB/ plus fileName.
     */
    private void openPDF(File file, String fileName, String end) {
        FileOpenUtil.openFileByPath(this, Environment.getExternalStorageDirectory() + "/Download/XYZTB/" + fileName);
    }

}
