/*
 * Preloads waterfall strategies under a concurrency cap. a() starts the first normal strategies in
 * the slots that ctc strategies leave free, and each finished strategy passed to a(strategy)
 * starts the next normal one. Every started strategy gets a timeout message on the main thread.
 * The listener returned by d() cancels that timer on success, cancel or failure, and a timer that
 * fires is turned into a failure through the same listener. A failure is reported and moves the
 * waterfall on, while a success calls b(), which moves nextIndex past the end so no further normal
 * strategy starts. e() drops every pending timeout.
 */
package com.velrilio.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.point.PointEntityWind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载管理
 *
 */
public class k {
    private String tag = k.class.getSimpleName();
    /**
     * 命中的ctc数量
     */
    private int ctcCount;
    /**
     * 常规广告策略列表
     */
    private List<com.velrilio.sdk.b.a> normalStrategies;
    /**
     * ctc广告策略列表
     */
    private List<com.velrilio.sdk.b.a> ctcStrategies;
    /**
     * 最大并发数
     */
    private int maxConcurrentCount;
    /**
     * waterfall预加载监听
     */
    private a preloadListener = new a() {
        @Override
        public void a(com.velrilio.sdk.b.a strategy, com.velrilio.sdk.custom.a adapter) {
            // On success the timer is cancelled and the strategy is marked, and then b() ends the
            // waterfall.
            k.this.handler.removeMessages(timeoutMessage, strategy);
            strategy.c(true);
            k.this.b();
        }

        @Override
        public void a(com.velrilio.sdk.b.a strategy, WMAdapterError error, String type) {
            k.this.handler.removeMessages(timeoutMessage, strategy);
            // Order matters: the timer is cancelled first so it cannot fire again, then the error
            // is reported, and then a(strategy) starts the next strategy.
            strategy.a(true, error);
            k.this.reportError(strategy, error);
            k.this.a(strategy);
            // Timeouts are also passed to the ad controller when its f_3 flag is set.
            if (error.getErrorCode() == WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()
                    && k.this.adController != null && k.this.adController.f_3) {
                k.this.adController.a(strategy, error);
            }
        }

        @Override
        public void a(com.velrilio.sdk.b.a strategy) {
            WMLogUtil.d(WMLogUtil.TAG, "WMPreloadManager onCancelTimer " + strategy.al());
            k.this.handler.removeMessages(timeoutMessage, strategy);
        }
    };
    /**
     * 策略变化监听
     */
    private s.c strategyListener;
    /**
     * 正在加载的策略列表
     */
    private Map<String, com.velrilio.sdk.b.a> loadingStrategies;
    /**
     * 下一个请求的策略下标
     */
    private int nextIndex = 0;
    private com.velrilio.sdk.a.d adController;

    /**
     * 超时消息
     */
    private final int timeoutMessage = 1;
    /**
     * This default applies only to splash requests (ad type 2). Other types use 15000 ms, and a
     * non-zero P() on a strategy overrides both.
     */
    private long timeoutMillis = 3000;
    private WindMillAdRequest adRequest;
    /**
     * Timeouts fire on the main thread. msg.obj is the strategy, so removeMessages(timeoutMessage, strategy)
     * cancels only that strategy's timer.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A fired timeout goes through the normal failure path with type "ready", so it is
            // reported and the next strategy starts.
            if (msg.what == timeoutMessage) {
                try {
                    Object obj = msg.obj;
                    if (obj instanceof com.velrilio.sdk.b.a) {
                        com.velrilio.sdk.b.a strategy = (com.velrilio.sdk.b.a) obj;
                        WMLogUtil.d(WMLogUtil.TAG, " WMPreloadManager handleMessage timeout " + strategy.al());

                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
                        k.this.preloadListener.a(strategy, error, "ready");
                    }
                } catch (Throwable e) {
                    WMLogUtil.e(k.this.tag, "WMPreloadManager preLoadAd strategy name" + e.getMessage());

                }
            }
        }
    };

    public k(com.velrilio.sdk.a.d baseAdController, List<com.velrilio.sdk.b.a> normalStrategyList, List<com.velrilio.sdk.b.a> ctcStrategyList, int max_concurrent_count, s.c strategyListener, WindMillAdRequest adRequest) {
        this.loadingStrategies = new HashMap<>();
        this.adController = baseAdController;
        this.normalStrategies = normalStrategyList;
        this.ctcStrategies = ctcStrategyList;
        this.maxConcurrentCount = max_concurrent_count;
        // ctcStrategyList must not be null. ctcCount starts at its size and drops as each ctc strategy
        // finishes.
        ctcCount = ctcStrategyList.size();
        this.strategyListener = strategyListener;
        // Without a request the timeout stays at 3000 ms, and reportError passes a null request.
        if (adRequest != null) {
            this.adRequest = adRequest;
            // 非开屏广告使用更长的超时时间
            if (adRequest.getAdType() != 2) {
                timeoutMillis = 15000;
            }
        }
    }

    /**
     * 按并发数加载首批常规策略
     */
    public void a() {
        // Example: maxConcurrentCount=3, ctcCount=1 and 5 normal strategies give nextIndex=2, so
        // strategies 0 and 1 start. If maxConcurrentCount <= ctcCount, nothing starts until ctc
        // results arrive.
        if (maxConcurrentCount > ctcCount) {
            if (ctcStrategies.size() > 0) {
                nextIndex = Math.min(normalStrategies.size(), (maxConcurrentCount - ctcCount));
            } else {
                nextIndex = Math.min(normalStrategies.size(), maxConcurrentCount);
            }
            // The list starts strategies 0 to nextIndex - 1, so the later branch of a(strategy)
            // continues at nextIndex.
            List<com.velrilio.sdk.b.a> strategyList = normalStrategies.subList(0, nextIndex);
            for (int index = 0; index < strategyList.size(); index++) {
                com.velrilio.sdk.b.a preloadStrategy = strategyList.get(index);
                loadingStrategies.put(preloadStrategy.aa(), preloadStrategy);
                loadStrategy(preloadStrategy);
            }
        } else {
            WMLogUtil.d(tag, "-----------等待ctc执行结果loadBackupStrategy-----------" + (maxConcurrentCount - ctcCount));
        }
    }

