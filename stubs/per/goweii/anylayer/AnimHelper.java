/* Stand-in for the AnyLayer library's AnimHelper: a small replacement written for this project
 * with the four animations the app asks for. */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Ready-made content animations for {@link LayerManager.IAnim}.
 */
public final class AnimHelper {
    private static final long DURATION = 300;

    private AnimHelper() {
    }

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration(DURATION);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f).setDuration(DURATION);
    }

    /** Slides the view up from below its place. */
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getHeight(), 0f).setDuration(DURATION);
    }

    /** Slides the view down out of its place. */
    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), target.getHeight())
                .setDuration(DURATION);
    }
}
