/*
 * Shows a full-screen introduction pager built from the PNG files in the assets folder
 * "introducer". onCreate sets the window up and calls init, which configures the banner over the
 * shared mList and then starts BannerAsync to list the assets off the main thread. onPostExecute
 * fills mList and refreshes the banner. If no paths are found, it finishes with the error result
 * instead. BannerHolder inflates each page and loads its image with Glide. A tap on the last page
 * finishes with the OK result, and the back key is swallowed.
 */
package com.lanlatec.guidance;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends Activity {
    //定义一个结束页面的标示

    /**
     * 驱动结果的
     */
    private static final int ACTION_GOTO_GUIDANCE_RESULT_OK = 1001;
    private static final int ACTION_GOTO_GUIDANCE_RESULT_ERROR = 1002;

    private static final String INTRODUCER_IMG_PATH = "introducer";/*指定目录*/
    /*指示器图片id*/
    public static final int[] INDICATOR_IMG = new int[]{
            R.drawable.dot_selete_shape,
            R.drawable.dot_unselete_shape
    };
    private static final String TAG = "GuidanceActivity";

   

    /**
     * 存放图片路径的集合
     * 此为 assets 下的相对路径（包含.后缀）
     */
    private List<String> mList = new ArrayList<>();
    /*上下文*/
    private Context mContext;
    /*viewHolder*/
    private ViewHolder mViewHolder;
    /*banner 控件*/
    private ConvenientBanner mBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, so this order cannot change.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏显示
        setContentView(R.layout.activity_guidance);
        mContext = this;
        init();
    }


    private void init() {
        initBanner();
        /*异步线程加载资源*/
        new BannerAsync() {
            @Override
            protected void onPostExecute(List<String> list) {
                // A null list (listing failed or folder empty) and an empty list (no .png names)
                // both take the error branch.
                if (null != list && !list.isEmpty()) {
                    // mList is the list given to setPages in initBanner, so pages appear only
                    // after it is filled here and notifyDataSetChanged runs.
                    mList.addAll(list);
                    mBanner.notifyDataSetChanged();
                } else {
                    setResult(ACTION_GOTO_GUIDANCE_RESULT_ERROR);
                    GuidanceActivity.this.finish();
                }
            }
        }.execute();
    }

    private void initBanner() {
        // Pages are not turned automatically and do not loop, so the last position is a real end
        // page that the click handlers can test for.
        mBanner = (ConvenientBanner) this.findViewById(R.id.pager_banner);
        /*禁用自动翻页*/
        mBanner.stopTurning();

        // 是否可以循环
        mBanner.setCanLoop(false);
        // 设置页面并设置小的圆点图标
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new BannerHolder();
            }
        }, mList).setPageIndicator(INDICATOR_IMG)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }


    /**
     * 异步处理
     */
    class BannerAsync extends AsyncTask<Void, Void, List<String>> {
        /**
         * Collects asset-relative paths in the order AssetManager.list returns the names, which
         * becomes the page order.
         */
        List<String> pathList = new ArrayList<>();

        @Override
        protected List<String> doInBackground(Void... params) {
            AssetManager am = mContext.getAssets();
            try {
                String[] list = am.list(INTRODUCER_IMG_PATH);
                if (list == null) {
                    Log.e(TAG, "导航图像资源 list is null");
                    return null;
                }
                if (list.length == 0) {
                    Log.e(TAG, "导航图像资源 list is empty");
                    return null;
                }
                //存放到pathList
                for (int i = 0; i < list.length; i++) {
                    // The match is case-sensitive: "a.png" becomes "introducer/a.png", while
                    // "a.PNG" or "a.jpg" are skipped.
                    if (list[i].endsWith(".png")) {
                        pathList.add(INTRODUCER_IMG_PATH + "/" + list[i]);
                        Log.e("androidgg", INTRODUCER_IMG_PATH + "/" + list[i]);
                    }

                }

            } catch (IOException e) {
                Log.e(TAG, "导航图像资源 error >>> " + e.getMessage());
                e.printStackTrace();
                // An IOException yields null, which onPostExecute turns into the error result.
                return null;
            }

            return pathList;
        }
    }

    /*页面控件*/
    class ViewHolder {

        ImageView bannerView;
        Button button;

        public ViewHolder(View view) {
            this.bannerView = (ImageView) view.findViewById(R.id.banner_img_view);
            this.button = (Button) view.findViewById(R.id.banner_open_login);
        }
    }

    class BannerHolder implements Holder<String> {


        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.duidance_view, null, false);
            mViewHolder = new ViewHolder(view);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // An empty path leaves the page view as it is, with no image and no listeners set.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            data = "file:///android_asset/" + data;
            Glide.with(mContext).load(data).into(mViewHolder.bannerView);
            //只有最后一屏可以点击进入
            mViewHolder.button.setVisibility(View.GONE);
            // The button is set gone on every page, so only the image listener below can react to
            // taps.
            mViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != mList.size() - 1) {
                        return;
                    }
                    setResult(ACTION_GOTO_GUIDANCE_RESULT_OK);
                    GuidanceActivity.this.finish();
                }
            });

            mViewHolder.bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are zero-based, so with three pages only position 2 finishes the
                    // activity. Taps on earlier pages are ignored.
                    if (position != mList.size() - 1) {
                        return;
                    }
                    setResult(ACTION_GOTO_GUIDANCE_RESULT_OK);
                    GuidanceActivity.this.finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves two ways out of the screen: a tap on the last page or the
        // error path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
           
        }
        return super.onKeyDown(keyCode, event);
    }

}
