package com.garnozo.swms.net.callback;

/**
 * 拣货服务器请求回调
 */
public class SwmsHandlerCallback<T> extends WasHandlerCallback<T> {
}
