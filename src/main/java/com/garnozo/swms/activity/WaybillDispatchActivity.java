/*
 * Hosts a ViewPager2 whose pages come from a fragment list, which here holds one WaybillDispatch
 * fragment built from the dispatch_waybill_fragment layout.
 */
package com.garnozo.swms.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garnozo.swms.R;
import com.garnozo.swms.fragment.WaybillDispatch;

import java.util.ArrayList;

public class WaybillDispatchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_dispatch);
        this.initPager();
    }
    private void initPager(){
        ViewPager2 pager = this.findViewById(R.id.dispatch_viewpager);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(WaybillDispatch.newInstance(R.layout.dispatch_waybill_fragment));
        // Two classes are named WaybillDispatch: the imported fragment and this adapter, so the
        // adapter is written with its full name. FragmentStateAdapter takes the fragment manager
        // and lifecycle, and the list provides its pages.
        FragmentStateAdapter fragmentStateAdapter = new com.garnozo.swms.adapter.WaybillDispatch(this.getSupportFragmentManager(),this.getLifecycle(),list);
        pager.setAdapter(fragmentStateAdapter);
    }
}
