/*
 * Stand-in for the native library "utilswater" that com.utils.water.Water loads: the shipped
 * library is not part of the project, so this small JNI replacement does the same job. A height
 * field per simulation; a blob raises it, each render step spreads and damps the waves and shifts
 * the input pixels by the slope of the surface into the output.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux utilswater.c
 *        -o libutilswater.so
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_WATERS 64

typedef struct {
	int width;
	int height;
	int *current;
	int *previous;
} water_t;

/* Java keeps a handle in an int, which cannot hold a pointer on 64-bit machines: handles are
 * indexes into this table, 0 meaning none. */
static water_t *waters[MAX_WATERS + 1];

static water_t *lookup(jint handle)
{
	if (handle <= 0 || handle > MAX_WATERS)
		return NULL;
	return waters[handle];
}

JNIEXPORT jint JNICALL Java_com_utils_water_Water_doCreate(JNIEnv *env, jobject self, jint width, jint height)
{
	int handle;
	water_t *w;

	if (width <= 0 || height <= 0)
		return 0;
	for (handle = 1; handle <= MAX_WATERS; handle++) {
		if (waters[handle] == NULL)
			break;
	}
	if (handle > MAX_WATERS)
		return 0;
	w = malloc(sizeof(water_t));
	if (w == NULL)
		return 0;
	w->width = width;
	w->height = height;
	w->current = calloc((size_t) width * height, sizeof(int));
	w->previous = calloc((size_t) width * height, sizeof(int));
	if (w->current == NULL || w->previous == NULL) {
		free(w->current);
		free(w->previous);
		free(w);
		return 0;
	}
	waters[handle] = w;
	return handle;
}

JNIEXPORT void JNICALL Java_com_utils_water_Water_doHeightBlob(JNIEnv *env, jobject self, jint handle, jint x, jint y, jint radius, jint height)
{
	water_t *w = lookup(handle);
	int dx, dy;

	if (w == NULL || radius <= 0)
		return;
	/* A cone of the given height, highest at (x, y), zero at the radius. */
	for (dy = -radius; dy <= radius; dy++) {
		for (dx = -radius; dx <= radius; dx++) {
			int px = x + dx, py = y + dy, d2 = dx * dx + dy * dy;
			if (px < 1 || py < 1 || px >= w->width - 1 || py >= w->height - 1 || d2 >= radius * radius)
				continue;
			w->current[py * w->width + px] += height * (radius * radius - d2) / (radius * radius);
		}
	}
}

JNIEXPORT void JNICALL Java_com_utils_water_Water_doRenderArray(JNIEnv *env, jobject self, jint handle, jintArray bmpIn, jintArray bmpOut, jint colour)
{
	water_t *w = lookup(handle);
	jint *in, *out;
	int *swap;
	int x, y, width, height, size;

	if (w == NULL)
		return;
	width = w->width;
	height = w->height;
	size = width * height;
	if ((*env)->GetArrayLength(env, bmpIn) < size || (*env)->GetArrayLength(env, bmpOut) < size)
		return;

	/* One step of the wave: each cell takes half its neighbours' sum less its old value, and
	 * loses 1/32 of it to damping. */
	for (y = 1; y < height - 1; y++) {
		for (x = 1; x < width - 1; x++) {
			int i = y * width + x;
			int h = ((w->current[i - 1] + w->current[i + 1] + w->current[i - width] + w->current[i + width]) >> 1) - w->previous[i];
			w->previous[i] = h - (h >> 5);
		}
	}
	swap = w->current;
	w->current = w->previous;
	w->previous = swap;

	in = (*env)->GetIntArrayElements(env, bmpIn, NULL);
	out = (*env)->GetIntArrayElements(env, bmpOut, NULL);
	for (y = 0; y < height; y++) {
		for (x = 0; x < width; x++) {
			int i = y * width + x, sx = x, sy = y;
			if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
				/* The slope of the surface, divided by 2^colour, is how far the light bends. */
				sx += (w->current[i - 1] - w->current[i + 1]) >> colour;
				sy += (w->current[i - width] - w->current[i + width]) >> colour;
				if (sx < 0) sx = 0;
				if (sy < 0) sy = 0;
				if (sx >= width) sx = width - 1;
				if (sy >= height) sy = height - 1;
			}
			out[i] = in[sy * width + sx];
		}
	}
	(*env)->ReleaseIntArrayElements(env, bmpIn, in, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, bmpOut, out, 0);
}

JNIEXPORT void JNICALL Java_com_utils_water_Water_doFree(JNIEnv *env, jobject self, jint handle)
{
	water_t *w = lookup(handle);

	if (w == NULL)
		return;
	waters[handle] = NULL;
	free(w->current);
	free(w->previous);
	free(w);
}
