/* Host stand-in for the account SDK library libjac-jni.so that com.dratelor.acct.ClientSDK
 * loads. It implements only the native methods the app calls. The stand-in has no account
 * server: the account calls (send a verification code, delete the account) fail with
 * JAC_ERRCODE_CONNFAILED (-6), which JAC_GetLastError then reports. The app's account work goes
 * through HttpsApiImpl instead. */
#include <jni.h>

#define JAC_ERRCODE_NOERROR 0
#define JAC_ERRCODE_CONNFAILED (-6)

static int last_error = JAC_ERRCODE_NOERROR;

JNIEXPORT jstring JNICALL Java_com_dratelor_acct_ClientSDK_JAC_1GetVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "v2.0.0");
}

JNIEXPORT jint JNICALL Java_com_dratelor_acct_ClientSDK_JAC_1GetLastError(JNIEnv *env, jclass cls) {
    return last_error;
}

JNIEXPORT jint JNICALL Java_com_dratelor_acct_ClientSDK_JAC_1USER_1SendSecCode(JNIEnv *env, jclass cls,
        jstring username, jstring propertyVal, jint route, jint usage, jint language, jint platform,
        jstring clientId) {
    last_error = JAC_ERRCODE_CONNFAILED;
    return last_error;
}

JNIEXPORT jint JNICALL Java_com_dratelor_acct_ClientSDK_JAC_1USER_1Delete(JNIEnv *env, jclass cls,
        jstring username, jstring secCode) {
    last_error = JAC_ERRCODE_CONNFAILED;
    return last_error;
}
