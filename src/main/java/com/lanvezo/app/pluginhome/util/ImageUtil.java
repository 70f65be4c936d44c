/*
 * Subclass of ImageUtils that adds no members of its own.
 */
package com.lanvezo.app.pluginhome.util;

import bestv.commonlibs.net.util.ImageUtils;

public class ImageUtil extends ImageUtils {
}
