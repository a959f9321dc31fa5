/*
 * Shows the settings screen. On creation it reads the total cache size and prints it in a label.
 * One click handler sends each row to another activity, to logout or to a cache wipe. The wipe
 * runs on a background AsyncTask behind a modal progress dialog, which is kept in a shared field.
 * The task's result callback closes that dialog and rereads the size, so the label shows the
 * cleared state.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zf.comlib.Cache;
import com.zf.comlib.utils.DataCleanManager;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;

public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.setting_reset_login_pwd)
    LinearLayout mResetLoginPwdLl;
    @BindView(R.id.setting_reset_pay_pwd)
    LinearLayout mResetPayPwdLl;
    /**
     * Bound to the set-pay-password row; a click on that row opens SetPayPasswordActivity.
     */
    @BindView(R.id.setting_set_pay_pwd)
    LinearLayout mSetPayPwdLl;
    @BindView(R.id.setting_clear)
    LinearLayout mCleatLl;
    @BindView(R.id.setting_feedback)
    LinearLayout mFeedbackLl;
    @BindView(R.id.cache_size)
    TextView mCacheSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_setting);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout; mCacheSize is null until this runs.
        ButterKnife.bind(this);
        try {
            String size = DataCleanManager.getTotalCacheSize(this);
            Log.e("Test", " size : " + size);
            mCacheSize.setText(getString(R.string.setting_text_used, size));
        } catch (Exception e) {
            // If reading the size throws, the label keeps whatever text the layout gave it.
            Log.e("Test", " get size fail ");
            e.printStackTrace();
        }
    }

    /**
     * One handler serves every listed id. The local intent is used only by the branches that open
     * another activity.
     */
    @OnClick({ R.id.setting_reset_login_pwd, R.id.setting_reset_pay_pwd, R.id.setting_set_pay_pwd, R.id.setting_clear,
            R.id.setting_feedback, R.id.setting_about, R.id.left_bt, R.id.logout })
    public void onclick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.logout:
                // The stored password and login name are overwritten with empty strings rather
                // than removed, so later reads of these keys get an empty value. Cache is then
                // cleared.
                PreferenceUtils.getInstance(this).putString("pwd", "");
                PreferenceUtils.getInstance(this).putString("login_name","");
                Cache.getInstance(this).clear();

                // The broadcast carries only an action string and goes out through the application
                // context, so any receiver registered for that action is notified. finish() then
                // closes this screen.
                Intent logoutIntent = new Intent();
                logoutIntent.setAction("ACTION_UPDATE_USER_ICON");
                getApplicationContext().sendBroadcast(logoutIntent);

                finish();

                break;
            case R.id.setting_reset_login_pwd:
                intent = new Intent(this, UpdatePasswordActivity.class);
                // The tag_pwd extra tells UpdatePasswordActivity which row opened it: 0 from this
                // login-password row, 1 from the pay-password row below.
                intent.putExtra("tag_pwd", UpdatePasswordActivity.TAG_LOGIN_PWD);
                startActivity(intent);
                Log.e("pp", "3");
                break;
            case R.id.setting_reset_pay_pwd:
                Log.e("pp", "4");
                intent = new Intent(this, UpdatePasswordActivity.class);
                intent.putExtra("tag_pwd", UpdatePasswordActivity.TAG_PAY_PWD);
                startActivity(intent);
                break;
            case R.id.setting_set_pay_pwd:
                intent = new Intent(this, SetPayPasswordActivity.class);
                startActivity(intent);
                Log.e("pp", "5");
                break;
            case R.id.setting_clear:
                try {
                    String size = DataCleanManager.getTotalCacheSize(this);
                    // The wipe is skipped when the reported size equals "0K". It is also skipped
                    // when reading the size throws, so a failed size check never clears anything.
                    if ("0K".equals(size)){
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                Log.e("Test", "show");
                // The dialog is indeterminate and the user cannot cancel it, so it stays up until
                // onPostExecute cancels it.
                progressDialog = ProgressDialog.show(this, "正在删除缓存...", "请稍后...", true, false);
                new AsyncTask<String, String, Boolean>() {
                    @Override
                    protected Boolean doInBackground(String... params) {
                        try {
                            // Runs off the main thread. It waits half a second before deleting; an
                            // interrupt is only logged and the clear still runs, so the result is
                            // always true.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        super.onPostExecute(aBoolean);
                        // onPostExecute runs on the main thread, so the dialog and the label can
                        // be touched here, unless the screen was closed meanwhile (onDestroy took
                        // the dialog away). The null and isShowing checks avoid cancelling a dialog
                        // that is absent or already closed.
                        if (isDestroyed()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        // If rereading the size fails, the label shows "0" instead of the old
                        // size.
                        String size = "0";
                        try {
                            size = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCacheSize.setText(getString(R.string.setting_text_used, size));
                    }
                }.execute();
                Log.e("pp", "1");
                break;
            case R.id.setting_feedback:
                Log.e("pp", "2");
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shared by the click handler, which shows the dialog, and the AsyncTask callback, which
     * cancels it (or onDestroy, when the screen closes first); null until the first wipe.
     */
    ProgressDialog progressDialog;
}
