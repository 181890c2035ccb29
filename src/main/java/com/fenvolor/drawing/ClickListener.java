package com.fenvolor.drawing;

import android.view.View;

/**
 * Receives taps on the grid's tiles; position is the tile's grid position.
 */
public interface ClickListener {
    void itemClicked(View view, int position);
}
