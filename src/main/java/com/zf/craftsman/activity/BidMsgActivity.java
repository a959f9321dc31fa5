/*
 * Collects a bid on one task and submits it: a completion cycle (number plus a unit from radio
 * buttons), a description, an optional price, a hide flag and up to five photos. The caller passes
 * the task id and whether a price is required, and init reads both from the intent. init also
 * wires the radio group and checkbox into mCurrentIndex and isHide, and backs the horizontal image
 * list with imgList. The photo picker result, the long-press delete dialog and the adapter all
 * read or change that same list. Submitting validates the input and posts the bid form. Only after
 * the server accepts it are the photos compressed on a background thread and uploaded one request
 * each, after which the screen returns RESULT_OK and closes.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.IdRes;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;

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
import com.zf.craftsman.utils.StringUtils;
import com.zf.craftsman.view.OnDialogClickListenerSingle;
import com.zf.craftsman.view.PanterDialogSingle;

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
 * Description:投标
 */
public class BidMsgActivity extends ComBaseActivity implements OnItemClickListener {
    /**
     * The view fields below are filled by BidMsgActivity_ViewBinding, which looks each view up by
     * id and throws if one is missing. They are set back to null by unbind.
     */
    @BindView(R.id.task_details_toolbar)
    Toolbar taskDetailsToolbar;
    @BindView(R.id.bid_input_work_num)
    EditText bidInputWorkNum;
    @BindView(R.id.bid_radio_group)
    RadioGroup bidRadioGroup;
    @BindView(R.id.bid_miaoshu)
    EditText bidMiaoshu;
    @BindView(R.id.offer_ll)
    LinearLayout offerLl;
    @BindView(R.id.bid_input_offer)
    EditText offerEt;
    @BindView(R.id.edit_produce_img)
    RecyclerView editProduceImg;

    @BindView(R.id.check_hide)
    CheckBox checkHide;

    /**
     * The same request code is used when a caller opens this screen and when this screen opens the
     * photo picker. onActivityResult here only reacts to it when data is non-null.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;

    /**
     * Holds the position of the checked child in bidRadioGroup, not its view id. It stays -1 until
     * the user checks a button, and toubiao treats -1 as no cycle unit chosen.
     */
    private int mCurrentIndex = -1;//当前选中的按钮,默认是-1
    /**
     * Sent as workhide "1" or "0".
     */
    private boolean isHide = false;
    /**
     * Read from the launching intent. It decides both whether the offer row is shown and whether
     * the typed price or "0" is sent as quote.
     */
    private boolean isCashCoverage = false;

    private ImgAdapter mImgAdapter;
    /**
     * Must stay the same list instance, because ImgAdapter holds this reference and only
     * notifyDataSetChanged is used to refresh it.
     */
    private List<String> imgList;
    private String task_id;

