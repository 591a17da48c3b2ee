/*
 * Builds a set-LED packet tagged with the ordinal of C_SET_LED that carries only red, green and
 * blue, with no alpha.
 */
package com.ralroren.service;

import android.graphics.Color;

public final class SetLedColorCommand extends Packet {

    final Connection device;

    public SetLedColorCommand(Connection connection, int color) {
        this.device = connection;

        //set the color of the led
        writeByte(-86, false);
        writeByte((byte) CommandType.C_SET_LED.ordinal(),
                true);
        // For color 0xFF336699 this writes 51, then green 102 and blue 153.
        writeByte((byte) Color.red(color) & 0xff,
                true);
        writeByte((byte) Color.green(color) & 0xff,
                true);
        writeByte((byte) Color.blue(color) & 0xff,
                true);
        finish();
        writeByte(85, false);
    }
}
