package bestv.commonlibs.net.info;

/**
 * Empty subclass that exposes the plugin TokenInfo from this package. UserInfo calls its inherited
 * static setUUID.
 */
public class TokenInfo extends bestv.plugin.commonlibs.net.info.TokenInfo {
}
