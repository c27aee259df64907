package image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loading, handing on to Glide.
 */
public class ImageLoader {
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public void clear(ImageView view) {
        this.requestManager.clear(view);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(this.requestManager.load(uri));
    }

    public ImageRequest load(String path) {
        return new ImageRequest(this.requestManager.load(path));
    }

    /** A request that shows only the placeholder. */
    public ImageRequest placeholder(int resId) {
        return load((Uri) null).placeholder(resId);
    }
}
