/*
 * Builds a C_HW_SETTINGS_UPDATE frame from a DcpSettings instance, writing each value as a fixed
 * number of bytes in a fixed order that the receiver must match. Multi-byte fields take their
 * bytes from extractIntByte with rising indices. Gain, threshold and the four timing values take
 * four bytes each; LED mode, count, brightness and max voltage take two each; the press threshold
 * takes one. The payload is 43 bytes after the command byte, so the frame is 48 bytes before
 * escape bytes are added.
 */
package com.ralroren.service;

import android.graphics.Color;

public final class HwSettingsPacket extends Packet
{
	
	final Connection connection;
	
	public HwSettingsPacket( Connection conn, DcpSettings settings )
	{
		connection = conn;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_HW_SETTINGS_UPDATE.ordinal(), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getGain(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getGain(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getGain(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getGain(), 3 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getThreshold(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getThreshold(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getThreshold(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getThreshold(), 3 ), true );
		// A one-byte flag from the profile's isAutoStart, followed by a constant zero byte.
		writeByte( settings.isLedEnabled() ? 0x01 : 0x00, true );
		writeByte( 0x00, true );
		// Color channels go out in R, G, B, A order. Color.red returns 0 to 255 and (byte)0xff is
		// -1, so the mask keeps the low 8 bits, which are the bits writeByte stores.
		writeByte( (byte)0xff & (byte)Color.red( settings.getColor() ), true );
		writeByte( (byte)0xff & (byte)Color.green( settings.getColor() ), true );
		writeByte( (byte)0xff & (byte)Color.blue( settings.getColor() ), true );
		writeByte( (byte)0xff & (byte)Color.alpha( settings.getColor() ), true );
		// The shadow color, which DcpSettings builds at a tenth of each RGB channel.
		writeByte( (byte)0xff & (byte)Color.red( settings.getShadowColor() ), true );
		writeByte( (byte)0xff & (byte)Color.green( settings.getShadowColor() ), true );
		writeByte( (byte)0xff & (byte)Color.blue( settings.getShadowColor() ), true );
		writeByte( (byte)0xff & (byte)Color.alpha( settings.getShadowColor() ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPressDelay(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPressDelay(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPressDelay(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPressDelay(), 3 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPushDelay(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPushDelay(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPushDelay(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPushDelay(), 3 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getIdleTimeout(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getIdleTimeout(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getIdleTimeout(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getIdleTimeout(), 3 ), true );
		// getDcpTimeout returns the fixed field, not the profile value that
		// DcpSettings.getCurrentLevel gives ButtonController.
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getDcpTimeout(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getDcpTimeout(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getDcpTimeout(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getDcpTimeout(), 3 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getLedMode(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getLedMode(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getLedCount(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getLedCount(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getLedBrightness(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getLedBrightness(), 1 ), true );
		// For these two-byte fields, only indices 0 and 1 are sent.
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getMaxVoltage(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getMaxVoltage(), 1 ), true );
		// A single byte of the press threshold, which is 80 in DcpSettings.
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( settings.getPressThreshold(), 0 ), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
