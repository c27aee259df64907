package hotvideo.videochat.video.downloader.videodownloader.hd.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The SurfaceView the player draws into. It sizes itself to the video in one of the scale modes
 * the controls cycle through ("Fit Screen", "Crop", "Stretch", "100%"), times a zoom that pinches
 * step in ("z_in") or out ("z_out").
 */
public class VideoDownloader_ResizeSurfaceView extends SurfaceView {
    private static final int ZOOM_STEP = 1;
    private int zoomPercentage = 100;

    public VideoDownloader_ResizeSurfaceView(Context context) {
        super(context);
    }

    public VideoDownloader_ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The surface buffer keeps the video's own size; the view's size then scales it.
     */
    public void setVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    /**
     * A new scale mode or screen size starts again at 100% zoom.
     */
    public void setVideoScale(float screenWidth, float screenHeight, int videoWidth, int videoHeight, String scaleMode) {
        zoomPercentage = 100;
        resize(screenWidth, screenHeight, videoWidth, videoHeight, scaleMode);
    }

    /**
     * Each call steps the zoom by ZOOM_STEP percent; zooming out stops at ZOOM_STEP.
     */
    public void setVideoScale(float screenWidth, float screenHeight, int videoWidth, int videoHeight, String scaleMode, String zoomType) {
        if ("z_in".equals(zoomType)) {
            zoomPercentage += ZOOM_STEP;
        } else if ("z_out".equals(zoomType) && zoomPercentage > ZOOM_STEP) {
            zoomPercentage -= ZOOM_STEP;
        }
        resize(screenWidth, screenHeight, videoWidth, videoHeight, scaleMode);
    }

    public int getZoomPercentage() {
        return zoomPercentage;
    }

    /**
     * "Fit Screen" shows the whole video inside the screen and "Crop" fills the screen with it,
     * both keeping its shape; "Stretch" fills the screen and "100%" keeps the video's own size.
     */
    private void resize(float screenWidth, float screenHeight, int videoWidth, int videoHeight, String scaleMode) {
        float width = screenWidth;
        float height = screenHeight;
        if ("100%".equals(scaleMode)) {
            width = videoWidth;
            height = videoHeight;
        } else if ("Fit Screen".equals(scaleMode) || "Crop".equals(scaleMode)) {
            float widthScale = screenWidth / videoWidth;
            float heightScale = screenHeight / videoHeight;
            float scale = "Crop".equals(scaleMode) ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale);
            width = videoWidth * scale;
            height = videoHeight * scale;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (width * zoomPercentage / 100);
        params.height = (int) (height * zoomPercentage / 100);
        setLayoutParams(params);
    }
}
