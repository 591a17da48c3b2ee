/*
 * Builds a frame holding only the C_IM_ALIVE command byte, followed by the CRC and the stop byte.
 */
package com.ralroren.service;

public final class ImAlivePacket extends Packet
{
	
	final Connection connection;
	
	public ImAlivePacket( Connection connection )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_IM_ALIVE.ordinal(), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
