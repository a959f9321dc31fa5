/*
 * Shows the signed-in user's name and round avatar above a four-column grid of feature entries,
 * and sends each tap to a screen chosen by the view's integer tag. The cached User fills the
 * header once in initView and again on every onResume. A broadcast receiver, live from onCreate to
 * onDestroy, redraws the header when another screen announces a changed or newly uploaded avatar.
 * The "icon_update" preference is shared state between these paths. An upload stores a fresh
 * timestamp there, and every other avatar load uses that value as its Glide signature, so an old
 * cached bitmap is not reused.
 */
package com.zf.craftsman.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.User;
import com.zf.comlib.fragment.ComBaseFragment;
import com.zf.comlib.utils.PreferenceUtils;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.ActivistManageActivity;
import com.zf.craftsman.activity.ApplyActivity;
import com.zf.craftsman.activity.CollectionActivity;
import com.zf.craftsman.activity.HireActivity;
import com.zf.craftsman.activity.LoginActivity;
import com.zf.craftsman.activity.MemberInstructions;
import com.zf.craftsman.activity.PersonalInformationActivity;
import com.zf.craftsman.activity.QuestionActivity;
import com.zf.craftsman.activity.SettingActivity;
import com.zf.craftsman.activity.StoreManageActivity;
import com.zf.craftsman.activity.TaskManagerActivity;
import com.zf.craftsman.activity.WalletActivity;
import com.zf.craftsman.activity.adapter.GridAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 *
 */

public class MeFragment extends ComBaseFragment implements View.OnClickListener {
    /**
     * Broadcast actions the receiver listens for: UPDATE rereads the cached user, while UPLOAD
     * expects a String extra "icon" holding the new image source.
     */
    public static final String ACTION_UPDATE_USER_ICON = "ACTION_UPDATE_USER_ICON";
    public static final String ACTION_UPLOAD_USER_ICON = "ACTION_UPLOAD_USER_ICON";
    /**
     * Each ITEM_ value is the Integer tag that onClick switches on. Values 0 to 6 and 10 name grid
     * entries and 7 to 9 name header views. Display order comes from getSettingItems, not from
     * these numbers, so a new value only has to be unique.
     */
    public static final int ITEM_HIRE = 0;
    public static final int ITEM_COLLECTION = 1;
    public static final int ITEM_TASK = 2;
    public static final int ITEM_STORE = 3;
    public static final int ITEM_ACTIVIST = 4;
    public static final int ITEM_QA = 5;
    public static final int ITEM_ABOUT = 6;
    public static final int ITEM_SETTING = 7;
    public static final int ITEM_WALLETTX = 8;
    public static final int ITEM_USER = 9;
    public static final int ITEM_APPLY = 10;

    /**
     * Filled from the layout ids by MeFragment_ViewBinding and set back to null when that binding
     * is unbound.
     */
    @BindView(R.id.me_items)
    RecyclerView mRecyclerView;
    @BindView(R.id.me_setting)
    TextView mSettingTx;
    @BindView(R.id.me_wallet)
    TextView mWalletTx;
    @BindView(R.id.icon_ll)
    LinearLayout mUserIconLl;
    @BindView(R.id.me_icon)
    CircleImageView mUserIconTx;

    @BindView(R.id.me_name)
    TextView mUserNameTx;

