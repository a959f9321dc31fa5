/*
 * Creates one construction stage for the building site passed in the intent, then uploads the
 * stage's photos. On start, init() reads the site and picks the next stage from the number of
 * stages the site already has. The submit button runs addOnlinelist(), which checks the two dates,
 * the description and the photo list before posting the stage record. When the server returns an
 * id, compressImg() re-encodes the photos on a background thread and upload() sends each one.
 * imgList is shared state: the photo picker's result fills it, a long-press confirmation removes
 * entries from it, and both the adapter and the upload read it.
 */
package com.zf.craftsman.activity;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.AddOnlinelistResult;
import com.zf.comlib.entity.BuildingSite;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.SelectModel;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.utils.ImageUtil;
import com.zf.comlib.widget.datepicker.DatePickerDialog;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemClickListener so the activity itself receives the button choice from the
 * delete-photo AlertView created in ImgAdapter.
 */
public class ProductBuildingStageEditActivity extends ComBaseActivity implements OnItemClickListener {
    /**
     * Intent extra key under which the caller passes the BuildingSite as a Serializable.
     */
    public static final String CATEGORY = "category";
    /**
     * Request code shared by both places that open the photo picker; onActivityResult uses it to
     * recognise the picker's result.
     */
    public static final int  REQUEST_CODE_CAMERA = 1006;
    @BindView(R.id.left_bt)
    TextView leftBt;
    @BindView(R.id.cra_demand_toolbar)
    Toolbar craDemandToolbar;
    @BindView(R.id.edit_product_start_time)
    TextView editProductStartTime;
    @BindView(R.id.edit_product_detail_msg)
    EditText editProductDetailMsg;
    @BindView(R.id.edit_produce_img)
    RecyclerView editProduceImg;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;
    @BindView(R.id.withdrawal_form)
    LinearLayout withdrawalForm;
    @BindView(R.id.edit_product_stage)
    TextView editProductStage;
    @BindView(R.id.edit_product_end_time)
    TextView editProductEndTime;

    /**
     * Maps a zero-based count of existing stages, as a string "0" to "5", to the stage that comes
     * next. Each entry holds the server model id ("1" to "6") and the label shown to the user.
     */
    HashMap<String,Stage> mModelMap=new HashMap();
    ProgressDialog progressDialog;

    private ImgAdapter mImgAdapter;
    private List<String> imgList = new ArrayList<>();
    /**
     * Written by a long-press in ImgAdapter and read later in onItemClick, so it always refers to
     * the image most recently long-pressed.
     */
    private int longClickIndex=0;

    private BuildingSite mBuildingSite;

    private SelectModel.DataBean mDoorStyle, mDoorModel;

