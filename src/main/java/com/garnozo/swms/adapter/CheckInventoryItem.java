/*
 * ListView adapter over the caller's list of string maps, with one row per map, showing each map's
 * "location" and "count" values in the item_check_inventory layout. The field holds the caller's
 * list itself, so edits to that list appear after notifyDataSetChanged.
 */
package com.garnozo.swms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnozo.swms.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckInventoryItem extends BaseAdapter {
    private final ArrayList<HashMap<String, String>> list;
    private final Context context;

    public CheckInventoryItem(ArrayList<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused. attachToRoot is false
        // because the ListView attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_inventory, parent, false);
        }
        HashMap<String, String> item = list.get(position);
        ((TextView) convertView.findViewById(R.id.loc)).setText(item.get("location"));
        ((TextView) convertView.findViewById(R.id.count)).setText(item.get("count"));
        return convertView;
    }
}
