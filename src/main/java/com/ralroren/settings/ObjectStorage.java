/*
 * Reads and writes one Java-serialized object per private app file, named by the caller. read
 * returns null when the file is missing or unreadable or its class is unknown, and it logs why
 * under the file name. write replaces the file and only logs a failure, so callers get no error
 * back.
 */
package com.ralroren.settings;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectStorage {
	
	public static Object read(Context context, String file) {

		Object object = null;
		
		try (FileInputStream fis = context.openFileInput(file);
				ObjectInputStream is = new ObjectInputStream(fis)) {
			
			object = is.readObject();

		} catch (IOException e) {
			Log.d(file, "READ1 - " + e.getMessage());
		} catch (ClassNotFoundException e) {
			Log.d(file, "READ2 - " + e.getMessage());
		}
		
		return object;
	}
	
	public static void write(Context context, String file, Object object) {

		try (FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
				ObjectOutputStream os = new ObjectOutputStream(fos)) {

			os.writeObject(object);

		} catch (Exception e) {
			Log.d(file, "WRITE - " + e.getMessage());
		}
	}
}
