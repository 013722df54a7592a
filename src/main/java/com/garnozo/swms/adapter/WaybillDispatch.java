/*
 * ViewPager2 adapter that serves pages from a fixed list of Fragment instances given by the
 * caller: the page count is the list size, and page n is the list's nth fragment.
 */
package com.garnozo.swms.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class WaybillDispatch extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;

    public WaybillDispatch(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, ArrayList<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
