/*
 * Subclasses FileProvider unchanged, inheriting all of its behavior.
 */
package com.mivorio.dev623845.app680204;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
