/*
 * Builds a C_DCP_REQUEST frame that carries the timeout argument as four bytes, taken from
 * extractIntByte at indices 0 to 3, followed by the CRC and the stop byte. The stop byte comes
 * after finish, so the CRC leaves it out.
 */
package com.ralroren.service;

public final class DcpRequestPacket
extends Packet
{
	
	final Connection connection;
	
	public DcpRequestPacket( Connection connection, int timeout )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_DCP_REQUEST.ordinal(), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( timeout, 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( timeout, 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( timeout, 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( timeout, 3 ), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
