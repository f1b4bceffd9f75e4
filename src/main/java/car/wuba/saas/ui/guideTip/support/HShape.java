/*
 * IntDef annotation limiting an int to the shape codes 0, 1 and 2.
 */
package car.wuba.saas.ui.guideTip.support;

import androidx.annotation.IntDef;

@IntDef({HShape.CIRCLE, HShape.OVAL, HShape.RECTANGLE})
public @interface HShape {
    int CIRCLE = 0;
    int RECTANGLE = 1;
    int OVAL = 2;
}
