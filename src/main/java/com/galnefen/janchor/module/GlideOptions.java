package com.galnefen.janchor.module;

import com.bumptech.glide.request.RequestOptions;

/**
 * The module's RequestOptions type, as Glide's annotation processor generates it; the app adds no
 * options of its own, so it has no members beyond RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
