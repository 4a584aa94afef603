#!/usr/bin/env bash
# Starts the program from the built product folder (mvn -B install first), with the device stand-in
# (stubs/device/device.py) answering on a tty-like port as the chosen device.
# Usage: ./start.sh [digital|analog|indicator|fas|profi|ftc|gen2|none]   (default: digital)
set -u
here=$(cd "$(dirname "$0")" && pwd)
kind=${1:-digital}
cd "$here/product/target/product" || { echo "no product folder: build first (mvn -B install)"; exit 1; }
props=()
if [ "$kind" != none ]; then
  link=/dev/ttyUSB9
  # without write access to /dev the link goes to /tmp, and gnu.io is told its name
  [ -w /dev ] || { link=/tmp/ttyUSB9; props=(-Dgnu.io.rxtx.SerialPorts=$link); }
  python3 "$here/stubs/device/device.py" --kind "$kind" --link "$link" --control /tmp/device.ctl > device.log 2>&1 &
  device=$!
  trap 'kill $device 2>/dev/null' EXIT
  for _ in $(seq 50); do grep -q '^ready' device.log && break; sleep 0.1; done
fi
# standard input is not the device's: the serial writer copies it to the port
# liblockfd.so (product/src/main/c/lockfd.c) closes the descriptor gnu.io leaks on each port probe
LD_PRELOAD="$PWD/liblockfd.so" java "${props[@]}" -jar plugins/org.eclipse.equinox.launcher_1.6.400.jar -configuration configuration -consoleLog < /dev/null
