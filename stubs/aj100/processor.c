/*
 * Stand-in for the aJ-100 processor: a JNI library holding the natives of luciol.ajile.jem that the
 * runtime support reaches on a host JVM. Memory is zeroed octets addressed by int, low octet first.
 * Each object that toInt meets gets its own block of memory, so words of an object (a thread's
 * TOS, dead flag, ...) are words of its block. A native whose JEM_ twin has a Java body calls
 * that body, as the processor binds them.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define PKG "br/org/sytabex/luciol/ajile/jem/"
#define MEMORY_SIZE 0x01300000   /* above JEM_rawJEM.EXTERNAL_INTERRUPT_PIN */
#define BLOCKS_AT 0x00800000      /* object blocks, below it memory is the caller's */
#define BLOCK 256
#define BLOCKS ((0x01000000 - BLOCKS_AT) / BLOCK)

static unsigned char *memory;
static jobject objects[BLOCKS];   /* the object of each block */
static jobject views[BLOCKS];     /* the JEM_Thread view of a thread's block */
static long long releases[BLOCKS]; /* next release of a periodic thread, in ns */
static int count;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jclass jemRaw, jemJCB, jemThread, jcbClass;
static jobject jcb, jemJcb;

static int valid(JNIEnv *env, jint addr, int size) {
    if (addr < 0 || addr > MEMORY_SIZE - size) {
        char message[64];
        snprintf(message, sizeof message, "no memory at 0x%x", addr);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Error"), message);
        return 0;
    }
    return 1;
}

#define ACCESS(type, name, jsig)                                                              \
    static type JNICALL get##name(JNIEnv *env, jclass c, jint addr) {                         \
        type value = 0;                                                                       \
        if (valid(env, addr, sizeof value)) memcpy(&value, memory + addr, sizeof value);      \
        return value;                                                                         \
    }                                                                                         \
    static void JNICALL set##name(JNIEnv *env, jclass c, jint addr, type value) {             \
        if (valid(env, addr, sizeof value)) memcpy(memory + addr, &value, sizeof value);      \
    }
ACCESS(jbyte, Byte, "B")
ACCESS(jboolean, Boolean, "Z")
ACCESS(jshort, Short, "S")
ACCESS(jchar, Char, "C")
ACCESS(jint, Int, "I")
ACCESS(jlong, Long, "J")

static jint JNICALL toInt(JNIEnv *env, jclass c, jobject object) {
    int i;
    if (object == NULL) return 0;
    pthread_mutex_lock(&lock);
    for (i = 0; i < count && !(*env)->IsSameObject(env, objects[i], object); i++)
        ;
    if (i == count && count < BLOCKS) objects[count++] = (*env)->NewGlobalRef(env, object);
    pthread_mutex_unlock(&lock);
    if (i == BLOCKS) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Error"), "no memory for an object");
        return 0;
    }
    return BLOCKS_AT + i * BLOCK;
}

static int block(jint addr) {
    int i = (addr - BLOCKS_AT) / BLOCK;
    return addr >= BLOCKS_AT && (addr - BLOCKS_AT) % BLOCK == 0 && i < count ? i : -1;
}

static jobject JNICALL toObject(JNIEnv *env, jclass c, jint addr) {
    int i = block(addr);
    return i < 0 ? NULL : (*env)->NewLocalRef(env, objects[i]);
}

static void JNICALL halt(JNIEnv *env, jclass c, jint code) {
    char message[64];
    snprintf(message, sizeof message, "processor halted with code %d", code);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Error"), message);
}

static jint JNICALL versionInfo(JNIEnv *env, jclass c) {
    return (1 << 16) | 0x0102; /* microcode 1, aJ100_Processor */
}

static void JNICALL setCeiling(JNIEnv *env, jclass c, jobject lock, jint ceiling) {
}

/* rawJEM natives bound to the Java bodies of JEM_rawJEM */
static void JNICALL exitTwin(JNIEnv *env, jclass c, jint code) {
    (*env)->CallStaticVoidMethod(env, jemRaw, (*env)->GetStaticMethodID(env, jemRaw, "exit", "(I)V"), code);
}
static void JNICALL assertsTwin(JNIEnv *env, jclass c, jboolean expression) {
    (*env)->CallStaticVoidMethod(env, jemRaw, (*env)->GetStaticMethodID(env, jemRaw, "asserts", "(Z)V"), expression);
}
static void JNICALL breakCodeTwin(JNIEnv *env, jclass c, jint code) {
    (*env)->CallStaticVoidMethod(env, jemRaw, (*env)->GetStaticMethodID(env, jemRaw, "breakPoint", "(I)V"), code);
}
static void JNICALL breakTextTwin(JNIEnv *env, jclass c, jstring text) {
    (*env)->CallStaticVoidMethod(env, jemRaw,
        (*env)->GetStaticMethodID(env, jemRaw, "breakPoint", "(Ljava/lang/String;)V"), text);
}
static jint JNICALL processorTwin(JNIEnv *env, jclass c) {
    return (*env)->CallStaticIntMethod(env, jemRaw, (*env)->GetStaticMethodID(env, jemRaw, "getProcessorVersion", "()I"));
}
static jint JNICALL microcodeTwin(JNIEnv *env, jclass c) {
    return (*env)->CallStaticIntMethod(env, jemRaw, (*env)->GetStaticMethodID(env, jemRaw, "getMicrocodeVersion", "()I"));
}

