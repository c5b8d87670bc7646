/*
 * Shows one message passed in by the caller. onCreate reads an XxResponse from the "HomeListResp"
 * extra and fills the title, body and send-time views from it. It then broadcasts a notice count
 * one below MainApplication.MessageNum to any receiver registered for that action.
 */
package com.cysabex.jhgys.MVP.gg.xxDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.resp.XxResponse;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.date.DateUtil;

/**
 * 类描述：消息详情
 */
public class xxDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxdetails);
        setToolBarTitle("信息详情");
        setbackHomeVisibility(View.VISIBLE);
        // The extra must hold a serialized XxResponse, since every view below is filled from its
        // getters.
        XxResponse xxResponse = (XxResponse) getIntent().getSerializableExtra("HomeListResp");
        setbackHomeVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.content);
        TextView fssj = (TextView) findViewById(R.id.fssj);
        title.setText(xxResponse.getTitle());
        content.setText(xxResponse.getMsg());
        Intent broadcastIntent = new Intent("violetjack.NoticeCountBroadcastReceiver");
        // The count is computed from MessageNum, but MessageNum itself is not changed here.
        broadcastIntent.putExtra("NoticeCount", MainApplication.MessageNum - 1);
        sendBroadcast(broadcastIntent);
        // The send time is turned into a String before DateUtil.getDates formats it for display.
        fssj.setText("发送时间：" + DateUtil.getDates(String.valueOf(xxResponse.getFssj())));
    }
}
