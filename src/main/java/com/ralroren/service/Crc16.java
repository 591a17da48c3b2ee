package com.ralroren.service;

public final class Crc16
{
	
	final Packet packet;
	
	public Crc16( Packet packet )
	{
		this.packet = packet;
	}
	
	// CRC-CCITT (polynomial 0x1021, initial value 0); callers mask the result to 16 bits
	public static int crc16( final byte[] bytes, final int len )
	{
		int crc = 0;
		for ( int i = 0; i < len; i++ )
		{
			// Bytes are signed, so a negative byte also sets the high bits of data; only bit 15 is
			// ever tested.
			int data = bytes[i] << 8;
			for ( int j = 0; j < 8; j++ )
			{
				int next = crc << 1;
				if ( ( ( crc ^ data ) & 0x8000 ) != 0 )
				{
					next ^= 0x1021;
				}
				data <<= 1;
				crc = next;
			}
		}
		return crc;
	}
	
}
