/*
 * Base of the tab fragments. onCreateView inflates setLayoutId(), binds ButterKnife views and
 * then calls initView. When the fragment comes to the front (resumed while shown, or shown again
 * after being hidden) it tells a ProsceniumFragmentListener host, which then forwards key and
 * touch events here. Those handlers return 1 when the event is consumed (the activity returns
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
import com.zf.comlib.listener.ProsceniumFragmentListener;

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

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            tellProscenium();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tellProscenium();
        }
    }

    private void tellProscenium() {
        if (getActivity() instanceof ProsceniumFragmentListener) {
            ((ProsceniumFragmentListener) getActivity()).setProsceniumFragment(this);
        }
    }
}
