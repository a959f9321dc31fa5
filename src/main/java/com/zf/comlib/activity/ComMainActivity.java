/*
 * Runs a tab screen where each RadioGroup button shows one fragment in a shared container. init
 * asks the subclass for the container id and the RadioGroup, lets it fill mFragmentList, then
 * listens for checked changes. The button's child index is used as the list index, so list order
 * must match button order. Fragments are added once and then hidden or shown, so they stay in the
 * container while the user switches tabs.
 */
package com.zf.comlib.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zf.comlib.fragment.ComBaseFragment;
import com.zf.comlib.listener.ProsceniumFragmentListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ComMainActivity extends ComBaseActivity implements ProsceniumFragmentListener {
	protected int mLayoutId;
	/**
	 * Holds the fragment of the selected tab; the listener updates it after each switch, and
	 * outside code can set it through setProsceniumFragment.
	 */
	protected ComBaseFragment mProsceniumFragment;
	protected List<ComBaseFragment> mFragmentList;
	private int mCurrentTabIndex = 0;

	private RadioGroup mRadioGroup;

	protected abstract int setFragmentLayoutId();

	/**
	 * @use 添加到fragmentList的集合中
	 */
	protected abstract void onAddToFragmentList();

	protected abstract RadioGroup setRadioGroup();

	protected abstract void onExecute();

	/**
	 * Replaces the container's content outright and leaves mFragmentList and mCurrentTabIndex
	 * unchanged.
	 */
	protected void replaceFragment(ComBaseFragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(
				mLayoutId, fragment).commit();
	}

	/**
	 * mCurrentTabIndex is the visible tab. Switching from 0 to 2 adds fragment 2 if it is not
	 * added yet, then hides 0 and shows 2 in one commit. For the same index, a commit happens only
	 * when that fragment is not added yet, which is how tab 0 first appears.
	 */
	protected void addFragment(int posstion) {
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		if (mCurrentTabIndex != posstion) {
			if (!mFragmentList.get(posstion).isAdded()) {
				trx.add(mLayoutId, mFragmentList.get(posstion));
			}
			trx.hide(mFragmentList.get(mCurrentTabIndex)).show(mFragmentList.get(posstion)).commit();
		} else {
			if (!mFragmentList.get(posstion).isAdded()) {
				trx.add(mLayoutId, mFragmentList.get(posstion)).show(mFragmentList.get(posstion)).commit();
			}
		}
		mCurrentTabIndex = posstion;
	}

	@Override
	public void setProsceniumFragment(ComBaseFragment fragment) {
		this.mProsceniumFragment = fragment;
	}

	@Override
	protected void init() {
		mLayoutId = setFragmentLayoutId();
		mRadioGroup = setRadioGroup();
		mFragmentList = new ArrayList<>();
		onAddToFragmentList();// 由子类决定.
		// 设置监听
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// indexOfChild counts every child of the group, so any non-button child placed
				// before a button shifts the index away from mFragmentList.
				int postion = group.indexOfChild(group.findViewById(checkedId));// 在第几个
				addFragment(postion);
				setProsceniumFragment(mFragmentList.get(postion));
			}
		});
		// Checking the first child after the listener is attached lets that listener show fragment
		// 0. This needs child 0 to be a RadioButton and mFragmentList to be non-empty.
		RadioButton rb = (RadioButton) mRadioGroup.getChildAt(0);
		rb.setChecked(true);
		onExecute();// 执行操作
	}
}
