/*
 * Shows one construction stage passed in the launching Intent and lets the user like, unlike or
 * comment on it through the craftsman service. onCreate binds the views, reads the serializable
 * "stage" extra into the stage field and fills the screen through getCaseDetail and showContent.
 * Clicks arrive at onclick, which picks fabulous or zandelete from the stage's like flag, or
 * comment for the send button. Each network callback checks HTTP success, then requires the result
 * code "1". Only then does it update the counters shown on screen and the stage's flag, so the
 * like and comment counts live in the TextViews rather than being re-read from the server.
 */
package com.zf.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.DateUtil;
import com.zf.comlib.utils.DensityUtil;
import com.zf.craftsman.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailCommentActivity extends AppCompatActivity {
  public static final String CASE_ID = "case_id";

  @BindView(R.id.title_tx) TextView mTitleTx;

  @BindView(R.id.contentPanel) TextView mContentTx;

  @BindView(R.id.images) LinearLayout mImageRv;

  @BindView(R.id.zan_tx) TextView mZanTx;

  @BindView(R.id.msg_tx) TextView mMsgTx;

  @BindView(R.id.msg_et) EditText mMsgEt;

  @BindView(R.id.send_tx) TextView mSendTx;

  @BindView(R.id.content_ll) LinearLayout mContentll;

  @BindView(R.id.step) TextView mStepTx;

  @BindView(R.id.time) TextView mTimeTx;

  @BindView(R.id.name) TextView mNameTx;

  /**
   * Set once in onCreate and shared by onclick and the three network methods; its is_fabulous flag
   * changes after a like or unlike succeeds, so the next click goes the other way.
   */
  BuildingSite.Stage stage;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cra_activity_product_online_detail_comment);
    ButterKnife.bind(this);

    // If the extra is absent this is null, and showContent then leaves the content area as the
    // layout has it.
    stage = (BuildingSite.Stage) getIntent().getSerializableExtra("stage");
    getCaseDetail(stage);
  }

  private void getCaseDetail(BuildingSite.Stage stage) {
    showContent(stage);
  }

  private void showContent(BuildingSite.Stage stage) {
    if (stage != null) {
      mContentll.setVisibility(View.VISIBLE);
      mTitleTx.setText("");
      mStepTx.setText(stage.getModel_name() + "验收");
      // end_time is a numeric string multiplied by 1000 before formatting, e.g. "1500000000"
      // becomes 1500000000000L for DateUtil.getDay; a non-numeric value makes Long.valueOf throw
      // NumberFormatException.
      mTimeTx.setText("完工时间：" + getResources().getString(R.string.end_time, DateUtil.getDay(Long.valueOf(stage.getEnd_time()) * 1000)));
      // The counts are shown as the returned text; the like and comment callbacks later parse this
      // text as an int, so it must hold a plain integer.
      mZanTx.setText(stage.getFabulous_count());
      mMsgTx.setText(stage.getComment_count());
      List<BuildingSite.StagePic> picInfos = stage.getCons_pic();
      if(picInfos!= null){
        // Each picture gets its own ImageView appended to mImageRv in list order.
        for (BuildingSite.StagePic pic : picInfos) {
          int rId = R.drawable.def_img_bg;
          ImageView imageView = new ImageView(this);
          // A null entry loads the def_img_bg drawable instead of a remote path, and the same
          // drawable stands in as placeholder while a remote image loads.
          Glide.with(this)
              .load(pic != null ? ("http://www.craft-images.example/" + pic.getPic()) : rId)
              .placeholder(R.drawable.def_img_bg)
              .into(imageView);
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
          // The margins are 10dp on the left and right and 6dp on the top and bottom, converted to
          // pixels for the current screen density.
          lp.setMargins(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 6));
          mImageRv.addView(imageView, lp);
        }
      }
    }
  }

  private void fabulous(final BuildingSite.Stage stage) {
    String uid = Cache.getInstance(this).getUser().getUid();
    // cons_id is passed twice, once for each of the two arguments after uid, together with the
    // target type "shop_case".
    Api.getCraftsmanService(this).zan(uid, stage.getCons_id(), stage.getCons_id(), "shop_case")
        .enqueue(new Callback<Result>() {
          @Override
          public void onResponse(Call<Result> call, Response<Result> response) {
            // A non-2xx response gets the same failure toast as a network error.
            if (!response.isSuccessful()) {
              Toast.makeText(ProductDetailCommentActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
              return;
            }
            Result caseResult = response.body();
            // Any code other than "1" shows the server's message and leaves the counter and the
            // flag unchanged.
            if (!"1".equals(caseResult.getCode())) {
              Toast.makeText(ProductDetailCommentActivity.this, caseResult.getMsg(), Toast.LENGTH_SHORT).show();
              return;
            }
            Toast.makeText(ProductDetailCommentActivity.this, "您已成功点赞", Toast.LENGTH_SHORT).show();
            // Increments the displayed count, e.g. "4" becomes "5"; no fresh count is fetched from
            // the server.
            mZanTx.setText((Integer.parseInt(mZanTx.getText().toString()) + 1) + "");
            // Marking the stage as liked makes the next zan_tx click call zandelete.
            stage.setIs_fabulous("1");
          }

          @Override
          public void onFailure(Call<Result> call, Throwable t) {
            Toast.makeText(ProductDetailCommentActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
          }
        });
  }

  private void zandelete(final BuildingSite.Stage stage) {
    String uid = Cache.getInstance(this).getUser().getUid();
    Api.getCraftsmanService(this).zandelete(uid, stage.getCons_id(), "shop_case")
        .enqueue(new Callback<Result>() {
          @Override
          public void onResponse(Call<Result> call, Response<Result> response) {
            if (!response.isSuccessful()) {
              Toast.makeText(ProductDetailCommentActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
              return;
            }
            Result caseResult = response.body();
            if (!"1".equals(caseResult.getCode())) {
              Toast.makeText(ProductDetailCommentActivity.this, caseResult.getMsg(), Toast.LENGTH_SHORT).show();
              return;
            }
            Toast.makeText(ProductDetailCommentActivity.this, "您已取消点赞", Toast.LENGTH_SHORT).show();
            // A displayed "1" is set straight to "0"; any other value is parsed and decremented,
            // e.g. "3" becomes "2".
            if (mZanTx.getText().toString().equals("1"))
              mZanTx.setText("0");
            else
              mZanTx.setText((Integer.parseInt(mZanTx.getText().toString()) - 1) + "");
            // Clearing the flag sends the next zan_tx click back to fabulous.
            stage.setIs_fabulous("0");
          }

          @Override
          public void onFailure(Call<Result> call, Throwable t) {
            Toast.makeText(ProductDetailCommentActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
          }
        });
  }

  private void comment(final BuildingSite.Stage stage) {
    String uid = Cache.getInstance(this).getUser().getUid();
    String content = mMsgEt.getText().toString();
    // Empty input puts an error on the field and sends no request.
    if (TextUtils.isEmpty(content)) {
      mMsgEt.setError("评论不能为空");
    } else {
      Api.getCraftsmanService(this).comment(uid, stage.getCons_id(), "shop_case", content, "0")
          .enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
              if (!response.isSuccessful()) {
                Toast.makeText(ProductDetailCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                return;
              }
              Result caseResult = response.body();
              if (!"1".equals(caseResult.getCode())) {
                Toast.makeText(ProductDetailCommentActivity.this, caseResult.getMsg(), Toast.LENGTH_SHORT).show();
                return;
              }
              Toast.makeText(ProductDetailCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
              // On success the input box is emptied and the comment counter goes up by one, e.g.
              // "7" to "8".
              mMsgEt.setText("");
              mMsgTx.setText((Integer.parseInt(mMsgTx.getText().toString()) + 1) + "");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
              Toast.makeText(ProductDetailCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
          });
    }
  }

  @OnClick({ R.id.left_bt, R.id.zan_tx, R.id.msg_tx, R.id.send_tx })
  public void onclick(View view) {
    // Dispatches by view id: back closes the screen, the like view toggles on the stage's flag,
    // and send posts the typed comment.
    switch (view.getId()) {
      case R.id.left_bt:
        onBackPressed();
        break;
      case R.id.zan_tx:
        // Only the exact string "1" counts as liked; any other flag value calls fabulous.
        if (stage.getIs_fabulous().equals("1"))
          zandelete(stage);
        else
          fabulous(stage);
        break;
      case R.id.send_tx:
        comment(stage);
        break;
    }
  }
}
