/*
 * Fills the owner UpdateDialog's views with the new-version title, size and message, stores its
 * buttons and progress views in the owner's fields, and shows it. Nothing happens when the owner
 * reports no new version.
 */
package androidx.base.livedialog;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media.R;

public class UpdateDialogRunnable implements Runnable {
    public final UpdateDialog owner;

    public UpdateDialogRunnable(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.hasNewVersion)
            return;
        ((TextView) owner.findViewById(R.id.title)).setText("发现新版本");
        TextView sizeView = owner.findViewById(com.palyer.ku9.R.id.size);
        sizeView.setText(owner.sizeText);
        // An empty or null size text hides the size line instead of leaving a blank one.
        if (TextUtils.isEmpty(owner.sizeText)) {
            sizeView.setVisibility(View.GONE);
        } else {
            sizeView.setVisibility(View.VISIBLE);
        }
        TextView messageView = owner.findViewById(com.palyer.ku9.R.id.mes);
        messageView.setText(UpdateDialog.updateMessage);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The buttons and progress views are stored on the owner, which is set as the click
        // listener for both buttons further down.
        owner.okButton = owner.findViewById(com.palyer.ku9.R.id.ok);
        owner.okButton.setText("更新");
        owner.cancelButton = owner.findViewById(com.palyer.ku9.R.id.cancel);
        owner.cancelButton.setText("取消");
        owner.progressBar = owner.findViewById(com.palyer.ku9.R.id.update_progressbar);
        owner.percentageView = owner.findViewById(com.palyer.ku9.R.id.percentage);
        owner.progressLayout = owner.findViewById(com.palyer.ku9.R.id.frameLayout);
        // The download progress area starts out removed from the layout.
        owner.progressLayout.setVisibility(View.GONE);
        owner.okButton.setOnClickListener(owner);
        owner.cancelButton.setOnClickListener(owner);
        // show() comes last, so the dialog appears with every view already filled.
        this.owner.show();
    }
}
