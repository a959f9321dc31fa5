/*
 * Base of the tab fragments. onCreateView inflates setLayoutId(), binds ButterKnife views and
 * then calls initView. The tab host forwards key and touch events to the fragment in front; its
 * handlers return 1 when the event is consumed (the activity returns
 * true), 2 when the activity should return false, anything else for the activity's default.
 */
package com.zf.comlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zf.comlib.activity.ComBaseActivity;

import butterknife.ButterKnife;

public abstract class ComBaseFragment extends Fragment {

    protected abstract int setLayoutId();

    protected abstract void initView(View view);

    public abstract int onKeyDown(int keyCode, KeyEvent event);

    public abstract int onTouchEvent(MotionEvent event);

    public abstract int dispatchTouchEvent(MotionEvent ev);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    public ComBaseActivity getBaseActivity() {
        return (ComBaseActivity) getActivity();
    }
}
