/*
 * Retries an HTTP call after a fixed pause while it either throws or returns a status outside
 * 200–299. It sleeps on the calling thread between attempts and takes its limits from a
 * RetryConfig.
 */
package com.syderio.director.api.client;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    /**
     * 重试次数，实际最多重试 maxRetries + 1 次
     */
    public int maxRetries;
    /**
     * 重试间隔，单位:毫秒
     */
    private long retryDelay;

    RetryInterceptor(RetryConfig config) {
        this.maxRetries = config.maxRetries;
        this.retryDelay = config.retryDelay;
    }

    /**
     * Any exception becomes a null result, so the loop treats a failed call and an unsuccessful
     * status the same way.
     */
    private Response proceedQuietly(Chain chain, Request request) {
        Response retResponse = null;
        try {
            retResponse = chain.proceed(request);
        } catch (Exception e) {
        }
        return retResponse;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = proceedQuietly(chain, request);
        // With maxRetries 3, retryNum runs from 0 to 3, giving up to 5 attempts and 4 s of sleep.
        // If every attempt throws, the exception of the last attempt propagates.
        for (int retryNum = 0; (response == null || !response.isSuccessful()) && retryNum <= maxRetries; retryNum++) {
            // Each unsuccessful response is closed before the next attempt so that its body and
            // connection are released.
            if (response != null) {
                response.close();
            }
            //response不成功就延迟一段时间
            long sleepMillis = getRetryDelay();
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and fails the call as an IOException, so an
                // interrupted caller stops retrying.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
            response = retryNum == maxRetries ? chain.proceed(request) : proceedQuietly(chain, request);
        }
        return response;
    }

    /**
     * The fields are private and have no setters, so each config carries the defaults of 3 retries
     * and 1000 ms.
     */
    public static final class RetryConfig {
        private int maxRetries = 3;
        private long retryDelay = 1000;
    }
}
