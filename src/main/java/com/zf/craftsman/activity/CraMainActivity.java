/*
 * Runs the main screen. It fills the base class's fragment list with four fragments switched
 * through a RadioGroup, asks the server whether a newer version exists and shows an update dialog
 * the user cannot cancel, and starts device location once the needed runtime permissions are in
 * place. Location results are kept in the public static mBdLocation so other classes can read the
 * latest fix. Key, touch and activity-result events go to mProsceniumFragment first, and its int
 * reply decides whether the activity still handles them. Back needs two presses within one second
 * to quit, using the static isExit flag and a delayed message on mHandler.
 */
package com.zf.craftsman.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComMainActivity;
import com.zf.comlib.baidumap.ILocationControl;
import com.zf.comlib.baidumap.LocationControlImp;
import com.zf.comlib.baidumap.LocationListener;
import com.zf.comlib.entity.CheckUpdate;
import com.zf.comlib.utils.PermissionHelper;
import com.zf.craftsman.R;
import com.zf.craftsman.fragment.DemandFragment;
import com.zf.craftsman.fragment.MeFragment;
import com.zf.craftsman.fragment.MsgFragment;
import com.zf.craftsman.fragment.NearTaskNVFragment;
import com.zf.craftsman.utils.AppInnerDownLoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CraMainActivity extends ComMainActivity implements LocationListener {

    /**
     * Bound by ButterKnife and handed to the base class through setRadioGroup.
     */
    @BindView(R.id.cra_mian_radiogroup) RadioGroup mRadioGroup;

    /**
     * Holds the last result from either location callback. It is public and static, so it outlives
     * this instance and other classes can read it. It may be null, or hold a failed fix after
     * unSuccessful ran.
     */
    public static BDLocation mBdLocation;

    /**
     * Static double-back flag. The first back press sets it to true, and mHandler clears it one
     * second later.
     */
    private static boolean isExit = false;
    private ILocationControl mILocationControl;
    private PermissionHelper mPermissionHelper;
    private static final String LOCATION_1 = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String LOCATION_2 = "android.permission.ACCESS_FINE_LOCATION";
    private static final String LOCATION_3 = "android.permission.READ_PHONE_STATE";
    private static final String LOCATION_4 = "android.permission.READ_PHONE_STATE";
    private static final String WRITE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String  CAMERA = "android.permission.CAMERA";
    /**
     * Request codes matched in onRequestPermissionsResult. Each must differ so the switch can tell
     * the requests apart.
     */
    private static final int WRITE_RESULT_CODE = 12;
    private static final int LOCATION_RESULT_CODE = 14;
    private static final int CAMERA_RESULT_CODE = 13;
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In every case only grantResults[0] is checked, so the outcome rests on the first
        // permission in the request. For the batch from onExecute that is LOCATION_1 (coarse
        // location): if it is granted and the camera is denied, location still starts.
        switch (requestCode) {
            case WRITE_RESULT_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ){//用户同意的回调
                    Log.e("TAG","请求成功 2！");
                }
                break;

            case CAMERA_RESULT_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ){//用户同意的回调
                    Log.e("TAG","请求成功 3！");

                }
                break;

            case LOCATION_RESULT_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ){//用户同意的回调
                    Log.e("hh","地图权限 请求成功 4！");

                    // Location is created only after the grant, so it never runs before permission
                    // exists. This instance receives onSuccess or unSuccessful.
                    mILocationControl = new LocationControlImp(this,this);
                    mILocationControl.onLocation();
                }

                break;

            default:

        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_main);
        // Starts the update check as soon as the layout is set, so the dialog can appear over the
        // main screen.
        checkUpdate();
    }

    private void checkUpdate() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionCode is sent as a decimal string; for example 42 becomes "42".
            int versionCode = packageInfo.versionCode;

            Api.getCraftsmanService(getContext())
                    .checkUpdate(versionCode+"")
                    .enqueue(new Callback<CheckUpdate>() {
                        @Override
                        public void onResponse(Call<CheckUpdate> call, Response<CheckUpdate> response) {
                            Log.e("hh","onResponse ");
                            if(response.isSuccessful()){
                                // Only a body code of "1" shows the update dialog. Any other code,
                                // an HTTP error or onFailure leaves the user on the main screen.
                                if("1".equals(response.body().getCode())){
                                    CheckUpdate.DataBean update = response.body().getData();
                                    forceUpdate(getContext(), getString(R.string.app_name), update.getUrl(), update.getContent());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckUpdate> call, Throwable throwable) {
                            Log.e("hh","onFailure ");

                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no update request is sent at all.
            e.printStackTrace();
        }
    }

    AlertDialog.Builder mDialog;
    /**
     * 强制更新
     */
    private void forceUpdate(Context context, final String appName, final String downUrl, String updateinfo) {
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(appName+"又更新咯！");
        mDialog.setMessage(updateinfo);
        mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the downloads provider is disabled, the user is sent to its settings page
                // instead of a download being started.
                if (!canDownloadState()) {
                    showDownloadSetting();
                } else {
                    AppInnerDownLoder.downLoadApk(CraMainActivity.this, downUrl, appName);
                }
            }
        });
        // Not cancelable, so back presses and outside taps cannot close the dialog; the positive
        // button is the only way out.
        mDialog.setCancelable(false);
        AlertDialog updateDialog = mDialog.create();
        updateDialog.show();
    }

    /**
     * 显示可下载界面
     */
    private void showDownloadSetting() {
        // Opens the app-details settings page of the downloads provider package so the user can
        // enable it again.
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * 可下载状态
     */
    private boolean canDownloadState() {
        // Starts as false, so any exception from the lookup, such as a missing package, reports
        // downloads as unavailable.
        boolean enabled = false;
        try {
            String packageName = "com.android.providers.downloads";
            int state = this.getPackageManager().getApplicationEnabledSetting(packageName);
            // The three disabled states count as unusable; DEFAULT and ENABLED both count as
            // usable.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                enabled = false;
            } else {
                enabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    @Override
    protected void onExecute() {

        mPermissionHelper = new PermissionHelper(this);
        // From API 23 permissions are granted at runtime, so they are checked first. Below that
        // they come with the install, and location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            boolean permissionLOCATION = mPermissionHelper.checkPermissions(LOCATION_1,LOCATION_2,LOCATION_3,LOCATION_4
                    ,WRITE_PERMISSION,CAMERA);
            Log.e("hh","permissionLOCATION "+permissionLOCATION);
            if(!permissionLOCATION){
                // All six permissions are requested in one batch under LOCATION_RESULT_CODE, so
                // location starts in onRequestPermissionsResult after the user answers.
                ActivityCompat.requestPermissions(this,new String[]{LOCATION_1,LOCATION_2,LOCATION_3,LOCATION_4
                        ,WRITE_PERMISSION,CAMERA}, LOCATION_RESULT_CODE);
            }else{
                mILocationControl = new LocationControlImp(this,this);
                mILocationControl.onLocation();
            }

        }else{
            mILocationControl = new LocationControlImp(this,this);
            mILocationControl.onLocation();
        }

    }

    @Override
    protected int setFragmentLayoutId() {
        return R.id.cra_mian_framenlayout;
    }

    @Override
    protected RadioGroup setRadioGroup() {
        return mRadioGroup;
    }


    // 添加 每个 fragment
    @Override
    protected void onAddToFragmentList() {
        mFragmentList.add(DemandFragment.newInstance());
        mFragmentList.add(NearTaskNVFragment.newInstance());
        mFragmentList.add(MsgFragment.newInstance());
        mFragmentList.add(MeFragment.newInstance());
    }

    @Override
    public void onSuccess(BDLocation bdLocation) {
            // Stored before the null check, so a null fix also replaces the previous one.
            mBdLocation = bdLocation;
            if(bdLocation != null){
                Log.e("hh","百度 定位 "+bdLocation.getAddrStr());

                Log.e("hh","百度 定位 "+bdLocation.getCityCode()
                +"--"+bdLocation.getLatitude()+"--"+bdLocation.getLongitude());
            }
    }

    @Override
    public void unSuccessful(BDLocation bdLocation) {
        // A failed fix is stored too, so code reading mBdLocation cannot assume it holds a
        // successful location.
        mBdLocation = bdLocation;
        Log.e("hh","定位失败");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment reply of 1 means consumed (return true) and 2 means refused (return false).
        // Any other value lets the activity's default handling run.
        if (mProsceniumFragment != null) {
            int result = mProsceniumFragment.onKeyDown(keyCode, event);
            if(result == 1){ //已经处理 ，则 activity 不需要再处理 ，直接返回
                return true;
            }else if(result == 2){
                return false;
            }
        }

        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        if (mProsceniumFragment != null){
            // Same 1/2 rule as onKeyDown. When the fragment answers 1 or 2, super is skipped, so
            // the activity's views never receive that touch.
            int result = mProsceniumFragment.dispatchTouchEvent(motionEvent);
            if(result == 1){ //已经处理 ，则 activity 不需要再处理 ，直接返回
                return true;
            }else if(result == 2){
                return false;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        if (mProsceniumFragment != null){
            // Same 1/2 rule again. Only other replies, or no front fragment, fall through to the
            // default handling.
            int result = mProsceniumFragment.onTouchEvent(motionEvent);
            if(result == 1){ //已经处理 ，则 activity 不需要再处理 ，直接返回
                return true;
            }else if(result == 2){
                return false;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the current front fragment; if none is set, nothing happens.
        if(mProsceniumFragment != null){
            mProsceniumFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
       // Back never uses the default behaviour; exit() chooses between a warning and quitting.
       exit();
    }


    private void exit() {
        // Example: a press at 0 s shows the toast and schedules the reset. A second press at 0.6 s
        // finishes and ends the process, while a press at 1.2 s finds isExit cleared and shows the
        // toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Any message clears isExit; exit() only posts message 0 with a 1000 ms delay.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };
}
