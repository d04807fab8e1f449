/* Stand-in for the AnyLayer library's LayerManager: a small replacement written for this project;
 * here it only holds the callback types the app passes to AnyLayer. */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Callback types of {@link AnyLayer}.
 */
public final class LayerManager {

    private LayerManager() {
    }

    /** Animations of the layer's content when it is shown and dismissed. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Fills the layer's views; called each time the layer is shown. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    /** A click on a view of the layer. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }
}
