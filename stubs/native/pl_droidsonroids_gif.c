/* Stand-in for android-gif-drawable's native decoder libpl_droidsonroids_gif.so (the served AAR carries
 * it only for Android devices, not for the JVM that runs the tests). It decodes nothing: every way
 * of opening a GIF fails with GifIOException OPEN_FAILED (101), and GifImageView then shows the
 * image as a plain ImageView does. scripts/aar.sh builds it into target/native. */
#include <jni.h>

static void open_failed(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    jobject e = (*env)->NewObject(env, cls, init, 101, NULL);
    (*env)->Throw(env, (jthrowable) e);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_extractNativeFileDescriptor(JNIEnv *env, jclass c, jobject fd, jboolean closeOriginal) {
    open_failed(env);
    return -1;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass c) {
    open_failed(env);
    return -1;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass c, jint fd, jlong offset) {
    open_failed(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openByteArray(JNIEnv *env, jclass c, jbyteArray bytes) {
    open_failed(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openDirectByteBuffer(JNIEnv *env, jclass c, jobject buffer) {
    open_failed(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openStream(JNIEnv *env, jclass c, jobject stream) {
    open_failed(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass c, jstring path) {
    open_failed(env);
    return 0;
}
