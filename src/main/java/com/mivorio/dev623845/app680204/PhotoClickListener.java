/*
 * One callback with the tapped photo's position in the index.
 */
package com.mivorio.dev623845.app680204;

/**
 * Told when a photo in an index is tapped.
 */
public interface PhotoClickListener {
    void openContentAt(int position);
}
