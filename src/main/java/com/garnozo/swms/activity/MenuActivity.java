/*
 * Builds the home grid of feature entries the logged-in user may open, and handles logout and a
 * two-press back exit. The constructor loads the full catalogue of menus that need verification.
 * initData reads the "menu" JSON stored at login, and formatData narrows the catalogue to the
 * groups and names listed there, then adds the groups that need no verification. rendingView draws
 * each group as a full-width header row followed by rows of up to four entries, and pads short
 * rows with blank cells; an empty result shows one notice instead.
 */
package com.garnozo.swms.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;
import com.garnozo.swms.bean.Menu;
import com.garnozo.swms.util.GlobalStorage;
import com.garnozo.swms.util.Hint;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Maps group name to its entries keyed by display name; each inner map also holds an "icon"
     * key whose Menu gives the header icon. It starts as the whole catalogue and is replaced by
     * the filtered map in formatData.
     */
    private ArrayMap<String, HashMap<String, Menu>> menuMap = new ArrayMap<>();
    /**
     * Entries per row, and the column span of header and empty-notice cells.
     */
    private final int columnCount = 4;
    /**
     * Zero means the next back press only warns; one means it exits.
     */
    private int back = 0;

    public MenuActivity() {
        menuMap = Menu.getMenuNeedVerifyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        this.initData();
        this.registerEvent();
    }

    private void initData() {
        GlobalStorage global = GlobalStorage.getGlobalStorage();
        String s = global.get("menu");
        this.formatData(s);
        if (this.menuMap.size() == 0) {
            this.emptyView();
        } else {
            this.rendingView();
        }
    }

    /**
     * Expects a JSON object that maps each group key to an array of entry names, which Gson
     * decodes to ArrayList. Names missing from that catalogue group are dropped, and "icon" is
     * always copied; for example, stored {"A":["x","z"]} against catalogue A holding icon, x and y
     * keeps icon and x.
     */
    private void formatData(String s) {
        Gson gson = new Gson();
        Map map = gson.fromJson(s, Map.class);
        ArrayMap<String, HashMap<String, Menu>> menuMap = new ArrayMap<>();
        for (Object obj : map.entrySet()) {
            Map.Entry en = (Map.Entry) obj;
            String key = (String) en.getKey();
            ArrayList<String> names = (ArrayList<String>) en.getValue();
            HashMap<String, Menu> menus = new HashMap<>();
            // Each stored group key must exist in the catalogue, otherwise requireNonNull throws
            // NullPointerException.
            menus.put("icon", Objects.requireNonNull(this.menuMap.get(key)).get("icon"));
            for (String name : names) {
                if (Objects.requireNonNull(this.menuMap.get(key)).containsKey(name)) {
                    menus.put(name, Objects.requireNonNull(this.menuMap.get(key)).get(name));
                }
            }
            menuMap.put(key, menus);
        }
        // Groups that need no verification are added last, so they overwrite a stored group with
        // the same key.
        menuMap.putAll(Menu.getMenuNotNeedVerifyList());
        // Assigned only after the loop, because the loop reads this.menuMap as the catalogue while
        // it builds the local map.
        this.menuMap = menuMap;
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast asking for a second press; the second press resets the
        // counter and finishes the activity.
        if (this.back == 0) {
            Hint.toastShort(this, "再按一下退出应用", Toast.LENGTH_SHORT);
            this.back++;
        } else {
            this.back = 0;
            this.finish();
        }
    }

    private void registerEvent() {
        Button button = this.findViewById(R.id.logout);
        button.setOnClickListener(this);
    }

    /**
     * Logout clears the token and menu but leaves "user" in storage. With FLAG_ACTIVITY_NO_HISTORY
     * the login screen is not kept in the back stack once it is left, and finish removes this
     * screen.
     */
    @Override
    public void onClick(View view) {
        GlobalStorage global = GlobalStorage.getGlobalStorage();
        global.remove("token");
        global.remove("menu");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }

    /**
     * A width of 0 with weight 1 across all columnCount columns stretches the notice over the
     * whole row.
     */
    private void emptyView() {
        GridLayout layout = this.findViewById(R.id.menu);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("您暂未开通任何权限~");
        empty.setTextColor(this.getResources().getColor(R.color.dark_gray));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = 100;
        params.rowSpec = GridLayout.spec(0);
        params.columnSpec = GridLayout.spec(0, columnCount, 1);
        layout.addView(empty, params);
    }

    /**
     * page is the current grid row. Neither ArrayMap nor HashMap keeps insertion order, so groups
     * and entries appear in iteration order. Trace for one group with 5 entries: the header goes
     * in row 0. The first entry hits index 0 % 4, so page becomes 1 and entries fill columns 0–3.
     * The fifth entry moves to page 2 at column 0. Afterwards menuIndex is 1, so columns 1–3 of
     * row 2 get blanks, and page becomes 3 for the next header.
     */
    private void rendingView() {
        GridLayout layout = this.findViewById(R.id.menu);
        layout.setColumnCount(columnCount);
        int page = 0;
        for (Map.Entry<String, HashMap<String, Menu>> en : this.menuMap.entrySet()) {
            this.rendingChild(page, layout, en.getKey(), en.getValue().get("icon"));
            int menuIndex = 0;
            for (String menuName : en.getValue().keySet()) {
                Menu menu = en.getValue().get(menuName);
                // Skips the header's icon pseudo-entry and any null entry.
                if (menuName.equals("icon") || menu == null) {
                    continue;
                }
                if (menuIndex % columnCount == 0) {
                    page++;
                    menuIndex = 0;
                }
                this.rendingChild(page, menuIndex, layout, menuName, menu);
                menuIndex++;
            }
            // menuIndex ends between 1 and 4 when the group has entries; 4 is a full row. A group
            // with no entries leaves 0 and gets only its header. Padding gives every weighted
            // column a cell, so cells keep equal widths.
            if (menuIndex > 0 && menuIndex != columnCount) {
                for (int i = 0; i < columnCount - menuIndex; i++) {
                    this.rendingChild(page, menuIndex + i, layout);
                }
            }
            page++;
        }
    }

    /**
     * Header row spanning all columns with weight 1; it falls back to icon_default when the group
     * has no "icon" Menu.
     */
    private void rendingChild(int page, GridLayout layout, String label, Menu menu) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(this.getResources().getColor(R.color.secondary));
        GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
        gridParams.setMargins(0, 10, 0, 0);
        gridParams.width = 0;
        gridParams.height = 100;
        gridParams.rowSpec = GridLayout.spec(page);
        gridParams.columnSpec = GridLayout.spec(0, columnCount, 1);
        ImageView imageView = new ImageView(linearLayout.getContext());
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(65, 65);
        imageParams.setMarginEnd(7);
        imageParams.gravity = Gravity.CENTER;
        imageParams.setMarginStart(8);
        imageView.setLayoutParams(imageParams);
        imageView.setBackground(this.getDrawable(menu != null ? menu.icon : R.drawable.icon_default));
        linearLayout.addView(imageView);
        TextView textView = new TextView(linearLayout.getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(20);
        textView.setLayoutParams(textParams);
        textView.setText(label);
        textView.setTextColor(this.getResources().getColor(R.color.black));
        linearLayout.addView(textView);
        layout.addView(linearLayout, gridParams);

    }

    /**
     * A single-column entry cell; clicking it starts the activity class held in menu.reference,
     * which the listener captures.
     */
    private void rendingChild(int page, int menuIndex, GridLayout layout, String label, Menu menu) {
        if (menu == null) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setPadding(25, 25, 25, 25);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
        gridParams.width = 0;
        gridParams.rowSpec = GridLayout.spec(page);
        gridParams.columnSpec = GridLayout.spec(menuIndex, 1, 1);
        ImageView imageView = new ImageView(linearLayout.getContext());
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(55, 45);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        imageView.setBackground(this.getDrawable(menu != null ? menu.icon : R.drawable.icon_default));
        linearLayout.addView(imageView);
        TextView textView = new TextView(linearLayout.getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textView.setTextSize(10);
        textView.setTextColor(this.getResources().getColor(R.color.info));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setLayoutParams(textParams);
        textView.setText(label);
        linearLayout.addView(textView);
        layout.addView(linearLayout, gridParams);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MenuActivity.this, menu.reference);
                startActivity(intent);
            }
        });
    }


    /**
     * An empty TextView that holds a column so the row's weights stay balanced.
     */
    private void rendingChild(int page, int menuIndex, GridLayout layout) {
        TextView textView = new TextView(this);
        GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
        gridParams.width = 0;
        gridParams.rowSpec = GridLayout.spec(page);
        gridParams.columnSpec = GridLayout.spec(menuIndex, 1, 1);
        layout.addView(textView, gridParams);
    }
}
