/*
 * Requests to the warehouse server. Each method fetches the singleton's was interface at call time
 * and passes the Observable and its callback to subscribe, so replies arrive on the main thread as
 * onSuccess, onFault or onError. login is sent with whatever token the current client captured.
 */
package com.garnozo.swms.net.subscribe;

import com.garnozo.swms.bean.StocktakingItem;
import com.garnozo.swms.bean.dto.Login;
import com.garnozo.swms.bean.dto.StockingData;
import com.garnozo.swms.bean.dto.StocktakingData;
import com.garnozo.swms.bean.dto.WaybillData;
import com.garnozo.swms.net.callback.WasHandlerCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 仓库服务器请求
 */
public class WasSubscribe extends WasBaseSubscribe {
    private static WasApi api() {
        return getSingleton().was;
    }

    public static void login(String username, String password, WasHandlerCallback<Login> callback) {
        subscribe(api().login(username, password), callback);
    }

    public static void recover(String code, WasHandlerCallback<Boolean> callback) {
        subscribe(api().recover(code), callback);
    }

    /**
     * The id is placed into the path as given, so "7" requests stocktaking/7.
     */
    public static void getStocktaking(String id, WasHandlerCallback<StocktakingData> callback) {
        subscribe(api().getStocktaking(id), callback);
    }

    public static void getLocStocktakingRatio(Long id, String location, WasHandlerCallback<HashMap<String, String>> callback) {
        subscribe(api().getLocStocktakingRatio(id, location), callback);
    }

    public static void getLocGoodsInfo(Long id, String location, String barcode, WasHandlerCallback<StocktakingItem> callback) {
        subscribe(api().getLocGoodsInfo(id, location, barcode), callback);
    }

    /**
     * Each entry of param becomes one form field.
     */
    public static void stocktaking(HashMap<String, Object> param, WasHandlerCallback<StockingData> callback) {
        subscribe(api().stocktaking(param), callback);
    }

    /**
     * For example, page 2 with paginate 20 requests dispatch?page=2&paginate=20 plus search and
     * deliver_at; Retrofit leaves a null search or deliverAt out of the URL.
     */
    public static void getDispatchList(String search, String deliverAt, int page, int paginate, WasHandlerCallback<WaybillData> callback) {
        subscribe(api().getDispatchList(search, deliverAt, page, paginate), callback);
    }

    public static void dailyBilling(String date, Double fee, WasHandlerCallback<Boolean> callback) {
        subscribe(api().dailyBilling(date, fee), callback);
    }

    public static void dispatch(Map<String, String> param, WasHandlerCallback<Boolean> callback) {
        subscribe(api().dispatch(param), callback);
    }
}
