/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so (a vendor binary, not served by any
 * registry). BesApplication only loads it; the OAID calls themselves go through the Java stand-ins.
 * scripts/aar.sh builds it into target/native for the JVM that runs the tests. */
void msaoaidsec_stand_in(void) {}
