/*
 * Builds a frame holding only the C_GET_VOLTAGE command byte, followed by the CRC and the stop
 * byte.
 */
package com.ralroren.service;

public final class VoltagePacket
extends Packet
{
	
	final Connection connection;
	
	public VoltagePacket( final Connection connection )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_GET_VOLTAGE.ordinal(), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
