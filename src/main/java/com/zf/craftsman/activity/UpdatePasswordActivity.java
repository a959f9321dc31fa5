/*
 * Lets the user change either the login password or the pay password, chosen by an int intent
 * extra read in onCreate. A tap on the submit button runs verifyParam, which stops at the first
 * empty or mismatched field and marks it with an error; the request is sent only when it returns
 * zero. The two update methods hash the old and new passwords with StringUtils.md5, once for login
 * and twice for pay. They send them with the cached user's username or uid respectively. A body
 * code of "1" counts as success and closes the screen; anything else shows the server message or a
 * fixed failure toast.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends AppCompatActivity {

    /**
     * Intent extra key; onCreate reads it as an int and compares the value against TAG_LOGIN_PWD
     * or TAG_PAY_PWD.
     */
    public static final String TAG_PWD = "tag_pwd";
    public static final int TAG_LOGIN_PWD = 0;//登陆密码
    public static final int TAG_PAY_PWD = 1;//支付密码

    @BindView(R.id.old_pwd)
    EditText oldPwdEt;
    @BindView(R.id.new_pwd)
    EditText newPwdEt;
    @BindView(R.id.new_pwd_again)
    EditText newAgainPwdEt;
    @BindView(R.id.update_pay_pwd)
    Button mPayPwdBt;

    /**
     * Defaults to the login password. Any value other than the two constants makes the submit
     * button validate the input but send nothing.
     */
    int type = TAG_LOGIN_PWD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_update_password);
        ButterKnife.bind(this);
        // A missing extra keeps the login-password mode.
        type = getIntent().getIntExtra(TAG_PWD, TAG_LOGIN_PWD);
    }

    @OnClick({R.id.update_pay_pwd, R.id.left_bt})
    public void onclick(View actionView) {
        switch (actionView.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.update_pay_pwd:
                // A nonzero code means a field was rejected and already shows its error, so
                // nothing is sent.
                if (verifyParam() != 0) return;
                if (type == TAG_PAY_PWD) {
                    updatePayPwd();
                } else if (type == TAG_LOGIN_PWD) {
                    updateLoginPwd();
                }
                break;
        }
    }

    /**
     * Only the old and new fields are sent; the repeated entry is checked in verifyParam and left
     * out of the request.
     */
    private void updateLoginPwd() {
        String oldPwd = oldPwdEt.getText().toString();
        // The typed passwords are sent as single md5 hashes.
        oldPwd = StringUtils.md5(oldPwd);
        String newPwd = newPwdEt.getText().toString();
        newPwd = StringUtils.md5(newPwd);

        Api.getCraftsmanService(this).updatePwd(Cache.getInstance(this).getUser().getUsername(), oldPwd, newPwd)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(UpdatePasswordActivity.this, "修改登录密码失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Result result = response.body();
                            // A successful HTTP status is not enough: the body must also carry
                            // code "1", compared as a string. A null body counts as failure.
                            if (result != null && "1".equals(result.getCode())) {
                                Toast.makeText(UpdatePasswordActivity.this, "修改登录密码成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Shows the server's message when a body exists, otherwise the
                                // fixed failure text.
                                Toast.makeText(UpdatePasswordActivity.this,
                                        result != null ? result.getMsg() : "修改登录密码失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(UpdatePasswordActivity.this, "修改登录密码失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updatePayPwd() {
        String oldPwd = oldPwdEt.getText().toString();
        // Pay passwords are hashed twice, md5 of the md5, unlike the single hash used for the
        // login password.
        oldPwd = StringUtils.md5(StringUtils.md5(oldPwd));
        String newPwd = newPwdEt.getText().toString();
        newPwd = StringUtils.md5(StringUtils.md5(newPwd));
        newAgainPwdEt.getText().toString();

        // Keyed by the user's uid, whereas the login change is keyed by username.
        Api.getCraftsmanService(this).updatePayPwd(Cache.getInstance(this).getUser().getUid(), oldPwd, newPwd)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(UpdatePasswordActivity.this, "修改支付密码失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Result result = response.body();
                            if (result != null && "1".equals(result.getCode())) {
                                Toast.makeText(UpdatePasswordActivity.this, "修改支付密码成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(UpdatePasswordActivity.this,
                                        result != null ? result.getMsg() : "修改支付密码失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(UpdatePasswordActivity.this, "修改支付密码失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns 0 when all fields are valid, or 1 to 4 for the first problem found: empty old, empty
     * new, empty repeat, or repeat not matching. For example, old "a", new "b" and repeat "c"
     * returns 4.
     */
    private int verifyParam() {
        String oldPwd = oldPwdEt.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            oldPwdEt.setError("请输入旧密码");
            return 1;
        }

        String newPwd = newPwdEt.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            newPwdEt.setError("请输入正确的新密码");
            return 2;
        }

        String newAgainPwd = newAgainPwdEt.getText().toString();
        if (TextUtils.isEmpty(newAgainPwd)) {
            newAgainPwdEt.setError("请输入正确的新密码");
            return 3;
        }

        // Compared as plain text before hashing, so case and spaces must match exactly.
        if (!newPwd.equals(newAgainPwd)) {
            newAgainPwdEt.setError("再次输入的新密码不同，请确认！");
            return 4;
        } else {
            return 0;
        }
    }
}
