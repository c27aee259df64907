package image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * One image load started by ImageLoader, handing on to a Glide request.
 */
public class ImageRequest {
    private RequestBuilder<Drawable> builder;

    ImageRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public ImageRequest placeholder(int resId) {
        this.builder = this.builder.placeholder(resId);
        return this;
    }

    public void into(ImageView view) {
        this.builder.into(view);
    }
}
