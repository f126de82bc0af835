/*
 * Builds a Simple XML serializer for descriptor XML. A registry matcher turns Date, ReleaseScope,
 * PrerequisiteScope and Category values to and from strings through their transformers, and the
 * format sets the XML prolog written at the head of output.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.transform.CategoryTransformer;
import com.evvato.update.descriptor.transform.ISO8601DateFormatTransformer;
import com.evvato.update.descriptor.transform.PrerequisiteScopeTransformer;
import com.evvato.update.descriptor.transform.ReleaseScopeTransformer;

import java.util.Date;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * Creates XML serializers configured with the descriptor value transformers.
 */
public class SerializerFactory
{
	/**
	 * Each call builds a new matcher and Persister, so callers share no serializer state.
	 */
	public static Serializer create()
	{
		RegistryMatcher matcher = new RegistryMatcher();
		matcher.bind(Date.class, new ISO8601DateFormatTransformer());
		matcher.bind(ReleaseScope.class, new ReleaseScopeTransformer());
		matcher.bind(PrerequisiteScope.class, new PrerequisiteScopeTransformer());
		matcher.bind(Category.class, new CategoryTransformer());
		// AnnotationStrategy lets classes and fields marked with @Convert use their own
		// converters.
		Strategy strategy = new AnnotationStrategy();
		Format format = new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>");
		
		return(new Persister(strategy, matcher, format));
	}

}
