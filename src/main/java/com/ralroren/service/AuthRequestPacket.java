/*
 * Builds a C_AUTH_REQUEST frame whose payload is eight key bytes, four check-value bytes and four
 * nonce bytes, each taken through extractIntByte. Every payload byte is written as data, so a byte
 * equal to a marker gets an escape byte in front of it.
 */
package com.ralroren.service;

public final class AuthRequestPacket extends Packet
{
	
	final Connection connection;
	
	public AuthRequestPacket( Connection connection, ChallengeKeys keys )
	{
		this.connection = connection;
		reset();
		writeByte( Packet.CHR_STARTBYTE, false );
		writeByte( CommandType.C_AUTH_REQUEST.ordinal(), true );
		// Key bytes use indices 0 to 7, while the check value and the nonce use indices 0 to 3
		// each, giving 16 payload bytes.
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 3 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 4 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 5 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 6 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getKey(), 7 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getCheckValue(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getCheckValue(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getCheckValue(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getCheckValue(), 3 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getNonce(), 0 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getNonce(), 1 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getNonce(), 2 ), true );
		writeByte( com.ralroren.util.ByteUtils.extractIntByte( keys.getNonce(), 3 ), true );
		// The frame is 21 bytes before escaping: start byte, command byte, 16 payload bytes, two
		// CRC bytes and the stop byte.
		finish();
		writeByte( (int)Packet.CHR_STOPBYTE, false );
	}
}
