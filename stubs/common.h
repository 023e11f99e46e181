/*
 * Stand-in support shared by the native stand-ins in this folder (libpda.so and
 * libvelvotor_dev.so). The device's modules are reached as Unix domain sockets in $PDA_STUB_DIR
 * (default /tmp/pda-stub), and the state the device would hold is kept there as small text files.
 */
#ifndef PDA_STUB_COMMON_H
#define PDA_STUB_COMMON_H

#include <jni.h>

const char *stub_dir(void);
/* fd connected to $PDA_STUB_DIR/<name>, or -1 when nothing listens there */
int stub_connect(const char *name);
int stub_connect_path(const char *path);
/* writes the whole buffer: 0, or -1 */
int stub_send(int fd, const void *buf, int len);
/* waits up to timeout_ms for data, then reads what came: the count, 0 when nothing came */
int stub_recv(int fd, void *buf, int len, int timeout_ms);
/* drops whatever waits to be read */
void stub_drain(int fd);
void stub_close(int *fd);
void state_write(const char *name, const char *fmt, ...);
/* the state file's number (decimal or 0x hex), def when absent */
long state_read(const char *name, long def);

/* copies between a Java byte array slice and the socket */
int stub_send_array(JNIEnv *env, int fd, jbyteArray data, jint off, jint len);
int stub_recv_array(JNIEnv *env, int fd, jbyteArray data, jint off, jint len, int timeout_ms);

#endif
