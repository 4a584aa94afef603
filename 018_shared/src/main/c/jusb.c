/*
 * jusb: the native side of ru.evvalix.usb.shared.Usb over libusb-1.0.
 * Handles and the context travel to Java as pointers in a long; a failure comes back as the
 * (negative) libusb error code instead.
 */
#include <jni.h>
#include <stdint.h>
#include <pthread.h>
#include <libusb-1.0/libusb.h>

#define HANDLE(h) ((libusb_device_handle *) (intptr_t) (h))

/* one context for the process, counted by init/exit, since openDeviceWithVidPid takes none */
static libusb_context *ctx;
static int refs;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jobject box(JNIEnv *env, jlong v)
{
	jclass c = (*env)->FindClass(env, "java/lang/Long");
	return (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(J)Ljava/lang/Long;"), v);
}

JNIEXPORT jobject JNICALL Java_ru_evvalix_usb_shared_Usb_init(JNIEnv *env, jobject self)
{
	int r = 0;
	pthread_mutex_lock(&lock);
	if (!ctx)
		r = libusb_init(&ctx);
	if (r == 0)
		refs++;
	pthread_mutex_unlock(&lock);
	return box(env, r < 0 ? r : (jlong) (intptr_t) ctx);
}

JNIEXPORT jint JNICALL Java_ru_evvalix_usb_shared_Usb_exit(JNIEnv *env, jobject self, jlong context)
{
	pthread_mutex_lock(&lock);
	if (ctx && context == (jlong) (intptr_t) ctx && --refs == 0) {
		libusb_exit(ctx);
		ctx = NULL;
	}
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT void JNICALL Java_ru_evvalix_usb_shared_Usb_setDebugLevel(JNIEnv *env, jobject self, jlong context, jint level)
{
	if (ctx && context == (jlong) (intptr_t) ctx)
		libusb_set_option(ctx, LIBUSB_OPTION_LOG_LEVEL, level);
}

/* Opens the device and claims interface 0, which holds the endpoints the callers use right after
 * open; Usb.openDevice knows only -1 (not claimed) and -5 (not found or not opened) as failures. */
JNIEXPORT jobject JNICALL Java_ru_evvalix_usb_shared_Usb_openDeviceWithVidPid(JNIEnv *env, jobject self, jint vid, jint pid)
{
	libusb_device_handle *h = ctx ? libusb_open_device_with_vid_pid(ctx, vid, pid) : NULL;
	if (!h)
		return box(env, LIBUSB_ERROR_NOT_FOUND);
	libusb_set_auto_detach_kernel_driver(h, 1);
	if (libusb_claim_interface(h, 0) < 0) {
		libusb_close(h);
		return box(env, LIBUSB_ERROR_IO);
	}
	return box(env, (jlong) (intptr_t) h);
}

JNIEXPORT jint JNICALL Java_ru_evvalix_usb_shared_Usb_releaseInterface(JNIEnv *env, jobject self, jlong handle)
{
	return libusb_release_interface(HANDLE(handle), 0);
}

JNIEXPORT jint JNICALL Java_ru_evvalix_usb_shared_Usb_closeDevice(JNIEnv *env, jobject self, jlong handle)
{
	libusb_release_interface(HANDLE(handle), 0);
	libusb_close(HANDLE(handle));
	return 0;
}

/* closes a handle given boxed, as openDeviceWithVidPid hands it out */
JNIEXPORT void JNICALL Java_ru_evvalix_usb_shared_Usb_release(JNIEnv *env, jobject self, jobject handle)
{
	jlong h;
	if (!handle)
		return;
	h = (*env)->CallLongMethod(env, handle, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, handle), "longValue", "()J"));
	if (h > 0)
		libusb_close(HANDLE(h));
}

JNIEXPORT jint JNICALL Java_ru_evvalix_usb_shared_Usb_resetDevice(JNIEnv *env, jobject self, jlong handle)
{
	return libusb_reset_device(HANDLE(handle));
}

/* One synchronous transfer in the endpoint's direction. TransferInfo gets as result the byte count,
 * or the libusb error (a vanished device as -5, which callers read as a lost connection), and as
 * data the bytes moved. */
static jobject transfer(JNIEnv *env, jlong handle, jint endpoint, jbyteArray buffer, jint timeout, int bulk)
{
	jsize len = (*env)->GetArrayLength(env, buffer);
	jbyte *buf = (*env)->GetByteArrayElements(env, buffer, NULL);
	int done = 0, r;
	jbyteArray data;
	jclass c;

	if (bulk)
		r = libusb_bulk_transfer(HANDLE(handle), endpoint, (unsigned char *) buf, len, &done, timeout);
	else
		r = libusb_interrupt_transfer(HANDLE(handle), endpoint, (unsigned char *) buf, len, &done, timeout);
	if (r == 0)
		r = done;
	else if (r == LIBUSB_ERROR_NO_DEVICE)
		r = LIBUSB_ERROR_NOT_FOUND;
	data = (*env)->NewByteArray(env, done);
	(*env)->SetByteArrayRegion(env, data, 0, done, buf);
	(*env)->ReleaseByteArrayElements(env, buffer, buf, 0);
	c = (*env)->FindClass(env, "ru/evvalix/usb/shared/TransferInfo");
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(II[B)V"), r, done, data);
}

JNIEXPORT jobject JNICALL Java_ru_evvalix_usb_shared_Usb_bulkWrite(JNIEnv *env, jobject self, jlong handle, jint endpoint, jbyteArray buffer, jint timeout)
{
	return transfer(env, handle, endpoint, buffer, timeout, 1);
}

JNIEXPORT jobject JNICALL Java_ru_evvalix_usb_shared_Usb_bulkRead(JNIEnv *env, jobject self, jlong handle, jint endpoint, jbyteArray buffer, jint timeout)
{
	return transfer(env, handle, endpoint, buffer, timeout, 1);
}

JNIEXPORT jobject JNICALL Java_ru_evvalix_usb_shared_Usb_interruptWrite(JNIEnv *env, jobject self, jlong handle, jint endpoint, jbyteArray buffer, jint timeout)
{
	return transfer(env, handle, endpoint, buffer, timeout, 0);
}

JNIEXPORT jobject JNICALL Java_ru_evvalix_usb_shared_Usb_interruptRead(JNIEnv *env, jobject self, jlong handle, jint endpoint, jbyteArray buffer, jint timeout)
{
	return transfer(env, handle, endpoint, buffer, timeout, 0);
}
