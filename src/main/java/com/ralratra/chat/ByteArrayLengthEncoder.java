/*
 * Frames outgoing byte arrays for a Netty pipeline: encode puts the message length in front as two
 * big-endian bytes, then hands the framed array to ByteArrayEncoder for writing. A one-byte
 * message is sent as it is, with no prefix, and an empty one becomes just the two zero length
 * bytes.
 */
package com.ralratra.chat;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import java.util.List;

public class ByteArrayLengthEncoder extends ByteArrayEncoder {

    @Override
    protected void encode(ChannelHandlerContext ctx, byte[] msg, List<Object> out) throws Exception {

        super.encode(ctx, byteWarpLength(msg), out);
    }

    // 拼接包长度
    public static byte[] byteWarpLength(byte[] msgBytes) {
        if (msgBytes.length == 1) { // 单字节包原样发送
            return msgBytes;
        }
        byte[] warpBytes = new byte[msgBytes.length + 2];
        byte[] lengthBytes = intToBytes(msgBytes.length);
        System.arraycopy(lengthBytes, 0, warpBytes, 0, 2);
        System.arraycopy(msgBytes, 0, warpBytes, 2, msgBytes.length);
        return warpBytes;
    }
    public static byte[] intToBytes( int value)
    {
        byte[] src = new byte[2];
        // High byte first, so a 300-byte message gets the prefix 0x01 0x2C; only the low 16 bits
        // of the length are kept.
        src[0] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) (value & 0xFF);
        return src;
    }
}
