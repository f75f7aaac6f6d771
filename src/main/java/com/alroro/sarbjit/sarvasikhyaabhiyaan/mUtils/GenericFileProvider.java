/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
