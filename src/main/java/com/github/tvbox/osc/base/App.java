package com.github.tvbox.osc.base;

import android.app.Application;
import android.util.Log;

import androidx.base.settings.AppConfig;
import androidx.base.util.AppPaths;
import androidx.base.util.ReportUtil;
import androidx.base.util.ToastUtil;

/**
 * The application: sets up the settings, the toast context, the base folder and the handler that
 * writes an uncaught exception to errorLog.txt for CrashDialog to show on the next start.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtil.context = this;
        AppPaths.baseDir = getFilesDir().getAbsolutePath();
        new AppConfig(this);
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            ReportUtil.writeTextToFile(Log.getStackTraceString(throwable), AppPaths.baseDir, "errorLog.txt");
            if (defaultHandler != null) defaultHandler.uncaughtException(thread, throwable);
        });
    }
}
