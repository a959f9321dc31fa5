/*
 * Shows one case, chosen by the id passed in the intent, and lets the user like, unlike or comment
 * on it. onCreate binds the views and starts the detail request. A response becomes mCaseInfo only
 * if it passes the HTTP, code and empty-data checks, and showContent then fills the text and adds
 * one image view per picture. The like toggle and comment send calls read mCaseInfo. After a
 * successful call they update the displayed counters from their current text instead of
 * refetching.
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
import com.zf.comlib.entity.CaseInfo;
import com.zf.comlib.entity.CasePicInfo;
import com.zf.comlib.entity.CaseResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.utils.DensityUtil;
import com.zf.craftsman.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity directly and binds its own views with ButterKnife in onCreate.
 */
public class ProductDetailActivity extends AppCompatActivity  {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.contentPanel)
    TextView mContentTx;
    @BindView(R.id.msg_et)
    EditText mMsgEt;
    @BindView(R.id.msg_tx)
    TextView mMsgTx;
    @BindView(R.id.zan_tx)
    TextView mZanTx;
    @BindView(R.id.send_tx)
    TextView mSendTx;
    @BindView(R.id.images)
    LinearLayout mImageRv;
    private String mCaseId;
    /**
     * Stays null until the detail request succeeds. The like and comment handlers read it.
     */
    CaseInfo mCaseInfo;
    @BindView(R.id.content_ll)
    LinearLayout mContentll;

    public static final String CASE_ID="case_id";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_product_detail);
        // Binding must follow setContentView so the bound ids already exist in the view hierarchy.
        ButterKnife.bind(this);
        // The id comes from the caller's intent, for example the case list's row tap.
        mCaseId=getIntent().getStringExtra(CASE_ID);
        getCaseDetail(mCaseId);
    }
    private void getCaseDetail(String caseId){
        String uid=com.zf.comlib.Cache.getInstance(this).getUser().getUid();
        Call<CaseResult> call= Api.getCraftsmanService(this).getCaseDetails(uid,caseId);
        call.enqueue(new Callback<CaseResult>() {
            @Override
            public void onResponse(Call<CaseResult> call, Response<CaseResult> response) {
                // A response is used only if it passes three checks in order: HTTP success, server
                // code "1", then a non-empty data list. A failure at any step shows a toast and
                // leaves the content hidden.
                if(!response.isSuccessful()){
                    Toast.makeText(ProductDetailActivity.this,"获取详情失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                CaseResult caseResult=response.body();
                if(!"1".equals(caseResult.getCode())){
                    Toast.makeText(ProductDetailActivity.this,caseResult.getMsg(),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(caseResult.getData()==null||caseResult.getData().size()==0){
                    Toast.makeText(ProductDetailActivity.this,"获取详情失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The detail endpoint returns a list, and only its first element is shown.
                mCaseInfo=caseResult.getData().get(0);
                showContent(mCaseInfo);
            }

            @Override
            public void onFailure(Call<CaseResult> call, Throwable t) {
                Toast.makeText(ProductDetailActivity.this,"获取详情失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void showContent(CaseInfo caseInfo){
        if(caseInfo==null){
            return;
        }
        // The content panel is made visible only here, once a case has actually been loaded.
        mContentll.setVisibility(View.VISIBLE);
        mTitleTx.setText(caseInfo.getCase_name());
        mContentTx.setText(caseInfo.getCase_desc());
        mZanTx.setText(caseInfo.getFabulous_count());
        mMsgTx.setText(caseInfo.getComment_count());
        List<CasePicInfo> list=caseInfo.getCase_pic();
        if(list!=null){
            // Each picture appends a new ImageView to the container, in list order.
            for (CasePicInfo casePicInfo:list) {
                int rId= R.drawable.def_img_bg;
                ImageView imageView=new ImageView(this);
                // A null picture entry loads the placeholder drawable. Otherwise the picture path
                // is appended to the fixed server address and loaded with the placeholder shown
                // meanwhile.
                Glide.with(this).load(casePicInfo==null?rId:"http://www.app-server.example/"+casePicInfo.getPic()).placeholder(R.drawable.def_img_bg).into(imageView);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 10dp left and right and 6dp top and bottom, converted to pixels for
                // the current screen density.
                lp.setMargins(DensityUtil.dip2px(this, 10f), DensityUtil.dip2px(this,6f), DensityUtil.dip2px(this, 10f), DensityUtil.dip2px(this,6f));
                mImageRv.addView(imageView,lp);
            }
        }
    }
    @OnClick({R.id.left_bt,R.id.zan_tx,R.id.msg_tx,R.id.send_tx})
    public void onclick(View actionView){
        switch (actionView.getId()){
            case R.id.left_bt:
                onBackPressed();
                break;
            case R.id.zan_tx://1点赞
                // The liked flag decides the direction of the toggle. "1" sends an unlike, and
                // anything else sends a like.
                if(mCaseInfo.getIs_fabulous().equals("1")){
                    zandelete(mCaseInfo);
                }else {
                    fabulous(mCaseInfo);
                }
                break;
            case R.id.send_tx:
                comment(mCaseInfo);
                break;
        }
    }
    /**
     * Sends the uid, the case's f_id, the case id and the "shop_case" kind to the like endpoint.
     */
    private void fabulous(CaseInfo caseInfo){
        String uid= com.zf.comlib.Cache.getInstance(this).getUser().getUid();
        Call<Result> call= Api.getCraftsmanService(this).zan(uid,caseInfo.getF_id(),caseInfo.getCase_id(),"shop_case");
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(ProductDetailActivity.this,"点赞失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                Result caseResult=response.body();
                if(!"1".equals(caseResult.getCode())){
                    Toast.makeText(ProductDetailActivity.this,caseResult.getMsg(),Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ProductDetailActivity.this,"您已成功点赞",Toast.LENGTH_SHORT).show();
                // The new count is derived from the text on screen, not from the server. For
                // example, "4" becomes "5", which relies on the label holding a plain integer.
                mZanTx.setText(Integer.parseInt(mZanTx.getText().toString())+1+"");
                // Flipping the flag in memory makes the next tap on the counter send an unlike.
                caseInfo.setIs_fabulous("1");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(ProductDetailActivity.this,"点赞失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void zandelete(CaseInfo caseInfo){
        String uid= com.zf.comlib.Cache.getInstance(this).getUser().getUid();
        // Unlike sends the uid, f_id and kind but not the case id.
        Call<Result> call= Api.getCraftsmanService(this).zandelete(uid,caseInfo.getF_id(),"shop_case");
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(ProductDetailActivity.this,"取消点赞失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                Result caseResult=response.body();
                if(!"1".equals(caseResult.getCode())){
                    Toast.makeText(ProductDetailActivity.this,caseResult.getMsg(),Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ProductDetailActivity.this,"您已取消点赞",Toast.LENGTH_SHORT).show();
                // "1" goes straight to "0"; any other value is parsed and decremented, so "5"
                // becomes "4".
                if(mZanTx.getText().toString().equals("1")){
                    mZanTx.setText("0");
                }else {
                    mZanTx.setText(Integer.parseInt(mZanTx.getText().toString())-1+"");
                }
                // Resetting the flag makes the next tap send a like again.
                caseInfo.setIs_fabulous("0");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(ProductDetailActivity.this,"取消点赞失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Empty input sets an error on the field and returns without sending a request.
     */
    private void comment(CaseInfo caseInfo){
        final String uid= com.zf.comlib.Cache.getInstance(this).getUser().getUid();
        String content=mMsgEt.getText().toString();
        if(TextUtils.isEmpty(content)){
            mMsgEt.setError("评论不能为空");
            return;
        }
        Call<Result> call= Api.getCraftsmanService(this).comment(uid,caseInfo.getCase_id(),"shop_case",content,"0");
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(ProductDetailActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                Result caseResult=response.body();
                if(!"1".equals(caseResult.getCode())){
                    Toast.makeText(ProductDetailActivity.this,caseResult.getMsg(),Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ProductDetailActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                // After success the input is cleared and the comment count on screen is
                // incremented from its current text, so "2" becomes "3".
                mMsgEt.setText("");
                mMsgTx.setText(Integer.parseInt(mMsgTx.getText().toString())+1+"");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(ProductDetailActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
