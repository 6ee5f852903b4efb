/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public final class SAXUtils {
	private SAXUtils() {
	}

	public static String getAttributeOrThrow(final Attributes pAttributes, final String pName) {
		final String value = pAttributes.getValue(pName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pName + "'");
		}
		return value;
	}
}
