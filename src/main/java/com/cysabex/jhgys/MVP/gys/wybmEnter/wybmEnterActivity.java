/*
 * Collects a supplier's contact details and optional images for enrolling in a project, then
 * submits the enrollment through wybmEnterPresenter. onCreate reads the project extras, wires the
 * views and asks the presenter for the contact list, which onListSuccess stores for the
 * choose-contact dialog. The upload button configures TakePhoto and then opens a source dialog;
 * each successful pick replaces phoneimages and posts message 0 so the handler rebuilds the grid.
 * Tapping a grid image opens a preview, and a non-empty result removes that image. The enroll
 * button validates name, phone and email, shows a loading dialog and sends the form; the success
 * and error callbacks close that dialog.
 */
package com.cysabex.jhgys.MVP.gys.wybmEnter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.cysabex.jhgys.Adapter.GridPictureAdapter;
import com.cysabex.jhgys.MVP.gys.Preview.PreviewActivity;
import com.cysabex.jhgys.MVP.gys.gysMainActivity;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.Model.base.resp.LxrResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;
import com.cysabex.jhgys.util.Utils;
import com.cysabex.jhgys.widget.Eyes.Eyes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

public class wybmEnterActivity extends TakePhotoActivity implements View.OnClickListener, wybmEnterContract.View {
    private ArrayList<String> mArrayList = new ArrayList<>();
    private Context mContext;
    private wybmEnterActivity adapter;

    private boolean isSuccess = false;

    /**
     * These size settings are stored as strings and parsed with Integer.parseInt when TakePhoto is
     * configured, so each must hold a plain decimal int or parsing throws NumberFormatException.
     */
    private String CropHeight = "800";  //裁剪高

    private String CropWidth = "800";  //裁剪宽

    private String Size = "102400"; //压缩尺寸

    private String HeightPx = "800"; //压缩后高

    private String WidthPx = "800";  //压缩后宽

    private wybmEnterPresenter mPresenter;//网络请求类
    private Button BtnEnroll;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtEmail;
    private EditText mEtTel;
    private EditText mEtFax;

    private String bmjzsj, projectId, xmid;

    private String mName, mPhone, mEmail, mTel, mFax;
    private View parentView;

    /**
     * Starts empty, so the choose-contact button shows the no-contacts toast until onListSuccess
     * replaces the list.
     */
    private List<LxrResponse> userList = new ArrayList<>();

    private GridView image_grid;
    private GridPictureAdapter GridAdapter;   //显示图片的adapter
    private static final int TAKE_PICTURE = 1;
    /**
     * Images shown in the grid, with indices matching grid positions; replaced whole on each
     * TakePhoto success and shrunk by one when a preview returns a delete.
     */
    ArrayList<TImage> phoneimages;
    private Handler mainHandler;                //主线程handler
    /**
     * Grid index of the image last opened in preview, read in onActivityResult to find the image
     * to remove.
     */
    private int position;

    private ArrayList<String> packageIds;
    private int xmly;

