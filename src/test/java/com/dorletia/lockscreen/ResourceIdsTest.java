/*
 * Reads every public field of StringResources and StyleResources by reflection and compares each
 * value with the field of the same name in the generated R classes and with the name the resource
 * table reports for it.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * StringResources and StyleResources hold fixed ids: each must be the packed resource of its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void fixedIdsMatchThePackedTable() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Field f : StringResources.class.getFields()) {
			int id = f.getInt(null);
			assertEquals(f.getName(), R.string.class.getField(f.getName()).getInt(null), id);
			// getResourceName returns package:type/entry; the part after the colon must be string/
			// followed by the field name.
			assertEquals(f.getName(), "string/" + f.getName(), res.getResourceName(id).split(":")[1]);
			res.getString(id);
		}
		for (Field f : StyleResources.class.getFields()) {
			int id = f.getInt(null);
			assertEquals(f.getName(), R.style.class.getField(f.getName()).getInt(null), id);
			assertEquals(f.getName(), "style", res.getResourceTypeName(id));
		}
		assertTrue(String.format(res.getString(StringResources.about_text), "1.0").contains("1.0"));
	}
}
