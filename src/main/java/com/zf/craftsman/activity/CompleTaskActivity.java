/*
 * Lets the user either submit a new work for a task or edit an existing one; the is_uadeta extra
 * set by the two static starters chooses the mode. Submitting checks that title and description
 * are filled in, then sends a form map to commitFile or update_file. Only when the server returns
 * code "1" does it compress the picked images in the background, upload each one as its own
 * multipart request, set RESULT_OK and finish. The picked image paths live in imgList, which the
 * picker result handler, ImgAdapter and the delete dialog all share.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.User;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.utils.ImageUtil;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.craftsman.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnItemClickListener so that it can receive the button press from the delete-image
 * AlertView shown by ImgAdapter.
 */
public class CompleTaskActivity extends ComBaseActivity implements OnItemClickListener {
    /**
     * Used both by the "select image" button and by tapping a thumbnail; onActivityResult only
     * handles this code.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;

    @BindView(R.id.comple_input_title)
    EditText compleInputTitle;
    @BindView(R.id.bid_miaoshu)
    EditText bidMiaoshu;
    @BindView(R.id.check_hide)
    CheckBox checkHide;
    @BindView(R.id.edit_produce_img)
    RecyclerView editProduceImg;
    @BindView(R.id.task_details_toolbar)
    Toolbar taskDetailsToolbar;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.is_hide)
    TextView ishide;

    /**
     * True means edit mode: the title changes, the submit button calls update_file, and work_id
     * and workhide come from the intent.
     */
    private boolean is_uadeta = false;
    private String task_id;
    private String to_uid;
    private String work_id;
    /**
     * Holds the raw extra; only the value "1" in edit mode is treated as already hidden.
     */
    private String workhide;


    /**
     * One list instance shared with mImgAdapter, so it must only be changed in place with clear,
     * addAll or remove and never reassigned. ImgAdapter also casts it to ArrayList.
     */
    private List<String> imgList;
    private ImgAdapter mImgAdapter;

    /**
     * Sent to the server as "1" when true and "0" when false in both the submit and the edit
     * request.
     */
    private boolean isHide = false;

    /**
     * Starts submit mode. The caller's onActivityResult receives request code 1001 with RESULT_OK
     * after a successful submit.
     */
    public static void startCompleTaskActivity(Activity context, String task_id, String to_uid) {
        Intent intent = new Intent(context, CompleTaskActivity.class);
        intent.putExtra("task_id", task_id);
        intent.putExtra("to_uid", to_uid);
        intent.putExtra("is_uadeta", false);
        context.startActivityForResult(intent, TaskDetailsActivity.COMPLE_REQUEST_CODE);
    }


    /**
     * Starts edit mode. to_uid is not put into the intent, so it stays null in init, which is fine
     * because update_file never sends it.
     */
    public static void startCompleTaskActivityUpdate(Activity context, String task_id, String work_id, String workhide) {
        Intent intent = new Intent(context, CompleTaskActivity.class);
        intent.putExtra("work_id", work_id);
        intent.putExtra("task_id", task_id);
        intent.putExtra("workhide", workhide);
        intent.putExtra("is_uadeta", true);
        context.startActivityForResult(intent, TaskDetailsActivity.COMPLE_REQUEST_CODE);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comple_task);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        task_id = intent.getStringExtra("task_id");
        to_uid = intent.getStringExtra("to_uid");
        work_id = intent.getStringExtra("work_id");
        workhide = intent.getStringExtra("workhide");
        is_uadeta = intent.getBooleanExtra("is_uadeta", false);

        taskDetailsToolbar.setTitle("");
        setSupportActionBar(taskDetailsToolbar);

        editProduceImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgList = new ArrayList<>();

        mImgAdapter = new ImgAdapter(this, imgList);
        editProduceImg.setAdapter(mImgAdapter);

        if(is_uadeta){
            title.setText("修改稿件");
        }else{
            title.setText("确认完成任务");
        }

        // When editing a work that is already hidden, isHide is forced to true and the checkbox is
        // replaced by a fixed label, so it cannot be unset. In every other case the checkbox
        // drives isHide, which starts out false.
        if (is_uadeta && "1".equals(workhide)) {
            isHide = true;
            ishide.setVisibility(View.VISIBLE);
            checkHide.setVisibility(View.GONE);
        } else {
            ishide.setVisibility(View.GONE);
            checkHide.setVisibility(View.VISIBLE);
        }

        checkHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isHide = isChecked;
            }
        });
    }

    @OnClick({R.id.iv_cancel_back, R.id.edit_select_img, R.id.email_sign_in_button})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_back:
                finish();
                break;
            case R.id.edit_select_img:
                // Multi-select picker capped at 5 images, with the camera option on and the
                // filters from getConfig.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setMaxTotal(5);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setImageConfig(getConfig());
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.email_sign_in_button:
                if (is_uadeta) {
                    update_file();
                } else {
                    commit_file();
                }
                break;
        }
    }

    /**
     * 修改稿件
     */
    private void update_file() {
        Map<String, String> request = new HashMap<>();

        String title = compleInputTitle.getText().toString();
        // The checks run in order, so a missing title is reported first. Whitespace-only text
        // counts as non-empty and passes both checks.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }

        String miaoshu = bidMiaoshu.getText().toString();
        if (miaoshu.isEmpty()) {
            showToast("请输入描述");
            return;
        }

        // The edit request identifies the work only by work_id; it sends no task_id or user
        // fields.
        request.put("work_id", work_id);
        request.put("work_title", title);
        request.put("work_desc", miaoshu);
        request.put("workhide", isHide ? "1" : "0");
        update_file(request, new ZFCallBack<String, String>() {
            @Override
            public void onSuccess(String s) {
                showToast("修改成功");
                // Image compression and upload only start after the text update succeeds. The
                // background task keeps running after finish, and its results are only logged.
                compressImg(imgList);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void unSuccess(String s) {
                showToast("修改失败");
            }
        });
    }

    /**
     * Maps every outcome onto the ZFCallBack. A non-2xx reply, a null body or any code other than
     * "1" goes to unSuccess, while code "1" goes to onSuccess with the server message. Only the
     * toast text shown to the user differs between the two branches.
     */
    private void update_file(Map<String, String> request, final ZFCallBack<String, String> zfCallBack) {
        Api.getCraftsmanService(this).update_file(request).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful()) {
                    zfCallBack.unSuccess("response.isSuccessful() false");
                    return;
                }
                Result result = response.body();
                if (result == null) {
                    zfCallBack.unSuccess("body is null ");
                    return;
                }
                String code = result.getCode();
                if ("1".equals(code)) {
                    zfCallBack.onSuccess(result.getMsg());
                } else {
                    zfCallBack.unSuccess(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                zfCallBack.unSuccess("commit_file error" + t.getMessage());
            }
        });
    }


    private void commit_file() {
        Map<String, String> request = new HashMap<>();

        String title = compleInputTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }

        String miaoshu = bidMiaoshu.getText().toString();
        if (miaoshu.isEmpty()) {
            showToast("请输入描述");
            return;
        }
        // Unlike the edit request, a new submission carries task_id, to_uid and the cached user's
        // uid and username; a user must already be cached.
        User user = Cache.getInstance(this).getUser();
        request.put("task_id", task_id);
        request.put("to_uid", to_uid);
        request.put("uid", user.getUid());
        request.put("username", user.getUsername());
        request.put("work_title", title);
        request.put("work_desc", miaoshu);
        request.put("workhide", isHide ? "1" : "0");
        commit_file(request, new ZFCallBack<String, String>() {
            @Override
            public void onSuccess(String s) {
                showToast("投搞成功");
                compressImg(imgList);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void unSuccess(String s) {
                showToast("投稿失败");
            }
        });
    }


    /**
     * Same response handling as update_file: only code "1" in a non-null 2xx body counts as
     * success.
     */
    private void commit_file(Map<String, String> request, final ZFCallBack<String, String> zfCallBack) {
        Api.getCraftsmanService(this).commitFile(request).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful()) {
                    zfCallBack.unSuccess("response.isSuccessful() false");
                    return;
                }
                Result result = response.body();
                if (result == null) {
                    zfCallBack.unSuccess("body is null ");
                    return;
                }
                String code = result.getCode();
                if ("1".equals(code)) {
                    zfCallBack.onSuccess(result.getMsg());
                } else {
                    zfCallBack.unSuccess(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                zfCallBack.unSuccess("commit_file error" + t.getMessage());
            }
        });
    }


    /**
     * Runs on a background thread. A null list returns null, so nothing is uploaded; an empty list
     * returns an empty list, so upload loops zero times.
     */
    private void compressImg(List<String> imgList) {
        new AsyncTask<List<String>, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(List<String>... params) {
                List<String> imgList = params[0];
                if (imgList == null) {
                    return null;
                }

                List<String> destImgList = new ArrayList<>();
                for (String filePath : imgList) {
                    // Blank paths are skipped, so the output list can be shorter than the input.
                    if (TextUtils.isEmpty(filePath))
                        continue;

                    // Decodes a downsampled bitmap bounded by ImageUtil's maximum size, then
                    // writes it as a PNG in the app cache directory. The file is named after the
                    // current time in milliseconds.
                    Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(filePath, ImageUtil.MAX_WIDTH, ImageUtil.MAX_HEIGHT);
                    String destPath = getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".png";
                    ImageUtil.saveImage(getApplicationContext(), destPath, bitmap);
                    destImgList.add(destPath);
                }
                return destImgList;
            }

            // Runs back on the main thread, which hands the compressed paths to upload.
            @Override
            protected void onPostExecute(List<String> destImgList) {
                if (destImgList != null) {
                    upload(destImgList);
                }
            }
        }.execute(imgList);
    }

    /**
     * Sends one request per compressed file, each with the same fixed form fields plus the task id
     * and the cached user's uid and username.
     */
    private void upload(List<String> destImgList) {
        for (String filePath : destImgList) {
            File file = new File(filePath);
            RequestBody fileBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("cons_id", "0")
                    .addFormDataPart("type", "8")
                    .addFormDataPart("uid", Cache.getInstance(this).getUser().getUid())
                    .addFormDataPart("username", Cache.getInstance(this).getUser().getUsername())
                    .addFormDataPart("pic_type", "0")
                    .addFormDataPart("case_id", "0")
                    .addFormDataPart("task_id", task_id)
                    .addFormDataPart("work_id", TextUtils.isEmpty(work_id) ? "0" : work_id)
                    .addFormDataPart("filed", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

            Api.getCraftsmanService(getApplication()).upload_pic(fileBody).enqueue(new retrofit2.Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Failures and non-"1" codes are dropped without telling the user; only a
                    // success or a network error is logged.
                    if (response == null || !response.isSuccessful()) {
                        return;
                    }
                    Result result = response.body();
                    if (result == null) {
                        return;
                    }
                    if ("1".equals(result.getCode())) {
                        Log.e("hh", "upload msg " + result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Log.e("hh", "upload error " + t.getMessage());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result that carries data and a matching request code is
        // processed.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                // An empty or missing selection leaves the current images unchanged rather than
                // clearing them.
                if (list == null || list.isEmpty()) {
                    return;
                }
                //用重新选择的图片替换原列表
                imgList.clear();
                imgList.addAll(list);
                mImgAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Inner class so its listeners can reach imgList, longClickIndex and the activity's dialog and
     * picker methods.
     */
    class ImgAdapter extends BaseAdapter<String> {
        public ImgAdapter(Context context, List<String> mDateList) {
            super(context, mDateList);
        }

        @Override
        protected int setLayoutId(int type) {
            return R.layout.item_edit_img_view;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            // mDateList is the same list as imgList, so the thumbnail for each position is loaded
            // straight from the stored path.
            Glide.with(mContext).load(mDateList.get(position)).into((ImageView) holder.getView(R.id.edit_img));
            holder.getView(R.id.edit_img).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Stores the position from bind time; onItemClick later removes the list entry
                    // at that index.
                    longClickIndex = position;
                    AlertView mAlertView = new AlertView("删除图片", "确定要取消该图片？", null, new String[]{"取消", "确定"}, null, CompleTaskActivity.this, AlertView.Style.Alert, CompleTaskActivity.this);
                    mAlertView.show();
                    return true;
                }
            });
            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(CompleTaskActivity.this);
                    intent.setMaxTotal(5);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);
                    intent.setImageConfig(getConfig());
                    // The cast holds because init creates imgList as an ArrayList. Passing the
                    // current paths makes the picker return the full new selection, which
                    // onActivityResult then puts in place of the list.
                    intent.setSelectedPaths((ArrayList<String>) imgList);//把已经选中的文件放到Intent中，让它返回到该页面
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            });
        }
    }


    /**
     * Picker filter: images at least 400 by 400, JPEG or PNG only, together with a minimum file
     * size.
     */
    private ImageConfig getConfig() {
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.minHeight = 400;
        imageConfig.minWidth = 400;
        imageConfig.mimeType = new String[]{"image/jpeg", "image/png"};
        imageConfig.minSize = 1048576;

        return imageConfig;
    }

    /**
     * Defaults to 0 and is only meaningful after a long-press has set it.
     */
    private int longClickIndex = 0;

    /**
     * Button position 1 ("确定") removes the image at longClickIndex and refreshes the thumbnails;
     * any other position leaves the list unchanged.
     */
    @Override
    public void onItemClick(Object dialog, int position) {
        switch (position) {
            case 1:
                imgList.remove(longClickIndex);
                mImgAdapter.notifyDataSetChanged();
                break;
        }
    }
}
