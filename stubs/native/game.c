/*
 * Stand-in for the game engine's native library (libgame.so), which is not here. It implements
 * DeviceManager.nativeCallAction alone: each call is printed as one line,
 * "nativeCallAction <key> <content>", through Java's System.out, so that it keeps its order
 * with Java's output and a test can read it.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_almetix_client_jni_DeviceManager_nativeCallAction(JNIEnv *env, jclass clazz, jstring key, jstring content)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");

    jstring line = (*env)->NewStringUTF(env, "nativeCallAction ");
    line = (*env)->CallObjectMethod(env, line, concat, key);
    line = (*env)->CallObjectMethod(env, line, concat, (*env)->NewStringUTF(env, " "));
    line = (*env)->CallObjectMethod(env, line, concat, content);
    (*env)->CallVoidMethod(env, out, println, line);
}
