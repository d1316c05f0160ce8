/*
 * Wraps one named record store with open, close and string reads and writes, swallowing storage
 * errors. Callers must call open first and close afterwards; without an open store each operation
 * fails silently and reads return empty or null. Car settings are one '#'-separated record written
 * by saveRaw and parsed by getField, while the fuel history is a series of text records added by
 * appendEntry and joined by readAll.
 */
package src;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*Class that read and write to records*/

public final class RecordStorage {
	
// Members
	private RecordStore store;
	private String storeName;
	
// Constructor
	RecordStorage(String storeName)
	{
		this.storeName = storeName;
	}
	
// Methods
	/*Open RecordStore*/
	public final void open() 
	{	
		try 
		{
			store =  RecordStore.openRecordStore(storeName, true);
		} 
		catch (Exception e) 
		{
		}
	}
	
	/*Close RecordStore*/
	public final void close() 
	{
		try 
		{
			store.closeRecordStore();
		} 
		catch (Exception e) 
		{
		}
	}
	
	/*Save RecordStore*/
	public final void saveRaw(String msg) 
	{
		byte[] rec = msg.getBytes();
		
		try
		{
			// Keeps a single record: the first save adds record 1 and every later save overwrites
			// it.
			if (store.getNumRecords() == 0)
				store.addRecord(rec, 0, rec.length);
			else
				store.setRecord(1, rec, 0, rec.length);
		} catch (Exception e)
		{
		}
	}
	
	/*Append entry*/
	public final void appendEntry(String consumption, String carName)
	{	
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		StringBuffer entry = new StringBuffer();
		// Each entry is a leading newline, day-month-two-digit-year, then ": name : value
		// l/100km"; the newline separates entries once readAll joins them. Calendar months start
		// at 0, hence the +1.
		entry.append("\n" + cal.get(Calendar.DAY_OF_MONTH));
		entry.append("-");
		entry.append(cal.get(Calendar.MONTH) + 1);
		entry.append("-");
		// Drops the first two characters, so a four-digit year keeps only its last two digits.
		entry.append(String.valueOf(cal.get(Calendar.YEAR)).substring(2,
				String.valueOf(cal.get(Calendar.YEAR)).length()));
		entry.append(": " + carName + " : " + consumption + " l/100km");
		byte[] rec = entry.toString().getBytes();
		
		try
		{
			store.addRecord(rec, 0, rec.length);
		} catch (Exception e)
		{
		}
	}
	
	/*Read all records*/
	public final String readAll() 
	{
		StringBuffer buffer = new StringBuffer();
		try 
		{
			byte[] rec = new byte[1];
			for (int i = 1; i <= store.getNumRecords(); i++)
			{
				if (store.getRecordSize(i) > rec.length)
					rec = new byte[store.getRecordSize(i)];
				int len = store.getRecord(i, rec, 0);
				buffer.append(new String(rec, 0, len));
				}
			} catch (Exception e) 
			{
			}
		return buffer.toString();
	}
	
	/*Get field*/
	public final String getField(String nameOfField) 
	{
		String fetchedData = readAll();
		String temp;
		StringBuffer buff = new StringBuffer();
		int field = 0;
		
		// Scans character by character, treating each '#' as the end of a field: field 0 is the
		// name, 1 the fuel type, 2 the price. For "Opel#1#475#", asking for the price returns
		// "475"; text after the last '#' is never returned, and null comes back when the field is
		// absent or the store is empty.
		for (int i = 0; i < fetchedData.length(); i++) 
		{
			temp = fetchedData.substring(i, i + 1);
			buff.append(temp);
			if (temp.equals("#")) 
			{
				buff.deleteCharAt(buff.length() - 1);
				if (field == 0 && nameOfField == "name") 
				{
					return buff.toString();
				} else if (field == 1 && nameOfField == "oil") 
				{
					// Only fuel indexes 0, 1 or 2 are returned; any other value moves on to later
					// fields and the call ends with null.
					if (buff.toString().equals("0"))
					{
						return "0";
					}
					else if (buff.toString().equals("1"))
					{
						return "1";		
					}
					else if (buff.toString().equals("2"))
					{
						return "2";
					}
				} else if (field == 2 && nameOfField == "price") 
				{
					return buff.toString();
				}
				field++;
				buff = new StringBuffer();
			}
		}
		return null;
	}
	
	/*Method that deletes RecordStore*/
	public final void delete()
	{
		String storeNames[] = RecordStore.listRecordStores();

		// With no record stores at all there is nothing to delete, so it returns early.
		if (storeNames == null) {
			return;
		}
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
