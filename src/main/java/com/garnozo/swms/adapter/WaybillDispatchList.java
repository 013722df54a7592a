/*
 * Binds a list of Waybill objects to a list view, one inflated row per entry, filling the waybill
 * number, the delivery time and a quantity label. The quantity shows weight in KG if there is one,
 * else volume in M³, else a gray placeholder. Rows that the list hands back for reuse are refilled
 * rather than inflated again.
 */
package com.garnozo.swms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnozo.swms.R;
import com.garnozo.swms.bean.Waybill;

import java.util.List;

public class WaybillDispatchList extends BaseAdapter {
    private final List<Waybill> list;
    private final Context context;

    public WaybillDispatchList(List<Waybill> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the backing list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated, and attachToRoot is false because the list view adds the
        // row itself while the parent still supplies its layout params.
        if (convertView == null) {
            // 使用传入的 Context 加载列表项布局
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_waybill_item, parent, false);
        }
        Waybill waybill = list.get(position);
        TextView waybillNumber = convertView.findViewById(R.id.waybill_number);
        waybillNumber.setText(waybill.getWaybillNumber());

        TextView deliverAt = convertView.findViewById(R.id.deliver_at);
        deliverAt.setText(waybill.getDeliverAt());

        TextView number = convertView.findViewById(R.id.number);
        String s;
        // Zero counts as missing, the same as null: weight 0.0 with volume 1.5 falls through to
        // show "1.5 M³", and null or zero for both gives the placeholder.
        if (waybill.getWeight() != null && waybill.getWeight() != 0) {
            s = String.valueOf(waybill.getWeight()) + " KG";
        } else if (waybill.getVolume() != null && waybill.getVolume() != 0) {
            s = String.valueOf(waybill.getVolume()) + " M³";
        } else {
            s = "暂无";
        }
        number.setText(s);
        // The color is set on every bind because a reused row may still carry the gray from an
        // earlier placeholder row; non-placeholder text copies the delivery time's colors.
        if (number.getText().equals("暂无")) {
            number.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            number.setTextColor(deliverAt.getTextColors());
        }
        return convertView;
    }
}
