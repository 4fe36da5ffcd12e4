package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Wraps a RecordStore for permanent on-device storage
**/
public final class RecordStoreFile
{
	/**
	 * RecordStore object
	**/
	private RecordStore store = null;
	/**
	 * Name of the RecordStore
	**/
	private String storeName;
	/**
	 * Constructor for a new empty RecordStore file
	**/
	public RecordStoreFile(String newStoreName)
	{
		// A private copy of the name is kept.
		storeName = new String(newStoreName);
	}
	/**
	 * Opens the RecordStore file
	 * We create the file if it doesn't exist
	**/
	public final int open()
	{
		try
		{
			// Passing true creates the store when it does not exist yet.
			store = RecordStore.openRecordStore(storeName, true);
		}
		catch (Exception e) { return -1; }
		return 0;
	}
	/**
	 * Closes the RecordStore file
	**/
	public final int close()
	{
		try
		{
			store.closeRecordStore();
		}
		catch (Exception e) { return -1; }
		return 0;
	}
	/**
	 * Deletes the RecordStore file
	**/
	private int delete()
	{
		try
		{
			store.closeRecordStore();
			RecordStore.deleteRecordStore(storeName);
		}
		catch (Exception e) { return -1; }
		return 0;
	}
	/**
	 * Deletes RecordStore file to recreate it
	**/
	public final void recreate()
	{
		// Delete closes the store first, so recreate leaves an empty, open store; failures from
		// both steps are ignored.
		delete();
		open();
	}
	/**
	 * Adds a record to the RecordStore
	 * (A record is a chunk of data)
	**/
	public final int addRecord(byte[] data)
	{
		try
		{
			store.addRecord(data, 0, data.length);
		}
		catch (Exception e) { return -1; }
		return 0;
	}
	/**
	 * Reads a record as text
	**/
	public final String readText(int recordId)
	{
		String text = "";
		byte[] data = null;
		try
		{
			
			data = store.getRecord(recordId);
		}
		catch (Exception e) { }
		if (data != null) for (int count = 0; count < data.length; count++)
		{
			// Each byte becomes one char, so only single-byte text reads back unchanged; negative
			// bytes become high chars.
			text += (char)data[count];
		}
		return text;
	}
	/**
	 * Reads at most the first maximumLength bytes of a record as text
	**/
	public final String readShortText(int recordId, int maximumLength)
	{
		String text = "";
		byte[] data = null;
		try
		{
			
			data = store.getRecord(recordId);
		}
		catch (Exception e) { }
		if (data != null) for (int count = 0; count < data.length && count < maximumLength; count++)
		{
			text += (char)data[count];
		}
		return text;
	}
	/**
	 * Gets the data blob of a record
	**/
	public final byte[] readBytes(int recordId)
	{
		byte[] data = null;
		try
		{
			
			data = store.getRecord(recordId);
		}
		catch (Exception e) { }
		// Null when the record or store is missing.
		return data;
	}
}
