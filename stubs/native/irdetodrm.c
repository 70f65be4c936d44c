/* Stand-in for the DRM library libirdetodrm.so (a vendor binary, not served by any registry) that
 * OPQMediaPlayer loads before its player engine. Nothing calls into it from Java.
 * scripts/aar.sh builds it into target/native for the JVM that runs the tests. */
void irdetodrm_stand_in(void) {}
