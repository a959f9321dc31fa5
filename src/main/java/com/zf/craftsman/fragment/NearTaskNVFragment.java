/*
 * Shows nearby-task categories as tabs over a ViewPager, one child NearTaskFragment per tab.
 * initView sets the toolbar, then initTaskView hands the two shared lists to the pager adapter and
 * links the TabLayout to the pager. getNearTask then fetches the category list asynchronously. On
 * success the callback appends an "全部" page with typeId 0 and one page per category, notifies the
 * adapter, then adjusts the tab indicator. On failure or an empty list the pager stays without
 * pages.
 */
package com.zf.craftsman.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.alertview.AlertView;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.NearTaskClassfiyTitleResult;
import com.zf.comlib.fragment.ComBaseFragment;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.adapter.MyFragmentPagerAdapter;
import com.zf.craftsman.view.TabIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附近任务父Fragment
 */
public class NearTaskNVFragment extends ComBaseFragment {
    /**
     * Tab titles, kept in step with mDataFragment: the title at index i labels the page at index
     * i, so both lists are always appended together.
     */
    private ArrayList<String> mDataIndicator = new ArrayList<>();// tab 数据集合
    private ArrayList<Fragment> mDataFragment = new ArrayList<>();// viewpager 的fragment 集合
    @BindView(R.id.cra_near_task_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.common_layout_tablayout_tl)
    TabLayout commonLayoutTablayoutTl;
    @BindView(R.id.near_task_vp)
    ViewPager nearByVp;

    /**
     * Built in initTaskView, which initView runs before getNearTask, so it exists when the fetch
     * callback calls notifyDataSetChanged.
     */
    private MyFragmentPagerAdapter mAdapterFragment;
    private AlertView mAlertViewExt;

    public static NearTaskNVFragment newInstance() {
        NearTaskNVFragment nearByFragment = new NearTaskNVFragment();
        return nearByFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.cra_fragment_near_task_nv;
    }

    @Override
    protected void initView(View view) {
        mToolbar.setTitle("");
        getBaseActivity().setSupportActionBar(mToolbar);
        initTaskView();
        getNearTask(new ZFCallBack<List<NearTaskClassfiyTitleResult.NearTaskClassfiyTitle>, String>() {
            @Override
            public void onSuccess(List<NearTaskClassfiyTitleResult.NearTaskClassfiyTitle> nearTaskTitles) {
                // A null or empty list adds no tabs at all, not even the "全部" page.
                if (nearTaskTitles == null || nearTaskTitles.size() == 0) return;
                NearTaskFragment fragmentAll = new NearTaskFragment();
                Bundle bundleAll = new Bundle();
                // typeId 0 marks the page covering every category; the other pages get the
                // server's industry id.
                bundleAll.putInt("typeId", 0);
                fragmentAll.setArguments(bundleAll);
                mDataFragment.add(fragmentAll);
                mDataIndicator.add("全部");
                NearTaskClassfiyTitleResult.NearTaskClassfiyTitle typeTitle;
                int len = nearTaskTitles.size();
                for (int i = 0; i < len; i++) {
                    typeTitle = nearTaskTitles.get(i);
                    // The industry id becomes the child page's typeId argument.
                    int typeId = typeTitle.getIndus_id();
                    // At most the first two characters; a shorter name shows whole, a missing one
                    // as an empty title.
                    String typeName = typeTitle.getIndus_name() == null ? "" : typeTitle.getIndus_name();
                    typeName = typeName.substring(0, Math.min(2, typeName.length()));//只展示title两个字
                    Log.e("hh", typeId + "---附近任务子标题--" + typeName);
                    NearTaskFragment fragment = new NearTaskFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", typeId);
                    fragment.setArguments(bundle);
                    mDataFragment.add(fragment);
                    mDataIndicator.add(typeName);
                }
                // Both lists are already filled at this point, so the tabs rebuilt from the
                // adapter see every page at once.
                mAdapterFragment.notifyDataSetChanged();
                // The indicator is adjusted in post() so that it runs after the tabs made here
                // have been laid out.
                commonLayoutTablayoutTl.post(new Runnable() {
                    @Override
                    public void run() {
                        TabIndicator indicator = new TabIndicator(getActivity());
                        indicator.setIndicatorNone(commonLayoutTablayoutTl, 0, 0);
                    }
                });
            }

            @Override
            public void unSuccess(String info) {

            }
        });
    }

    private void initTaskView() {
        // In fixed mode every tab gets an equal share of the width, so the tabs are not scrolled.
        commonLayoutTablayoutTl.setTabMode(TabLayout.MODE_FIXED);
        mAdapterFragment = new MyFragmentPagerAdapter(
                getChildFragmentManager(),
                mDataFragment, mDataIndicator);
        nearByVp.setAdapter(mAdapterFragment);
        // Tabs are built from the adapter's page titles, and TabLayout rebuilds them when the
        // adapter reports a change.
        commonLayoutTablayoutTl.setupWithViewPager(nearByVp);
    }

    /**
     * Turns the Retrofit outcome into the two-way callback. onSuccess is called only for a
     * successful response whose body holds a non-null, non-empty data list. A null response, a
     * failed status, a missing body, empty data and a network failure all call unSuccess with an
     * empty string.
     */
    private void getNearTask(final ZFCallBack<List<NearTaskClassfiyTitleResult.NearTaskClassfiyTitle>, String> zfCallBack) {
        Log.e("hh", "--getNearTask--init--");
        Call<NearTaskClassfiyTitleResult> taskData = Api.getCraftsmanService(getActivity()).getOneClassify();
        taskData.enqueue(new Callback<NearTaskClassfiyTitleResult>() {
            @Override
            public void onResponse(Call<NearTaskClassfiyTitleResult> call, Response<NearTaskClassfiyTitleResult> response) {
                Log.e("hh", "--onResponse--");
                if (response == null) {
                    zfCallBack.unSuccess("");
                    return;
                }
                if (!response.isSuccessful()) {
                    zfCallBack.unSuccess("");
                    return;
                }
                NearTaskClassfiyTitleResult body = response.body();

                if (body != null && body.getData() != null && !body.getData().isEmpty()) {
                    zfCallBack.onSuccess(body.getData());
                } else {
                    if (null == body) {
                        zfCallBack.unSuccess("");
                    } else {
                        zfCallBack.unSuccess("");
                    }
                }
            }

            @Override
            public void onFailure(Call<NearTaskClassfiyTitleResult> call, Throwable t) {
                zfCallBack.unSuccess("");
            }
        });
    }

    /**
     * All three event hooks ignore the event and return 0.
     */
    @Override
    public int onKeyDown(int keyCode, KeyEvent event) {
        return 0;
    }

    @Override
    public int onTouchEvent(MotionEvent event) {
        return 0;
    }

    @Override
    public int dispatchTouchEvent(MotionEvent ev) {
        return 0;
    }
}
