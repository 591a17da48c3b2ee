/*
 * Builds one LED-pattern packet in the constructor through the inherited Packet writers, tagged
 * with the ordinal of C_LED_IDLE_TIMEOUT, and keeps the connection it was built for.
 */
package com.ralroren.service;

import android.graphics.Color;
import com.ralroren.util.ByteUtils;

/**
 * Frames one LED pattern: start byte, command, the colour as red, green, blue, alpha,
 * then bytes 0 to 3 of timeout.
 */
public final class LedPatternCommand extends Packet {

    final Connection device;

    public LedPatternCommand(Connection connection, final OwnedRange pattern) {

        this.device = connection;

        reset();
        writeByte(-86, false);
        writeByte((byte) CommandType.C_LED_IDLE_TIMEOUT.ordinal(),
                true);
        // Each Color getter returns 0 to 255, so for pattern.color 0xFF336699 the four colour
        // bytes are 51, 102, 153 and 255.
        writeByte((byte) (Color.red(pattern.color) & 0xff),
                true);
        writeByte((byte) (Color.green(pattern.color) & 0xff),
                true);
        writeByte((byte) (Color.blue(pattern.color) & 0xff),
                true);
        writeByte((byte) (Color.alpha(pattern.color) & 0xff),
                true);
        writeByte(ByteUtils.extractIntByte(pattern.timeout, 0),
                true);
        writeByte(ByteUtils.extractIntByte(pattern.timeout, 1),
                true);
        writeByte(ByteUtils.extractIntByte(pattern.timeout, 2),
                true);
        writeByte(ByteUtils.extractIntByte(pattern.timeout, 3),
                true);
        // finish() runs after the payload and before the closing 85, which, like the leading -86,
        // is written with false.
        finish();
        writeByte(85, false);

    }
}
