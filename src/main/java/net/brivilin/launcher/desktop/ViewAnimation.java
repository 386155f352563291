/*
 * Pairs an Animator with the View it moves, so CellReorderer can find and cancel animations per
 * view.
 */
package net.brivilin.launcher.desktop;

import android.animation.Animator;
import android.view.View;

public class ViewAnimation {

    public Animator animator;

    public View view;

    public ViewAnimation(Animator animator, View view) {
        this.animator = animator;
        this.view = view;
    }

}