    private SelectModel.DataBean province, city, area;

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_edit_building_product_stage_info);
    }

    /**
     * initModel() must run before setStage(), because setStage reads mModelMap.
     */
    @Override
    protected void init() {
        initModel();
        mBuildingSite=(BuildingSite)getIntent().getSerializableExtra(CATEGORY);
        craDemandToolbar.setTitle("");
        setSupportActionBar(craDemandToolbar);
        editProduceImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImgAdapter = new ImgAdapter(this, imgList);
        editProduceImg.setAdapter(mImgAdapter);
        // Example: a site that already has two stages gives key "2", and the third label in
        // mModelMap is shown.
        setStage(String.valueOf(getAddIndex()));
    }

    /**
     * Returns the size of the site's stage list, or 0 when the site, its stage list or the list's
     * contents are missing. addOnlinelist uses the same value so that the stage sent matches the
     * stage shown.
     */
    private int getAddIndex() {
        if(mBuildingSite!=null&&
                mBuildingSite.getStage()!=null&&
                !mBuildingSite.getStage().isEmpty()){
            return mBuildingSite.getStage().size();
        }
        return 0;
    }

    /**
     * The keys are strings because setStage and addOnlinelist look entries up with String.valueOf
     * of an int count.
     */
    private void initModel() {

        mModelMap.put("0",new Stage("1","准备阶段"));
        mModelMap.put("1",new Stage("2","拆改阶段"));
        mModelMap.put("2",new Stage("3","水电阶段"));
        mModelMap.put("3",new Stage("4","泥木阶段"));
        mModelMap.put("4",new Stage("5","油漆阶段"));
        mModelMap.put("5",new Stage("6","竣工阶段"));

    }
    private void setStage(String stage){
        // A site with all six stages has no next one to add, so the screen closes.
        if(mModelMap.get(stage)==null){
            showToast("工地已竣工");
            finish();
            return;
        }
        editProductStage.setText(mModelMap.get(stage).getTex());
    }
    /**
     * Checks the inputs in a fixed order and returns at the first problem after showing a toast,
     * so no request is sent until the start time, end time, ordering, description and photo checks
     * have all passed. The picked dates become epoch values from DateUtil.str2Time and are sent as
     * decimal strings.
     */
    private void addOnlinelist(){
        Map<String,String> map=new HashMap<>();
        String startTime = editProductStartTime.getText().toString();
        Log.e("hh",startTime);
        if(TextUtils.isEmpty(startTime)){
            showToast("请输入开始时间");
            return;
        }
        long starttime = 0;
        try {
            starttime = DateUtil.str2Time(startTime,"yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("请输入开始时间");
            return;
        }
        map.put("start_time", starttime+"");

        String endTimeString= editProductEndTime.getText().toString();
        Log.e("hh"," end : "+endTimeString);
        if(TextUtils.isEmpty(endTimeString)){
            showToast("请输入结束时间");
            return;
        }
        long endtime = 0;
        try {
            endtime = DateUtil.str2Time(endTimeString,"yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("请输入结束时间");
            return;
        }
        // Equal dates are also rejected, because both strings are parsed with a day-level pattern.
        // The end must be at least one day later.
        if(endtime<=starttime){
            showToast("结束时间必须大于开始时间");
            return;
        }
        map.put("end_time", endtime+"");

        map.put("cons_id", mBuildingSite.getCons_id());
        // Example: with three existing stages the key is "3", so model_id "4" is sent.
        map.put("model_id", mModelMap.get(String.valueOf(getAddIndex())).getId());
        map.put("uid", Cache.getInstance(this).getUser().getUid());
        map.put("username", Cache.getInstance(this).getUser().getUsername());
        map.put("province", mBuildingSite.getCity());
        map.put("cons_city", mBuildingSite.getCity());
        map.put("cons_area", mBuildingSite.getArea());
        map.put("cons_area", mBuildingSite.getArea());
        // This check comes after the map has been filled, but the map is only used once every
        // check has passed, so the order does not change what is sent.
        if(TextUtils.isEmpty(editProductDetailMsg.getText().toString())){
            showToast("请填写阶段描述");
            return;
        }
        map.put("online_desc", editProductDetailMsg.getText().toString());
        // Only checks that imgList is non-empty. The photos themselves are not part of this
        // request; they are sent later by upload() against the returned cons_id.
        if(imgList.isEmpty()){
            showToast("请添加照片");
            return;
        }
        // The callback runs on the main thread, so it can show toasts and start the AsyncTask
        // directly. A missing response, a non-2xx status, a null body, a code other than "1" or an
        // empty cons_id each show a failure toast, and no upload happens.
        Api.getCraftsmanService(this).addOnlinePart(map).enqueue(new Callback<AddOnlinelistResult>() {
            @Override
            public void onResponse(Call<AddOnlinelistResult> call, Response<AddOnlinelistResult> response) {
                if (response == null) {
                    showToast("添加失败");
                } else if (!response.isSuccessful()) {
                    showToast("添加失败");
                } else {
                    AddOnlinelistResult body = response.body();
                    if (body == null) {
                        showToast("添加失败");
                    } else if (!body.getCode().equals("1")) {
                        showToast(body.getMsg());
                    } else {
                        AddOnlinelistResult.DataBean data = body.getData();
                        String cons_id = data.getCons_id();
                        if(TextUtils.isEmpty(cons_id)){
                            showToast("添加失败");
                        }else {
                            // The success toast appears as soon as compression starts, before any
                            // photo has been uploaded. Photo failures surface only through
                            // upload()'s callbacks.
                            compressImg(cons_id);
                            showToast("添加成功");
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<AddOnlinelistResult> call, Throwable t) {
                showToast("添加失败");
                Log.e("hh","addOnlinelist errpr >>>  "+t.getMessage());
            }
        });
    }
    /**
     * Runs the decoding off the main thread and hands the new file paths back to upload() on the
     * main thread. The task receives imgList itself, not a copy.
     */
    private void compressImg(final String cons_id) {
        new AsyncTask<List<String>, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(List<String>... params) {
                List<String> strings = params[0];
                // A null list yields null, and onPostExecute then skips the upload entirely.
                if (strings == null) {
                    return null;
                }
                List<String> result = new ArrayList<>();
                for (String path : strings) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // Each picked file is decoded with sampling bounded by ImageUtil.MAX_WIDTH and
                    // MAX_HEIGHT, then written to a new PNG in the app cache directory. Empty
                    // paths are skipped, so the result can be shorter than the input.
                    Bitmap bmp = ImageUtil.decodeSampledBitmapFromFile(path, ImageUtil.MAX_WIDTH, ImageUtil.MAX_HEIGHT);
                    // The file name is the current time in milliseconds and the image's place in
                    // the result, so images compressed within one millisecond keep their own files.
                    String p = getCacheDir().getPath() + "/" + System.currentTimeMillis() + "_" + result.size() + ".png";
                    ImageUtil.saveImage(getApplicationContext(), p, bmp);
                    result.add(p);
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                if (strings != null) {
                    upload(cons_id, strings);
                }
            }
        }.execute(imgList);
    }
    /**
     * Sends one multipart request per compressed file, all tagged with the cons_id returned by
     * addOnlinelist. The requests are enqueued back to back without waiting for each other.
     */
    private void upload(String cons_id,List<String> result) {
        if (result != null) {
            // The dialog is shown once before the loop. Whichever upload callback arrives first
            // cancels it.
            showProgress(true);
            for(String s:result) {
                final File file = new File(s);
                // The image travels in the "filed" part under its cache file name. The other parts
                // are fixed strings plus the cached user's uid and username.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("cons_id", cons_id)
                        .addFormDataPart("type", "2")
                        .addFormDataPart("uid", Cache.getInstance(this).getUser().getUid())
                        .addFormDataPart("username", Cache.getInstance(this).getUser().getUsername())
                        .addFormDataPart("pic_type", "0")
                        .addFormDataPart("case_id", "0")
                        .addFormDataPart("task_id", "0")
                        .addFormDataPart("id", "0")
                        .addFormDataPart("filed", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                        .build();
                final Call<Result> call = Api.getCraftsmanService(getApplication()).upload_pic(requestBody);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        showProgress(false);
                        if (response != null && response.isSuccessful()) {
                            Result body = response.body();
                            // Only a successful HTTP response whose body code is "1" closes the
                            // activity. Any other result leaves it open with the dialog already
                            // dismissed.
                            if (body != null && "1".equals(body.getCode())) {
                                finish();
                                Log.e("hh","upload msg "+body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        showProgress(false);
                        Log.e("hh","upload error "+t.getMessage());
                        // A transport failure says so, then closes the activity as a confirmed
                        // upload does: the stage itself is already added.
                        showToast("上传阶段图片失败");
                        finish();
                    }
                });
            }

        }
    }

    /**
     * One handler serves every clickable view, and it branches on the view id. The bindings
     * forward all of those views' clicks here.
     */
    @OnClick({R.id.left_bt, R.id.edit_product_start_time, R.id.edit_product_end_time, R.id.edit_select_img, R.id.email_sign_in_button})
    void click(View view) {
        int id = view.getId();
        if (id == R.id.left_bt) {
            finish();
        } else if (id == R.id.edit_product_start_time) {
            showDatePicker(new DatePickerDialog.OnDateChangedListener() {
                @Override
                public void onDateChange(int year, int monthOfYear, int dayOfMonth) {
                    // The picker reports a zero-based month, hence the + 1; a monthOfYear of 0 is
                    // written as 1. The fields are not zero-padded, so a single-digit month or day
                    // appears as one digit.
                    String text = String.format("%d%s%d%s%d", year, "-", monthOfYear + 1, "-", dayOfMonth);
                    editProductStartTime.setText(text);

                }
            });

        } else if (id == R.id.edit_product_end_time) {
            showDatePicker(new DatePickerDialog.OnDateChangedListener() {
                @Override
                public void onDateChange(int year, int monthOfYear, int dayOfMonth) {
                    String text = String.format("%d%s%d%s%d", year, "-", monthOfYear + 1, "-", dayOfMonth);
                    editProductEndTime.setText(text);

                }
            });

        } else if (id == R.id.edit_select_img) {
            PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(this);
            // At most five images can be selected, with multi-select and the camera entry enabled.
            photoPickerIntent.setMaxTotal(5);
            photoPickerIntent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);
            photoPickerIntent.setShowCarema(true);
            photoPickerIntent.setImageConfig(getConfig());

            startActivityForResult(photoPickerIntent, REQUEST_CODE_CAMERA);

        } else if (id == R.id.email_sign_in_button) {
            addOnlinelist();
        }
    }

    /**
     * Filter passed to the picker: at least 400 by 400 pixels, JPEG or PNG only. minSize is
     * 1024*1024, which is 1048576.
     */
    private ImageConfig getConfig(){
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.minHeight=400;
        imageConfig.minWidth=400;
        imageConfig.mimeType=new String[]{"image/jpeg","image/png"};
        imageConfig.minSize=1024*1024;
        return imageConfig;
    }

    private void showDatePicker(DatePickerDialog.OnDateChangedListener onDateChangedListener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateChangedListener);
        datePickerDialog.show();
    }

    /**
     * Any non-null result carrying REQUEST_CODE_CAMERA is handled, and both picker launches use
     * that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null) {
            data.getStringExtra("SELECT_RESULT_JSON");
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    // A non-empty selection replaces imgList entirely rather than adding to it. A
                    // null or empty list leaves the current photos as they are.
                    if(pathList!=null&&!pathList.isEmpty()) {
                        imgList.clear();
                        imgList.addAll(pathList);
                        mImgAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
    /**
     * true opens a new indeterminate, non-cancelable dialog and stores it. false cancels the
     * stored dialog only if it is still showing, so repeated false calls are harmless.
     */
    private void showProgress(boolean b) {
        if(b){
            progressDialog=ProgressDialog.show(this,"上传阶段图片...","请等待...",true,false);
        }else {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.cancel();
            }
        }
    }

    /**
     * position is the index of the button pressed in the AlertView built in ImgAdapter. 1 is the
     * second label, "确定", which confirms the delete.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if(position==1){
            // Removes the image that was long-pressed last, using longClickIndex set in
            // onLongClick.
            imgList.remove(longClickIndex);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows imgList as a horizontal row of thumbnails. It holds the same list object the activity
     * edits, so notifyDataSetChanged alone refreshes it.
     */
    class ImgAdapter extends BaseAdapter<String> {

        public ImgAdapter(Context mContext, List<String> mDateList) {
            super(mContext, mDateList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_edit_img_view;
        }

        /**
         * Listeners are set again every time a holder is bound, so each one always refers to the
         * current position.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Glide.with(mContext).load(mDateList.get(position)).into((ImageView) holder.getView(R.id.edit_img));
            holder.getView(R.id.edit_img).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saves the index before the dialog opens, because the AlertView callback does
                    // not say which image it belongs to.
                    longClickIndex=position;
                    AlertView mAlertView = new AlertView("删除图片", "确定要取消该图片？", null, new String[]{"取消", "确定"}, null, ProductBuildingStageEditActivity.this, AlertView.Style.Alert, ProductBuildingStageEditActivity.this);
                    mAlertView.show();
                    return true;
                }
            });
            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(ProductBuildingStageEditActivity.this);
                    photoPickerIntent.setMaxTotal(5);
                    photoPickerIntent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);
                    photoPickerIntent.setShowCarema(true);
                    photoPickerIntent.setImageConfig(getConfig());
                    // The cast holds because imgList is created as an ArrayList and never
                    // reassigned. Passing it in opens the picker with the current photos already
                    // selected.
                    photoPickerIntent.setSelectedPaths((ArrayList<String>) imgList);
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_CAMERA);
                }
            });
        }
    }

    /**
     * Pairs a server model id with its display label. Instances are created only in initModel().
     */
    class Stage{
        String id;
        String tex;

        public Stage(String id, String tex) {
            this.id = id;
            this.tex = tex;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTex() {
            return tex;
        }

        public void setTex(String tex) {
            this.tex = tex;
        }
    }
}
