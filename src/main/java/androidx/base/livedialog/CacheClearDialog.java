/*
 * Shows a dialog with a grid of five cache-clearing actions and passes the activity to
 * CacheClearAdapter along with the labels. A touch outside the dialog closes it.
 */
package androidx.base.livedialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.palyer.ku9.R;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.base.adapter.CacheClearAdapter;
import androidx.base.decoration.SpaceItemDecoration;

public class CacheClearDialog extends BaseDialog {
    public CustomRecyclerView cacheGrid;

    public CacheClearDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        this.cacheGrid = findViewById(R.id.theme_GridView);
        this.cacheGrid.addItemDecoration(new SpaceItemDecoration(1, 6));
        // The labels' order is the adapter's item order, so position 0 is the first label and gets
        // the initial selection below.
        cacheGrid.setAdapter(new CacheClearAdapter(new ArrayList<>(Arrays.asList("清除列表下载", "清除本地列表", "清除EPG缓存", "清除图标文件", "清除APP缓存")), activity));
        cacheGrid.setSelection(0);
    }
}
