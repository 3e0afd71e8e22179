/*
 * Declares an empty class with no fields or methods.
 */
package br.com.brarenix.passageiros.custom.adapters;

class EmptyPlaceholder {
}
