/*
 * Converts ints and longs to byte arrays and back through ByteBuffer, whose default byte order is
 * big-endian, so the high byte comes first.
 */
package com.cydarix.pocketdoc.net;

import java.nio.ByteBuffer;

/**
 * 数值与字节数组转换（高字节在前）
 */
public class FormatTransfer {

	/**
	 * int转4字节数组，高字节在前
	 */
	public static byte[] toHH(int n) {
		return ByteBuffer.allocate(4).putInt(n).array();
	}

	/**
	 * long转8字节数组，高字节在前
	 */
	public static byte[] toHH(long n) {
		return ByteBuffer.allocate(8).putLong(n).array();
	}

	/**
	 * 4字节数组（高字节在前）转int
	 */
	public static int hBytesToInt(byte[] b) {
		// Reads only the first four bytes, ignoring any extra ones; an array shorter than four
		// bytes throws BufferUnderflowException.
		return ByteBuffer.wrap(b).getInt();
	}
}
