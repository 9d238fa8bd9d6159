package com.mivorio.dev623845.app680204;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide configuration that makes decoding prefer the ARGB_8888 format.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    
    @Override
    public final void a(f_2 builder) {
        
        // Decoding prefers ARGB_8888, which uses four bytes per pixel and keeps alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
