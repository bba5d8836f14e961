/*
 * Stand-in for the Unreal engine's native side of the consent bridge: it implements
 * UnrealMessageSenderImpl.nativeSendMessage and hands each message to
 * unreal.UnrealEngineStub.onMessage. Built by Maven with gcc (see pom.xml).
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_usercentrics_sdk_unreal_provider_UnrealMessageSenderImpl_nativeSendMessage(
        JNIEnv *env, jclass sender, jstring type, jstring message) {
    jclass engine = (*env)->FindClass(env, "unreal/UnrealEngineStub");
    if (engine == NULL) {
        return;
    }
    jmethodID onMessage = (*env)->GetStaticMethodID(
            env, engine, "onMessage", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (onMessage == NULL) {
        return;
    }
    (*env)->CallStaticVoidMethod(env, engine, onMessage, type, message);
}
