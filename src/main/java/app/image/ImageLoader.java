/*
 * Both methods start a Glide request tied to the ImageView, so a new load on the same view
 * replaces the previous one. The same resource serves as placeholder and error image.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads for covers and avatars. The placeholder also shows when the url is empty or fails.
 */
public class ImageLoader {

    /**
     * Scaled as the view's scaleType asks (center crop for covers and avatars).
     */
    public static void load(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * The whole image fits inside the view, e.g. a landscape cover in a portrait cell.
     */
    public static void loadFit(ImageView imageView, String url, int placeholderRes) {
        // fitCenter is applied as a Glide transformation instead of relying on the view's
        // scaleType.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes).fitCenter())
                .into(imageView);
    }
}
