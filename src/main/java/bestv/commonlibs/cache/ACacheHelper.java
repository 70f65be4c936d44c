/*
 * Subclass of InfoKeyHelper that adds no members, exposing its API under the cache package.
 */
package bestv.commonlibs.cache;

import bestv.commonlibs.net.info.InfoKeyHelper;

public class ACacheHelper extends InfoKeyHelper  {
}
