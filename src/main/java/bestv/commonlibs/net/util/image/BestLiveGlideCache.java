/*
 * Configures Glide so every request decodes to 32-bit ARGB by default and images are cached on
 * disk in the app's image cache directory, capped at 100,000,000 bytes; registerComponents adds
 * nothing.
 */
package bestv.commonlibs.net.util.image;

import android.content.Context;

import bestv.commonlibs.util.AndroidTool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class BestLiveGlideCache implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Default options apply to each Glide request unless that request overrides the format.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        File diskFile = AndroidTool.GetImageCacheDir();
        // The limit is in bytes, roughly 95 MiB; the LRU cache evicts the least recently used
        // entries once it is exceeded.
        int maxSize = 100000000;
        builder.setDiskCache(new DiskLruCacheFactory(diskFile.getAbsolutePath(), maxSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
