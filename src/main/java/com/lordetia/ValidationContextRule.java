package com.lordetia;

import java.lang.annotation.Annotation;

/**
 * Re-export of the {@link AnnotationValidationRule} class to make it easier to
 * implement. This forces all implementations to require a
 * {@link ValidationContext} in their constructor.
 * 
 * @param <DATA_TYPE>
 *            - Type of data validated by this rule.
 * @param <RULE_ANNOTATION>
 *            - Type of annotation used as the definition point for this rule.
 */
public abstract class ValidationContextRule<RULE_ANNOTATION extends Annotation, DATA_TYPE> extends
                AnnotationValidationRule<RULE_ANNOTATION, DATA_TYPE> {

    protected ValidationContext validationContext;

    protected ValidationContextRule(RULE_ANNOTATION annotation, ValidationContext validationContext) {
        super(annotation);

        if (validationContext == null) {
            throw new IllegalArgumentException("'validationContext' cannot be null.");
        }

        this.validationContext = validationContext;
    }
}
