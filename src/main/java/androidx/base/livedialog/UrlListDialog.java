package androidx.base.livedialog;

import android.widget.EditText;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import java.util.ArrayList;
import java.util.List;

import androidx.base.adapter.ChoiceAdapter;
import androidx.base.decoration.SpaceItemDecoration;

/**
 * Shared part of the subscription dialogs: lists the address history kept in Hawk (with the
 * current address checked), a pick makes that address current and stores its index, and a typed
 * address is added to the history. Subclasses give the three keys and what a new address reloads.
 */
public abstract class UrlListDialog extends BaseDialog {
    public final LivePlayActivity activity;
    public final String listKey;
    public final String addressKey;
    public final String selectedKey;
    public CustomRecyclerView grid;
    public List<String> items;
    public ChoiceAdapter adapter;
    public EditText input;

    protected UrlListDialog(LivePlayActivity activity, String listKey, String addressKey, String selectedKey) {
        super(activity);
        this.activity = activity;
        this.listKey = listKey;
        this.addressKey = addressKey;
        this.selectedKey = selectedKey;
        setContentView(R.layout.dialog_url_list);
        setCanceledOnTouchOutside(true);
        items = Hawk.get(listKey, new ArrayList<String>());
        String address = Hawk.get(addressKey, "");
        // The current address always belongs to the history.
        if (!address.isEmpty() && !items.contains(address)) {
            items.add(address);
            Hawk.put(listKey, items);
        }
        grid = findViewById(R.id.url_GridView);
        grid.addItemDecoration(new SpaceItemDecoration(1, 6));
        adapter = new ChoiceAdapter(items, items.indexOf(address), this::pick);
        grid.setAdapter(adapter);
        input = findViewById(R.id.url_input);
        findViewById(R.id.url_add).setOnClickListener(view -> add(input.getText().toString().trim()));
    }

    /** Makes the address at this position current, stores its index, closes and reloads. */
    public void pick(int position) {
        String address = items.get(position);
        Hawk.put(addressKey, address);
        Hawk.put(selectedKey, position);
        dismiss();
        load(address);
    }

    /** Adds a typed address to the end of the history; empty or known addresses are skipped. */
    public void add(String address) {
        if (address.isEmpty() || items.contains(address)) return;
        items.add(address);
        Hawk.put(listKey, items);
        adapter.notifyItemInserted(items.size() - 1);
        input.setText("");
    }

    /** Loads what the new address gives. */
    protected abstract void load(String address);
}