/* one control block, seen as a JCB and as a JEM_JCB */
static jobject JNICALL currentJCB(JNIEnv *env, jclass c) {
    return (*env)->NewLocalRef(env, jcb);
}
static jobject JNICALL toJEM_JCB(JNIEnv *env, jclass c, jobject any) {
    return (*env)->NewLocalRef(env, jemJcb);
}
static jobject JNICALL getTMCBTwin(JNIEnv *env, jclass c) {
    return (*env)->CallStaticObjectMethod(env, jemJCB,
        (*env)->GetStaticMethodID(env, jemJCB, "getTMCB", "()L" PKG "TMCB;"));
}

static jobject currentThread(JNIEnv *env) {
    jclass thread = (*env)->FindClass(env, "java/lang/Thread");
    return (*env)->CallStaticObjectMethod(env, thread,
        (*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;"));
}

static jobject JNICALL toJEM_Thread(JNIEnv *env, jclass c, jobject thread) {
    int i = block(toInt(env, c, thread));
    if (i < 0) return NULL;
    pthread_mutex_lock(&lock);
    if (views[i] == NULL) views[i] = (*env)->NewGlobalRef(env, (*env)->AllocObject(env, jemThread));
    pthread_mutex_unlock(&lock);
    return (*env)->NewLocalRef(env, views[i]);
}

/* Sleeps to the calling thread's next period: the first call rests INIT_REST and one CYCLE_TIME
 * (words 80 and 76 of the thread, in microseconds), each further call to the end of the next
 * period. */
static void JNICALL cycle(JNIEnv *env, jclass c) {
    jint addr = toInt(env, c, currentThread(env));
    int i = block(addr);
    long long period = 1000LL * getInt(env, c, addr + 76), now;
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    now = t.tv_sec * 1000000000LL + t.tv_nsec;
    if (releases[i] == 0) releases[i] = now + 1000LL * getInt(env, c, addr + 80);
    do {
        releases[i] += period;
    } while (period > 0 && releases[i] <= now);
    t.tv_sec = releases[i] / 1000000000LL;
    t.tv_nsec = releases[i] % 1000000000LL;
    while (clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &t, NULL) != 0)
        ;
}

#define MEMORY_NATIVES                                                                  \
    {"getByte", "(I)B", getByte}, {"getBoolean", "(I)Z", getBoolean},                   \
    {"getShort", "(I)S", getShort}, {"getChar", "(I)C", getChar},                       \
    {"getInt", "(I)I", getInt}, {"getLong", "(I)J", getLong},                           \
    {"set", "(IB)V", setByte}, {"set", "(IZ)V", setBoolean}, {"set", "(IS)V", setShort}, \
    {"set", "(IC)V", setChar}, {"set", "(II)V", setInt}, {"set", "(IJ)V", setLong},     \
    {"toInt", "(Ljava/lang/Object;)I", toInt},                                          \
    {"toObject", "(I)Ljava/lang/Object;", toObject},                                    \
    {"getProcessorVersionInfo", "()I", versionInfo},                                    \
    {"setCeiling", "(Ljava/lang/Object;I)V", setCeiling}

static JNINativeMethod rawNatives[] = {
    MEMORY_NATIVES,
    {"exit", "(I)V", exitTwin}, {"asserts", "(Z)V", assertsTwin},
    {"breakPoint", "(I)V", breakCodeTwin}, {"breakPoint", "(Ljava/lang/String;)V", breakTextTwin},
    {"getProcessorVersion", "()I", processorTwin}, {"getMicrocodeVersion", "()I", microcodeTwin}};
static JNINativeMethod jemRawNatives[] = {MEMORY_NATIVES, {"halt", "(I)V", halt}};
static JNINativeMethod jcbNatives[] = {
    {"getCurrentJCB", "()L" PKG "JCB;", currentJCB}, {"getTMCB", "()L" PKG "TMCB;", getTMCBTwin}};
static JNINativeMethod jemJcbNatives[] = {
    {"getCurrentJCB", "()L" PKG "JCB;", currentJCB}, {"toJEM_JCB", "(L" PKG "JCB;)L" PKG "JEM_JCB;", toJEM_JCB}};
static JNINativeMethod threadNatives[] = {{"toJEM_Thread", "(Ljava/lang/Thread;)L" PKG "JEM_Thread;", toJEM_Thread}};
static JNINativeMethod periodicNatives[] = {{"cycle", "()V", cycle}};

static jclass bind(JNIEnv *env, const char *name, JNINativeMethod *natives, int n) {
    jclass c = (*env)->NewGlobalRef(env, (*env)->FindClass(env, name));
    (*env)->RegisterNatives(env, c, natives, n);
    return c;
}

#define BIND(name, natives) bind(env, PKG name, natives, sizeof natives / sizeof natives[0])

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8);
    memory = calloc(MEMORY_SIZE, 1);
    BIND("rawJEM", rawNatives);
    jemRaw = BIND("JEM_rawJEM", jemRawNatives);
    jcbClass = BIND("JCB", jcbNatives);
    jemJCB = BIND("JEM_JCB", jemJcbNatives);
    jemThread = BIND("JEM_Thread", threadNatives);
    BIND("PeriodicThread", periodicNatives);
    jcb = (*env)->NewGlobalRef(env, (*env)->AllocObject(env, jcbClass));
    jemJcb = (*env)->NewGlobalRef(env, (*env)->AllocObject(env, jemJCB));
    return JNI_VERSION_1_8;
}
