/*
 * Stand-in for libWatchDog, the maker's native library that UninstallWatchDog loads; it is not in
 * the tree. watch(dir, url, serial) starts a thread that waits until the folder goes away (the
 * app's files folder goes with the app) and then requests the URL with an HTTP GET. It watches the
 * folder's parent for the folder's removal, which is seen at once even while files in the folder
 * are still open. The user serial is not needed for that. The Maven build compiles it into
 * target/native/libWatchDog.so. See README, "Stand-ins".
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/inotify.h>
#include <sys/socket.h>
#include <unistd.h>

struct watch {
    int fd;
    char name[256];
    struct addrinfo *ai;
    char req[1400];
};

/* Waits until the folder is deleted or moved out of its parent, or the parent goes. */
static void wait_gone(struct watch *w) {
    char buf[4096];
    ssize_t n;
    while ((n = read(w->fd, buf, sizeof buf)) > 0) {
        for (char *p = buf; p < buf + n; p += sizeof(struct inotify_event) + ((struct inotify_event *) p)->len) {
            struct inotify_event *event = (struct inotify_event *) p;
            if ((event->mask & (IN_DELETE_SELF | IN_MOVE_SELF | IN_IGNORED))
                    || (event->len > 0 && strcmp(event->name, w->name) == 0)) {
                return;
            }
        }
    }
}

static void *run(void *arg) {
    struct watch *w = arg;
    wait_gone(w);
    int s = socket(w->ai->ai_family, w->ai->ai_socktype, w->ai->ai_protocol);
    if (s >= 0 && connect(s, w->ai->ai_addr, w->ai->ai_addrlen) == 0) {
        char buf[1024];
        write(s, w->req, strlen(w->req));
        while (read(s, buf, sizeof buf) > 0) {
        }
    }
    if (s >= 0) {
        close(s);
    }
    close(w->fd);
    freeaddrinfo(w->ai);
    free(w);
    return NULL;
}

JNIEXPORT void JNICALL Java_net_brivilin_shared_watchdog_UninstallWatchDog_watch(
        JNIEnv *env, jclass cls, jstring jdir, jstring jurl, jlong serial) {
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *url = (*env)->GetStringUTFChars(env, jurl, NULL);
    struct watch *w = calloc(1, sizeof *w);
    char host[256] = "", port[8] = "80", path[1024] = "/";
    struct addrinfo hints = {0};
    hints.ai_socktype = SOCK_STREAM;
    /* http://host[:port][/path] */
    int n = sscanf(url, "http://%255[^:/]:%7[0-9]%1023s", host, port, path);
    if (n == 1) {
        n = sscanf(url, "http://%255[^:/]%1023s", host, path);
    }
    char parent[1024] = "/";
    const char *slash = dir[0] == '/' ? strrchr(dir, '/') : NULL;
    if (slash != NULL) {
        snprintf(parent, sizeof parent, "%.*s", slash == dir ? 1 : (int) (slash - dir), dir);
        snprintf(w->name, sizeof w->name, "%s", slash + 1);
    }
    w->fd = inotify_init();
    int ok = n >= 1 && slash != NULL && access(dir, F_OK) == 0 && w->fd >= 0
             && inotify_add_watch(w->fd, parent, IN_DELETE | IN_MOVED_FROM | IN_DELETE_SELF | IN_MOVE_SELF) >= 0
             && getaddrinfo(host, port, &hints, &w->ai) == 0;
    snprintf(w->req, sizeof w->req, "GET %s HTTP/1.0\r\nHost: %s\r\nConnection: close\r\n\r\n", path, host);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jurl, url);
    pthread_t thread;
    pthread_attr_t attr;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    if (!ok || pthread_create(&thread, &attr, run, w) != 0) {
        if (w->fd >= 0) {
            close(w->fd);
        }
        if (w->ai != NULL) {
            freeaddrinfo(w->ai);
        }
        free(w);
    }
    pthread_attr_destroy(&attr);
}
