package androidx.base.render;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.base.renderview.BaseRenderViewFactory;

import com.orhanobut.hawk.Hawk;

/**
 * Makes the render view by Hawk "play_render" (stored by RenderDialog): 0 = TextureView (the
 * default), 1 = SurfaceView. It is read for each new player, so a change shows on the next stream.
 */
public class RenderViewFactory extends BaseRenderViewFactory {

    public static RenderViewFactory create() {
        return new RenderViewFactory();
    }

    @Override
    public View createRenderView(Context context) {
        if (Hawk.get("play_render", 0) == 1) return new SurfaceView(context);
        return new TextureView(context);
    }
}
