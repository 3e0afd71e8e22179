package br.com.brarenix.passageiros.listeners;

import com.github.fabtransitionactivity.SheetLayout;

/**
 * Declares nothing itself; implementers must provide whatever SheetLayout.OnFabAnimationEndListener declares.
 */
public interface TransitionListener extends SheetLayout.OnFabAnimationEndListener {
}
