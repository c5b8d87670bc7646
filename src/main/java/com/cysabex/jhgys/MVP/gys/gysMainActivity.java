/*
 * Hosts two fragments in one container and switches between them from a radio group: wybmFragment
 * at index 0 and ybmxmFragment at index 1. The toolbar title changes to match. The starting index
 * comes from the "fragmentPosition" extra, which onCreate reads before init() builds the fragments
 * and shows that one. The back key and the toolbar line both lead to MainTabActivity, and back
 * first sends a "message_count_BoradcastReceiver" broadcast.
 */
package com.cysabex.jhgys.MVP.gys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.OnClick;

import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MVP.gys.wybm.wybmFragment;
import com.cysabex.jhgys.MVP.gys.ybmxm.ybmxmFragment;
import com.cysabex.jhgys.MVP.main.mainTab.MainTabActivity;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.widget.BadgeRadioButton.BadgeRadioButton;
import com.cysabex.jhgys.widget.toprightmenu.TopRightMenu;

/**
 * 我要报名和我报名的列表
 */
public class gysMainActivity extends BaseActivity implements View.OnClickListener {


    private BadgeRadioButton mBrbMain0;
    private BadgeRadioButton mBrbMain1;
    private BadgeRadioButton mBrbMain2;
    private BadgeRadioButton mBrbMain3;

    /**
     * Indexed by fragmentPosition. Slots 0 and 1 are the only ones filled.
     */
    private Fragment[] mFragments;

    private long exitTime = 0;      // 退出时间
    /**
     * Current tab, also used as the index into mFragments, so it must stay 0 or 1.
     */
    int fragmentPosition;

    private TopRightMenu mTopRightMenu;
    private RadioGroup mRgChooseGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptywmain);
        setbackHomeVisibility(View.VISIBLE);
        setToolBarTitle(R.string.app_name);
        backname.setText("首页");
        setTvLeftBarHomeVisibility(View.GONE);
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        mBrbMain0 = (BadgeRadioButton) findViewById(R.id.rb_main_fragment);
        mBrbMain1 = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
        mBrbMain2 = (BadgeRadioButton) findViewById(R.id.rb_journal_fragment);
        mBrbMain3 = (BadgeRadioButton) findViewById(R.id.rb_mine_fragment);
        // The caller must pass an int "fragmentPosition". With no extra, the null would fail to
        // unbox.
        fragmentPosition = (int) getIntent().getSerializableExtra("fragmentPosition");
        show_actionbar_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(gysMainActivity.this, MainTabActivity.class));
            }
        });
        init();
    }


    /**
     * gysMainActivity_ViewBinding forwards clicks on these three views here. tvRight and tvLeft
     * are also routed to this method by onCreate.
     */
    @OnClick({R.id.show_actionbar_righttwo, R.id.show_actionbar_right, R.id.show_Login_home})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_actionbar_righttwo:

                break;
            case R.id.show_actionbar_right:

                break;
            case R.id.show_Login_home:

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press is handled, not the release, so one back tap starts MainTabActivity once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent("message_count_BoradcastReceiver");
            intent.putExtra("yaner", "发送广播，相当于在这里传送数据");
            this.sendBroadcast(intent);
            // 拦截返回键，直接返回首页，不执行
            startActivity(new Intent(gysMainActivity.this, MainTabActivity.class).putExtra("fragmentPosition", 0));
            // Returning true skips the default back handling, so this activity is not finished
            // here.
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }


    private void init() {
        mFragments = new Fragment[2];
        wybmFragment wybm = new wybmFragment();
        mFragments[0] = wybm;
        ybmxmFragment ybxm = new ybmxmFragment();
        mFragments[1] = ybxm;
        mRgChooseGroup = (RadioGroup) findViewById(R.id.rg_choose_group);
        BadgeRadioButton rb = (BadgeRadioButton) findViewById(R.id.rb_project_fragment);
        // rb is checked before the listener is attached, so no onCheckedChanged fires here. init
        // shows the fragment itself at its end.
        if (fragmentPosition == 1) {
            rb.setChecked(true);
            setToolBarTitle("报名历史");
        } else {
            setToolBarTitle("我要报名");
        }
        mRgChooseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves fragmentPosition as it was, so the current fragment
                // is passed again.
                switch (checkedId) {
                    case R.id.rb_main_fragment:
                        fragmentPosition = 0;
                        setToolBarTitle("我要报名");
                        setToolBarmoreRightVisibility(View.GONE);
                        setToolBarRightVisibility(View.GONE);
                        break;
                    case R.id.rb_project_fragment:
                        fragmentPosition = 1;
                        setToolBarTitle("报名历史");
                        setTvLeftBarHomeVisibility(View.GONE);
                        setToolBarRightVisibility(View.GONE);
                        break;
                }
                switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);
            }
        });
        // Shows the starting fragment. For example, fragmentPosition 1 shows ybmxmFragment under
        // the title set above.
        switchFragmentContent(R.id.fl_main_choose, mFragments[fragmentPosition]);

    }

}
