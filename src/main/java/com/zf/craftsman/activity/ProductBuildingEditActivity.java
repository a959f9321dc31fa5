/*
 * Collects a construction-site listing and submits it to the craftsman service: title, area,
 * budget, start date, style, house layout, region, address and photos. Picker screens return their
 * choices to onActivityResult as JSON extras, which fill the style, layout and region fields, and
 * the photo picker fills imgList, which the inner ImgAdapter shows. On submit, addOnlinelist
 * checks the fields in a fixed order and posts the text form. Only after the server returns a
 * cons_id does it compress the photos in the background and upload each one, tagged with that id.
 * imgList and longClickIndex are shared by the adapter's click handlers, the result callback and
 * the delete dialog.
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
import android.widget.LinearLayout;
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
import com.zf.comlib.entity.AddOnlinelistResult;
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
import retrofit2.Response;

/**
 * Implements OnItemClickListener so it can receive the button choice from the delete-photo
 * AlertView that ImgAdapter opens on a long press.
 */
public class ProductBuildingEditActivity extends ComBaseActivity implements OnItemClickListener {
    @BindView(R.id.left_bt)
    TextView leftBt;
    @BindView(R.id.edit_product_title)
    EditText editProductTitle;
    @BindView(R.id.edit_product_area)
    EditText editProductArea;
    @BindView(R.id.edit_product_offer)
    EditText editProductOffer;
    @BindView(R.id.edit_product_start_time)
    TextView editProductStartTime;
    @BindView(R.id.edit_product_building_style)
    TextView editProductDoorStyle;
    @BindView(R.id.edit_product_home_type)
    TextView editProductHomeType;
    @BindView(R.id.edit_product_door_address)
    TextView editProductDoorAddress;
    @BindView(R.id.edit_product_detail_address)
    EditText editProductDetailAddress;
    @BindView(R.id.edit_produce_img)
    RecyclerView editProduceImg;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;
    @BindView(R.id.cra_demand_toolbar)
    Toolbar craDemandToolbar;
    @BindView(R.id.withdrawal_form)
    LinearLayout withdrawalForm;
    @BindView(R.id.edit_product_detail_msg)
    EditText editProductDetailMsg;


    /**
     * House layout chosen in SelectActivity; addOnlinelist refuses to submit while it is null and
     * sends its id as house_layout.
     */
    private SelectModel.DataBean mDoorModel;
    /**
     * Decoration style chosen in SelectActivity; it is required and its id is sent as cons_style.
     */
    private SelectModel.DataBean mDoorStyle;

    /**
     * Local paths of the chosen photos. The adapter displays this same list, so every change to it
     * must be followed by notifyDataSetChanged.
     */
    private List<String> imgList = new ArrayList<>();
    private ImgAdapter mImgAdapter;
    /**
     * Adapter position of the last long-pressed photo, which onItemClick later removes if the
     * second dialog button is chosen.
     */
    private int longClickIndex = 0;

