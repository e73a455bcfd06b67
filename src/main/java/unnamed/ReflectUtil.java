/*
 * Assigns a string to a named field of a PersonalCaseEntity by reflection, bypassing access
 * checks; an unknown name is printed and ignored.
 */
package unnamed;

import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.lang.reflect.Field;

public class ReflectUtil {
	
	public static void setFieldValue(PersonalCaseEntity object, String fieldName, String value) {
		
		Class<? extends PersonalCaseEntity> clz = object.getClass();
		
		Field field = null;
		try {
			// Only fields declared on the runtime class itself are found, not inherited ones.
			field = clz.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.get(object);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		try {
			field.set(object, value);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		
	}

}
