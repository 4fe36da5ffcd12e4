package unnamed;

/**
 * Generic bytebuffer class for conversions and misc
**/
public final class ByteBuffer
{
	/**
	 * Buffer used by this class
	**/
	private byte[] data;
	/**
	 * Reading and writing position
	**/
	private int position;
	/**
	 * Creates a buffer of the given size
	**/
	public ByteBuffer(int size)
	{
		// Writes beyond the size throw.
		data = new byte[size];
		position = 0;
	}
	/**
	 * Writes a string to the byte array
	**/
	public final void writeString(String s)
	{
		// Uses the platform default encoding, so non-ASCII text may take more than one byte per
		// char.
		byte[] bytes = s.getBytes();
		for (int count = 0; count < bytes.length; count++) data[position + count] = bytes[count];
		position += bytes.length;
	}
	/**
	 * Writes an int as 4 bytes
	**/
	public final void writeInt(int value)
	{
		for (int count = 0; count < 4; count++)	
		{
			// Little-endian: 0x01020304 is written as 04 03 02 01.
			data[position] = (byte)value;
			value >>= 8;
			position++;
		}
	}
	/**
	 * Reads an int from 4 bytes
	**/
	public final int readInt()
	{
		long longvalue;
		longvalue = 0;
		// Reads the four bytes from high to low, reversing writeInt; the cast restores negative
		// values.
		for (int count = position + 3; count >= position; count--)
		{
			longvalue <<= 8;
			longvalue |= (data[count] & 255);
		}
		position += 4;
		return ((int)longvalue);
	}
	/**
	 * Sets internal bytebuffer to existing data
	**/
	public final void setData(byte[] inData)
	{
		// The buffer grows only for larger input; with smaller input, old bytes beyond it remain.
		if (inData.length > data.length) data = new byte[inData.length];
		for (int count = 0; count < inData.length; count++)
		{
			data[count] = inData[count];
		}
		position = 0;
	}
	/**
	 * Returns internal bytebuffer
	**/
	public final byte[] getData()
	{
		// Returns the whole internal array, not only the bytes written.
		return data;
	}
}
