/*
 * Holds one challenge round. generate() draws random values, scrambles them into a 64-bit key, and
 * keeps the raw values as a mask. The other methods return these values, or scramble and
 * unscramble single ints with that mask, so generate() must run before verify() or encrypt().
 */
package com.ralroren.service;

import com.ralroren.util.BitScrambler;

import java.security.SecureRandom;

public final class ChallengeKeys
{
	private long key;
	private int checkValue;
	private int nonce;
	private int encoded;
	private long mask;
	private int keyA;
	private int keyB;

	public final void generate()
	{
		//	Pick two random values
		int randA = (new SecureRandom().nextInt()) & 0xffffffff;
		int randB = (new SecureRandom().nextInt()) & 0xffffffff;

		//	Pick a random check value and nonce
	    checkValue = (new SecureRandom().nextInt()) & 0xffffffff;
	    nonce = (new SecureRandom().nextInt()) & 0xffffffff;
		
	    keyA = BitScrambler.scramble(randA, 1341567356700664775L) & 0xffffffff;
	    keyB = BitScrambler.scramble(randB, 1341567356700664775L) & 0xffffffff;
		
	    //	Generate a composite key
		key = (((long) keyB) << Integer.SIZE) & 0xffffffff00000000l | (((long) keyA) << 0) & 0xffffffffl; 
	    // Same layout as key but built from the raw values, with randB in the high half and randA
	    // in the low half; the 0xffffffffl mask stops a negative low value from sign-extending
	    // over the high half.
	    mask = (((long) randB) << Integer.SIZE) & 0xffffffff00000000l | (((long) randA) << 0) & 0xffffffffl; 
	}
	
	public final boolean verify(int data)
	{
		//	Verify the nonce answer
		int temp = BitScrambler.unscramble(data, mask);
		// Succeeds only when unscrambling with the mask gives back the check value drawn in
		// generate().
		return (temp == checkValue);
	}

	public final long getKey()
	{
		return key;
	}

	public final void encrypt(int value)
	{
		//	Encode the value with the mask
		encoded = BitScrambler.scramble(value, mask);
	}

	public final int getCheckValue()
	{
		return checkValue;
	}

	public final int getNonce()
	{
		return nonce;
	}

	public final int getEncoded()
	{
		return encoded;
	}
}
