package androidx.base.livedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.palyer.ku9.R;

/**
 * Untitled dialog on the popup background that every dialog of the player builds on.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popup_bg, null)));
    }

    public void setShowing(boolean showing) {
        if (showing) {
            show();
        } else {
            dismiss();
        }
    }
}
