package androidx.base.livedialog;

/**
 * When run, marks the owner's loading dialog as showing by calling setShowing(true).
 */
public class ShowRunnable implements Runnable {
    public final LoadingHost owner;

    public ShowRunnable(LoadingHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingDialog.setShowing(true);
    }
}
