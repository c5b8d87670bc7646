/*
 * Serves as the home menu: the four buttons share this activity as their click listener, and
 * onClick opens the matching screen.
 */
package com.cysabex.jhgys.MVP.main.mainTab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.bsxz.bsxzListActivity;
import com.cysabex.jhgys.MVP.gys.gysMainActivity;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.jhgys.R;

/**
 * 首页：进入我要报名、报名历史、可报名项目和标书下载
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        setToolBarTitle(R.string.app_name);
        findViewById(R.id.btn_wybm).setOnClickListener(this);
        findViewById(R.id.btn_bmls).setOnClickListener(this);
        findViewById(R.id.btn_kbmxm).setOnClickListener(this);
        findViewById(R.id.btn_bsxz).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id that is not listed matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_wybm:
                // This case and the next both open gysMainActivity; the only difference is the
                // fragmentPosition extra, 0 here and 1 below.
                startActivity(new Intent(this, gysMainActivity.class).putExtra("fragmentPosition", 0));
                break;
            case R.id.btn_bmls:
                startActivity(new Intent(this, gysMainActivity.class).putExtra("fragmentPosition", 1));
                break;
            case R.id.btn_kbmxm:
                startActivity(new Intent(this, wybmListActivity.class));
                break;
            case R.id.btn_bsxz:
                startActivity(new Intent(this, bsxzListActivity.class));
                break;
        }
    }
}
