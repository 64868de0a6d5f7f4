/* Empty host library standing in for the camera SDK's libnplayer.so, so that
 * System.loadLibrary("nplayer") in JVWelcomeActivity succeeds. Every native call the app makes goes
 * to the Java stand-in com.dratelor.Jni instead. */
void nplayer_stub_loaded(void) {}