    /**
     * Checks WRITE_EXTERNAL_STORAGE for this process; uploadPicture needs it because camera
     * captures are written to a temp folder on external storage.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_enroll);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        mContext = this;
        mPresenter = new wybmEnterPresenter();
        mPresenter.attachView(this);
        LinearLayout show_actionbar_line = (LinearLayout) findViewById(R.id.show_actionbar_line);
        // Created in onCreate without a Looper argument, so it binds to the main thread and the
        // grid is rebuilt on the UI thread.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        //显示列表
                        GridAdapter = new GridPictureAdapter(mContext, phoneimages);
                        image_grid.setAdapter(GridAdapter);
                        GridAdapter.notifyDataSetChanged();
                        break;

                }
            }
        };

        // getExtras() must not return null, or the reads below throw. The packageId list is passed
        // unchanged to sendbmxx.
        Bundle bundle = getIntent().getExtras();
        bmjzsj = (String) bundle.get("bmjzsj");          //报名截止时间
        projectId = (String) bundle.get("projectId");            //项目编号
        xmid = (String) bundle.get("xmid");                            //项目id
        packageIds = bundle.getStringArrayList("packageId");            //包Id

        initTitleView();
        mContext = this;
        show_actionbar_line.setOnClickListener(this);
        // Loads asynchronously; until onListSuccess runs, userList is still the empty list.
        mPresenter.getlxrlist();
    }


    private void initTitleView() {

        parentView = getLayoutInflater().inflate(R.layout.activity_write_enroll, null);
        // 联系人信息
        mEtName = (EditText) findViewById(R.id.et_contact_name);
        mEtPhone = (EditText) findViewById(R.id.et_contact_phone);
        mEtEmail = (EditText) findViewById(R.id.et_contact_email);
        mEtTel = (EditText) findViewById(R.id.et_contact_tel);
        mEtFax = (EditText) findViewById(R.id.et_contact_fax);


        BtnEnroll = (Button) findViewById(R.id.btn_enroll);// 提交报名
        BtnEnroll.setOnClickListener(this);
        findViewById(R.id.btn_choose_contact).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);

        phoneimages = new ArrayList<>();
        image_grid = (GridView) findViewById(R.id.imgGridview);
        image_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 记录预览的图片位置，预览返回删除时使用
                wybmEnterActivity.this.position = position;
                Intent intent = new Intent(wybmEnterActivity.this, PreviewActivity.class);
                // The chosen TImage goes to PreviewActivity; onActivityResult does not check the
                // 888 request code and acts on any result that carries a non-empty result extra.
                intent.putExtra("selectImg", phoneimages.get(position));
                startActivityForResult(intent, 888);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A non-empty result counts as deleting the image at position. A null intent or a
            // missing extra throws, the catch absorbs it, and the list stays unchanged.
            String info = data.getExtras().getString("result");
            Logger.i(info);
            if (info.length() > 0) {
                phoneimages.remove(position);
                // The refresh goes through the handler, so the grid is rebuilt the same way as
                // after a new pick.
                Message msg = mainHandler.obtainMessage();
                msg.what = 0;
                mainHandler.sendMessage(msg);
            }

        } catch (Exception e) {

        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_choose_contact:
                showUserDialog(userList);
                break;
            case R.id.btn_upload:
                // Compression and options are set on the TakePhoto instance before the source
                // dialog opens, so they apply to whichever source the user picks.
                configCompress(getTakePhoto());
                configTakePhotoOption(getTakePhoto());
                uploadPicture();
                break;
            case R.id.btn_enroll:                                        // 提交报名
                mName = mEtName.getText().toString();
                mPhone = mEtPhone.getText().toString();
                mEmail = mEtEmail.getText().toString();
                mTel = mEtTel.getText().toString();
                mFax = mEtFax.getText().toString();

                //判断用户输入信息是否合法
                if (!validateName() || !validatePhone() || !validateEmail()) {
                    return;
                }

                // 显示上传进度条
                DialogUtils.showDialogForLoading(this, "正在报名");
                // The loading dialog stays open until onBMSuccess or showError calls
                // hideDialogForLoading.
                mPresenter.sendbmxx(xmid, xmly, mName, mPhone, mEmail, mTel, mFax, packageIds);      //不带图片的请求
                break;
            case R.id.show_actionbar_line:
                finish();


        }
    }


    @Override
    public void showError(String msg) {
        DialogUtils.hideDialogForLoading();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, "网络连接超时，请再次尝试", Toast.LENGTH_SHORT).show();
        } else if (msg.equals("401")) {
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onBMSuccess(String msgg) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, msgg, Toast.LENGTH_SHORT).show();
        // Broadcasts this action string, then opens the main screen on fragment 0 and closes this
        // one.
        sendBroadcast(new Intent("wybm_bmcg_BoradcastReceiver"));
        startActivity(new Intent(wybmEnterActivity.this, gysMainActivity.class).putExtra("fragmentPosition", 0));
        finish();
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onListSuccess(List<LxrResponse> list) {
        DialogUtils.hideDialogForLoading();
        // Keeps the presenter's list by reference; showUserDialog reads it on every click of the
        // choose-contact button.
        userList = list;
    }


    /**
     * 供应商联系人列表
     */
    private void showUserDialog(final List<LxrResponse> list) {

        // An empty list, including before loading finishes, gives a toast instead of a dialog.
        if (list.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setInverseBackgroundForced(true);
            builder.setTitle("选择联系人");
            final String[] itemsName = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                itemsName[i] = list.get(i).getLxr();
            }
            // No item is preselected (-1). The index which selects from userList, the same list
            // passed in here, fills all five fields, and cancel closes the dialog after a single
            // pick.
            builder.setSingleChoiceItems(itemsName, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mEtName.setText(userList.get(which).getLxr());
                    mEtPhone.setText(userList.get(which).getLxrsjh());
                    mEtEmail.setText(userList.get(which).getDzyx());
                    mEtTel.setText(userList.get(which).getBgdh());
                    mEtFax.setText(userList.get(which).getCz());
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else {
            Toast.makeText(this, "暂无联系人信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传全部文件选择
     */
    private void uploadPicture() {
        // Without permission this only requests it; this class has no permission-result handler,
        // so the user must tap upload again after granting.
        if (hasExternalStoragePermission(mContext)) {
            String[] item = new String[]{"照相", "相册", "取消"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogStyless);
            builder.setTitle("上传证件");
            builder.setCancelable(false);
            builder.setItems(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each choice, cancel included, names a new timestamped file such as
                    // temp/<millis>.jpg under external storage and creates the folder if it is
                    // missing.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    //创建目录
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);
                    switch (which) {
                        case 0:
                            getPhoto(getTakePhoto(), imageUri);
                            break;
                        case 1:
                            getPics(getTakePhoto(), imageUri);
                            break;
                        case 2:
                            dialog.cancel();
                            break;
                    }
                }
            });
            builder.create();
            builder.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

    }


    /**
     * 图片相关操作
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //使用自己的相册
        builder.setWithOwnGallery(true);
        //矫正照片
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());

    }

    private void configCompress(TakePhoto takePhoto) {
        // Luban is capped at a max size of 102400 and 800 on both sides; enableReserveRaw keeps
        // the uncompressed original alongside the compressed copy.
        int maxSize = Integer.parseInt(Size);   //压缩尺寸
        int width = Integer.parseInt(CropWidth);
        int height = Integer.parseInt(HeightPx);
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize)
                .create();
        CompressConfig config = CompressConfig.ofLuban(option);
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);

    }

    public void getPics(TakePhoto takePhoto, Uri outPutFile) {
        // A pick allows up to 5 images, and takeSuccess replaces phoneimages with the whole batch,
        // so images from earlier picks are dropped.
        takePhoto.onPickMultiple(5);    //图片张数
    }

    public void getPhoto(TakePhoto takePhoto, Uri outPutFile) {
        // The camera writes to outPutFile, and TakePhoto then crops the image using
        // getCropOptions.
        takePhoto.onPickFromCaptureWithCrop(outPutFile, getCropOptions());
    }

    //裁剪的图片尺寸

    private CropOptions getCropOptions() {
        int height = Integer.parseInt(CropHeight);
        int width = Integer.parseInt(CropWidth);


        CropOptions.Builder builder = new CropOptions.Builder();
        //设置宽高比例
        builder.setAspectX(width).setAspectY(height);
        //使用自带的裁剪程序
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }


    /**
     * 获取图片
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        showImg(result.getImages());                   //  显示图片

    }

    /**
     * 通过主线程handler刷新图片列表
     */
    private void showImg(ArrayList<TImage> images) {
        // Stores the library's list directly, replacing earlier images; message 0 then builds a
        // fresh adapter over it.
        phoneimages = images;
        Message msg = mainHandler.obtainMessage();
        msg.what = 0;
        mainHandler.sendMessage(msg);
    }


    /**
     * 数据验证
     */
    private boolean validateName() {
        // Utils.isNull receives the EditText itself, while the format checks below use the strings
        // copied in onClick just before.
        if (Utils.isNull(mEtName)) {
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
            mEtName.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证联系人电话输入是否合法
     */
    private boolean validatePhone() {
        if (Utils.isNull(mEtPhone)) {
            Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            mEtPhone.requestFocus();
            return false;
        }
        // mPhone was copied from mEtPhone in onClick immediately before validation, so it holds
        // the same text isNull just checked.
        if (!Utils.isMobileNO(mPhone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            mEtPhone.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证联系人邮箱输入是否合法
     */
    private boolean validateEmail() {
        if (Utils.isNull(mEtEmail)) {
            Toast.makeText(this, "请输入联系人邮箱", Toast.LENGTH_SHORT).show();
            mEtEmail.requestFocus();
            return false;
        }
        if (!Utils.isEmail(mEmail)) {
            Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            mEtEmail.requestFocus();
            return false;
        }
        return true;
    }

}