    public void b() {
        // Once a strategy succeeds, nextIndex equals the list size, so later calls to a(strategy)
        // start nothing.
        nextIndex = normalStrategies.size();
    }

    /**
     * @param sentStrategy 执行结果的strategy
     */
    public synchronized void a(com.velrilio.sdk.b.a sentStrategy) {
        // 尚未开始加载常规策略时
        if (nextIndex == 0) {

            //ctc策略执行完成时减少计数
            if (ctcStrategies.contains(sentStrategy)) {
                ctcCount -= 1;
            }

            // While no normal strategy has started, each finished ctc frees a slot. Once one is
            // free, only strategy 0 starts and nextIndex becomes 1; with no normal strategy none starts.
            if (maxConcurrentCount > ctcCount) {
                nextIndex = Math.min(normalStrategies.size(), 1);
                for (int index = 0; index < nextIndex; index++) {
                    com.velrilio.sdk.b.a preloadStrategy = normalStrategies.get(index);
                    loadingStrategies.put(preloadStrategy.aa(), preloadStrategy);
                    loadStrategy(preloadStrategy);
                }
            }
        } else {
            // Each finished strategy starts exactly one more until the list runs out. For example,
            // with 5 normal strategies and nextIndex 2, strategy 2 starts and nextIndex becomes 3.
            if (nextIndex < normalStrategies.size()) {
                com.velrilio.sdk.b.a preloadStrategy = normalStrategies.get(nextIndex);
                WMLogUtil.d(WMLogUtil.TAG, " WMPreloadManager loadBackupStrategy backupIndex " + nextIndex + " name " + preloadStrategy.al());
                nextIndex++;
                if (loadingStrategies != null) {
                    loadingStrategies.put(preloadStrategy.aa(), preloadStrategy);
                }
                loadStrategy(preloadStrategy);
            }
        }
    }

    private void loadStrategy(com.velrilio.sdk.b.a preloadStrategy) {
        try {
            preloadStrategy.f(true);
            preloadStrategy.e(true);
            // 检查策略能否加载
            WindMillError error = r.b(preloadStrategy);
            // 不能加载时回调失败
            if (error != null) {
                if (preloadListener != null) {
                    preloadListener.a(preloadStrategy, new WMAdapterError(error.getErrorCode(), error.getMessage()), "load");
                    return;
                }
            }

            // Removing any earlier timer first leaves each strategy with at most one pending
            // timeout.
            handler.removeMessages(timeoutMessage, preloadStrategy);
            Message message = Message.obtain(handler, timeoutMessage, preloadStrategy);
            if (preloadStrategy.P() != 0) {
                // The delay is in milliseconds, as sendMessageDelayed expects.
                handler.sendMessageDelayed(message, preloadStrategy.P());
            } else {
                handler.sendMessageDelayed(message, timeoutMillis);
            }

            if (strategyListener != null) {
                // The strategy listener receives the preload listener along with the strategy, so
                // load results can report back here and cancel the timer.
                strategyListener.a(preloadStrategy, d());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Map<String, com.velrilio.sdk.b.a> c() {
        // The live map is returned, so changes made by callers affect this manager's loading set.
        return loadingStrategies;
    }


    public a d() {
        return preloadListener;
    }

    /**
     * 上报错误
     *
     * @param preloadStrategy 出错的策略
     * @param error 错误信息
     */
    private void reportError(com.velrilio.sdk.b.a preloadStrategy, WMAdapterError error) {
        com.velrilio.sdk.c.j.a("error", "ready", adRequest, preloadStrategy, error.getErrorCode(), error.getExternalErrorCode(), error.getMessage(), new com.velrilio.sdk.c.j.a() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntityWind = (PointEntityWind) point;
                    if (k.this.adController != null) {
                        // The execution scene is "0" when the controller's f_3 flag is set and "1"
                        // otherwise. The load id is added only when it is non-empty.
                        pointEntityWind.setExecution_scene(k.this.adController.f_3 ? "0" : "1");
                    }
                    if (k.this.adRequest != null && !TextUtils.isEmpty(k.this.adRequest.getLoadId())) {
                        pointEntityWind.setLoad_id(k.this.adRequest.getLoadId());
                    }
                }
            }
        });
    }

    /**
     * 取消超时时间
     */
    public void e() {
        if (handler != null) {
            // This clears every pending message, so no strategy timeout fires afterwards,
            // including those not yet answered.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface a {
        /**
         * Cancels a strategy's timer without counting a success or a failure.
         */
        void a(com.velrilio.sdk.b.a strategy);

        /**
         * @param strategy 失败的策略
         * @param error 错误信息
         * @param type 事件类型，load或ready
         */
        void a(com.velrilio.sdk.b.a strategy, WMAdapterError error, String type);

        /**
         * Success, with the adapter that loaded the strategy.
         */
        void a(com.velrilio.sdk.b.a strategy, com.velrilio.sdk.custom.a adapter);

    }
}
