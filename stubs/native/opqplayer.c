/* Stand-in for the player engine libopqplayer.so (a vendor binary, not served by any registry): the
 * natives of media.OPQMedia.player.NativePlayer. It decodes nothing: each player takes its source,
 * and preparing it reports error_format_unrecognized (5) through NativeCallback.dispatching as an
 * error event (type 3), as an engine does with a stream it cannot read; the state queries answer
 * "not prepared, not playing". scripts/aar.sh builds it into target/native. */
#include <jni.h>

#define MAX_PLAYERS 64
static jobject players[MAX_PLAYERS];

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_lanvezo_app_media_OPQMedia_player_NativePlayer_##name

NATIVE(jlong, create)(JNIEnv *env, jclass c, jobject context, jobject player) {
    for (int i = 0; i < MAX_PLAYERS; i++) {
        if (players[i] == NULL) {
            players[i] = (*env)->NewGlobalRef(env, player);
            return i + 1;
        }
    }
    return 0;
}

NATIVE(void, destroy)(JNIEnv *env, jclass c, jlong h) {
    if (h > 0 && h <= MAX_PLAYERS && players[h - 1] != NULL) {
        (*env)->DeleteGlobalRef(env, players[h - 1]);
        players[h - 1] = NULL;
    }
}

NATIVE(void, prepareAsync)(JNIEnv *env, jclass c, jlong h, jlong position) {
    if (h <= 0 || h > MAX_PLAYERS || players[h - 1] == NULL) return;
    jclass cb = (*env)->FindClass(env, "com/lanvezo/app/media/OPQMedia/player/NativeCallback");
    jmethodID dispatching = (*env)->GetStaticMethodID(env, cb, "dispatching",
            "(IJLcom/lanvezo/app/media/OPQMedia/player/OPQMediaPlayer;IILjava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, cb, dispatching, 3, h, players[h - 1], 5, 0, NULL);
}

NATIVE(void, setVideoSource)(JNIEnv *env, jclass c, jlong h, jstring source) {}
NATIVE(void, setVideoDtk)(JNIEnv *env, jclass c, jlong h, jstring dtk) {}
NATIVE(void, setSurface)(JNIEnv *env, jclass c, jlong h, jobject surface) {}
NATIVE(void, play)(JNIEnv *env, jclass c, jlong h) {}
NATIVE(void, pause)(JNIEnv *env, jclass c, jlong h) {}
NATIVE(jint, seek)(JNIEnv *env, jclass c, jlong h, jlong position) { return 0; }
NATIVE(void, stop)(JNIEnv *env, jclass c, jlong h) {}
NATIVE(jint, isPrepared)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, isInPlaybackState)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, isBuffering)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, isPaused)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, isSeeking)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, isPlaying)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, isCompletion)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jlong, getDuration)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jlong, getPosition)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, getVideoWidth)(JNIEnv *env, jclass c, jlong h) { return 0; }
NATIVE(jint, getVideoHeight)(JNIEnv *env, jclass c, jlong h) { return 0; }
