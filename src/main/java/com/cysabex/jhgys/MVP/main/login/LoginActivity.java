/*
 * Reads the account and password, checks that neither is empty, shows a loading dialog and passes
 * both to LoginPresenter. The presenter answers through onLoginSuccess or showError; both hide the
 * dialog before telling the user.
 */
package com.cysabex.jhgys.MVP.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cysabex.jhgys.Base.BaseActivity;
import com.cysabex.jhgys.R;
import com.cysabex.jhgys.util.DialogUtils;

/**
 * 登录：保存供应商的 id 后回到打开本页的页面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    private EditText mEtAccount;
    private EditText mEtPassword;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolBarTitle("登录");
        setbackHomeVisibility(View.VISIBLE);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        // Attached before any click can call login, so the presenter's view is set by the time its
        // callbacks run.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is trimmed but the password is used as typed, so spaces around it
                // count as part of it.
                String account = mEtAccount.getText().toString().trim();
                String password = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showCustomToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showCustomToast("请输入密码");
                    return;
                }
                DialogUtils.showDialogForLoading(LoginActivity.this, "正在登录");
                mPresenter.login(account, password);
            }
        });
    }

    @Override
    public void showError(String msg) {
        DialogUtils.hideDialogForLoading();
        // A null or empty message falls back to a network-timeout text.
        showCustomToast(TextUtils.isEmpty(msg) ? "网络连接超时，请再次尝试" : msg);
    }

    @Override
    public void onLoginSuccess() {
        DialogUtils.hideDialogForLoading();
        showCustomToast("登录成功");
        // Closing the screen returns to whatever screen opened it.
        finish();
    }
}
