package com.prilania.mobile.leju.finance.http;

/**
 * Result handler of the older client {@link HttpRequest}.
 */
public abstract class HttpCallback implements HttpResponseHandler {
}
