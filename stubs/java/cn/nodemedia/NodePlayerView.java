// Stand-in for NodeMediaClient's NodePlayerView: the video surface; shows nothing since nothing is decoded.
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodePlayerView extends FrameLayout {

    public enum RenderType {
        SURFACEVIEW, TEXTUREVIEW
    }

    public enum UIViewContentMode {
        ScaleToFill, ScaleAspectFit, ScaleAspectFill
    }

    private RenderType renderType = RenderType.SURFACEVIEW;
    private UIViewContentMode contentMode = UIViewContentMode.ScaleToFill;

    public NodePlayerView(Context context) {
        super(context);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        this.contentMode = mode;
    }
}
