package com.mivorio.dev623845.app680204;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide configuration that makes decoding prefer the ARGB_8888 format.
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        
        // Decoding prefers ARGB_8888, which uses four bytes per pixel and keeps alpha.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        // No components of its own to register.
    }
}
