// Stand-in for the LoopView library, which no registry serves here: told the index of the item
// the user picked.
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
