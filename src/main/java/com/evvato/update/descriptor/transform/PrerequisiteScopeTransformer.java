/*
 * Converts PrerequisiteScope values to and from descriptor text. Reading tries the enum name in
 * any case, then each alias ignoring case, and falls back to UNSPECIFIED.
 */
package com.evvato.update.descriptor.transform;

import com.evvato.update.descriptor.PrerequisiteScope;

import org.simpleframework.xml.transform.Transform;

public class PrerequisiteScopeTransformer implements Transform<PrerequisiteScope> {

	@Override
	public PrerequisiteScope read(String value) throws Exception {
		try {
			return PrerequisiteScope.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			for (PrerequisiteScope prerequisiteScope : PrerequisiteScope.values()) {
				for (String alias : prerequisiteScope.getAliases()) {
					if (alias.equalsIgnoreCase(value)) {
						return prerequisiteScope;
					}
				}
			}
			return PrerequisiteScope.UNSPECIFIED;
		}
	}

	@Override
	public String write(PrerequisiteScope prerequisiteScope) throws Exception {
		// UNSPECIFIED is written as an empty string. When read back, valueOf("") throws, and the
		// text resolves to UNSPECIFIED unless some alias is empty.
		if (prerequisiteScope.equals(PrerequisiteScope.UNSPECIFIED)) {
			return "";
		} else {
			return prerequisiteScope.name();
		}
	}
}
