/*
 * libjniutil: the native side of com.zalrira.gamecheater.jni.JniHelper.
 * isMd5ExistsInFile reads a text list, one lowercase md5 a line, and answers 1 when the given md5
 * is listed, else 0 (also for a missing file).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_com_zalrira_gamecheater_jni_JniHelper_isMd5ExistsInFile(
		JNIEnv *env, jobject self, jstring path, jstring md5) {
	const char *file = (*env)->GetStringUTFChars(env, path, NULL);
	const char *wanted = (*env)->GetStringUTFChars(env, md5, NULL);
	jint found = 0;
	FILE *f = fopen(file, "r");
	if (f != NULL) {
		char line[256];
		while (!found && fgets(line, sizeof line, f) != NULL) {
			line[strcspn(line, "\r\n")] = '\0';
			found = strcmp(line, wanted) == 0;
		}
		fclose(f);
	}
	(*env)->ReleaseStringUTFChars(env, path, file);
	(*env)->ReleaseStringUTFChars(env, md5, wanted);
	return found;
}
