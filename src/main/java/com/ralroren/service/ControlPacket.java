/*
 * Builds a C_CONTROL frame whose single payload byte is the ResponseCode ordinal, followed by the
 * CRC and the stop byte.
 */
package com.ralroren.service;

public final class ControlPacket
extends Packet
{
	
	final Connection connection;
	
	public ControlPacket( Connection connection, final ResponseCode code )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_CONTROL.ordinal(), true );
		writeByte( code.ordinal(), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
