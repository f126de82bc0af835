/*
 * Converts Category values to and from descriptor text. Reading tries the enum name in any case,
 * then each alias ignoring case, and falls back to UNASSIGNED.
 */
package com.evvato.update.descriptor.transform;

import com.evvato.update.descriptor.Category;

import org.simpleframework.xml.transform.Transform;

public class CategoryTransformer implements Transform<Category> {

	@Override
	public Category read(String value) throws Exception {
		try {
			return Category.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			for (Category category : Category.values()) {
				for (String alias : category.getAliases()) {
					if (alias.equalsIgnoreCase(value)) {
						return category;
					}
				}
			}
			// Unknown text never fails the parse: for example, a value that matches neither a name
			// nor an alias quietly becomes UNASSIGNED.
			return Category.UNASSIGNED;
		}
	}

	@Override
	public String write(Category category) throws Exception {
		return category.name();
	}

}
