/*
 * Sets up Hawk storage and seeds the live-TV settings on first run. It also offers helpers that
 * run tasks on a pool or on a new thread. The constructor writes most keys through putDefault,
 * which keeps values that are already stored. debug_open is the exception and is reset on every
 * construction. getInstance builds the singleton from App.instance when none exists yet.
 */
package androidx.base.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class AppConfig {

    //引用本身
    public static AppConfig instance;

    public AppConfig(Context context) {
        // Hawk must be initialized before any of the put or contains calls below.
        Hawk.init(context).build();

        ////////////////直播配置////////////////
        Hawk.put("debug_open", false); // 是否显示调试日志

        putDefault("live_url", "https://tvlist.example/TV.txt");
        putDefault("epg_url", "https://tvlist.example/TV.txt");
        putDefault("useragent_url", "https://tvlist.example/TV.txt"); // UA配置地址

        putDefault("play_scale", 3); // 直播画面比例
        putDefault("play_type", 1); // 直播播放器种类
        putDefault("play_render", 1); // 直播播放器渲染模式
        putDefault("live_connect_timeout", 2); // 直播超时

        putDefault("live_show_time", false); // 是否显示时间
        putDefault("live_show_net_speed", false); // 是否显示网速
        putDefault("live_channel_reverse", false); // 是否反转直播换台
        putDefault("live_cross_group", false); // 是否跨分组选台
        putDefault("live_skip_password", false); // 是否跳过换台输入密码部分
        putDefault("pic_in_pic", false); // 是否启用画中画功能

        putDefault("theme_select", 2);  // 电视界面样式
        putDefault("Quick_exit", false); // 快速退出
        putDefault("Hide_channel_logo", true); // 隐藏频道logo
        putDefault("Hide_bottom_logo", true); // 隐藏底栏logo
        // These keys begin with a space, and any reader must use exactly the same string.
        putDefault(" Close_epg", false); // 关闭epg显示
        putDefault(" hide_favor", false); // 隐藏收藏分组
        putDefault(" hide_number", false);  // 隐藏数字选台

        putDefault("doh_url", 0);

        ////////////直播配置历史////////////////
        putDefault("live_url_list", new ArrayList<String>());
        putDefault("live_epg_list", new ArrayList<String>());
        putDefault("live_ua_list", new ArrayList<String>());


        instance = this;
    }

    public static AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig(App.instance);
        }
        return instance;
    }

    // 线程池执行任务
    public static void runInPool(Runnable runnable) {
        // Tasks share AsyncTask's thread pool.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    // 线程执行任务
    public static void runInThread(Runnable runnable) {
        // Each call starts its own new thread.
        new Thread(runnable).start();
    }

    /** 参数默认值 **/
    public void putDefault(String key, Object value) {
        // Existing keys are left alone, so values the user changed survive later constructions.
        if (!Hawk.contains(key)) {
            Hawk.put(key, value);
        }
    }
}
