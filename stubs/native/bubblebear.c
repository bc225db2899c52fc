/*
 * Stand-in for the game's native library "bubblebear" (the cocos2d-x game code, not rebuilt
 * here): each native method of the Java side logs its name and arguments through
 * android.util.Log under the tag "bubblebear", so that a run shows what the game receives.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *format, ...)
{
    char line[512];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info,
        (*env)->NewStringUTF(env, "bubblebear"), (*env)->NewStringUTF(env, line));
}

/* Logs a call with one string argument between a prefix and a suffix. */
static void logStringCall(JNIEnv *env, const char *prefix, jstring value, const char *suffix)
{
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    logCall(env, "%s%s%s", prefix, chars ? chars : "null", suffix);
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

#define BOOL(b) ((b) ? "true" : "false")

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_BubbleBear_nativeOnStop(JNIEnv *env, jclass cls)
{
    logCall(env, "nativeOnStop()");
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_Ads_eventAds(JNIEnv *env, jclass cls, jstring ads)
{
    logStringCall(env, "eventAds(", ads, ")");
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_Ads_eventShowAdsCallback(JNIEnv *env, jclass cls, jboolean isReward)
{
    logCall(env, "eventShowAdsCallback(%s)", BOOL(isReward));
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_Ads_eventOguryShowCallback(JNIEnv *env, jclass cls)
{
    logCall(env, "eventOguryShowCallback()");
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_Ads_handleVideoEnd(JNIEnv *env, jclass cls, jint resultVal)
{
    logCall(env, "handleVideoEnd(%d)", (int) resultVal);
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_AdsIronSource_rewardVideoResultCallback(JNIEnv *env, jclass cls, jboolean isSuccess)
{
    logCall(env, "rewardVideoResultCallback(%s)", BOOL(isSuccess));
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_InAppBilling_payResultCallback(JNIEnv *env, jclass cls, jint result, jstring extra, jint msgId)
{
    char prefix[32];
    char suffix[32];
    snprintf(prefix, sizeof prefix, "payResultCallback(%d, ", (int) result);
    snprintf(suffix, sizeof suffix, ", %d)", (int) msgId);
    logStringCall(env, prefix, extra, suffix);
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_FacebookWrapper_loginResultCallback(JNIEnv *env, jclass cls, jboolean ok)
{
    logCall(env, "loginResultCallback(%s)", BOOL(ok));
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_FacebookWrapper_shareResultCallback(JNIEnv *env, jclass cls, jboolean ok)
{
    logCall(env, "shareResultCallback(%s)", BOOL(ok));
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_FacebookWrapper_likeResultCallback(JNIEnv *env, jclass cls, jboolean ok)
{
    logCall(env, "likeResultCallback(%s)", BOOL(ok));
}

JNIEXPORT void JNICALL Java_com_brivino_bearbubble_FacebookWrapper_inviteResultCallback(JNIEnv *env, jclass cls, jboolean ok)
{
    logCall(env, "inviteResultCallback(%s)", BOOL(ok));
}
