/* Empty host library standing in for the camera SDK's libplay.so, so that
 * System.loadLibrary("play") in JVWelcomeActivity succeeds. Every native call the app makes goes
 * to the Java stand-in com.dratelor.Jni instead. */
void play_stub_loaded(void) {}
