package br.com.brarenix.passageiros.listeners;

import com.github.fabtransitionactivity.j;

/**
 * Declares nothing itself; implementers must provide whatever j declares.
 */
public interface TransitionListener extends j {
}
