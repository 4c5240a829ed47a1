/*
 * Shows a crash report that cannot be dismissed. The body is filled from errorLog.txt under
 * AppPaths.baseDir, a long press on it copies the text to the clipboard, and the exit button ends
 * the process.
 */
package androidx.base.livedialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.util.ReportUtil;
import androidx.base.util.AppPaths;
import androidx.base.util.ToastUtil;

import com.palyer.ku9.R;

public class CrashDialog extends BaseDialog implements View.OnClickListener, View.OnLongClickListener {
    @SuppressLint("SetTextI18n")
    public CrashDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_crash);
        // Back and outside touches are ignored, so the only way out is the exit button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView txtCrashTitle = findViewById(R.id.Crash_title);
        TextView txtCrashText = findViewById(R.id.Crash_text);
        TextView txtCrashHint = findViewById(R.id.CrashHint);
        TextView btnExit = findViewById(R.id.exit);

        txtCrashTitle.setText("Crash日志");
        txtCrashHint.setText("——请截图或长按复制内容并反馈——");
        // The log path is fixed, so whatever readTextFromPath returns for that file is what the
        // user both sees and copies.
        txtCrashText.setText(ReportUtil.readTextFromPath(AppPaths.baseDir + "/errorLog.txt"));
        btnExit.setText("退出程序");
        btnExit.setOnClickListener(this);
        txtCrashText.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Exiting is the dialog's only action: the button ends the app instead of closing the
        // dialog.
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the log view is registered for long presses. The text is taken from that view as
        // displayed, not read again from disk, so the copy matches the screen.
        if (v.getId() == R.id.Crash_text) {
            String logText = ((TextView) v).getText().toString();
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", logText));
        }
        ToastUtil.show("Crash日志已复制到剪贴板", ToastUtil.defaultDuration);
        return true;
    }
}
