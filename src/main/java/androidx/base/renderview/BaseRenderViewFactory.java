package androidx.base.renderview;

import android.content.Context;
import android.view.View;

/**
 * Makes the view the video draws on: a TextureView or a SurfaceView.
 */
public abstract class BaseRenderViewFactory {
    public abstract View createRenderView(Context context);
}
