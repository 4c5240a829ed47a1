package androidx.base.adapter;

import androidx.annotation.NonNull;
import androidx.base.util.AppPaths;
import androidx.base.util.ToastUtil;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.util.List;

/**
 * The cache-clear actions in the dialog's order: downloaded lists (baseDir/download), the local
 * list (baseDir/local), the EPG cache (baseDir/epg), icon files (baseDir/icon) and the app's cache
 * dir. A click deletes the files under that folder and shows how many went.
 */
public class CacheClearAdapter extends TextRowAdapter {
    public static final String[] FOLDERS = {"download", "local", "epg", "icon"};
    public final List<String> names;
    public final LivePlayActivity activity;

    public CacheClearAdapter(List<String> names, LivePlayActivity activity) {
        this.names = names;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        showName(holder.textView, names.get(position), false);
    }

    @Override
    protected void onRowClick(int position) {
        File folder = position < FOLDERS.length ? new File(AppPaths.baseDir, FOLDERS[position]) : activity.getCacheDir();
        int count = deleteContents(folder);
        ToastUtil.show(names.get(position) + "：已删除" + count + "个文件", ToastUtil.defaultDuration);
    }

    /** Deletes everything inside the folder (keeping the folder) and returns the number of files deleted. */
    public static int deleteContents(File folder) {
        File[] children = folder.listFiles();
        if (children == null) return 0;
        int count = 0;
        for (File child : children) {
            if (child.isDirectory()) count += deleteContents(child);
            else if (child.delete()) count++;
            if (child.isDirectory()) child.delete();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
