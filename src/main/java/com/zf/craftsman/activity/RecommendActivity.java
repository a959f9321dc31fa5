/*
 * Shows text and an image read from stored preferences and offers them for sharing through a share
 * dialog. onCreate reads the keys "wx_about", "wx_img", "wx_text" and "wx_url" to fill the views
 * and build the share entity. It disables the share icon when the share text is blank or equals
 * "0". showShareDialog opens the dialog with request code 20112, and onActivityResult matches that
 * code to hand the channel and status to ShareCallBack.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;
import com.zf.craftsman.utils.ShareCallBack;
import com.zf.craftsman.utils.StringUtils;

public class RecommendActivity extends AppCompatActivity {
    // IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI api;
    /**
     * Built once in onCreate, so showShareDialog relies on onCreate having run first.
     */
    private ShareEntity shareEntity;
    @BindView(R.id.iv_core)
    ImageView iv_core;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.msg_share)
    ImageView iv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Must come before any use of the bound fields, which stay null until binding.
        ButterKnife.bind(this);
        tv_about.setText(PreferenceUtils.getInstance(this).getString("wx_about", ""));
        Glide.with(this)
                .load(PreferenceUtils.getInstance(this).getString("wx_img", ""))
                .placeholder(R.drawable.user_icon).error(R.drawable.user_icon)
                .into(iv_core);
        // The same "wx_text" value is passed as both constructor arguments.
        shareEntity = new ShareEntity(PreferenceUtils.getInstance(this).getString("wx_text", ""),
                PreferenceUtils.getInstance(this).getString("wx_text", ""));
        shareEntity.setUrl(PreferenceUtils.getInstance(this).getString("wx_url", ""));
        shareEntity.setImgUrl(PreferenceUtils.getInstance(this).getString("wx_img", ""));

        findViewById(R.id.left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.e("hh", "---wx_text---" + PreferenceUtils.getInstance(this).getString("wx_text", ""));
        // Blank text and the value "0" both leave the icon disabled; any other text keeps its
        // default enabled state.
        if (StringUtils.isBlank(PreferenceUtils.getInstance(this).getString("wx_text", ""))) {
            iv_share.setEnabled(false);
        } else if (PreferenceUtils.getInstance(this).getString("wx_text", "").equals("0")) {
            iv_share.setEnabled(false);
        }
    }

    /**
     * 分享
     */
    public void showShareDialog(View view) {
        // The request code 20112 must match the check in onActivityResult, or results are ignored.
        ShareUtil.showShareDialog(this, shareEntity, 20112);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means no result data came back; missing extras default to -1.
        if (requestCode == 20112 && data != null) {
            int extra_show_channel = data.getIntExtra("extra_show_channel", -1);//分享目标类型
            int extra_share_status = data.getIntExtra("extra_share_status", -1);//分享结果状态
            onShareCallback(extra_show_channel, extra_share_status);
        }
    }

    private void onShareCallback(int share_channel, int share_status) {
        // A new ShareCallBack is created for each result, so nothing carries over between shares
        // here.
        ShareCallBack mShareCallBack = new ShareCallBack();
        mShareCallBack.onShareCallback(share_channel, share_status);
    }

}
