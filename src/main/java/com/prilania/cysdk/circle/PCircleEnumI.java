package com.prilania.cysdk.circle;

/**
 * Side of the magnifier window on which its arrow points at the finger.
 */
enum PCircleEnumI {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
