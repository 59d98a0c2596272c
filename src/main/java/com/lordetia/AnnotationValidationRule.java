package com.lordetia;

import android.content.Context;

import java.lang.annotation.Annotation;

/**
 * Re-export of the {@link ValidationRule} class to make it easier
 * to implement. In affect, this forces all implementations to require an
 * annotation as part of its constructor so that the framework can determine
 * sequence order.
 * 
 * @param <RULE_ANNOTATION>
 *            - {@link Annotation} used as the definition point
 * @param <DATA_TYPE>
 *            - Type of data passed off to the {@link #validate(Object)} method
 *            in {@link ValidationRule}
 * 
 */
public abstract class AnnotationValidationRule<RULE_ANNOTATION extends Annotation, DATA_TYPE> extends
                ValidationRule<DATA_TYPE> {

    protected final RULE_ANNOTATION ruleAnnotation;

    protected AnnotationValidationRule(RULE_ANNOTATION ruleAnnotation) {
        super(ruleAnnotation != null ? AnnotationUtils.getValue(ruleAnnotation, "sequence", Integer.TYPE) : -1);

        if (ruleAnnotation == null) {
            throw new IllegalArgumentException("'ruleAnnotation' cannot be null.");
        }

        this.ruleAnnotation = ruleAnnotation;
    }

    @Override
    public String getMessage(Context context) {
        int id = AnnotationUtils.getValue(ruleAnnotation, "messageResId", Integer.class);
        return id != -1 ? context.getString(id) : AnnotationUtils.getValue(ruleAnnotation, "message",
                        String.class);
    }
}
