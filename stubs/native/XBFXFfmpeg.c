/* Stand-in for the native library libXBFXFfmpeg.so (a vendor FFmpeg build, not served by any
 * registry). BestvClientSdk.getInstance only loads it; the SDK declares no native methods.
 * scripts/aar.sh builds it into target/native for the JVM that runs the tests. */
void XBFXFfmpeg_stand_in(void) {}
