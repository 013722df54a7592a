/*
 * Builds one OkHttp client that adds a bearer token header to every request, and two Retrofit
 * interfaces on that client: warehouse calls on was_url and picking calls on swms_url, both with
 * Gson and RxJava2. Subclasses reach them through getSingleton. subscribe runs each request on the
 * io scheduler, delivers the reply on the main thread, and maps the unified Result to a callback:
 * code 200 goes to onSuccess and any other code to onFault.
 */
package com.garnozo.swms.net.subscribe;

import com.garnozo.swms.App;
import com.garnozo.swms.R;
import com.garnozo.swms.bean.StocktakingItem;
import com.garnozo.swms.bean.dto.Login;
import com.garnozo.swms.bean.dto.PickingDto;
import com.garnozo.swms.bean.dto.StockingData;
import com.garnozo.swms.bean.dto.StocktakingData;
import com.garnozo.swms.bean.dto.WaybillData;
import com.garnozo.swms.net.callback.WasHandlerCallback;
import com.garnozo.swms.util.GlobalStorage;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 服务器客户端,携带登录后保存的 token;登录后调用 refreshSingleton 重建
 */
public class WasBaseSubscribe {
    private static WasBaseSubscribe singleton;
    final WasApi was;
    final SwmsApi swms;

    WasBaseSubscribe() {
        // The token is read once here and captured by the interceptor, so this instance keeps
        // sending that token until it is replaced.
        String token = GlobalStorage.getGlobalStorage().get("token");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        was = create(client, R.string.was_url).create(WasApi.class);
        swms = create(client, R.string.swms_url).create(SwmsApi.class);
    }

    /**
     * url is a string resource id. Relative paths such as "login" resolve beneath the base URL,
     * which Retrofit requires to end in "/".
     */
    private static Retrofit create(OkHttpClient client, int url) {
        return new Retrofit.Builder().baseUrl(App.getAppContext().getString(url)).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * Builds the instance lazily on first use; synchronized so that concurrent first calls create
     * only one.
     */
    static synchronized WasBaseSubscribe getSingleton() {
        if (singleton == null) {
            singleton = new WasBaseSubscribe();
        }
        return singleton;
    }

    /**
     * Replaces the instance unconditionally. Requests already subscribed keep the old client and
     * token; later getSingleton calls return the new one.
     */
    public static synchronized void refreshSingleton() {
        singleton = new WasBaseSubscribe();
    }

    /**
     * 统一应答: code 200 成功,携带 data;其它为失败,msg 为文字或字段错误
     */
    static class Result<T> {
        int code;
        /**
         * Kept as a JsonElement so it can hold either a JSON primitive or a structure; subscribe
         * flattens it to a string for onFault.
         */
        JsonElement msg;
        T data;
    }

    static <T> void subscribe(Observable<Result<T>> observable, WasHandlerCallback<T> callback) {
        // subscribeOn runs the HTTP call on an io thread, and observeOn delivers onNext and
        // onError on the main thread, so callbacks may touch views and show toasts.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Result<T> result) {
                if (result.code == 200) {
                    callback.onSuccess(result.data);
                } else {
                    // A null msg gives "", a primitive gives its text, and anything else gives its
                    // JSON text. For example, code 400 with msg {"name":["required"]} reaches
                    // onFault as 400 and the string {"name":["required"]}.
                    callback.onFault(result.code, result.msg == null ? "" : result.msg.isJsonPrimitive() ? result.msg.getAsString() : result.msg.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The Retrofit adapter reports non-2xx HTTP statuses here as HttpException, along
                // with I/O and conversion failures, rather than through onFault.
                callback.onError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Warehouse endpoints, relative to was_url. Form posts send url-encoded fields, GETs send
     * query parameters, and {id} is filled from the argument.
     */
    interface WasApi {
        @FormUrlEncoded
        @POST("login")
        Observable<Result<Login>> login(@Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("wave/recover")
        Observable<Result<Boolean>> recover(@Field("code") String code);

        @GET("stocktaking/{id}")
        Observable<Result<StocktakingData>> getStocktaking(@Path("id") String id);

        @GET("stocktaking/{id}/location")
        Observable<Result<HashMap<String, String>>> getLocStocktakingRatio(@Path("id") Long id, @Query("location") String location);

        @GET("stocktaking/{id}/goods")
        Observable<Result<StocktakingItem>> getLocGoodsInfo(@Path("id") Long id, @Query("location") String location, @Query("barcode") String barcode);

        @FormUrlEncoded
        @POST("stocktaking")
        Observable<Result<StockingData>> stocktaking(@FieldMap Map<String, Object> param);

        @GET("dispatch")
        Observable<Result<WaybillData>> getDispatchList(@Query("search") String search, @Query("deliver_at") String deliverAt, @Query("page") int page, @Query("paginate") int paginate);

        @FormUrlEncoded
        @POST("dispatch/billing")
        Observable<Result<Boolean>> dailyBilling(@Field("date") String date, @Field("fee") Double fee);

        @FormUrlEncoded
        @POST("dispatch/update")
        Observable<Result<Boolean>> dispatch(@FieldMap Map<String, String> param);
    }

    /**
     * Picking endpoints, relative to swms_url. picking sends its map as a JSON body through the
     * Gson converter instead of as form fields.
     */
    interface SwmsApi {
        @GET("picking/today")
        Observable<Result<Integer>> getUserTodayWorkNum();

        @GET("picking/task")
        Observable<Result<PickingDto>> getPickingTask(@Query("type") String type);

        @FormUrlEncoded
        @POST("picking/give-up")
        Observable<Result<Boolean>> giveUpTask(@Field("code") String code);

        @POST("picking")
        Observable<Result<Boolean>> picking(@Body Map<String, Object> body);
    }
}
