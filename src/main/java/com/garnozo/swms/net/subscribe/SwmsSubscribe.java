/*
 * Requests to the picking server. Each method fetches the singleton's swms interface at call time,
 * so a client rebuilt by refreshSingleton serves the next call. It then passes the Observable and
 * its callback to subscribe.
 */
package com.garnozo.swms.net.subscribe;

import com.garnozo.swms.bean.dto.PickingDto;
import com.garnozo.swms.net.callback.SwmsHandlerCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拣货服务器请求
 */
public class SwmsSubscribe extends WasBaseSubscribe {
    private static SwmsApi api() {
        return getSingleton().swms;
    }

    public static void getUserTodayWorkNum(SwmsHandlerCallback<Integer> callback) {
        subscribe(api().getUserTodayWorkNum(), callback);
    }

    public static void getPickingTask(String type, SwmsHandlerCallback<PickingDto> callback) {
        subscribe(api().getPickingTask(type), callback);
    }

    public static void giveUpTask(String code, SwmsHandlerCallback<Boolean> callback) {
        subscribe(api().giveUpTask(code), callback);
    }

    /**
     * The three values go into one map that is sent as the JSON body, for example {"items": [...],
     * "code": code, "before": true}.
     */
    public static void picking(ArrayList<HashMap<String, Object>> items, String code, boolean before, SwmsHandlerCallback<Boolean> callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("items", items);
        body.put("code", code);
        body.put("before", before);
        subscribe(api().picking(body), callback);
    }
}
