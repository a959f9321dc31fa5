/*
 * Shows one building-site case for the signed-in user. The case id arrives in the launching
 * intent, and every resume asks the craftsman service for the case details and renders the first
 * site returned. The header shows the title, owner, cost, area, layout and address. A six-step
 * progress bar marks the step equal to the number of stages, and a list shows each stage with its
 * pictures, end date, and like and comment counts. The fetched site is kept in one field that the
 * adapter, the like handlers and the edit button all read, so the screen only has data after a
 * successful fetch.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.BuildingSite;
import com.zf.comlib.entity.OnlineResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.utils.DensityUtil;
import com.zf.craftsman.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductOnlineDetailActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.icon)
    ImageView miconImg;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    /**
     * Opens the stage editor; showContent hides it for sites whose category id is "6".
     */
    @BindView(R.id.right_bt)
    TextView mRightTx;
    @BindView(R.id.room_mode)
    TextView mRoom_modeTx;
    @BindView(R.id.address)
    TextView mAddressTx;
    @BindView(R.id.building_list)
    RecyclerView onLineListRv;
    /**
     * Labels of the six progress steps; showStep gives exactly one of them white text and the
     * current_step background and resets the other five.
     */
    @BindView(R.id.step_1)
    TextView mStep1tx;
    @BindView(R.id.step_2)
    TextView mStep2tx;
    @BindView(R.id.step_3)
    TextView mStep3tx;
    @BindView(R.id.step_4)
    TextView mStep4tx;
    @BindView(R.id.step_5)
    TextView mStep5tx;
    @BindView(R.id.step_6)
    TextView mStep6tx;
    /**
     * Dots paired by number with the step labels; the dot of the current step gets the selected
     * shape and the rest get the plain shape.
     */
    @BindView(R.id.dot_1)
    TextView mDot1tx;
    @BindView(R.id.dot_2)
    TextView mDot2tx;
    @BindView(R.id.dot_3)
    TextView mDot3tx;
    @BindView(R.id.dot_4)
    TextView mDot4tx;
    @BindView(R.id.dot_5)
    TextView mDot5tx;
    @BindView(R.id.dot_6)
    TextView mDot6tx;

    /**
     * Container for all case content; showContent makes it visible once a site has been fetched.
     */
    @BindView(R.id.content_ll)
    LinearLayout mContentll;

    /**
     * Site from the latest successful fetch, null until then. The adapter reads its stage list on
     * every bind and count, and the edit button passes it on.
     */
    BuildingSite mBuildingSite;

    /**
     * Intent extra key under which the launching screen must put the case id.
     */
    public static final String CASE_ID = "case_id";

    private String mCaseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_product_online_detail);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        // Read once here; a missing extra leaves it null, and that null is then sent with every
        // request.
        mCaseId = getIntent().getStringExtra(CASE_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the case whenever the screen returns to
        // the front, for example after the stage editor opened from here closes.
        getOtherDetails(mCaseId);
    }

    /**
     * Requests the case for the current user's uid and the given case id. Retrofit on Android
     * delivers the callback on the main thread, so the views can be touched directly.
     */
    private void getOtherDetails(String caseId) {
        // A user must already be in Cache, because the result of getUser is dereferenced without a
        // check.
        String uid = Cache.getInstance(this).getUser().getUid();
        Api.getCraftsmanService(this).getOtherDetails(uid, caseId).enqueue(new Callback<OnlineResult>() {
            @Override
            public void onResponse(Call<OnlineResult> call, Response<OnlineResult> response) {
                // HTTP errors show a generic failure toast and leave the screen as it was.
                if (!response.isSuccessful()) {
                    Toast.makeText(ProductOnlineDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                OnlineResult onlineResult = response.body();
                // The service signals success with code "1"; any other code shows the server's own
                // message instead.
                if (!"1".equals(onlineResult.getCode())) {
                    Toast.makeText(ProductOnlineDetailActivity.this, onlineResult.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the first site in the list is used; a null or empty list is treated like a
                // failure.
                if (onlineResult.getData() != null && onlineResult.getData().size() != 0) {
                    // Stored before showContent so that the adapter created there can read it
                    // through the field.
                    mBuildingSite = onlineResult.getData().get(0);
                    showContent(mBuildingSite);
                } else {
                    Toast.makeText(ProductOnlineDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OnlineResult> call, Throwable t) {
                Toast.makeText(ProductOnlineDetailActivity.this, "获取详情失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showContent(BuildingSite buildingSite) {
        // A null site leaves every view untouched.
        if (buildingSite != null) {
            mContentll.setVisibility(View.VISIBLE);
            mTitleTx.setText(buildingSite.getOnline_title());

            mRightTx.setVisibility("6".equals(buildingSite.getCategory_id())?View.GONE:View.VISIBLE);
            // The header title shows the owner's username, while title_tx shows the online title.
            mTitle.setText(buildingSite.getUsername());

            // Cost gets the 万 unit suffix, area goes through the R.string.area format, then layout
            // and style follow; for example, a cons_cash of "20" starts the text with "20万 ".
            mRoom_modeTx.setText(buildingSite.getCons_cash() + "万 " + getString(R.string.area, buildingSite.getArea_size()) + buildingSite.getHouse_layout() + " " + buildingSite.getGoodat_type());
            // City, district and street are joined with no separator.
            mAddressTx.setText(buildingSite.getCity() + buildingSite.getArea() + buildingSite.getAddress());

            // The number of stages selects the highlighted step, so three stages highlight step 3;
            // getStage must not return null here.
            showStep(buildingSite.getStage().size());
            // A null or empty user picture is turned into an empty string before loading, and
            // def_img_bg shows as the placeholder.
            Glide.with(this).load(!TextUtils.isEmpty(buildingSite.getUser_pic()) ? buildingSite.getUser_pic() : "").placeholder(R.drawable.def_img_bg).into(miconImg);

            // A new adapter is made on each successful fetch, so the rows are rebuilt from the
            // site just stored.
            OnlineAdapter onlineAdapter = new OnlineAdapter();
            onLineListRv.setLayoutManager(new LinearLayoutManager(this));
            onLineListRv.setAdapter(onlineAdapter);
        }
    }

    /**
     * Each case sets all six labels and dots, so any earlier highlight is cleared. Counts outside
     * 1 to 6, including 0, reach default and leave the bar as it was.
     */
    private void showStep(int step) {
        switch (step) {
            case 1:
                mStep1tx.setTextColor(getResources().getColor(R.color.white));
                mStep2tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep3tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep4tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep5tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep6tx.setTextColor(getResources().getColor(R.color.color_bg_33));

                mStep1tx.setBackgroundResource(R.drawable.current_step);
                mStep2tx.setBackgroundResource(R.color.transparent);
                mStep3tx.setBackgroundResource(R.color.transparent);
                mStep4tx.setBackgroundResource(R.color.transparent);
                mStep5tx.setBackgroundResource(R.color.transparent);
                mStep6tx.setBackgroundResource(R.color.transparent);

                mDot1tx.setBackgroundResource(R.drawable.dot_building_select_shape);
                mDot2tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot3tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot4tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot5tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot6tx.setBackgroundResource(R.drawable.dot_building_shape);

                break;
            // Same pattern as case 1, with step 2 highlighted.
            case 2:
                mStep2tx.setTextColor(getResources().getColor(R.color.white));
                mStep1tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep3tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep4tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep5tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep6tx.setTextColor(getResources().getColor(R.color.color_bg_33));

                mStep2tx.setBackgroundResource(R.drawable.current_step);
                mStep1tx.setBackgroundResource(R.color.transparent);
                mStep3tx.setBackgroundResource(R.color.transparent);
                mStep4tx.setBackgroundResource(R.color.transparent);
                mStep5tx.setBackgroundResource(R.color.transparent);
                mStep6tx.setBackgroundResource(R.color.transparent);

                mDot2tx.setBackgroundResource(R.drawable.dot_building_select_shape);
                mDot1tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot3tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot4tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot5tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot6tx.setBackgroundResource(R.drawable.dot_building_shape);

                break;
            // With three stages, label 3 turns white on current_step and dot 3 gets the selected
            // shape; labels 1, 2, 4, 5 and 6 go to color_bg_33 on a transparent background.
            case 3:
                mStep3tx.setTextColor(getResources().getColor(R.color.white));
                mStep2tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep1tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep4tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep5tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep6tx.setTextColor(getResources().getColor(R.color.color_bg_33));

                mStep3tx.setBackgroundResource(R.drawable.current_step);
                mStep2tx.setBackgroundResource(R.color.transparent);
                mStep1tx.setBackgroundResource(R.color.transparent);
                mStep4tx.setBackgroundResource(R.color.transparent);
                mStep5tx.setBackgroundResource(R.color.transparent);
                mStep6tx.setBackgroundResource(R.color.transparent);

                mDot3tx.setBackgroundResource(R.drawable.dot_building_select_shape);
                mDot2tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot1tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot4tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot5tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot6tx.setBackgroundResource(R.drawable.dot_building_shape);

                break;
            case 4:
                mStep3tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep2tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep1tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep4tx.setTextColor(getResources().getColor(R.color.white));
                mStep5tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep6tx.setTextColor(getResources().getColor(R.color.color_bg_33));

                mStep3tx.setBackgroundResource(R.color.transparent);
                mStep2tx.setBackgroundResource(R.color.transparent);
                mStep1tx.setBackgroundResource(R.color.transparent);
                mStep4tx.setBackgroundResource(R.drawable.current_step);
                mStep5tx.setBackgroundResource(R.color.transparent);
                mStep6tx.setBackgroundResource(R.color.transparent);

                mDot3tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot2tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot1tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot4tx.setBackgroundResource(R.drawable.dot_building_select_shape);
                mDot5tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot6tx.setBackgroundResource(R.drawable.dot_building_shape);


                break;
            case 5:
                mStep3tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep2tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep1tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep4tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep5tx.setTextColor(getResources().getColor(R.color.white));
                mStep6tx.setTextColor(getResources().getColor(R.color.color_bg_33));

                mStep3tx.setBackgroundResource(R.color.transparent);
                mStep2tx.setBackgroundResource(R.color.transparent);
                mStep1tx.setBackgroundResource(R.color.transparent);
                mStep4tx.setBackgroundResource(R.color.transparent);
                mStep5tx.setBackgroundResource(R.drawable.current_step);
                mStep6tx.setBackgroundResource(R.color.transparent);

                mDot3tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot2tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot1tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot4tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot5tx.setBackgroundResource(R.drawable.dot_building_select_shape);
                mDot6tx.setBackgroundResource(R.drawable.dot_building_shape);
                break;

            // Six is the last step the bar can show; seven or more stages fall through to default.
            case 6:
                mStep3tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep2tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep1tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep4tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep5tx.setTextColor(getResources().getColor(R.color.color_bg_33));
                mStep6tx.setTextColor(getResources().getColor(R.color.white));

                mStep3tx.setBackgroundResource(R.color.transparent);
                mStep2tx.setBackgroundResource(R.color.transparent);
                mStep1tx.setBackgroundResource(R.color.transparent);
                mStep4tx.setBackgroundResource(R.color.transparent);
                mStep5tx.setBackgroundResource(R.color.transparent);
                mStep6tx.setBackgroundResource(R.drawable.current_step);

                mDot3tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot2tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot1tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot4tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot5tx.setBackgroundResource(R.drawable.dot_building_shape);
                mDot6tx.setBackgroundResource(R.drawable.dot_building_select_shape);
                break;

            default:
                break;
        }
    }

    /**
     * ButterKnife binds this one handler to both header buttons, and the switch tells them apart
     * by view id.
     */
    @OnClick({R.id.right_bt, R.id.left_bt})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.right_bt:
                Intent intent = new Intent(ProductOnlineDetailActivity.this, ProductBuildingStageEditActivity.class);
                // The whole site goes to the stage editor under the key "category", which needs
                // BuildingSite to be Serializable or Parcelable for this putExtra overload.
                intent.putExtra("category", mBuildingSite);
                startActivity(intent);
                break;

            case R.id.left_bt:
                // The left button behaves like the system back key.
                this.onBackPressed();
                break;
        }
    }

    /**
     * Rows are the stages of the activity's mBuildingSite, read on every call, so the list follows
     * whatever the field holds at layout time.
     */
    public class OnlineAdapter extends RecyclerView.Adapter<ViewHolder> {
        // 创建新View，被LayoutManager所调用
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout params but not attached, so the RecyclerView
            // attaches it itself.
            LinearLayout view = (LinearLayout) LayoutInflater.from(ProductOnlineDetailActivity.this).inflate(R.layout.cra_activity_product_online_detail_item, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        // 将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // No site or no stage list means there is nothing to bind; getItemCount already
            // reports zero in that case.
            if (mBuildingSite == null || mBuildingSite.getStage() == null)
                return;

            final BuildingSite.Stage stage = mBuildingSite.getStage().get(position);

            viewHolder.titleTx.setText(stage.getModel_name());
            // End time is a string of seconds scaled to milliseconds before formatting, so
            // "1500000000" becomes 1500000000000L; a non-numeric value throws
            // NumberFormatException.
            viewHolder.timeTx.setText(getResources().getString(R.string.end_time, DateUtil.getDay(Long.valueOf(stage.getEnd_time()) * 1000L)));
            viewHolder.desTx.setText(stage.getOnline_desc());
            viewHolder.zanTx.setText(stage.getFabulous_count());
            viewHolder.msgTx.setText(stage.getComment_count());

            // The stage captured here decides the action through its is_fabulous flag, so after a
            // like succeeds the next tap on the same row unlikes it.
            viewHolder.zanTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(stage.getIs_fabulous())) {
                        zandelete(viewHolder.zanTx, mBuildingSite, position);
                    } else {
                        clickZan(viewHolder.zanTx, mBuildingSite, position);
                    }
                }
            });

            viewHolder.msgTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMsg(stage, position);
                }
            });

            // One image view is added per picture, in place of an earlier bind's; a null picture list adds none.
            viewHolder.imagesLl.removeAllViews();
            List<BuildingSite.StagePic> picInfos = stage.getCons_pic();
            if (picInfos != null) {
                for (BuildingSite.StagePic picInfo : picInfos) {
                    int rId;
                    rId = R.drawable.def_img_bg;

                    ImageView imageView = new ImageView(ProductOnlineDetailActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Picture paths are relative and get the fixed host prefixed; a null entry or
                    // empty path loads the def_img_bg resource instead.
                    Glide.with(ProductOnlineDetailActivity.this).load((picInfo != null && !TextUtils.isEmpty(picInfo.getPic())) ? "http://www.app-host.example/" + picInfo.getPic() : rId).placeholder(R.drawable.def_img_bg).into(imageView);
                    // Each picture is a 100dp square with 4dp margins on the left and right.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(ProductOnlineDetailActivity.this,100), DensityUtil.dip2px(ProductOnlineDetailActivity.this, 100));
                    lp.setMargins(DensityUtil.dip2px(ProductOnlineDetailActivity.this,4), 0, DensityUtil.dip2px(ProductOnlineDetailActivity.this,4), 0);
                    viewHolder.imagesLl.addView(imageView, lp);
                }

            }

        }

        //获取数据的数量
        @Override
        public int getItemCount() {
            // Zero until a fetch has stored a site that has a stage list.
            return mBuildingSite != null && mBuildingSite.getStage() != null ? mBuildingSite.getStage().size() : 0;
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素  
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTx;
        public TextView timeTx;
        public TextView desTx;
        public TextView zanTx;
        public TextView msgTx;
        public LinearLayout imagesLl;

        /**
         * Looks up the row's views once so that later binds reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            titleTx = (TextView) view.findViewById(R.id.step_title_tx);
            timeTx = (TextView) view.findViewById(R.id.time);
            desTx = (TextView) view.findViewById(R.id.des);
            zanTx = (TextView) view.findViewById(R.id.zan_tx);
            msgTx = (TextView) view.findViewById(R.id.msg_tx);
            imagesLl = (LinearLayout) view.findViewById(R.id.pics);
        }
    }

    /**
     * Likes the stage at position. The site parameter shadows the field, and the stage is captured
     * before the request so the callback updates the same object.
     */
    private void clickZan(final TextView zanTx, BuildingSite mBuildingSite, final int position) {
        String uid = Cache.getInstance(this).getUser().getUid();
        final List<BuildingSite.Stage> stages = mBuildingSite.getStage();
        final BuildingSite.Stage stage = stages.get(position);
        // Sends the current user, the stage's id, the site's construction id and the fixed type
        // "online_com".
        Api.getCraftsmanService(this).zan(uid, stage.getCons_id(), mBuildingSite.getCons_id(), "online_com").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(ProductOnlineDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Result result = response.body();
                if (!"1".equals(result.getCode())) {
                    Toast.makeText(ProductOnlineDetailActivity.this, (result.getMsg()), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ProductOnlineDetailActivity.this, "您已成功点赞", Toast.LENGTH_SHORT).show();
                // The new count comes from the text on screen, not from the stage, so "4" becomes
                // "5"; the text must parse as an integer.
                zanTx.setText(Integer.parseInt(zanTx.getText().toString()) + 1 + "");
                // Flipping the flag and count in memory makes the next tap on this row call
                // zandelete and the stage opened from this row show them; the next resume refetch
                // replaces them with server data.
                stage.setIs_fabulous("1");
                stage.setFabulous_count(zanTx.getText().toString());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(ProductOnlineDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlikes the stage at position, the same way as clickZan, but sends only the user, the
     * stage's id and "online_com", with no construction id.
     */
    private void zandelete(final TextView zanTx, BuildingSite mBuildingSite, final int position) {
        final List<BuildingSite.Stage> stages = mBuildingSite.getStage();
        final BuildingSite.Stage stage = stages.get(position);
        String uid = Cache.getInstance(this).getUser().getUid();
        Api.getCraftsmanService(this).zandelete(uid, stage.getCons_id(), "online_com").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(ProductOnlineDetailActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Result result = response.body();
                if (!"1".equals(result.getCode())) {
                    Toast.makeText(ProductOnlineDetailActivity.this, (result.getMsg()), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ProductOnlineDetailActivity.this, "您已取消点赞", Toast.LENGTH_SHORT).show();
                // A shown "1" becomes "0"; any other number is parsed and lowered by one, so "5"
                // becomes "4".
                if (zanTx.getText().toString().equals("1")) {
                    zanTx.setText("0");
                } else {
                    zanTx.setText(Integer.parseInt(zanTx.getText().toString()) - 1 + "");
                }
                // Resetting the flag makes the next tap on this row like it again.
                stage.setIs_fabulous("0");
                stage.setFabulous_count(zanTx.getText().toString());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(ProductOnlineDetailActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the comment screen with the tapped stage under the key "stage".
     */
    private void clickMsg(BuildingSite.Stage stage, int position) {
        Intent i = new Intent(ProductOnlineDetailActivity.this, ProductDetailCommentActivity.class);
        i.putExtra("stage", stage);
        startActivity(i);
    }
}
