package com.lordetia;

import android.content.Context;

/**
 * Models a validation rule within the framework. Each rule has a sequence
 * order and can generate a message for errors.
 * 
 * @param <VALIDATABLE>
 *            - The type of data that this rule needs to validate a field.
 * 
 */
public abstract class ValidationRule<VALIDATABLE> {

    private final int sequence;

    protected ValidationRule(int sequence) {
        this.sequence = sequence;
    }

    public final int getSequence() {
        return this.sequence;
    }

    /**
     * Validates the data that is passed to the method.
     * 
     * @param data
     *            - Data to validate.
     * @return true if the data passes this rule
     * 
     */
    public abstract boolean validate(VALIDATABLE data);

    public abstract String getMessage(Context context);
}