    /**
     * Request codes for startActivityForResult. onActivityResult tells the four pickers apart only
     * by these values, so they must stay distinct.
     */
    public static final int REQUEST_CODE_SELECT_HOUSE_TYPE = 1000;
    public static final int REQUEST_CODE_SELECT_DESIGN_STYLE = 1002;
    public static final int REQUEST_CODE_SELECT_PLACE = 1004;
    public static final int REQUEST_CODE_CAMERA = 1006;


    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_edit_building_product_info);

    }

    @Override
    protected void init() {
        craDemandToolbar.setTitle("");
        setSupportActionBar(craDemandToolbar);

        // Photos scroll horizontally in a single row.
        editProduceImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter holds the same imgList instance, not a copy, so clearing and refilling the
        // list in onActivityResult updates what it shows.
        mImgAdapter = new ImgAdapter(this, imgList);
        editProduceImg.setAdapter(mImgAdapter);


    }

    /**
     * Builds the form map and returns at the first missing field after showing a toast for it, so
     * only one error appears per tap. Photos are required here but are not part of this request;
     * they are sent afterwards by compressImg and upload.
     */
    private void addOnlinelist() {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(editProductTitle.getText().toString())) {
            showToast("请输入标题");
            return;
        } else {
            map.put("online_title", editProductTitle.getText().toString());
        }
        if (TextUtils.isEmpty(editProductArea.getText().toString())) {
            showToast("请输入面积");
            return;
        } else {
            map.put("area_size", editProductArea.getText().toString());
        }
        if (TextUtils.isEmpty(editProductOffer.getText().toString())) {
            showToast("请输入预算");
            return;
        } else {
            map.put("cons_cash", editProductOffer.getText().toString());
        }
        String startTime = editProductStartTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showToast("请输入开始时间");
            return;
        } else {
            // The picked date text is turned into a timestamp with the yyyy-MM-dd pattern, and
            // that number is sent as a string.
            long starttime = DateUtil.str2Time(startTime, "yyyy-MM-dd");
            map.put("start_time", starttime + "");

        }
        if (mDoorStyle == null) {
            showToast("请选择装修风格");
            return;
        } else {
            map.put("cons_style", mDoorStyle.getId() + "");
        }
        if (mDoorModel == null) {
            showToast("请选择装修户型");
            return;
        } else {
            map.put("house_layout", mDoorModel.getId() + "");
        }
        // Province and city are both required. They are filled together from the region picker, so
        // the same toast covers either one missing.
        if (province == null) {
            showToast("请选择城市");
            return;
        } else {
            map.put("province", province.getId() + "");
        }
        if (city == null) {
            showToast("请选择城市");
            return;
        } else {
            map.put("cons_city", city.getId() + "");
        }
        // District is optional: cons_area is sent only when the picker returned a third level.
        if (area != null) {
            map.put("cons_area", area.getId() + "");
        }
        if (TextUtils.isEmpty(editProductDetailAddress.getText().toString())) {
            showToast("请输入工地地址");
            return;
        } else {
            map.put("address", editProductDetailAddress.getText().toString());
        }
        // uid and username come from the cached logged-in user and go into every request,
        // including each photo upload.
        map.put("uid", Cache.getInstance(this).getUser().getUid());
        map.put("username", Cache.getInstance(this).getUser().getUsername());
        // This check runs after the map is built but before any network call, so a listing without
        // photos is never created.
        if (imgList.isEmpty()) {
            showToast("请添加照片");
            return;
        }
        // Enqueued asynchronously; the callbacks run later on the main thread, where showing
        // toasts and finishing are allowed.
        Api.getCraftsmanService(this).addOnlinelist(map).enqueue(new retrofit2.Callback<AddOnlinelistResult>() {
            @Override
            public void onResponse(Call<AddOnlinelistResult> call, Response<AddOnlinelistResult> response) {
                // A null response, an HTTP error and a missing body are all reported with the same
                // generic failure toast.
                if (response == null) {
                    showToast("添加失败");
                    return;
                }

                if (!response.isSuccessful()) {
                    showToast("添加失败");
                    return;
                }

                AddOnlinelistResult body = response.body();
                if (body == null) {
                    showToast("添加失败");
                    return;
                }

                // The server marks success with code "1"; any other code shows the server's own
                // message and keeps the form open.
                if (!body.getCode().equals("1")) {
                    showToast(body.getMsg());
                } else {
                    AddOnlinelistResult.DataBean data = body.getData();
                    String cons_id = data.getCons_id();
                    // The new listing's id is required to link the photos to it, so without one
                    // nothing is uploaded and the failure toast is shown.
                    if (TextUtils.isEmpty(cons_id)) {
                        showToast("添加失败");
                        return;
                    }
                    // Starts the photo compression and upload in the background and then closes
                    // the screen at once, without waiting for the upload to finish.
                    compressImg(cons_id);

                    showToast("添加成功");
                    finish();
                }

            }

            @Override
            public void onFailure(Call<AddOnlinelistResult> call, Throwable t) {
                showToast("添加失败");
                Log.e("hh", "addOnlinelist errpr >>>  " + t.getMessage());
            }

        });

    }

    /**
     * Shrinks each chosen photo before upload. Decoding and saving run in doInBackground off the
     * main thread, and upload starts in onPostExecute back on the main thread with the new paths.
     */
    private void compressImg(final String cons_id) {
        new AsyncTask<List<String>, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(List<String>... params) {
                List<String> param = params[0];
                if (param == null)
                    return null;

                List<String> list = new ArrayList<>();

                // Empty paths are skipped, so the result can be shorter than the input, and an
                // empty input gives an empty list, which makes upload send nothing.
                for (String path : param) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // Decodes a downsampled bitmap bounded by ImageUtil.MAX_WIDTH and MAX_HEIGHT
                    // rather than loading the full-size image.
                    Bitmap bmp = ImageUtil.decodeSampledBitmapFromFile(path, ImageUtil.MAX_WIDTH,
                            ImageUtil.MAX_HEIGHT);


                    // The copy goes into the app cache directory and is named after the current
                    // time in milliseconds and its place in the list, so the chosen originals are
                    // left untouched and copies made within one millisecond keep their own files.
                    String newPath = getCacheDir().getPath() + "/" + System.currentTimeMillis() + "_" + list.size() + ".png";
                    ImageUtil.saveImage(getApplicationContext(), newPath, bmp);
                    list.add(newPath);
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<String> result) {
                if (result != null) {
                    upload(cons_id, result);
                }
            }
        }.execute(imgList);
    }

    /**
     * Sends one multipart request per compressed file. The requests run in parallel and are not
     * tied to each other, so one failed photo does not stop the others.
     */
    private void upload(String cons_id, List<String> result) {
        if (result == null)
            return;

        RequestBody requestBody;
        for (String path : result) {
            File file = new File(path);

            // Every part except the file and cons_id is fixed: type 2, pic_type 0, and 0 for
            // case_id, task_id and id. The file goes in the part named filed under its own file
            // name.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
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

            // Uses the application context, since the activity has usually been finished by the
            // time these uploads run.
            Api.getCraftsmanService(getApplication()).upload_pic(requestBody).enqueue(new retrofit2.Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Failures show a toast built on the activity reference even though the screen
                    // has already been closed.
                    if (response == null) {
                        Toast.makeText(ProductBuildingEditActivity.this, "添加工地失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!response.isSuccessful() || null == response.body()) {
                        Toast.makeText(ProductBuildingEditActivity.this, "添加工地失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Result result = response.body();
                    if (result == null) {
                        Toast.makeText(ProductBuildingEditActivity.this, "添加工地失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Success is again code "1", which is only logged; any other code shows the
                    // server message.
                    if (!"1".equals(result.getCode())) {
                        Toast.makeText(ProductBuildingEditActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("hh", "upload msg " + result.getMsg());
                    }
                }


                // Network failures are logged and shown like the failures above.
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Log.e("hh", "upload error " + t.getMessage());
                    Toast.makeText(ProductBuildingEditActivity.this, "添加工地失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * ButterKnife sends every listed view's click here, and the switch on the view id picks the
     * action.
     */
    @OnClick({R.id.left_bt, R.id.edit_product_home_type, R.id.edit_product_building_style, R.id.edit_product_door_address,
            R.id.edit_product_start_time, R.id.edit_select_img, R.id.email_sign_in_button})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                finish();
                break;
            // The three SelectActivity launches differ only by request code, which
            // onActivityResult uses to decide which field the returned JSON fills.
            case R.id.edit_product_home_type:
                //选择户型
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_HOUSE_TYPE);
                break;
            case R.id.edit_product_building_style:
                //选择装修风格
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_DESIGN_STYLE);
                break;
            case R.id.edit_product_door_address:
                //选择地址
                SelectActivity.startSelectActivity(this, REQUEST_CODE_SELECT_PLACE);
                break;
            case R.id.edit_product_start_time:
                showDatePicker(new DatePickerDialog.OnDateChangedListener() {
                    @Override
                    public void onDateChange(int year, int month, int day) {
                        // The picker's month is zero-based, so 1 is added, and no zero padding is
                        // applied: month 0, day 5 gives the text ending in -1-5.
                        String time = String.format("%d%s%d%s%d", year, "-", month + 1, "-", day);
                        editProductStartTime.setText(time);
                    }
                });
                break;
            // Opens the picker without any earlier selection. Tapping an existing thumbnail
            // instead passes imgList so the current choices stay selected.
            case R.id.edit_select_img:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setMaxTotal(5);  // 最多选择照片数量
                intent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);  // 设置为多选模式
                intent.setShowCarema(true);  // 显示拍摄

                intent.setImageConfig(getConfig());  // 图片配置
                // The picker's answer comes back under REQUEST_CODE_CAMERA, and its list replaces
                // imgList completely.
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.email_sign_in_button:

                addOnlinelist();
                break;
        }
    }

    /**
     * Builds the same picker settings for both the add button and a thumbnail tap.
     */
    private ImageConfig getConfig() {
        ImageConfig config = new ImageConfig();

        config.minHeight = 400;            // 最小压缩大小（高）
        config.minWidth = 400;
        // Only JPEG and PNG images can be picked.
        config.mimeType = new String[]{"image/jpeg", "image/png"};   // 图片类型
        config.minSize = 1048576L;  // 最小尺寸，单位 b，1m = 1024k = 1048576
        return config;
    }

    private void showDatePicker(DatePickerDialog.OnDateChangedListener onDateChangedListener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateChangedListener);
        datePickerDialog.show();
    }

    /**
     * Any result without an Intent, for example a cancelled picker, is ignored, and every branch
     * below reads its result from extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == data) {
            return;
        }
        // All three SelectActivity modes return under the same extra key; house type and style
        // hold one object, while the region holds a JSON array.
        String json = data.getStringExtra("SELECT_RESULT_JSON");
        SelectModel.DataBean selectModel = null;
        // When the JSON is empty or does not parse, the field and its model are left as they were.
        if (requestCode == REQUEST_CODE_SELECT_HOUSE_TYPE) {
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                selectModel = gson.fromJson(json, SelectModel.DataBean.class);
            }
            if (selectModel != null) {
                editProductHomeType.setText(selectModel.getName());
                mDoorModel = selectModel;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_DESIGN_STYLE) {
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                selectModel = gson.fromJson(json, SelectModel.DataBean.class);
            }
            if (selectModel != null) {
                editProductDoorStyle.setText(selectModel.getName());
                mDoorStyle = selectModel;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PLACE) {
            // The region array is read by position: index 0 is the province, 1 the city and 2 the
            // district; a list of two leaves no district. Any later entries are ignored.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                List<SelectModel.DataBean> list = gson.fromJson(json,
                        new TypeToken<List<SelectModel.DataBean>>() {
                        }.getType());
                if (list == null) {
                    return;
                }

                area = null;
                for (int i = 0; i < list.size(); i++) {
                    SelectModel.DataBean model = list.get(i);
                    if (i == 0) {
                        province = model;
                    } else if (i == 1) {
                        city = model;
                    } else if (i == 2) {
                        area = model;
                    }
                }

            }

            // Shown as levels joined by slashes: province/city/district when a district exists,
            // otherwise province/city.
            String addrss;
            if (area != null) {
                addrss = String.format("%s%s%s%s%s"
                        , province.getName(), "/", city.getName(), "/", area.getName());
            } else {
                addrss = String.format("%s%s%s"
                        , province.getName(), "/", city.getName());
            }

            editProductDoorAddress.setText(addrss);

        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Paths returned by the photo picker; an empty or missing list leaves the current
            // photos as they are.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list == null || list.isEmpty()) {
                return;
            }
            // Replaces the list's contents instead of assigning a new list, because the adapter
            // holds this same instance.
            imgList.clear();
            imgList.addAll(list);

            mImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Region levels from the place picker: province and city are required for submit, and area is
     * the optional district.
     */
    private SelectModel.DataBean province;
    private SelectModel.DataBean city;
    private SelectModel.DataBean area;

    /**
     * Called by the delete dialog with the index of the pressed button; only index 1, the second
     * button, removes a photo, and the first one just closes the dialog.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 1) {
            // Removes by the stored position and not by path, so duplicate paths are removed one
            // at a time.
            imgList.remove(longClickIndex);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows imgList as thumbnails: a long press asks to delete the photo, and a tap reopens the
     * picker with the current selection.
     */
    class ImgAdapter extends BaseAdapter<String> {

        public ImgAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_edit_img_view;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Glide loads each thumbnail from the local file path stored in the list.
            Glide.with(mContext).load(mDateList.get(position)).into((ImageView) holder.getView(R.id.edit_img));
            holder.getView(R.id.edit_img).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Records which thumbnail was pressed so that the dialog callback, which gets
                    // only a button index, knows which photo to delete.
                    longClickIndex = position;
                    // The activity is passed both as the context and as the listener, so the
                    // button choice is handled by onItemClick.
                    AlertView mAlertView = new AlertView("删除图片", "确定要取消该图片？", null,
                            new String[]{"取消", "确定"}, null,
                            ProductBuildingEditActivity.this, AlertView.Style.Alert,
                            ProductBuildingEditActivity.this);
                    mAlertView.show();
                    return true;
                }
            });
            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(ProductBuildingEditActivity.this);
                    intent.setMaxTotal(5);  // 最多选择照片数量
                    intent.setSelectModel(com.foamtrace.photopicker.SelectModel.MULTI);  // 设置为多选模式
                    intent.setShowCarema(true);  // 显示拍摄

                    intent.setImageConfig(getConfig());  // 图片配置
                    // The cast is valid because imgList was created as an ArrayList; passing it
                    // marks the current photos as already selected in the picker.
                    intent.setSelectedPaths((ArrayList<String>) imgList);  // 已选中的照片地址
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                
                }
            });
        }
    }
}
