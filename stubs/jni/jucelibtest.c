/* Stand-in for the native score engine libjucelibtest and its audio device (not in the first
 * commit): it plays nothing. It keeps the PDFActivity that called it and reports back through the
 * activity's own methods: whether a file is open, the play state and the speed. */
#include <jni.h>
#include <pthread.h>
#include <sys/stat.h>

static JavaVM *vm;
static jobject activity;
static int fileOpen;
static int playing;

static void drop(JNIEnv *env) {
    if (activity != NULL) {
        (*env)->DeleteGlobalRef(env, activity);
        activity = NULL;
    }
}

/* Reports go to the activity that called last. */
static void keep(JNIEnv *env, jobject thiz) {
    if (activity == NULL || !(*env)->IsSameObject(env, activity, thiz)) {
        drop(env);
        activity = (*env)->NewGlobalRef(env, thiz);
    }
}

static void callBack(JNIEnv *env, const char *name, const char *sig, jint arg) {
    jclass cls = (*env)->GetObjectClass(env, activity);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    if (method != NULL) {
        (*env)->CallVoidMethod(env, activity, method, arg);
    }
    (*env)->DeleteLocalRef(env, cls);
}

/* The engine's loader thread: it reports whether the file opened. */
static void *reportOpen(void *unused) {
    JNIEnv *env;
    (void) unused;
    if ((*vm)->AttachCurrentThread(vm, (void **) &env, NULL) == JNI_OK) {
        callBack(env, "setPlayEnable", "(Z)V", fileOpen ? JNI_TRUE : JNI_FALSE);
        (*vm)->DetachCurrentThread(vm);
    }
    return NULL;
}

JNIEXPORT void JNICALL Java_com_dorretra_music_ui_PDFActivity_initRingwayJNI(JNIEnv *env, jobject thiz) {
    keep(env, thiz);
    fileOpen = 0;
    playing = 0;
}

JNIEXPORT void JNICALL Java_com_dorretra_music_ui_PDFActivity_openMusicFile(JNIEnv *env, jobject thiz,
        jstring fileName, jint usbAudiovol) {
    (void) usbAudiovol; /* there is no audio device to set the volume of */
    keep(env, thiz);
    const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
    struct stat st;
    fileOpen = stat(path, &st) == 0 && S_ISREG(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, fileName, path);
    playing = 0;
    /* The report comes from the engine's thread, as the activity's methods expect (they post to the
     * UI thread); openMusicFile returns once the file is loaded and reported. */
    pthread_t loader;
    (*env)->GetJavaVM(env, &vm);
    if (pthread_create(&loader, NULL, reportOpen, NULL) == 0) {
        pthread_join(loader, NULL);
    }
}

JNIEXPORT void JNICALL Java_com_dorretra_music_ui_PDFActivity_setSpeed(JNIEnv *env, jobject thiz, jint rate) {
    keep(env, thiz);
    callBack(env, "updateSpeedRatio", "(I)V", rate);
}

/* Play toggles: the play button reads "pause" while playing. */
JNIEXPORT void JNICALL Java_com_dorretra_music_ui_PDFActivity_startPlay(JNIEnv *env, jobject thiz) {
    keep(env, thiz);
    if (fileOpen) {
        playing = !playing;
        callBack(env, "updatePlayButton", "(I)V", playing);
    }
}

JNIEXPORT void JNICALL Java_com_dorretra_music_ui_PDFActivity_stopPlay(JNIEnv *env, jobject thiz) {
    keep(env, thiz);
    playing = 0;
    callBack(env, "updatePlayButton", "(I)V", 0);
}

JNIEXPORT void JNICALL Java_com_dorretra_music_ui_PDFActivity_releaseRingwayJNI(JNIEnv *env, jobject thiz) {
    if (activity == NULL || !(*env)->IsSameObject(env, activity, thiz)) {
        return;
    }
    drop(env);
    fileOpen = 0;
    playing = 0;
}
