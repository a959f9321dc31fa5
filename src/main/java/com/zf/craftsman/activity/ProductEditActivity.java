/*
 * Collects a case entry (text fields, choices from SelectActivity, two dates and up to five
 * photos) and sends it to the craftsman service. Each choice field opens SelectActivity with its
 * own request code. onActivityResult decodes the returned JSON into a SelectModel.DataBean, stores
 * it in a field and shows its name. Photos come back from the photo picker into imgList, which
 * backs the horizontal ImgAdapter strip. The submit button runs addUpdateCase, which checks fields
 * in a fixed order and stops at the first gap. Only after the server returns a case id are the
 * photos compressed in the background and uploaded, one multipart request each, tagged with that
 * id.
 */
package com.zf.craftsman.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.SelectModel;
import com.zf.comlib.entity.UpdateCaseResult;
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
 * The activity is also the OnItemClickListener for the delete-confirmation AlertView built in
 * ImgAdapter, so the user's choice arrives in onItemClick below.
 */
public class ProductEditActivity extends ComBaseActivity implements OnItemClickListener {

    /**
     * Each selection code is passed to SelectActivity.startSelectActivity and matched again in
     * onActivityResult to decide which field receives the returned value.
     */
    public static final int REQUEST_CODE_SELECT_HOUSE_TYPE = 1000;
    public static final int REQUEST_CODE_SELECT_SPACE_SIZE = 1001;
    public static final int REQUEST_CODE_SELECT_DESIGN_STYLE = 1002;
    public static final int REQUEST_CODE_SELECT_BUGGET = 1003;
    public static final int REQUEST_CODE_SELECT_PLACE = 1004;
    public static final int REQUEST_CODE_SYNC_SEND = 1005;
    /**
     * Used by all three photo-picker entry points; its result always replaces imgList as a whole.
     */
    public static final int REQUEST_CODE_CAMERA = 1006;

    @BindView(R.id.cra_demand_toolbar)
    Toolbar craDemandToolbar;
    @BindView(R.id.edit_product_title)
    EditText editProductTitle;
    @BindView(R.id.edit_product_door_model)
    TextView editProductDoorModel;
    @BindView(R.id.edit_product_area)
    EditText editProductArea;
    @BindView(R.id.edit_product_door_space)
    TextView editProductDoorSpace;
    @BindView(R.id.edit_product_door_style)
    TextView editProductDoorStyle;
    @BindView(R.id.edit_product_door_address)
    TextView editProductDoorAddress;
    @BindView(R.id.edit_product_budget)
    TextView editProductBudget;
    @BindView(R.id.edit_product_offer)
    EditText editProductOffer;
    @BindView(R.id.edit_product_start_time)
    TextView editProductStartTime;
    @BindView(R.id.edit_product_end_time)
    TextView editProductEndTime;
    @BindView(R.id.edit_product_sync_send)
    TextView editProductSyncSend;
    @BindView(R.id.edit_produce_describe)
    EditText editProduceDescribe;
    @BindView(R.id.edit_product_design)
    EditText editProductDesign;
    @BindView(R.id.edit_select_img)
    ImageView editSelectImg;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;
    @BindView(R.id.edit_produce_img)
    RecyclerView imgRecyclerView;

    /**
     * These stay null until a selection returns. addUpdateCase refuses to submit while mDoorModel,
     * mDoorSpace, mDoorStyle, province or city is null; area is optional.
     */
    private SelectModel.DataBean mDoorModel;
    private SelectModel.DataBean mDoorSpace;
    private SelectModel.DataBean mDoorStyle;
    private SelectModel.DataBean mBudget;
    private SelectModel.DataBean province;
    private SelectModel.DataBean city;
    private SelectModel.DataBean area;
    /**
     * Only read in updateImg, where its id becomes the pic_type of every uploaded photo, or "0"
     * when nothing was chosen.
     */
    private SelectModel.DataBean syncSend;
    private ImgAdapter mImgAdapter;

