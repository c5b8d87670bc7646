/*
 * Wraps every screen in a shared layout with a title bar. onCreate installs the base layout and
 * finds the bar's views; the overridden setContentView then inflates a screen's own layout into
 * the base_content frame. A subclass must call super.onCreate before setContentView, because
 * mContent is only set there. The other methods change the bar's title and visibility, show short
 * toasts and swap fragments.
 */
package com.cysabex.jhgys.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.jhgys.R;

/**
 * Base screen with the common title bar; a screen's setContentView puts its layout below the bar.
 */
public class BaseActivity extends AppCompatActivity {
    protected TextView backname;
    protected TextView titleName;
    protected TextView tvLeft;
    protected TextView tvRight;
    protected LinearLayout show_actionbar_line;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class's own setContentView would inflate into
        // mContent, which is not found until the next line.
        super.setContentView(R.layout.activity_base);
        mContent = (FrameLayout) findViewById(R.id.base_content);
        backname = (TextView) findViewById(R.id.backname);
        titleName = (TextView) findViewById(R.id.titleName);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        show_actionbar_line = (LinearLayout) findViewById(R.id.show_actionbar_line);
        // A tap on the back area closes the screen.
        show_actionbar_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the earlier layout instead of stacking both.
        mContent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContent, true);
    }

    public void setToolBarTitle(String title) {
        titleName.setText(title);
    }

    public void setToolBarTitle(int resId) {
        titleName.setText(resId);
    }

    public void setbackHomeVisibility(int visibility) {
        show_actionbar_line.setVisibility(visibility);
    }

    public void setTvLeftBarHomeVisibility(int visibility) {
        tvLeft.setVisibility(visibility);
    }

    /**
     * Looked up on every call, since these views are not kept in fields; the argument is
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setToolBarRightVisibility(int visibility) {
        findViewById(R.id.show_actionbar_right).setVisibility(visibility);
    }

    public void setToolBarmoreRightVisibility(int visibility) {
        findViewById(R.id.show_actionbar_righttwo).setVisibility(visibility);
    }

    public void showCustomToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the fragment in the given container, in place of the one there.
     */
    public void switchFragmentContent(int containerId, Fragment fragment) {
        // commit() schedules the change rather than running it at once, and throws if it is called
        // after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
