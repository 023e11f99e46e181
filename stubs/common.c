/*
 * Stand-in support shared by the native stand-ins in this folder (libpda.so and
 * libvelvotor_dev.so): module endpoints as Unix domain sockets and device state as text files in
 * $PDA_STUB_DIR (default /tmp/pda-stub).
 */
#include "common.h"

#include <errno.h>
#include <poll.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

const char *stub_dir(void)
{
    const char *dir = getenv("PDA_STUB_DIR");
    return (dir != NULL && dir[0] != '\0') ? dir : "/tmp/pda-stub";
}

static void stub_path(char *out, size_t size, const char *name)
{
    snprintf(out, size, "%s/%s", stub_dir(), name);
}

int stub_connect_path(const char *path)
{
    struct sockaddr_un addr;
    int fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0)
        return -1;
    memset(&addr, 0, sizeof(addr));
    addr.sun_family = AF_UNIX;
    strncpy(addr.sun_path, path, sizeof(addr.sun_path) - 1);
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) != 0) {
        close(fd);
        return -1;
    }
    return fd;
}

int stub_connect(const char *name)
{
    char path[512];
    stub_path(path, sizeof(path), name);
    return stub_connect_path(path);
}

int stub_send(int fd, const void *buf, int len)
{
    const char *p = buf;
    if (fd < 0)
        return -1;
    while (len > 0) {
        ssize_t n = send(fd, p, len, MSG_NOSIGNAL);
        if (n < 0 && errno == EINTR)
            continue;
        if (n <= 0)
            return -1;
        p += n;
        len -= n;
    }
    return 0;
}

int stub_recv(int fd, void *buf, int len, int timeout_ms)
{
    struct pollfd pfd = { fd, POLLIN, 0 };
    ssize_t n;
    if (fd < 0)
        return -1;
    if (len <= 0 || poll(&pfd, 1, timeout_ms) <= 0)
        return 0;
    n = recv(fd, buf, len, 0);
    return n > 0 ? (int) n : 0;
}

void stub_drain(int fd)
{
    char buf[256];
    while (fd >= 0 && stub_recv(fd, buf, sizeof(buf), 0) > 0)
        ;
}

void stub_close(int *fd)
{
    if (*fd >= 0)
        close(*fd);
    *fd = -1;
}

void state_write(const char *name, const char *fmt, ...)
{
    char path[512];
    FILE *f;
    va_list args;
    stub_path(path, sizeof(path), name);
    f = fopen(path, "w");
    if (f == NULL)
        return;
    va_start(args, fmt);
    vfprintf(f, fmt, args);
    va_end(args);
    fclose(f);
}

long state_read(const char *name, long def)
{
    char path[512], text[64];
    FILE *f;
    long value = def;
    stub_path(path, sizeof(path), name);
    f = fopen(path, "r");
    if (f == NULL)
        return def;
    if (fgets(text, sizeof(text), f) != NULL)
        value = strtol(text, NULL, 0);
    fclose(f);
    return value;
}

int stub_send_array(JNIEnv *env, int fd, jbyteArray data, jint off, jint len)
{
    jbyte *bytes;
    int ret;
    if (data == NULL || off < 0 || len < 0 || off + len > (*env)->GetArrayLength(env, data))
        return -1;
    bytes = (*env)->GetByteArrayElements(env, data, NULL);
    ret = stub_send(fd, bytes + off, len);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return ret;
}

int stub_recv_array(JNIEnv *env, int fd, jbyteArray data, jint off, jint len, int timeout_ms)
{
    char buf[4096];
    int n;
    if (data == NULL || off < 0 || len < 0 || off + len > (*env)->GetArrayLength(env, data))
        return -1;
    if (len > (int) sizeof(buf))
        len = sizeof(buf);
    n = stub_recv(fd, buf, len, timeout_ms);
    if (n > 0)
        (*env)->SetByteArrayRegion(env, data, off, n, (jbyte *) buf);
    return n;
}
