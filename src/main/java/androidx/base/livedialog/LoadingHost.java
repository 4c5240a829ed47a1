package androidx.base.livedialog;

import android.app.Activity;
import android.os.Bundle;

import com.palyer.ku9.R;

/**
 * Activity that owns the loading dialog shown while the channel list loads.
 */
public class LoadingHost extends Activity {
    public BaseDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new BaseDialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
    }
}
