package com.lorlelio.nms.erl.mapreaders.esri.dbf;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reads the attribute table (dBASE III file) that comes with a shape file. The header is read by
 * the constructor; nextRecord then returns the records in file order, one per shape.
 */
public class DBFReader {

	private DataInputStream input;

	private DBFField[] fields;

	private int numberOfRecords;

	private int recordsRead = 0;

	public DBFReader(InputStream in) throws DBFException {
		input = new DataInputStream(in);
		try {
			byte[] header = new byte[32];
			input.readFully(header);
			// record count is a little-endian int at byte 4, header length a little-endian short at 8
			numberOfRecords = (header[4] & 0xff) | (header[5] & 0xff) << 8 | (header[6] & 0xff) << 16 | (header[7] & 0xff) << 24;
			int headerLength = (header[8] & 0xff) | (header[9] & 0xff) << 8;

			// 32-byte field descriptors follow until the 0x0D terminator
			Vector<DBFField> list = new Vector<DBFField>();
			int read = 32;
			int b = input.readUnsignedByte();
			read++;
			while (b != 0x0D) {
				byte[] descriptor = new byte[32];
				descriptor[0] = (byte) b;
				input.readFully(descriptor, 1, 31);
				read += 31;
				int nameLength = 0;
				while (nameLength < 11 && descriptor[nameLength] != 0)
					nameLength++;
				list.addElement(new DBFField(new String(descriptor, 0, nameLength, StandardCharsets.ISO_8859_1).trim(), descriptor[16] & 0xff));
				b = input.readUnsignedByte();
				read++;
			}
			fields = list.toArray(new DBFField[list.size()]);
			input.skipBytes(headerLength - read);
		} catch (IOException ex) {
			throw new DBFException("Cannot read DBF header: " + ex.getMessage());
		}
	}

	public int getFieldCount() {
		return fields.length;
	}

	public DBFField getField(int i) {
		return fields[i];
	}

	/**
	 * Returns the values of the next record as strings with the padding removed, one per field, or
	 * null after the last record.
	 */
	public Object[] nextRecord() throws DBFException {
		if (recordsRead == numberOfRecords)
			return null;
		try {
			int flag = input.readUnsignedByte();
			if (flag == 0x1A)
				return null;
			Object[] record = new Object[fields.length];
			for (int i = 0; i < fields.length; i++) {
				byte[] value = new byte[fields[i].length];
				input.readFully(value);
				record[i] = new String(value, StandardCharsets.ISO_8859_1).trim();
			}
			recordsRead++;
			return record;
		} catch (EOFException ex) {
			throw new DBFException("DBF file ends inside record " + (recordsRead + 1));
		} catch (IOException ex) {
			throw new DBFException(ex.getMessage());
		}
	}
}
