/*
 * Builds a C_AUTH_ANSWER frame whose payload is four bytes taken from keys.getEncoded() through
 * extractIntByte at indices 0 to 3. The stop byte is written after finish, so the CRC covers only
 * the start byte, the command and the payload.
 */
package com.ralroren.service;

public final class AuthAnswerPacket
extends Packet
{
	
	final Connection connection;
	
	public AuthAnswerPacket( Connection connection, ChallengeKeys keys )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_AUTH_ANSWER.ordinal(), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getEncoded(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getEncoded(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getEncoded(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getEncoded(), 3 ), true );
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
