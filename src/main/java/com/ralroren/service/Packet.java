/*
 * Builds and parses frames in a fixed 64-byte buffer. A frame is a start byte, the escaped command
 * and payload, two escaped CRC bytes (low byte first) and a stop byte. Senders call reset, then
 * writeByte for the start byte and the data, then finish to append the CRC, then writeByte for the
 * stop byte. For a frame held in the buffer, isCrcValid recomputes the CRC, and decode strips the
 * start byte, escapes, CRC and stop byte into decoded_buffer, which readByte and readInt read.
 */
package com.ralroren.service;

public class Packet
{
	
	// frame start, frame end and escape markers
	public static final byte CHR_STARTBYTE = (byte)0xaa;
	
	public static final byte CHR_STOPBYTE = (byte)0x55;
	
	public static final byte CHR_ESCAPEBYTE = (byte)0xbb;
	
	private int length = 0;
	
	/**
	 * Raw frame bytes as sent, escapes included; length counts the bytes in use.
	 */
	private byte[] buffer = new byte[64];
	
	private int decoded_length = 0;
	
	/**
	 * The unescaped command and payload, rebuilt on every decode call.
	 */
	private byte[] decoded_buffer = new byte[64];
	
	private int crc_computed;
	
	private int crc_received;
	
	private static boolean isMarker( byte chr )
	{
		return chr == CHR_STARTBYTE || chr == CHR_STOPBYTE || chr == CHR_ESCAPEBYTE;
	}
	
	private static byte[] toHex( final byte[] value, final int length )
	{
		byte hex[] = new byte[length * 2];
		for ( int idx = 0, pos = 0; idx < length; ++idx )
		{
			byte l_tetrade = (byte)( ( value[idx] >> 4 ) & 0x0f );
			byte r_tetrade = (byte)( ( value[idx] >> 0 ) & 0x0f );
			hex[pos++] = (byte)( 0xff & hexDigit( l_tetrade ) );
			hex[pos++] = (byte)( 0xff & hexDigit( r_tetrade ) );
		}
		return hex;
	}
	
	private static int hexDigit( final byte tetrade )
	{
		return ( ( tetrade >= 0 && tetrade <= 9 ) ?
		         ( '0' + tetrade ) :
		         ( ( tetrade >= 10 && tetrade <= 15 ) ?
		           ( 'A' + tetrade - 10 ) :
		           ( '!' ) ) );
	}
	
	private void decode()
	{
		int i = 1;
		decoded_length = 0;
		if ( length < 4 )
		{
			return;
		}
		// length-1 is the stop byte and length-2 is the high CRC byte. A marker value there means
		// that byte was escaped, so its escape byte is skipped too.
		int last = length - 2;
		if ( isMarker( buffer[last] ) )
		{
			last -= 2; // skip the escaped high CRC byte
		}
		else
		{
			last -= 1; // skip the plain high CRC byte
		}
		if ( isMarker( buffer[last] ) )
		{
			last -= 1; // the low CRC byte has been escaped
		}
		// i starts at 1 to skip the start byte. For example, AA 07 BB 55 lo hi 55 decodes to 07
		// 55.
		while ( i < last )
		{
			if ( buffer[i] == CHR_ESCAPEBYTE )
			{
				decoded_buffer[decoded_length++] = buffer[i + 1];
				i += 2;
			}
			else
			{
				decoded_buffer[decoded_length++] = buffer[i++];
			}
		}
	}
	
	/**
	 * Returns the decoded byte at offset, unsigned in 0..255.
	 */
	public final int readByte( final int offset )
	{
		decode();
		return (int)( 0x000000ff & decoded_buffer[offset] );
	}
	
	public final void reset()
	{
		length = 0;
	}
	
	public final void copyFrom( final Packet packet )
	{
		length = packet.length;
		decoded_length = packet.decoded_length;
		for ( int idx = 0; idx < 64; ++idx )
		{
			buffer[idx] = packet.buffer[idx];
			decoded_buffer[idx] = packet.decoded_buffer[idx];
		}
		crc_computed = packet.crc_computed;
		crc_received = packet.crc_received;
	}
	
	public final boolean writeByte( final int value, final boolean isData )
	{
		boolean result = false;
		do
		{
			// A full buffer rejects the byte and returns false.
			if ( length >= 64 )
			{
				break;
			}
			// Only data bytes are escaped, and the check uses the low 8 bits of value.
			if ( isData && isMarker( (byte)value ) )
			{
				buffer[length++] = CHR_ESCAPEBYTE;
			}
			buffer[length++] = (byte) value;
			result = true;
		}
		while ( false );
		return result;
	}
	
	public final int readInt( final int offset )
	{
		decode();
		// Bytes are read little-endian: decoded bytes 10 27 00 00 at offset give 0x2710, which is
		// 10000.
		return decoded_buffer[offset + 3] << 24 & 0xff000000 |
		       decoded_buffer[offset + 2] << 16 & 0x00ff0000 |
		       decoded_buffer[offset + 1] << 8 & 0x0000ff00 |
		       decoded_buffer[offset + 0] << 0 & 0x000000ff;
	}
	
	public final byte[] getBuffer()
	{
		return buffer;
	}
	
	public final int getLength()
	{
		return length;
	}
	
	public final int getReceivedCrc()
	{
		return crc_received;
	}
	
	public final int getComputedCrc()
	{
		return crc_computed;
	}
	
	public final boolean isCrcValid()
	{
		boolean result = false;
		if ( length < 4 )
		{
			return false;
		}
		// Extract received crc
		int last = length - 2;
		int rcv1 = (int)buffer[last] & 0x00ff;
		if ( isMarker( buffer[last] ) )
		{
			last -= 2;
		}
		else
		{
			last -= 1;
		}
		int rcv0 = (int)buffer[last] & 0x00ff;
		if ( isMarker( buffer[last] ) )
		{
			last -= 1;
		}
		int crc_rcvd = ( rcv1 << 8 & 0xff00 ) | ( rcv0 & 0x00ff );
		crc_rcvd &= 0xffff;
		// The CRC covers everything before the CRC bytes, including the start byte and any escape
		// bytes, which matches what finish hashed.
		int crc = Crc16.crc16( buffer, last );
		crc &= 0xffff;
		crc_computed = crc;
		crc_received = crc_rcvd;
		result = ( crc == crc_rcvd );
		return result;
	}
	
	public final boolean finish()
	{
		boolean result = false;
		// Hashes the raw buffer, start byte and escapes included, before the CRC bytes are
		// appended.
		int crc = Crc16.crc16( buffer, length );
		crc &= 0xffff;
		crc_computed = crc;
		result = writeByte( ( crc >> 0 ) & 0x000000ff, true );
		// The non-short-circuit & still tries the high byte when the low one failed.
		result = result & writeByte( ( crc >> 8 ) & 0x000000ff, true );
		return result;
	}
	
	public final String encodeHex()
	{
		// Hex of the raw bytes, escapes included; for example, a frame beginning AA 07 gives
		// "AA07".
		return new String( Packet.toHex( buffer, length ), 0, 2 * length );
	}
	
	public final String decodeHex()
	{
		decode();
		return new String( Packet.toHex( decoded_buffer, decoded_length ), 0, 2 * decoded_length );
	}
	
}
