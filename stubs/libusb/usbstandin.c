/*
 * A stand-in for libusb-1.0 (not libusb, and no USB access): a preload library for the program's java, given by
 * ./start.sh KIND usb and the test run with LD_PRELOAD, so that the calls of the JNI library jusb (018 jusb.c) resolve
 * here instead of in the real libusb. It has the one device the program looks for, VID 0x1FC9 PID 0x0007 (a
 * terminal), only while the device stand-in (stubs/device/device.py --usb PATH) listens on the local socket named by
 * the environment variable USB_STANDIN_SOCKET; otherwise it has no device, as a machine with no terminal plugged in.
 * Each opened handle is one connection to that socket (SOCK_SEQPACKET, so one message is one transfer), and each
 * message starts with its endpoint: a bulk OUT transfer on endpoint 0x02 is sent as 0x02 and the data, a bulk IN
 * transfer on 0x82 takes the next 0x82 message within the timeout, and a reset sends 0x00 (the device reboots and
 * drops the connection). The debug endpoint 0x81 (interrupt IN) never has data: it times out.
 */
#include <errno.h>
#include <poll.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/uio.h>
#include <sys/un.h>
#include <unistd.h>
#include <libusb-1.0/libusb.h>

#define VID 0x1FC9
#define PID 0x0007
#define EP_OUT 0x02
#define EP_IN 0x82

struct libusb_context { int unused; };
struct libusb_device_handle { int fd; };

static struct libusb_context context;

int libusb_init(libusb_context **ctx)
{
	if (ctx)
		*ctx = &context;
	return 0;
}

void libusb_exit(libusb_context *ctx)
{
}

int libusb_set_option(libusb_context *ctx, enum libusb_option option, ...)
{
	return 0;
}

libusb_device_handle *libusb_open_device_with_vid_pid(libusb_context *ctx, uint16_t vendor_id, uint16_t product_id)
{
	const char *path = getenv("USB_STANDIN_SOCKET");
	struct sockaddr_un addr = { .sun_family = AF_UNIX };
	libusb_device_handle *h;
	int fd;

	if (vendor_id != VID || product_id != PID || !path || strlen(path) >= sizeof addr.sun_path)
		return NULL;
	strcpy(addr.sun_path, path);
	fd = socket(AF_UNIX, SOCK_SEQPACKET | SOCK_CLOEXEC, 0);
	if (fd < 0)
		return NULL;
	if (connect(fd, (struct sockaddr *) &addr, sizeof addr) < 0 || !(h = malloc(sizeof *h))) {
		close(fd);
		return NULL;
	}
	h->fd = fd;
	return h;
}

int libusb_set_auto_detach_kernel_driver(libusb_device_handle *dev_handle, int enable)
{
	return 0;
}

/* the device has the one interface 0 */
int libusb_claim_interface(libusb_device_handle *dev_handle, int interface_number)
{
	return interface_number == 0 ? 0 : LIBUSB_ERROR_NOT_FOUND;
}

int libusb_release_interface(libusb_device_handle *dev_handle, int interface_number)
{
	return interface_number == 0 ? 0 : LIBUSB_ERROR_NOT_FOUND;
}

void libusb_close(libusb_device_handle *dev_handle)
{
	if (dev_handle) {
		close(dev_handle->fd);
		free(dev_handle);
	}
}

/* one message to the device: the endpoint, then the data */
static int sendto_device(libusb_device_handle *h, unsigned char endpoint, unsigned char *data, int length)
{
	struct iovec iov[2] = { { &endpoint, 1 }, { data, length } };
	struct msghdr msg = { .msg_iov = iov, .msg_iovlen = 2 };
	return sendmsg(h->fd, &msg, MSG_NOSIGNAL) < 0 ? LIBUSB_ERROR_NO_DEVICE : 0;
}

int libusb_reset_device(libusb_device_handle *dev_handle)
{
	return sendto_device(dev_handle, 0, NULL, 0);
}

/* waits for the next IN message up to timeout ms (0: no limit) */
static int receive(libusb_device_handle *h, unsigned char *data, int length, int *transferred, unsigned int timeout)
{
	struct pollfd p = { .fd = h->fd, .events = POLLIN };
	unsigned char endpoint;
	struct iovec iov[2] = { { &endpoint, 1 }, { data, length } };
	struct msghdr msg = { .msg_iov = iov, .msg_iovlen = 2 };
	ssize_t n;
	int r;

	*transferred = 0;
	while ((r = poll(&p, 1, timeout ? (int) timeout : -1)) < 0 && errno == EINTR)
		;
	if (r == 0)
		return LIBUSB_ERROR_TIMEOUT;
	n = recvmsg(h->fd, &msg, 0);
	if (n <= 0)
		return LIBUSB_ERROR_NO_DEVICE;
	*transferred = n - 1 < length ? n - 1 : length;
	return msg.msg_flags & MSG_TRUNC ? LIBUSB_ERROR_OVERFLOW : 0;
}

int libusb_bulk_transfer(libusb_device_handle *dev_handle, unsigned char endpoint, unsigned char *data, int length,
		int *actual_length, unsigned int timeout)
{
	int r;

	if (endpoint == EP_IN)
		return receive(dev_handle, data, length, actual_length, timeout);
	*actual_length = 0;
	if (endpoint != EP_OUT)
		return LIBUSB_ERROR_PIPE;
	if ((r = sendto_device(dev_handle, endpoint, data, length)) == 0)
		*actual_length = length;
	return r;
}

/* the debug endpoint: nothing comes within the timeout */
int libusb_interrupt_transfer(libusb_device_handle *dev_handle, unsigned char endpoint, unsigned char *data,
		int length, int *actual_length, unsigned int timeout)
{
	*actual_length = 0;
	if (endpoint != 0x81)
		return LIBUSB_ERROR_PIPE;
	poll(NULL, 0, timeout ? (int) timeout : -1);
	return LIBUSB_ERROR_TIMEOUT;
}
