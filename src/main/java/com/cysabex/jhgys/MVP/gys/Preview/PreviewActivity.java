/*
 * Previews a picked image at screen size and lets the user confirm it. onCreate takes the TImage
 * from the "selectImg" extra, and initTitleView then sets the layout. It wires the confirm button
 * to return a "result" extra and finish, and decodes the image's compressed file scaled to the
 * display. path has to be set before initTitleView runs, because the decode reads it.
 */
package com.cysabex.jhgys.MVP.gys.Preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.BitmapUtil;

import org.devio.takephoto.model.TImage;

/**
 * 类描述：图片预览
 */
public class PreviewActivity extends BaseActivity {
    private ImageView imgView;

    /**
     * Set once in onCreate and read only when the bitmap is decoded.
     */
    private TImage path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle("图片预览");
        Bundle extras = getIntent().getExtras();
        backname.setText("我要报名");
        // The extra must hold a TImage, because initTitleView reads its compressed path right
        // away.
        path = (TImage) extras.get("selectImg");
        initTitleView();
    }

    private void initTitleView() {
        setContentView(R.layout.activity_preview);
        LinearLayout btnlzrz = (LinearLayout) findViewById(R.id.btn_lzrz);
        btnlzrz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i("dianjidianji");
                Intent intent = new Intent();
                intent.putExtra("result", "true");
                // The result code is RESULT_CANCELED, so the caller has to read the "result" extra
                // to tell that the user confirmed.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        imgView = (ImageView) findViewById(R.id.zoom_imgview);
        //图片展示
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The compressed file is decoded, not the original. The bitmap is then passed to
        // BitmapUtil.zoomBitmap with the display's pixel width and height from DisplayMetrics.
        Bitmap bm = BitmapFactory.decodeFile(path.getCompressPath());
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        bm = BitmapUtil.zoomBitmap(bm, screenWidth, screenHeight);
        imgView.setImageBitmap(bm);
    }


}
