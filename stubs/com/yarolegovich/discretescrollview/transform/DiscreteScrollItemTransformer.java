// Stand-in for DiscreteScrollView's item transformer interface (the library is not served by any registry).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position is the item's offset from the centre in item widths, from -1 (left) to 1 (right). */
    void transformItem(View item, float position);
}
