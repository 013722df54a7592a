/*
 * onFault and onError show a toast through the application Context, and all three outcome methods
 * end in onFinally. An override that skips super must therefore call onFinally itself to keep that
 * end hook.
 */
package com.garnozo.swms.net.callback;

import android.widget.Toast;

import com.garnozo.swms.App;
import com.garnozo.swms.util.Hint;

/**
 * 仓库服务器请求回调,网络层只调用 onSuccess/onFault/onError
 */
public class WasHandlerCallback<T> {
    public void onSuccess(T result) {
        onFinally();
    }

    /**
     * @param code     0 为普通消息,其它为 JSON 格式的字段错误 {field: [messages]}
     */
    public void onFault(int code, String errorMsg) {
        Hint.toastShort(App.getAppContext(), errorMsg, Toast.LENGTH_SHORT);
        onFinally();
    }

    public void onError(Throwable e) {
        Hint.toastShort(App.getAppContext(), "网络异常,请检查网络连接", Toast.LENGTH_SHORT);
        onFinally();
    }

    public void onFinally() {
    }
}
