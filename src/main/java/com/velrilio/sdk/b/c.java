/*
 * Keeps daily counters for five ad types in one process-wide instance. Each counter is a JSON
 * object with a count and a last-update time, mirrored as a string in SharedPreferences. b() must
 * run first to load or create the records. a(request) then increments and saves the count for the
 * request's ad type, and b(request) reads it. A record whose time falls on an earlier calendar day
 * counts as 0, so counts restart each day in the device's default time zone.
 */
package com.velrilio.sdk.b;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.WindMillAdRequest;

import java.util.Calendar;

import org.json.JSONObject;

public class c {

    /**
     * The field is volatile so that the double-checked locking in a() publishes a fully built
     * instance to other threads.
     */
    private static volatile c instance;

    private JSONObject splashRecord;

    private JSONObject bannerRecord;

    private JSONObject rewardRecord;

    private JSONObject nativeRecord;

    private JSONObject interstitialRecord;



    private SharedPreferences preferences;
    /**
     * Each key names one ad type's record in preferences. timeKey and numberKey are the field
     * names inside each record.
     */
    private String splashKey = "splash_num";
    private String bannerKey = "banner_num";
    private String rewardKey = "reward_num";
    private String nativeKey = "native_num";
    private String interstitialKey = "interstitial_num";
    private String timeKey = "time";
    private String numberKey = "number";

