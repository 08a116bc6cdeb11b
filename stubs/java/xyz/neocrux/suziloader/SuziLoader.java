/*
 * Stand-in for the SuziLoader video thumbnail library, which no registry serves: only the chain
 * this app calls, handing on to Android's ThumbnailUtils.
 */
package xyz.neocrux.suziloader;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

public class SuziLoader {
    private String path;
    private ImageView view;

    public SuziLoader with(Context context) {
        return this;
    }

    public SuziLoader load(String path) {
        this.path = path;
        return this;
    }

    public SuziLoader into(ImageView view) {
        this.view = view;
        return this;
    }

    /**
     * The app asks only for "mini" thumbnails.
     */
    public SuziLoader type(String type) {
        return this;
    }

    public void show() {
        view.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
    }
}