    /**
     * Started for a result so the caller receives RESULT_OK after a successful bid. The extra keys
     * must match the ones read in init.
     */
    public static void startBidMsgActivity(Activity context, String task_id, boolean isCashCoverage) {
        Intent intent = new Intent(context, BidMsgActivity.class);
        intent.putExtra("task_id", task_id);
        intent.putExtra("isCashCoverage", isCashCoverage);
        context.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cra_activity_bid_msg);
    }

    @Override
    protected void init() {
        task_id = getIntent().getStringExtra("task_id");
        // A missing extra defaults to false, which hides the offer row.
        isCashCoverage = getIntent().getBooleanExtra("isCashCoverage", false);
        offerLl.setVisibility(isCashCoverage ? View.VISIBLE : View.GONE);
        taskDetailsToolbar.setTitle("");
        setSupportActionBar(taskDetailsToolbar);
        editProduceImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgList = new ArrayList<>();
        mImgAdapter = new ImgAdapter(this, imgList);
        editProduceImg.setAdapter(mImgAdapter);

        bidRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                View mRadioButton = group.findViewById(checkedId);
                // indexOfChild gives the position among the group's children. The cycle_type
                // mapping in toubiao therefore depends on the order of the radio buttons in the
                // layout.
                mCurrentIndex = group.indexOfChild(mRadioButton);
            }
        });

        checkHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isHide = isChecked;
            }
        });
    }

    @OnClick({R.id.iv_cancel_back, R.id.edit_select_img, R.id.email_sign_in_button})
    void click(View view) {
        // Each id matches a view bound in the binding class, which forwards debounced clicks here.
        switch (view.getId()) {
            case R.id.iv_cancel_back:
                finish();
                break;
            case R.id.edit_select_img:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // The picker allows up to five images in multi-select mode, with a camera option
                // and the limits from getConfig.
                intent.setMaxTotal(5);         // 最多选择照片数量
                intent.setSelectModel(SelectModel.MULTI);   // 选择模式
                intent.setShowCarema(true);                 // 是否显示拍照
                intent.setImageConfig(getConfig());
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.email_sign_in_button:
                toubiao();
                break;
        }
    }

    /**
     * Checks run in this order: offer (only when its row is visible), cycle number, cycle unit,
     * description, then the cached user. The first failure shows a toast and returns before any
     * network call.
     */
    private void toubiao() {
        Log.e("hh", "---toubiao---");

        // When the offer row is hidden, "0" is kept. This agrees with the quote sent below, since
        // the row's visibility comes from isCashCoverage.
        String mOffer = "0";
        if (offerLl.getVisibility() == View.VISIBLE) {
            mOffer = offerEt.getText().toString();
            if (TextUtils.isEmpty(mOffer)) {
                showToast("请输入您的报价");
                return;
            }
        }
        String mWorkNum = bidInputWorkNum.getText().toString();
        if (TextUtils.isEmpty(mWorkNum)) {
            showToast("请选择具体完成周期");
            return;
        } else {
            // A typed number without a chosen unit is rejected with the same message as an empty
            // number.
            if (mCurrentIndex == -1) {
                showToast("请选择具体完成周期");
                return;
            }
        }
        String cycle_type = "";
        // Maps a radio position to the server code. For example, checking the second button gives
        // index 1 and cycle_type "3", and checking the fourth gives "1". Any other index leaves
        // the type empty.
        if (mCurrentIndex == 0) {
            cycle_type = "2";
        } else if (mCurrentIndex == 1) {
            cycle_type = "3";
        } else if (mCurrentIndex == 2) {
            cycle_type = "4";
        } else if (mCurrentIndex == 3) {
            cycle_type = "1";
        }
        String miaosu = bidMiaoshu.getText().toString();
        if (TextUtils.isEmpty(miaosu)) {
            showToast("请填写描述");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("task_id", task_id);
        User user = Cache.getInstance(this).getUser();
        // Without a cached user the bid is not sent at all.
        if (user == null) {
            showToast("登陆失效");
            return;
        }
        map.put("uid", user.getUid());
        map.put("username", user.getUsername());
        map.put("cycle", mWorkNum);
        map.put("cycle_type", cycle_type);
        map.put("quote", isCashCoverage ? mOffer : "0");
        map.put("message", miaosu);
        map.put("workhide", isHide ? "1" : "0");

        Log.e("hh", task_id + "--task_id" + user.getUid() + "--user.getUid()--" + mWorkNum + "--workNum--"
                + user.getUsername() + "--user.getUsername()--" + "--cycle_type--" + cycle_type + "--miaosu--" + miaosu + "--isHide--" + isHide + "--isCashCoverage--" + isCashCoverage);

        // Photos are handled only after the bid is accepted. On failure the user is told, and the
        // screen stays open with its input intact. The button waits for the answer, so a bid is
        // sent once.
        findViewById(R.id.email_sign_in_button).setEnabled(false);
        bidBidding(map, new ZFCallBack<String, String>() {
            @Override
            public void onSuccess(String v) {
                compressImg(imgList);
            }

            @Override
            public void unSuccess(String error) {
                Log.e("hh", "bidBidding >>> error " + error);
                findViewById(R.id.email_sign_in_button).setEnabled(true);
                showToast("投标失败");
            }
        });
    }

    /**
     * Shows a single-button dialog asking the user to complete their profile. Confirming dismisses
     * it and closes the activity without setting a result.
     */
    private void alertShow6() {
        final PanterDialogSingle normalDialog = new PanterDialogSingle(this);
        normalDialog.setMessage("请到网站后台完善您的工匠资料!");
        normalDialog
                .setNegative("确认", new OnDialogClickListenerSingle() {
                    @Override
                    public void onDialogButtonClicked(PanterDialogSingle dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                        finish();
                    }
                });
        Drawable drawable = getResources().getDrawable(R.drawable.shape_dialog_bg_one);
        normalDialog.setNegativeBg(drawable);
        normalDialog.setNegativeTextBg(getResources().getColor(R.color.demand_bidding_text));
        Drawable drawable1 = getResources().getDrawable(R.drawable.shape_dialog_bg_two);
        normalDialog.setPositiveBg(drawable1);
        normalDialog.setPositiveTextBg(getResources().getColor(R.color.wheat));
        normalDialog.show();
    }

    /**
     * Turns the Retrofit result into one call on zfCallBack, either onSuccess or unSuccess with a
     * reason. The one exception is the status check below, which shows the dialog and calls
     * neither.
     */
    private void bidBidding(Map<String, String> params, final ZFCallBack<String, String> zfCallBack) {
        Api.getCraftsmanService(this).bidBidding(params).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response == null) {
                    zfCallBack.unSuccess("response is  null");
                } else {
                    if (!response.isSuccessful()) {
                        zfCallBack.unSuccess("response.isSuccessful() is  false");
                    } else {
                        Result mResult = response.body();
                        if (mResult == null) {
                            zfCallBack.unSuccess("response.body() is null");
                        } else {
                            Log.e("hh", mResult.getCode() + "---" + mResult.getMsg() + "---" + "返回码" + mResult.getStatus());

                            // 状态为空、"2" 或 "0" 时提示完善资料
                            if (StringUtils.isBlank(mResult.getStatus()) || mResult.getStatus().equals("2") || mResult.getStatus().equals("0")) {
                                alertShow6();
                                return;
                            }
                            // Writing "1".equals avoids an exception when the code is null. Any
                            // other code, null included, goes to unSuccess with the server
                            // message.
                            if ("1".equals(mResult.getCode())) {
                                zfCallBack.onSuccess(mResult.getMsg());
                            } else {
                                zfCallBack.unSuccess(mResult.getMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Network or conversion failures pass the throwable's message, which may be null.
                zfCallBack.unSuccess(t.getMessage());
            }
        });

    }

    /**
     * Builds one multipart request per path and enqueues them all at once without waiting. Their
     * results are only logged and never reach the user. The user is re-read from Cache for each
     * file.
     */
    private void upload(List<String> imgList) {
        for (String mImg : imgList) {

            File file = new File(mImg);//filePath 图片地址
            RequestBody requestBody =
                    new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("cons_id", "0")
                            .addFormDataPart("type", "3")
                            .addFormDataPart("uid", Cache.getInstance(this).getUser().getUid())
                            .addFormDataPart("username", Cache.getInstance(this).getUser().getUsername())
                            .addFormDataPart("pic_type", "0")
                            .addFormDataPart("case_id", "0")
                            .addFormDataPart("task_id", task_id)
                            .addFormDataPart("work_id", "0")
                            .addFormDataPart("filed", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                            .build();

            Api.getCraftsmanService(getApplication()).upload_pic(requestBody).enqueue(new retrofit2.Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // Unsuccessful or empty responses are dropped silently; a refusal or a failure
                    // is told.
                    if (response == null) {
                        return;
                    } else {
                        if (!response.isSuccessful()) {
                            return;
                        } else {
                            Result mResult = response.body();
                            if (mResult == null) {
                                return;
                            } else {
                                if ("1".equals(mResult.getCode())) {
                                    Log.e("hh", "upload msg " + mResult.getMsg());
                                } else
                                    showToast("图片上传失败");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Log.e("hh", "upload error " + t.getMessage());
                    showToast("图片上传失败");
                }
            });
        }
    }

    /**
     * Runs the decoding and saving off the main thread, then finishes the screen on the main
     * thread. It is called only from the bid success path.
     */
    private void compressImg(List<String> path) {
        new AsyncTask<List<String>, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(List<String>... lists) {
                List<String> tmp = lists[0];
                List<String> result = null;
                // A null input gives a null result. Empty paths are skipped, so the result can be
                // shorter than the input.
                if (tmp != null) {
                    result = new ArrayList<String>();
                    for (String item : tmp) {
                        if (!TextUtils.isEmpty(item)) {
                            // Each image is decoded downsampled to fit ImageUtil.MAX_WIDTH and
                            // MAX_HEIGHT before it is saved again.
                            Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(item,
                                    ImageUtil.MAX_WIDTH, ImageUtil.MAX_HEIGHT);
                            // Each copy is named by the current time in milliseconds under the app
                            // cache directory, with a .png extension.
                            String compressPath = getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".png";
                            ImageUtil.saveImage(getApplicationContext(), compressPath, bitmap);
                            result.add(compressPath);
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<String> v) {
                showToast("投标成功");
                upload(v);
                setResult(RESULT_OK);
                finish();
            }
        }.execute(path);
    }

    /**
     * Creates a fresh config for each picker launch, with a 400×400 minimum, JPEG or PNG only, and
     * the minimum file size named in its comment.
     */
    private ImageConfig getConfig() {
        /** 图片选择器配置器 */
        ImageConfig config = new ImageConfig();
        //图片或者视频的规则:
        /** 拍摄的高度 */
        config.minHeight = 400;

        /** 拍摄的宽度 */
        config.minWidth = 400;

        /** 图片的类型 */
        config.mimeType = new String[]{"image/jpeg", "image/png"};

        /** 文件的最小值 */
        config.minSize = 1048576;
        return config;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with data replaces the whole list. A missing or empty selection keeps the
        // current photos.
        if ((data != null) && (requestCode == REQUEST_CODE_CAMERA)) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if ((list != null) && (!list.isEmpty())) {
                imgList.clear();
                imgList.addAll(list);
                mImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows imgList horizontally. A tap reopens the picker with the current photos preselected,
     * and a long press asks to delete the pressed photo.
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
            // The stored value is a file path that Glide loads into the item's image view.
            Glide.with(mContext).load(mDateList.get(position)).into((ImageView) holder.getView(R.id.edit_img));

            holder.getView(R.id.edit_img).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Records which item the dialog is about, so onItemClick knows which index to
                    // remove.
                    longClickIndex = position;
                    // The activity serves both as the dialog's context and as its item listener,
                    // which is why BidMsgActivity implements OnItemClickListener.
                    AlertView mAlertView = new AlertView("删除图片", "确定要取消该图片？", null, new String[]{"取消", "确定"}, null, BidMsgActivity.this, AlertView.Style.Alert, BidMsgActivity.this);
                    mAlertView.show();
                    return true;
                }
            });

            holder.getView(R.id.edit_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PhotoPickerIntent intent = new PhotoPickerIntent(BidMsgActivity.this);
                    intent.setMaxTotal(5);         // 最多选择照片数量
                    intent.setSelectModel(SelectModel.MULTI);   // 选择模式
                    intent.setShowCarema(true);                 // 是否显示拍照
                    intent.setImageConfig(getConfig());
                    // 已选中的照片地址， 用于回显选中状态
                    intent.setSelectedPaths((java.util.ArrayList<String>) imgList);

                    BidMsgActivity.this.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            });
        }
    }

    /**
     * Shared between the adapter's long-click handler and onItemClick. It starts at 0 and is
     * overwritten on each long press.
     */
    private int longClickIndex = 0;

    /**
     * The position is the button index in {"取消", "确定"}. Only the second button removes the
     * remembered photo.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 1) {
            imgList.remove(longClickIndex);
            mImgAdapter.notifyDataSetChanged();
        }
    }
}
