#!/usr/bin/env python3
"""Stand-in for the devices the configurator talks to over a serial port.

This is NOT a device and holds no device firmware: it is a small test/demo peer.
It opens a pseudo-terminal (raw, no echo), links it under a tty-like name the
program lists (--link, default /dev/ttyUSB9, found by gnu.io without settings;
a link elsewhere, e.g. for a non-root user, needs the JVM property
-Dgnu.io.rxtx.SerialPorts=LINK) and answers there as one device,
chosen with --kind, in the protocols the program's code speaks
(read from its transports: 011 transport/serial, 013 TransportSerial, 016 FW70):
  digital    digital fuel level sensor, 3rd generation   (31/3E frames, CRC8 Dallas)
  analog     fuel level sensor with analog input          (same protocol)
  indicator  fuel level indicator (LLD)                   (same protocol, address 255)
  fas        FAS telematics terminal                      (C0 frames, FW70 commands)
  profi      Profi telematics terminal (extended parameters path; calibrates its accelerometer, get accel)
  ftc        FTC telematics terminal                      (FW70, fuel calibration and fuel control)
  gen2       second-generation terminal, Profi2 (C0 frames, FW72: settings as protobuf;
             a serial frame holds 255 bytes, so a settings reply holds what fits, see Gen2)
With --usb PATH a terminal answers instead on the socket PATH of the libusb stand-in
(stubs/libusb/usbstandin.c, preloaded with USB_STANDIN_SOCKET=PATH) in the USB framing
(013 TransportUsb), with calibration through the terminal (see UsbLink; control lines
'sensor level N' ... for the sensor behind it, 'get tables' for its calibration tables).
It answers only when the port speed the program set matches its own (sensors
19200 until a written page 3 and a reboot change it; terminals 115200), once per
request, in one write. What the program writes (pages, configuration, extended
parameters, firmware) is kept in memory and read back. Live values come from the
state, changed through --control PATH (a FIFO it creates), one command a line:
  level N | cnt N | temp N | mh N | reloads N          (sensors; level sets cnt;
                                                        analog level on a 16-bit scale, 0..65535)
  level N | temp N | voltage N | speed N | rpm N | sats N | lat N | lon N | gsm N |
  ignition N | diag N | used N | sent N | speedimp N | rpmimp N   (terminals;
                                                        ftc: speedimp counts the fuel meter)
  get KEY | dump | page N                              (answers on stdout; gen2 also
                                                        get settings | keys | accel)
  hold | held | release                                (fas, profi, ftc: the next monitoring
                                                        reply is kept until release; held answers
                                                        on stdout whether one is kept)
Prints "ready LINK" (or "ready PATH") when listening; SIGTERM/SIGINT remove the link and exit.
"""
import argparse, calendar, os, select, signal, socket, struct, sys, termios, time, tty

BAUDS = {1: 1200, 2: 2400, 3: 4800, 5: 9600, 7: 19200, 8: 38400, 9: 57600, 10: 115200}
SPEEDS = {getattr(termios, 'B%d' % b): b for b in BAUDS.values()}


def crc8(data, crc=0, poly=0x8C):
    """Reflected CRC8: Dallas/Maxim (init 0, 0x8C) for sensors, init FF poly 0x84 for terminals."""
    for b in data:
        crc ^= b
        for _ in range(8):
            crc = (crc >> 1) ^ poly if crc & 1 else crc >> 1
    return crc


def crc_msb(data, crc, poly, bits):
    """MSB-first CRC without final xor: CRC-16/CCITT-FALSE and CRC-32/MPEG-2."""
    top, mask = 1 << (bits - 1), (1 << bits) - 1
    for b in data:
        crc ^= b << (bits - 8)
        for _ in range(8):
            crc = ((crc << 1) ^ poly) & mask if crc & top else (crc << 1) & mask
    return crc


def pad(text, n, fill=b' '):
    b = text.encode('latin-1')[:n]
    return b + fill * (n - len(b))


def varint(v):
    out = bytearray()
    while v > 0x7F:
        out.append(v & 0x7F | 0x80)
        v >>= 7
    return bytes(out + bytes([v]))


def pb(*fields):
    """Protobuf encoding of (field number, int or bytes) pairs."""
    return b''.join(varint(n << 3) + varint(v) if isinstance(v, int) else varint(n << 3 | 2) + varint(len(v)) + v
                    for n, v in fields)


def group(n, body):
    """Protobuf group (wire types 3 and 4), as the extended parameters' schema has them."""
    return varint(n << 3 | 3) + body + varint(n << 3 | 4)


def put(page, off, fmt, value):
    struct.pack_into(fmt, page, off, value)


def u24(page, off):
    return page[off] | page[off + 1] << 8 | page[off + 2] << 16


