/*
 * Presents a single-choice picker and returns the chosen item to the caller as JSON; the list
 * comes from a CraftsmanService call or, for code 1005, from three fixed entries. Callers start it
 * through startSelectActivity, which passes the code both as an intent extra and as the request
 * code. init reads the extra, and setView uses it to pick the title, the click listener and the
 * data source. getSelectModel runs the Retrofit call and feeds SelectCallBack, which refills
 * mSelectList in place so the adapter sees the change. Code 1004 is a multi-step region picker:
 * each tap updates province, city, area and mCurrentPalce, and the OK button serializes them.
 */
package com.zf.craftsman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.HttpApi.CraftsmanService;
import com.zf.comlib.activity.ComBaseActivity;
import com.zf.comlib.adapter.BaseAdapter;
import com.zf.comlib.entity.SelectModel;
import com.zf.comlib.listener.ZFCallBack;
import com.zf.comlib.widget.xrecycle.BaseViewHolder;
import com.zf.comlib.widget.xrecycle.OnItemClickListener;
import com.zf.comlib.widget.xrecycle.RecycleViewDivider;
import com.zf.craftsman.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectActivity extends ComBaseActivity {

    /**
     * Intent extra key for the request code; init reads it with a default of 0, and 0 makes the
     * screen close.
     */
    private static final String SELECT_MODEL_CODE = "SELECT_MODEL_CODE";
    @BindView(R.id.tv_select_title)
    TextView tvSelectTitle;
    @BindView(R.id.task_details_toolbar)
    Toolbar taskDetailsToolbar;
    @BindView(R.id.select_recycle)
    RecyclerView selectRecycle;
    @BindView(R.id.edit_select_title)
    TextView mEditTitle;
    @BindView(R.id.tv_select_ok)
    TextView mSelectOk;
    private SelectAdapter mSelectAdapter;
    /**
     * The adapter holds this same list, so callbacks must change its contents rather than assign a
     * new list, or the adapter would keep showing the old one.
     */
    private List<SelectModel.DataBean> mSelectList;
    private int mRequestCode;
    /**
     * Last item tapped in region mode; setSelectPalceResult checks its id, and OnItemClickTwo
     * reads it to choose between replacing and appending the district name.
     */
    private SelectModel.DataBean mCurrentPalce;
    /**
     * province, city and area hold the latest pick at each level; OnItemClickTwo sets them and
     * only the OK handler reads them.
     */
    private SelectModel.DataBean province;
    private SelectModel.DataBean city;
    private SelectModel.DataBean area;
    /**
     * 返回的结果
     */
    public static final String SELECT_RESULT_JSON = "SELECT_RESULT_JSON";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select);
    }

    @Override
    protected void init() {

        // Empty toolbar title so the only heading shown is tvSelectTitle, set per mode in setView.
        taskDetailsToolbar.setTitle("");
        setSupportActionBar(taskDetailsToolbar);

        selectRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectRecycle.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // The list and adapter exist before setView runs, so both the fixed entries and later
        // network results have a target.
        mSelectList = new ArrayList<>();
        mSelectAdapter = new SelectAdapter(this, mSelectList);
        selectRecycle.setAdapter(mSelectAdapter);

        mRequestCode = getIntent().getIntExtra(SELECT_MODEL_CODE, 0);
        // 0 means no code was passed; finishing without setResult leaves the caller with
        // RESULT_CANCELED.
        if (mRequestCode == 0) {
            finish();
        } else {
            setView();
        }


    }

    private void setView() {
        CraftsmanService craftsmanService = Api.getCraftsmanService(this);
        // Codes 1000 to 1003 differ only in title and service method; each uses OnItemClickOne, so
        // a single tap returns.
        if (mRequestCode == 1000) {
            mSelectAdapter.setOnItemClickListener(new OnItemClickOne());
            //户型
            tvSelectTitle.setText("户型");
            getSelectModel(craftsmanService.getDecorTypeInfo(), new SelectCallBack());

        } else if (mRequestCode == 1001) {
            mSelectAdapter.setOnItemClickListener(new OnItemClickOne());
            //空间
            tvSelectTitle.setText("空间");
            getSelectModel(craftsmanService.getCasesStyles(), new SelectCallBack());

        } else if (mRequestCode == 1002) {
            mSelectAdapter.setOnItemClickListener(new OnItemClickOne());
            //装修风格
            tvSelectTitle.setText("装修风格");
            getSelectModel(craftsmanService.getDecorStyleInfo(), new SelectCallBack());

        } else if (mRequestCode == 1003) {
            mSelectAdapter.setOnItemClickListener(new OnItemClickOne());
            //装修预算
            tvSelectTitle.setText("装修预算");
            getSelectModel(craftsmanService.getCasesBudgets(), new SelectCallBack());

        } else if (mRequestCode == 1004) {
            // In region mode taps drill down instead of returning, so the breadcrumb text and the
            // OK button are made visible.
            mSelectAdapter.setOnItemClickListener(new OnItemClickTwo());
            //选择地区
            tvSelectTitle.setText("选择地区");
            mEditTitle.setVisibility(View.VISIBLE);
            mSelectOk.setVisibility(View.VISIBLE);

            // Parent id 0 fetches the top level; OnItemClickTwo fetches deeper levels using the
            // tapped id.
            getSelectModel(craftsmanService.getDistrictInfos(0), new SelectCallBack());
        } else if (mRequestCode == 1005) {
            //方案上传路径名称
            mSelectAdapter.setOnItemClickListener(new OnItemClickOne());
            tvSelectTitle.setText("上传路径");
            // No request here: the three entries, with ids 1 to 3, are added directly and the
            // adapter is refreshed.
            SelectModel.DataBean dataBean = new SelectModel.DataBean();
            dataBean.setName("效果图");
            dataBean.setId(1);
            SelectModel.DataBean dataBean1 = new SelectModel.DataBean();
            dataBean1.setName("实景图");
            dataBean1.setId(2);
            SelectModel.DataBean dataBean2 = new SelectModel.DataBean();
            dataBean2.setName("技术图纸");
            dataBean2.setId(3);
            mSelectList.add(dataBean);
            mSelectList.add(dataBean1);
            mSelectList.add(dataBean2);
            mSelectAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_cancel_back, R.id.tv_select_ok})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_back:
                finish();
                break;
            case R.id.tv_select_ok:
                // The OK view is made visible only in mode 1004, and only that mode acts on it.
                if (mRequestCode == 1004) {
                    setSelectPalceResult();
                }
                break;
        }
    }

    /**
     * Refuses to return while the last pick has an id from 1 to 34. Example: tapping id 12 then OK
     * shows the toast; tapping 12, then 40, then OK returns [province, city]. area is added only
     * when set, so the array has two or three entries.
     */
    private void setSelectPalceResult() {
        if (mCurrentPalce == null) {
            showToast("请选择城市");
        } else if (mCurrentPalce.getId() >= 1 && mCurrentPalce.getId() <= 34) {
            showToast("请选择城市");
        } else {
            List<SelectModel.DataBean> list = new ArrayList<>();
            list.add(province);
            list.add(city);
            if (area != null) {
                list.add(area);
            }
            Gson gson = new Gson();
            String json = gson.toJson(list);

            Intent intent = new Intent();
            intent.putExtra(SELECT_RESULT_JSON, json);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public static void startSelectActivity(Activity activity, int code) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra(SELECT_MODEL_CODE, code);
        // The code doubles as the request code, so the caller's onActivityResult can tell which
        // picker answered.
        activity.startActivityForResult(intent, code);
    }

    class SelectCallBack implements ZFCallBack<List<SelectModel.DataBean>, String> {

        @Override
        public void onSuccess(List<SelectModel.DataBean> dataBeen) {
            // Clearing first makes each level replace the previous list; a null or empty response
            // leaves an empty list on screen.
            mSelectList.clear();
            if (dataBeen != null && !dataBeen.isEmpty()) {
                mSelectList.addAll(dataBeen);
            }
            mSelectAdapter.notifyDataSetChanged();
        }

        @Override
        public void unSuccess(String s) {
            // The error string is ignored, so every failure shows the same toast.
            showToast("获取列表失败");
        }
    }


    class OnItemClickOne implements OnItemClickListener {

        @Override
        public void onItemClickListener(int position) {
            SelectModel.DataBean selectModel = mSelectList.get(position);

            Gson gson = new Gson();
            // A single object is returned here, whereas mode 1004 returns a JSON array.
            String json = gson.toJson(selectModel);
            Intent intent = new Intent();
            intent.putExtra(SELECT_RESULT_JSON, json);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    class OnItemClickTwo implements OnItemClickListener {

        @Override
        public void onItemClickListener(int position) {
            SelectModel.DataBean selectModel = mSelectList.get(position);
            // ids 1-34 are provinces, 35-534 are cities, anything above is a district
            if (selectModel.getId() >= 1 && selectModel.getId() <= 34) {
                province = selectModel;
                mEditTitle.setText(selectModel.getName() + "> ");
            } else if (selectModel.getId() >= 35 && selectModel.getId() <= 534) {
                city = selectModel;
                mEditTitle.setText(mEditTitle.getText() + selectModel.getName() + "> ");
            } else {
                String s = mEditTitle.getText().toString();
                // The trailing segment is replaced when the last pick was already a district, so
                // tapping several districts in a row swaps the last name instead of appending; the
                // first district is appended. This reads mCurrentPalce before it is reassigned
                // below, so a district-range id arriving as the very first tap would dereference null.
                if (mCurrentPalce.getId() > 534) {
                    // Cuts at the last ">" and adds "> " plus the new name, e.g. "A> B> C" becomes
                    // "A> B> D".
                    String substring = s.substring(0, s.lastIndexOf(">"));
                    mEditTitle.setText(substring + "> " + selectModel.getName());
                } else {
                    // After a city tap the text already ends with "> ", so the name is appended
                    // directly: "A> B> " becomes "A> B> C".
                    mEditTitle.setText(s + selectModel.getName());
                }
                area = selectModel;
            }
            mCurrentPalce = selectModel;
            // Ids up to 534 load their child level, which replaces the list; a higher id keeps the
            // current list so another district can be tapped.
            if (selectModel.getId() >= 1 && selectModel.getId() <= 534) {
                CraftsmanService craftsmanService = Api.getCraftsmanService(SelectActivity.this);
                getSelectModel(craftsmanService.getDistrictInfos(selectModel.getId()), new SelectCallBack());
            }

        }
    }

    /**
     * Maps Retrofit outcomes onto ZFCallBack: a null response, a non-2xx status or a null body
     * calls unSuccess with an empty string; otherwise the body's data list, which may be null,
     * goes to onSuccess.
     */
    private void getSelectModel(Call<SelectModel> call, final ZFCallBack<List<SelectModel.DataBean>, String> zfCallBack) {
        call.enqueue(new Callback<SelectModel>() {
            @Override
            public void onResponse(Call<SelectModel> call, Response<SelectModel> response) {
                if (response == null) {
                    zfCallBack.unSuccess("");
                } else if (!response.isSuccessful()) {
                    zfCallBack.unSuccess("");
                } else {
                    SelectModel body = response.body();
                    if (body == null) {
                        zfCallBack.unSuccess("");
                    } else {
                        List<SelectModel.DataBean> data = body.getData();
                        zfCallBack.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<SelectModel> call, Throwable t) {
                // A network or parse failure is logged, then takes the same unSuccess path.
                Log.e("hh", "error >>> " + t.getMessage());
                zfCallBack.unSuccess("");
            }
        });
    }

    class SelectAdapter extends BaseAdapter<SelectModel.DataBean> {
        public SelectAdapter(Context mContext, List<SelectModel.DataBean> mDateList) {
            super(mContext, mDateList);
        }

        @Override
        protected int setLayoutId(int viewType) {
            return R.layout.item_select_model_view;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            SelectModel.DataBean dataBean = mDateList.get(position);
            // Null entries stay unbound; registering the row layout is what lets a tap reach the
            // listener set in setView.
            if (dataBean != null) {
                holder.setText(R.id.tv_select_title, dataBean.getName());
                holder.addOnClickListener(R.id.select_layout);
            }
        }
    }
}
