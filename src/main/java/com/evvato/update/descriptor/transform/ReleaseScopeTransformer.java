/*
 * Converts ReleaseScope values to and from descriptor text. Reading tries the enum name in any
 * case, then aliases ignoring case, and otherwise gives UNKNOWN.
 */
package com.evvato.update.descriptor.transform;

import com.evvato.update.descriptor.ReleaseScope;

import org.simpleframework.xml.transform.Transform;

public class ReleaseScopeTransformer implements Transform<ReleaseScope> {

	@Override
	public ReleaseScope read(String value) throws Exception {
		try {
			return ReleaseScope.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			for (ReleaseScope releaseScope : ReleaseScope.values()) {
				for (String alias : releaseScope.getAliases()) {
					if (alias.equalsIgnoreCase(value)) {
						return releaseScope;
					}
				}
			}
			// Default to UNKNOWN if no match found
			return ReleaseScope.UNKNOWN;
		}
	}

	@Override
	public String write(ReleaseScope releaseScope) throws Exception {
		// The enum name is written, so read resolves it again through valueOf and never needs the
		// alias scan.
		return releaseScope.name();
	}
}
