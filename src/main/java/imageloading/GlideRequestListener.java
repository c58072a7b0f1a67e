/*
 * Lets a Glide listener implement just two one-argument callbacks: the default overrides drop the
 * model, target, data source and first-resource flag, then forward.
 */
package imageloading;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A Glide request listener that only needs the error or the loaded resource. */
public interface GlideRequestListener<T> extends RequestListener<T> {
    boolean onLoadFailed(GlideException e);

    boolean onResourceReady(T resource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        // The implementer's boolean reaches Glide unchanged; true tells Glide the target need not
        // be notified.
        return onLoadFailed(e);
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource);
    }
}
