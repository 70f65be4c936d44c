/* Stand-in for the native codec library libblcodec.so (a vendor binary, not served by any registry).
 * BestvClientSdk.getInstance only loads it; the SDK declares no native methods.
 * scripts/aar.sh builds it into target/native for the JVM that runs the tests. */
void blcodec_stand_in(void) {}
