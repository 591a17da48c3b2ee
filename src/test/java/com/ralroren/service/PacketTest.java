package com.ralroren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PacketTest {
    @Test
    public void markerBytesAreEscapedAndTheCrcCoversTheFrame() {
        // 0x55AA00BB holds all three markers: start 0xAA, stop 0x55 and escape 0xBB.
        Packet sent = new DcpRequestPacket(new Connection(), 0x55AA00BB);
        byte[] raw = sent.getBuffer();
        int length = sent.getLength();
        // Start and stop markers go out unescaped, so they sit at the two ends.
        assertEquals((byte) 0xAA, raw[0]);
        assertEquals((byte) 0x55, raw[length - 1]);
        // Four payload bytes and a command, three of them escaped, plus CRC, start and stop.
        assertTrue(length >= 1 + 1 + 4 + 3 + 2 + 1);

        Packet received = new Packet();
        for (int i = 0; i < length; i++)
            received.writeByte(raw[i] & 0xff, false);
        assertTrue(received.isCrcValid());
        assertEquals(CommandType.C_DCP_REQUEST.ordinal(), received.readByte(0));
        assertEquals(0x55AA00BB, received.readInt(1));
        // The lowest byte comes first: 0x55AA00BB reads back 0xBB at offset 1.
        assertEquals(0xBB, received.readByte(1));

        // Flipping one bit inside the frame must break the CRC.
        received.getBuffer()[3] ^= 0x01;
        assertFalse(received.isCrcValid());
    }
}
