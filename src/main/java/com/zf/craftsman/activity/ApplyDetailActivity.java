/*
 * Collects a craftsman's real name, ID number and photos of both sides of the ID card, then
 * submits an application for the role chosen by the caller. Picker results fill the shared paths
 * array (front in slot 0, back in slot 1), and the submit click validates the inputs in order
 * before calling auth. Only when auth returns code "1" are the two photos shrunk on a background
 * thread and then uploaded one request each. A per-user preference flag blocks repeat submissions,
 * and an ApplyEvent is posted on the bus so that other screens can react.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.ImageUtil;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;
import com.zf.craftsman.event.ApplyEvent;
import com.zf.craftsman.utils.BusProvider;
import com.zf.craftsman.utils.Validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请认证
 */
public class ApplyDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_tx)
    TextView mTitle;

    @BindView(R.id.real_name)
    EditText mRealNameEt;

    @BindView(R.id.id_card)
    EditText mCardIdEt;

    @BindView(R.id.id_card_1)
    ImageView mCard1Img;

    @BindView(R.id.id_card_2)
    ImageView mCard2Img;

    /**
     * Intent extra key holding one of the TAG_APPLY_TYPE_* values below; getApplyType maps the
     * value to the role string sent to the server.
     */
    public static final String APPLY_TYPE = "apply_type";
    public static final int TAG_APPLY_TYPE_SJS = 1;//设计师　designer
    public static final int TAG_APPLY_TYPE_GZ = 2;//工长　foreman
    public static final int TAG_APPLY_TYPE_GR = 3;//工人　worker
    public static final int TAG_APPLY_TYPE_ZXGS = 4;//装修公司　deco_company
    public static final int TAG_APPLY_TYPE_JZ = 5;//家政　housekeep

    public static final int REQUEST_CAMERA_CODE_1 = 9;
    public static final int REQUEST_CAMERA_CODE_2 = 10;
    public static final int  REQUEST_PREVIEW_CODE = 11;

    /**
     * Read once in onCreate and used again at submit time by getApplyType.
     */
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_details);
        ButterKnife.bind(this);

        // A missing extra falls back to designer. An unknown value matches no case, so the title
        // keeps whatever the layout sets and getApplyType later returns "".
        type = getIntent().getIntExtra(APPLY_TYPE, TAG_APPLY_TYPE_SJS);
        switch (type){
            case TAG_APPLY_TYPE_SJS:
                mTitle.setText("设计师申请");
                break;
            case TAG_APPLY_TYPE_GZ:
                mTitle.setText("工长申请");
                break;
            case TAG_APPLY_TYPE_GR:
                mTitle.setText("工人申请");
                break;
            case TAG_APPLY_TYPE_ZXGS:
                mTitle.setText("装修公司申请");
                break;
            case TAG_APPLY_TYPE_JZ:
                mTitle.setText("家政申请");
                break;
            default:
                break;
        }
    }

    /**
     * For example, a type of 3 yields "worker", which is passed as the role argument of auth. An
     * unlisted type yields the empty string.
     */
    private String getApplyType(){
        String typeStr = "";
        switch (type){
            case TAG_APPLY_TYPE_SJS:
            typeStr = "designer" ;//设计师　designer
                break;
            case TAG_APPLY_TYPE_GZ:
            typeStr = "foreman" ;//工长　foreman
                break;
            case TAG_APPLY_TYPE_GR:
            typeStr = "worker" ;//工人　worker
                break;
            case TAG_APPLY_TYPE_ZXGS:
            typeStr = "deco_company" ;//装修公司　deco_company
                break;
            case TAG_APPLY_TYPE_JZ:
            typeStr = "housekeep" ;//家政　housekeep
                break;
            default:
                break;
        }
        return typeStr;
    }

    /**
     * Slot 0 is filled by the REQUEST_CAMERA_CODE_1 result and slot 1 by REQUEST_CAMERA_CODE_2.
     * The submit click needs both slots non-empty, and compressImg passes the whole array to its
     * background task.
     */
    String[] paths = new String[2];

    /**
     * Shrinks each chosen photo off the main thread and hands the new files to upload. Because
     * this is started just before finish(), the work continues after the screen closes.
     */
    private void compressImg() {
        new AsyncTask<String[], Void, List<String>>() {
            @Override
            protected List<String> doInBackground(String[]... params) {
                // This local array shadows the field; it is the same array passed to execute.
                String[] paths = params[0];
                List<String> newImages = null;

                if (paths == null) {
                    return null;
                }

                newImages = new ArrayList<>();
                for (String path : paths) {
                    // Unset slots are skipped, so the result list can hold fewer than two entries.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // The bitmap is decoded at a reduced sample size bounded by
                    // ImageUtil.MAX_WIDTH and MAX_HEIGHT, then written as a PNG in the app cache
                    // dir, named by the current time in milliseconds.
                    Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(path, ImageUtil.MAX_WIDTH, ImageUtil.MAX_HEIGHT);
                    String cachePath = getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".png";
                    ImageUtil.saveImage(getApplicationContext(), cachePath, bitmap);
                    newImages.add(cachePath);

                }
                return newImages;
            }

            @Override
            protected void onPostExecute(List<String> newImages) {
                // onPostExecute runs on the main thread, so upload's Retrofit calls are queued
                // from there.
                if (newImages != null) {
                    upload(newImages);
                }

            }
        }.execute(paths);


    }

    @OnClick({R.id.left_bt,
            R.id.id_card_1,
            R.id.id_card_2,
            R.id.auth_button})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.auth_button:

                // The "auth_button" + uid preference key is written after a successful response,
                // so the block here applies per account on this device.
                final String uid = Cache.getInstance(this).getUser().getUid();
                boolean isAuth = PreferenceUtils.getInstance(this).getBoolean("auth_button"+uid, false);
                if(isAuth){
                    Toast.makeText(this, "您已提交过认证，不能反复提交工匠认证", Toast.LENGTH_SHORT).show();
                    return;
                }

                final String userName = Cache.getInstance(this).getUser().getUsername();

                final String realName = mRealNameEt.getText().toString();
                // Checks run in a fixed order: name, then ID number, then both photos. The first
                // failure shows its error and stops, and no request is sent until all three pass.
                if(TextUtils.isEmpty(realName) || !Validator.isChinese(realName)){
                    mRealNameEt.setError("请输入正确的真实姓名");
                    return;
                }

                final String cardId = mCardIdEt.getText().toString();
                if(TextUtils.isEmpty(cardId) || !Validator.isIDCard(cardId)){
                    mCardIdEt.setError("请输入正确的身份证");
                    return;
                }

                if(TextUtils.isEmpty(paths[0]) || TextUtils.isEmpty(paths[1])){
                    Toast.makeText(this, "请上传身份证", Toast.LENGTH_SHORT).show();
                    return;
                }
                //提交认证
                Api.getCraftsmanService(this).auth(uid, userName, realName, cardId, getApplyType(), "1").enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if(!response.isSuccessful()) {
                            Toast.makeText(ApplyDetailActivity.this,"认证失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Result result = response.body();
                            // Only code "1" sets the flag that blocks a second submission, and goes
                            // on to compress and upload the photos, post the event and close the
                            // screen. Any other code shows the server message and leaves the screen
                            // open for a corrected application.
                            if(!"1".equals(result.getCode())){
                                Toast.makeText(ApplyDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            PreferenceUtils.getInstance(ApplyDetailActivity.this).putBoolen("auth_button"+uid, true);
                            //开启一个线程压缩图片并上传
                            compressImg();
                            sendEvent();
                        Toast.makeText(ApplyDetailActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(ApplyDetailActivity.this,"认证失败", Toast.LENGTH_SHORT).show();
                    }
                });


                break;
            case R.id.id_card_1:

                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // SINGLE mode returns one image even though the limit is 5; onActivityResult reads
                // only element 0 of "select_result".
                intent.setMaxTotal(5);  //配置指定可选的图片数
                intent.setSelectModel(SelectModel.SINGLE);   //配置选择模式
                intent.setShowCarema(true);    //是否显示拍摄
                intent.setImageConfig(getConfig());    //配置其他    -----   ImageConfig
                // The request code decides which paths slot and which ImageView the chosen image
                // fills.
                startActivityForResult(intent, REQUEST_CAMERA_CODE_1);
                break;
            case R.id.id_card_2:
                PhotoPickerIntent intent2 = new PhotoPickerIntent(this);
                intent2.setMaxTotal(5);  //配置指定可选的图片数
                intent2.setSelectModel(SelectModel.SINGLE);   //配置选择模式
                intent2.setShowCarema(true);    //是否显示拍摄
                intent2.setImageConfig(getConfig());    //配置其他    -----   ImageConfig
                startActivityForResult(intent2, REQUEST_CAMERA_CODE_2);
                break;
            case R.id.left_bt:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Sends each compressed image as its own multipart POST with fixed form fields; the image goes
     * in the part named "filed". The first missing file returns at once and skips every path after
     * it, including requests not yet sent.
     */
    private void upload(List<String> newImages) {
        if(newImages == null || newImages.isEmpty()){
            return;
        }
        for(String path : newImages) {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            okhttp3.RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("cons_id", "0")
                    .addFormDataPart("type", "5")
                    .addFormDataPart("uid", Cache.getInstance(this).getUser().getUid())
                    .addFormDataPart("username", Cache.getInstance(this).getUser().getUsername())
                    .addFormDataPart("pic_type", "0")
                    .addFormDataPart("case_id", "0")
                    .addFormDataPart("task_id", "0")
                    .addFormDataPart("work_id", "0")
                    .addFormDataPart("filed", file.getName(), requestFile)
                    .build();

            Api.getCraftsmanService(getApplication()).upload_pic(body).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    if (response == null) {
                        Toast.makeText(ApplyDetailActivity.this, "添加身份证失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!response.isSuccessful()) {
                        Toast.makeText(ApplyDetailActivity.this, "添加身份证失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Result result = response.body();
                    if (result == null) {
                        Toast.makeText(ApplyDetailActivity.this, "添加身份证失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Code "1" posts the ApplyEvent; any other code shows the server message.
                        if ("1".equals(result.getCode())) {
                            sendEvent();
                            Log.e("hh", "upload msg " + result.getMsg());
                        } else {
                            Toast.makeText(ApplyDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Log.e("hh", "upload error " + t.getMessage());
                    Toast.makeText(ApplyDetailActivity.this, "添加身份证失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Picker filter: images at least 400x400, JPEG or PNG only, with minSize set to 1 * 1024 *
     * 1024 = 1048576 bytes as a reference value.
     */
    private ImageConfig getConfig() {
        ImageConfig imageConfig = new ImageConfig();

        final int MIN = 400;

        imageConfig.minHeight = MIN;
        imageConfig.minWidth = MIN;
        imageConfig.mimeType = new String[]{"image/jpeg", "image/png"};
        imageConfig.minSize = 1 * 1024 * 1024;  // 配置图片最小参考大小... 单位byte


        return imageConfig;
    }

    private ImageCaptureManager captureManager;

    //selector
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the paths slot and the preview
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (captureManager.getCurrentPhotoPath() != null) {
                            captureManager.galleryAddPic();
                            String imagePaht = captureManager.getCurrentPhotoPath();
                            Log.e("refreshAdpater", imagePaht);
                        }
                        break;
                    case REQUEST_CAMERA_CODE_1:
                        // Storing element 0 here is what the submit check and compressImg later
                        // read.
                        paths[0] = data.getStringArrayListExtra("select_result").get(0);
                        refreshAdpater(mCard1Img, data.getStringArrayListExtra("select_result"));
                        break;
                    case REQUEST_CAMERA_CODE_2:
                        paths[1] = data.getStringArrayListExtra("select_result").get(0);
                        refreshAdpater(mCard2Img, data.getStringArrayListExtra("select_result"));
                        break;

                }
                break;
        }
    }

    /**
     * The preview loads only when exactly one path came back and it is non-empty; otherwise the
     * ImageView is left as it was.
     */
    private void refreshAdpater(ImageView img, ArrayList<String> paths) {
        if (paths != null && paths.size()==1) {
            Log.e("refreshAdpater", paths.toString());
            String path = paths.get(0);
            if(!TextUtils.isEmpty(path)){

                Glide.with(this).load(path).into(img);
            }
        }

    }

    /**
     * Posted after a successful auth and, in upload, when a photo upload returns code "1". The 201
     * value is passed into ApplyEvent as it stands.
     */
    private void sendEvent(){
        ApplyEvent event = new ApplyEvent(ApplyEvent.EVENT_APPLY_ID);
        BusProvider.getInstance().post(event);
    }

}
