/*
 * A preload library for the program's java (./start.sh and the test run set LD_PRELOAD to it); no bundle loads it.
 * gnu.io's native library (nrjavaserial 5.2.1) checks the lock directory each time it tests or opens a port: it makes
 * /var/lock/tmpXXXXXX with mkstemp(3), unlinks it, and never closes that descriptor. The program lists the ports on
 * every reply it reads, so after a minute or two its descriptors pass 1023, where that library's select(2) fails and
 * the next port open waits forever. This mkstemp calls the real one and closes the descriptor of such a test file
 * (the library only compares the number with 0, then opens the file again by name, closes and unlinks it).
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <string.h>
#include <unistd.h>

int mkstemp(char *template) {
	static int (*real)(char *);
	if (!real) real = (int (*)(char *)) dlsym(RTLD_NEXT, "mkstemp");
	int fd = real(template);
	if (fd > 0 && strstr(template, "/lock/tmp")) close(fd);
	return fd;
}