class Sensor:
    """Digital or analog sensor, or indicator: 64-byte pages, history, counters."""
    MODEL = {'digital': 'LLS 3.05', 'analog': '%13.13s' % 'LLSAF 2.10', 'indicator': 'LLD 1.05'}
    NAME = {'digital': 'LLS 30160', 'analog': 'LLS-AF 20310', 'indicator': 'LLD'}
    TYPE = {'digital': 1, 'analog': 2, 'indicator': 3}  # sensor type codes of the debug info
    SERIAL = '00012345'

    def __init__(self, kind):
        self.kind, self.t0 = kind, time.time()
        self.pages, self.history, self.firmware = {}, [], []
        self.st = {'cnt': 0, 'temp': 22, 'mh': 36000, 'reloads': 0}
        p3 = bytearray(64)
        if kind == 'digital':    # factory values of a 3rd generation sensor (address 1, 19200)
            self.pages[0] = pad(self.MODEL[kind], 11) + b'\r\n' + bytes(12) + b'\r\n' + pad('Evvalix 2010', 13) + bytes(24)
            p3[0:5] = bytes([1, 7, 0, 1, 30])
            for off, fmt, v in ((5, '<H', 0), (7, '<H', 4095), (35, 'B', 64), (36, '<I', 1262304000), (40, 'B', 8)):
                put(p3, off, fmt, v)
            cnt1, cnt2 = 50000, 350000
        elif kind == 'analog':   # address 255, 19200, voltage input 0..20 V, 30..2000 Hz
            self.pages[0] = pad(self.MODEL[kind], 13) + b'\r\n' + bytes(12) + b'\r\n' + pad('Evvalix 2010', 13) + bytes(22)
            p3[0:6] = bytes([255, 7, 0, 0, 40, 64])
            for off, v in ((16, 0), (18, 4095), (20, 65535), (24, 30), (26, 2000), (28, 65535), (60, 0x3C5A)):
                put(p3, off, '<H', v)
            p3[15] = 10
            cnt1, cnt2 = 100000, 300000
        else:                    # indicator: address 255, 19200, sensors 1 and 2, medium shine
            self.pages[0] = (pad(self.MODEL[kind], 11) + b'\n\r' + pad(self.SERIAL, 12) + b'\n\r'
                             + pad('Acmesens 2010', 14) + b'\0' + bytes(22))
            p3[0:6] = bytes([255, 7, 0, 1, 2, 100])
            put(p3, 60, '<H', 0x7A31)
            cnt1 = cnt2 = 0
        if kind != 'indicator':
            self.pages[1] = bytes(2) + pad(self.NAME[kind], 16) + bytes(4) + bytes(42)
            p3[9:12], p3[12:15] = cnt1.to_bytes(3, 'little'), cnt2.to_bytes(3, 'little')
        else:
            self.pages[1] = bytes(22) + b' ' * 42
        if kind != 'digital':
            put(p3, 62, '<H', crc_msb(p3[:62], 0xFFFF, 0x1021, 16))
        self.pages[3] = p3
        self.set('level', 1024)
        self.reboot(count=False)

    def span(self):
        p3 = self.pages[3]
        lo, hi = (struct.unpack_from('<HH', p3, 5) if self.kind == 'digital'
                  else (0, 65535) if self.kind == 'analog' else (0, 4095))
        return u24(p3, 9), u24(p3, 12), lo, hi

    def get(self, key):
        if key == 'level':
            c1, c2, lo, hi = self.span()
            f = (self.st['cnt'] - c1) / (c2 - c1) if c2 != c1 else 0
            return int(round(lo + (hi - lo) * min(max(f, 0.0), 1.0)))
        if key == 'mh':
            return int(self.st['mh'] + time.time() - self.t0)
        return {'addr': self.addr, 'baud': self.baud, 'records': len(self.history),
                'firmware': len(self.firmware)}.get(key, self.st.get(key))

    def set(self, key, value):
        if key == 'level':
            c1, c2, lo, hi = self.span()
            self.st['cnt'] = int(c1 + (c2 - c1) * (value - lo) / ((hi - lo) or 1))
        elif key in self.st:
            if key == 'mh':
                self.t0 = time.time()
            self.st[key] = int(value)
        else:
            raise KeyError(key)

    def reboot(self, count=True):
        """A reboot takes on the address and speed of page 3, as the device does."""
        p3 = self.pages[3]
        self.addr, self.baud = p3[0], BAUDS.get(p3[1], 19200)
        self.st['reloads'] += count

    def page(self, n):
        if n != 2 or self.kind == 'indicator':
            return bytes(self.pages.get(n if n != 2 else 3, bytes(64)))
        p, p3, level, cnt = bytearray(64), self.pages[3], self.get('level'), self.st['cnt']
        temp = self.st['temp']
        if self.kind == 'digital':   # live page: mirror of page 3, counts, temperature, level
            p[:36] = p3[:36]
            p[51:54] = p[54:57] = (cnt & 0xFFFFFF).to_bytes(3, 'little')
            put(p, 57, '<H', 2048 + 10 * temp)
            put(p, 59, 'b', temp)
            put(p, 60, '<H', level)
            put(p, 62, '<H', level)
        else:
            p[:32] = p3[:32]
            lo_u, hi_u, lo_f, hi_f = struct.unpack_from('<HH', p3, 16) + struct.unpack_from('<HH', p3, 24)
            put(p, 20, '<H', lo_u + (hi_u - lo_u) * level // 65535)
            put(p, 28, '<H', lo_f + (hi_f - lo_f) * level // 65535)
            p[59:62] = (cnt & 0xFFFFFF).to_bytes(3, 'little')
            put(p, 62, '<H', level)
        return bytes(p)

    def write(self, n, data):
        old = bytes(self.pages.get(n, bytes(64)))
        new = bytearray(data[:64].ljust(64, b'\0'))
        self.pages[n] = new
        if n == 3 and self.kind == 'digital':   # the sensor logs speed and auto-reply changes
            for opcode, i in ((1, 1), (5, 2)):
                if old[i] != new[i]:
                    rec = struct.pack('<IHII', len(self.history) + 1, opcode, int(time.time()), new[i])
                    self.history.append(rec + bytes([crc8(rec)]))

    def request(self, buf):
        if buf[0] != 0x31:   # digital firmware frame: length (big-endian), data
            if self.kind == 'digital' and len(buf) > 2 and (buf[0] << 8 | buf[1]) + 2 == len(buf):
                self.firmware.append(bytes(buf[2:]))
                return b'\x11'
            return None
        if len(buf) < 4 or crc8(buf[:-1]) != buf[-1] or buf[1] not in (255, self.addr):
            return None
        code, data, st = buf[2], buf[3:-1], self.st
        if code == 0x23 and data:
            payload = bytes([data[0]]) + self.page(data[0])
        elif code == 0x22 and data:
            self.write(data[0], data[1:])
            payload = bytes([data[0]])
        elif code in (0x28, 0xFF):
            payload = b'\0'
        elif code == 0x41:   # firmware status: 1 = firmware intact
            payload = b'\1'
        elif code == 0x50:   # debug info
            p3 = self.pages[3]
            payload = (bytes([self.TYPE[self.kind]]) + pad(self.SERIAL, 11, b'\0')
                       + pad(self.MODEL[self.kind].strip(), 11) + bytes([p3[42]])
                       + (st['cnt'] & 0xFFFFFF).to_bytes(3, 'little') * 2
                       + struct.pack('<IBbB', 1000, p3[43], st['temp'], 0))
        elif code == 0x51 and len(data) == 2:   # auto-tuning: status, coefficient into page 3
            self.pages[3][42:44] = data
            payload = b'\0'
        elif code == 0x40 and len(data) == 3 and self.kind == 'digital':
            sub = data[1] | data[2] << 8
            if sub == 0x8003:
                recs = b''.join(self.history)
                payload = bytes(data) + struct.pack('<H', len(recs)) + recs
            else:
                value = {0x6001: self.get('mh'), 0x6002: st['reloads'], 0x6004: len(self.history)}.get(sub)
                if value is None:
                    return None
                payload = bytes(data) + struct.pack('<I', value)
        elif code == 0x06:   # single reading: temperature, level, frequency
            payload = struct.pack('<bHH', st['temp'], self.get('level'), st['cnt'] // 100 & 0xFFFF)
        else:
            return None
        out = bytes([0x3E, self.addr, code]) + payload
        if code in (0x28, 0xFF):
            self.reboot()
        return out + bytes([crc8(out)])


class Terminal:
    """First-generation terminal (FAS, Profi or FTC) speaking the FW70 command set."""
    held = None   # 'hold': True, then the monitoring reply kept until 'release'

    def __init__(self, kind):
        fas = kind == 'fas'
        self.header, self.hw = ('FAS', 'HW: 4') if fas else ('Profi', 'HW: 1')
        self.manufacturer = 0x2027000000000001 if fas else 0x2020200000000001
        self.vehicle, self.version, self.baud = (33554433 if fas else 202000001), 150, 115200
        tlv = lambda code, value: bytes([code, len(value)]) + value
        # factory configuration, as the terminal returns it: period, filter, server, APN, DNS, RPM coefficient
        # (x100000), home and roaming connection periods
        self.config = (tlv(0x84, b'\x1e') + tlv(0x85, struct.pack('<H', 10)) + tlv(0x88, bytes(4))
                       + tlv(0x89, struct.pack('<H', 20100)) + tlv(0x8A, b'internet\0') + tlv(0x8B, b'\0')
                       + tlv(0x87, struct.pack('<I', 100000)) + tlv(0x9B, struct.pack('<H', 10)) + tlv(0x9C, struct.pack('<H', 60)))
        if not fas:   # a Profi's also: speed coefficient (x100000), modes, phone numbers, inputs
            u8 = lambda *codes: b''.join(tlv(c, b'\0') for c in codes)
            self.config += (tlv(0x86, struct.pack('<I', 100000))
                            + u8(0x8E, 0x8F, 0x90, 0x93, 0x94, 0x9A, 0x9E, 0x9F, 0xA1, 0xA4, 0xA5, 0xA6, 0xA9, 0xAB)
                            + tlv(0x9D, struct.pack('<I', 100)) + tlv(0xA0, b'\0') + tlv(0xAA, b'\0')
                            + tlv(0xAC, b'\0') + tlv(0xAD, bytes(2)) + tlv(0xAF, b'\1'))
        # extended parameters (Profi): ExtStnReg{nonMdf{serial, hours}, extended{EnPwdID, RS settings (LLS),
        # fuelTank, RS baud, LLSnum}}; the schema has nonMdf and extended as groups (wire types 3 and 4)
        self.ext = b'' if fas else group(1, pb((2, self.vehicle), (3, 0))) + group(2, pb((2, 0), (4, 8), (8, 60), (13, 19200), (19, 1)))
        self.blocks, self.fw_size, self.cal, self.accel = {}, 0, None, (0, 0)   # accel: status, since
        self.st = {'level': 1024, 'temp': 22, 'voltage': 12.6, 'speed': 0, 'rpm': 0, 'sats': 9,
                   'lat': 55.75, 'lon': 37.62, 'gsm': 20, 'ignition': 1, 'diag': 0, 'capacity': 60000,
                   'used': 120, 'sent': 0, 'speedimp': 0, 'rpmimp': 0, 'reboots': 0}
        self.fuel = None   # FTC: the fuel meter's count at the last fuel reset (0x17)
        if kind == 'ftc':  # fuel coefficient 0x91: hundredths of a litre per impulse, times 1e5
            self.header, self.hw, self.manufacturer, self.vehicle = 'FTC', 'HW: 4 W1', 0x2027200000000001, 100663297
            self.config += tlv(0x91, struct.pack('<I', 1000000))
            self.ext, self.fuel = b'', 0

    def get(self, key):
        return {'config': self.config.hex(), 'ext': self.ext.hex(), 'firmware': self.fw_size,
                'cal': self.cal, 'accel': self.accel_status()}.get(key, self.st.get(key))

    def set(self, key, value):
        if key not in self.st:
            raise KeyError(key)
        self.st[key] = value

    def delivered(self):
        """FTC: fuel delivered since the last reset, in hundredths of a litre (coefficient 0x91)."""
        i = 0
        while i + 2 < len(self.config) and self.config[i] != 0x91:
            i += 2 + self.config[i + 1]
        coeff = struct.unpack_from('<I', self.config, i + 2)[0] / 1e5 if i + 6 <= len(self.config) else 0
        return int((self.st['speedimp'] - self.fuel) * coeff)

    def monitoring(self):
        st, t = self.st, time.gmtime()
        speed = int(st['speed']) if self.fuel is None else self.delivered()   # FTC: fuel control's volume
        clock = bytes([t.tm_sec, t.tm_min, t.tm_hour, t.tm_mday, t.tm_mon, t.tm_year % 100])
        flags = (int(st['ignition']) & 1) | (st['sats'] > 3) << 2 | (st['gsm'] > 0) << 3
        lls = struct.pack('<bH', int(st['temp']), int(st['level']) & 4095 | 3 << 13) + bytes(9)
        return (struct.pack('<QHHh', self.manufacturer, self.vehicle & 0xFFFF, flags, int(st['temp'] * 10)) + clock
                + struct.pack('<biiH', int(st['sats']), int(st['lat'] * 1e7), int(st['lon'] * 1e7), int(st['speed'] * 10))
                + clock + struct.pack('<HHHHH', int(st['rpm']), speed, int(st['voltage'] * 10),
                                      int(st['capacity'] - st['used']) & 0xFFFF, int(st['used']) & 0xFFFF)
                + pad('Operator', 16, b'\0') + lls + bytes(6)
                + struct.pack('<bHHH', int(st['gsm']), int(st['sent']), int(st['speedimp']), int(st['rpmimp'])))

    def command(self, cmd, data):
        st, ok = self.st, b'\0'
        text = lambda s: bytes([len(s)]) + s.encode('latin-1')
        if cmd == 0x10:   # bootloader version: header, hardware, firmware, build date and time
            return ok + text(self.header) + text(self.hw) + text('FW: %d' % self.version) + text('Mar 5 2014') + text('12:00:00')
        if cmd == 0x13:
            return ok + struct.pack('<Q', self.manufacturer)
        if cmd == 0x07:
            return ok + struct.pack('<I', self.vehicle)
        if cmd == 0x11:
            return ok + struct.pack('<i', self.version)
        if cmd == 0x1E:   # configuration: read-only identity parts, then what was saved
            return ok + bytes([0x80, 8]) + struct.pack('<Q', self.manufacturer) + bytes([0x81, 4]) + struct.pack('<I', self.vehicle) + self.config
        if cmd in (0x1F, 0x2B):
            self.config = bytes(data)
            return ok
        if cmd == 0x12:
            return ok + struct.pack('<H', int(st['diag']))
        if cmd == 0x0B:
            return ok + self.monitoring()
        if cmd == 0x1C:
            return ok + struct.pack('<II', int(st['capacity']), int(st['used']))
        if cmd == 0x21:   # universal monitoring: no parts
            return ok
        if cmd == 0x22:   # CAN data: empty record, no CAN bus connected
            return ok
        if cmd == 0x29 and self.header.startswith('Profi'):   # extended parameters, the accelerometer status in nonMdf
            nonmdf = pb((15, self.accel_status()))
            ext = [(n, k, v + nonmdf if n == 1 else v) for n, k, v in fields(self.ext)]
            msg = pbraw(ext if any(n == 1 for n, _, _ in ext) else ext + [(1, 3, nonmdf)])
            return ok + struct.pack('<H', len(msg)) + msg
        if cmd == 0x29:
            return ok + struct.pack('<H', len(self.ext)) + self.ext
        if cmd == 0x2A and len(data) >= 2:
            self.ext = bytes(data[2:2 + (data[0] | data[1] << 8)])
            ext = dict((n, v) for n, _, v in fields(self.ext))   # bit 2 of extended's AccelParams: calibrate
            self.calibrate(dict((n, v) for n, _, v in fields(ext.get(2, b''))).get(5, 0))
            return ok
        if cmd == 0x23:
            st['reboots'] += 1
            return ok
        if cmd == 0x03:   # clear memory: the archive is emptied
            st['used'] = st['sent'] = 0
            return ok
        if cmd == 0x17:   # reset fuel: FTC counts the delivered fuel from here
            self.fuel = None if self.fuel is None else st['speedimp']
            return ok
        if cmd == 0x18:   # calibration start: time and impulse counters are remembered
            self.cal = (time.time(), st['speedimp'], st['rpmimp'])
            return ok
        if cmd == 0x19 and len(data) >= 4 and self.cal:
            distance, rpm = struct.unpack_from('<HH', data)
            seconds = max(int(time.time() - self.cal[0]), 1)
            speed_n, rpm_n = int(st['speedimp'] - self.cal[1]), int(st['rpmimp'] - self.cal[2])
            rpm_coeff = rpm_n * 60 / (rpm * seconds) if rpm else 0
            speed_coeff = speed_n / distance if distance else 0
            if self.fuel is not None:   # FTC: hundredths of a litre delivered (distance) per impulse
                speed_coeff = distance / speed_n if speed_n else 0
            return ok + struct.pack('<IIIII', int(rpm_coeff * 1e5), int(speed_coeff * 1e5), rpm_n, speed_n, seconds)
        if cmd == 0x20:   # firmware transfer: start, numbered blocks, commit with size and CRC32
            self.blocks = {}
            return ok
        if cmd == 0x09 and len(data) >= 2:
            self.blocks[data[0] | data[1] << 8] = bytes(data[2:])
            return ok
        if cmd == 0x0A and len(data) >= 8:
            image = b''.join(self.blocks[k] for k in sorted(self.blocks))
            size, crc = struct.unpack_from('<II', data)
            good = size == len(image) and crc == crc_msb(image, 0xFFFFFFFF, 0x04C11DB7, 32)
            self.fw_size = len(image) if good else self.fw_size
            return ok if good else b'\1'
        return b'\1'   # not supported

    def accel_status(self):
        """0 not calibrated; 1 while calibrating (3 s after the calibration bit was written); 3 calibrated."""
        status, since = self.accel
        return 3 if status == 1 and time.time() - since > 3 else status

    def calibrate(self, params):
        if params & 4 and self.accel_status() != 1:
            self.accel = (1, time.time())

    def request(self, buf):
        start = buf.find(b'\xC0')
        if start < 0:
            return None
        raw = b'\xC0' + buf[start + 1:].replace(b'\xDB\xDC', b'\xC0').replace(b'\xDB\xDD', b'\xDB')
        if len(raw) < 4 or crc8(raw[:-1], 0xFF, 0x84) != raw[-1] or (len(raw) - 4) & 0xFF != raw[2]:
            return None
        cmd = raw[1]
        payload = self.command(cmd, raw[3:-1])
        head = bytes([0xC0, 0x01, cmd, len(payload) & 0xFF]) + payload
        body = bytes([0x81]) + head[2:] + bytes([crc8(head, 0xFF, 0x84)])
        reply = b'\xC0' + body.replace(b'\xDB', b'\xDB\xDD').replace(b'\xC0', b'\xDB\xDC')
        if cmd == 0x0B and self.held is not None:   # a repeated request is kept too
            self.held, reply = reply, None
        return reply


def fields(msg, i=0, end=None):
    """Protobuf decoding into (field number, wire type, value) triples: int, or bytes for 1, 2, 3 (a group's
    body) and 5; with end, up to the end-group key and the index after it."""
    out = []
    while i < len(msg):
        key, i = unvarint(msg, i)
        kind = key & 7
        if kind == 4 and end:
            return out, i
        if kind == 0:
            value, i = unvarint(msg, i)
        elif kind == 3:
            start, i = i, fields(msg, i, True)[1]
            value = bytes(msg[start:i - len(varint(key + 1))])
        else:
            n, i = (unvarint(msg, i) if kind == 2 else ({1: 8, 5: 4}[kind], i))
            value, i = bytes(msg[i:i + n]), i + n
        out.append((key >> 3, kind, value))
    return (out, i) if end else out


def unvarint(msg, i):
    value = shift = 0
    while True:
        value |= (msg[i] & 0x7F) << shift
        i, shift = i + 1, shift + 7
        if not msg[i - 1] & 0x80:
            return value, i


def pbraw(triples):
    """Encodes what fields() decoded."""
    return b''.join(varint(n << 3 | k) + (varint(v) if k == 0 else varint(len(v)) + v if k == 2 else v)
                    + (varint(n << 3 | 4) if k == 3 else b'') for n, k, v in triples)


class Gen2(Terminal):
    """Second-generation terminal (Profi2, hardware 9) speaking the FW72 command set: settings and
    monitoring as the ESETTINGS protobuf (0x2D read, 0x2E write), clock (05/06), RFID keys and
    calibration tables through 0x2D/0x2E; 0x18/0x19, 0x29/0x2A and the rest as the first generation.
    A real terminal of this kind is reached over USB (2-byte length); a serial frame holds at most
    255 data bytes, less than the program's settings messages: a settings reply holds the sections
    asked for in ORDER as long as they fit (zero floats left out), and the program keeps its own
    values for the sections left out. Over USB (--usb, UsbLink) every section, as written."""
    SETTINGS, RFID, TABLE = b'\x02\x00', 8, 7   # 0x2D/0x2E request kinds: type 2 after the length, or by size
    ORDER = (1, 6, 2, 3, 4, 7, 8, 9, 11, 10, 5)   # sections by need: device, GSM, inputs, server first
    room = 255 - 6   # a serial frame's data, less the reply's own bytes (over USB, UsbLink: no limit)
    RULES = {1: {}, 2: {}, 3: {}}
    NESTED = {3: dict.fromkeys(range(1, 7), {}), 8: {1: {}, 2: {}}, 10: {1: RULES, 2: RULES}}   # sections' messages

    def __init__(self, kind):
        super().__init__('profi')
        self.header, self.hw, self.version = 'Profi2', 'HW: 9', 273
        self.manufacturer, self.vehicle = 0x2020300000000001, 203000001
        # factory settings: GSM strings (APN); inputs; connection periods (home, roaming), records a roaming connection
        # waits for, server address and port; archive period, one digital level sensor, RPM coefficient 1 and input off
        # (sent always), fuel tank, name; identity
        # universal inputs off, 1-4 analog, 5-6 (speed, RPM) impulse (mode in bits 1-4), coefficient 1
        inputs = pb(*((n, pbraw([(1, 0, 0 if n < 5 else 2 << 1), (2, 5, struct.pack('<f', 1.0))])) for n in range(1, 7)))
        gsm = pb(*((n, b'internet' if n == 9 else b'') for n in (7, 8, 9, 10, 11, 12, 15, 16, 17, 18)))   # logins, APNs, numbers
        self.settings = {2: gsm, 3: inputs, 4: pb((1, 60), (2, 600), (3, 100), (4, b'0.0.0.0'), (5, 20100)),
                         6: pb((1, 30), (3, 0), (5, 1)) + pbraw([(8, 5, struct.pack('<f', 1.0))]) + pb((9, 0), (13, 60), (19, b'Profi2')),
                         7: pb((2, self.vehicle), (3, self.manufacturer), (4, self.vehicle))}
        self.ext = group(1, pb((2, self.vehicle), (3, 0))) + group(2, pb((8, 60)))
        self.keys, self.clock = b'\0', 0   # RFID keys (packed; 0 = none); clock offset

    def get(self, key):
        if key == 'settings':
            return {n: v.hex() for n, v in sorted(self.settings.items())}
        return {'keys': self.keys.hex()}.get(key, super().get(key))

    @classmethod
    def strip(cls, msg, nested):
        """Leaves out zero floats (the reply has little room; the program's own value is zero too);
        nested names the fields that are messages themselves, with theirs."""
        out = [(n, k, cls.strip(v, nested[n]) if n in nested and k == 2 else v) for n, k, v in fields(msg)]
        return pbraw([f for f in out if f[1] != 5 or any(f[2])])

    def monitoring2(self):
        st, f32 = self.st, lambda n, x: varint(n << 3 | 5) + struct.pack('<f', x)
        zigzag = lambda x: (x << 1) ^ (x >> 31)
        now = int(time.time()) - 1230768000 + self.clock
        device = f32(5, st['temp']) + pb((6, now)) + f32(7, st['voltage']) + pb((3, self.accel_status()), (13, self.version))
        gps = pb((1, int(st['speed'] * 10)), (2, int(st['sats'])), (3, zigzag(int(st['lat'] * 1e7))), (4, zigzag(int(st['lon'] * 1e7))))
        peripheral = pb((7, int(st['rpm'])), (8, int(st['speed'])), (9, int(st['rpmimp'])), (10, int(st['speedimp'])))
        return {2: pb((3, b'Operator'), (4, int(st['gsm']))), 3: pb((5, int(st['used']))), 4: device, 5: peripheral, 6: gps}

    def read(self, wanted):
        """The sections the request names, as long as they fit in one serial frame."""
        parts, mon = [], self.monitoring2()
        for n, _, v in fields(wanted):
            if n == 1:
                parts.append((n, pb((1, b''.join(pb((m, mon[m])) for m, _, _ in fields(v) if m in mon)))))
            elif n in self.settings:
                parts.append((n, pb((n, self.settings[n]))))
        out, room = {}, self.room   # in ORDER: monitoring, then what the editors cannot do without
        for n, part in sorted(parts, key=lambda p: self.ORDER.index(p[0])):
            if len(part) <= room:
                out[n], room = part, room - len(part)
        return b''.join(out[n] for n in sorted(out))

    def command(self, cmd, data):
        ok = b'\0'
        if cmd in (0x2D, 0x2E) and data[2:4] == self.SETTINGS:
            body = bytes(data[4:4 + (data[0] | data[1] << 8) - 2])
            if cmd == 0x2E:
                for n, _, v in fields(body):
                    self.settings[n] = self.strip(v, self.NESTED.get(n, {})) if self.room < 0xFFFF else bytes(v)
                    if n == 6:   # bit 2 of AccelParams starts the accelerometer calibration
                        self.calibrate(dict((f[0], f[2]) for f in fields(v)).get(14, 0))
                return ok + struct.pack('<H', 1) + b'\0'
            msg = self.read(body)
            return ok + struct.pack('<H', len(msg) + 3) + b'\0' + self.SETTINGS + msg
        if cmd == 0x2D and len(data) == self.RFID + 1:
            msg = pb((1, self.keys))
            return ok + bytes(6) + struct.pack('<H', len(msg) + 1) + b'\0' + msg
        if cmd == 0x2E and len(data) >= self.RFID:
            self.keys = b''.join(v if k == 2 else varint(v) for n, k, v in fields(bytes(data[8:])) if n == 1) or b'\0'
            return ok + bytes(6) + struct.pack('<H', 1) + b'\0'
        if cmd == 0x2D and len(data) == self.TABLE:   # calibration table of sensor N: none kept
            return ok + bytes(4) + struct.pack('<H', 1) + b'\3' + bytes([data[6]])
        if cmd == 0x05:   # clock: sec, min, hour, day, month, year - 2000 (UTC)
            t = time.gmtime(time.time() + self.clock)
            return ok + bytes([t.tm_sec, t.tm_min, t.tm_hour, t.tm_mday, t.tm_mon, t.tm_year - 2000])
        if cmd == 0x06 and len(data) >= 6:
            s, mi, h, d, mo, y = data[:6]
            self.clock = int(calendar.timegm((2000 + y, mo, d, h, mi, s)) - time.time())
            return ok
        return super().command(cmd, data)


def control(dev, line):
    words = line.split()
    try:
        if words[0] == 'get':
            print(words[1], dev.get(words[1]), flush=True)
        elif words[0] == 'page' and isinstance(dev, Sensor):
            print('page', words[1], dev.page(int(words[1])).hex(), flush=True)
        elif words[0] == 'hold' and isinstance(dev, Terminal):
            dev.held = True
        elif words[0] == 'held' and isinstance(dev, Terminal):
            print('held', isinstance(dev.held, bytes), flush=True)
        elif words[0] == 'release' and isinstance(dev, Terminal):
            held, dev.held = dev.held, None
            return held if isinstance(held, bytes) else None
        elif words[0] == 'dump':
            keys = list(dev.st) + (['level', 'addr', 'baud', 'records', 'firmware'] if isinstance(dev, Sensor)
                                   else ['config', 'ext', 'firmware'])
            for key in dict.fromkeys(keys):
                print(key, dev.get(key))
            for n in sorted(getattr(dev, 'pages', {})):
                print('page', n, dev.page(n).hex())
            print('end', flush=True)
        else:
            dev.set(words[0], float(words[1]))
    except (IndexError, KeyError, ValueError) as e:
        print('error', line.strip(), e, flush=True)


# ---- USB: the terminal on the libusb stand-in's socket (stubs/libusb/usbstandin.c), with --usb PATH ----

class UsbLink:
    """The terminal reached over USB, as the libusb stand-in hands the program's transfers over: a SOCK_SEQPACKET
    socket at PATH, one connection per opened device handle, each message one transfer starting with its endpoint
    (0x02 OUT from the program, 0x82 IN to it; 0x00 asks for a USB reset). The frames are TransportUsb's (013):
    C0, command, length (2 bytes, low first), data, CRC-16/CCITT-FALSE from FFFF over all of that (2 bytes, low
    first); after the command byte DB -> DB DD and C0 -> DB DC. A frame has room for the whole settings message,
    so a second-generation terminal answers with every section asked for, as written. Besides the terminal's own
    commands it takes what calibration through the terminal sends (011 UsbHandler, CalibrationTransport):
    0x28 sensor frames tunnelled to a digital sensor on the terminal's RS-485 line (address 1, its state changed
    with control lines 'sensor level N' ...), and calibration tables (Calibration protobuf) kept by sensor address
    (0x2D read, 0x2E write; 'get tables' shows them). The reboot command 0x23 is counted, as over serial; a USB
    reset also drops the connections and leaves the socket for REBOOT seconds, as the device leaves the bus."""
    REBOOT = 1.5

    def __init__(self, dev, path, verbose):
        self.dev, self.path, self.verbose = dev, path, verbose
        self.sensor, self.tables = Sensor('digital'), {}
        dev.room = 0xFFFF   # Gen2: no serial frame's limit, nothing left out
        self.server, self.conns, self.back = None, [], 0.0
        self.listen()

    def listen(self):
        if os.path.exists(self.path):
            os.unlink(self.path)
        self.server = socket.socket(socket.AF_UNIX, socket.SOCK_SEQPACKET)
        self.server.bind(self.path)
        self.server.listen(4)

    def reboot(self):
        for c in self.conns + [self.server]:
            c.close()
        os.unlink(self.path)
        self.server, self.conns, self.back = None, [], time.monotonic() + self.REBOOT
        print('device.py: USB reboot', file=sys.stderr, flush=True)

    def sockets(self):
        if self.server is None and time.monotonic() >= self.back:
            self.listen()
        return ([self.server] if self.server else []) + self.conns

    def ready(self, sock):
        if sock is self.server:
            self.conns.append(self.server.accept()[0])
            return
        try:
            msg = sock.recv(0x10000)
        except OSError:
            msg = b''
        if not msg:
            self.conns.remove(sock)
            sock.close()
        elif msg[0] == 0x00:   # a USB reset: counted as the reboot command 0x23 is
            self.dev.st['reboots'] += 1
            self.reboot()
        elif msg[0] == 0x02:
            request = self.unframe(msg[1:])
            reply = self.command(*request) if request else None
            if self.verbose:
                print('usb> %s\n<  %s' % (msg[1:].hex(' '), reply.hex(' ') if reply else '-'), file=sys.stderr)
            if reply is not None:
                try:
                    sock.send(b'\x82' + self.frame(request[0], reply))
                except OSError:
                    pass

    @staticmethod
    def frame(cmd, payload):
        head = bytes([0xC0, cmd]) + struct.pack('<H', len(payload)) + payload
        body = head[2:] + struct.pack('<H', crc_msb(head, 0xFFFF, 0x1021, 16))
        return head[:2] + body.replace(b'\xDB', b'\xDB\xDD').replace(b'\xC0', b'\xDB\xDC')

    @staticmethod
    def unframe(buf):
        """(command, data) of a well-formed frame, else None."""
        raw = b'\xC0' + buf[1:].replace(b'\xDB\xDC', b'\xC0').replace(b'\xDB\xDD', b'\xDB')
        if (buf[:1] != b'\xC0' or len(raw) < 6 or crc_msb(raw[:-2], 0xFFFF, 0x1021, 16) != raw[-2] | raw[-1] << 8
                or raw[2] | raw[3] << 8 != len(raw) - 6):
            return None
        return raw[1], raw[4:-2]

    def command(self, cmd, data):
        ok = b'\0'
        if cmd == 0x28 and len(data) >= 3:   # tunnel: 1 open, 2 close, 3 a sensor frame (01 00, length, frame)
            op, answer = data[0], b''
            if op == 3 and len(data) >= 7:
                answer = self.sensor.request(bytes(data[7:7 + (data[5] | data[6] << 8)])) or b''
            # status; opcode echo (3); the sensor's silence (1); 01 00 and the answer's length; the answer
            return ok + bytes([op, 0, 0, 0 if answer else 1, 1, 0]) + struct.pack('<H', len(answer)) + answer
        if cmd == 0x2D and len(data) == 7 and data[4] == 1:   # table read: 4 zero bytes, 01, 00, sensor address
            table = self.tables.get(data[6])
            if table is None:   # no table kept: TARIR_ERR_NO_DATA
                return ok + bytes(4) + struct.pack('<H', 1) + b'\3' + bytes([data[6]])
            return ok + bytes(4) + struct.pack('<H', len(table) + 1) + b'\0' + bytes([data[6]]) + table
        n = len(data) >= 7 and data[4] | data[5] << 8
        if cmd == 0x2E and n and data[:4] == bytes(4) and len(data) == 6 + n:   # table write: length, address, table
            if not 1 <= data[6] <= 6:   # TARIR_ERR_SENS_NUM
                return ok + bytes(4) + struct.pack('<H', 1) + b'\2'
            if n > 1:
                self.tables[data[6]] = bytes(data[7:])
            else:
                self.tables.pop(data[6], None)
            return ok + bytes(4) + struct.pack('<H', 1) + b'\0'
        return self.dev.command(cmd, data)

    def control(self, line):
        words = line.split()
        if words[:1] == ['sensor']:
            control(self.sensor, ' '.join(words[1:]))
        elif words == ['get', 'tables']:
            print('tables', {a: t.hex() for a, t in sorted(self.tables.items())}, flush=True)
        else:
            control(self.dev, line)

    def close(self):
        for c in self.conns + ([self.server] if self.server else []):
            c.close()
        if self.server and os.path.exists(self.path):
            os.unlink(self.path)


def open_control(path):
    """The control FIFO's descriptor (None without one) and whether it was made here; SIGTERM/SIGINT end the run."""
    made_fifo, cfd = False, None
    if path:
        if not os.path.exists(path):
            os.mkfifo(path)
            made_fifo = True
        cfd = os.open(path, os.O_RDWR | os.O_NONBLOCK)
    signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))
    signal.signal(signal.SIGINT, lambda *a: sys.exit(0))
    return cfd, made_fifo


def serve_usb(dev, args):
    """Serves the terminal on the USB socket only (no pty, so the program's port checker finds just the USB one)."""
    if not isinstance(dev, Terminal):
        sys.exit('device.py: --usb is for a terminal')
    link = UsbLink(dev, args.usb, args.verbose)
    (cfd, made_fifo), pending = open_control(args.control), b''
    print('ready', args.usb, flush=True)
    try:
        while True:
            socks = link.sockets()
            for r in select.select(socks + ([cfd] if cfd else []), [], [], 0.1)[0]:
                if r == cfd:
                    pending += os.read(cfd, 4096)
                    *lines, pending = pending.split(b'\n')
                    for line in lines:
                        if line.strip():
                            link.control(line.decode('latin-1'))
                elif r in link.sockets():
                    link.ready(r)
    finally:
        link.close()
        if made_fifo:
            os.unlink(args.control)


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--kind', choices=('digital', 'analog', 'indicator', 'fas', 'profi',
                                       'ftc', 'gen2'), default='digital')
    ap.add_argument('--link', default='/dev/ttyUSB9', help='tty-like name made to point at the pty')
    ap.add_argument('--control', help='FIFO (created if missing) for control commands')
    ap.add_argument('-v', '--verbose', action='store_true', help='log requests and replies on stderr')
    ap.add_argument('--usb', metavar='PATH', help='a terminal: serve the libusb stand-in\'s socket PATH instead of a pty')
    args = ap.parse_args()
    dev = Gen2(args.kind) if args.kind == 'gen2' else Terminal(args.kind) if args.kind in ('fas', 'profi', 'ftc') else Sensor(args.kind)
    if args.usb:
        return serve_usb(dev, args)
    master, slave = os.openpty()
    tty.setraw(slave)
    os.set_blocking(master, False)
    name = os.ttyname(slave)
    if os.path.islink(args.link):
        os.unlink(args.link)
    elif os.path.exists(args.link):
        sys.exit('device.py: %s exists and is not a link; not replaced' % args.link)
    os.symlink(name, args.link)
    cfd, made_fifo = open_control(args.control)
    print('ready', args.link, flush=True)
    buf, last, pending = b'', 0.0, b''
    try:
        while True:
            ready = select.select([master] + ([cfd] if cfd else []), [], [], 0.004 if buf else 0.5)[0]
            if master in ready:
                buf += os.read(master, 4096)
                last = time.monotonic()
            if cfd in ready:
                pending += os.read(cfd, 4096)
                *lines, pending = pending.split(b'\n')
                for line in lines:
                    if line.strip():
                        os.write(master, control(dev, line.decode('latin-1')) or b'')
            # a request is what the program wrote in one go: it ends when the line goes quiet
            if buf and time.monotonic() - last > 0.008:
                speed = SPEEDS.get(termios.tcgetattr(slave)[5])
                try:
                    reply = dev.request(buf) if speed == dev.baud else None
                except (struct.error, OverflowError, ValueError) as e:   # a state value out of range
                    print('device.py: no reply:', e, file=sys.stderr)
                    reply = None
                if args.verbose:
                    print('%d> %s\n<  %s' % (speed or 0, buf.hex(' '), reply.hex(' ') if reply else '-'), file=sys.stderr)
                if reply:
                    try:
                        os.write(master, reply)
                    except BlockingIOError:
                        pass
                buf = b''
    finally:
        if os.path.islink(args.link) and os.readlink(args.link) == name:
            os.unlink(args.link)
        if made_fifo:
            os.unlink(args.control)


if __name__ == '__main__':
    main()
