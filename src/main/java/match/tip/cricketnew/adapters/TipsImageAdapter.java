/*
 * Binds Upload items to rows inflated from tips_row. Each row shows the item's name, and its
 * NetworkImageView loads the item's url through this adapter's ImageLoader, which checks the
 * memory cache first and otherwise fetches through the static queue. The first adapter creates the
 * queue and later ones reuse it, while the loader and its cache are per adapter, so a new adapter
 * starts with an empty cache.
 */
package match.tip.cricketnew.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

import match.tip.cricketnew.R;
import match.tip.cricketnew.models.Upload;

/**
 * One row a tip: its text, and the image at its url, fetched with Volley and kept in memory. Every
 * list fetches through one queue, kept for the life of the app.
 */
public class TipsImageAdapter extends RecyclerView.Adapter<TipsImageAdapter.TipHolder> {
    private final List<Upload> uploads;
    private static RequestQueue queue;
    private final ImageLoader imageLoader;

    public TipsImageAdapter(Context context, List<Upload> uploads) {
        this.uploads = uploads;
        // Only the first adapter ever built creates the queue; any later context is ignored for
        // it.
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            // Without a sizeOf override, LruCache counts entries, so at most 20 bitmaps are kept
            // and the least recently used one is dropped when a 21st arrives.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                // Returning null means not cached, which makes ImageLoader issue a request and
                // later hand the bitmap to putBitmap.
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_row, parent, false));
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        Upload upload = uploads.get(position);
        holder.text.setText(upload.getName());
        // The image loads on its own after this returns, from the cache or the network, so the
        // row's text can show before its picture.
        holder.image.setImageUrl(upload.getUrl(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return uploads.size();
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final NetworkImageView image;

        TipHolder(View row) {
            super(row);
            // tips_row must contain both ids; if one is missing, the field is null and binding
            // throws.
            text = row.findViewById(R.id.tip_text);
            image = row.findViewById(R.id.tip_image);
        }
    }
}
