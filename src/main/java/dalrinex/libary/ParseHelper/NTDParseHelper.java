/*
 * Converts an object to bytes and back using Java serialization. Both directions print and swallow
 * any exception and return null, so a null result means the object could not be serialized or the
 * bytes were not a readable serialized object.
 */
package dalrinex.libary.ParseHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class NTDParseHelper {
	public static byte[] object2Bytes(Object object) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			return baos.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static Object bytes2Object(byte[] raw) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(raw);
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
}
