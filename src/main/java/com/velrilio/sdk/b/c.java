package com.velrilio.sdk.b;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.WindMillAdRequest;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Singleton holding per-day request counts for five ad types. Each count is a JSON record {number,
 * time} stored under its own preferences key.
 */
public class c {

    private static volatile c a;

    private JSONObject h;

    private JSONObject i;

    private JSONObject j;

    private JSONObject k_2;

    private JSONObject l;



    private SharedPreferences g;
    private String b = "splash_num";
    private String c = "banner_num";
    private String d = "reward_num";
    private String e = "native_num";
    private String f = "interstitial_num";
    private String m = "time";
    private String n = "number";

    private c() {
    }

    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static c a() {
        // The second check inside the lock stops two threads from both creating the instance.
        if (a == null) {
            synchronized (c.class) {
                if (a == null) {
                    a = new c();
                }
            }
        }
        return a;
    }

    /**
     * 从SharedPreferences加载广告计数
     */
    public void b() {
        // Call this before the counting methods. Until it runs, the records and preferences are
        // null, nothing is counted, and b(request) returns 0.
        try {
            g = com.velrilio.sdk.c.k.a(ClientMetadata.getInstance().getContext());
            String jsonString = g.getString(b, "");

            if (TextUtils.isEmpty(jsonString)) {
                // 没有缓存时计数置0，时间设为当前时间并保存
                h = new JSONObject();
                h.put(n, 0);
                h.put(m, System.currentTimeMillis());
                // On first run the zero record is written at once.
                g.edit().putString(b,h.toString()).apply();
            } else {
                // 上一次缓存的日期不是今天时计数清零，时间设为当前时间
                h = new JSONObject(jsonString);
                long time = h.optLong(m);
                // A record from an earlier day is reset only in memory. The store keeps the old
                // count until the next increment writes it.
                if(!a(time)){
                    h.put(n, 0);
                    h.put(m, System.currentTimeMillis());
                }
            }

            // Repeat the same process for other ad types
            jsonString = g.getString(c, "");

            if (TextUtils.isEmpty(jsonString)) {
                i = new JSONObject();
                i.put(n, 0);
                i.put(m, System.currentTimeMillis());
                g.edit().putString(c,i.toString()).apply();
            } else {
                i = new JSONObject(jsonString);
                long time = i.optLong(m);
                if(!a(time)){
                    i.put(n, 0);
                    i.put(m, System.currentTimeMillis());
                }
            }

            jsonString = g.getString(f, "");

            if (TextUtils.isEmpty(jsonString)) {
                l = new JSONObject();
                l.put(n, 0);
                l.put(m, System.currentTimeMillis());
                g.edit().putString(f,l.toString()).apply();
            } else {
                l = new JSONObject(jsonString);
                long time = l.optLong(m);
                if(!a(time)){
                    l.put(n, 0);
                    l.put(m, System.currentTimeMillis());
                }
            }

            jsonString = g.getString(d, "");

            if (TextUtils.isEmpty(jsonString)) {
                j = new JSONObject();
                j.put(n, 0);
                j.put(m, System.currentTimeMillis());
                g.edit().putString(d,j.toString()).apply();
            } else {
                j = new JSONObject(jsonString);
                long time = j.optLong(m);
                if(!a(time)){
                    j.put(n, 0);
                    j.put(m, System.currentTimeMillis());
                }
            }

            jsonString = g.getString(this.e, "");

            if (TextUtils.isEmpty(jsonString)) {
                k_2 = new JSONObject();
                k_2.put(n, 0);
                k_2.put(m, System.currentTimeMillis());
                g.edit().putString(this.e,k_2.toString()).apply();
            } else {
                k_2 = new JSONObject(jsonString);
                long time = k_2.optLong(m);
                if(!a(time)){
                    k_2.put(n, 0);
                    k_2.put(m, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed stored JSON, stops the remaining types. Types are
            // loaded in the order splash, banner, interstitial, reward, native.
            e.printStackTrace();
        }
    }

// 判断时间戳是否属于今天
    private boolean a(long time) {
        // Days are calendar days in the default time zone. For example, 23:59 and 00:01 the next
        // day count as different days.
        Calendar now = Calendar.getInstance();
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == saved.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == saved.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == saved.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 如果广告类型是开屏广告、横幅广告、奖励广告、插屏广告或信息流广告，则增加相应的广告计数，并将更新后的计数保存到SharedPreferences中。
     * @param wmAdRequest 广告请求
     */
    public void a(WindMillAdRequest wmAdRequest){
        try {
            // Only types 2, 7, 1, 4 and 5 are counted, and any other type is ignored.
            int adType = wmAdRequest.getAdType();
            if(adType == 2){ // 开屏
                if (h != null) {
                    // A record from an earlier day starts again from 0, so a count started before
                    // midnight does not carry into the next day.
                    int number = (a(h.optLong(m)) ? h.optInt(n,0) : 0) + 1;
                    h.put(n, number);
                    // The time is refreshed on each increment, so the next b() treats the record
                    // as today's.
                    h.put(m, System.currentTimeMillis());
                    g.edit().putString(b,h.toString()).apply();
                }
            } else if(adType == 7){ // 横幅
                if (i != null) {
                    int number = (a(i.optLong(m)) ? i.optInt(n,0) : 0) + 1;
                    i.put(n, number);
                    i.put(m, System.currentTimeMillis());
                    g.edit().putString(c,i.toString()).apply();
                }
            } else if(adType == 1){ // 激励视频
                if (j != null) {
                    int number = (a(j.optLong(m)) ? j.optInt(n,0) : 0) + 1;
                    j.put(n, number);
                    j.put(m, System.currentTimeMillis());
                    g.edit().putString(d,j.toString()).apply();
                }
            } else if(adType == 4){ // 插屏
                if (l != null) {
                    int number = (a(l.optLong(m)) ? l.optInt(n,0) : 0) + 1;
                    l.put(n, number);
                    l.put(m, System.currentTimeMillis());
                    g.edit().putString(f,l.toString()).apply();
                }
            } else if(adType == 5){ // 信息流
                if (k_2 != null) {
                    int number = (a(k_2.optLong(m)) ? k_2.optInt(n,0) : 0) + 1;
                    k_2.put(n, number);
                    k_2.put(m, System.currentTimeMillis());
                    g.edit().putString(this.e,k_2.toString()).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据广告类型获取广告数量的计数，如果计数不存在，则返回0。
     * @param wmAdRequest 广告请求
     * @return 当天的广告计数
     */
    public int b(WindMillAdRequest wmAdRequest) {
        // Returns the in-memory count. The result is 0 for an unknown type, before b() has run, for
        // a record from an earlier day, or on any error.
        try {
            int adType = wmAdRequest.getAdType();
            if(adType == 2){
                if (h != null) {
                    return a(h.optLong(m)) ? h.optInt(n,0) : 0;
                }
            } else if(adType == 7){
                if (i != null) {
                    return a(i.optLong(m)) ? i.optInt(n,0) : 0;
                }
            } else if(adType == 1){
                if (j != null) {
                    return a(j.optLong(m)) ? j.optInt(n,0) : 0;
                }
            } else if(adType == 4){
                if (l != null) {
                    return a(l.optLong(m)) ? l.optInt(n,0) : 0;
                }
            } else if(adType == 5){
                if (k_2 != null) {
                    return a(k_2.optLong(m)) ? k_2.optInt(n,0) : 0;
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