    /**
     * Holds the grid built from getSettingItems; the fragment itself is also handed to the
     * adapter.
     */
    GridAdapter mGridAdapter;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_USER_ICON);
        intentFilter.addAction(ACTION_UPLOAD_USER_ICON);
        // The receiver is registered on the host activity, so onDestroy must unregister this same
        // instance or the activity keeps a leaked receiver.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on getActivity() still being set, which holds because onDestroy runs before the
        // fragment detaches.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Redraws the header every time the fragment resumes, so a user cached by another screen shows
     * up without needing a broadcast.
     */
    @Override
    public void onResume() {
        super.onResume();
        User user = Cache.getInstance(getActivity()).getUser();
        // Name rule: truename if present, otherwise "zf_" plus uid, otherwise the fixed sign-in
        // label. A user with uid 42 and an empty truename shows "zf_42".
        mUserNameTx.setText(user != null ? (TextUtils.isEmpty(user.getTruename()) ? "zf_" + user.getUid() : user.getTruename()) : "登录／注册");
        // The catch absorbs any exception from this chain. With no cached user, getUser() returns
        // null and getUser_pic() throws, so the avatar keeps whatever it showed before.
        try {
            Glide.with(getActivity()).load(Cache.getInstance(getActivity()).getUser().getUser_pic())
                    .error(R.drawable.user_icon)
                    .placeholder(R.drawable.me_icon)
                    .signature(new StringSignature(PreferenceUtils.getInstance(getActivity()).getString("icon_update", "icon_update")))
                    .dontAnimate()
                    .transform(new CenterCrop(getContext()))
                    .into(mUserIconTx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.cra_fragment_me;
    }

    /**
     * Header views get their tags before their listener, because onClick unboxes the tag and a
     * click on an untagged view would fail there.
     */
    @Override
    protected void initView(View view) {
        mSettingTx.setTag(ITEM_SETTING);
        mSettingTx.setOnClickListener(this);
        mWalletTx.setTag(ITEM_WALLETTX);
        mWalletTx.setOnClickListener(this);

        mUserIconLl.setTag(ITEM_USER);
        mUserIconLl.setOnClickListener(this);
        // The name label and the avatar row share ITEM_USER, so tapping either one opens the
        // personal information screen.
        mUserNameTx.setTag(ITEM_USER);
        mUserNameTx.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mGridAdapter = new GridAdapter(this, getSettingItems());
        mRecyclerView.setAdapter(mGridAdapter);
        // This grid replaces the linear manager set above and is the layout the list keeps. With
        // the eight entries from getSettingItems it gives two rows of four.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to adapter content do not change its own size, so it can
        // skip relayout of itself when items change.
        mRecyclerView.setHasFixedSize(true);

        User user = Cache.getInstance(getActivity()).getUser();
        mUserNameTx.setText(user != null ? (TextUtils.isEmpty(user.getTruename()) ? "zf_" + user.getUid() : user.getTruename()) : "登录／注册");
        Glide.get(getContext());
        // Cancels any request still aimed at the avatar view before a new one starts, so a slower
        // old load cannot overwrite the new image.
        Glide.clear(mUserIconTx);
        // With no user, the bundled me_icon drawable is the model instead of a picture URL. The
        // signature keys the cache entry on the last upload stamp, which defaults to
        // "icon_update".
        Glide.with(this).load(user != null ? user.getUser_pic() : R.drawable.me_icon)
                .error(R.drawable.user_icon)
                .signature(new StringSignature(PreferenceUtils.getInstance(getActivity()).getString("icon_update", "icon_update")))
                .placeholder(R.drawable.user_icon)
                .dontAnimate()
                .transform(new CenterCrop(getActivity()))
                .into(mUserIconTx);
    }

    /**
     * Builds the grid entries in display order, pairing each ITEM_ id with a label and an icon.
     * Position and id differ: ITEM_APPLY is fifth, so position 4 carries id 10, and it reuses the
     * store icon.
     */
    public List<GridAdapter.Entity> getSettingItems() {
        List<GridAdapter.Entity> settingList = new ArrayList<>();
        settingList.add(new GridAdapter.Entity(ITEM_HIRE, getString(R.string.me_fragment_hire_text), getResources().getDrawable(R.drawable.icon_hire)));
        settingList.add(new GridAdapter.Entity(ITEM_COLLECTION, getString(R.string.me_fragment_collection_text), getResources().getDrawable(R.drawable.icon_collection)));
        settingList.add(new GridAdapter.Entity(ITEM_TASK, getString(R.string.me_fragment_task_manager_text), getResources().getDrawable(R.drawable.icon_task)));
        settingList.add(new GridAdapter.Entity(ITEM_STORE, getString(R.string.me_fragment_store_text), getResources().getDrawable(R.drawable.icon_store)));
        settingList.add(new GridAdapter.Entity(ITEM_APPLY, getString(R.string.me_fragment_craftsman_certifications), getResources().getDrawable(R.drawable.icon_store)));
        settingList.add(new GridAdapter.Entity(ITEM_ACTIVIST, getString(R.string.me_fragment_rights_manager_text), getResources().getDrawable(R.drawable.icon_rights_manager)));
        settingList.add(new GridAdapter.Entity(ITEM_QA, getString(R.string.me_fragment_qa_text), getResources().getDrawable(R.drawable.icon_qa)));
        settingList.add(new GridAdapter.Entity(ITEM_ABOUT, getString(R.string.me_fragment_about_text), getResources().getDrawable(R.drawable.icon_about)));
        return settingList;
    }

    /**
     * Ignores the key and returns 0 for every keyCode.
     */
    @Override
    public int onKeyDown(int keyCode, KeyEvent event) {
        return 0;
    }

    /**
     * Ignores the touch and returns 0 for every event.
     */
    @Override
    public int onTouchEvent(MotionEvent event) {
        return 0;
    }

    /**
     * Returns 0 for every event without inspecting it.
     */
    @Override
    public int dispatchTouchEvent(MotionEvent ev) {
        return 0;
    }

    /**
     * Runs on the main thread, as broadcasts to a dynamically registered receiver do. It writes to
     * mUserIconTx directly, so it needs the views to still be bound when a broadcast arrives.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Log.e("hh", "onReceive");
                String action = intent.getAction();
                // UPDATE reads no extras; the whole state comes from the cached user.
                if (ACTION_UPDATE_USER_ICON.equals(action)) {
                    User user = Cache.getInstance(getActivity()).getUser();
                    // With no user, only the avatar resets to me_icon; the name label keeps its
                    // previous text.
                    if (user == null) {
                        Glide.with(getActivity()).load(R.drawable.me_icon)
                                .error(R.drawable.user_icon)
                                .placeholder(R.drawable.me_icon)
                                .signature(new StringSignature(PreferenceUtils.getInstance(getActivity()).getString("icon_update", "icon_update")))
                                .dontAnimate()
                                .transform(new CenterCrop(getContext()))
                                .into(mUserIconTx);
                    } else {

                        boolean truename = TextUtils.isEmpty(user.getTruename());
                        Log.e("zf", "truename : " + truename);

                        // Uses the same name rule as onResume and initView: truename, else "zf_"
                        // plus uid.
                        mUserNameTx.setText(user != null ? (TextUtils.isEmpty(user.getTruename()) ? "zf_" + user.getUid() : user.getTruename()) : "登录／注册");
                        Glide.get(getContext());
                        Glide.clear(mUserIconTx);
                        Glide.with(getActivity()).load(user != null ? user.getUser_pic() : R.drawable.me_icon)
                                .error(R.drawable.user_icon)
                                .placeholder(R.drawable.me_icon)
                                .signature(new StringSignature(PreferenceUtils.getInstance(getActivity()).getString("icon_update", "icon_update")))
                                .dontAnimate()
                                .transform(new CenterCrop(getContext()))
                                .into(mUserIconTx);
                    }
                } else if (ACTION_UPLOAD_USER_ICON.equals(action)) {
                    String icon = intent.getStringExtra("icon");
                    Log.e("hh", "icon  >>> " + icon);
                    // Storing the current time gives the signature-based loads in initView,
                    // onResume and the UPDATE branch a new key. They then fetch the new picture
                    // instead of returning a cached old one.
                    PreferenceUtils.getInstance(getActivity()).putString("icon_update", System.currentTimeMillis() + "");
                    Glide.get(getContext());
                    Glide.clear(mUserIconTx);
                    // This load itself bypasses both the disk cache and the memory cache, so the
                    // just-uploaded image is read fresh even though it carries no signature.
                    Glide.with(getActivity()).load(icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.user_icon)
                            .placeholder(R.drawable.me_icon)
                            .dontAnimate()
                            .transform(new CenterCrop(getContext())).into(mUserIconTx);
                }
            }
        }
    };

    /**
     * Every tap goes through the login check first. With no cached user, any header view or grid
     * entry opens LoginActivity with LOGIN_AGAIN set to true.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            User user = Cache.getInstance(getActivity()).getUser();
            if (user == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("LOGIN_AGAIN", true);
                startActivity(intent);
            } else {
                // Tags are stored as Integer objects, so this cast unboxes them. A tag outside the
                // listed values matches no case and the tap does nothing.
                int position = (int) v.getTag();
                switch (position) {
                    case ITEM_HIRE://招聘管理
                        startActivity(new Intent(getActivity(), HireActivity.class));
                        break;
                    case ITEM_COLLECTION://我的收藏
                        startActivity(new Intent(getActivity(), CollectionActivity.class));
                        break;
                    case ITEM_TASK://任务管理
                        startActivity(new Intent(getActivity(), TaskManagerActivity.class));
                        break;
                    case ITEM_STORE://店铺管理
                        startActivity(new Intent(getActivity(), StoreManageActivity.class));
                        break;
                    case ITEM_ACTIVIST://权益管理
                        startActivity(new Intent(getActivity(), ActivistManageActivity.class));
                        break;
                    case ITEM_QA://问与答
                        startActivity(new Intent(getActivity(), QuestionActivity.class));
                        break;
                    case ITEM_ABOUT://会员说明
                        // An identity of "0" blocks the member page and shows a toast. Any other
                        // value, including null, opens the page.
                        if("0".equals(Cache.getInstance(getContext()).getUser().getIndentity())){
                            Toast.makeText(getContext(),"请认证为筑凤工匠",Toast.LENGTH_SHORT).show();
                        }else{
                            startActivity(new Intent(getActivity(), MemberInstructions.class));
                        }
                        break;
                    case ITEM_SETTING://设置
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                        break;
                    case ITEM_WALLETTX://钱包
                        startActivity(new Intent(getActivity(), WalletActivity.class));
                        break;
                    case ITEM_USER://用户信息
                        startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                        break;
                    case ITEM_APPLY:
                        // Asks the server for the user's certification state first. The
                        // application form opens later from the callback, not directly on this
                        // tap.
                        Api.getCraftsmanService(getActivity())
                                .wkAuth(Cache.getInstance(getActivity()).getUser().getUid())
                                .enqueue(new Callback<Result>() {
                                    @Override
                                    public void onResponse(Call<Result> call, Response<Result> response) {
                                        // Unsuccessful HTTP responses and network failures are
                                        // ignored, so the tap then has no visible effect; so is an
                                        // answer that comes after the tab was left.
                                        if(response != null &&response.isSuccessful() && isAdded()){
                                            // body() is read only after isSuccessful, and the code
                                            // is compared as a String. Any code other than "1"
                                            // shows the server's message instead of opening the
                                            // form.
                                            if("1".equals(response.body().getCode())){ //1未认证  0 已认证

                                                startActivity(new Intent(getActivity(),ApplyActivity.class));
                                            }else {
                                                Toast.makeText(getActivity(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result> call, Throwable t) {

                                    }
                                });
                        break;
                }
            }
        }
    }
}
