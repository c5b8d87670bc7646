/*
 * Shows the details of one tender-document record, passed in as the serializable extra
 * "HomeListResp", and downloads its file when the confirm button is tapped. onCreate reads the
 * record and builds a progress dialog. It also builds a fixed recycler list with a project-info
 * header, whose rows come from getData as label and value pairs. On newer Android versions it asks
 * for storage permission. A tap runs dowYqn, which works out the extension and save path and hands
 * them to onDownloadFile; the download callbacks drive the shared dialog and, on completion, open
 * the saved file through openPDF.
 */
package com.cysabex.jhgys.MVP.gys.bsxzDetails;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysabex.jhgys.Adapter.XmxxAdapter;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetailsPresenter;
import com.cysabex.jhgys.Model.base.bean.CommenBean;
import com.cysabex.jhgys.Model.base.resp.BsxzResponse;
import com.cysabex.jhgys.Model.base.resp.WdxmResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.FileOpenUtil;
import com.cysabex.jhgys.util.date.DateUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class bsxzDetails extends BaseActivity {
    /**
     * Both storage permissions are passed together to requestPermissions in onCreate when write
     * access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code that onRequestPermissionsResult matches to pick out this activity's storage
     * request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Set in dowYqn to the download directory and passed on to the download callback and to
     * openPDF.
     */
    private File file;
    private String filePath;
    /**
     * Main-thread handler created in onCreate; a message whose what is 1 opens the file through
     * openPDF.
     */
    private Handler mainHandler;
    /**
     * Horizontal 0 to 100 dialog shared by the download callbacks: shown on start, updated per
     * chunk, dismissed on completion or error.
     */
    private ProgressDialog dialog;
    /**
     * Lower-cased extension of the download URL, set by dowYqn before each download and read by
     * the handler.
     */
    private String end;
    @BindView(R.id.btn_ensure)
    Button btn_ensure;
    @BindView(R.id.btn_xmbm)
    Button btn_xmbm;

    @BindView(R.id.ll_xmbm)
    LinearLayout ll_xmbm;
    private wybmDetailsPresenter mPresenter;
    private int mPageIndex = 1;
    private XmxxAdapter mAdapter;
    private boolean isPullToRefresh = false;
    private View mEmptyView;
    private XRecyclerView mRecyclerView;
    private View footerView;
    private boolean isPullToLoadMore = false;
    private List<WdxmResponse> noticeList = new ArrayList<WdxmResponse>();
    private Context mContext;
    private String xmly;
    /**
     * Record supplied by the launching screen; the title, getData and dowYqn all read it, so it
     * must be present before they run.
     */
    private BsxzResponse bsxzResponse;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxm_details);
        setbackHomeVisibility(View.VISIBLE);
        backname.setText("首页");
        titleName.setText("标书下载");
        mContext=this;
        // Binding after setContentView lets ButterKnife find btn_ensure and the other bound views
        // in the inflated layout.
        ButterKnife.bind(this);
        intent=getIntent();
        bsxzResponse=(BsxzResponse) intent.getSerializableExtra("HomeListResp");
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        openPDF(file, "",end);
                        break;
                }
            }

        };
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setTitle("下载文件");
        dialog.setMax(100);
        // Inflated against the content frame only for layout parameters and not attached (false);
        // addHeaderView below attaches it to the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        ((TextView) headerView.findViewById(R.id.tv_content)).setText("项目基本信息");
        mRecyclerView= (XRecyclerView) findViewById(R.id.recyclerview);
        // Refresh and load-more are both off because the list shows one fixed set of rows built
        // from the record.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addHeaderView(headerView);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(bsxzResponse.getXmmc());
        //检测是否有写的权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {  //判断Android版本
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);

            }
        }
        mAdapter = new XmxxAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Rows are built once from the record and handed to the adapter in full.
        List<CommenBean> commenBeanList=getData();
        mAdapter.setListAll(commenBeanList);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs each requested permission with its grant result; nothing else here depends on
        // the answer.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }
    /**
     * The footerView null check adds the footer at most once, so repeated calls do not stack
     * footers; its label is set to the invitation-download text.
     */
    private void addActivityFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.adapter_yqhxz_foot, (ViewGroup) mRecyclerView.getParent(), false);
            mRecyclerView.addFooterView(footerView);
            TextView jyjltext= (TextView) footerView.findViewById(R.id.jyjltext);
            jyjltext.setText("邀请函下载");
            footerView.findViewById(R.id.jrjyxm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * ButterKnife routes btn_ensure taps here through the generated binding; the id check keeps
     * any other view from starting a download.
     */
    @OnClick({R.id.btn_ensure})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ensure) {
            dowYqn();
        }
    }
    /**
     * Builds five rows in fixed display order: number, purchase method, registration deadline,
     * bid-opening time and handler. Only the two times pass through DateUtil.getDates; the other
     * values are shown as the record holds them.
     */
    private List<CommenBean> getData() {
        List<CommenBean> commenBeanList = new ArrayList<>();
        CommenBean commenBean = new CommenBean();
        commenBean.setKeys("项目编号：");
        commenBean.setValues(bsxzResponse.getXmbh());
        commenBeanList.add(commenBean);

        CommenBean commenBean1 = new CommenBean();
        commenBean1.setKeys("采购方式：");
        commenBean1.setValues(bsxzResponse.getCgfs());
        commenBeanList.add(commenBean1);

        CommenBean commenBean2 = new CommenBean();
        commenBean2.setKeys("报名截止时间：");
        String date = DateUtil.getDates(bsxzResponse.getBmjzsj());
        commenBean2.setValues(date);
        commenBeanList.add(commenBean2);

        CommenBean commenBean3 = new CommenBean();
        commenBean3.setKeys("开标时间：");
        commenBean3.setValues(DateUtil.getDates(bsxzResponse.getKbsj()));
        commenBeanList.add(commenBean3);

        CommenBean commenBean4 = new CommenBean();
        commenBean4.setKeys("项目经办人：");
        commenBean4.setValues(bsxzResponse.getXmjbr());
        commenBeanList.add(commenBean4);

        return commenBeanList;
    }
    private void dowYqn() {
        // The extension is everything after the URL's last dot, lower-cased: for
        // ".../doc/file.PDF" end is "pdf" and the saved name ends in ".pdf". A URL with no dot
        // gives lastIndexOf -1, so the whole lower-cased URL becomes the extension.
        end =bsxzResponse.getXzdz().substring(bsxzResponse.getXzdz().lastIndexOf(".") + 1, bsxzResponse.getXzdz().length()).toLowerCase();
        String fileName ="邀请函下载."+ end;
        // Files are saved under Download/XYZTB in external storage; file points at that directory,
        // not at the saved file.
        String savePath = Environment.getExternalStorageDirectory() + "/Download/XYZTB/";
        String url = bsxzResponse.getXzdz();
        file = new File(Environment.getExternalStorageDirectory() + "/Download/XYZTB/");
        onDownloadFile(url, savePath, fileName, file, end);
    }
    //下载文件
    public void onDownloadFile(String url, String savePath, String fileName, final File file, final String end) {
        // EasyHttp saves the response body as savePath plus fileName and reports through the
        // callback below; the dialog it drives is built in onCreate.
        EasyHttp.downLoad(url)
                .savePath(savePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Whole percent, multiplied in long before the cast. For example, 512 of
                        // 2048 bytes gives 25. An empty or unknown length gives 0.
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        HttpLog.e(progress + "% ");
                        dialog.setProgress(progress);
                        if (done) {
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
                        openPDF(file, fileName,end);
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
     * Every type, "pdf" included, is opened directly by path.
     */
    private void openPDF(File file, String fileName,String end) {
        // The path is the fixed download directory plus fileName, so the name must match the one
        // passed to saveName in onDownloadFile.
        FileOpenUtil.openFileByPath(this,Environment.getExternalStorageDirectory()+"/Download/XYZTB/"+fileName);
    }
}
