/*
 * Runs on the Looper given at construction and handles one RequestState per message. When the
 * state has a body, it stores that body in the owner's cache under the state's key with the
 * current time. For NORMAL or RIVAL requests with a page-start query parameter, it compares that
 * value with the body's JSON "startindex" and, if the body's is larger, enqueues a GET with the
 * parameter replaced. If a reporter is set, it then reports status and size data.
 */
package com.baidu.tuanlib.service.request.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.util.LogUtil;

/**
 * 在指定的Looper上处理已完成请求的缓存写入和统计上报
 */
final class ResponseHandler extends Handler {

    /**
     * Supplies the cache, dispatcher and reporter used by handleMessage.
     */
    final MapiService owner;

    ResponseHandler(MapiService owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {

        // 执行缓存操作
        RequestState state = (RequestState) msg.obj;
        if (state.body != null) {
            owner.getCache().store(state.key, state.body, System.currentTimeMillis());
            // 比对分页请求的起始位置
            if (state.request.getPriority() == Priority.NORMAL
                    || state.request.getPriority() == Priority.RIVAL) {
                if (state.body.length > 0) {
                    String json = new String(state.body);
                    Uri uri = Uri.parse(state.request.getUrl());

                    // The lower-case name is tried first, and the camel-case one only when the
                    // first is absent.
                    String pageParam = "startindex";
                    String pageQuery = uri.getQueryParameter(pageParam);
                    if (pageQuery == null) {
                        pageParam = "startIndex";
                        pageQuery = uri.getQueryParameter(pageParam);
                    }

                    if (pageQuery != null) {
                        try {
                            int from = Integer.parseInt(pageQuery);
                            // The JSON field is always read in lower case; a non-object body or a
                            // missing field throws and is caught below.
                            int to = ((JsonObject) new JsonParser().parse(json)).get("startindex").getAsInt();
                            if (to > from) {
                                String url = state.request.getUrl();
                                String fromQuery = pageParam + "=" + from;
                                String toQuery = pageParam + "=" + to;
                                // E.g. from 0 and body startindex 20 turn "...&startindex=0" into
                                // "...&startindex=20"; the URL is rewritten only when the
                                // parameter ends it or is followed by '&'.
                                if (url.endsWith(fromQuery)) {
                                    url = url.replaceFirst(fromQuery, toQuery);
                                    // Queued with NORMAL priority and no response class.
                                    owner.dispatcher.enqueue(RequestBuilder.buildGet(url, Priority.NORMAL, null));
                                } else if (url.contains(fromQuery + "&")) {
                                    url = url.replaceFirst(fromQuery + "&", toQuery + "&");
                                    owner.dispatcher.enqueue(RequestBuilder.buildGet(url, Priority.NORMAL, null));
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.warn("mapi", "clear invalid page list cache failed", e);
                        }
                    }
                }
            }
        }

        // 执行耗时统计
        if (owner.reporter != null) {
            Uri uri = Uri.parse(state.request.getUrl());
            Map<String, Object> map = new HashMap();
            // "size" carries retryCount only when it is positive, and "ungzipsize" carries the
            // body length only when a body exists.
            if (state.retryCount > 0) {
                map.put("size", state.retryCount);
            }
            if (state.body != null) {
                map.put("ungzipsize", state.body.length);
            }
            // Success is always reported as true on this path.
            map.put("success", true);
            map.put("status", String.valueOf(state.response.getStatusCode()));
            map.put("dnsrip", state.url);
            // The URL path, full URL and the state's timestamp go to the reporter along with the
            // map.
            owner.reporter.report(uri.getPath(), state.request.getUrl(), state.timestamp, map);
        }
    }
}
