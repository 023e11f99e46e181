/*
 * Stand-in for the device's native library velvotor_dev (every velvotor.device.utils class).
 * Each serial-style class reaches its module through the Unix domain socket
 * $PDA_STUB_DIR/<class name in lower case>: Init connects and fails with -1 when nothing listens,
 * RecvData waits the time that SetTimeOut set (milliseconds) and returns 0 when nothing came.
 * HALMisc's selections are kept as state files.
 */
#include "common.h"

#include <stdio.h>
#include <unistd.h>

struct port {
    int fd;
    int timeout;
    volatile int cancel;
};

static jint port_init(struct port *p, const char *name)
{
    stub_close(&p->fd);
    p->fd = stub_connect(name);
    return p->fd >= 0 ? 0 : -1;
}

static jint port_config(struct port *p, const char *name, jint baud, jint data, jint parity, jint stop, jint mode)
{
    char state[64];
    if (p->fd < 0)
        return -1;
    snprintf(state, sizeof(state), "%s-config", name);
    state_write(state, "%d:%d:%d:%d:%d\n", baud, data, parity, stop, mode);
    return 0;
}

#define FN(CLS, NAME) Java_velvotor_device_utils_##CLS##_##NAME

#define SERIAL_CLASS(CLS, NAME) \
    static struct port port_##CLS = { -1, 0, 0 }; \
    JNIEXPORT jint JNICALL FN(CLS, Init)(JNIEnv *env, jclass cls) \
    { return port_init(&port_##CLS, NAME); } \
    JNIEXPORT jint JNICALL FN(CLS, DeInit)(JNIEnv *env, jclass cls) \
    { stub_close(&port_##CLS.fd); return 0; } \
    JNIEXPORT jint JNICALL FN(CLS, ClearSendCache)(JNIEnv *env, jclass cls) \
    { return port_##CLS.fd >= 0 ? 0 : -1; } \
    JNIEXPORT jint JNICALL FN(CLS, ClearRecvCache)(JNIEnv *env, jclass cls) \
    { stub_drain(port_##CLS.fd); return port_##CLS.fd >= 0 ? 0 : -1; } \
    JNIEXPORT jint JNICALL FN(CLS, Config)(JNIEnv *env, jclass cls, jint baud, jint data, jint parity, jint stop, jint mode) \
    { return port_config(&port_##CLS, NAME, baud, data, parity, stop, mode); } \
    JNIEXPORT jint JNICALL FN(CLS, SendData)(JNIEnv *env, jclass cls, jbyteArray buf, jint off, jint len) \
    { return stub_send_array(env, port_##CLS.fd, buf, off, len); } \
    JNIEXPORT jint JNICALL FN(CLS, RecvData)(JNIEnv *env, jclass cls, jbyteArray buf, jint off, jint len) \
    { return stub_recv_array(env, port_##CLS.fd, buf, off, len, port_##CLS.timeout); } \
    JNIEXPORT jint JNICALL FN(CLS, SetTimeOut)(JNIEnv *env, jclass cls, jint flag, jint out) \
    { port_##CLS.timeout = out; return 0; }

SERIAL_CLASS(IRDA, "irda")
SERIAL_CLASS(LaserIRDA, "laserirda")
SERIAL_CLASS(PESAM, "pesam")
SERIAL_CLASS(RESAM, "resam")
SERIAL_CLASS(RFID, "rfid")
SERIAL_CLASS(RS232, "rs232")
SERIAL_CLASS(RS485, "rs485")
SERIAL_CLASS(SecurityUnit, "securityunit")

JNIEXPORT jint JNICALL FN(PESAM, SetUpdataMode)(JNIEnv *env, jclass cls, jint mode)
{
    state_write("pesam-mode", "%d\n", mode);
    return 0;
}

JNIEXPORT jint JNICALL FN(RESAM, Reset)(JNIEnv *env, jclass cls)
{
    return port_RESAM.fd >= 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL FN(RESAM, SpiConfig)(JNIEnv *env, jclass cls, jint protocol, jint mode, jint order)
{
    return port_RESAM.fd >= 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL FN(SecurityUnit, SpiConfig)(JNIEnv *env, jclass cls, jint protocol, jint mode, jint order)
{
    return port_SecurityUnit.fd >= 0 ? 0 : -1;
}

/* Scanner: the decoded barcode is what the peer of $PDA_STUB_DIR/scanner sends. */
static struct port scanner = { -1, 0, 0 };

JNIEXPORT jint JNICALL FN(Scanner, Init)(JNIEnv *env, jclass cls)
{
    return port_init(&scanner, "scanner");
}

JNIEXPORT jint JNICALL FN(Scanner, DeInit)(JNIEnv *env, jclass cls)
{
    stub_close(&scanner.fd);
    return 0;
}

/* ScannerLink passes the wait in milliseconds first and the buffer's room last. */
JNIEXPORT jint JNICALL FN(Scanner, Decode)(JNIEnv *env, jclass cls, jint wait_ms, jbyteArray buf, jint off, jint room)
{
    int waited;
    if (scanner.fd < 0)
        return -1;
    scanner.cancel = 0;
    for (waited = 0; waited < wait_ms && !scanner.cancel; waited += 20) {
        int n = stub_recv_array(env, scanner.fd, buf, off, room, 20);
        if (n != 0)
            return n;
    }
    return 0;
}

JNIEXPORT jint JNICALL FN(Scanner, Cancel)(JNIEnv *env, jclass cls)
{
    scanner.cancel = 1;
    return 0;
}

/* HALMisc: the UHF module is there where its endpoint is; the selections are state files. */
JNIEXPORT jboolean JNICALL FN(HALMisc, isUHFExist)(JNIEnv *env, jclass cls)
{
    char path[512];
    snprintf(path, sizeof(path), "%s/rfid", stub_dir());
    return access(path, F_OK) == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL FN(HALMisc, connectRFID)(JNIEnv *env, jclass cls, jint type)
{
    state_write("rfid-select", "%d\n", type);
    return 0;
}

JNIEXPORT jint JNICALL FN(HALMisc, connectPSAM)(JNIEnv *env, jclass cls, jint type)
{
    state_write("psam-select", "%d\n", type);
    return 0;
}

JNIEXPORT jint JNICALL FN(HALMisc, setDev)(JNIEnv *env, jclass cls, jint dev)
{
    state_write("dev", "%d\n", dev);
    return 0;
}

JNIEXPORT jint JNICALL FN(LibInfo, getVersion)(JNIEnv *env, jclass cls)
{
    return (jint) state_read("lib-version", 0);
}

JNIEXPORT jint JNICALL FN(LibInfo, getCompany)(JNIEnv *env, jclass cls)
{
    return (jint) state_read("lib-company", 0);
}
