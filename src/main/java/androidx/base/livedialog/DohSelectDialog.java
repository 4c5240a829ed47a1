/*
 * Lists four DNS-over-HTTPS choices with the stored doh_url index marked as chosen. Picking one
 * stores its position and closes the dialog.
 */
package androidx.base.livedialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import java.util.Arrays;

import androidx.base.adapter.ChoiceAdapter;
import androidx.base.decoration.SpaceItemDecoration;

/**
 * DNS-over-HTTPS picker: a pick stores its index as doh_url (0 = off).
 */
public class DohSelectDialog extends BaseDialog {
    public CustomRecyclerView dohGrid;

    public DohSelectDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        dohGrid = findViewById(R.id.theme_GridView);
        // One column with 6px spacing, so only the first row also gets 6px on top.
        dohGrid.addItemDecoration(new SpaceItemDecoration(1, 6));
        // Hawk.get falls back to 0 (关闭) when nothing is stored. Positions 1 to 3 follow the order
        // of this list.
        dohGrid.setAdapter(new ChoiceAdapter(Arrays.asList("关闭", "Cloudflare", "Google", "AdGuard"), Hawk.get("doh_url", 0), position -> {
            Hawk.put("doh_url", position);
            dismiss();
        }));
    }
}
