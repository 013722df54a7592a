/*
 * Pairs an activity class to open with an icon resource, and builds two grouped menus from fixed
 * entries. Each menu maps a group title to a map from item title to Menu. In that inner map the
 * reserved key "icon" holds the group's own icon, made by the icon-only constructor, rather than
 * an item. Every call builds new maps, so a caller may change the result without affecting later
 * calls.
 */
package com.garnozo.swms.bean;

import android.util.ArrayMap;

import com.garnozo.swms.MainActivity;
import com.garnozo.swms.R;
import com.garnozo.swms.activity.BatchRecoverActivity;
import com.garnozo.swms.activity.CheckInventoryActivity;
import com.garnozo.swms.activity.PickingActivity;
import com.garnozo.swms.activity.PieceworkActivity;
import com.garnozo.swms.activity.WaybillDispatchActivity;

import java.util.HashMap;

public class Menu {
    /**
     * Activity class to open for an item; null for group icon entries, which come from the
     * single-argument constructor.
     */
    public Class<?> reference;
    public int icon;

    public Menu(Class<?> reference, int icon) {
        this.reference = reference;
        this.icon = icon;
    }

    public Menu(int icon) {
        this.icon = icon;
    }

    /**
     * Two groups, 包裹管理 and 缓存架, have no "icon" key, so looking up their group icon yields null.
     */
    public static ArrayMap<String, HashMap<String, Menu>> getMenuNeedVerifyList() {
        ArrayMap<String, HashMap<String, Menu>> menu_need_verify_list = new ArrayMap<>();
        // Each group is an anonymous HashMap subclass filled in its initializer block; HashMap
        // keeps no insertion order, so item order within a group is not the order written here.
        menu_need_verify_list.put("收货", new HashMap<String, Menu>() {
            {
                put("icon", new Menu(R.drawable.ic_baseline_login_24));
                put("盲收", new Menu(MainActivity.class, R.drawable.truck));
                put("盘收一体", new Menu(MainActivity.class, R.drawable.truck));
                put("快速入库", new Menu(MainActivity.class, R.drawable.truck));
                put("收货", new Menu(MainActivity.class, R.drawable.truck));
            }
        });
        menu_need_verify_list.put("订单管理", new HashMap<String, Menu>() {
            {
                put("icon", new Menu(R.drawable.ic_baseline_calendar_today_24));
                put("波次恢复", new Menu(BatchRecoverActivity.class, R.drawable.ic_baseline_camera_24));
            }
        });
        menu_need_verify_list.put("运输管理", new HashMap<String, Menu>() {
            {
                put("icon", new Menu(R.drawable.truck));
                put("调度", new Menu(WaybillDispatchActivity.class, R.drawable.truck));
            }
        });
        menu_need_verify_list.put("包裹管理", new HashMap<String, Menu>() {
            {
                put("手动录入", new Menu(MainActivity.class, R.drawable.truck));
            }
        });
        menu_need_verify_list.put("库存管理", new HashMap<String, Menu>() {
            {
                put("icon", new Menu(R.drawable.ic_inventory));
                put("盘点", new Menu(CheckInventoryActivity.class, R.drawable.ic_check_inventory));
            }
        });
        menu_need_verify_list.put("缓存架", new HashMap<String, Menu>() {
            {
                put("入库", new Menu(MainActivity.class, R.drawable.truck));
                put("容器", new Menu(MainActivity.class, R.drawable.truck));
            }
        });

        return menu_need_verify_list;
    }

    public static ArrayMap<String, HashMap<String, Menu>> getMenuNotNeedVerifyList() {
        ArrayMap<String, HashMap<String, Menu>> menu_list = new ArrayMap<>();
        // This menu repeats the 库存管理 group with the same item and icons as the other menu, built
        // as separate objects.
        menu_list.put("仓库人工", new HashMap<String, Menu>() {
            {
                put("icon", new Menu(R.drawable.ic_baseline_home_work_24));
                put("计件宝", new Menu(PieceworkActivity.class, R.drawable.ic_baseline_bookmarks_24));
                put("拣货", new Menu(PickingActivity.class, R.drawable.ic_picking));
            }
        });
        menu_list.put("库存管理", new HashMap<String, Menu>() {
            {
                put("icon", new Menu(R.drawable .ic_inventory));
                put("盘点", new Menu(CheckInventoryActivity.class, R.drawable.ic_check_inventory));
            }
        });

        return menu_list;
    }
}
