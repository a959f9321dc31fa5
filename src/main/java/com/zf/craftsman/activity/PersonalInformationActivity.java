/*
 * Shows the signed-in user's profile from Cache and lets the user rename themselves, change the
 * avatar and start certification. Renaming goes through a dialog with an embedded text field that
 * is built once in onCreate; a confirmed name is sent to the server and, on success, written to
 * the label and the cached user. The avatar flow runs onItemClick (camera or picker), then
 * onActivityResult, then compressImg (a background decode and PNG save), then updateImg (show the
 * local image, upload it as multipart, broadcast on success). The camera result reads
 * captureManager, which onItemClick creates, or onRestoreInstanceState when the screen was
 * recreated while the camera was in front.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.OnlineResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.ImageUtil;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself listens to the avatar-source action sheet. The nickname dialog has its own
 * anonymous listener, so onItemClick here only sees positions from alertShow6.
 */
public class PersonalInformationActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they are unusable outside that window.
     */
    @BindView(R.id.identity_name)
    TextView mIdentity;
    @BindView(R.id.certification_status)
    LinearLayout mCertificationStatusLl;
    /**
     * Despite the id ali_account, this is the round avatar image; tapping it opens the avatar
     * source sheet.
     */
    @BindView(R.id.ali_account)
    CircleImageView mUserIcon;
    @BindView(R.id.nike_name)
    TextView mNikeName;
    @BindView(R.id.nike_name_ll)
    LinearLayout mNikeNameLl;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.praise)
    TextView mPraise;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.turnover)
    TextView mTurnover;
    @BindView(R.id.recommend_ll)
    LinearLayout mRecommendLL;
    /**
     * Created once in onCreate and reused on every tap of the name row. onBackPressed null-checks
     * it because back can be pressed before it exists.
     */
    private AlertView mAlertViewExt;//窗口拓展例子
    /**
     * Read only when the confirm button is pressed. It is prefilled once in onCreate with the name
     * shown then and is never reset after a rename.
     */
    private EditText etName;//拓展窗口的输入框
    /**
     * Created lazily on the first camera choice. onActivityResult for request 1 reads its current
     * photo path, so the two must share this instance.
     */
    private ImageCaptureManager captureManager;
    /**
     * Request code for the gallery picker. The camera uses the literal 1, so the two codes must
     * stay different for onActivityResult to tell them apart.
     */
    private static final int REQUEST_CAMERA_CODE_2 = 10;
    /**
     * Fetched again on every focus change of the name field; nothing else reads it.
     */
    private InputMethodManager imm;

    /**
     * Profile text is filled only in onCreate, so nothing here refreshes it when the user returns
     * from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps the cached identity code to a role label by exact string match. Null and unknown codes
     * return "", for example "5" gives the worker label and "7" gives "".
     */
    private String getIdentity(String identity) {
        String result = "";
        if ("1".equals(identity)) {
            result = "设计师";
        } else if ("2".equals(identity)) {
            result = "工长";
        } else if ("5".equals(identity)) {
            result = "工人";
        } else if ("3".equals(identity)) {
            result = "装修公司";
        } else if ("4".equals(identity)) {
            result = "建材商";
        } else if ("0".equals(identity)) {
            result = "业主";
        } else if ("6".equals(identity)) {
            result = "家政";
        }
        return result;
    }

    /**
     * Levels 0 and 1 share the first-level label. Values outside 0..10 return "", for example 3
     * gives the third-level label and 11 gives "".
     */
    private String getLevel(int level) {
        String levelStr = "";
        switch (level) {
            case 0:
            case 1:
                levelStr = "一级工匠";
                break;
            case 2:
                levelStr = "二级工匠";
                break;
            case 3:
                levelStr = "三级工匠";
                break;
            case 4:
                levelStr = "四级工匠";
                break;
            case 5:
                levelStr = "五级工匠";
                break;
            case 6:
                levelStr = "六级工匠";
                break;
            case 7:
                levelStr = "七级工匠";
                break;
            case 8:
                levelStr = "八级工匠";
                break;
            case 9:
                levelStr = "九级工匠";
                break;
            case 10:
                levelStr = "十级工匠";
                break;
        }
        return levelStr;
    }

    /**
     * Returns -1 for null, blank or the literal text "null" (any case); otherwise
     * Integer.parseInt, which throws on text like "a". In onCreate any value above 0 counts as
     * certified, so "0" shows uncertified and "3" shows certified.
     */
    private int parseIndenty(String value) {
        return value == null || value.trim().length() == 0 || value.equalsIgnoreCase("null") ? -1 : Integer.parseInt(value);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_personal_information);
        ButterKnife.bind(this);
        // When the true name is empty, the label falls back to "zf_" followed by the uid.
        String truename = Cache.getInstance(this).getUser().getTruename();
        if (TextUtils.isEmpty(truename))
            truename = "zf_" + Cache.getInstance(this).getUser().getUid();
        mNikeName.setText(truename);
        // The first exception stops every later setText in this block. For example, a non-numeric
        // wk_level at the level line leaves identity, status and turnover at their layout
        // defaults, so the order of these lines matters.
        try {
            // Masks the middle four digits of an 11-digit run, so "13812345678" becomes
            // "138****5678". Text without such a run is shown unchanged.
            mPhone.setText(Cache.getInstance(this).getUser().getUsername().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            mPraise.setText(Cache.getInstance(this).getUser().getReputation());
            mLevel.setText(getLevel(Integer.parseInt(Cache.getInstance(this).getUser().getWk_level())));
            mIdentity.setText(getIdentity(Cache.getInstance(this).getUser().getIndentity()));
            mStatus.setText(parseIndenty(Cache.getInstance(this).getUser().getIndentity()) > 0 ? "已认证" : "未认证");
            mTurnover.setText(Cache.getInstance(this).getUser().getTotal_price());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Glide signature comes from the stored "icon_update" value, which is part of the
        // cache key. Changing that value makes Glide load the avatar URL as a new entry instead of
        // reusing the cached image.
        Glide.with(this).load(Cache.getInstance(this).getUser().getUser_pic())
                .error(R.drawable.user_icon)
                .signature(new StringSignature(PreferenceUtils.getInstance(this).getString("icon_update", "icon_update"))) //添加附加的签名
                .placeholder(R.drawable.user_icon) //占位图
                .dontAnimate()
                .transform(new CenterCrop(this))
                .into(mUserIcon);

        //拓展例子
        { //仅是为了排列代码结构，无实际意义
            // Only the confirm button proceeds: the check on o and on position -1 drops the cancel
            // callback.
            mAlertViewExt = new AlertView("修改昵称", null, "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, final int position) {
                    if (o == mAlertViewExt && position != -1) {
                        String uid = Cache.getInstance(PersonalInformationActivity.this).getUser().getUid();
                        // The text is not trimmed, so only a truly empty field is rejected, and an
                        // all-space name is sent.
                        final String newUserName = etName.getText().toString();
                        if (TextUtils.isEmpty(newUserName)) {
                            Toast.makeText(PersonalInformationActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The call is enqueued, so the UI thread is not blocked. Retrofit on
                        // Android delivers the callbacks on the main thread, which lets them touch
                        // views directly.
                        Api.getCraftsmanService(PersonalInformationActivity.this.getApplication())
                                .updateUserName(uid, newUserName).enqueue(new Callback<OnlineResult>() {
                            @Override
                            public void onResponse(Call<OnlineResult> call, Response<OnlineResult> response) {
                                // A null response, a non-2xx status and a null body all show the
                                // same generic failure toast. A body whose code is not "1" shows
                                // the server's own message instead.
                                if (response == null) {
                                    Toast.makeText(PersonalInformationActivity.this, "更改昵称失败！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!response.isSuccessful()) {
                                    Toast.makeText(PersonalInformationActivity.this, "更改昵称失败！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Result result = response.body();
                                if (result == null) {
                                    Toast.makeText(PersonalInformationActivity.this, "更改昵称失败！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!"1".equals(result.getCode())) {
                                    Toast.makeText(PersonalInformationActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Updates both the label and the cached user, and saves the user, so
                                // later getTruename reads, also after a restart, see the new name.
                                mNikeName.setText(newUserName);
                                Cache cache = Cache.getInstance(PersonalInformationActivity.this);
                                cache.getUser().setTruename(newUserName);
                                cache.setUser(cache.getUser());
                                Toast.makeText(PersonalInformationActivity.this, "更改昵称成功！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<OnlineResult> call, Throwable throwable) {
                                Toast.makeText(PersonalInformationActivity.this, "更改昵称失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

            // Inflated without a parent because the dialog takes ownership when addExtView
            // attaches it below.
            ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
            etName = (EditText) extView.findViewById(R.id.etName);
            etName.setText(mNikeName.getText().toString());
            //监听键盘可见性
            etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When an input method is active and the field has focus, the dialog is raised
                    // by a bottom margin of 120 so the keyboard does not cover it; otherwise the
                    // margin returns to 0.
                    imm = (InputMethodManager) PersonalInformationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive(); //isOpen若返回true，则表示输入法打开
                    mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
                    System.out.println(isOpen);
                }
            });
            mAlertViewExt.addExtView(extView);
        }
    }

    /**
     * The binding class routes every listed id here. A new clickable id needs both an entry in
     * this annotation and a case in the switch.
     */
    @OnClick({R.id.ali_account, R.id.nike_name_ll, R.id.left_bt, R.id.recommend_ll, R.id.ll_phone, R.id.certification_status})
    public void onclick(View actionView) {
        switch (actionView.getId()) {
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.ali_account://update user icon
                alertShow6();
                break;
            case R.id.nike_name_ll://update user nick name
                mAlertViewExt.show();
                break;
            case R.id.recommend_ll://I have a recommender
                startActivity(new Intent(this, RecommendActivity.class));
                break;
            // The phone row shows the masked username. A bind screen opens only when that text is
            // blank; otherwise the tap just logs.
            case R.id.ll_phone:
                Log.e("hh", "电话号码点击" + mPhone.getText().toString());
                if (StringUtils.isBlank(mPhone.getText().toString())) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.certification_status:
                // Asks the server to check the user by uid. Code "1" opens ApplyActivity and any
                // other code shows the server message. Unsuccessful responses are ignored without
                // feedback.
                Api.getCraftsmanService(this).wkAuth(Cache.getInstance(this).getUser().getUid())
                        .enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                if (response == null || !response.isSuccessful()) return;
                                if ("1".equals(response.body().getCode()))
                                    startActivity(new Intent(PersonalInformationActivity.this, ApplyActivity.class));
                                else
                                    Toast.makeText(PersonalInformationActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {

                            }
                        });
                break;
        }
    }

    /**
     * When the nickname dialog is open, back closes it instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        //想在窗口显示时拦截掉返回键
        if (mAlertViewExt != null && mAlertViewExt.isShowing()) {
            mAlertViewExt.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 选择头像来源的AlertView
     */
    public void alertShow6() {
        // The sheet reports back to this activity's onItemClick: position 0 is the first button
        // (camera) and position 1 is the second (album).
        new AlertView("上传头像", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this).show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                //拍照
                try {
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(this);
                    }
                    // dispatchTakePictureIntent can throw IOException; that case shows the
                    // no-camera message instead of starting an activity.
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    // Request code 1 must match the literal case 1 in onActivityResult.
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case 1:
                //从相册中选择
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setMaxTotal(5);   // 最多选择照片数量
                intent.setSelectModel(SelectModel.SINGLE);
                intent.setShowCarema(false);
                intent.setImageConfig(getConfig());
                startActivityForResult(intent, REQUEST_CAMERA_CODE_2);
                break;
        }
    }

    /**
     * Builds the size and type limits handed to the picker: at least 400 by 400, JPEG or PNG, with
     * a minSize of 1048576.
     */
    private ImageConfig getConfig() {
        ImageConfig config = new ImageConfig();
        config.minHeight = 400;
        config.minWidth = 400;
        config.mimeType = new String[]{"image/jpeg", "image/png"};
        config.minSize = 1048576;
        return config;
    }

    /**
     * Decodes the chosen file off the UI thread, sampled down to ImageUtil's maximum width and
     * height, then saves it as a PNG in the app cache dir named by the current time in
     * milliseconds. It returns the original and new paths in that order. A null path returns null,
     * which onPostExecute, running on the UI thread, turns into the failure toast.
     */
    private void compressImg(String imagePath) {
        new AsyncTask<String, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(String... params) {
                String path = params[0];
                if (path == null) return null;
                Bitmap bmp = ImageUtil.decodeSampledBitmapFromFile(path, ImageUtil.MAX_WIDTH, ImageUtil.MAX_HEIGHT);
                String newPath = getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".png";
                ImageUtil.saveImage(getApplicationContext(), newPath, bmp);
                List<String> list = new ArrayList<>();
                list.add(path);
                list.add(newPath);
                return list;
            }

            @Override
            protected void onPostExecute(List<String> s) {
                if (s == null || s.size() != 2) {
                    Toast.makeText(PersonalInformationActivity.this, "更改头像失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first entry is the original file and the second is the compressed copy,
                // matching the order in which doInBackground adds them.
                String yuPath = s.get(0);
                String path = s.get(1);
                updateImg(yuPath, path);
            }
        }.execute(imagePath);
    }

    private void updateImg(final String yuPath, String imagePath) {
        Glide.with(this).load(yuPath)
                .error(R.drawable.user_icon)
                .placeholder(R.drawable.me_icon) //占位图
                .dontAnimate()
                .transform(new CenterCrop(this))
                .into(mUserIcon);
        File file = new File(imagePath);
        String uid = Cache.getInstance(PersonalInformationActivity.this).getUser().getUid();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid)
                .addFormDataPart("filed",file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Api.getCraftsmanService(getApplication()).updataIcon(body)
                .enqueue(new Callback<com.zf.comlib.entity.Result>() {
                    @Override
                    public void onResponse(Call<com.zf.comlib.entity.Result> call, Response<com.zf.comlib.entity.Result> response) {
                        if (response == null) {
                            Toast.makeText(PersonalInformationActivity.this, "更改头像失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.isSuccessful()) {
                            Toast.makeText(PersonalInformationActivity.this, "更改头像失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        com.zf.comlib.entity.Result result = response.body();
                        if (result == null) {
                            Toast.makeText(PersonalInformationActivity.this, "更改头像失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!"1".equals(result.getCode())) {
                            Toast.makeText(PersonalInformationActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success, an ACTION_UPLOAD_USER_ICON broadcast goes out through the
                        // application context, carrying the original local path rather than the
                        // uploaded compressed one.
                        Intent intent = new Intent();
                        intent.setAction("ACTION_UPLOAD_USER_ICON");
                        intent.putExtra("icon", yuPath);
                        getApplicationContext().sendBroadcast(intent);
                        Toast.makeText(PersonalInformationActivity.this, "更改头像传成功！", Toast.LENGTH_SHORT).show();
                        Log.e("hh", "upload msg " + result.getMsg());
                    }

                    @Override
                    public void onFailure(Call<com.zf.comlib.entity.Result> call, Throwable t) {
                        Log.e("hh", "upload error " + t.getMessage());
                        Toast.makeText(PersonalInformationActivity.this, "更改头像失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (captureManager != null) captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager = new ImageCaptureManager(this);
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled, so cancelled camera or picker screens do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Uses the path captureManager recorded when the capture intent was built (kept
                    // across a recreation of this screen); a null path skips the gallery add and the
                    // upload.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String imagePaht = captureManager.getCurrentPhotoPath();
                        compressImg(imagePaht);
                        Log.e("refreshAdpater", imagePaht);
                    }
                    break;
                case REQUEST_CAMERA_CODE_2:
                    // The picker returns its choices under "select_result"; in single-select mode
                    // only the first entry is used.
                    List<String> list = data.getStringArrayListExtra("select_result");
                    String path = list.get(0);
                    compressImg(path);
                    break;
            }
        }
    }
}