    /**
     * Declared as an ArrayList so the casts to ArrayList<String> passed to setSelectedPaths hold.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * The confirmation dialog carries no position, so the long-click handler stores it here and
     * onItemClick reads it back.
     */
    private int longClickIndex = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_edit_product_info);
    }

    @Override
    protected void init() {
        craDemandToolbar.setTitle("");
        setSupportActionBar(craDemandToolbar);
        // Photos are shown as a single horizontal row.
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        mImgAdapter = new ImgAdapter(this, imgList);
        imgRecyclerView.setAdapter(mImgAdapter);
        // Tapping the strip reopens the picker with the current paths preselected, so the returned
        // list is the full new selection rather than an addition.
        imgRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerIntent intent = new PhotoPickerIntent(ProductEditActivity.this);
                intent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);
                // The cap of five matches the other two picker entry points.
                intent.setMaxTotal(5);
                intent.setShowCarema(true);
                intent.setImageConfig(getConfig());
                intent.setSelectedPaths((ArrayList<String>) imgList);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
    }

    @OnClick({R.id.left_bt, R.id.edit_product_door_model, R.id.edit_product_door_space, R.id
            .edit_product_door_style, R.id.edit_product_door_address, R.id.edit_product_budget, R
            .id.edit_product_start_time, R.id.edit_product_end_time, R.id.edit_product_sync_send,
            R.id.edit_select_img, R.id.email_sign_in_button})
    void click(View view) {
        // Every bound view is routed through this one switch; selection cases only launch
        // SelectActivity, and the result is handled later in onActivityResult.
        switch (view.getId()) {
            // Closes the screen without saving anything entered.
            case R.id.left_bt://返回
                finish();
                break;
            case R.id.edit_product_door_model://户型选择
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_HOUSE_TYPE);
                break;
            case R.id.edit_product_door_space://空间选择
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_SPACE_SIZE);
                break;
            case R.id.edit_product_door_style://风格选择
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_DESIGN_STYLE);
                break;
            case R.id.edit_product_door_address://工程地点
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_PLACE);
                break;
            case R.id.edit_product_budget://预算选择
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_BUGGET);
                break;
            case R.id.edit_product_start_time://开始时间选择
                // The +1 turns the listener's month index into a calendar month, so index 0 is
                // written as 1. Month and day are not zero-padded, and addUpdateCase later parses
                // this text with the pattern yyyy-MM-dd.
                showDatePicker(new DatePickerDialog.OnDateChangedListener() {
                    @Override
                    public void onDateChange(int year, int monthOfYear, int dayOfMonth) {
                        String date = String.format("%d%s%d%s%d", year, "-", monthOfYear + 1, "-",
                                dayOfMonth);
                        editProductStartTime.setText(date);
                    }
                });
                break;
            case R.id.edit_product_end_time://结束时间选择
                // Same format as the start date, but written to its own field. The two dates are
                // only compared against each other on submit.
                showDatePicker(new DatePickerDialog.OnDateChangedListener() {
                    @Override
                    public void onDateChange(int year, int monthOfYear, int dayOfMonth) {
                        String date = String.format("%d%s%d%s%d", year, "-", monthOfYear + 1, "-",
                                dayOfMonth);
                        editProductEndTime.setText(date);
                    }
                });
                break;
            case R.id.edit_product_sync_send://同步发送
                // This choice decides the pic_type sent with every photo upload.
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SYNC_SEND);
                break;
            case R.id.email_sign_in_button:
                // Validation and sending both happen in addUpdateCase.
                addUpdateCase();
                break;
            case R.id.edit_select_img:
                // Unlike the strip and item taps, this entry passes no selected paths, so the
                // picker starts empty and a non-empty result replaces all current photos.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setMaxTotal(5);
                intent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setImageConfig(getConfig());
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
        }
    }

    /**
     * Shared picker filter: images at least 400 by 400, JPEG or PNG only, and minSize 1 << 20,
     * which is 1,048,576 bytes.
     */
    private ImageConfig getConfig() {
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.minHeight = 400;
        imageConfig.minWidth = 400;
        imageConfig.mimeType = new String[]{"image/jpeg", "image/png"};
        imageConfig.minSize = 1 << 20;
        return imageConfig;
    }

    /**
     * A new dialog is built on every tap; the passed listener decides which text view gets the
     * date.
     */
    private void showDatePicker(DatePickerDialog.OnDateChangedListener dateChangeListener) {
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, dateChangeListener);
        mDatePickerDialog.show();
    }


    /**
     * Builds the form map keyed by the server's field names. Each check that fails shows one toast
     * and returns before any request is made, so the user sees only the first missing item.
     */
    private void addUpdateCase() {
        Map<String, String> data = new HashMap<>();

        // 	案例名称
        if (TextUtils.isEmpty(editProductTitle.getText().toString())) {
            showToast("请输入案例名称");
            return;
        } else {
            data.put("case_name", editProductTitle.getText().toString());
        }

        //	户型面积
        if (TextUtils.isEmpty(editProductArea.getText().toString())) {
            showToast("请输入面积");
            return;
        } else {
            data.put("area_size", editProductArea.getText().toString());
        }

        //设计费
        if (TextUtils.isEmpty(editProductOffer.getText().toString())) {
            showToast("请输入报价");
            return;
        } else {
            data.put("design_price", editProductOffer.getText().toString());
        }

//		案例说明
        if (TextUtils.isEmpty(editProductDesign.getText().toString())) {
            showToast("请输入案例说明");
            return;
        } else {
            data.put("meaning", editProductDesign.getText().toString());
        }

        //	户型
        if (mDoorModel == null) {
            showToast("请选择户型");
            return;
        } else {
            // Selection ids are turned into strings by appending an empty string, since the map
            // holds only strings.
            data.put("cons_layout", mDoorModel.getId() + "");
        }

        //	空间
        if (mDoorSpace == null) {
            showToast("请选择空间");
            return;
        } else {
            data.put("specialty", mDoorSpace.getId() + "");
        }

        //	风格
        if (mDoorStyle == null) {
            showToast("请选择风格");
            return;
        } else {
            data.put("case_type", mDoorStyle.getId() + "");
        }

        //	工程地点:省
        if (province == null) {
            showToast("请选择省份");
            return;
        } else {
            data.put("province", province.getId() + "");
        }

        //	工程地点:市
        if (city == null) {
            showToast("请选择城市");
            return;
        } else {
            data.put("city", city.getId() + "");
        }

        //	工程地点:区
        if (area != null) {
            data.put("area", area.getId() + "");
        }

        // The dates are checked for presence before parsing, so DateUtil.str2Time never receives
        // an empty field from here.
        String startTime = editProductStartTime.getText().toString();
        //	开始时间
        if (TextUtils.isEmpty(startTime)) {
            showToast("请输入开始时间");
            return;
        }
        String endTime = editProductEndTime.getText().toString();
        //	结束时间
        if (TextUtils.isEmpty(endTime)) {
            showToast("请输入结束时间");
            return;
        }

        // Both dates become numeric time values, and the start must be strictly earlier: picking
        // the same day for both gives equal values and is rejected.
        long starttime = DateUtil.str2Time(startTime, "yyyy-MM-dd");
        long endtime = DateUtil.str2Time(endTime, "yyyy-MM-dd");
        if (starttime >= endtime) {
            showToast("不能选取开始时间");
            return;
        } else {
            // The parsed numbers are sent as strings, not the displayed date text.
            data.put("start_time", starttime + "");
            data.put("end_time", endtime + "");
        }

        //描述
        if (TextUtils.isEmpty(editProduceDescribe.getText().toString())) {
            showToast("请输入描述");
            return;
        } else {
            data.put("case_desc", editProduceDescribe.getText().toString());
        }
        //	图片
        if (imgList.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        // Fixed values sent with every new case from this screen.
        data.put("is_worker", "0");    //是否工人
        data.put("shop_id", "0");    //店铺
        data.put("case_id", "0");
        data.put("type", "1");

        // The uid comes from the cached user.
        data.put("uid", Cache.getInstance(this).getUser().getUid());

        Call<UpdateCaseResult> call = Api.getCraftsmanService(this).addUpdateCase(data);
        // enqueue runs the call off the main thread and Retrofit on Android delivers these
        // callbacks back on the main thread, so showing toasts here is allowed.
        call.enqueue(new Callback<UpdateCaseResult>() {
            @Override
            public void onResponse(Call<UpdateCaseResult> call, Response<UpdateCaseResult> response) {
                // Success needs, in order: a response, HTTP success, a body, code "1" and a
                // non-empty case id. Every other outcome shows the same failure toast.
                if (response == null) {
                    showToast("添加失败");
                    return;
                }
                if (!response.isSuccessful()) {
                    showToast("添加失败");
                    return;
                }
                UpdateCaseResult result = response.body();
                if (result == null) {
                    showToast("添加失败");
                    return;
                }
                if (!result.getCode().equals("1")) {
                    showToast("添加失败");
                    return;
                }
                UpdateCaseResult.DataBean dataBean = result.getData();
                String case_id = dataBean.getCase_id();
                if (TextUtils.isEmpty(case_id)) {
                    showToast("添加失败");
                    return;
                }
                // compressImg is started with the new case id before finish, so the screen closes
                // without waiting for compression or uploads.
                showToast("添加成功");
                compressImg(case_id);
                finish();
            }

            @Override
            public void onFailure(Call<UpdateCaseResult> call, Throwable t) {
                // Network or parse failures are logged with the throwable's message and shown with
                // the same failure toast.
                Log.e("hh", "addUpdateCase error >> " + t.getMessage());
                showToast("添加失败");
            }
        });
    }

    /**
     * Decodes each chosen image downsampled to ImageUtil.MAX_WIDTH by ImageUtil.MAX_HEIGHT on a
     * background thread and saves it as a PNG in the app cache. onPostExecute, on the main thread,
     * then hands the new paths to updateImg.
     */
    private void compressImg(final String cons_id) {
        new AsyncTask<List<String>, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(List<String>... lists) {
                List<String> inList = lists[0];
                List<String> outList = null;
                // A null input list yields null, and onPostExecute then skips uploading.
                if (inList == null) {
                    return outList;
                }
                outList = new ArrayList<>();
                for (String path : inList) {
                    // Empty paths are skipped, so the output list can be shorter than the input.
                    if (TextUtils.isEmpty(path)) continue;
                    Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(path, ImageUtil.MAX_WIDTH,
                            ImageUtil.MAX_HEIGHT);
                    // Each copy is named after the current time in milliseconds and its place in the
                    // list, so copies made within one millisecond keep their own files.
                    String out = getCacheDir().getPath() + "/" + System.currentTimeMillis() + "_" +
                            outList.size() + ".png";
                    ImageUtil.saveImage(getApplicationContext(), out, bitmap);
                    outList.add(out);
                }
                return outList;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                // The compressed copies, not the originals, are what get uploaded.
                if (strings != null) {
                    updateImg(cons_id, strings);
                }
            }
        }.execute(imgList);
    }

    /**
     * Sends one independent multipart request per compressed file, so uploads can finish in any
     * order and one failing does not stop the rest.
     */
    private void updateImg(String case_id, List<String> imgs) {
        if (imgs != null) {
            for (String path : imgs) {
                File file = new File(path);
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("case_id", case_id)
                        .addFormDataPart("cons_id", "0")
                        .addFormDataPart("id", "0")
                        .addFormDataPart("pic_type", syncSend != null ? "" + syncSend.getId() : "0")
                        .addFormDataPart("type", "6")
                        .addFormDataPart("task_id", "0")
                        .addFormDataPart("uid", Cache.getInstance(this).getUser().getUid())
                        .addFormDataPart("username", Cache.getInstance(this).getUser
                                ().getUsername())
                        .addFormDataPart("work_id", "")
                        .addFormDataPart("filed", file.getName(), RequestBody.create(MediaType.parse
                                ("image/*"), file))
                        .build();
                // Uses the application context for the service, since this runs after the activity
                // has called finish.
                Api.getCraftsmanService(getApplication()).upload_pic(requestBody).enqueue(new
                        Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                        if (response == null) return;
                        if (!response.isSuccessful()) return;
                        Result result = response.body();
                        if (result == null) return;
                        // A server code other than "1" shows the server's own message. Success is
                        // only logged; transport failures below are logged and shown.
                        if (!"1".equals(result.getCode())) {
                            Toast.makeText(ProductEditActivity.this, result.getMsg(), Toast
                                    .LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("hh", "upload msg " + result.getMsg());
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Log.e("hh", "upload error " + t.getMessage());
                        Toast.makeText(ProductEditActivity.this, "上传案例图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * Returns at once when no result intent came back; resultCode is not checked. For selection
     * codes, empty JSON or a null decode leaves the stored field and its text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;
        String result = data.getStringExtra("SELECT_RESULT_JSON");
        SelectModel.DataBean dataBean = null;
        if (requestCode == REQUEST_CODE_SELECT_HOUSE_TYPE) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // Gson maps the SELECT_RESULT_JSON extra onto a single SelectModel.DataBean.
                dataBean = gson.fromJson(result, SelectModel.DataBean.class);
            }
            if (dataBean != null) {
                editProductDoorModel.setText(dataBean.getName());
                mDoorModel = dataBean;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_SPACE_SIZE) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                dataBean = gson.fromJson(result, SelectModel.DataBean.class);
            }
            if (dataBean != null) {
                editProductDoorSpace.setText(dataBean.getName());
                mDoorSpace = dataBean;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_DESIGN_STYLE) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                dataBean = gson.fromJson(result, SelectModel.DataBean.class);
            }
            if (dataBean != null) {
                editProductDoorStyle.setText(dataBean.getName());
                mDoorStyle = dataBean;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_BUGGET) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                dataBean = gson.fromJson(result, SelectModel.DataBean.class);
            }
            if (dataBean != null) {
                editProductBudget.setText(dataBean.getName());
                mBudget = dataBean;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PLACE) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // The place result is a JSON array read by position: index 0 is the province, 1
                // the city and 2 the area. Entries past the third are ignored, and a list of two
                // leaves no area.
                List<SelectModel.DataBean> dataBeans = gson.fromJson(result,
                        new TypeToken<List<SelectModel.DataBean>>() {}.getType());
                if (dataBeans == null) return;
                area = null;
                for (int i = 0; i < dataBeans.size(); i++) {
                    SelectModel.DataBean model = dataBeans.get(i);
                    if (i == 0) {
                        province = model;
                    } else if (i == 1) {
                        city = model;
                    } else if (i == 2) {
                        area = model;
                    }
                }
            }
            // Joins the names with "/": entries named A, B and C give "A/B/C", and with no area it
            // gives "A/B". Both branches read province and city.
            String address = "";
            if (area != null) {
                address = String.format("%s%s%s%s%s", province.getName(), "/", city.getName(), "/",
                        area.getName());
            } else {
                address = String.format("%s%s%s", province.getName(), "/", city.getName());
            }
            editProductDoorAddress.setText(address);
        } else if (requestCode == REQUEST_CODE_SYNC_SEND) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                dataBean = gson.fromJson(result, SelectModel.DataBean.class);
            }
            if (dataBean != null) {
                editProductSyncSend.setText(dataBean.getName());
                syncSend = dataBean;
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // The picker returns its full selection under select_result. A missing or empty list
            // keeps the current photos; otherwise the list is cleared and refilled so deselected
            // photos disappear.
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList == null) return;
            if (pathList.isEmpty()) return;
            imgList.clear();
            imgList.addAll(pathList);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 1 is the second label in the dialog's button array, which confirms the delete;
        // the first label dismisses without change. Removal uses the index saved at long-click
        // time.
        if (position == 1) {
            imgList.remove(longClickIndex);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one local image path per item. A long press asks to delete it, and a tap reopens the
     * picker with the current selection.
     */
    class ImgAdapter extends BaseAdapter<String> {

        public ImgAdapter(Context mContext, List<String> mDateList) {
            super(mContext, mDateList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_edit_img_view;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            // Glide loads the stored file path straight into the item's image view.
            Glide.with(mContext).load(mDateList.get(position)).into((ImageView) holder.getView(R
                    .id.edit_img));
            holder.getView(R.id.edit_img).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The bound position is saved because the dialog callback only reports which
                    // button was pressed.
                    longClickIndex = position;
                    // The activity is passed as both context and item listener, so the
                    // confirmation lands in onItemClick.
                    AlertView mAlertView = new AlertView("删除图片", "确定要取消该图片？", null, new String[]
                            {"取消", "确定"},
                            null, ProductEditActivity.this, AlertView.Style.Alert, ProductEditActivity.this);
                    mAlertView.show();
                    return true;
                }
            });

            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same picker setup as the strip's click handler in init, including the
                    // preselected paths.
                    PhotoPickerIntent intent = new PhotoPickerIntent(ProductEditActivity.this);
                    intent.setMaxTotal(5);
                    intent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);
                    intent.setShowCarema(true);
                    intent.setImageConfig(getConfig());
                    intent.setSelectedPaths((ArrayList<String>) imgList);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            });
        }
    }
}
