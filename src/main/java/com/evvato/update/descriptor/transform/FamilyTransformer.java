package com.evvato.update.descriptor.transform;

import com.evvato.update.descriptor.Category;

import org.simpleframework.xml.transform.Transform;

public class FamilyTransformer implements Transform<Category> {

	@Override
	public Category read(String value) throws Exception {
		try {
			return Category.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			for (Category family : Category.values()) {
				for (String alias : family.getAliases()) {
					if (alias.equalsIgnoreCase(value)) {
						return family;
					}
				}
			}
			return Category.UNASSIGNED;
		}
	}

	@Override
	public String write(Category family) throws Exception {
		return family.name();
	}

}
