package com.pririlin.renredor.shared;

import static org.junit.Assert.*;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

import com.pririlin.renredor.shared.util.StringCodec;

/** The protocol's strings: a 4-byte length, then that many UTF-8 bytes; and its XOR. */
public class CodecTest {

	@Test
	public void readStringTakesALengthThenUtf8BytesAndRefusesABadLength() {
		// "é" is C3 A9; the second string ends exactly at the limit.
		ByteBuffer bb = ByteBuffer.wrap(new byte[] {0, 0, 0, 2, (byte) 0xC3, (byte) 0xA9, 0, 0, 0, 1, 'x'});
		assertEquals("é", StringCodec.readString(bb));
		assertEquals("x", StringCodec.readString(bb));
		assertEquals(2, StringCodec.utf8Length("é"));
		for (byte[] bad : new byte[][] {{0, 0, 0, 2, 'y'}, {-1, -1, -1, -1, 'y'}}) {
			ByteBuffer b = ByteBuffer.wrap(bad);
			try {
				StringCodec.readString(b);
				fail(Arrays.toString(bad));
			} catch (BufferUnderflowException e) {
				assertEquals(1, b.remaining());
			}
		}
		assertTrue(StringCodec.readBoolean(ByteBuffer.wrap(new byte[] {2})));
		assertFalse(StringCodec.readBoolean(ByteBuffer.wrap(new byte[] {0})));
	}

	@Test
	public void xorRepeatsTheKeyAndUndoesItself() {
		assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x41}, StringCodec.xor(new byte[] {0x10, 0x20, 0x30, 0x40}, new byte[] {1, 2, 3}));
		// Client and server both apply the default key to every payload, and to the login name.
		byte[] m = "hello, realm".getBytes();
		assertFalse(Arrays.equals(m, StringCodec.xorWithDefaultKey(m)));
		assertArrayEquals(m, StringCodec.xorWithDefaultKey(StringCodec.xorWithDefaultKey(m)));
		assertEquals("alice", StringCodec.xorString(StringCodec.xorString("alice")));
	}
}
