#!/usr/bin/env python3
"""Rewrites the old support-library names that a library's classes still use to their AndroidX names,
as Android's Jetifier does, in every class file under the given folder. Usage: jetify.py DIR"""
import os
import struct
import sys

MAPPING = {
    b'android/support/v7/app/AppCompatActivity': b'androidx/appcompat/app/AppCompatActivity',
    b'android/support/v7/app/ActionBar': b'androidx/appcompat/app/ActionBar',
    b'android/support/v7/view/ContextThemeWrapper': b'androidx/appcompat/view/ContextThemeWrapper',
    b'android/support/annotation/RequiresApi': b'androidx/annotation/RequiresApi',
}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in MAPPING.items():
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


for root, _, names in os.walk(sys.argv[1]):
    for name in names:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'rb') as f:
                data = f.read()
            if b'android/support/' in data:
                with open(path, 'wb') as f:
                    f.write(jetify(data))
