/*
 * Builds a frame holding only the C_GET_FIRMWARE_INFO command byte, followed by the CRC and the
 * stop byte.
 */
package com.ralroren.service;

public final class FirmwareInfoPacket
extends Packet
{
	
	final Connection connection;
	
	public FirmwareInfoPacket( Connection connection )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_GET_FIRMWARE_INFO.ordinal(), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
