package com.zf.craftsman.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zf.comlib.Cache;
import com.zf.comlib.fragment.ComBaseFragment;
import com.zf.craftsman.R;
import com.zf.craftsman.activity.LoginActivity;
import com.zf.craftsman.activity.MsgActivity;

/**
 * 消息
 * Tab 2: lists the message boxes; a row opens MsgActivity with its type. The inbox needs the
 * user's uid, so without a cached user the row opens the login screen instead.
 */
public class MsgFragment extends ComBaseFragment implements View.OnClickListener {
    /**
     * The server's user/myMsg "type"; 1 is the type MsgActivity itself falls back to.
     */
    public static final int MSG_TYPE_MINE = 1;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.cra_fragment_msg;
    }

    @Override
    protected void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.cra_msg_toolbar);
        toolbar.setTitle("消息");
        getBaseActivity().setSupportActionBar(toolbar);
        View item = view.findViewById(R.id.cra_msg_item_mine);
        item.setTag(MSG_TYPE_MINE);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (Cache.getInstance(getActivity()).getUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("LOGIN_AGAIN", true);
            startActivity(intent);
            return;
        }
        MsgActivity.startMsgActivity(getActivity(), (int) v.getTag());
    }

    /**
     * These overrides return 0 and ignore the event.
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
