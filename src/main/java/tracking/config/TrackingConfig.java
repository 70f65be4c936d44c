/*
 * Fixed settings; ENABLED parses the literal "true", so it is always true.
 */
package tracking.config;

public final class TrackingConfig {

    public static final String PACKAGE_NAME = "cn.com.mma.mobile.tracking";
    
    public static final boolean ENABLED = Boolean.parseBoolean("true");
    
	public static final String ENVIRONMENT = "debug";
	
}
