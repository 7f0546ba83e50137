/*
 * Builds one pager tab per Action, in list order, and titles each tab with the action's name.
 * fragmentFromAction picks the fragment type by comparing the action's class with MapsFragment and
 * OverviewFragment, with PrimaryFragment as the fallback. It passes the action's filterOn and
 * filter strings to the new fragment as arguments under the two public keys.
 */
package com.cyvinia.recettespourthermomix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvinia.recettespourthermomix.menu.Action;
import com.cyvinia.recettespourthermomix.ui.MapsFragment;
import com.cyvinia.recettespourthermomix.ui.OverviewFragment;
import com.cyvinia.recettespourthermomix.ui.PrimaryFragment;

import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

	/**
	 * Positions index this list directly, so getItem, getPageTitle and getCount all read the same
	 * list.
	 */
	List<Action> actions;
	public static String EXTRA_FILTER = "filter";
	public static String EXTRA_FILTERON = "filteron";

	public TabAdapter(FragmentManager fm, List<Action> actions) {
		super(fm);
		this.actions = actions;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentFromAction(actions.get(position));
	}

	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return actions.get(position).name;
	}

	public static Fragment fragmentFromAction(Action action) {
		Fragment fragment;
		// Any class other than these two, including unrelated ones, falls through to a
		// PrimaryFragment.
		if (action.mClass.equals(MapsFragment.class)) {
			fragment = new MapsFragment();
		} else if (action.mClass.equals(OverviewFragment.class)) {
			fragment = new OverviewFragment();
		} else {
			fragment = new PrimaryFragment();
		}
		// Both strings go in even when null, because Bundle.putString accepts null values.
		Bundle arguments = new Bundle();
		arguments.putString(EXTRA_FILTERON, action.filterOn);
		arguments.putString(EXTRA_FILTER, action.filter);
		fragment.setArguments(arguments);
		return fragment;
	}

}
