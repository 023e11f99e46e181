/*
 * Stand-in for the x3a device's native library pda: com.ralvoro.port.x3a.lib.Serial, Switch and
 * Power, and the MCU bridge app.hardware.DeviceBridge. Serial opens its path with open(2) and
 * termios, or connects where the path is a Unix domain socket. Bridge channel N is the socket
 * $PDA_STUB_DIR/channelN and the bridge's PSAM slot is $PDA_STUB_DIR/psam. Switches, power lines,
 * pins, carriers, the key, batteries and the MCU's state are text files in $PDA_STUB_DIR.
 */
#include "common.h"

#include <fcntl.h>
#include <stdio.h>
#include <sys/stat.h>
#include <termios.h>
#include <unistd.h>

/* ---- Serial ---- */

static int serial_fd(JNIEnv *env, jobject serial)
{
    jclass cls = (*env)->GetObjectClass(env, serial);
    jobject fd = (*env)->GetObjectField(env, serial, (*env)->GetFieldID(env, cls, "fd", "Ljava/io/FileDescriptor;"));
    if (fd == NULL)
        return -1;
    return (*env)->GetIntField(env, fd, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, fd), "fd", "I"));
}

JNIEXPORT jobject JNICALL Java_com_ralvoro_port_x3a_lib_Serial_open(JNIEnv *env, jclass cls, jstring path)
{
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    int fd;
    jclass fdClass;
    jobject fdObject;
    if (stat(name, &st) == 0 && S_ISSOCK(st.st_mode)) {
        fd = stub_connect_path(name);
    } else {
        fd = open(name, O_RDWR | O_NOCTTY);
        if (fd >= 0 && isatty(fd)) {
            struct termios tio;
            tcgetattr(fd, &tio);
            cfmakeraw(&tio);
            tcsetattr(fd, TCSANOW, &tio);
        }
    }
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (fd < 0)
        return NULL;
    fdClass = (*env)->FindClass(env, "java/io/FileDescriptor");
    fdObject = (*env)->NewObject(env, fdClass, (*env)->GetMethodID(env, fdClass, "<init>", "()V"));
    (*env)->SetIntField(env, fdObject, (*env)->GetFieldID(env, fdClass, "fd", "I"), fd);
    return fdObject;
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_close(JNIEnv *env, jobject thiz)
{
    int fd = serial_fd(env, thiz);
    if (fd >= 0)
        close(fd);
}

static void serial_apply(JNIEnv *env, jobject thiz, int what, int value)
{
    static const speed_t speeds[][2] = {
        {1200, B1200}, {2400, B2400}, {4800, B4800}, {9600, B9600}, {19200, B19200},
        {38400, B38400}, {57600, B57600}, {115200, B115200}, {230400, B230400}, {460800, B460800}};
    struct termios tio;
    int fd = serial_fd(env, thiz);
    unsigned i;
    if (fd < 0 || !isatty(fd) || tcgetattr(fd, &tio) != 0)
        return; /* a socket has no line settings */
    switch (what) {
    case 0:
        for (i = 0; i < sizeof(speeds) / sizeof(speeds[0]); i++)
            if (speeds[i][0] == (speed_t) value) {
                cfsetispeed(&tio, speeds[i][1]);
                cfsetospeed(&tio, speeds[i][1]);
            }
        break;
    case 1:
        tio.c_cflag &= ~(PARENB | PARODD);
        if (value == 1)
            tio.c_cflag |= PARENB | PARODD;
        else if (value == 2)
            tio.c_cflag |= PARENB;
        break;
    case 2:
        tio.c_cflag &= ~CSIZE;
        tio.c_cflag |= value == 7 ? CS7 : value == 6 ? CS6 : value == 5 ? CS5 : CS8;
        break;
    default:
        if (value == 2)
            tio.c_cflag |= CSTOPB;
        else
            tio.c_cflag &= ~CSTOPB;
    }
    tcsetattr(fd, TCSANOW, &tio);
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setSpeed(JNIEnv *env, jobject thiz, jint v) { serial_apply(env, thiz, 0, v); }
JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setParity(JNIEnv *env, jobject thiz, jint v) { serial_apply(env, thiz, 1, v); }
JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setDataBits(JNIEnv *env, jobject thiz, jint v) { serial_apply(env, thiz, 2, v); }
JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setStopBits(JNIEnv *env, jobject thiz, jint v) { serial_apply(env, thiz, 3, v); }

/* ---- Switch and Power ---- */

/* Switch 105 read with true answers the key held down (state file "key", 0 for none). */
JNIEXPORT jint JNICALL Java_com_ralvoro_port_x3a_lib_Switch_connect(JNIEnv *env, jclass cls, jint id, jboolean on)
{
    char name[32];
    if (id == 105 && on)
        return (jint) state_read("key", 0);
    snprintf(name, sizeof(name), "switch%d", id);
    state_write(name, "%d\n", on ? 1 : 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ralvoro_port_x3a_lib_Power_enable(JNIEnv *env, jclass cls, jint id, jboolean on)
{
    char name[32];
    snprintf(name, sizeof(name), "power%d", id);
    state_write(name, "%d\n", on ? 1 : 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ralvoro_port_x3a_lib_Power_getPower(JNIEnv *env, jclass cls, jint n)
{
    char name[32];
    snprintf(name, sizeof(name), "battery%d", n);
    return (jint) state_read(name, 0);
}

/* ---- DeviceBridge ---- */

#define BRIDGE(NAME) Java_app_hardware_DeviceBridge_##NAME
#define CHANNELS 8

static int channels[CHANNELS] = { -1, -1, -1, -1, -1, -1, -1, -1 };
static int psam = -1;

static int channel_fd(jint ch)
{
    return (ch >= 0 && ch < CHANNELS) ? channels[ch] : -1;
}

JNIEXPORT jboolean JNICALL BRIDGE(openChannel)(JNIEnv *env, jobject thiz, jint ch, jint baud, jint data, jint stop, jint parity)
{
    char name[32];
    if (ch < 0 || ch >= CHANNELS)
        return JNI_FALSE;
    stub_close(&channels[ch]);
    snprintf(name, sizeof(name), "channel%d", ch);
    channels[ch] = stub_connect(name);
    return channels[ch] >= 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL BRIDGE(closeChannel)(JNIEnv *env, jobject thiz, jint ch)
{
    if (ch < 0 || ch >= CHANNELS)
        return JNI_FALSE;
    stub_close(&channels[ch]);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL BRIDGE(readChannel)(JNIEnv *env, jobject thiz, jint ch, jbyteArray buf, jint off, jint len)
{
    int n = stub_recv_array(env, channel_fd(ch), buf, off, len, 20);
    return n < 0 ? 0 : n;
}

JNIEXPORT jint JNICALL BRIDGE(writeChannel)(JNIEnv *env, jobject thiz, jint ch, jbyteArray buf, jint off, jint len)
{
    return stub_send_array(env, channel_fd(ch), buf, off, len) == 0 ? len : 0;
}

JNIEXPORT jboolean JNICALL BRIDGE(clearChannelInput)(JNIEnv *env, jobject thiz, jint ch)
{
    stub_drain(channel_fd(ch));
    return channel_fd(ch) >= 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL BRIDGE(clearChannelOutput)(JNIEnv *env, jobject thiz, jint ch)
{
    return channel_fd(ch) >= 0 ? JNI_TRUE : JNI_FALSE;
}

/* Pins: a direction mask, a mode mask and the output levels, each a state file. */
static jboolean pins_update(const char *name, jint set, jint clear)
{
    long value = state_read(name, 0);
    value = (value | set) & ~(long) clear;
    state_write(name, "%ld\n", value);
    return JNI_TRUE;
}

/* updateDirection(inputs, outputs), updateMode(normal, special), updateOutput(high, low) */
JNIEXPORT jboolean JNICALL BRIDGE(updateDirection)(JNIEnv *env, jobject thiz, jint inputs, jint outputs)
{
    return pins_update("pins-direction", outputs, inputs);
}

JNIEXPORT jboolean JNICALL BRIDGE(updateMode)(JNIEnv *env, jobject thiz, jint normal, jint special)
{
    return pins_update("pins-mode", special, normal);
}

JNIEXPORT jboolean JNICALL BRIDGE(updateOutput)(JNIEnv *env, jobject thiz, jint high, jint low)
{
    return pins_update("pins", high, low);
}

JNIEXPORT jboolean JNICALL BRIDGE(enableCarrier)(JNIEnv *env, jobject thiz, jint ch, jint hz, jint duty)
{
    char name[32];
    snprintf(name, sizeof(name), "carrier%d", ch);
    state_write(name, "%d:%d\n", hz, duty);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL BRIDGE(disableCarrier)(JNIEnv *env, jobject thiz, jint ch)
{
    char name[32];
    snprintf(name, sizeof(name), "carrier%d", ch);
    state_write(name, "0\n");
    return JNI_TRUE;
}

static jbyteArray psam_reply(JNIEnv *env, int timeout_ms)
{
    char buf[1024];
    jbyteArray out;
    int n = stub_recv(psam, buf, sizeof(buf), timeout_ms);
    if (n <= 0)
        return NULL;
    out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) buf);
    return out;
}

/* Powers the slot by connecting to it; the card answers with its ATR. */
JNIEXPORT jbyteArray JNICALL BRIDGE(openPsam)(JNIEnv *env, jobject thiz, jint baud)
{
    stub_close(&psam);
    psam = stub_connect("psam");
    return psam >= 0 ? psam_reply(env, 1000) : NULL;
}

JNIEXPORT jboolean JNICALL BRIDGE(closePsam)(JNIEnv *env, jobject thiz)
{
    stub_close(&psam);
    return JNI_TRUE;
}

JNIEXPORT jbyteArray JNICALL BRIDGE(transferPsam)(JNIEnv *env, jobject thiz, jbyteArray apdu, jint off, jint len)
{
    if (stub_send_array(env, psam, apdu, off, len) != 0)
        return NULL;
    return psam_reply(env, 1000);
}

JNIEXPORT jint JNICALL BRIDGE(getMcuVersion)(JNIEnv *env, jobject thiz)
{
    return (jint) state_read("mcu-version", 0);
}

/* While paused the MCU leaves its serial line to the app. */
JNIEXPORT void JNICALL BRIDGE(pause)(JNIEnv *env, jclass cls)
{
    state_write("mcu-paused", "1\n");
}

JNIEXPORT void JNICALL BRIDGE(resume)(JNIEnv *env, jclass cls)
{
    state_write("mcu-paused", "0\n");
}
