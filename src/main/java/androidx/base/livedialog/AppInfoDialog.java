/*
 * Builds three text lines about the app once, in the constructor: its label, its package name and
 * its version. It shows them in a grid through ChoiceAdapter, where clicks do nothing.
 */
package androidx.base.livedialog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.palyer.ku9.R;

import java.util.ArrayList;
import java.util.List;

import androidx.base.adapter.ChoiceAdapter;

/**
 * Shows the app's name, package and version as PackageManager reports them.
 */
public class AppInfoDialog extends BaseDialog {
    public CustomRecyclerView infoGrid;
    public List<String> lines = new ArrayList<>();

    public AppInfoDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        PackageManager packageManager = activity.getPackageManager();
        lines.add("应用名称：" + activity.getApplicationInfo().loadLabel(packageManager));
        lines.add("包名：" + activity.getPackageName());
        try {
            // Flag 0 asks PackageManager for the basic package info only. That is enough for
            // versionName and the long version code.
            PackageInfo info = packageManager.getPackageInfo(activity.getPackageName(), 0);
            lines.add("版本：" + info.versionName + " (" + info.getLongVersionCode() + ")");
        } catch (PackageManager.NameNotFoundException e) {
            lines.add("版本：未知");
        }
        infoGrid = findViewById(R.id.theme_GridView);
        // The chosen index passed here is -1, which matches no row, and the click listener is
        // empty.
        infoGrid.setAdapter(new ChoiceAdapter(lines, -1, position -> { }));
    }
}
