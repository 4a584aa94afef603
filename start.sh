#!/usr/bin/env bash
# Starts the program from the built product folder (mvn -B install first), with the device stand-in
# (stubs/device/device.py) answering on a tty-like port as the chosen device, or, with "usb" after a terminal kind,
# on the socket of the libusb stand-in (stubs/libusb/usbstandin.c), which this run alone preloads.
# Usage: ./start.sh [digital|analog|indicator|fas|profi|ftc|gen2|none] [usb]   (default: digital)
set -u
here=$(cd "$(dirname "$0")" && pwd)
kind=${1:-digital}
usb=${2:-}
cd "$here/product/target/product" || { echo "no product folder: build first (mvn -B install)"; exit 1; }
props=()
preload="$PWD/liblockfd.so"
if [ "$kind" != none ]; then
  link=/dev/ttyUSB9
  # without write access to /dev the link goes to /tmp, and gnu.io is told its name
  [ -w /dev ] || { link=/tmp/ttyUSB9; props=(-Dgnu.io.rxtx.SerialPorts=$link); }
  where=(--link "$link")
  if [ "$usb" = usb ]; then
    # the terminal on USB only: the program's port checker finds it there and sets the USB transport
    export USB_STANDIN_SOCKET=/tmp/usb9.sock
    preload="$preload $PWD/libusbstandin.so"
    where=(--usb "$USB_STANDIN_SOCKET")
  fi
  python3 "$here/stubs/device/device.py" --kind "$kind" "${where[@]}" --control /tmp/device.ctl > device.log 2>&1 &
  device=$!
  trap 'kill $device 2>/dev/null' EXIT
  for _ in $(seq 50); do grep -q '^ready' device.log && break; sleep 0.1; done
fi
# standard input is not the device's: the serial writer copies it to the port.
# liblockfd.so (product/src/main/c/lockfd.c) closes the descriptor gnu.io leaks on each port probe;
# libusbstandin.so, for a usb run only, takes jusb's libusb calls in place of the real libusb.
# Exit code 23 is the program's restart request (new language or volume unit): it starts again, same stand-in.
rc=23
while [ $rc = 23 ]; do
  LD_PRELOAD="$preload" java "${props[@]}" -jar plugins/org.eclipse.equinox.launcher_1.6.400.jar -configuration configuration -consoleLog < /dev/null
  rc=$?
done
exit $rc
