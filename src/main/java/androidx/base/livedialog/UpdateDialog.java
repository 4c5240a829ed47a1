package androidx.base.livedialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.base.settings.AppConfig;
import androidx.core.content.FileProvider;
import androidx.base.util.ReportUtil;

import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer version of the app: check() reads the version file, UpdateDialogRunnable fills
 * and shows the dialog, ok downloads the package and hands it to the installer, cancel closes.
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    public static final String DEFAULT_UPDATE_URL = "https://tvlist.example/update.json";
    public static String updateMessage;
    public boolean hasNewVersion;
    public String sizeText;
    /** The package's address, resolved against the version file's address. */
    public String packageUrl;
    public TextView okButton, cancelButton, percentageView;
    public ProgressBar progressBar;
    public FrameLayout progressLayout;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set once the dialog closes (cancel or back): a download stops and opens no installer. */
    public volatile boolean closed;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
    }

    /** Closing (cancel, back, or after the download) sets closed before anything posted runs. */
    @Override
    public void dismiss() {
        closed = true;
        super.dismiss();
    }

    /**
     * Reads the version file at Hawk "update_url" (JSON with versionCode, size, message, url); a
     * version code above the app's sets hasNewVersion, sizeText, updateMessage and packageUrl.
     * Blocks on the network, so it runs off the main thread.
     */
    public void check() {
        String address = Hawk.get("update_url", DEFAULT_UPDATE_URL);
        try {
            JSONObject json = new JSONObject(ReportUtil.fetchUrlContent(address, null));
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            if (json.getInt("versionCode") > info.versionCode) {
                sizeText = json.optString("size");
                updateMessage = json.optString("message");
                packageUrl = new URL(new URL(address), json.getString("url")).toString();
                hasNewVersion = true;
            }
        } catch (Exception e) {
            // An unreachable address gives "", which is no JSON: no update is offered.
            ReportUtil.logInfo("UpdateDialog", "no update: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
            return;
        }
        okButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        AppConfig.runInThread(this::download);
    }

    /**
     * Downloads the package into the cache dir with the bar and percentage following, then opens
     * the installer on it (a content:// address of FileProvider, readable by the installer) and
     * closes the dialog. A dialog closed meanwhile ends the download.
     */
    public void download() {
        File file = new File(getContext().getCacheDir(), "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(packageUrl).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int count; !closed && (count = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, count);
                    done += count;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    handler.post(() -> {
                        progressBar.setProgress(percent);
                        percentageView.setText(percent + "%");
                    });
                }
            }
        } catch (IOException e) {
            handler.post(() -> {
                percentageView.setText("下载失败");
                okButton.setEnabled(true);
            });
            return;
        }
        handler.post(() -> {
            if (closed) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(intent);
            dismiss();
        });
    }
}
