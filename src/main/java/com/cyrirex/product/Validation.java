/*
 * Contract for objects that check their own fields and return a ValidationResult.
 */
package com.cyrirex.product;

public interface Validation {

	ValidationResult validate();

}