    private c() {
    }

    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static c a() {
        // Only the first caller takes the lock. The second null check stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized (c.class) {
                if (instance == null) {
                    instance = new c();
                }
            }
        }
        return instance;
    }

    /**
     * 从SharedPreferences加载广告计数
     */
    public void b() {
        try {
            // preferences is set only here. a(request) reaches it only through a non-null record,
            // and records are also created only here, so a(request) never writes before b() has
            // run.
            preferences = com.velrilio.sdk.c.k.a(ClientMetadata.getInstance().getContext());
            String jsonString = preferences.getString(splashKey, "");

            // A missing record is created with count 0 and saved at once.
            if (TextUtils.isEmpty(jsonString)) {
                // 没有缓存时计数置0，时间设为当前时间并保存
                splashRecord = new JSONObject();
                splashRecord.put(numberKey, 0);
                splashRecord.put(timeKey, System.currentTimeMillis());
                preferences.edit().putString(splashKey,splashRecord.toString()).apply();
            } else {
                // 上一次缓存的日期不是今天时计数清零，时间设为当前时间
                splashRecord = new JSONObject(jsonString);
                long time = splashRecord.optLong(timeKey);
                // A record from an earlier day is reset in memory only. The stored string keeps
                // the old count until the next increment writes the record back.
                if(!isToday(time)){
                    splashRecord.put(numberKey, 0);
                    splashRecord.put(timeKey, System.currentTimeMillis());
                }
            }

            // Repeat the same process for other ad types
            jsonString = preferences.getString(bannerKey, "");

            if (TextUtils.isEmpty(jsonString)) {
                bannerRecord = new JSONObject();
                bannerRecord.put(numberKey, 0);
                bannerRecord.put(timeKey, System.currentTimeMillis());
                preferences.edit().putString(bannerKey,bannerRecord.toString()).apply();
            } else {
                bannerRecord = new JSONObject(jsonString);
                long time = bannerRecord.optLong(timeKey);
                if(!isToday(time)){
                    bannerRecord.put(numberKey, 0);
                    bannerRecord.put(timeKey, System.currentTimeMillis());
                }
            }

            jsonString = preferences.getString(interstitialKey, "");

            if (TextUtils.isEmpty(jsonString)) {
                interstitialRecord = new JSONObject();
                interstitialRecord.put(numberKey, 0);
                interstitialRecord.put(timeKey, System.currentTimeMillis());
                preferences.edit().putString(interstitialKey,interstitialRecord.toString()).apply();
            } else {
                interstitialRecord = new JSONObject(jsonString);
                long time = interstitialRecord.optLong(timeKey);
                if(!isToday(time)){
                    interstitialRecord.put(numberKey, 0);
                    interstitialRecord.put(timeKey, System.currentTimeMillis());
                }
            }

            jsonString = preferences.getString(rewardKey, "");

            if (TextUtils.isEmpty(jsonString)) {
                rewardRecord = new JSONObject();
                rewardRecord.put(numberKey, 0);
                rewardRecord.put(timeKey, System.currentTimeMillis());
                preferences.edit().putString(rewardKey,rewardRecord.toString()).apply();
            } else {
                rewardRecord = new JSONObject(jsonString);
                long time = rewardRecord.optLong(timeKey);
                if(!isToday(time)){
                    rewardRecord.put(numberKey, 0);
                    rewardRecord.put(timeKey, System.currentTimeMillis());
                }
            }

            jsonString = preferences.getString(nativeKey, "");

            if (TextUtils.isEmpty(jsonString)) {
                nativeRecord = new JSONObject();
                nativeRecord.put(numberKey, 0);
                nativeRecord.put(timeKey, System.currentTimeMillis());
                preferences.edit().putString(nativeKey,nativeRecord.toString()).apply();
            } else {
                nativeRecord = new JSONObject(jsonString);
                long time = nativeRecord.optLong(timeKey);
                if(!isToday(time)){
                    nativeRecord.put(numberKey, 0);
                    nativeRecord.put(timeKey, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // An error such as malformed stored JSON ends the load early. That record and any
            // later type keep their previous value, which is null on the first call, so their
            // counts read 0 and their increments are skipped.
            e.printStackTrace();
        }
    }

// 判断时间戳是否属于今天
    private boolean isToday(long time) {
        // Year, month and day are compared in the default time zone. A record without a time reads
        // as 0 through optLong, which is never today.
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
            // Ad types other than 2, 7, 1, 4 and 5 match no branch and are not counted.
            int adType = wmAdRequest.getAdType();
            if(adType == 2){ // 开屏
                if (splashRecord != null) {
                    // A record from an earlier day starts again from 0, so a count started before
                    // midnight does not carry into the next day.
                    int number = (isToday(splashRecord.optLong(timeKey)) ? splashRecord.optInt(numberKey,0) : 0) + 1;
                    // For example, a stored count of 3 from today becomes 4, while a count of 3
                    // from yesterday becomes 1. The time is then set to now.
                    splashRecord.put(numberKey, number);
                    splashRecord.put(timeKey, System.currentTimeMillis());
                    // apply writes asynchronously. The in-memory record is already updated, so
                    // b(request) sees the new count at once.
                    preferences.edit().putString(splashKey,splashRecord.toString()).apply();
                }
            } else if(adType == 7){ // 横幅
                if (bannerRecord != null) {
                    int number = (isToday(bannerRecord.optLong(timeKey)) ? bannerRecord.optInt(numberKey,0) : 0) + 1;
                    bannerRecord.put(numberKey, number);
                    bannerRecord.put(timeKey, System.currentTimeMillis());
                    preferences.edit().putString(bannerKey,bannerRecord.toString()).apply();
                }
            } else if(adType == 1){ // 激励视频
                if (rewardRecord != null) {
                    int number = (isToday(rewardRecord.optLong(timeKey)) ? rewardRecord.optInt(numberKey,0) : 0) + 1;
                    rewardRecord.put(numberKey, number);
                    rewardRecord.put(timeKey, System.currentTimeMillis());
                    preferences.edit().putString(rewardKey,rewardRecord.toString()).apply();
                }
            } else if(adType == 4){ // 插屏
                if (interstitialRecord != null) {
                    int number = (isToday(interstitialRecord.optLong(timeKey)) ? interstitialRecord.optInt(numberKey,0) : 0) + 1;
                    interstitialRecord.put(numberKey, number);
                    interstitialRecord.put(timeKey, System.currentTimeMillis());
                    preferences.edit().putString(interstitialKey,interstitialRecord.toString()).apply();
                }
            } else if(adType == 5){ // 信息流
                if (nativeRecord != null) {
                    int number = (isToday(nativeRecord.optLong(timeKey)) ? nativeRecord.optInt(numberKey,0) : 0) + 1;
                    nativeRecord.put(numberKey, number);
                    nativeRecord.put(timeKey, System.currentTimeMillis());
                    preferences.edit().putString(nativeKey,nativeRecord.toString()).apply();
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
            // The type codes and their order match a(request), so a count read here comes from the
            // same record that a(request) increments.
            int adType = wmAdRequest.getAdType();
            if(adType == 2){
                if (splashRecord != null) {
                    // Example: a record with count 5 from yesterday that b() has not reset reads
                    // as 0, because the day check is repeated here.
                    return isToday(splashRecord.optLong(timeKey)) ? splashRecord.optInt(numberKey,0) : 0;
                }
            } else if(adType == 7){
                if (bannerRecord != null) {
                    return isToday(bannerRecord.optLong(timeKey)) ? bannerRecord.optInt(numberKey,0) : 0;
                }
            } else if(adType == 1){
                if (rewardRecord != null) {
                    return isToday(rewardRecord.optLong(timeKey)) ? rewardRecord.optInt(numberKey,0) : 0;
                }
            } else if(adType == 4){
                if (interstitialRecord != null) {
                    return isToday(interstitialRecord.optLong(timeKey)) ? interstitialRecord.optInt(numberKey,0) : 0;
                }
            } else if(adType == 5){
                if (nativeRecord != null) {
                    return isToday(nativeRecord.optLong(timeKey)) ? nativeRecord.optInt(numberKey,0) : 0;
                }
            }
            // Unknown types, and known types whose record is still null, end here.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
