/*
 * Shows a grid of five theme names through ThemeAdapter. It keeps the adapter's selectedPosition
 * in step with the focused item, so the highlight follows d-pad moves.
 */
package androidx.base.livedialog;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.palyer.ku9.R;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.base.adapter.ThemeAdapter;
import androidx.base.decoration.SpaceItemDecoration;

public class ThemeDialog extends BaseDialog {
    public CustomRecyclerView themeGrid;
    public ThemeAdapter themeAdapter;

    public ThemeDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        this.themeGrid = findViewById(R.id.theme_GridView);
        this.themeGrid.addItemDecoration(new SpaceItemDecoration(1, 6));
        // The adapter receives the activity along with the five labels, and each label's index is
        // its item position.
        this.themeAdapter = new ThemeAdapter(new ArrayList<>(Arrays.asList("荧光蓝", "清新绿", "天空蓝", "暖心橙", "玫瑰红")), activity);
        themeGrid.setAdapter(this.themeAdapter);
        this.themeAdapter.setOnSelectListener(new ThemeAdapter.OnSelectListener() {
        });
        themeGrid.setOnItemListener(new CustomRecyclerView.OnItemListener() {
            @Override
            public void onItemSelected(CustomRecyclerView parent, View itemView, int position) {
                ThemeAdapter adapter = ThemeDialog.this.themeAdapter;
                // The new position is stored before notifying so both rebinds see it: moving from
                // 2 to 3 rebinds item 2 without the highlight and item 3 with it.
                int oldPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                // -1 marks no selection, so on the first move there is no old item to redraw.
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }
                if (adapter.selectedPosition != -1) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
            }
        });
    }
}
