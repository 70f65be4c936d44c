/*
 * Compile-time build constants for the player: debug flag, package, build type and version.
 */
package app.player.config;

public final class PlayerConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE = "com.example.media";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
